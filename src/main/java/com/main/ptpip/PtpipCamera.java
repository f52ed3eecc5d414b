package com.main.ptpip;

import android.os.SystemClock;

import com.main.camera.data.DeviceInfo;
import com.main.camera.data.EventInfo;
import com.main.camera.data.ImageInfo;
import com.main.camera.data.ObjectProperties;
import com.main.camera.data.PacketBuffer;
import com.main.camera.data.SessionState;
import com.main.camera.data.TransferState;
import com.main.camera.data.VersionInfo;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PtpipCamera {
    private Runnable receiveLoopTask;
    public SessionState params = null;
    Runnable commandTask;
    Runnable modeTask;
    Runnable gpsTask;
    Runnable playbackTask;
    int objectHandle;
    long nowTime;
    public PtpIpClient session;
    public int targetHandle;
    Runnable captureTask;
    long startTime;

    PtpipCamera() {
        this.params = null;
        this.session = null;
        this.objectHandle = 0;
        this.targetHandle = 0;
        this.commandTask = new CaptureTask(this);
        this.receiveLoopTask = new EventListenerTask(this);
        this.modeTask = new ResponseWaitTask(this);
        this.playbackTask = new SendCommandTask(this);
        this.gpsTask = new GpsTask(this);
        this.captureTask = new ObjectHandleTask(this);
        resetState();
    }

    void resetState() {
        if (this.params == null) {
            this.params = new SessionState();
        }
        this.params.captureRunning = false;
        this.params.zoomPending = false;
        this.params.retryCount = 0;
        this.params.cardInserted = false;
        this.params.scanResult = false;
        this.params.apConnected = false;
        this.params.ipObtained = false;
        this.params.thumbPending = false;
        this.params.objectPending = false;
        this.params.infoPending = false;
        this.params.liveViewActive = false;
        this.params.recordingActive = false;
        this.params.previewReady = false;
        this.params.shutterHeld = false;
        this.params.commandSocket = null;
        this.params.eventSocket = null;
        this.params.commandState = (char) 0;
        this.params.modeState = (char) 0;
        this.params.gpsState = (char) 0;
        this.params.queueIndex = 0;
        this.params.queueCount = 0;
        this.params.queueBase = 0;
        this.params.flashValue = 1;
        this.params.playbackState = (char) 0;
        this.params.packetBuffer = new PacketBuffer();
        this.params.packetBuffer.data = null;
        this.params.packetBuffer.length = 0;
        this.params.folderCount = 0;
        this.params.objectCounts = null;
        this.params.directoryIndex = -1;
        this.params.objectIndex = -1;
        this.params.objectInfo = new ImageInfo();
        this.params.playbackCommand = (char) 0;
        this.params.folderHandles = null;
        this.params.objectHandles = null;
        this.params.gpsRecord = null;
        this.session = new PtpIpClient(this.params);
    }

    char getSendStep() {
        return this.params.commandState;
    }

    void setSendStep(char step) {
        this.params.commandState = step;
    }

    public void setObjectHandle(int handle) {
        this.objectHandle = handle;
    }

    boolean checkError(boolean have) {
        if (!have) {
            return false;
        }
        PtpIpClient.logDebug("checkException occur!!");
        setSendStep('\u00fa');
        setDownloadStep('\u00fa');
        setPlaybackStatus('\u00fa');
        setGpsStep('\u00ff');
        return true;
    }

    void runInitPtpip(char step, Socket socket) {
        setSendStep(step);
        PtpIpClient.logDebug("Send_Init_PTPIP_MSG msg:" + (int) step);
        // each step falls through into the next one while no error occurs
        switch (step) {
            case '\u0000':
                this.params.apConnected = false;
                this.params.ipObtained = false;
                PtpIpClient.logDebug("scan start");
                if (this.session.connectToSsid(this.params.wifiManager, this.params.ssid)) {
                    this.params.apConnected = true;
                }
                if (!checkError(this.session.error)) {
                    PtpIpClient.logDebug("WifiParam.APconnected: " + this.params.apConnected);
                    PtpIpClient.logDebug("scan stop");
                    PtpIpClient.logDebug("IP start");
                    if (this.session.updateLocalIp(this.params.wifiManager)) {
                        this.params.ipObtained = true;
                    }
                    if (!checkError(this.session.error)) {
                        PtpIpClient.logDebug("WifiParam.IPgot: " + this.params.ipObtained);
                        PtpIpClient.logDebug("IP end");
                        setSendStep('\u00fc');
                    }
                }
                return;
            case '\u0001':
                PtpIpClient.logDebug("initial ptp start");
                if (!checkError(this.session.error)) {
                    setSendStep('\u0002');
                } else {
                    return;
                }
            case '\u0002':
                this.params.commandSocket = this.session.openSocket(this.params.ipAddress, this.params.port);
                if (!checkError(this.session.error)) {
                    setSendStep('\u0003');
                } else {
                    return;
                }
            case '\u0003':
                this.session.initCommand(this.params.commandSocket);
                if (!checkError(this.session.error)) {
                    setSendStep('\u0004');
                } else {
                    return;
                }
            case '\u0004':
                this.params.eventSocket = this.session.openSocket(this.params.ipAddress, this.params.port);
                if (!checkError(this.session.error)) {
                    try {
                        this.params.eventSocket.setSoTimeout(8000);
                    } catch (SocketException e) {
                        this.session.error = true;
                        e.printStackTrace();
                    }
                    if (!checkError(this.session.error)) {
                        setSendStep('\u0005');
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case '\u0005':
                this.session.initEvent(this.params.eventSocket);
                this.params.receiveThread = new Thread(this.receiveLoopTask);
                this.params.receiveThread.start();
                if (!checkError(this.session.error)) {
                    setSendStep('\u0006');
                } else {
                    return;
                }
            case '\u0006':
                this.params.queueIndex = 0;
                this.params.queueCount = 1;
                this.session.openSession(this.params.commandSocket);
                if (!checkError(this.session.error)) {
                    setSendStep('\u00f9');
                } else {
                    return;
                }
            case '\u00f9':
                this.params.storageId = this.session.getStorageIds(this.params.commandSocket);
                if (!checkError(this.session.error)) {
                    ObjectProperties storageInfo = this.session.getStorageInfo(this.params.commandSocket, this.params.storageId);
                    if (!checkError(this.session.error)) {
                        if (storageInfo.getSetFlag == (char) 0) {
                            this.params.cardInserted = true;
                        } else {
                            this.params.cardInserted = false;
                        }
                        SystemClock.sleep(500);
                        setSendStep('\u00f0');
                    }
                }
                return;
            case '\u00ff':
                try {
                    if (this.params.commandSocket != null) {
                        if (this.params.commandSocket.isConnected()) {
                            this.session.closeSession(this.params.commandSocket);
                            this.params.commandSocket.close();
                        }
                        if (this.params.eventSocket != null && this.params.eventSocket.isConnected()) {
                            this.params.eventSocket.close();
                        }
                        SystemClock.sleep(1000);
                        if (!checkError(this.session.error)) {
                            setSendStep('\u00fe');
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    setSendStep('\u00fa');
                }
                return;
            case '\u00fb':
                PtpIpClient.logDebug("scan start");
                this.params.scanResult = this.session.scanForSsid(this.params.wifiManager, this.params.ssid);
                PtpIpClient.logDebug("scan stop");
                PtpIpClient.logDebug("WifiParam.scanResult: " + this.params.scanResult);
                if (!checkError(this.session.error)) {
                    setSendStep('\u00fc');
                }
                return;
            default:
                return;
        }
    }

    char getDownloadStep() {
        return this.params.modeState;
    }

    void setDownloadStep(char step) {
        this.params.modeState = step;
    }

    void runDownloadStep(char step, Socket socket) {
        int i = 0;

        setDownloadStep(step);
        // each step falls through into the next one while no error occurs
        switch (step) {
            case '\u0001':
                this.session.changeCameraMode(this.params.commandSocket, 1);
                this.session.getDevicePropValue(this.params.commandSocket, 53668);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0002');
                } else {
                    return;
                }
            case '\u0002':
                this.session.getDevicePropValue(this.params.commandSocket, 53666);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0003');
                } else {
                    return;
                }
            case '\u0003':
                this.session.getDevicePropValue(this.params.commandSocket, 53341);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0004');
                } else {
                    return;
                }
            case '\u0004':
                this.session.startLiveView(this.params.commandSocket);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0005');
                } else {
                    return;
                }
            case '\u0005':
                this.startTime = SystemClock.elapsedRealtime();
                while (true) {
                    if (!this.session.deviceReady(this.params.commandSocket)) {
                        this.nowTime = SystemClock.elapsedRealtime();
                        if (this.nowTime - this.startTime > 5000) {
                            this.session.error = true;
                        }
                        if (checkError(this.session.error)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!checkError(this.session.error)) {
                    this.params.remoteCapturePending = false;
                    setDownloadStep('\u0006');
                } else {
                    return;
                }
            case '\u0006':
                this.session.getPreviewFrame(this.params.commandSocket, this.params.packetBuffer);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u000f');
                } else {
                    return;
                }
            case '\u000f':
                if (this.params.releasePending) {
                    setDownloadStep('P');
                } else if (this.params.captureRunning) {
                    setDownloadStep(' ');
                } else if (this.params.remoteCapturePending) {
                    setDownloadStep('\u0010');
                } else if (this.params.zoomPending) {
                    if (this.params.modeSecond == 1) {
                        setDownloadStep('0');
                    } else {
                        setDownloadStep('1');
                    }
                } else {
                    setDownloadStep('\u0006');
                }
                return;
            case '\u0010':
                this.session.endLiveView(this.params.commandSocket);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0011');
                } else {
                    return;
                }
            case '\u0011':
                this.startTime = SystemClock.elapsedRealtime();
                while (true) {
                    if (!this.session.deviceReady(this.params.commandSocket)) {
                        this.nowTime = SystemClock.elapsedRealtime();
                        if (this.nowTime - this.startTime > 5000) {
                            this.session.error = true;
                        }
                        if (checkError(this.session.error)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0012');
                } else {
                    return;
                }
            case '\u0012':
                this.session.changeCameraMode(this.params.commandSocket, 0);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0013');
                }
                return;
            case ' ':
                this.startTime = SystemClock.elapsedRealtime();
                while (!this.session.deviceReady(this.params.commandSocket)) {
                    this.nowTime = SystemClock.elapsedRealtime();
                    if (this.nowTime - this.startTime > 5000) {
                        this.session.error = true;
                    }
                    if (checkError(this.session.error)) {
                        break;
                    }
                }
                if (!checkError(this.session.error)) {
                    setDownloadStep('!');
                } else {
                    this.params.captureRunning = false;
                    return;
                }
            case '!':
                this.params.events.clear();
                if (!this.session.initiateCapture(this.params.commandSocket)) {
                    setDownloadStep('\u0006');
                    this.session.error = false;
                    this.params.captureRunning = false;
                    return;
                } else if (!checkError(this.session.error)) {
                    setDownloadStep('\"');
                } else {
                    this.params.captureRunning = false;
                    return;
                }
            case '\"':
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.startTime = SystemClock.elapsedRealtime();
                // runs until the camera reports CaptureComplete, the capture times out or an error is reported
                do {
                    SystemClock.sleep(200);
                    if (this.params.events.size() > 0 && this.params.events.remove(0).eventCode == 16397) {
                        break;
                    }
                    this.nowTime = SystemClock.elapsedRealtime();
                    PtpIpClient.logDebug("end-start: " + (this.nowTime - this.startTime));
                    if (this.nowTime - this.startTime > 12000) {
                        this.params.captureRunning = false;
                        break;
                    }
                } while (!checkError(this.session.error));
                if (!this.params.captureRunning) {
                    return;
                }
                this.params.captureRunning = false;
                if (checkError(this.session.error)) {
                    return;
                }
                this.params.storageId = this.session.getStorageIds(this.params.commandSocket);
                if (!checkError(this.session.error)) {
                    if (this.params.dcimHandle == -1) {
                        this.params.folderCount = this.session.getObjectHandles(this.params.commandSocket, this.params.storageId, 12289, -1);
                        if (checkError(this.session.error)) {
                            return;
                        }
                        for (int j = 0; j < this.params.folderCount; j++) {
                            this.params.dcimHandle = this.params.folderHandles[j];
                            this.session.getObjectInfo(this.params.commandSocket, this.params.dcimHandle);
                            if (!checkError(this.session.error)) {
                                if (this.params.objectInfo.filename.toUpperCase().equals("DCIM")) {
                                    PtpIpClient.logDebug("find DCIM folder handle:" + this.params.dcimHandle);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (checkError(this.session.error)) {
                            return;
                        }
                    }
                    this.params.folderCount = this.session.getObjectHandles(this.params.commandSocket, this.params.storageId, 12289, this.params.dcimHandle);
                    if (!checkError(this.session.error)) {
                        this.params.folderNames = new String[this.params.folderCount];
                        for (; i < this.params.folderCount; i++) {
                            this.session.getObjectInfo(this.params.commandSocket, this.params.folderHandles[i]);
                            if (!checkError(this.session.error)) {
                                this.params.folderNames[i] = this.params.objectInfo.filename;
                                PtpIpClient.logDebug("folderName: " + this.params.folderNames[i]);
                            } else {
                                return;
                            }
                        }
                        if (!checkError(this.session.error)) {
                            String folderName = this.params.folderNames[this.params.folderCount - 1];
                            if (!isPlainName(folderName)) {
                                this.session.error = true;
                                checkError(this.session.error);
                                return;
                            }
                            String path = new String("") + "/" + folderName + "/";
                            this.params.savePath += path;
                            if (!checkError(this.session.error)) {
                                this.params.objectCounts = new int[this.params.folderCount];
                                this.params.objectCounts[this.params.folderCount - 1] = this.session.getObjectHandlesInto(this.params.commandSocket, this.params.storageId, this.params.objectFormat, this.params.folderHandles[this.params.folderCount - 1], this.params.objectHandles);
                                if (!checkError(this.session.error)) {
                                    if (this.params.thumbPending) {
                                        setDownloadStep('#');
                                    } else if (this.params.objectPending) {
                                        setDownloadStep('%');
                                    } else {
                                        setDownloadStep('\u0006');
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case '#':
                this.session.getThumb(this.params.commandSocket, this.objectHandle, this.params.fileName, this.params.thumbPath);
                if (!checkError(this.session.error)) {
                    if (this.params.objectPending) {
                        setDownloadStep('%');
                    } else {
                        setDownloadStep('\u0006');
                    }
                }
                return;
            case '$':
                this.session.getNormalThumb(this.params.commandSocket, this.objectHandle, this.params.fileName, this.params.thumbPath);
                if (!checkError(this.session.error)) {
                    if (this.params.objectPending) {
                        setDownloadStep('%');
                    } else {
                        setDownloadStep('\u0006');
                    }
                }
                return;
            case '%':
                if (this.params.infoPending) {
                    this.session.getObjectInfo(this.params.commandSocket, this.objectHandle);
                    if (!checkError(this.session.error)) {
                        if (!isPlainName(this.params.objectInfo.filename)) {
                            this.session.error = true;
                            checkError(this.session.error);
                            return;
                        }
                        this.params.fileName = this.params.objectInfo.filename;
                    } else {
                        return;
                    }
                }
                this.session.getObject(this.params.commandSocket, this.objectHandle, this.params.fileName, this.params.savePath);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0006');
                }
                return;
            case '0':
            case '1':
                this.session.zoomControl(this.params.commandSocket, this.params.modeFirst, this.params.modeSecond);
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0006');
                }
                return;
            case 'P':
                this.session.setDeviceProp20492(this.params.commandSocket, this.params.propertyValue);
                this.params.releasePending = false;
                if (!checkError(this.session.error)) {
                    setDownloadStep('\u0006');
                }
                return;
            default:
                return;
        }
    }

    private static boolean isPlainName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\u0000') < 0;
    }

    char getPlaybackStatus() {
        PtpIpClient.logDebug("Set_Playback_Status:" + (int) this.params.playbackState);
        return this.params.playbackState;
    }

    public void requestPartialStop() {
        this.params.abortRequested = true;
    }

    public void cancelPartialDownload() {
        this.session.deletePartialObject(this.params.fileName, this.params.savePath);
    }

    void setPlaybackStatus(char step) {
        PtpIpClient.logDebug("Set_Playback_Status:" + (int) step);
        this.params.playbackState = step;
    }

    void runPlaybackStep(char step, Socket socket) {
        int i = 0;
        setPlaybackStatus(step);
        PtpIpClient.logDebug("Send_Playback_MSG:" + (int) step);
        // some steps fall through into the next one while no error occurs
        switch (step) {
            case '\u0001':
                this.params.storageId = this.session.getStorageIds(this.params.commandSocket);
                PtpIpClient.logDebug("WifiParam.DCIMHandle:" + this.params.dcimHandle);
                if (this.params.dcimHandle == -1) {
                    this.params.folderCount = this.session.getObjectHandles(this.params.commandSocket, this.params.storageId, 12289, -1);
                    for (int j = 0; j < this.params.folderCount; j++) {
                        this.params.dcimHandle = this.params.folderHandles[j];
                        this.session.getObjectInfo(this.params.commandSocket, this.params.dcimHandle);
                        if (!checkError(this.session.error)) {
                            PtpIpClient.logDebug("folder name:" + this.params.objectInfo.filename);
                            if (this.params.objectInfo.filename.toUpperCase().equals("DCIM")) {
                                PtpIpClient.logDebug("find DCIM folder handle:" + this.params.dcimHandle);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (checkError(this.session.error)) {
                        return;
                    }
                }
                this.params.folderCount = this.session.getObjectHandles(this.params.commandSocket, this.params.storageId, 12289, this.params.dcimHandle);
                if (!checkError(this.session.error)) {
                    this.params.folderNames = new String[this.params.folderCount];
                    for (int j = 0; j < this.params.folderCount; j++) {
                        this.session.getObjectInfo(this.params.commandSocket, this.params.folderHandles[j]);
                        if (!checkError(this.session.error)) {
                            this.params.folderNames[j] = this.params.objectInfo.filename;
                            PtpIpClient.logDebug("folderName: " + this.params.folderNames[j]);
                        } else {
                            return;
                        }
                    }
                    if (!checkError(this.session.error)) {
                        this.params.objectCounts = new int[this.params.folderCount];
                        PtpIpClient.logDebug("WifiParam.u32_PB_NumOfDir: " + this.params.folderCount);
                        setPlaybackStatus('\u0002');
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case '\u0002':
                while (i < this.params.folderCount) {
                    this.params.objectCounts[i] = this.session.getNumOfObject(this.params.commandSocket, this.params.storageId, this.params.objectFormat, this.params.folderHandles[i]);
                    PtpIpClient.logDebug("WifiParam.u32_PB_NumOfObjOfDirs[" + i + "]: " + this.params.objectCounts[i]);
                    if (!checkError(this.session.error)) {
                        i++;
                    } else {
                        return;
                    }
                }
                if (!checkError(this.session.error)) {
                    setPlaybackStatus('\u0003');
                }
                return;
            case '\u0010':
                this.params.objectCounts[this.params.directoryIndex] = this.session.getObjectHandlesInto(this.params.commandSocket, this.params.storageId, this.params.objectFormat, this.params.folderHandles[this.params.directoryIndex], this.params.objectHandles);
                if (!checkError(this.session.error)) {
                    setPlaybackStatus('\u0011');
                } else {
                    return;
                }
            case '\u0011':
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_STEP_1_SET_OBJECT_INDEX");
                this.objectHandle = this.params.objectHandles[this.params.objectIndex];
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_STEP_1_SET_OBJECT_INDEX ObjectHandle: " + this.objectHandle + " ObjIndex: " + this.params.objectIndex);
                setPlaybackStatus(this.params.playbackCommand);
                return;
            case '\u0012':
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_THUMB:" + this.objectHandle);
                this.session.getThumb(this.params.commandSocket, this.objectHandle, this.params.fileName, this.params.thumbPath);
                if (!checkError(this.session.error)) {
                    if (this.session.responseError) {
                        setPlaybackStatus('\u0018');
                        return;
                    } else {
                        setPlaybackStatus('\u0016');
                        return;
                    }
                } else {
                    return;
                }
            case '\u0013':
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_OBJECT:" + this.params.fileName);
                this.session.getObject(this.params.commandSocket, this.objectHandle, this.params.fileName, this.params.savePath);
                if (!checkError(this.session.error)) {
                    if (this.session.responseError) {
                        setPlaybackStatus('\u0018');
                        return;
                    } else {
                        setPlaybackStatus('\u0016');
                        return;
                    }
                } else {
                    return;
                }
            case '\u0014':
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_OBJECT_PARTIAL:" + this.params.fileName);
                this.params.partialOffset = 0;
                PtpIpClient.logDebug("OBJECT SIZE:" + this.params.objectInfo.imageSize);
                while (true) {
                    int re = this.session.getPartialObject(this.params.commandSocket, this.objectHandle, this.params.fileName, this.params.savePath, this.params.partialOffset, this.params.partialSize);
                    if (re == 0) {
                        break;
                    }
                    if (re == 1) {
                        this.params.partialOffset += this.params.partialSize;
                        if (this.params.partialOffset >= this.params.objectInfo.imageSize) {
                            PtpIpClient.logDebug("OBJECT SIZE JUST PartialSize multiple:" + this.params.partialOffset);
                            break;
                        }
                    } else if (re == 2) {
                        break;
                    }
                    if (this.params.abortRequested) {
                        this.params.abortRequested = false;
                        this.session.deletePartialObject(this.params.fileName, this.params.savePath);
                        break;
                    }
                }
                this.params.partialOffset = this.params.objectInfo.imageSize;
                if (!checkError(this.session.error)) {
                    if (this.session.responseError) {
                        setPlaybackStatus('\u0018');
                        return;
                    } else {
                        setPlaybackStatus('\u0016');
                        return;
                    }
                } else {
                    return;
                }
            case '\u0015':
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_INFO:" + this.objectHandle);
                this.session.getObjectInfo(this.params.commandSocket, this.objectHandle);
                PtpIpClient.logDebug("noThumbnialFlag:" + this.session.responseError);
                if (!checkError(this.session.error)) {
                    if (this.session.responseError) {
                        setPlaybackStatus('\u0018');
                        return;
                    } else {
                        PtpIpClient.logDebug("PTPIP_Playback_Status:PLAYBACK_DOWNLOAD_COMPLETE");
                        setPlaybackStatus('\u0016');
                        return;
                    }
                } else {
                    return;
                }
            case '\u0016':
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_COMPLETE");
                return;
            case '\u0017':
                PtpIpClient.logDebug("PLAYBACK_DOWNLOAD_NORMAL_THUMB:" + this.params.fileName);
                this.session.getNormalThumb(this.params.commandSocket, this.objectHandle, this.params.fileName, this.params.thumbPath);
                if (!checkError(this.session.error)) {
                    if (this.session.responseError) {
                        setPlaybackStatus('\u0018');
                        return;
                    } else {
                        setPlaybackStatus('\u0016');
                        return;
                    }
                } else {
                    return;
                }
            case '\u0018':
                PtpIpClient.logDebug("PLAYBACK_FILE_ERROR!");
                return;
            default:
                return;
        }
    }

    char getGpsStep() {
        return this.params.gpsState;
    }

    void setGpsStep(char step) {
        this.params.gpsState = step;
    }

    void runGpsStep(char step, Socket socket) {
        setGpsStep(step);
        PtpIpClient.logDebug("msg: " + (int) step);
        switch (step) {
            case '\u0000':
                PtpIpClient.logDebug("GPS_STEP_0_SEND_GPS_INFO");
                this.session.setDeviceSettings(this.params.commandSocket, this.params.gpsRecord, this.params.gpsCount);
                if (!checkError(this.session.error)) {
                    setGpsStep('\u0001');
                } else {
                    return;
                }
            case '\u0001':
                PtpIpClient.logDebug("GPS_STEP_1_SEND_COMPLETE");
                return;
            default:
                PtpIpClient.logDebug("unknown");
        }
    }

    public boolean sendFileChunk(ImageInfo info, byte[] data, int size) {
        boolean res = this.session.sendObjectInfo(this.params.commandSocket, info);
        checkError(this.session.error);
        if (res) {
            res = this.session.sendObject(this.params.commandSocket, data, size);
            checkError(this.session.error);
        }
        return res;
    }

    public boolean startMovieRecording() {
        return this.session.initiateRecordRecInMedia(this.params.commandSocket);
    }

    public boolean waitTerminateRecord() {
        this.params.events.clear();
        this.objectHandle = -1;
        boolean res = this.session.terminateRecordRecInMedia(this.params.commandSocket);
        if (!res) {
            return res;
        }
        for (int waitCount = 0; waitCount <= 100; waitCount++) {
            if (this.params.events.size() > 0) {
                EventInfo evt = (EventInfo) this.params.events.get(0);
                if (evt.eventCode == 16386) {
                    this.objectHandle = evt.eventParam;
                    this.targetHandle = evt.eventParam;
                    PtpIpClient.logDebug("tarObjHandle :" + this.targetHandle);
                    this.params.events.remove(0);
                } else if (evt.eventCode == 16397) {
                    this.params.events.remove(0);
                    if (this.objectHandle == -1) {
                        PtpIpClient.logDebug("targetObjectHandle error!!");
                        return false;
                    }
                    return res;
                } else {
                    this.params.events.remove(0);
                }
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        this.objectHandle = -1;
        PtpIpClient.logDebug("TerminateRecord time out!!");
        return false;
    }

    public boolean setZoom(int speed) {
        boolean res = false;
        this.params.events.clear();
        if (speed > 0) {
            res = this.session.zoomControl(this.params.commandSocket, 0, speed);
        } else if (speed < 0) {
            res = this.session.zoomControl(this.params.commandSocket, Math.abs(speed), 0);
        } else if (speed == 0) {
            return true;
        }
        if (res) {
            PtpIpClient.logDebug("Set_Zoom get event");
            int j = 0;
            while (!checkError(this.session.error) && (j * 500 <= this.params.zoomTimeout || this.params.zoomTimeout == 0)) {
                if (this.params.events.size() <= 0) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (((EventInfo) this.params.events.get(0)).eventCode == 51713) {
                    PtpIpClient.logDebug("get zoom event complete");
                    this.params.events.remove(0);
                    return res;
                } else {
                    this.params.events.remove(0);
                }
                j++;
            }
            res = false;
        }
        return res;
    }

    public boolean setDateTime() {
        String str = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
        PtpIpClient.logDebug("Set_DSC_DateTime str:" + str);
        boolean bRet = false;
        try {
            bRet = this.session.setDscDateTime(this.params.commandSocket, str);
        } catch (IOException e) {
            e.printStackTrace();
            PtpIpClient.logDebug(e.getMessage());
        }
        return bRet;
    }

    public boolean setImageSize(String str) {
        PtpIpClient.logDebug("Set_DSC_ImageSize str:" + str);
        boolean bRet = false;
        try {
            bRet = this.session.setImageSize(this.params.commandSocket, str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bRet;
    }

    public String getImageSize() {
        return this.session.getImageSize(this.params.commandSocket);
    }

    public String getDscDateTime() {
        return this.session.getDscDateTime(this.params.commandSocket);
    }

    public boolean setExposureBias(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_ExposureBias option:" + nIndex);
        return this.session.setDeviceProp20496(this.params.commandSocket, nIndex);
    }

    public boolean setTimerMode(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_TimerMode option:" + nIndex);
        return this.session.setDeviceProp55860(this.params.commandSocket, nIndex);
    }

    public boolean setFlashMode(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_FlashMode option:" + nIndex);
        return this.session.setDeviceProp20492(this.params.commandSocket, nIndex);
    }

    public boolean setWhiteBalanceMode(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_WhiteBalanceMode option:" + nIndex);
        return this.session.setDeviceProp20485(this.params.commandSocket, nIndex);
    }

    public boolean startLiveView() {
        PtpIpClient.logDebug("Send_PTPIPStartLiveView ");
        return this.session.startPtpipLiveView(this.params.commandSocket);
    }

    public boolean stopLiveView() {
        PtpIpClient.logDebug("Send_PTPIPStopLiveView ");
        return this.session.stopPtpipLiveView(this.params.commandSocket);
    }

    public boolean setVideoQuality(int videoQuality) {
        PtpIpClient.logDebug("Set_DSC_VideoQuality option:" + videoQuality);
        return this.session.setDeviceProp55827(this.params.commandSocket, videoQuality);
    }

    public boolean setRemoteControlMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_RemoteControlMode option:" + mode);
        return this.session.setDeviceProp55842(this.params.commandSocket, mode);
    }

    public boolean setFunctionalMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_FunctionalMode option:" + mode);
        return this.session.setDeviceProp20482(this.params.commandSocket, mode);
    }

    public boolean setFocusMode(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_FocusMode option:" + nIndex);
        return this.session.setDeviceProp20490(this.params.commandSocket, nIndex);
    }

    public boolean setAFAreaMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_AFAreaMode option:" + mode);
        return this.session.setDeviceProp55843(this.params.commandSocket, mode);
    }

    public boolean setAFLampMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_AFLampMode option:" + mode);
        return this.session.setDeviceProp55844(this.params.commandSocket, mode);
    }

    public boolean setContinuousAFMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_ContinuousAFMode option:" + mode);
        return this.session.setDeviceProp55845(this.params.commandSocket, mode);
    }

    public boolean setDateStampMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_DateStampMode option:" + mode);
        return this.session.setDeviceProp55846(this.params.commandSocket, mode);
    }

    public boolean setDigitalZoomMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_DigitalZoomMode option:" + mode);
        return this.session.setDeviceProp55847(this.params.commandSocket, mode);
    }

    public boolean setStabilizerMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_StabilizerMode option:" + mode);
        return this.session.setDeviceProp55849(this.params.commandSocket, mode);
    }

    public boolean setWindCutMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_WindCutMode option:" + mode);
        return this.session.setDeviceProp55851(this.params.commandSocket, mode);
    }

    public boolean setQualityMode(int mode) {
        PtpIpClient.logDebug("Set_DSC_QualityMode option:" + mode);
        return this.session.setDeviceProp55857(this.params.commandSocket, mode);
    }

    public boolean setIsoMode(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_ISOMode option:" + nIndex);
        return this.session.setDeviceProp55858(this.params.commandSocket, nIndex);
    }

    public boolean setMaxIsoMode(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_MaxISOMode option:" + nIndex);
        return this.session.setDeviceProp55859(this.params.commandSocket, nIndex);
    }

    public boolean setMeteringMode(int nIndex) {
        PtpIpClient.logDebug("Set_DSC_MeteringMode option:" + nIndex);
        return this.session.setDeviceProp20491(this.params.commandSocket, nIndex);
    }

    public int getAperture() {
        this.params.aperture = (byte) this.session.getDeviceProp20481(this.params.commandSocket);
        if (checkError(this.session.error)) {
            return -1;
        }
        return (int) this.params.aperture;
    }

    public int getShutterSpeed() {
        this.params.shutterSpeed = this.session.getDeviceProp20487(this.params.commandSocket);
        if (checkError(this.session.error)) {
            return -1;
        }
        return (int) this.params.shutterSpeed;
    }

    public int getExposureValue() {
        int level = this.session.getDeviceProp20496(this.params.commandSocket);
        this.params.exposureValue = level;
        if (checkError(this.session.error)) {
            return -10;
        }
        return level;
    }

    public int getFlashValue() {
        int value = this.session.getDeviceProp20492(this.params.commandSocket);
        this.params.flashValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getVideoQualityValue() {
        int value = this.session.getDeviceProp55827(this.params.commandSocket);
        this.params.videoQualityValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getWhiteBalanceValue() {
        int value = this.session.getDeviceProp20485(this.params.commandSocket);
        this.params.whiteBalanceValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getFunctionalValue() {
        int value = this.session.getDeviceProp20482(this.params.commandSocket);
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getFocusModeValue() {
        int value = this.session.getDeviceProp20490(this.params.commandSocket);
        this.params.focusModeValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getMeteringValue() {
        int value = this.session.getDeviceProp20491(this.params.commandSocket);
        this.params.meteringValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getFreeSpace() {
        int space = (int) this.session.getDeviceProp20488(this.params.commandSocket);
        if (checkError(this.session.error)) {
            return -1;
        }
        return space;
    }

    public int[] getZoomLimits() {
        int size = this.session.getDeviceProp55825(this.params.commandSocket);
        this.params.opticalZoomMax = 0xffff & size;
        this.params.digitalZoomMax = size >> 16;
        if (checkError(this.session.error)) {
            return null;
        }
        return new int[]{this.params.opticalZoomMax, this.params.digitalZoomMax};
    }

    public int getDeviceProp55848() {
        int value = this.session.getDeviceProp55848(this.params.commandSocket);
        this.params.deviceProp55848 = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getQualityValue() {
        int value = this.session.getDeviceProp55857(this.params.commandSocket);
        this.params.qualityValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getIsoValue() {
        int value = this.session.getDeviceProp55858(this.params.commandSocket);
        this.params.isoValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getMaxIsoValue() {
        int value = this.session.getDeviceProp55859(this.params.commandSocket);
        this.params.maxIsoValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getAFAreaValue() {
        int value = this.session.getDeviceProp55843(this.params.commandSocket);
        this.params.afAreaValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getAFLampValue() {
        int value = this.session.getDeviceProp55844(this.params.commandSocket);
        this.params.afLampValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getDigitalZoomValue() {
        int value = this.session.getDeviceProp55847(this.params.commandSocket);
        this.params.digitalZoomValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getDateStampValue() {
        int value = this.session.getDeviceProp55846(this.params.commandSocket);
        this.params.dateStampValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getStabilizerValue() {
        int value = this.session.getDeviceProp55849(this.params.commandSocket);
        this.params.stabilizerValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getWindCutValue() {
        int value = this.session.getDeviceProp55851(this.params.commandSocket);
        this.params.windCutValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getContinuousAFValue() {
        int value = this.session.getDeviceProp55845(this.params.commandSocket);
        this.params.continuousAFValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getDeviceProp55841() {
        int value = this.session.getDeviceProp55841(this.params.commandSocket);
        this.params.deviceProp55841 = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getTimerValue() {
        int value = this.session.getDeviceProp55860(this.params.commandSocket);
        this.params.timerValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getDeviceProp55861() {
        int value = this.session.getDeviceProp55861(this.params.commandSocket);
        this.params.deviceProp55861 = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public int getFlashCoverValue() {
        int value = this.session.getFlashCover(this.params.commandSocket);
        this.params.flashCoverValue = value;
        if (checkError(this.session.error)) {
            return -1;
        }
        return value;
    }

    public boolean isDeviceParameterSet() {
        return this.session.getDeviceParameter(this.params.commandSocket);
    }

    public boolean isRecordingActive() {
        return this.session.getDeviceStatus(this.params.commandSocket);
    }

    public int[] getSupportedValues() {
        return this.session.getSelectObjectHandles(this.params.commandSocket);
    }

    public DeviceInfo getDeviceInfo() {
        return this.session.getDeviceInfo(this.params.commandSocket);
    }

    public VersionInfo getStorageInfo() {
        return this.session.getRtspInfo(this.params.commandSocket);
    }

    public TransferState getObjectInfo() {
        return this.session.getInitiateS1(this.params.commandSocket);
    }

    public boolean isFlashReady() {
        return this.session.setReleaseS1(this.params.commandSocket);
    }

    public void releaseAccess() {
        this.session.sendCancelDataTransfer(this.params.eventSocket);
    }
}
