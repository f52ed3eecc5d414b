package com.main.ptpip;

class CloseRunnable implements Runnable {
	
	final CameraClient owner;
    CloseRunnable(CameraClient arg) { 
    	owner = arg;
    }
    
    @Override
    public void run() {
    		
        // requestStopSession waits for this call to end before stopping the RTSP client.
        owner.controller.session.stopRtsp(owner.controller.params.commandSocket);
    }
}
