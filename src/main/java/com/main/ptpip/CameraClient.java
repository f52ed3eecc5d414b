package com.main.ptpip;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;

import app.rtsp.client.RtspClient;
import app.rtsp.model.FrameBuffer;
import com.main.camera.data.DeviceInfo;
import com.main.camera.data.EventInfo;
import com.main.camera.data.ExifInfo;
import com.main.camera.data.ImageInfo;
import com.main.camera.data.IntPair;
import com.main.camera.data.ObjectInfo;
import com.main.camera.data.PacketBuffer;
import com.main.camera.data.SessionState;
import com.main.camera.data.TransferState;
import com.main.camera.data.VersionInfo;
import com.main.gps.GpsPoint;
import com.main.gps.GpsTracker;
import com.main.gps.GpxFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.util.ArrayList;

public class CameraClient {
    public final String version = new String("0.1B.00");

    public boolean active = true;
    public PtpipCamera controller = null;
    
    public ImageInfo objectInfo = new ImageInfo();
    
    private Thread spareThread = null;
    private Thread workerThread = null;
    
    private Runnable initTask = new InitRunnable(this);

    private Runnable closeTask = new CloseRunnable(this);
    
    long stopTime;
    
    boolean eventHandled;


    public CameraClient() {
	    PtpIpClient.logDebug("WiFi_VERSION:v" + version);
        controller = new PtpipCamera();
    }
    
    public void setDebugEnabled(boolean stat){
    	PtpIpClient.logEnabled = stat;
    }
    
    public void setEncryptionEnabled(boolean stat){
    	if(stat){
        	controller.params.objectFormat = 14337;
    	}
    	else{
        	controller.params.objectFormat = 0;	
    	}
    }
    
    public String getHostName(){
    	return controller.params.hostName;
    }
    
    public void setEventHandler(Handler h, int maxBytes, int maxLines,	int linkRetryCount, int linkRetryInterval,
    	 int cmdRetryCount, int cmdRetryInterval, int transferRetryCount, int transferRetryInterval)
    {
        controller.params.handler = h;
        controller.params.maxBytes = maxBytes;
        controller.params.eventMsgA = maxLines;
        controller.params.eventMsgB = linkRetryCount;
        controller.params.eventMsgC = linkRetryInterval;
        controller.params.eventMsgD = cmdRetryCount;
        controller.params.eventMsgE = cmdRetryInterval;
        controller.params.eventMsgF = transferRetryCount;
        controller.params.eventMsgG = transferRetryInterval;
    }
    public void registerHandler(Handler h, int a, int b, int c, int d, int e, int f, int g, int k){ setEventHandler(h, a, b, c, d, e, f, g, k); }
    public void sendCommand(Handler h, int a, int b, int c, int d, int e, int f, int g, int k){ setEventHandler(h, a, b, c, d, e, f, g, k); }
    
    
    public void setWifiManager(WifiManager wm){
    	controller.params.wifiManager = wm;
    }
    
    public void connect(String ssid){
    	controller.params.ssid = ssid;
    }
    public void stopEventListener(){ controller.params.exitRequested = true; }
    
    public void setIpAddress(String ip){
    	controller.params.ipAddress = ip;
    }
    
    public void setPortNumber(int port){
    	controller.params.port = port;
    }
    
    public void setPassword(String pwd){
    	controller.params.password = pwd;
    }

    public void setFilePath(String path){
    	controller.params.filePath = path;
    	controller.params.fileData = null;
    }
    
    public void setFileData(byte[] data){
    	controller.params.filePath = null;
    	controller.params.fileData = data;
    }

    public void setStorePath(String direct, String file){

    	PtpIpClient.logDebug("SetStorePath:" + direct  + "\n" + file);

    	controller.params.savePath = direct;
    	controller.params.thumbPath = file;
    }
    public void setFolderPath(String direct, String file){ setStorePath(direct, file); }
    public void setPaths(String direct, String file){ setStorePath(direct, file); }
    
    public void startTransfer(){
        controller.setSendStep('\u00fb');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }
    
    public String getSsid(){
        WifiInfo info = controller.params.wifiManager.getConnectionInfo();
        if (info != null && info.getSSID() != null) {
            return info.getSSID();
        }
        else {
        	return null;
        }
    }

    

    public int getCaptureState() {
        return(getState().commandState == '\u00fc' ? 1 : getState().commandState == '\u00fa' ? 2 : 0);
    }

    public void stopCapture(){
        controller.setSendStep('\0');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }

    public int getConnectionState() {
        return(getState().commandState == '\u00fc' ? 1 : getState().commandState == '\u00fa' ? 2 : 0);
    }
    
