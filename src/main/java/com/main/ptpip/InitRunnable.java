/*
 * Starts RTSP playback over the command socket on a worker thread.
 */
package com.main.ptpip;

class InitRunnable implements Runnable {
	
	final CameraClient owner;
    InitRunnable(CameraClient arg) { 
    	owner = arg;
    }
    
    @Override
    public void run() {
    	
        // startRtsp and requestStartSession wait for this to return before opening the RTSP
        // client.
        owner.controller.session.playRtsp(owner.controller.params.commandSocket);
    }
}
