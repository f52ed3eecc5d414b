/*
 * Background loop that reads events from the owner's event socket and turns them into Handler
 * messages. Several event codes map to message ids held in params, and for two of them the choice
 * depends on whether the parameter equals 1. Every other event is appended to a shared list that
 * other tasks poll. The loop ends on an exit request, a missing or closed socket, or the session
 * error flag.
 */
package com.main.ptpip;

import android.os.Message;

import com.main.camera.data.EventInfo;

import java.util.ArrayList;
import java.util.Collections;

class EventListenerTask implements Runnable {
    final PtpipCamera owner;

    EventListenerTask(PtpipCamera owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Replaces the shared list on each start, so events queued by an earlier run are dropped;
        // it is synchronized because other threads read and remove entries while this thread adds
        // them.
        owner.params.events = Collections.synchronizedList(new ArrayList<EventInfo>());

        while (true) {
            // Checked first on each pass; breaking here reaches the reset of exitRequested below,
            // while the three returns that follow leave the flag set as it was.
            if (owner.params.exitRequested)
                break;

            if (owner.params.eventSocket == null) {
                return;
            }

            if (owner.params.eventSocket.isClosed()) {
                PtpIpClient.logDebug("EventSocketListener close");
                return;
            }

            if (owner.session.error == true) {
                PtpIpClient.logDebug("EventSocketListener exceptionFlag");
                return;
            }

            // A null result means nothing was read, and the else branch then sleeps 100 ms before
            // polling again.
            EventInfo eventInfo = owner.session.recvEvent(owner.params.eventSocket);
            if (eventInfo != null) {
                PtpIpClient.logDebug("Event.eventCode " + eventInfo.eventCode);
                // A mapped code posts only when a handler exists and its message id is not -1, so
                // -1 disables that notification; the event is then neither queued nor retried.
                if (eventInfo.eventCode == 0x4009) {
                    if (owner.params.handler != null && owner.params.eventMsgA != -1) {
                        Message msg = owner.params.handler.obtainMessage(owner.params.eventMsgA);
                        owner.params.handler.sendMessageDelayed(msg, 0);
                    }
                } else if (eventInfo.eventCode == 0xC001) {
                    if (owner.params.handler != null && owner.params.eventMsgB != -1) {
                        Message msg = owner.params.handler.obtainMessage(owner.params.eventMsgB);
                        owner.params.handler.sendMessageDelayed(msg, 0);
                    }
                } else if (eventInfo.eventCode == 0xCA02) {
                    if (owner.params.handler != null) {
                        // A parameter of 1 picks the first message id, and any other value,
                        // including 0, picks the second.
                        if (eventInfo.eventParam == 1) {
                            if (owner.params.eventMsgC != -1) {
                                Message msg = owner.params.handler.obtainMessage(owner.params.eventMsgC);
                                owner.params.handler.sendMessageDelayed(msg, 0);
                            }
                        } else {
                            if (owner.params.eventMsgD != -1) {
                                Message msg = owner.params.handler.obtainMessage(owner.params.eventMsgD);
                                owner.params.handler.sendMessageDelayed(msg, 0);
                            }
                        }
                    }
                } else if (eventInfo.eventCode == 0xCA03) {
                    if (owner.params.handler != null) {
                        if (eventInfo.eventParam == 1) {
                            if (owner.params.eventMsgE != -1) {
                                Message msg = owner.params.handler.obtainMessage(owner.params.eventMsgE);
                                owner.params.handler.sendMessageDelayed(msg, 0);
                            }
                        } else {
                            if (owner.params.eventMsgF != -1) {
                                Message msg = owner.params.handler.obtainMessage(owner.params.eventMsgF);
                                owner.params.handler.sendMessageDelayed(msg, 0);
                            }
                        }
                    }
                } else if (eventInfo.eventCode == 0x4001) {
                    if (owner.params.handler != null && owner.params.eventMsgG != -1) {
                        Message msg = owner.params.handler.obtainMessage(owner.params.eventMsgG);
                        owner.params.handler.sendMessageDelayed(msg, 0);
                    }
                } else {
                    // Unmapped codes such as 0x4002, 0x400A and 0x400D land here, in arrival
                    // order, for another task to consume.
                    owner.params.events.add(eventInfo);
                }
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared so that a later start of this task is not stopped at once by the same request.
        owner.params.exitRequested = false;
        return;
    }
}
