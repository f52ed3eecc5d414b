/*
 * Runs the connection state machine on the session's worker thread, sleeping 10 ms per pass while
 * no request bit is set. dropCount is the state: 0 idle, 1 socket open, 2 playing, 3 torn down, 15
 * failed. Each state acts only on its own request bit (1, 2, 4 or 8) and toggles it off; any other
 * pending bits are discarded. After opening the socket and after TEARDOWN, the worker sets the
 * next state's bit itself so the following pass continues at once. The loop ends when the session
 * sets connected or when state 15 has closed the sockets.
 */
package app.rtsp.client;

class RtspWorker implements Runnable
{
	final RtspSession session;
	
	RtspWorker(RtspSession session)
	{
		this.session = session;
	}

	
	
	@Override
	public void run()
	{
		while (true)
		{

			if (session.streamState.errorCount == 0)
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

			if (session.streamState.connected) {
				
				return;
				
			}

			switch (session.streamState.dropCount) {
			
			case 0: 
				{
					if (this.session.hasFlag(1)) {
						this.session.toggleFlag(1);

						if (this.session.protocol.openSocket(this.session.streamState)) {
							this.session.streamState.dropCount = 1;

							this.session.addFlag(2);
						} else {
							this.session.streamState.dropCount = 15;
						}
					} else {
						// Any bit other than 1 in this state, such as a stop request, is dropped
						// here.
						this.session.clearFlags();
					}

				}
				break;
			case 1:
			{
				if(this.session.hasFlag(2)) {
					this.session.toggleFlag(2);
					if (!this.session.protocol.sendOptions(this.session.streamState)) {
						this.session.streamState.dropCount = 15;
					} else if (!this.session.protocol.sendDescribe(this.session.streamState)) {
						this.session.streamState.dropCount = 15;
					} else if (!this.session.protocol.sendSetup(this.session.streamState)) {
						this.session.streamState.dropCount = 15;
					} else if (!this.session.receiver.open(this.session.streamState)) {
						this.session.streamState.dropCount = 15;
					} else {

						// The receive loop is started before PLAY is sent, so it is already
						// reading when the server starts sending.
						this.session.receiver.start();

						if (!this.session.protocol.sendPlay(this.session.streamState)) {
							this.session.streamState.dropCount = 15;
						} else {
							this.session.streamState.dropCount = 2;
						}
					}
				}
				else {
					this.session.clearFlags();
				}
			}
				break;
			
			case 2:
			{
				if (this.session.hasFlag(4)) {
					this.session.toggleFlag(4);
					// retryCount 0 ends the receive loop, and the thread is waited for before
					// TEARDOWN goes out.
					this.session.streamState.retryCount = 0;

					if (this.session.streamState.receiverThread != null) {
						while (this.session.streamState.receiverThread.isAlive());
						this.session.streamState.receiverThread = null;
					}

					if (!this.session.protocol.sendTearDown(this.session.streamState)) {
						this.session.streamState.dropCount = 15;
					} else {
						this.session.streamState.dropCount = 3;

						this.session.addFlag(8);
					}
				} else {
					this.session.clearFlags();
				}
			}
				break;
			case 3:
			{
				if (this.session.hasFlag(8)) {
					this.session.toggleFlag(8);
					this.session.protocol.closeSocket(this.session.streamState);
					this.session.receiver.close();
					this.session.streamState.dropCount = 0;
				} else {
					this.session.clearFlags();
				}
				
			}
				break;
			case 15:
			{
				this.session.toggleFlag(4);
				if (this.session.protocol != null) {
					this.session.protocol.closeSocket(this.session.streamState);
				}
				if (this.session.receiver != null) {
					this.session.receiver.close();
				}
				return;
			}
			}
		}
	}
}
