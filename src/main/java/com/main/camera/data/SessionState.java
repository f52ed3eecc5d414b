/*
 * Holds all the values of one PTP/IP camera connection as public mutable fields with no methods,
 * so every user reads and writes them directly. The class does no locking of its own; only events
 * is wrapped so that each single list call is synchronized. Fields are grouped as connection and
 * sockets, step states and threads, handler message numbers, storage and objects, transfers,
 * capture and settings, device status, live view and GPS upload. Any field not set here starts at
 * the Java default: 0, false or null. So the sockets, streams, threads, handler, folder arrays and
 * gpsRecord are null until assigned.
 */
package com.main.camera.data;

import android.net.wifi.WifiManager;
import android.os.Handler;

import app.rtsp.client.RtspClient;
import com.main.ptpip.UdpStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

// state of one PTP/IP camera connection, shared by CameraClient, PtpipCamera, PtpIpClient and their tasks
public class SessionState {
    // connection
    public WifiManager wifiManager;
    public String ssid;
    public String password;
    public String phoneIp;
    public String hostName;
    public String ipAddress;
    public int port;
    public boolean apConnected;
    public boolean ipObtained;
    public boolean scanResult;
    public int retryCount;
    public String deviceName = "android camera";
    /**
     * A fresh random value for each new state. The dashes are removed from the 36-character UUID
     * text, leaving 32 hex digits, and the first 16 are kept. For example,
     * "123e4567-e89b-42d3-a456-426614174000" becomes "123e4567e89b42d3". guidBytes is a separate
     * field and is not derived from this here.
     */
    public String guid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    public byte[] guidBytes;
    public String serverGuid;
    public String logTag = "android camera";
    public Socket commandSocket;
    public Socket eventSocket;
    public boolean commandSocketOpen;
    public boolean eventSocketOpen;
    public DataOutputStream eventOutput;
    public DataInputStream eventInput;
    /**
     * An 8-byte array allocated together with the state, so it is not null at construction.
     */
    public byte[] eventPacket = new byte[8];
    public boolean probeAnswered;
    public int sessionId;
    /**
     * Starts at 1, while sessionId and transactionId start at 0 until they are assigned.
     */
    public int openSessionId = 1;
    public int transactionId;
    public byte[] commandBuffer = new byte[64];
    public CaptureInfo commandInfo = new CaptureInfo();
    public boolean hadDataPhase;
    public int timeout;
    public int zoomTimeout;
    public boolean urgentClose;

    // step machines (the states CameraClient polls) and their threads
    public char commandState;
    public char modeState;
    public char playbackState;
    public char playbackCommand;
    public char gpsState;
    public boolean working;
    public boolean waitingResponse;
    public boolean exitRequested;
    public Thread receiveThread;
    // the event listener adds while the camera's tasks read and remove
    public List<EventInfo> events = Collections.synchronizedList(new ArrayList<EventInfo>());
    public int queueIndex;
    public int queueCount;
    public int queueBase;

    // handler and the message numbers it is sent (-1: none)
    public Handler handler;
    public int maxBytes;
    public int eventMsgA = -1;
    public int eventMsgB = -1;
    public int eventMsgC = -1;
    public int eventMsgD = -1;
    public int eventMsgE = -1;
    public int eventMsgF = -1;
    public int eventMsgG = -1;

    // storage, folders and objects
    public int storageId;
    public boolean cardInserted;
    /**
     * Starts at -1 rather than 0, unlike storageId and the other int handles and counts here,
     * which start at 0.
     */
    public int dcimHandle = -1;
    public int folderCount;
    public int[] folderHandles;
    public String[] folderNames;
    public int[] objectCounts;
    public int[] objectHandles;
    public int directoryIndex;
    public int objectIndex;
    public int objectFormat;
    /**
     * Created with the state, so it is not null at construction, unlike packetBuffer and
     * gpsRecord, which start null.
     */
    public ImageInfo objectInfo = new ImageInfo();
    public int datasetVersion;
    public boolean thumbPending;
    public boolean objectPending;
    public boolean infoPending;

    // transfers: savePath and thumbPath are folders, fileName the file in them
    public String savePath = "";
    public String thumbPath = "";
    public String fileName;
    public String filePath;
    public byte[] fileData;
    public long partialOffset;
    public int partialSize;
    public boolean partialComplete;
    public boolean abortRequested;
    public int transferLimit;

    // capture, zoom and settings
    public boolean captureRunning;
    public boolean captureJpg;
    public boolean captureRaw;
    public boolean remoteCapturePending;
    public boolean zoomPending;
    public int modeFirst;
    public int modeSecond;
    public boolean releasePending;
    public int propertyValue;
    public boolean autoFlag;
    public boolean liveViewActive;
    public boolean recordingActive;
    public boolean previewReady;
    public boolean shutterHeld;
    public int flashValue;
    public int exposureValue;
    public int videoQualityValue;
    public int whiteBalanceValue;
    public int focusModeValue;
    public int meteringValue;
    public int opticalZoomMax;
    public int digitalZoomMax;
    public int deviceProp55848;
    public int qualityValue;
    public int isoValue;
    public int maxIsoValue;
    public int afAreaValue;
    public int afLampValue;
    public int digitalZoomValue;
    public int dateStampValue;
    public int stabilizerValue;
    public int windCutValue;
    public int continuousAFValue;
    public int deviceProp55841;
    public int timerValue;
    public int deviceProp55861;
    public int flashCoverValue;

    // device status (0x9A02) and device parameter (0x9A01)
    public int screenMode;
    public byte orientation;
    public int imageQuality;
    public int imageSize;
    public long aperture;
    public long shutterSpeed;
    public byte whiteBalance;
    public byte focusMode;
    public long exposureBias;
    public int deviceParameter;
    public int deviceType;

    // live view
    public PacketBuffer packetBuffer;
    public boolean frameReady;
    public int frameCount;
    public long lastFrameTime;
    public int lastFrameTimestamp;
    public int frameRequestTime;
    public int liveViewExposure;
    public char liveViewImageQuality;
    public UdpStream udpStream;
    public boolean useUdpStream;
    public RtspClient rtspClient;
    public boolean rtspRunning;

    // GPS upload
    public ExifInfo gpsRecord;
    public int gpsCount;
}