    public void startPreview(){
        controller.setSendStep('\u0001');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }
    
    public int getLiveState(){
        return (getState().commandState == '\u00f0' ? 1 : getState().commandState == '\u00fa' ? 2 : 0);
    }
    
    public void closeSession(){
        controller.setSendStep('\u00ff');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }
    public void cancel(){ closeSession(); }
    public void flush(){ closeSession(); }
    
    public int getRecordState(){
        return(getState().commandState == '\u00fe' ? 1 : getState().commandState == '\u00fa' ? 2 : 0);
    }

    private void startPriorityThread(){

    	if(controller.params.commandSocket != null){
            controller.setDownloadStep('\u0001');
            Thread worker = new Thread(controller.modeTask);
            // set to highest priority
            worker.setPriority(Thread.MAX_PRIORITY);
            worker.start();
    	}
    }
    
    private int getModeState(){
    	return(getState().modeState == '\u0006' ? 1 : getState().modeState == '\u00fa' ? 2 : 0);    	
    }
    
    private void markAutoFlag(){
    	controller.params.autoFlag = true;
    }
    
    private int getPowerState(){
    	return (getState().modeState == '\u0013' ? 1 : getState().modeState == '\u00fa' ? 2 : 0);    	
    }
    
    public int getStreamState(){
    	return (getState().modeState == '\u0006' ? 1 : getState().modeState == '\u00fa' ? 2 :
    			getState().modeState == '\u00fb' ? 3: 0);
    }
    public int getTransferResult(){ return getStreamState(); }
    
    
    private void setMode(boolean adjust, boolean stat){
    
    	if(stat){
    		controller.params.zoomPending = true;
        	if(adjust){
            	controller.setDownloadStep('0');
	    		controller.params.modeFirst = 1;
	    		controller.params.modeSecond = 0;
        	}
	    	else{
            	controller.setDownloadStep('1');
	    		controller.params.modeFirst = 0;
	    		controller.params.modeSecond = 1;
	    	}
    	}
    	else{
    		controller.params.zoomPending = false;
    		controller.params.modeFirst = 0;
    		controller.params.modeSecond = 0;
    	}
   
    }
    
    private int getZoomState(){
    	return (getState().modeState == '\u0006' ? 1 : getState().modeState == '\u00fa' ? 2 : 0);
    }
    
    private void setQualityLevel(int level){
		controller.setDownloadStep('P');
		controller.params.propertyValue = level;
		controller.params.releasePending = true;
    }
    
    
    private int getFocusState(){
    	return (getState().modeState == '\u0006' ? 1 : getState().modeState == '\u00fa' ? 2 : 0);
    }
    
    public void clearState(){
    	active = true;
        if(controller.params.commandSocket != null) {
        	waitWhileBusy();
        	controller.setPlaybackStatus('\u0001');        
            Thread worker = new Thread(controller.playbackTask);
            worker.start();
        }
    }
    
    public int getShutterState() {
        return (getState().playbackState == '\u0003' ? 1 : getState().playbackState == '\u00fa' ? 2 : 0);
    }
    public int getFileListState(){ return getShutterState(); }
    
    public int getDirCount(){
    	return controller.params.folderCount;
    }
    public int getFolderCount(){ return getDirCount(); }
    
    public int[] getHandleCounts(){
    	if(controller.params.folderCount != 0){
    		int[] objectNums = new int[controller.params.folderCount];
        	for(int i=0; i < controller.params.folderCount; i++){
        		PtpIpClient.logDebug("WifiParam.u32_PB_NumOfObjOfDirs["+i+"]: " + controller.params.objectCounts[i]);
        		objectNums[i] = controller.params.objectCounts[i];
        	}
        	return objectNums;
    	}
    	return null;
    }
    public int[] getFileCounts(){ return getHandleCounts(); }
    
    public void getThumbnail(int directoryIndex, int objectIndex, String path){
    	PtpIpClient.logDebug("WiFi_Playback_GetThumb:" + directoryIndex + " " + objectIndex);

    	controller.params.fileName = path;
        sendCommand(directoryIndex, objectIndex, '\u0012');
    }
    
    public int getDownloadState() {
        return (getState().playbackState == '\u0016' ? 1 : getState().playbackState == '\u00fa' ? 2 : 0);
    }

    public void saveObjectAs(int directoryIndex, int objectIndex, String path){
    	controller.params.fileName = path;
        sendCommand(directoryIndex, objectIndex, '\u0017');    	
    }
    
