package com.main.ptpip;

import com.main.camera.data.EventInfo;

class ObjectHandleTask implements Runnable {
    final PtpipCamera owner;

    ObjectHandleTask(PtpipCamera owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.params.events.clear();

        owner.session.initiateCaptureRecInMedia(owner.params.commandSocket);

        // a full card captures nothing, so no event follows
        if (owner.session.memoryFull == true) {
            owner.setDownloadStep('\u00fb');
        } else if (!owner.checkError(owner.session.error)) {
            owner.targetHandle = -1;
            boolean memoryFull = false;

            // each pass stands for 100 ms of the timeout
            for (int i = 0; ; i++) {

                if (owner.checkError(owner.session.error)) {
                    owner.targetHandle = -1;
                    break;
                }

                if ((i * 100) > owner.params.timeout && owner.params.timeout != 0) {
                    owner.targetHandle = -1;
                    break;
                }

                if (owner.params.events.size() > 0) {
                    EventInfo eventInfo = owner.params.events.get(0);

                    PtpIpClient.logDebug("PTPIP_Event:" + eventInfo.eventCode + " " + eventInfo.eventParam);

                    if (eventInfo.eventCode == 0x4002) {
                        // we have object handle of captured image
                        owner.targetHandle = eventInfo.eventParam;
                        owner.targetHandle = eventInfo.eventParam;
                        PtpIpClient.logDebug("tarObjHandle :" + owner.targetHandle);
                        owner.params.events.remove(0);
                    } else if (eventInfo.eventCode == 0x400D) {
                        // capture is finished
                        owner.params.events.remove(0);
                        PtpIpClient.logDebug("PTPIP_Const.PTPIP_Event_CaptureComplete!!");
                        break;

                    } else if (eventInfo.eventCode == 0x400A) {
                        PtpIpClient.logDebug("Memory Full");
                        memoryFull = true;
                        break;
                    } else {
                        owner.params.events.remove(0);
                    }
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!memoryFull) {
                if (owner.targetHandle == -1) {
                    PtpIpClient.logDebug("targetObjectHandle error!!");
                    owner.session.error = true;
                    owner.checkError(owner.session.error);
                    return;
                }

                owner.setDownloadStep('%');

                if (owner.params.captureJpg) {
                    if (owner.params.captureRaw) {
                        owner.session.getObjectInfo(owner.params.commandSocket, owner.targetHandle);
                        if (owner.checkError(owner.session.error)) return;
                        owner.params.partialSize = (int) owner.params.objectInfo.imageSize;
                    }

                    owner.session.getObjectHandles(owner.params.commandSocket, owner.targetHandle, owner.params.partialSize, owner.params.transferLimit);
                }

                if (!owner.checkError(owner.session.error))
                    owner.setDownloadStep('\u0006');
            } else {
                owner.setDownloadStep('\u0006');
            }


        }
    }
}
