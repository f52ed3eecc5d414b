package com.main.ptpip;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;

import app.rtsp.client.RtspClient;
import app.rtsp.model.FrameBuffer;
import com.main.camera.data.DeviceInfo;
import com.main.camera.data.EventInfo;
import com.main.camera.data.GpsRecord;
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
	    Logger.log("WiFi_VERSION:v" + version);
        controller = new PtpipCamera();
    }
    
    public void setDebugEnabled(boolean stat){
    	Logger.debug = stat;
    }
    
    public void setEncryptionEnabled(boolean stat){
    	if(stat){
        	controller.params.udpFlags = 14337;
    	}
    	else{
        	controller.params.udpFlags = 0;	
    	}
    }
    
    public String getHostName(){
    	return controller.params.hostName;
    }
    
    public void configureConnection(Handler h, int maxBytes, int maxLines,	int linkRetryCount, int linkRetryInterval,
    	 int cmdRetryCount, int cmdRetryInterval, int transferRetryCount, int transferRetryInterval)
    {
        controller.params.handler = h;
        controller.params.maxBytes = maxBytes;
        controller.params.maxLines = maxLines;
        controller.params.linkRetryCount = linkRetryCount;
        controller.params.linkRetryInterval = linkRetryInterval;
        controller.params.cmdRetryCount = cmdRetryCount;
        controller.params.cmdRetryInterval = cmdRetryInterval;
        controller.params.transferRetryCount = transferRetryCount;
        controller.params.transferRetryInterval = transferRetryInterval;
    }
    
    
    public void setWifiManager(WifiManager wm){
    	controller.params.wifiManager = wm;
    }
    
    public void setSsid(String ssid){
    	controller.params.ssid = ssid;
    }
    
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

    	Logger.log("SetStorePath:" + direct  + "\n" + file);

    	controller.params.storeDirectory = direct;
    	controller.params.storeFile = file;
    }
    
    public void startTransfer(){
        controller.setCommandFunc('\u00fb');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }
    
    public String getConnectedSsid(){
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
        controller.setCommandFunc('\0');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }

    public int getPlaybackState() {
        return(getState().commandState == '\u00fc' ? 1 : getState().commandState == '\u00fa' ? 2 : 0);
    }
    
    public void startPreview(){
        controller.setCommandFunc('\u0001');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }
    
    public int getLiveState(){
        return (getState().commandState == '\u00f0' ? 1 : getState().commandState == '\u00fa' ? 2 : 0);
    }
    
    public void startRecording(){
        controller.setCommandFunc('\u00ff');
        Thread worker = new Thread(controller.commandTask);
        worker.start();
    }
    
    public int getRecordState(){
        return(getState().commandState == '\u00fe' ? 1 : getState().commandState == '\u00fa' ? 2 : 0);
    }

    private void startPriorityThread(){

    	if(controller.params.cmdSocket != null){
            controller.setModeFunc('\u0001');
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
    
    
    private void setMode(boolean adjust, boolean stat){
    
    	if(stat){
    		controller.params.modeSwitch = true;
        	if(adjust){
            	controller.setModeFunc('0');
	    		controller.params.modeFirst = 1;
	    		controller.params.modeSecond = 0;
        	}
	    	else{
            	controller.setModeFunc('1');
	    		controller.params.modeFirst = 0;
	    		controller.params.modeSecond = 1;
	    	}
    	}
    	else{
    		controller.params.modeSwitch = false;
    		controller.params.modeFirst = 0;
    		controller.params.modeSecond = 0;
    	}
   
    }
    
    private int getZoomState(){
    	return (getState().modeState == '\u0006' ? 1 : getState().modeState == '\u00fa' ? 2 : 0);
    }
    
    private void setQualityLevel(int level){
		controller.setModeFunc('P');
		controller.params.qualityLevel = level;
		controller.params.qualityChanged = true;
    }
    
    
    private int getFocusState(){
    	return (getState().modeState == '\u0006' ? 1 : getState().modeState == '\u00fa' ? 2 : 0);
    }
    
    public void resumeStream(){
    	active = true;
        if(controller.params.cmdSocket != null) {
        	waitWhileBusy();
        	controller.setPlaybackFunc('\u0001');        
            Thread worker = new Thread(controller.playbackTask);
            worker.start();
        }
    }
    
    public int getShutterState() {
        return (getState().playbackState == '\u0003' ? 1 : getState().playbackState == '\u00fa' ? 2 : 0);
    }
    
    public int getObjectCount(){
    	return controller.params.directoryCount;
    }
    
    public int[] getDirectoryObjectCounts(){
    	if(controller.params.directoryCount != 0){
    		int[] objectNums = new int[controller.params.directoryCount];
        	for(int i=0; i < controller.params.directoryCount; i++){
        		Logger.log("WifiParam.u32_PB_NumOfObjOfDirs["+i+"]: " + controller.params.objectCounts[i]);
        		objectNums[i] = controller.params.objectCounts[i];
        	}
        	return objectNums;
    	}
    	return null;
    }
    
    public void requestThumbnail(int directoryIndex, int objectIndex, String path){
    	Logger.log("WiFi_Playback_GetThumb:" + directoryIndex + " " + objectIndex);

    	controller.params.savePath = path;
        sendCommand(directoryIndex, objectIndex, '\u0012');
    }
    
    public int getDownloadState() {
        return (getState().playbackState == '\u0016' ? 1 : getState().playbackState == '\u00fa' ? 2 : 0);
    }

    public void requestObject(int directoryIndex, int objectIndex, String path){
    	controller.params.savePath = path;
        sendCommand(directoryIndex, objectIndex, '\u0017');    	
    }
    
    public void requestObjectByHandle(int objectIndex, String path){
    	
    	controller.params.savePath = path;
    	
    	sendSimpleCommand(objectIndex, '\u0017');
    }

    public int getSaveState() { 
        return(getState().playbackState == '\u0016' ? 1 : getState().playbackState == '\u00fa' ? 2 : 0);
    }
    
    public void requestObjectFull(int directoryIndex, int objectIndex, String path){
    	Logger.log("WiFi_Playback_GetObject:" + directoryIndex + " " + objectIndex);

    	controller.params.savePath = path;
        sendCommand(directoryIndex, objectIndex, '\u0013');
    }

    public void requestObjectPartial(int directoryIndex, int objectIndex, String path, int partialKb){
    	Logger.log("WiFi_Playback_GetObjectPartial:" + directoryIndex + " " + objectIndex + " partialSize:" + partialKb);

    	controller.params.savePath = path;
    	controller.params.receivedBytes = 0L;
    	controller.params.partialBytes = partialKb * 1024;
    	controller.params.partialComplete = false;
    	sendCommand(directoryIndex, objectIndex, '\u0014');
    }
    
    public void requestObjectPartialByHandle(int objectIndex, String path, int partialKb){
    	Logger.log("WiFi_Playback_GetObjectPartialByHandle:" + objectIndex + " partialSize:" + partialKb);

    	active = true;
    	controller.params.savePath = path;
    	controller.params.receivedBytes = 0L;
    	controller.params.partialBytes = partialKb * 1024;
    	sendSimpleCommand(objectIndex, '\u0014');
    }
    
    public long getPartialSizeKb(){
    	return controller.params.receivedBytes / 1024L;
    }
    
    public void cancelPartialDownload(){
        Logger.log("WiFi_Playback_CancelPartialDownload");
        controller.cancelPartialDownload();
    }

    public void deletePartialDownload(){
        Logger.log("WiFi_Playback_DeletePartialDownload");
        controller.deletePartialDownload();
    }
    
    public int getAckState() {
        return (getState().playbackState == '\u0016' ? 1 : getState().playbackState == '\u00fa' ? 2 : 
        	getState().playbackState == '\u0018' ? 3 : 0);
    }
    
    public void requestObjectInfo(int directoryIndex, int objectIndex) 
    {
        Logger.log("WiFi_Playback_GetObjectInfo:" + directoryIndex + " " + objectIndex);

        sendCommand(directoryIndex, objectIndex, '\u0015');
    }
    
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

    void waitWhileBusy(){
    	while (controller.params.busy){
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
            controller.setPlaybackFunc('\u0011');            
        }
        else {
        	active = false; 
        	controller.setPlaybackFunc('\u0010');
        	controller.params.directoryIndex = clampIndex(directoryIndex);
        }
        
        controller.params.objectIndex = clampObjectIndex(objectIndex);
        controller.params.playbackCommand = nCmdType;
    	
        Thread worker = new Thread(controller.playbackTask);
        worker.start();    	
    }
    
  void sendSimpleCommand(int objectIndex, char cmd){
      
  	waitWhileBusy();
  	
  	controller.setPlaybackFunc(cmd);
  	controller.params.playbackCommand = cmd;
	controller.setObjectHandle(objectIndex);
    Thread worker = new Thread(controller.playbackTask);
    worker.start();    	
  }    
    
    int clampObjectIndex(int objectIndex) {
    	Logger.log("CheckobjectIndex:" + controller.params.objectCounts[controller.params.directoryIndex] + " " + objectIndex);
        return (controller.params.objectCounts[controller.params.directoryIndex] <= objectIndex)? 0: objectIndex;
    }

    int clampIndex(int directoryIndex) {
        return (controller.params.directoryCount <= directoryIndex)? 0: directoryIndex;
    }

    private void startGpsTag(GpsRecord record){
        Logger.log("gps func in");
        controller.params.gpsRecord = record;
        controller.setGpsFunc('\0');
        Thread worker = new Thread(controller.gpsTask);
        worker.start();
        Logger.log("gps func out");
    }

    private int getGpsState(){
        return (getState().gpsState != '\u0001' ? (getState().gpsState == '\u00ff' ? 2 : 0) : 1);
    }

    private SessionState getState(){
        return controller.params;
    }

    @SuppressWarnings("deprecation")
	public boolean checkConnection(){
    	
    	boolean stat = true;
    	
        WifiInfo info = null;
        
        if (controller.params.wifiManager != null) {
        	
            info = controller.params.wifiManager.getConnectionInfo();
            
            if (info == null || info.getSSID() == null || info.getIpAddress() == 0 || !(info.getSSID().equals(controller.params.ssid) || info.getSSID().equals('\"'+controller.params.ssid+'\"'))) 
            {
            	controller.session.disconnected = true;
            	controller.checkDisconnect(controller.session.disconnected);
            	stat = false;
            }
        }
        else{
            controller.session.disconnected = true;
            controller.checkDisconnect(controller.session.disconnected);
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
      
    
    public boolean pingPong(){
    	
    	boolean stat = true;
    	
		try {
			Logger.log("ping pong start");
	        controller.params.dscOutput.write(controller.params.pingRequest);
	        controller.params.dscOutput.flush();
	        
	        controller.params.dscInput.read(controller.params.pingResponse);
			Logger.log("ping pong end");
		} catch (IOException e) {
			stat = false;
			e.printStackTrace();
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
    		controller.params.udpStream.stop();
    	}
    	
    }
    public boolean isSessionConnected(){
    	return controller.params.udpStream.connected;
    }

    public void startSessionLoop(){
    	controller.params.udpStream.startLoop();
    }    
    
    public void releaseSession(){
    	
    	if(controller.params.udpStream != null){
    		controller.params.udpStream.release();
    	}
    	
    }
    public boolean isSessionRunning(){
    	return controller.params.udpStream.running;
    }
    
    public PacketBuffer getFrameInfo(){
    	
    	PacketBuffer buffer = new PacketBuffer();
    
    	if(controller.params.udpStream != null){
    		UdpBuffer temp = controller.params.udpStream.getFrame();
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
    	 controller.params.udpStream.stop();
    	 controller.params.udpStream.connected = false;    	
    }
    
    public boolean hasPlaybackData(){
    	return controller.hasPlaybackData();
    }
    
    public boolean isReady(){
    	return controller.isReady();
    }
    
    public void startRtsp(){
    	
        workerThread = new Thread(initTask);
        workerThread.start();
        
        while(workerThread.isAlive() == true){
        	
        }
        
        workerThread = null;

        controller.params.rtspClient = new RtspClient(controller.params.ipAddress, 554, 65362, "rtsp://"+controller.params.ipAddress+"/MJPG"); 
        
        if(Logger.debug){
        	controller.params.rtspClient.setDebugLevel(3);
        }
        else{
        	controller.params.rtspClient.setDebugLevel(0);
        }
        
		controller.params.rtspClient.setHandler(controller.params.handler, controller.params.maxBytes);
       
		controller.params.rtspClient.start();
		
		controller.params.rtspRunning = true;
    }

    public void startRtspWithTimeout(int timeout){
    	
        workerThread = new Thread(initTask);
        workerThread.start();
        
        while(workerThread.isAlive() == true){
        	
        }
        
        workerThread = null;

        controller.params.rtspClient = new RtspClient(controller.params.ipAddress, 554, 65362, "rtsp://"+controller.params.ipAddress+"/MJPG");  
        controller.params.rtspClient.setTimeout(timeout);
        
        
        if(Logger.debug){
        	controller.params.rtspClient.setDebugLevel(3);
        }
        else{
        	controller.params.rtspClient.setDebugLevel(0);
        }
        controller.params.rtspClient.setHandler(controller.params.handler, controller.params.maxBytes);

		controller.params.rtspClient.start();
		
		controller.params.rtspRunning = true;
    }

    public int getRtspStatus(){

    	if(controller.session.disconnected){
    		return 2;
    	}
    	else{
    		return controller.params.rtspClient.getStatus();
    	}
    }
    
    public void stopRtsp(){
    
					        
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
    	
    	if(controller.session.disconnected){
    		stat = 2;
    	}
    	else{
    		
    		int eventType;
    		if(controller.params.rtspClient != null){
    			eventType = controller.params.rtspClient.peekEvent();
    			
    			// an event closes the RTSP client
    			if(eventType > 0 ){
    				controller.params.rtspClient.close();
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
		    				Logger.log("event get!!");
	
		    				eventHandled = true;
		    			}		    			
		    			else if(controller.checkDisconnect(controller.session.disconnected)){
		    				stat = 2;
		    			}
		    			else if((SystemClock.elapsedRealtime() - stopTime) > controller.params.timeout && controller.params.timeout != 0){
		    				controller.checkDisconnect(controller.session.disconnected);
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
    public PacketBuffer getRtspFrame(){

    	PacketBuffer buffer = new PacketBuffer();
        
        if(controller.params.rtspClient == null){
        	buffer = null;
        }
        else{
        	FrameBuffer temp = controller.params.rtspClient.getFrame();
            buffer.data = temp.data;
            buffer.length = temp.length;
        }
        
        return buffer;
    	
    }
    
    public void requestObjectByHandleOnly(int objectIndex, String path){
    	
    	Logger.log("WiFi_Playback_GetObjectByHandle:" + objectIndex);

    	active = true;
    	controller.params.savePath = path;
        sendSimpleCommand(objectIndex, '\u0013');
    }
    
    public void requestObjectInfoByHandle(int objectIndex){
    	Logger.log("WiFi_Playback_GetObjectInfoByHandle:" + objectIndex);
    	sendSimpleCommand(objectIndex, '\u0015');
    }
    
    public void requestCapture(boolean jpg, boolean raw, String path)
    {
    	if(controller.params.rtspRunning){
    		
    		controller.params.events.clear();
    		
    		if(controller.params.useUdpStream == false){
    			
    			stopRtsp();
    			
    			int type;
				do
    			{
    				type = pollEvent();
    				
    				if(type == 1){
    					break;
    				}
    				else if(type == 2){
    					
    					controller.session.disconnected = true;
    					controller.checkDisconnect(controller.session.disconnected);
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
    	controller.params.savePath = path;

    	controller.setModeFunc(' ');
        Thread worker = new Thread(controller.captureTask);
        worker.start();
    }
    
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
			Logger.log("no Gpx file or file format problem");
			if(gpsPoints == null)
			{
				return false;
			}
		}
		
		Logger.log("gps func in gpx size:" + gpsPoints.size());
		controller.params.gpsCount = gpsPoints.size();
		
		for(int i = 0; i < gpsPoints.size(); i++){
			
			GpsPoint gps = gpsPoints.get(i);			
			controller.params.gpsRecord = GpsTracker.toGpsRecord(gps.longitude, gps.latitude, gps.altitude, Long.valueOf(gps.time));
			controller.params.gpsRecord.gpsTagCount = controller.params.gpsCount;
			controller.setGpsFunc('\0');
	        Thread worker = new Thread(controller.gpsTask);
	        worker.start();
	        
	        while(true)
	        {
				if(getState().gpsState == '\u0001')
				{
					controller.params.gpsCount--;
					Logger.log("gps func out count:" + i);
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
    
    
    
    
    
    public boolean sendGpsRecord(GpsPoint gps, int count)
    {
		controller.params.gpsRecord = GpsTracker.toGpsRecord(gps.longitude, gps.latitude, gps.altitude, Long.valueOf(gps.time));
		controller.params.gpsCount = count;
		controller.params.gpsRecord.gpsTagCount = controller.params.gpsCount;
		controller.setGpsFunc('\0');
        Thread worker = new Thread(controller.gpsTask);
        worker.start();
	
        Logger.log("Wait send GPS result");
		try{
			
	        while(true)
	        {
				if(getState().gpsState == '\u0001')
				{
					Logger.log("Send complete");
					return true;
				}
				else if(getState().gpsState == '\u00ff')
				{
					Logger.log("Send fail");
					return false;
				}				
				
				Thread.sleep(3);
			}
		}
		catch(Exception ex){			
			Logger.log("Exception in Wait send GPS result");
			ex.printStackTrace();
		}
		
		return false;
    }
    
    public boolean isRecordingActive(){
    	return controller.isRecording();
    }
    
    public boolean isModeB(){
    	return controller.isModeB();
    }
    
    public boolean isCaptureReady(){
    	return controller.isCaptureReady();
    }
    
    public boolean isModeD(){
    	return controller.isModeD();
    }
    
    public boolean isOptionSupported(int code){
    	return controller.isOptionSupported(code);
    }

    public boolean isValidPath(String path){
    	return controller.isValidPath(path);
    }


    public String getDscImageSize(){
		String result = controller.getDscImageSize();
		Logger.log("Get_DSC_ImageSize str:" + result);
    	return result;
    }    
    
    public String getDscDateTime(){
		String result = controller.getDscDateTime();
		Logger.log("WiFi_GetDSCDateTime str:" + result);
    	return result;
    }

    public boolean isSupportedAt(int code){
    	return controller.isSupportedAt(code);
    }
    
    public boolean isSupportedMode(int code){
    	return controller.isSupportedMode(code);
    }

    public boolean isSupportedSize(int code){
    	return controller.isSupportedSize(code);
    }

    public boolean isSupportedFormat(int code){
    	return controller.isSupportedFormat(code);
    }
    
    public boolean startLiveView(){
    	return controller.startLiveView();
    }
    
    public boolean stopLiveView(){
    	return controller.stopLiveView();
    }
    
    public boolean isSupportedQuality(int code){
    	return controller.isSupportedQuality(code);
    }

    public boolean isSupportedZoom(int code){
    	return controller.isSupportedZoom(code);
    }

    public boolean isSupportedFocus(int code){
    	return controller.isSupportedFocus(code);
    }
    
    public boolean isSupportedShutter(int code){
    	return controller.isSupportedShutter(code);
    }
    
    public boolean isSupportedWhiteBalance(int code){
    	return controller.isSupportedWhiteBalance(code);
    }
    
    public boolean isSupportedIso(int code){
    	return controller.isSupportedIso(code);
    }
    
    public boolean isSupportedExposure(int code){
    	return controller.isSupportedExposure(code);
    }
    
    public boolean isSupportedFlash(int code){
    	return controller.isSupportedFlash(code);
    }
    
    public boolean isSupportedMeter(int code){
    	return controller.isSupportedMeter(code);
    }

    public boolean isSupportedDrive(int code){
    	return controller.isSupportedDrive(code);
    }
    
    public boolean isSupportedAutoFocus(int code){
    	return controller.isSupportedAutoFocus(code);
    }
    
    public boolean isSupportedPriority(int code){
    	return controller.isSupportedPriority(code);
    }

    public boolean isSupportedColor(int code){
    	return controller.isSupportedColor(code);
    }
    
    public boolean isSupportedSelfTimer(int code){
    	return controller.isSupportedSelfTimer(code);
    }

    public boolean isSupportedEffect(int code){
    	return controller.isSupportedEffect(code);
    }
    
    public int getFrameCount(){
    	return controller.getFrameCount();
    }
    
    
	public int getRecordCount(){
		return controller.getRecordCount();
	}

	public int getPhotoCount(){
		return controller.getPhotoCount();
	}

	public int getVideoCount(){
		return controller.getVideoCount();
	}

	public int getBatteryLevel(){
		return controller.getBatteryLevel();
	}

	public int getStorageLevel(){
		return controller.getStorageLevel();
	}

	public int getImageQuality(){
		return controller.getImageQuality();
	}

	public int getImageSize(){
		return controller.getImageSize();
	}

	public int getExposureMode(){
		return controller.getExposureMode();
	}

	public int getFocusMode(){
		return controller.getFocusMode();
	}

	public int[] getHandleList(){
		return controller.getHandleList();
	}

	public int getDirectoryCount(){
		return controller.getDirectoryCount();
	}

	public int getObjectType(){
		return controller.getObjectType();
	}

	public int getParentHandle(){
		return controller.getParentHandle();
	}

	public int getStorageId(){
		return controller.getStorageId();
	}

	public int getProtectionStatus(){
		return controller.getProtectionStatus();
	}

	public int getAssociationType(){
		return controller.getAssociationType();
	}

	public int getThumbnailSize(){
		return controller.getThumbnailSize();
	}

	public int getObjectSize(){
		return controller.getObjectSize();
	}

	public int getCaptureDate(){
		return controller.getCaptureDate();
	}

	public int getModifiedDate(){
		return controller.getModifiedDate();
	}

	public int getFirstHandle(){
		int[] handles = controller.getHandleList();
		return (handles != null) ? handles[0] : (-1);
	}
	
	public int getLastError(){
		return controller.getLastError();
	}
	
	public int getTransferProgress(){
		return controller.getTransferProgress();
	}
	
	public int getTransferTotal(){
		return controller.getTransferTotal();
	}
	
	public int getDeviceStatus(){
		return controller.getDeviceStatus();
	}
	
	public int getDeviceMode(){
		return controller.getDeviceMode();
	}
	
	public IntPair getGeoInfo(){
		
		IntPair info = null;
	
		if(controller.hasGeoInfo()){
			info = new IntPair();
			info.first = controller.params.geoFirst;
			info.second = controller.params.geoSecond;
		}
	
		return info;
	}

	public ObjectInfo getExifInfo(){
		
		ObjectInfo info = null;
	
		if(controller.isRecordingActive()){
			info = new ObjectInfo();
			info.handle = controller.params.exifHandle;
			info.associationType = controller.params.exifAssociationType;
			info.sequence = controller.params.exifSequence;
			info.parentHandle = controller.params.exifParentHandle;
			info.compressedSize = controller.params.exifCompressedSize;
			info.captureDate = controller.params.exifCaptureDate;
			info.flags = controller.params.exifFlags;
			info.protectionStatus = controller.params.exifProtectionStatus;
			info.thumbSize = controller.params.exifThumbSize;
		}
	
		return info;
	}
	
	public int getExifFocal(){
		int result = -1;
		
		ObjectInfo info = getExifInfo();
		if(info != null){
			result = (int)info.flags;
		}
		
		return result;
	}
	
	public int[] getDscPartInfo(){
	
		return controller.getDscPartInfo();	
	}
	
	
	public DeviceInfo getDscDateInfo(){
		
		return controller.getDscDateInfo();
	}
	
	public VersionInfo getReaderInfo(){
		
		return controller.getReaderInfo();
	}
	
	
	public TransferState getDeviceInfo()
	{
		return controller.getDeviceInfo();
	}

	
	public boolean isDscReady(){
		return controller.isDscReady();
	}
	
	
	public void resetDsc(){
		controller.resetDsc();
	}

	public void urgentCloseSocket(){

		controller.params.urgentClose = true;
		Logger.log("UrgentCloseSocket");
		
		if((controller.params.cmdSocket != null) && controller.params.cmdSocket.isConnected())
		{
			try {
				controller.params.cmdSocket.close();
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
	
	
	public boolean setSocketTimeout(int timeout){
		
		boolean result = false;
		
		if(controller.params.cmdSocket != null){
			
			try {
				controller.params.cmdSocket.setSoTimeout(timeout);
				controller.params.timeout = timeout;
				result = true;
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		else{
			Logger.log("WiFi_SetTimeout socket is null");
		}
		
		return result;
	}

	public boolean checkOrReconnect(){

    	boolean stat = true;

    	if(controller.params.rtspClient != null && controller.params.rtspClient.peekEvent() == 2){
    	    controller.session.disconnected = true;
    	    controller.checkDisconnect(controller.session.disconnected);
    		stat = false;
    	}
    	else{
    		stat = checkConnection();
    	}
    	
    	return stat;
	}

}