    public void requestObjectByHandle(int objectIndex, String path){
    	
    	controller.params.fileName = path;
    	
    	sendSimpleCommand(objectIndex, '\u0017');
    }

    public int getSaveState() { 
        return(getState().playbackState == '\u0016' ? 1 : getState().playbackState == '\u00fa' ? 2 : 0);
    }
    
    public void renameObject(int directoryIndex, int objectIndex, String path){
    	PtpIpClient.logDebug("WiFi_Playback_GetObject:" + directoryIndex + " " + objectIndex);

    	controller.params.fileName = path;
        sendCommand(directoryIndex, objectIndex, '\u0013');
    }

    public void downloadObject(int directoryIndex, int objectIndex, String path, int partialKb){
    	PtpIpClient.logDebug("WiFi_Playback_GetObjectPartial:" + directoryIndex + " " + objectIndex + " partialSize:" + partialKb);

    	controller.params.fileName = path;
    	controller.params.partialOffset = 0L;
    	controller.params.partialSize = partialKb * 1024;
    	controller.params.partialComplete = false;
    	controller.params.abortRequested = false;
    	sendCommand(directoryIndex, objectIndex, '\u0014');
    }
    
    public void requestObjectPartialByHandle(int objectIndex, String path, int partialKb){
    	PtpIpClient.logDebug("WiFi_Playback_GetObjectPartialByHandle:" + objectIndex + " partialSize:" + partialKb);

    	active = true;
    	controller.params.fileName = path;
    	controller.params.partialOffset = 0L;
    	controller.params.partialSize = partialKb * 1024;
    	controller.params.abortRequested = false;
    	sendSimpleCommand(objectIndex, '\u0014');
    }
    
    public long getTransferPosition(){
    	return controller.params.partialOffset / 1024L;
    }
    
    public void clearItems(){
        PtpIpClient.logDebug("WiFi_Playback_CancelPartialDownload");
        controller.requestPartialStop();
    }

    public void deletePartialDownload(){
        PtpIpClient.logDebug("WiFi_Playback_DeletePartialDownload");
        controller.cancelPartialDownload();
    }
    
    public int getAckState() {
        return (getState().playbackState == '\u0016' ? 1 : getState().playbackState == '\u00fa' ? 2 : 
        	getState().playbackState == '\u0018' ? 3 : 0);
    }
    public int getTransferStatus(){ return getAckState(); }
    
    public void requestObjectInfo(int directoryIndex, int objectIndex) 
    {
        PtpIpClient.logDebug("WiFi_Playback_GetObjectInfo:" + directoryIndex + " " + objectIndex);

        sendCommand(directoryIndex, objectIndex, '\u0015');
    }
    public void selectObject(int directoryIndex, int objectIndex){ requestObjectInfo(directoryIndex, objectIndex); }
    
    public ImageInfo fetchObjectInfo(int directoryIndex, int objectIndex)
    {
        return copyObjectInfo();
    }

    
    public ImageInfo copyObjectInfo() {
    	objectInfo.objectFormat = controller.params.objectInfo.objectFormat;
    	objectInfo.compressionType = controller.params.objectInfo.compressionType;
    	objectInfo.colorSpace = controller.params.objectInfo.colorSpace;
    	objectInfo.imageSize = controller.params.objectInfo.imageSize;
    	objectInfo.bitDepth = controller.params.objectInfo.bitDepth;
    	objectInfo.imageWidth = controller.params.objectInfo.imageWidth;
    	objectInfo.imageHeight = controller.params.objectInfo.imageHeight;
    	objectInfo.thumbFormat = controller.params.objectInfo.thumbFormat;
    	objectInfo.thumbCompressedSize = controller.params.objectInfo.thumbCompressedSize;
    	objectInfo.thumbWidth = controller.params.objectInfo.thumbWidth;
    	objectInfo.thumbHeight = controller.params.objectInfo.thumbHeight;
    	objectInfo.imagePixelWidth = controller.params.objectInfo.imagePixelWidth;
   		objectInfo.protectionType = controller.params.objectInfo.protectionType;
    	objectInfo.numberOfChannels = controller.params.objectInfo.numberOfChannels;
    	objectInfo.sequenceNumber = controller.params.objectInfo.sequenceNumber;
    	
    	if(controller.params.datasetVersion > 51){
	    	objectInfo.associationDesc = controller.params.objectInfo.associationDesc;
	    	objectInfo.filename = controller.params.objectInfo.filename;
    	}
    	else{
    		objectInfo.associationDesc = 0;
    		objectInfo.filename = null;
    	}

    	if(controller.params.datasetVersion > 78){
	    	objectInfo.associationType = controller.params.objectInfo.associationType;
	    	objectInfo.captureDateText = controller.params.objectInfo.captureDateText;
    	}
    	else{
    		objectInfo.associationType = 0;
    		objectInfo.captureDateText = null;
    	}

    	if(controller.params.datasetVersion > 112){
        	objectInfo.modificationType = controller.params.objectInfo.modificationType;
        	objectInfo.modificationDateText = controller.params.objectInfo.modificationDateText;	
    	}
    	else{
    		objectInfo.modificationType = 0;
    		objectInfo.modificationDateText = null;
    	}
    	
        return objectInfo;
    }
    public ImageInfo getImageInfo(){ return copyObjectInfo(); }

    void waitWhileBusy(){
    	while (controller.params.working){
    		try {
				Thread.sleep(20L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    }
    
    public int getUploadState() {
        return(getState().playbackState == '\u0016' ? 1 : getState().playbackState == '\u00fa' ? 2 : 0);
    }
    
    void sendCommand(int directoryIndex, int objectIndex, char nCmdType){
    	
    	waitWhileBusy();
    	
        if (controller.params.directoryIndex == directoryIndex && !active) {
            controller.setPlaybackStatus('\u0011');            
        }
        else {
        	active = false; 
        	controller.setPlaybackStatus('\u0010');
        	controller.params.directoryIndex = clampIndex(directoryIndex);
        }
        
        controller.params.objectIndex = clampObjectIndex(objectIndex);
        controller.params.playbackCommand = nCmdType;
    	
        Thread worker = new Thread(controller.playbackTask);
        worker.start();    	
    }
    
  void sendSimpleCommand(int objectIndex, char cmd){
      
  	waitWhileBusy();
  	
  	controller.setPlaybackStatus(cmd);
  	controller.params.playbackCommand = cmd;
	controller.setObjectHandle(objectIndex);
    Thread worker = new Thread(controller.playbackTask);
    worker.start();    	
  }    
    
    int clampObjectIndex(int objectIndex) {
    	PtpIpClient.logDebug("CheckobjectIndex:" + controller.params.objectCounts[controller.params.directoryIndex] + " " + objectIndex);
        return (controller.params.objectCounts[controller.params.directoryIndex] <= objectIndex)? 0: objectIndex;
    }

    int clampIndex(int directoryIndex) {
        return (controller.params.folderCount <= directoryIndex)? 0: directoryIndex;
    }

    private void startGpsTag(ExifInfo record){
        PtpIpClient.logDebug("gps func in");
        controller.params.gpsRecord = record;
        controller.setGpsStep('\0');
        Thread worker = new Thread(controller.gpsTask);
        worker.start();
        PtpIpClient.logDebug("gps func out");
    }

    private int getGpsState(){
        return (getState().gpsState != '\u0001' ? (getState().gpsState == '\u00ff' ? 2 : 0) : 1);
    }

    private SessionState getState(){
        return controller.params;
    }

    @SuppressWarnings("deprecation")
	public boolean isWifiAlive(){
    	
    	boolean stat = true;
    	
        WifiInfo info = null;
        
        if (controller.params.wifiManager != null) {
        	
            info = controller.params.wifiManager.getConnectionInfo();
            
            if (info == null || info.getSSID() == null || info.getIpAddress() == 0 || !(info.getSSID().equals(controller.params.ssid) || info.getSSID().equals('\"'+controller.params.ssid+'\"'))) 
            {
            	controller.session.error = true;
            	controller.checkError(controller.session.error);
            	stat = false;
            }
        }
        else{
            controller.session.error = true;
            controller.checkError(controller.session.error);
        	stat = false;
        }
        
    	return stat;
    }
    
    public void deleteDirectory(String sDir){
        File file = new File(sDir);
        File[] tempList = file.listFiles();
        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (tempList[i].isFile()) {
                	tempList[i].delete();
                }
            }        
        }
        file.delete();
    }    
      
    
    public boolean isSocketAlive(){
    	
    	boolean stat = true;
    	
		// the event listener reads the answer (type 14) off this socket and marks it, with a notify
		synchronized (controller.params.eventSocket) {
		try {
			PtpIpClient.logDebug("ping pong start");
			controller.params.probeAnswered = false;
	        controller.params.eventOutput.write(controller.params.eventPacket);
	        controller.params.eventOutput.flush();
	        
	        long end = System.currentTimeMillis() + 2000;
	        while (!controller.params.probeAnswered && System.currentTimeMillis() < end)
	        	controller.params.eventSocket.wait(Math.max(1, end - System.currentTimeMillis()));
	        stat = controller.params.probeAnswered;
			PtpIpClient.logDebug("ping pong end");
		} catch (IOException | InterruptedException e) {
			stat = false;
			e.printStackTrace();
		}		
		}
	
		return stat;
    }
    
    public boolean openSession(){
    	if(controller.params.udpStream == null){
    		controller.params.udpStream = new UdpStream();
    	}

    	return controller.params.udpStream.open(controller.params);
    }
    
    public void stopSession(){
    	
    	if(controller.params.udpStream != null){
    		controller.params.udpStream.stopReceive();
    	}
    	
    }
    public void stopAll(){ stopSession(); }
    public void stopPolling(){ stopSession(); }
    public void stopIdleCheck(){ stopSession(); }
    public boolean checkStartSession(){ return openSession() && startLiveView(); }
    public boolean isSessionConnected(){
    	return controller.params.udpStream.opened;
    }

    public void startSession(){
    	controller.params.udpStream.startReceive();
    }    
    
    public void releaseSession(){
    	
    	if(controller.params.udpStream != null){
    		controller.params.udpStream.close();
    	}
    	
    }
    public boolean isSessionRunning(){
    	return controller.params.udpStream.receiving;
    }
    
    public PacketBuffer takeLiveFrame(){
    	
    	PacketBuffer buffer = new PacketBuffer();
    
    	if(controller.params.udpStream != null){
    		UdpBuffer temp = controller.params.udpStream.getCurrentBuffer();
    		buffer.data = temp.data;
    		buffer.length = temp.length;
    	}
    	else{
    		buffer = null;
    	}
    
    	return buffer;    	
    }    


    public void resetSession(){
    	 releaseSession();
    	 controller.params.udpStream.stopReceive();
    	 controller.params.udpStream.opened = false;    	
    }
    
    public boolean syncTime(){
    	return controller.setDateTime();
    }
    
    public void startRtsp(){
    	
        workerThread = new Thread(initTask);
        workerThread.start();
        
        while(workerThread.isAlive() == true){
        	
        }
        
        workerThread = null;

        controller.params.rtspClient = new RtspClient(controller.params.ipAddress, 554, 65362, "rtsp://"+controller.params.ipAddress+"/MJPG"); 
        
        if(PtpIpClient.logEnabled){
        	controller.params.rtspClient.setLogLevel(3);
        }
        else{
        	controller.params.rtspClient.setLogLevel(0);
        }
        
		controller.params.rtspClient.setHandler(controller.params.handler, controller.params.maxBytes);
       
		controller.params.rtspClient.open();
		
		controller.params.rtspRunning = true;
    }

    public void requestStartSession(int timeout){
    	
        workerThread = new Thread(initTask);
        workerThread.start();
        
        while(workerThread.isAlive() == true){
        	
        }
        
        workerThread = null;

        controller.params.rtspClient = new RtspClient(controller.params.ipAddress, 554, 65362, "rtsp://"+controller.params.ipAddress+"/MJPG");  
        controller.params.rtspClient.setSocketTimeout(timeout);
        
        
        if(PtpIpClient.logEnabled){
        	controller.params.rtspClient.setLogLevel(3);
        }
        else{
        	controller.params.rtspClient.setLogLevel(0);
        }
        controller.params.rtspClient.setHandler(controller.params.handler, controller.params.maxBytes);

		controller.params.rtspClient.open();
		
		controller.params.rtspRunning = true;
    }

    public int getRtspStatus(){

    	if(controller.session.error){
    		return 2;
    	}
    	else{
    		RtspClient client = controller.params.rtspClient;
    		return (client != null) ? client.getPlaybackStatus() : 2;
    	}
    }
    
    public void requestStopSession(){
    
					        
        workerThread = new Thread(closeTask);
        workerThread.start();
        
        while(workerThread.isAlive() == true){
        	
        }
    	
        workerThread = null;
        
    	if(controller.params.rtspClient != null){
          controller.params.rtspClient.stop();
          controller.params.rtspRunning = false;    	
          stopTime = SystemClock.elapsedRealtime();
          eventHandled = false;
    	}
    }

    public int pollEvent(){
    	
    	int stat = 1;
    	
    	if(controller.session.error){
    		stat = 2;
    	}
    	else{
    		
    		int eventType;
    		if(controller.params.rtspClient != null){
    			eventType = controller.params.rtspClient.getConnectionStatus();
    			
    			// an event closes the RTSP client
    			if(eventType > 0 ){
    				controller.params.rtspClient.release();
    				controller.params.rtspClient = null;
    			}
    		}
    		else{
    			eventType = 1;
    		}
    		
    			if(!eventHandled){
		    		if(eventType == 1){
		    			if(controller.params.events.size() > 0 && ((EventInfo) controller.params.events.get(0)).eventCode == 51716){
		    				controller.params.events.remove(0);	
		    				PtpIpClient.logDebug("event get!!");
	
		    				eventHandled = true;
		    			}		    			
		    			else if(controller.checkError(controller.session.error)){
		    				stat = 2;
		    			}
		    			else if((SystemClock.elapsedRealtime() - stopTime) > controller.params.timeout && controller.params.timeout != 0){
		    				controller.checkError(controller.session.error);
		    	                stat = 2;	    				
		    			}
		    			else{
		    				stat = 0;
		    			}		    			    		
		    		}
		    		else{
		    			stat = eventType;
		    		}
	    		}
    	}
    	
    	return stat;    	
    }
    public PacketBuffer takePreviewFrame(){

    	PacketBuffer buffer = new PacketBuffer();
        
        if(controller.params.rtspClient == null){
        	buffer = null;
        }
        else{
        	FrameBuffer temp = controller.params.rtspClient.getCurrentFrame();
            buffer.data = temp.data;
            buffer.length = temp.length;
        }
        
        return buffer;
    	
    }
    
    public void requestObjectByHandleOnly(int objectIndex, String path){
    	
    	PtpIpClient.logDebug("WiFi_Playback_GetObjectByHandle:" + objectIndex);

    	active = true;
    	controller.params.fileName = path;
        sendSimpleCommand(objectIndex, '\u0013');
    }
    
    public void requestObjectInfoByHandle(int objectIndex){
    	PtpIpClient.logDebug("WiFi_Playback_GetObjectInfoByHandle:" + objectIndex);
    	sendSimpleCommand(objectIndex, '\u0015');
    }
    public void requestObjectInfo(int objectIndex){ requestObjectInfoByHandle(objectIndex); }
    
    public void requestImageTransfer(boolean jpg, boolean raw, String path)
    {
    	if(controller.params.rtspRunning){
    		
    		controller.params.events.clear();
    		
    		if(controller.params.useUdpStream == false){
    			
    			requestStopSession();
    			
    			int type;
				do
    			{
    				type = pollEvent();
    				
    				if(type == 1){
    					break;
    				}
    				else if(type == 2){
    					
    					controller.session.error = true;
    					controller.checkError(controller.session.error);
    					controller.params.rtspRunning = false;
    					return;
    				}
    				    				    				
    			} while (true);
    		}
    		else{
            	releaseSession() ; 
            }
    		
    		controller.params.rtspRunning = false;
    	}

    	controller.params.captureJpg = jpg;
    	controller.params.captureRaw = raw;
    	controller.params.fileName = path;

    	controller.setDownloadStep(' ');
        Thread worker = new Thread(controller.captureTask);
        worker.start();
    }
    public void startTransfer(boolean jpg, boolean raw, String path){ requestImageTransfer(jpg, raw, path); }
    
    public static byte[] readFileBytes(File file) throws IOException {

	    byte[] result = null;
	    RandomAccessFile reader = new RandomAccessFile(file, "r");
	    
	    try {
	        // 申请文件大小的byte数组空间
	        long fileSize = reader.length();
	        int size = (int) fileSize;
	        // 检测文件不能大于2GB
	        if (size != fileSize) {
	           throw new IOException("File size >= 2 GB");
	        }
	        result = new byte[size];
	        reader.readFully(result);
	    } finally{
	        reader.close();
	    }
	    
	    return result;
	}
    
    public boolean loadGpxFile(String gpsFile)
    {
		ArrayList<GpsPoint>gpsPoints = GpxFile.readGpxFile(gpsFile);

		if(gpsPoints == null || gpsPoints.size() ==0)
		{
			PtpIpClient.logDebug("no Gpx file or file format problem");
			if(gpsPoints == null)
			{
				return false;
			}
		}
		
		PtpIpClient.logDebug("gps func in gpx size:" + gpsPoints.size());
		controller.params.gpsCount = gpsPoints.size();
		
		for(int i = 0; i < gpsPoints.size(); i++){
			
			GpsPoint gps = gpsPoints.get(i);			
			controller.params.gpsRecord = GpsTracker.toGpsRecord(gps.latitude, gps.longitude, gps.elevation, Long.valueOf(gps.time));
			controller.params.gpsRecord.gpsTagCount = controller.params.gpsCount;
			controller.setGpsStep('\0');
	        Thread worker = new Thread(controller.gpsTask);
	        worker.start();
	        
	        while(true)
	        {
				if(getState().gpsState == '\u0001')
				{
					controller.params.gpsCount--;
					PtpIpClient.logDebug("gps func out count:" + i);
					break;
				}
				else if(getState().gpsState == '\u00ff')
				{
					return false;
				}				
			}
		}
		
		return true;
    }
    
    
    
    
    
    public boolean addGpsPoint(GpsPoint gps, int count)
    {
		controller.params.gpsRecord = GpsTracker.toGpsRecord(gps.latitude, gps.longitude, gps.elevation, Long.valueOf(gps.time));
		controller.params.gpsCount = count;
		controller.params.gpsRecord.gpsTagCount = controller.params.gpsCount;
		controller.setGpsStep('\0');
        Thread worker = new Thread(controller.gpsTask);
        worker.start();
	
        PtpIpClient.logDebug("Wait send GPS result");
		try{
			
	        while(true)
	        {
				if(getState().gpsState == '\u0001')
				{
					PtpIpClient.logDebug("Send complete");
					return true;
				}
				else if(getState().gpsState == '\u00ff')
				{
					PtpIpClient.logDebug("Send fail");
					return false;
				}				
				
				Thread.sleep(3);
			}
		}
		catch(Exception ex){			
			PtpIpClient.logDebug("Exception in Wait send GPS result");
			ex.printStackTrace();
		}
		
		return false;
    }
    
    public boolean stopMovieRecording(){
    	return controller.waitTerminateRecord();
    }
    
    public boolean setFunctionalMode(int code){
    	return controller.setFunctionalMode(code);
    }

    public boolean setImageSize(String path){
    	return controller.setImageSize(path);
    }


    public String getDscImageSize(){
		String result = controller.getImageSize();
		PtpIpClient.logDebug("Get_DSC_ImageSize str:" + result);
    	return result;
    }    
    
    public String getDscDateTime(){
		String result = controller.getDscDateTime();
		PtpIpClient.logDebug("WiFi_GetDSCDateTime str:" + result);
    	return result;
    }

    public boolean setExposureBias(int code){
    	return controller.setExposureBias(code);
    }
    
    public boolean setTimerMode(int code){
    	return controller.setTimerMode(code);
    }

    public boolean setQualityMode(int code){
    	return controller.setQualityMode(code);
    }
    
    public boolean startLiveView(){
    	return controller.startLiveView();
    }
    
    public boolean stopLiveView(){
    	return controller.stopLiveView();
    }
    public boolean checkStopSession(){ return stopLiveView(); }
    public boolean shiftFrame(int step){ return controller.setZoom(step); }
    public boolean setRemoteControlMode(int mode){ return controller.setRemoteControlMode(mode); }
    public boolean setDigitalZoomMode(int mode){ return controller.setDigitalZoomMode(mode); }
    
    public boolean setWhiteBalanceMode(int code){
    	return controller.setWhiteBalanceMode(code);
    }

    public boolean setIsoMode(int code){
    	return controller.setIsoMode(code);
    }

    public boolean setMaxIsoMode(int code){
    	return controller.setMaxIsoMode(code);
    }
    
    public boolean setAFAreaMode(int code){
    	return controller.setAFAreaMode(code);
    }
    
    public boolean setAFLampMode(int code){
    	return controller.setAFLampMode(code);
    }
    
    public boolean setDateStampMode(int code){
    	return controller.setDateStampMode(code);
    }
    public boolean setStabilizerMode(int code){ return controller.setStabilizerMode(code); }
    
    public boolean setMeteringMode(int code){
    	return controller.setMeteringMode(code);
    }

    public boolean setFlashMode(int code){
    	return controller.setFlashMode(code);
    }
    
    public boolean setContinuousAFMode(int code){
    	return controller.setContinuousAFMode(code);
    }

    public boolean setVideoQuality(int code){
    	return controller.setVideoQuality(code);
    }
    
    public boolean setFocusMode(int code){
    	return controller.setFocusMode(code);
    }

    public boolean setWindCutMode(int code){
    	return controller.setWindCutMode(code);
    }
    
    public int getVideoQuality(){
    	return controller.getVideoQualityValue();
    }
    

	public int getExposureBias(){
		return controller.getExposureValue();
	}

	public int getFlashMode(){
		return controller.getFlashValue();
	}

	public int getWhiteBalanceMode(){
		return controller.getWhiteBalanceValue();
	}

	public int getFocusMode(){
		return controller.getFocusModeValue();
	}

	public int getMeteringMode(){
		return controller.getMeteringValue();
	}

	public int[] getZoom(){
		return controller.getZoomLimits();
	}

	public int getQualityMode(){
		return controller.getQualityValue();
	}

	public int getIsoMode(){
		return controller.getIsoValue();
	}

	public int getMaxIsoMode(){
		return controller.getMaxIsoValue();
	}

	public int getAFAreaMode(){
		return controller.getAFAreaValue();
	}

	public int getAFLampMode(){
		return controller.getAFLampValue();
	}

	public int getDateStampMode(){
		return controller.getDateStampValue();
	}

	public int getStabilizerMode(){
		return controller.getStabilizerValue();
	}

	public int getWindCutMode(){
		return controller.getWindCutValue();
	}

	public int getContinuousAFMode(){
		return controller.getContinuousAFValue();
	}

	public int getFirstHandle(){
		int[] handles = controller.getZoomLimits();
		return (handles != null) ? handles[0] : (-1);
	}
	
	public int getFlashCoverMode(){
		return controller.getFlashCoverValue();
	}
	
	public int getTimerMode(){
		return controller.getTimerValue();
	}
	
	public int getMovieStatus(){
		return controller.getFunctionalValue();
	}
	
	public IntPair getGeoInfo(){
		
		IntPair info = null;
	
		if(controller.isDeviceParameterSet()){
			info = new IntPair();
			info.first = controller.params.deviceParameter;
			info.second = controller.params.deviceType;
		}
	
		return info;
	}
	public boolean startGeoTagging(){ return getGeoInfo() != null; }

	public ObjectInfo getObjectInfo(){
		
		ObjectInfo info = null;
	
		if(controller.isRecordingActive()){
			info = new ObjectInfo();
			info.handle = controller.params.screenMode;
			info.associationType = controller.params.orientation;
			info.sequence = controller.params.imageQuality;
			info.parentHandle = controller.params.imageSize;
			info.compressedSize = controller.params.aperture;
			info.captureDate = controller.params.shutterSpeed;
			info.flags = controller.params.whiteBalance;
			info.protectionStatus = controller.params.focusMode;
			info.thumbSize = controller.params.exposureBias;
		}
	
		return info;
	}
	public ObjectInfo fetchObjectInfo(){ return getObjectInfo(); }
	public ObjectInfo readObjectInfo(){ return getObjectInfo(); }
	public ObjectInfo getStorageInfo(){ return getObjectInfo(); }
	
	public int getExifFocal(){
		int result = -1;
		
		ObjectInfo info = getObjectInfo();
		if(info != null){
			result = (int)info.flags;
		}
		
		return result;
	}
	
	public int[] getDscPartInfo(){
	
		return controller.getSupportedValues();	
	}
	
	
	public DeviceInfo getDscDateInfo(){
		
		return controller.getDeviceInfo();
	}
	
	public VersionInfo getVersionInfo(){
		
		return controller.getStorageInfo();
	}
	
	
	public TransferState getTransferState()
	{
		return controller.getObjectInfo();
	}

	
	
	public void resetDsc(){
		controller.releaseAccess();
	}

	public void closeConnection(){

		controller.params.urgentClose = true;
		PtpIpClient.logDebug("UrgentCloseSocket");
		
		if((controller.params.commandSocket != null) && controller.params.commandSocket.isConnected())
		{
			try {
				controller.params.commandSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if((controller.params.eventSocket != null) && controller.params.eventSocket.isConnected())
		{
			try {
				controller.params.eventSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		releaseSession();

		stopSession();
	}
	public void clearAll(){ closeConnection(); }
	public void close(){ closeConnection(); }
	
	
	public boolean setTimeout(int timeout){
		
		boolean result = false;
		
		if(controller.params.commandSocket != null){
			
			try {
				controller.params.commandSocket.setSoTimeout(timeout);
				controller.params.timeout = timeout;
				result = true;
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		else{
			PtpIpClient.logDebug("WiFi_SetTimeout socket is null");
		}
		
		return result;
	}

	public boolean startMovieRecording(){ return controller.startMovieRecording(); }

	public boolean checkCameraReady(){

    	boolean stat = true;

    	if(controller.params.rtspClient != null && controller.params.rtspClient.getConnectionStatus() == 2){
    	    controller.session.error = true;
    	    controller.checkError(controller.session.error);
    		stat = false;
    	}
    	else{
    		stat = isWifiAlive();
    	}
    	
    	return stat;
	}
	public boolean checkState(int mode){ return checkCameraReady(); }

}
