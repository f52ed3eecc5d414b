/*
 * Drives a camera over Wi-Fi with a PTP/IP-style protocol on two TCP sockets. It brings up the
 * phone's Wi-Fi link, opens a command socket and an event socket, performs the init handshakes,
 * then runs request/response transactions for sessions, live view, capture, property get/set and
 * object download or upload. In every transaction a send method builds a little-endian packet
 * stamped with wifiParam.transactionId, and a receive method reads packets by length and type,
 * advances the id only when the reply echoes it, and judges the response code in
 * checkResponseCode. State is shared through the SessionState given to the constructor and this
 * object's sticky error flag. The command socket must be opened before the event socket,
 * initCommand must precede initEvent, and each command's reply must be read before the next
 * command is sent.
 */
package com.main.ptpip;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.main.codes.ProtocolCodes;
import com.main.camera.data.CaptureInfo;
import com.main.camera.data.DataPacket;
import com.main.camera.data.DeviceInfo;
import com.main.camera.data.ElementInfo;
import com.main.camera.data.EventInfo;
import com.main.camera.data.ExifInfo;
import com.main.camera.data.FrameBuffer;
import com.main.camera.data.ImageInfo;
import com.main.camera.data.ObjectProperties;
import com.main.camera.data.PacketBuffer;
import com.main.camera.data.ResponsePacket;
import com.main.camera.data.SessionState;
import com.main.camera.data.TimeInfo;
import com.main.camera.data.TransferState;
import com.main.camera.data.VersionInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * One instance serves one camera connection. Its methods do blocking socket and file I/O on the
 * caller's thread, except the heartbeat that startKeepAlive runs on a Timer thread.
 */
public class PtpIpClient {

  /**
   * Used only as the Android log tag in logDebug when no logWriter is set.
   */
  private static String cameraFolder = "android camera";

  /**
   * When non-null, logDebug sends lines here, each ending in CRLF, instead of to the Android log.
   * Nothing in this class flushes or closes it, so whoever sets it must do both.
   */
  public static FileWriter logWriter;
  /**
   * Gates every logDebug call; turning it off silences both the file and the Android log.
   */
  public static boolean logEnabled = true;
  /**
   * Sticky failure flag. I/O errors, bad lengths, wrong packet types and transaction id mismatches
   * set it, and nothing in this class clears it after construction. checkResponseCode returns
   * false while it is set, and most receive methods return early when it is set, so after one
   * failure most later transactions report failure until a caller resets it.
   */
  public boolean error = false;
  /**
   * Filled by checkResponseCode for the most recent response only. Each call clears all three
   * before setting the one that matches the code.
   */
  public boolean memoryFull = false;
  public boolean deviceBusy = false;
  public boolean responseError = false;

  /**
   * Timestamps from SystemClock.elapsedRealtime around one getPreviewFrame round trip.
   * recvGetObject and recvGetPartialObject also overwrite previewEndTime when they finish a data
   * phase.
   */
  long previewStartTime;
  long previewEndTime;
  /**
   * Rest of the 33 ms frame slot, computed in getPreviewFrame; zero or negative means no sleep.
   */
  long frameDelay;
  boolean previewFrameOk;
  public SessionState wifiParam = null;
  /**
   * Created at most once by startKeepAlive. The constructor leaves it null, so the first
   * startKeepAlive call schedules the heartbeat.
   */
  Timer keepAliveTimer = null;
  /**
   * Image byte count of the frame being read: the announced data length minus the 384 metadata
   * bytes.
   */
  int liveViewImageSize;
  int bufferSize;
  // two live view buffers used alternately
  byte[][] frameBuffers = new byte[2][512 * 120];
  /**
   * Index (0 or 1) of the frameBuffers slot that receives the next live view image.
   * recvPreviewFrame flips it after each frame, so a buffer handed out in PacketBuffer.data stays
   * intact only until the frame after next is read into it.
   */
  int frameIndex = 0;
  /**
   * Scratch buffer for live view headers and metadata. It is sized for the largest read, the
   * 384-byte metadata block, and every read in recvPreviewFrame overwrites it from offset 0.
   */
  byte[] header = new byte[384];
  /**
   * Created by the first recvPreviewFrame after openSocket clears inputOpened. Later frames reuse
   * it whatever socket they are given.
   */
  DataInputStream liveViewInput = null;
  boolean inputOpened = false;
  /**
   * File stream that survives across getPartialObject calls, so consecutive pieces append to one
   * file. It is closed and nulled when the last piece arrives, when a read fails, or in
   * deletePartialObject.
   */
  FileOutputStream partialOutput = null;
  /**
   * Temporary marker set when readResponsePacket or readResponsePacketWithData has consumed a data
   * phase. Both copy it into wifiParam.hadDataPhase and reset it before returning.
   */
  boolean multiPhase = false;
  /**
   * Output stream for command packets. It binds to the socket passed to the first
   * sendCommandPacket after openSocket clears outputOpened.
   */
  DataOutputStream streamOut = null;
  boolean outputOpened = false;
  boolean connected = false;
  Thread sendThread = null;
  int sendLength = 0;
  Socket commandSocket = null;
  DataOutputStream sendStream = null;
  private Runnable sendTask = new WriteTimeoutWatcher(this);

  /**
   * Shares the caller's SessionState, which carries ids, buffers, streams and parsed camera values
   * across every call. The timer starts null so that startKeepAlive creates it.
   */
  PtpIpClient(SessionState wifiParam) {
    this.wifiParam = wifiParam;
    keepAliveTimer = null;
    this.error = false;
  }

  /**
   * Turns Wi-Fi on if needed, starts a scan and reports whether the current scan results contain
   * the SSID, compared ignoring case. getScanResults returns the latest results the system holds,
   * so the scan started here may not be reflected yet, and a caller may need to call again.
   */
  public boolean scanForSsid(WifiManager wifiManager, String ssid) {
    waitForWifiEnabled(wifiManager);
    SystemClock.sleep(100L);
    wifiManager.startScan();
    List<ScanResult> scanResultList = wifiManager.getScanResults();
    if (null != scanResultList) {
      for (ScanResult result : scanResultList) {
        if (result.SSID.equalsIgnoreCase(ssid)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns true at once when the phone is already joined to the SSID. Android may report the SSID
   * wrapped in double quotes, so both forms are compared exactly, unlike the case-insensitive
   * match against scan results. Otherwise the first matching scan result goes to connectNetwork,
   * and a missing SSID gives false. Unlike scanForSsid, this method does not wait for Wi-Fi to be
   * enabled.
   */
  public boolean connectToSsid(WifiManager wifiManager, String ssid) {
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    if (null != wifiInfo && null != wifiInfo.getSSID()) {
      logDebug("SSID: " + wifiInfo.getSSID());
      if (wifiInfo.getSSID().equals(ssid) || wifiInfo.getSSID().equals("\"" + ssid + "\"")) {
        return true;
      }
    }
    SystemClock.sleep(100L);
    wifiManager.startScan();
    List<ScanResult> scanResultList = wifiManager.getScanResults();
    List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
    if (null != scanResultList) {
      for (ScanResult result : scanResultList) {
        if (result.SSID.equalsIgnoreCase(ssid)) {
          return connectNetwork(wifiManager, result, existingConfigs, ssid);
        }
      }
    }
    return false;
  }

  /**
   * Polls every 100 ms until the Wi-Fi state is enabled, asking the system to enable Wi-Fi only on
   * the first pass. There is no retry limit, so the caller's thread blocks for as long as Wi-Fi
   * stays off.
   */
  void waitForWifiEnabled(WifiManager wifiManager) {
    int connectRetry = 0;
    while (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
      if (connectRetry == 0) {
        wifiManager.setWifiEnabled(true);
      }
      SystemClock.sleep(100L);
      logDebug("wifi wait");
      connectRetry++;
    }
  }

  /**
   * Joins the scanned network as an open network, with no key management and no pairwise cipher.
   * If a saved configuration whose quoted SSID matches ignoring case exists, its network id is
   * reused and the new configuration is discarded; otherwise the new one is added. enableNetwork
   * is called with disableOthers true, so other saved networks are disabled while this one is
   * tried.
   */
  public boolean connectNetwork(WifiManager wifiManager, ScanResult result, List<WifiConfiguration> existingConfigs, String ssid) {
    boolean configNotFound = true;
    int id = 0;
    WifiConfiguration connectToWifi = new WifiConfiguration();
    connectToWifi.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    connectToWifi.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE);
    connectToWifi.BSSID = result.BSSID;
    // WifiConfiguration expects a plain-text SSID inside double quotes, and the saved-config
    // comparison below uses the same quoted form.
    connectToWifi.SSID = "\"" + result.SSID + "\"";
    connectToWifi.hiddenSSID = false;
    connectToWifi.status = WifiConfiguration.Status.ENABLED;
    connectToWifi.preSharedKey = null;
    for (WifiConfiguration config : existingConfigs) {
      if (config.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {
        id = config.networkId;
        logDebug("2");
        configNotFound = false;
        break;
      }
    }
    if (configNotFound) {
      id = wifiManager.addNetwork(connectToWifi);
    }
    return wifiManager.enableNetwork(id, true);
  }

  public boolean updateLocalIp(WifiManager wifiManager) {
    // getIpAddress packs the IPv4 address with the first dotted field in the lowest byte, so the
    // fields are taken from the low byte upward: 0x04030201 yields the fields 1, 2, 3 and 4 in
    // that order. A value of 0 means no address yet and leaves phoneIp unchanged.
    if (wifiManager.getConnectionInfo().getIpAddress() != 0) {
      wifiParam.phoneIp = (wifiManager.getConnectionInfo().getIpAddress() & 255) + "." + (wifiManager.getConnectionInfo().getIpAddress() >> 8 & 255) + "."
              + (wifiManager.getConnectionInfo().getIpAddress() >> 16 & 255) + "." + (wifiManager.getConnectionInfo().getIpAddress() >> 24 & 255);
      logDebug("phone_ip:" + wifiManager.getConnectionInfo().getIpAddress() + "\n" + wifiParam.phoneIp);
      return true;
    }
    return false;
  }

  /**
   * Connects a TCP socket to the camera and records it in wifiParam as the command or event
   * socket. It clears outputOpened and inputOpened, so the next sendCommandPacket and
   * recvPreviewFrame build new streams on the socket they are given. On a connect or socket option
   * failure it sets error and returns null without recording the socket.
   */
  public Socket openSocket(String cameraIp, int port) {
    this.outputOpened = false;
    this.inputOpened = false;
    Socket socket;
    try {
      socket = new Socket(cameraIp, port);
    } catch (UnknownHostException e) {
      e.printStackTrace();
      this.error = true;
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
      return null;
    }
    try {
      socket.setReceiveBufferSize(1048576);
      socket.setSendBufferSize(1024);
      // Nagle's algorithm is off, so each small command packet is sent at once instead of waiting
      // to be coalesced with later writes.
      socket.setTcpNoDelay(true);
      socket.setTrafficClass(0x8);
    } catch (SocketException e) {
      e.printStackTrace();
      this.error = true;
      return null;
    }
    logDebug("PTPIP_Socket start");
    SystemClock.sleep(100L);
    if (socket.isConnected()) {
      logDebug("PTP IP socket ok");
    }
    logDebug("PTPIP_Socket end");
    // the first socket opened is the command socket, the next one the event socket
    if (!wifiParam.commandSocketOpen) {
      wifiParam.commandSocketOpen = true;
      wifiParam.commandSocket = socket;
    } else {
      wifiParam.eventSocketOpen = true;
      wifiParam.eventSocket = socket;
    }
    return socket;
  }

  /**
   * First handshake, on the command socket. The acknowledgement fills wifiParam.sessionId and
   * serverGuid, and initEvent sends that sessionId, so this must succeed first.
   */
  public boolean initCommand(Socket socket) {
    this.sendInitCommandRequest(socket);
    return recvInitCommandAck(socket);
  }

  /**
   * Builds the init request: a 4-byte length, type 1, 16 GUID bytes at offset 8, then at offset 24
   * a count byte, the name in UTF-16LE, a 2-byte null and a 4-byte version. CODE_INT_A holds the
   * size of the count, name and null block, capped at 81 because writeName keeps at most 39
   * characters. Example: a 5-character name gives CODE_INT_A 13 and length 41, with characters at
   * 25 to 34, the null at 35 to 36 and the version at 37 to 40. CODE_INT_A is static, so this
   * value is global state.
   */
  void sendInitCommandRequest(Socket socket) {
    if (this.wifiParam.deviceName.length() > 39) {
      ProtocolCodes.CODE_INT_A = 81;
    } else {
      ProtocolCodes.CODE_INT_A = this.wifiParam.deviceName.length() * 2 + 3;
    }
    int length = ProtocolCodes.CODE_INT_A + 24 + 4;
    logDebug("androidName_SIZE:" + ProtocolCodes.CODE_INT_A + " length:" + length);
    byte[] bf = new byte[length];
    for (int i = 0; i < length; i++) {
      bf[i] = 0;
    }
    writeTypeField(bf, 1);
    // A GUID string takes precedence over guidBytes. Either way at most 16 characters or bytes are
    // copied, and a shorter one leaves the rest of offsets 8 to 23 zero.
    if (this.wifiParam.guid != null) {
      writeGuid(bf, this.wifiParam.guid);
    } else {
      writeGuidBytes(bf, wifiParam.guidBytes);
    }
    writeName(bf, this.wifiParam.deviceName);
    writeLengthField(bf, length);
    // protocol version after the name
    writeLong(bf, ProtocolCodes.CODE_INT_A + 24, 4, 1L);
    // Debug dump only: the GUID bytes, then the low byte of each name character.
    for (int i = 0; i < 16; i++) {
      logDebug("cameraguId : " + (char) bf[8 + i]);
    }
    for (int i = 25; i < length - 4; i += 2) {
      logDebug("cameraName : " + (char) bf[i]);
    }
    logDebug("Init cmd req out start");
    try {
      // A fresh DataOutputStream is used here instead of streamOut, so the handshake does not bind
      // the command stream that sendCommandPacket keeps.
      DataOutputStream steamOut = new DataOutputStream(socket.getOutputStream());
      steamOut.write(bf, 0, length);
      steamOut.flush();
    } catch (IOException e) {
      this.error = true;
      e.printStackTrace();
    }
    logDebug("Init cmd req out finished");
  }

  /**
   * Reads the acknowledgement. readLength fetches the 4-byte length into its own array,
   * readCmdType puts the type at bf[4..7] and readPayload fills bf from offset 8, so fields sit at
   * their packet offsets while bf[0..3] stays zero. A zero length, or an error flag already set,
   * returns false before anything else is read.
   */
  boolean recvInitCommandAck(Socket socket) {
    int callbackCode = 0;
    byte[] tempLength = new byte[4];
    char[] tmpName = new char[16];
    logDebug("Init cmd ack in start");
    int length = this.readLength(tempLength, socket);
    if (length == 0 || this.error) {
      return callbackCode != 0;
    }
    byte[] bf = new byte[length];
    for (int i = 4; i < length; i++) {
      bf[i] = 0;
    }
    int cmdType = this.readCmdType(bf, socket);
    this.readPayload(bf, length, socket);
    if (cmdType == 2) {
      // For type 2, the session id is the 4 bytes at offset 8, and the 16 bytes at 12 to 27 follow
      // as the server GUID.
      wifiParam.sessionId = (int) this.readLong(bf, 8, 4);
      logDebug("WifiParam.u32PTPIP_SessionID : " + wifiParam.sessionId);
      for (int i = 0; i < 16; i++) {
        // Each byte becomes one char, so serverGuid is a 16-character string of raw byte values,
        // not a hex rendering.
        tmpName[i] = (char) bf[i + 12];
      }
      wifiParam.serverGuid = String.valueOf(tmpName);
      Log.e(wifiParam.logTag, "WifiParam.ServerGUID : " + wifiParam.serverGuid);
      logDebug("Init cmd ack in finished");
      return true;
    }
    logBytes(bf, 0, length);
    logDebug("inital cmd fail! ");
    this.error = true;
    return callbackCode != 0;
  }

  /**
   * Event-socket handshake. It sends the session id obtained by initCommand and stores the event
   * socket's output and input streams in wifiParam for later event traffic.
   */
  public boolean initEvent(Socket socket) {
    this.sendInitEventRequest(socket);
    return recvInitEventAck(socket);
  }

  /**
   * Sends a 12-byte packet: length 12, type 3, then wifiParam.sessionId at offset 8. Only the
   * first 12 bytes of the 26-byte buffer are written to the socket. It also stamps
   * wifiParam.eventPacket with length 8 and type 13 and keeps the stream as wifiParam.eventOutput.
   */
  void sendInitEventRequest(Socket socket) {
    int length = 26;
    byte[] bf = new byte[length];
    for (int i = 0; i < length; i++) {
      bf[i] = 0;
    }
    writeLengthField(bf, 12);
    writeTypeField(bf, 3);
    writeLong(bf, 8, 4, wifiParam.sessionId);
    if (logEnabled)
      logDebug("Init evt req out start");
    try {
      DataOutputStream steamOut = new DataOutputStream(socket.getOutputStream());
      wifiParam.eventOutput = steamOut;
      writeLengthField(wifiParam.eventPacket, 8);
      writeTypeField(wifiParam.eventPacket, 13);
      steamOut.write(bf, 0, 12);
      steamOut.flush();
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
    if (logEnabled) {
      logDebug("Init evt req out finished");
    }
  }

  /**
   * Reads the length and the type of the acknowledgement; success is type 4. The event socket's
   * DataInputStream is saved in wifiParam.eventInput before the type is judged, so it is stored
   * even when the handshake fails. Unlike recvInitCommandAck, this method does not consult the
   * error flag.
   */
  boolean recvInitEventAck(Socket socket) {
    boolean callbackCode = false;
    byte[] tmpLength = new byte[4];
    logDebug("Init cmd ack in start");
    int length = this.readLength(tmpLength, socket);
    if (length == 0) {
      return callbackCode;
    }
    byte[] bf = new byte[length];
    for (int i = 4; i < length; i++) {
      bf[i] = 0;
    }
    int cmdType = this.readCmdType(bf, socket);
    try {
      DataInputStream steamIn = new DataInputStream(socket.getInputStream());
      wifiParam.eventInput = steamIn;
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (cmdType == 4) {
      logDebug("Init evt ack in finished");
      return true;
    }
    logBytes(bf, 0, length);
    logDebug("inital event fail! ");
    this.error = true;
    return callbackCode;
  }

  /**
   * Schedules HeartbeatTask on a Timer thread right away and then every 5000 ms. The null check
   * makes repeated calls no-ops, so one client never runs two heartbeat timers. The task runs on
   * the timer's own thread, concurrently with the caller's socket work.
   */
  public void startKeepAlive(Socket socket) {
    if (this.keepAliveTimer == null) {
      this.keepAliveTimer = new Timer();
      this.keepAliveTimer.scheduleAtFixedRate(new HeartbeatTask(this, socket), 0L, 5000L);
    }
  }

  public boolean openSession(Socket socket) {
    this.sendOpenSession(socket);
    return recvOpenSessionAck(socket);
  }

  /**
   * Sends operation 0x1002 with wifiParam.openSessionId as its one parameter. The current
   * transactionId is stamped here, and recvOpenSessionAck advances it only if the reply echoes it.
   */
  void sendOpenSession(Socket socket) {
    logDebug("Open session out start");
    this.sendCommand(socket, (char) 0x1002, 1, 1, this.wifiParam.openSessionId, 0, 0);
    logDebug("Open session out finished");
  }

  boolean recvOpenSessionAck(Socket socket) {
    logDebug("Open session ack in start");
    return recvResponse(socket);
  }

  public boolean closeSession(Socket socket) {
    this.sendCloseSession(socket);
    return recvCloseSessionAck(socket);
  }

  /**
   * Sends operation 0x1003 with no parameters. It is answered by a plain response, read through
   * recvResponse like the other single-packet replies.
   */
  void sendCloseSession(Socket socket) {
    logDebug("Close session out start");
    this.sendCommand(socket, (char) 0x1003, 1, 0, 0, 0, 0);
    logDebug("Close session out finished");
  }

  boolean recvCloseSessionAck(Socket socket) {
    logDebug("Close session ack in finished");
    return recvResponse(socket);
  }

  public DeviceInfo getDeviceInfo(Socket socket) {
    this.sendGetDeviceInfo(socket);
    return this.recvGetDeviceInfo(socket);
  }

  void sendGetDeviceInfo(Socket socket) {
    logDebug("SendGetDeviceInfo start");
    this.sendCommand(socket, (char) 0x1001, 1, 0, 0, 0, 0);
    logDebug("SendGetDeviceInfo finished");
  }

  DeviceInfo recvGetDeviceInfo(Socket socket) {
    logDebug("RecvGetDeviceInfo start");
    if (!this.readResponsePacket(socket, new ResponsePacket())) {
      this.error = true;
    }
    return null;
  }

  public VersionInfo getRtspInfo(Socket socket) {
    this.sendGetRtspInfo(socket);
    return this.recvGetRtspInfo(socket);
  }

  void sendGetRtspInfo(Socket socket) {
    logDebug("SendGetRtspInfo start");
    this.sendCommand(socket, (char) 0x9001, 1, 0, 0, 0, 0);
    logDebug("SendGetRtspInfo finished");
  }

  /**
   * Uses readResponsePacketWithData because the values come back as response parameters after
   * offset 14: frameBytes[0..3], [4..7] and [8..11] become major, minor and revision. Each value
   * is read only when frameBytes is long enough to hold it; otherwise that field is left unset and
   * the gap is only logged. On a failed exchange it returns null and sets error.
   */
  VersionInfo recvGetRtspInfo(Socket socket) {
    logDebug("RecvGetRtspInfo start");
    ResponsePacket response = new ResponsePacket();
    FrameBuffer frame = new FrameBuffer();
    VersionInfo rtspInfo = null;
    if (this.readResponsePacketWithData(socket, response, frame)) {
      rtspInfo = new VersionInfo();
      if (frame.frameBytes.length > 3) {
        rtspInfo.major = (int) this.readLong(frame.frameBytes, 0, 4);
      } else {
        logDebug("read EncodeType error!");
      }
      if (frame.frameBytes.length > 7) {
        rtspInfo.minor = (int) this.readLong(frame.frameBytes, 4, 4);
      } else {
        logDebug("read width error!");
      }
      if (frame.frameBytes.length > 11) {
        rtspInfo.revision = (int) this.readLong(frame.frameBytes, 8, 4);
      } else {
        logDebug("read height error!");
      }
      logDebug("RtspInfo: " + rtspInfo.major + " " + rtspInfo.minor + " " + rtspInfo.revision);
    } else {
      this.error = true;
    }
    return rtspInfo;
  }

  public int[] getSelectObjectHandles(Socket socket) {
    this.sendGetSelectObjectHandles(socket);
    return this.recvGetSelectObjectHandles(socket);
  }

  void sendGetSelectObjectHandles(Socket socket) {
    logDebug("SendGetSelectObjectHandle start");
    this.sendCommand(socket, (char) 0x9021, 1, 0, 0, 0, 0);
    logDebug("SendGetSelectObjectHandle finished");
  }

  /**
   * The data payload is a 4-byte count followed by that many 4-byte handles. For example, a count
   * of 2 yields the handles at offsets 4 and 8. On a failed exchange it returns null and sets
   * error.
   */
  int[] recvGetSelectObjectHandles(Socket socket) {
    logDebug("RecvGetSelectObjectHandle in start");
    ResponsePacket response = new ResponsePacket();
    int[] select = null;
    if (this.readResponsePacket(socket, response)) {
      int objectHandledNum = (int) this.readLong(response.payload, 0, 4);
      logDebug("numOfelements : " + objectHandledNum);
      select = new int[objectHandledNum];
      for (int i = 0; i < objectHandledNum; ++i) {
        select[i] = (int) this.readLong(response.payload, 4 + i * 4, 4);
        logDebug("objectHandles[" + i + "]: " + select[i]);
      }
    } else {
      this.error = true;
    }
    return select;
  }

  public TransferState getInitiateS1(Socket socket) {
    this.sendSetInitiateS1(socket);
    return this.recvSetInitiateS1(socket);
  }

  void sendSetInitiateS1(Socket socket) {
    logDebug("SendSetInitiateS1 start");
    this.sendCommand(socket, (char) 0x9011, 1, 0, 0, 0, 0);
    logDebug("SendSetInitiateS1 finished");
  }

  /**
   * Parses the reply into a TransferState. When the response code set memoryFull, the payload is
   * not parsed and only completed is set. Otherwise, a payload longer than 14 bytes gives progress
   * from offset 0, total from offset 10 and errorCode from offset 12. progress then serves as the
   * number of 10-byte entries starting at offset 14, each holding five 2-byte values: with
   * progress 2, the entries span 14 to 23 and 24 to 33. On a failed exchange it returns null and
   * sets error.
   */
  TransferState recvSetInitiateS1(Socket socket) {
    logDebug("RecvSetInitiateS1 in start");
    ResponsePacket response = new ResponsePacket();
    TransferState trfs1 = null;
    if (this.readResponsePacket(socket, response)) {
      trfs1 = new TransferState();
      if (response.payload != null) {
        if (this.memoryFull) {
          logDebug("capture memory full");
          trfs1.completed = true;
        } else {
          logDebug("RecvSetInitiateS1 length:" + response.payload.length);
          if (response.payload.length > 14) {
            trfs1.progress = (int) this.readLong(response.payload, 0, 4);
            logDebug("numOfelements : " + trfs1.progress);
            trfs1.total = (int) this.readLong(response.payload, 10, 2);
            trfs1.errorCode = (int) this.readLong(response.payload, 12, 2);
          }
          // entries of 10 bytes each start at offset 14
          if (response.payload.length >= trfs1.progress * 10 + 4) {
            logDebug("numOfelements : " + trfs1.progress);
            trfs1.pendingItems = new ArrayList<ElementInfo>();
            for (int i = 0; i < trfs1.progress; ++i) {
              ElementInfo eleme = new ElementInfo();
              eleme.x = (int) this.readLong(response.payload, 14 + i * 10, 2);
              eleme.y = (int) this.readLong(response.payload, 16 + i * 10, 2);
              eleme.width = (int) this.readLong(response.payload, 18 + i * 10, 2);
              eleme.height = (int) this.readLong(response.payload, 20 + i * 10, 2);
              eleme.status = (int) this.readLong(response.payload, 22 + i * 10, 2);
              trfs1.pendingItems.add(eleme);
            }
          }
        }
      } else {
        logDebug("sEndData.ucValue is null");
      }
    } else {
      this.error = true;
    }
    return trfs1;
  }

  boolean setReleaseS1(Socket socket) {
    logDebug("SetReleaseS1 cmd response in start");
    this.sendSetReleaseS1(socket);
    return this.recvSetReleaseS1(socket);
  }

  void sendSetReleaseS1(Socket socket) {
    logDebug("SendSetReleaseS1 cmd out start");
    this.sendCommand(socket, (char) 0x9012, 1, 0, 0, 0, 0);
    logDebug("SendSetReleaseS1 cmd out finished");
  }

  boolean recvSetReleaseS1(Socket socket) {
    logDebug("RecvSetReleaseS1 cmd response in start");
    return recvResponse(socket);
  }

  public int getStorageIds(Socket socket) {
    this.sendGetStorageIds(socket);
    return this.recvGetStorageIds(socket);
  }

  void sendGetStorageIds(Socket socket) {
    logDebug("get storage ids out start");
    this.sendCommand(socket, (char) 0x1004, 1, 0, 0, 0, 0);
    logDebug("get storage ids out finished");
  }

  /**
   * The payload is a 4-byte count followed by the ids. Only the first id, at offset 4, is
   * returned, whatever the count says. On failure it returns -1 and sets error.
   */
  int recvGetStorageIds(Socket socket) {
    logDebug("get storage ids in start");
    ResponsePacket response = new ResponsePacket();
    int storageId = -1;
    if (this.readResponsePacket(socket, response)) {
      logDebug("numOfelements : " + (int) this.readLong(response.payload, 0, 4));
      storageId = (int) this.readLong(response.payload, 4, 4);
      logDebug("storage ids: " + storageId);
    } else {
      this.error = true;
    }
    return storageId;
  }

  public ObjectProperties getStorageInfo(Socket socket, int storageId) {
    this.sendGetStorageInfo(socket, storageId);
    return recvGetStorageInfo(socket);
  }

  void sendGetStorageInfo(Socket socket, int storageId) {
    logDebug("SendGetStorageInfo out start");
    this.sendCommand(socket, (char) 0x1005, 1, 1, storageId, 0, 0);
    logDebug("SendGetStorageInfo out finished");
  }

  /**
   * Fixed-offset parse of the data phase: 2-byte values at 0, 2 and 4, 8-byte values at 6 and 14,
   * and a 4-byte value at 22, so the payload must hold at least 26 bytes. On a failed exchange it
   * returns null and sets error.
   */
  ObjectProperties recvGetStorageInfo(Socket socket) {
    logDebug("RecvGetStorageInfo in start");
    ObjectProperties storageInfo = new ObjectProperties();
    ResponsePacket response = new ResponsePacket();
    if (this.readResponsePacket(socket, response)) {
      storageInfo.dataTypeCode = (char) (int) this.readLong(response.payload, 0, 2);
      storageInfo.formFlag = (char) (int) this.readLong(response.payload, 2, 2);
      storageInfo.getSetFlag = (char) (int) this.readLong(response.payload, 4, 2);
      storageInfo.minimumValue = this.readLong(response.payload, 6, 8);
      storageInfo.maximumValue = this.readLong(response.payload, 14, 8);
      storageInfo.stepSize = (int) this.readLong(response.payload, 22, 4);

      logDebug("StorageType: " + storageInfo.dataTypeCode);
      logDebug("FilesystemType: " + storageInfo.formFlag);
      logDebug("AccessCapability: " + storageInfo.getSetFlag);
      logDebug("MaxCapacity: " + storageInfo.minimumValue);
      logDebug("FreeSpaceInBytes: " + storageInfo.maximumValue);
      logDebug("FreeSpaceInImages: " + storageInfo.stepSize);
    } else {
      this.error = true;
      storageInfo = null;
    }
    return storageInfo;
  }

  public boolean changeCameraMode(Socket socket, int cameraMode) {
    this.sendChangeCameraMode(socket, cameraMode);
    return this.recvChangeCameraMode(socket);
  }

  /**
   * Sends operation 0x9706 with cameraMode as its single parameter, passed through unchanged.
   */
  void sendChangeCameraMode(Socket socket, int cameraMode) {
    logDebug("ChangeCameraMode start");
    this.sendCommand(socket, (char) 0x9706, 1, 1, cameraMode, 0, 0);
    logDebug("ChangeCameraMode finished");
  }

  boolean recvChangeCameraMode(Socket socket) {
    logDebug("ChangeCameraMode in start");
    return this.recvResponse(socket);
  }

  public int getDevicePropValue(Socket socket, int property) {
    this.sendGetDevicePropValue(socket, property);
    return this.recvGetDevicePropValue(socket);
  }

  void sendGetDevicePropValue(Socket socket, int property) {
    logDebug("Get device prop value out start");
    this.sendCommand(socket, (char) 0x1015, 1, 1, property, 0, 0);
    logDebug("Get device prop value out finished");
  }

  /**
   * The whole data payload is read as one little-endian number of payloadLength bytes and then
   * cast to int: a 1-byte payload 0x05 gives 5, and a 2-byte payload 0x34 0x12 gives 0x1234. On
   * failure it returns -1 and sets error, so callers must check error to tell a failure from a
   * real value of -1.
   */
  int recvGetDevicePropValue(Socket socket) {
    logDebug("Get device prop value data phase in start");
    ResponsePacket response = new ResponsePacket();
    int value;
    if (this.readResponsePacket(socket, response)) {
      logDebug("prop value: " + (int) (byte) (int) this.readLong(response.payload, 0, (int) response.payloadLength));
      value = (int) this.readLong(response.payload, 0, (int) response.payloadLength);
    } else {
      this.error = true;
      value = -1;
    }
    return value;
  }

  public boolean startLiveView(Socket socket) {
    this.sendStartLiveView(socket);
    return this.recvStartLiveView(socket);
  }

  void sendStartLiveView(Socket socket) {
    logDebug("start live view cmd out start");
    this.sendCommand(socket, (char) 0x9710, 1, 0, 0, 0, 0);
    logDebug("start live view cmd out finished");
  }

  boolean recvStartLiveView(Socket socket) {
    logDebug("Start live view cmd response in start");
    return this.recvResponse(socket);
  }

  public boolean deviceReady(Socket socket) {
    this.sendDeviceReady(socket);
    return this.recvDeviceReady(socket);
  }

  void sendDeviceReady(Socket socket) {
    logDebug("device ready cmd out start");
    this.sendCommand(socket, (char) 0x9709, 1, 0, 0, 0, 0);
    logDebug("device ready cmd out finished");
  }

  boolean recvDeviceReady(Socket socket) {
    logDebug("device ready cmd response in start");
    return this.recvResponse(socket);
  }

  /**
   * Times one live view request and reply. It stores the round trip in wifiParam.frameRequestTime
   * and the end time in lastFrameTimestamp, both cast to int, then sleeps for whatever is left of
   * the slot. A 20 ms round trip sleeps 13 ms; a 40 ms round trip does not sleep. The frame bytes
   * come back through packet without being copied.
   */
  public boolean getPreviewFrame(Socket socket, PacketBuffer packet) {
    this.previewStartTime = SystemClock.elapsedRealtime();
    logDebug("WIFI startGetPreviewFrameRequest:" + this.previewStartTime);
    this.sendPreviewFrameRequest(socket);
    logDebug("WIFI send Request complete");
    previewFrameOk = this.recvPreviewFrame(socket, packet);
    previewEndTime = SystemClock.elapsedRealtime();
    wifiParam.frameRequestTime = (int) (previewEndTime - previewStartTime);
    wifiParam.lastFrameTimestamp = (int) previewEndTime;
    // keep at most one frame every 33 ms
    frameDelay = 33L - (previewEndTime - previewStartTime);
    if (frameDelay > 0) {
      try {
        Thread.sleep(frameDelay);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    return previewFrameOk;
  }

  void sendPreviewFrameRequest(Socket socket) {
    this.sendCommand(socket, (char) 0x9712, 1, 0, 0, 0, 0);
  }

  /**
   * Reads one live view reply straight from the socket instead of going through
   * readResponsePacket. The reply is a 20-byte start-data packet, a 12-byte data packet header, a
   * 384-byte metadata block, the image, and a 14-byte response. For example, an announced data
   * length of 30384 gives a 30000-byte image. Aperture, exposure, orientation and quality are
   * taken from the end of the metadata into wifiParam.
   */
  boolean recvPreviewFrame(Socket socket, PacketBuffer packet) {
    boolean callbackCode = false;
    FrameBuffer frame = new FrameBuffer();
    try {
      if (!this.inputOpened) {
        this.liveViewInput = new DataInputStream(socket.getInputStream());
        inputOpened = true;
      }
      // These 20 bytes follow the layout sendStartDataPacket builds: length, type, transaction id,
      // then the 8-byte total length, of which only the low 4 bytes are read.
      this.liveViewInput.readFully(this.header, 0, 20);
      this.liveViewImageSize = (int) (this.readLong(header, 12, 4) - 384L);
      // The size is checked before any further read, so readFully never writes past the 512 * 120
      // = 61440-byte buffer. A size outside 0..61440 sets error and returns false.
      if (liveViewImageSize < 0 || liveViewImageSize > this.frameBuffers[this.frameIndex].length) {
        logDebug("liveViewImageSize size invalid:" + liveViewImageSize);
        this.error = true;
        return false;
      }
      // These 12 bytes are the data packet header (length, type, transaction id). They are read
      // only to skip them, and header is overwritten by the next read.
      this.liveViewInput.readFully(this.header, 0, 12);
      this.liveViewInput.readFully(this.header, 0, 384);
      wifiParam.aperture = (int) this.readLong(header, 380, 4);
      wifiParam.liveViewExposure = (int) this.readLong(header, 376, 4);
      wifiParam.orientation = (byte) (int) readLong(header, 374, 1);
      wifiParam.liveViewImageQuality = (char) (int) readLong(header, 372, 2);
      // frameReady is false while the image bytes are read into the buffer and becomes true
      // afterwards. The handler message, whose what is wifiParam.maxBytes, is posted with a 5 ms
      // delay before the image read, so its handler can run while frameReady is still false.
      wifiParam.frameReady = false;
      Message message = wifiParam.handler.obtainMessage(wifiParam.maxBytes);
      wifiParam.handler.sendMessageDelayed(message, 5L);
      this.liveViewInput.readFully(this.frameBuffers[this.frameIndex], 0, this.liveViewImageSize);
      packet.length = liveViewImageSize;
      packet.data = this.frameBuffers[this.frameIndex];
      // The buffer just returned in packet.data is not written again until two frames later.
      this.frameIndex = (this.frameIndex + 1) % 2;
      wifiParam.frameReady = true;
      wifiParam.frameCount += 1;
      wifiParam.lastFrameTime = SystemClock.elapsedRealtime();
      logDebug("WIFI getPreviewFrameComplete:" + SystemClock.elapsedRealtime());
      // The trailing 14-byte response carries its code at offset 8 and the echoed transaction id
      // at offset 10, checked the same way as in recvResponse.
      this.liveViewInput.readFully(this.header, 0, 14);
      logDebug("Get response in start");
      frame.frameType = (char) (int) this.readLong(header, 8, 2);
      frame.frameOffset = (int) this.readLong(this.header, 10, 4);
      if (frame.frameOffset == this.wifiParam.transactionId) {
        ++this.wifiParam.transactionId;
      } else {
        this.error = true;
        logDebug("TransactionID error:" + this.wifiParam.transactionId + " " + frame.frameOffset);
      }
      callbackCode = this.checkResponseCode(frame.frameType);
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
    return callbackCode;
  }

  public boolean endLiveView(Socket socket) {
    this.sendEndLiveView(socket);
    return this.recvEndLiveView(socket);
  }

  void sendEndLiveView(Socket socket) {
    logDebug("END live view cmd out start");
    this.sendCommand(socket, (char) 0x9711, 1, 0, 0, 0, 0);
    logDebug("END live view cmd out finished");
  }

  boolean recvEndLiveView(Socket socket) {
    logDebug("end live view cmd response in start");
    return this.recvResponse(socket);
  }

  public boolean playRtsp(Socket socket) {
    this.sendPlayRtsp(socket);
    return this.recvPlayRtsp(socket);
  }

  void sendPlayRtsp(Socket socket) {
    logDebug("SendPlayRTSP cmd out start");
    this.sendCommand(socket, (char) 0x9002, 1, 0, 0, 0, 0);
    logDebug("SendPlayRTSP cmd out finished");
  }

  boolean recvPlayRtsp(Socket socket) {
    logDebug("RecvPlayRTSP cmd response in start");
    return this.recvResponse(socket);
  }

  public boolean stopRtsp(Socket socket) {
    this.sendStopRtsp(socket);
    return this.recvStopRtsp(socket);
  }

  void sendStopRtsp(Socket socket) {
    logDebug("SendStopRTSP cmd out start");
    this.sendCommand(socket, (char) 0x9003, 1, 0, 0, 0, 0);
    logDebug("SendStopRTSP cmd out finished");
  }

  boolean recvStopRtsp(Socket socket) {
    logDebug("RecvStopRTSP cmd response in start");
    return this.recvResponse(socket);
  }

  public boolean cancelOperation(Socket socket) {
    this.sendCancelOperation(socket);
    return recvCancelOperation(socket);
  }

  /**
   * Sends operation 0x9031 with wifiParam.openSessionId as its parameter. The reply is a plain
   * response.
   */
  void sendCancelOperation(Socket socket) {
    logDebug("SendCancelOperation out start");
    sendCommand(socket, (char) 0x9031, 1, 1, this.wifiParam.openSessionId, 0, 0);
    logDebug("SendCancelOperation out finished");
  }

  boolean recvCancelOperation(Socket socket) {
    logDebug("CancelOperation ack in start");
    return recvResponse(socket);
  }

  public boolean initiateCapture(Socket socket) {
    this.sendInitiateCapture(socket);
    return recvInitiateCapture(socket);
  }

  public boolean initiateRecordRecInMedia(Socket socket) {
    this.sendInitiateRecordRecInMedia(socket);
    return recvInitiateRecordRecInMedia(socket);
  }

  public boolean terminateRecordRecInMedia(Socket socket) {
    this.sendTerminateRecordRecInMedia(socket);
    return recvTerminateRecordRecInMedia(socket);
  }

  public boolean initiateCaptureRecInMedia(Socket socket) {
    this.sendInitiateCaptureRecInMedia(socket);
    return recvInitiateCaptureRecInMedia(socket);
  }

  /**
   * Sends operation 0x100e with two parameters, both 0, and reads the reply through recvResponse.
   */
  void sendInitiateCaptureRecInMedia(Socket socket) {
    logDebug("InitiateCaptureRecInMedia cmd out start");
    sendCommand(socket, (char) 0x100e, 1, 2, 0, 0, 0);
    logDebug("InitiateCaptureRecInMedia cmd out finished");
  }

  boolean recvInitiateCaptureRecInMedia(Socket socket) {
    logDebug("InitiateCaptureRecInMedia cmd response in start");
    return recvResponse(socket);
  }

  void sendInitiateCapture(Socket socket) {
    logDebug("InitiateCaptureRecInMedia cmd out start");
    sendCommand(socket, (char) 0x9201, 1, 0, 0, 0, 0);
    logDebug("InitiateCaptureRecInMedia cmd out finished");
  }

  boolean recvInitiateCapture(Socket socket) {
    logDebug("InitiateCaptureRecInMedia cmd response in start");
    return recvResponse(socket);
  }

  void sendTerminateRecordRecInMedia(Socket socket) {
    logDebug("SendTerminateRecordRecInMedia cmd out start");
    sendCommand(socket, (char) 0x9b12, 1, 0, 0, 0, 0);
    logDebug("InitiateCaptureRecInMedia cmd out finished");
  }

  boolean recvTerminateRecordRecInMedia(Socket socket) {
    logDebug("RecvTerminateRecordRecInMedia cmd response in start");
    return recvResponse(socket);
  }

  void sendInitiateRecordRecInMedia(Socket socket) {
    logDebug("SendInitiateRecordRecInMedia cmd out start");
    sendCommand(socket, (char) 0x9b11, 1, 0, 0, 0, 0);
    logDebug("SendInitiateRecordRecInMedia cmd out finished");
  }

  boolean recvInitiateRecordRecInMedia(Socket socket) {
    logDebug("RecvInitiateRecordRecInMedia cmd response in start");
    return recvResponse(socket);
  }

  /**
   * Goes out as a 14-byte packet of type 8 carrying code 16385 and no parameter. No reply is read
   * by this method.
   */
  void sendCancelDataTransfer(Socket socket) {
    logDebug("SendCancelDataTransfer cmd out start");
    sendCancelDataPacket(socket, 16385, 0, 0);
    logDebug("SendCancelDataTransfer cmd out finished");
  }

  /**
   * Packet layout: length, type 8, a 2-byte code at offset 8, four 0xFF bytes at offset 10 (the -1
   * written as 4 bytes), then an optional 4-byte parameter at offset 14. No parameters give 14
   * bytes, one gives 18. The packet is built in wifiParam.commandBuffer, the same buffer
   * sendCommandPacket uses, so the two must not run at the same time on different threads.
   */
  void sendCancelDataPacket(Socket socket, int code, int paramCount, int param) {
    int length = 14 + paramCount * 4;
    writeLengthField(wifiParam.commandBuffer, length);
    writeTypeField(wifiParam.commandBuffer, 8);
    writeLong(wifiParam.commandBuffer, 8, 2, code);
    writeLong(wifiParam.commandBuffer, 10, 4, -1L);
    if (paramCount > 0) {
      writeLong(wifiParam.commandBuffer, 14, 4, param);
    }
    try {
      DataOutputStream steamOut = new DataOutputStream(socket.getOutputStream());
      steamOut.write(wifiParam.commandBuffer, 0, length);
      steamOut.flush();
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
  }

  /**
   * Polls the event socket once. The 4-byte length is read with a 100 ms timeout, and a timeout
   * there returns null, so this can be called in a loop without blocking long. Once a length
   * arrives, the timeout is raised to 2000 ms for the rest of the packet. Type 14 is not an event:
   * it sets wifiParam.probeAnswered, wakes threads waiting on the socket's monitor and returns
   * null.
   */
  public EventInfo recvEvent(Socket socket) {
    EventInfo event = null;
    DataInputStream reader;
    try {
      reader = new DataInputStream(socket.getInputStream());
    } catch (IOException e1) {
      e1.printStackTrace();
      reader = null;
    }
    try {
      byte[] bf = new byte[4];
      // The timeouts are set on wifiParam.eventSocket while the bytes are read from socket, so the
      // argument must be that event socket for the timeouts to apply.
      wifiParam.eventSocket.setSoTimeout(100);
      reader.readFully(bf, 0, 4);
      if (bf != null && bf.length >= 4) {
        int packetLength = (int) this.readLong(bf, 0, 4);
        logDebug("Event packetLength:" + packetLength);
        // A length below 4 cannot cover even the length field itself, so it sets error and the
        // call returns null.
        if (packetLength < 4) {
          this.error = true;
        } else {
          wifiParam.eventSocket.setSoTimeout(2000);
          byte[] packet = new byte[packetLength];
          // The length field has already been consumed, so readFully fills packet from index 0 and
          // every offset below is 4 less than on the wire: type at 0, event code at 4, transaction
          // id at 6, first parameter at 10.
          reader.readFully(packet, 0, packetLength - 4);
          int packetType = (int) this.readLong(packet, 0, 4);
          if (packetType == 14) {
            // probeAnswered is written and notifyAll is called under the socket's monitor, the
            // lock a thread must hold to wait on that socket for the answer.
            synchronized (socket) {
              wifiParam.probeAnswered = true;
              socket.notifyAll();
            }
            return null;
          }
          int eventCode = (int) this.readLong(packet, 4, 2);
          logDebug("packetLength:" + packetLength + " packetType:" + packetType + " eventType:" + eventCode + " transactionID:"
                  + (int) this.readLong(packet, 6, 4) + " byteCount:10");
          EventInfo received = new EventInfo();
          received.eventCode = eventCode;
          // Only codes 16386, 51714 and 51715 carry the 4-byte parameter read from offset 10. Code
          // 16397 and any other code return an EventInfo with only eventCode set.
          switch (eventCode) {
            case 16386:
              received.eventParam = (int) this.readLong(packet, 10, 4);
              logDebug("PTPIP_Event_ObjectAdded handler:" + received.eventParam);
              break;
            case 16397:
              logDebug("PTPIP_Event_CaptureComplete!!");
              break;
            case 51714:
              received.eventParam = (int) this.readLong(packet, 10, 4);
              logDebug("PTPIP_Event_FlashCoverStatusChange :" + received.eventParam);
              break;
            case 51715:
              received.eventParam = (int) this.readLong(packet, 10, 4);
              logDebug("PTPIP_Event_DSCAllowConnect:" + received.eventParam);
              break;
            default:
              break;
          }
          event = received;
        }
      } else {
        logDebug("unknow bf.length < 4...bf:" + bf);
        this.error = true;
      }
    } catch (SocketTimeoutException e) {
      // a read timeout means no event is pending
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
    return event;
  }

  void sendGetEvent(Socket socket) {
    logDebug("SendGetEvent cmd out start");
    this.sendCommand(socket, (char) 0x9003, 1, 0, 0, 0, 0);
    logDebug("SendGetEvent cmd out finished");
  }

  EventInfo recvGetEvent(Socket socket) {
    return null;
  }

  /**
   * Returns the 2-byte value at the start of the data payload. On failure it returns -1 and sets
   * error.
   */
  public int getFlashCover(Socket socket) {
    this.sendGetFlashCover(socket);
    ResponsePacket recp = this.recvGetFlashCover(socket);
    int cover;
    if (recp != null) {
      cover = (int) this.readLong(recp.payload, 0, 2);
    } else {
      this.error = true;
      cover = -1;
    }
    return cover;
  }

  void sendGetFlashCover(Socket socket) {
    logDebug("SendGetFlashCover start");
    this.sendCommand(socket, (char) 0x9022, 1, 0, 0, 0, 0);
    logDebug("SendGetFlashCover finished");
  }

  /**
   * Returns the whole response so the caller can parse its payload, or null when the exchange
   * failed.
   */
  ResponsePacket recvGetFlashCover(Socket socket) {
    logDebug("RecvGetFlashCover start");
    ResponsePacket response = new ResponsePacket();
    if (!this.readResponsePacket(socket, response)) {
      response = null;
    }
    return response;
  }

  /**
   * Reads two 2-byte values from the data payload: offset 0 into deviceParameter and offset 2 into
   * deviceType. On failure it returns false and sets error.
   */
  public boolean getDeviceParameter(Socket socket) {
    boolean result = true;
    this.sendGetDeviceParameter(socket);
    ResponsePacket rp = this.recvGetDeviceParameter(socket);
    if (rp != null) {
      wifiParam.deviceParameter = (int) this.readLong(rp.payload, 0, 2);
      wifiParam.deviceType = (int) this.readLong(rp.payload, 2, 2);
    } else {
      this.error = true;
      result = false;
    }
    return result;
  }

  void sendGetDeviceParameter(Socket socket) {
    logDebug("SendGetDeviceParameter start");
    this.sendCommand(socket, (char) 0x9a01, 1, 0, 0, 0, 0);
    logDebug("SendGetDeviceParameter finished");
  }

  ResponsePacket recvGetDeviceParameter(Socket socket) {
    logDebug("RecvGetDeviceParameter start");
    ResponsePacket response = new ResponsePacket();
    if (!this.readResponsePacket(socket, response)) {
      response = null;
    }
    return response;
  }

  /**
   * Each field is read only when the payload reaches its last byte, so a short reply fills a
   * prefix of the fields and leaves the rest of wifiParam as it was. For example, a 12-byte
   * payload sets screenMode through aperture but not shutterSpeed. A failed exchange, or a reply
   * without a data payload, counts as failure and sets error.
   */
  public boolean getDeviceStatus(Socket socket) {
    boolean result = true;
    this.sendGetDeviceStatus(socket);
    ResponsePacket response = this.recvGetDeviceStatus(socket);
    if (response != null && response.payload != null) {
      if (response.payload.length > 1) {
        wifiParam.screenMode = (int) this.readLong(response.payload, 0, 2);
      }
      if (response.payload.length > 2) {
        wifiParam.orientation = (byte) (int) this.readLong(response.payload, 2, 1);
      }
      if (response.payload.length > 5) {
        wifiParam.imageQuality = (int) this.readLong(response.payload, 4, 2);
      }
      if (response.payload.length > 7) {
        wifiParam.imageSize = (int) this.readLong(response.payload, 6, 2);
      }
      if (response.payload.length > 11) {
        wifiParam.aperture = this.readLong(response.payload, 8, 4);
      }
      if (response.payload.length > 15) {
        wifiParam.shutterSpeed = this.readLong(response.payload, 12, 4);
      }
      if (response.payload.length > 17) {
        wifiParam.whiteBalance = (byte) (int) this.readLong(response.payload, 16, 2);
      }
      if (response.payload.length > 19) {
        wifiParam.focusMode = (byte) (int) this.readLong(response.payload, 18, 2);
      }
      if (response.payload.length > 23) {
        wifiParam.exposureBias = this.readLong(response.payload, 20, 4);
      }
    } else {
      this.error = true;
      result = false;
    }
    return result;
  }

  void sendGetDeviceStatus(Socket socket) {
    logDebug("SendGetDeviceStatus start");
    this.sendCommand(socket, (char) 0x9a02, 1, 0, 0, 0, 0);
    logDebug("SendGetDeviceStatus finished");
  }

  ResponsePacket recvGetDeviceStatus(Socket socket) {
    logDebug("RecvGetDeviceStatus start");
    ResponsePacket response = new ResponsePacket();
    if (!this.readResponsePacket(socket, response)) {
      response = null;
    }
    return response;
  }

  public boolean getThumb(Socket socket, int objectHandle, String fileName, String fileDir) {
    this.sendGetThumb(socket, objectHandle);
    return recvGetThumb(socket, fileName, fileDir);
  }

  /**
   * Sends operation 0x9707 with the object handle as its parameter; the reply's data payload is
   * the thumbnail file content.
   */
  void sendGetThumb(Socket socket, int objectHandle) {
    logDebug("Get thumb out start");
    this.sendCommand(socket, (char) 0x9707, 1, 1, objectHandle, 0, 0);
    logDebug("Get thumb out finished");
  }

  /**
   * Creates wifiParam.thumbPath if it is missing, but writes the file to fileDir + fileName, which
   * openWriteFile joins without adding a separator. A successful reply without a data phase writes
   * nothing and still returns true.
   */
  boolean recvGetThumb(Socket socket, String fileName, String fileDir) {
    boolean result = true;
    logDebug("Get thumb in start");
    File file = new File(this.wifiParam.thumbPath);
    if (!file.exists()) {
      file.mkdirs();
    }
    ResponsePacket response = new ResponsePacket();
    if (this.readResponsePacket(socket, response)) {
      if (response.payload != null) {
        FileOutputStream writeStream = this.openWriteFile(fileName, fileDir);
        this.writeToFile(writeStream, response.payload, 0, (int) response.payloadLength);
        this.closeFile(writeStream);
      }
    } else {
      this.error = true;
      result = false;
    }
    return result;
  }

  public boolean getNormalThumb(Socket socket, int objectHandle, String fileName, String fileDir) {
    this.sendGetNormalThumb(socket, objectHandle);
    return recvGetNormalThumb(socket, fileName, fileDir);
  }

  /**
   * Same exchange as sendGetThumb but with operation 0x100a. recvGetNormalThumb handles the reply
   * the same way.
   */
  void sendGetNormalThumb(Socket socket, int objectHandle) {
    logDebug("Get Normal thumb out start");
    this.sendCommand(socket, (char) 0x100a, 1, 1, objectHandle, 0, 0);
    logDebug("Get Normal thumb out finished");
  }

  boolean recvGetNormalThumb(Socket socket, String fileName, String fileDir) {
    boolean result = true;
    logDebug("Get thumb in start");
    File file = new File(this.wifiParam.thumbPath);
    if (!file.exists()) {
      file.mkdirs();
    }
    ResponsePacket response = new ResponsePacket();
    if (this.readResponsePacket(socket, response)) {
      if (response.payload != null) {
        FileOutputStream writeStream = this.openWriteFile(fileName, fileDir);
        this.writeToFile(writeStream, response.payload, 0, (int) response.payloadLength);
        this.closeFile(writeStream);
      }
    } else {
      this.error = true;
      result = false;
    }
    return result;
  }

  /**
   * On success, the object's info is decoded into wifiParam.objectInfo by parseObjectInfo. On
   * failure it returns false and sets error.
   */
  public boolean getObjectInfo(Socket socket, int objectHandle) {
    boolean result = true;
    this.sendGetObjectInfo(socket, objectHandle);
    ResponsePacket rp = this.recvGetObjectInfo(socket);
    if (rp != null) {
      this.parseObjectInfo(rp);
    } else {
      this.error = true;
      result = false;
    }
    return result;
  }

  void sendGetObjectInfo(Socket socket, int objectHandle) {
    logDebug("Get object info out start");
    this.sendCommand(socket, (char) 0x1008, 1, 1, objectHandle, 0, 0);
    logDebug("Get object info out finished");
  }

  ResponsePacket recvGetObjectInfo(Socket socket) {
    logDebug("Get object info in start");
    ResponsePacket response = new ResponsePacket();
    if (!this.readResponsePacket(socket, response)) {
      response = null;
    }
    return response;
  }

  /**
   * Decodes an object info payload into wifiParam.objectInfo. The fixed little-endian fields from
   * offset 0 to 51 are each read only when the payload is long enough, then three counted UTF-16LE
   * strings follow. wifiParam.datasetVersion receives the payload size, not a value read from the
   * payload.
   */
  void parseObjectInfo(ResponsePacket response) {
    if (response != null && response.payload != null) {
      wifiParam.datasetVersion = response.payload.length;
      if (response.payload.length > 3) {
        wifiParam.objectInfo.objectFormat = (int) this.readLong(response.payload, 0, 4);
      }
      if (response.payload.length > 5) {
        wifiParam.objectInfo.compressionType = (char) (int) this.readLong(response.payload, 4, 2);
      }
      if (response.payload.length > 7) {
        wifiParam.objectInfo.colorSpace = (char) (int) this.readLong(response.payload, 6, 2);
      }
      if (response.payload.length > 11) {
        wifiParam.objectInfo.imageSize = this.readLong(response.payload, 8, 4);
      }
      if (response.payload.length > 13) {
        wifiParam.objectInfo.bitDepth = (char) (int) this.readLong(response.payload, 12, 2);
      }
      if (response.payload.length > 17) {
        wifiParam.objectInfo.imageWidth = (int) this.readLong(response.payload, 14, 4);
      }
      if (response.payload.length > 21) {
        wifiParam.objectInfo.imageHeight = (int) this.readLong(response.payload, 18, 4);
      }
      if (response.payload.length > 25) {
        wifiParam.objectInfo.thumbFormat = (int) this.readLong(response.payload, 22, 4);
      }
      if (response.payload.length > 29) {
        wifiParam.objectInfo.thumbCompressedSize = (int) this.readLong(response.payload, 26, 4);
      }
      if (response.payload.length > 33) {
        wifiParam.objectInfo.thumbWidth = (int) this.readLong(response.payload, 30, 4);
      }
      if (response.payload.length > 37) {
        wifiParam.objectInfo.thumbHeight = (int) this.readLong(response.payload, 34, 4);
      }
      if (response.payload.length > 41) {
        wifiParam.objectInfo.imagePixelWidth = (int) this.readLong(response.payload, 38, 4);
      }
      if (response.payload.length > 43) {
        wifiParam.objectInfo.protectionType = (char) (int) this.readLong(response.payload, 42, 2);
      }
      if (response.payload.length > 47) {
        wifiParam.objectInfo.numberOfChannels = (int) this.readLong(response.payload, 44, 4);
      }
      if (response.payload.length > 51) {
        wifiParam.objectInfo.sequenceNumber = (int) this.readLong(response.payload, 48, 4);
      }
      // strings are a character count byte followed by UTF-16LE text ending in a 2-byte null
      if (response.payload.length > 52) {
        // Turns the character count, which includes the terminating null, into the byte length of
        // the text without it. For example, a count of 6 gives 10 bytes, read from offset 53.
        wifiParam.objectInfo.associationDesc = response.payload[52] * 2 - 2;
        logDebug("filenameLength:" + wifiParam.objectInfo.associationDesc);
        if (wifiParam.objectInfo.associationDesc > 0 && response.payload.length > wifiParam.objectInfo.associationDesc + 52) {
          try {
            wifiParam.objectInfo.filename = new String(response.payload, 53, wifiParam.objectInfo.associationDesc, "UTF-16LE");
          } catch (UnsupportedEncodingException e) {
            this.error = true;
            e.printStackTrace();
          }
        }
      }
      // The next count byte follows the text, its 2-byte null and its own count byte. With a count
      // of 6 (10 bytes) it is at 52 + 10 + 2 + 1 = 65. With a count of 0 the value is -2, so it
      // lands at 53, right after the empty string's count byte.
      int captureDatePos = wifiParam.objectInfo.associationDesc + 52 + 2 + 1;
      if (response.payload.length > captureDatePos) {
        wifiParam.objectInfo.associationType = response.payload[captureDatePos] * 2 - 2;
        logDebug("captureDateLength:" + wifiParam.objectInfo.associationType);
        if (wifiParam.objectInfo.associationType > 0 && response.payload.length > wifiParam.objectInfo.associationType + captureDatePos) {
          try {
            wifiParam.objectInfo.captureDateText = new String(response.payload, captureDatePos + 1, wifiParam.objectInfo.associationType, "UTF-16LE");
          } catch (UnsupportedEncodingException e) {
            this.error = true;
            e.printStackTrace();
          }
        }
      }
      // Same step for the third string: skip the capture date text, its null and the count byte
      // that preceded it.
      int modificationDatePos = wifiParam.objectInfo.associationType + captureDatePos + 2 + 1;
      if (response.payload.length > modificationDatePos) {
        wifiParam.objectInfo.modificationType = response.payload[modificationDatePos] * 2 - 2;
        logDebug("modificationDateLength:" + wifiParam.objectInfo.modificationType);
        if (wifiParam.objectInfo.modificationType > 0 && response.payload.length > wifiParam.objectInfo.modificationType + modificationDatePos) {
          try {
            wifiParam.objectInfo.modificationDateText = new String(response.payload, modificationDatePos + 1, wifiParam.objectInfo.modificationType, "UTF-16LE");
          } catch (UnsupportedEncodingException e) {
            this.error = true;
            e.printStackTrace();
          }
        }
      }

      logDebug("storageID " + wifiParam.objectInfo.objectFormat);
      logDebug("objectFormat " + wifiParam.objectInfo.compressionType);
      logDebug("protectionStatus " + wifiParam.objectInfo.colorSpace);
      logDebug("objectCompressedSize " + wifiParam.objectInfo.imageSize);
      logDebug("thumsEndData.ucValueormat " + wifiParam.objectInfo.bitDepth);
      logDebug("thumbCompressedSize " + wifiParam.objectInfo.imageWidth);
      logDebug("filename " + wifiParam.objectInfo.filename);
      logDebug("height " + wifiParam.objectInfo.thumbWidth);
      logDebug("width " + wifiParam.objectInfo.thumbCompressedSize);
    }
  }

  public boolean getObject(Socket socket, int objectHandle, String filename, String fileDir) {
    this.sendGetObject(socket, objectHandle);
    return this.recvGetObject(socket, filename, fileDir);
  }

  /**
   * Sends operation 0x1009 with the object handle as its parameter; recvGetObject then reads the
   * whole object and the response.
   */
  void sendGetObject(Socket socket, int objectHandle) {
    logDebug("Get object out start");
    this.sendCommand(socket, (char) 0x1009, 1, 1, objectHandle, 0, 0);
    logDebug("Get object out finished");
  }

  /**
   * Streams an object download into fileDir + filename, looping over packets. Type 9 only logs the
   * announced total. Types 10 and 12 append their payload after the 12-byte header, and type 12
   * also closes the file. Type 7 is the response: it ends the loop with checkResponseCode's
   * result. Any other type, a zero length, or an error flag set before the next packet returns
   * false.
   */
  boolean recvGetObject(Socket socket, String filename, String fileDir) {
    File file = new File(this.wifiParam.savePath);
    if (!file.exists()) {
      file.mkdirs();
    }
    FileOutputStream writeStream = null;
    DataInputStream reader = null;
    logDebug("Get object data phase in start");
    TimeInfo startData = new TimeInfo();
    FrameBuffer frame = new FrameBuffer();
    ResponsePacket endData = new ResponsePacket();
    DataPacket data = new DataPacket();
    // One 1 MB buffer serves as both the packet reader and the copy buffer. Longer packets are
    // drained through it in chunks.
    byte[] bf = new byte[1048576];
    while (true) {
      logDebug("RecvGetObject_StoreJPG....");
      if (this.error) {
        this.closeFile(writeStream);
        return false;
      }
      int length = this.readLength(bf, socket);
      if (length == 0) {
        this.closeFile(writeStream);
        return false;
      }
      int cmdType = this.readCmdType(bf, socket);
      // Only the first 1 MB of a longer packet is read here; the data cases read the rest.
      if (length > 1048576) {
        this.readPayload(bf, 1048576, socket);
      } else {
        this.readPayload(bf, length, socket);
      }
      switch (cmdType) {
        case 7:
          logDebug("Get response in start");
          frame.data = length;
          frame.length = cmdType;
          frame.frameType = (char) (int) this.readLong(bf, 8, 2);
          frame.frameOffset = (int) this.readLong(bf, 10, 4);
          if (frame.frameOffset == this.wifiParam.transactionId) {
            ++this.wifiParam.transactionId;
          } else {
            this.error = true;
            logDebug("TransactionID error:" + this.wifiParam.transactionId + " " + frame.frameOffset);
          }
          return this.checkResponseCode(frame.frameType);
        case 9: {
          startData.year = length;
          startData.month = cmdType;
          startData.day = (int) this.readLong(bf, 8, 4);
          startData.millis = this.readLong(bf, 12, 4);
          long totalDataLength = startData.millis;
          logDebug("sStartData.u64TotalDataLength: " + startData.millis);
          logDebug("Get data phase1 in finished");
          break;
        }
        case 10: {
          data.type = length;
          data.code = cmdType;
          data.transactionId = (int) this.readLong(bf, 8, 4);
          // The file is opened on the first packet that carries data, so a reply that is only a
          // response leaves no file behind.
          if (writeStream == null) {
            writeStream = this.openWriteFile(filename, fileDir);
          }
          if (length > 1048576) {
            // packets larger than the buffer are streamed to the file in 1 MB chunks
            try {
              writeStream.write(bf, 12, 1048564);
            } catch (IOException e) {
              e.printStackTrace();
            }
            int remain;
            // Example: a 2621440-byte packet gives 1048564 payload bytes from the first read, one
            // full 1048576-byte chunk in this loop and a final 524288-byte read below. Together
            // these are the whole packet minus its 12-byte header.
            for (remain = length - 1048576; remain > 1048576; remain -= 1048576) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                writeStream.write(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            if (remain > 0) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                writeStream.write(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          } else {
            try {
              writeStream.write(bf, 12, length - 12);
            } catch (IOException e) {
              e.printStackTrace();
              this.error = true;
            }
          }
          break;
        }
        case 12: {
          endData.type = length;
          endData.code = cmdType;
          if (writeStream == null) {
            writeStream = this.openWriteFile(filename, fileDir);
          }
          if (length > 1048576) {
            try {
              writeStream.write(bf, 12, 1048564);
            } catch (IOException e) {
              e.printStackTrace();
            }
            int remain;
            for (remain = length - 1048576; remain > 1048576; remain -= 1048576) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                writeStream.write(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            if (remain > 0) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                writeStream.write(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          } else {
            try {
              writeStream.write(bf, 12, length - 12);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          // The file is closed here, but the loop goes on so the response that follows is read and
          // its transaction id is checked.
          this.closeFile(writeStream);
          this.previewEndTime = SystemClock.elapsedRealtime();
          break;
        }
        default:
          return false;
      }
    }
  }

  /**
   * Requests up to maxLength bytes of the object starting at offset and appends what arrives to
   * tempDir + filename. offset is sent as its low 4 bytes. A return of 1 means a full piece
   * arrived and more remains, so the caller can advance offset by maxLength and call again.
   */
  public int getPartialObject(Socket socket, int objectHandle, String filename, String tempDir, long offset, int maxLength) {
    this.sendGetPartialObject(socket, objectHandle, offset, maxLength);
    return this.recvGetPartialObject(socket, filename, tempDir, maxLength);
  }

  /**
   * Closes the open partial file and deletes tempDir + filename, but only while a partial download
   * stream is open; with none open it deletes nothing.
   */
  public void deletePartialObject(String filename, String tempDir) {
    logDebug("DeletePartialObject:" + tempDir + filename);
    logDebug("Partialffoutput:" + this.partialOutput);
    if (this.partialOutput != null) {
      this.closeFile(this.partialOutput);
      this.partialOutput = null;
      (new File(tempDir + filename)).delete();
    }
  }

  /**
   * Three parameters, handle, offset and maxLength, each written as 4 bytes by sendCommandPacket.
   */
  void sendGetPartialObject(Socket socket, int objectHandle, long offset, int maxLength) {
    logDebug("Get partial object out start");
    this.sendCommand(socket, (char) 0x101b, 1, 3, objectHandle, offset, maxLength);
    logDebug("Get partial object out finished");
  }

  // Returns 2 when the object had fewer bytes than requested, 1 on success and 0 on failure.
  int recvGetPartialObject(Socket socket, String filename, String tempDir, int maxLength) {
    // Holds the length announced by the start-data packet, and comparing it with maxLength tells
    // whether this piece is the last. With maxLength 1000000, an announced 400000 closes the file
    // at the end packet and returns 2. An announced 1000000 keeps partialOutput open for the next
    // call and returns 1 when the response code is OK.
    long totalDataLength = 0;
    File file = new File(this.wifiParam.savePath);
    if (!file.exists()) {
      file.mkdirs();
    }
    DataInputStream reader = null;
    logDebug("Get RecvGetPartialObject_StoreJPG in start");
    TimeInfo startData = new TimeInfo();
    FrameBuffer frame = new FrameBuffer();
    ResponsePacket endData = new ResponsePacket();
    DataPacket data = new DataPacket();
    byte[] bf = new byte[1048576];
    while (true) {
      logDebug("RecvGetPartialObject_StoreJPG....");
      if (this.error) {
        if (this.partialOutput != null) {
          this.deletePartialObject(this.wifiParam.fileName, this.wifiParam.savePath);
          logDebug("Partialffoutput close");
        }
        return 0;
      }
      int byteLength = this.readLength(bf, socket);
      // A zero or negative length ends the call with 0 and closes, but does not delete, the
      // partial file.
      if (byteLength == 0) {
        if (this.partialOutput != null) {
          this.closeFile(this.partialOutput);
          this.partialOutput = null;
          logDebug("Partialffoutput close");
        }
        return 0;
      }
      if (byteLength < 0) {
        logDebug("readLength error");
        this.error = true;
        if (this.partialOutput != null) {
          this.closeFile(this.partialOutput);
          this.partialOutput = null;
          logDebug("Partialffoutput close");
        }
        return 0;
      }
      int cmdType = this.readCmdType(bf, socket);
      if (byteLength > 1048576) {
        this.readPayload(bf, 1048576, socket);
      } else {
        this.readPayload(bf, byteLength, socket);
      }
      switch (cmdType) {
        case 7:
          logDebug("Get response in start");
          frame.data = byteLength;
          frame.length = cmdType;
          frame.frameType = (char) (int) this.readLong(bf, 8, 2);
          frame.frameOffset = (int) this.readLong(bf, 10, 4);
          if (frame.frameOffset == this.wifiParam.transactionId) {
            ++this.wifiParam.transactionId;
          } else {
            this.error = true;
            logDebug("TransactionID error:" + this.wifiParam.transactionId + " " + frame.frameOffset);
          }
          // The short-piece test comes first, so a final piece returns 2 whatever the response
          // code is. For a full piece the result is 1 or 0 according to checkResponseCode.
          return totalDataLength < maxLength ? 2 : this.checkResponseCode(frame.frameType) ? 1 : 0;
        case 9:
          startData.year = byteLength;
          startData.month = cmdType;
          startData.day = (int) this.readLong(bf, 8, 4);
          startData.millis = this.readLong(bf, 12, 4);
          // Only the low 4 bytes of the 8-byte total length are read.
          totalDataLength = startData.millis;
          logDebug("sStartData.u64TotalDataLength: " + startData.millis);
          logDebug("sStartData.u32TransactionID: " + startData.day);
          logDebug("Get DATA_START in finished");
          break;
        case 10: {
          data.type = byteLength;
          data.code = cmdType;
          data.transactionId = (int) this.readLong(bf, 8, 4);
          logDebug("sData.u32TransactionID: " + data.transactionId);
          // A new file is opened only when no earlier call left a stream open; that is how later
          // pieces append to the same file.
          if (this.partialOutput == null) {
            logDebug("Partialffoutput Open:" + filename + " " + tempDir);
            this.partialOutput = this.openWriteFile(filename, tempDir);
          }
          if (byteLength > 1048576) {
            try {
              this.partialOutput.write(bf, 12, 1048564);
            } catch (IOException e) {
              e.printStackTrace();
            }
            int remain;
            for (remain = byteLength - 1048576; remain > 1048576; remain -= 1048576) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                this.partialOutput.write(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            if (remain > 0) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                this.partialOutput.write(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          } else {
            try {
              this.partialOutput.write(bf, 12, byteLength - 12);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          break;
        }
        case 12: {
          endData.type = byteLength;
          endData.code = cmdType;
          endData.transactionId = (int) this.readLong(bf, 8, 4);
          logDebug("sEndData.u32TransactionID: " + endData.transactionId);
          if (this.partialOutput == null) {
            logDebug("Partialffoutput Open:" + filename + " " + tempDir);
            this.partialOutput = this.openWriteFile(filename, tempDir);
          }
          if (byteLength > 1048576) {
            try {
              this.partialOutput.write(bf, 12, 1048564);
            } catch (IOException e) {
              e.printStackTrace();
            }
            int remain;
            for (remain = byteLength - 1048576; remain > 1048576; remain -= 1048576) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                this.partialOutput.write(bf, 0, 1048576);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            if (remain > 0) {
              try {
                if (reader == null) {
                  reader = new DataInputStream(socket.getInputStream());
                }
                reader.readFully(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
                this.error = true;
              }
              try {
                this.partialOutput.write(bf, 0, remain);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          } else {
            try {
              this.partialOutput.write(bf, 12, byteLength - 12);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          // the last part of the object has arrived
          if (totalDataLength < maxLength) {
            logDebug("CloseWriteFile");
            this.closeFile(this.partialOutput);
            this.partialOutput = null;
          }
          this.previewEndTime = SystemClock.elapsedRealtime();
          break;
        }
        default:
          return 0;
      }
    }
  }

  /**
   * Sends operation 0x9201 with no parameters and reads the plain response.
   */
  public boolean startPtpipLiveView(Socket socket) {
    logDebug("start live view cmd out start");
    this.sendCommand(socket, (char) 0x9201, 1, 0, 0, 0, 0);
    logDebug("start live view cmd out finished");
    return this.recvStartPtpipLiveView(socket);
  }

  boolean recvStartPtpipLiveView(Socket socket) {
    logDebug("PTPIPStartLiveView response in start");
    boolean result = this.recvResponse(socket);
    logDebug("PTPIPStartLiveView response in end");
    return result;
  }

  /**
   * Sends operation 0x9202 and reads the plain response; the same exchange as
   * recvStopPtpipLiveView, without its log lines.
   */
  public boolean stopPtpipLiveView(Socket socket) {
    this.sendCommand(socket, (char) 0x9202, 1, 0, 0, 0, 0);
    return this.recvResponse(socket);
  }

  boolean recvStopPtpipLiveView(Socket socket) {
    logDebug("RecvPTPIPStopLiveView response in start");
    boolean result = this.recvResponse(socket);
    logDebug("RecvPTPIPStopLiveView response in end");
    return result;
  }

  public boolean zoomControl(Socket socket, int param1, int param2) {
    this.sendZoomControl(socket, param1, param2);
    return this.recvZoomControl(socket);
  }

  /**
   * param2 goes into the first parameter slot and param1 into the second.
   */
  void sendZoomControl(Socket socket, int param1, int param2) {
    logDebug("SendZoomControl out start");
    this.sendCommand(socket, (char) 0x9b01, 1, 2, param2, param1, 0);
    logDebug("SendZoomControl out finished");
  }

  boolean recvZoomControl(Socket socket) {
    logDebug("ZoomControl response in start");
    boolean result = this.recvResponse(socket);
    logDebug("ZoomControl response in end");
    return result;
  }

  /**
   * Each setDeviceProp method sends its value as a 2-byte property through sendSetDevicePropValue,
   * so only the low 16 bits reach the camera: 70000 (0x11170) arrives as 0x1170.
   */
  public boolean setDeviceProp20496(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 20496, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55860(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55860, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp20492(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 20492, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp20485(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 20485, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55827(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55827, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  /**
   * The only setter that checks for a null socket. It returns false without sending anything.
   */
  public boolean setDeviceProp55842(Socket socket, int param1) {
    if (socket != null) {
      this.sendSetDevicePropValue(socket, 55842, 2, param1);
      return this.recvSetDevicePropValue(socket);
    } else {
      logDebug("SetRemoteControlMode fail: socket is null");
      return false;
    }
  }

  public boolean setDeviceProp20482(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 20482, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp20490(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 20490, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55843(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55843, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55844(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55844, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55845(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55845, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55846(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55846, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55847(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55847, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55849(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55849, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55851(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55851, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55857(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55857, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55858(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55858, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp55859(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 55859, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  public boolean setDeviceProp20491(Socket socket, int param1) {
    this.sendSetDevicePropValue(socket, 20491, 2, param1);
    return this.recvSetDevicePropValue(socket);
  }

  /**
   * An outgoing three-packet transaction under one transaction id. First comes operation 0x1016
   * with direction 2 and the property code as its parameter, then a start-data packet announcing
   * valueLength bytes, then the data packet with the value in little-endian order. The id advances
   * only when recvSetDevicePropValue reads the matching response.
   */
  void sendSetDevicePropValue(Socket socket, int propCode, int valueLength, int value) {
    byte[] bf = new byte[valueLength];
    logDebug("Set device prop value out start");
    this.sendCommand(socket, (char) 0x1016, 2, 1, propCode, 0, 0);
    this.sendDataStartPacket(socket, valueLength);
    this.writeLong(bf, 0, valueLength, value);
    this.sendDataPacket(socket, bf, valueLength);
    logDebug("Set device prop value out finished");
  }

  boolean recvSetDevicePropValue(Socket socket) {
    logDebug("Set device prop value data phase in start");
    return this.recvResponse(socket);
  }

  /**
   * Each getDeviceProp method is a getDevicePropValue call for one property. On failure they
   * return -1 and set error.
   */
  public int getDeviceProp20481(Socket socket) {
    return this.getDevicePropValue(socket, 20481);
  }

  public int getDeviceProp20487(Socket socket) {
    return this.getDevicePropValue(socket, 20487);
  }

  public int getDeviceProp20496(Socket socket) {
    return this.getDevicePropValue(socket, 20496);
  }

  public int getDeviceProp20492(Socket socket) {
    return this.getDevicePropValue(socket, 20492);
  }

  public int getDeviceProp55827(Socket socket) {
    return this.getDevicePropValue(socket, 55827);
  }

  public int getDeviceProp20485(Socket socket) {
    return this.getDevicePropValue(socket, 20485);
  }

  public int getDeviceProp20482(Socket socket) {
    return this.getDevicePropValue(socket, 20482);
  }

  public int getDeviceProp20490(Socket socket) {
    return this.getDevicePropValue(socket, 20490);
  }

  public int getDeviceProp55843(Socket socket) {
    return this.getDevicePropValue(socket, 55843);
  }

  public int getDeviceProp55844(Socket socket) {
    return this.getDevicePropValue(socket, 55844);
  }

  public int getDeviceProp55845(Socket socket) {
    return this.getDevicePropValue(socket, 55845);
  }

  public int getDeviceProp55846(Socket socket) {
    return this.getDevicePropValue(socket, 55846);
  }

  public int getDeviceProp55847(Socket socket) {
    return this.getDevicePropValue(socket, 55847);
  }

  public int getDeviceProp55848(Socket socket) {
    return this.getDevicePropValue(socket, 55848);
  }

  public int getDeviceProp55849(Socket socket) {
    return this.getDevicePropValue(socket, 55849);
  }

  public int getDeviceProp55851(Socket socket) {
    return this.getDevicePropValue(socket, 55851);
  }

  public int getDeviceProp55857(Socket socket) {
    return this.getDevicePropValue(socket, 55857);
  }

  public int getDeviceProp55858(Socket socket) {
    return this.getDevicePropValue(socket, 55858);
  }

  public int getDeviceProp55859(Socket socket) {
    return this.getDevicePropValue(socket, 55859);
  }

  public int getDeviceProp20491(Socket socket) {
    return this.getDevicePropValue(socket, 20491);
  }

  /**
   * Declared long, but the value comes from the int result of getDevicePropValue, so it keeps the
   * int range.
   */
  public long getDeviceProp20488(Socket socket) {
    return this.getDevicePropValue(socket, 20488);
  }

  public int getDeviceProp55825(Socket socket) {
    return this.getDevicePropValue(socket, 55825);
  }

  public int getDeviceProp55841(Socket socket) {
    return this.getDevicePropValue(socket, 55841);
  }

  public int getDeviceProp55860(Socket socket) {
    return this.getDevicePropValue(socket, 55860);
  }

  public int getDeviceProp55861(Socket socket) {
    return this.getDevicePropValue(socket, 55861);
  }

  /**
   * Sends the text as a counted UTF-16LE string in 31 bytes, which hold exactly 15 characters, so
   * dateTime needs at least 15 characters or charAt throws. Success means the error flag stayed
   * clear through both the send and the reply; the boolean from recvSetDevicePropValue is not
   * used.
   */
  boolean setDscDateTime(Socket socket, String dateTime) throws IOException {
    this.sendSetDevicePropString(socket, 20497, 31, dateTime);
    if (!this.error) {
      this.recvSetDevicePropValue(socket);
      if (!this.error) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * An n-character string needs 2n + 1 bytes, one count byte plus two bytes per character; a
   * 7-character text goes out in 15 bytes.
   */
  boolean setImageSize(Socket socket, String imageSize) throws IOException {
    this.sendSetDevicePropString(socket, 20483, imageSize.length() * 2 + 1, imageSize);
    if (!this.error) {
      this.recvSetDevicePropValue(socket);
      if (!this.error) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * The value is a count byte of (valueLength - 1) / 2 followed by that many characters as 2-byte
   * little-endian units. No null terminator is added.
   */
  void sendSetDevicePropString(Socket socket, int propCode, int valueLength, String desc) {
    byte[] bf = new byte[valueLength];
    logDebug("Set device prop value out start");
    this.sendCommand(socket, (char) 0x1016, 2, 1, propCode, 0, 0);
    this.sendDataStartPacket(socket, valueLength);
    // character count followed by UTF-16LE characters
    bf[0] = (byte) ((valueLength - 1) / 2);
    for (int i = 0; i < (valueLength - 1) / 2; i++) {
      this.writeLong(bf, i * 2 + 1, 2, desc.charAt(i));
    }
    this.sendDataPacket(socket, bf, valueLength);
    logDebug("Set device prop value out finished");
  }

  /**
   * Sends the get for the same property setDscDateTime writes and decodes a counted UTF-16LE
   * string, with the count in byte 0 and characters from byte 1. The result is built from the
   * first count characters; a payload shorter than the count implies only logs a warning. On
   * failure it returns null and sets error.
   */
  String getDscDateTime(Socket socket) {
    String tmp = new String();
    char[] unicode = new char[16];
    int unicodeLength;
    this.sendGetDevicePropValue(socket, 20497);
    logDebug("GetDSCDateTime in start");
    ResponsePacket endData = new ResponsePacket();
    if (this.readResponsePacket(socket, endData)) {
      unicodeLength = (int) this.readLong(endData.payload, 0, 1);
      this.readChars(endData.payload, 1, endData.payload.length - 1, unicode);
      if (endData.payload.length <= unicodeLength * 2) {
        logDebug("GetDSCDateTime data size wrong!!");
      }
      for (int i = 0; i < unicodeLength; i++) {
        tmp += unicode[i];
      }
      logDebug("tmp: " + tmp);
      return tmp;
    } else {
      this.error = true;
      return null;
    }
  }

  String getImageSize(Socket socket) {
    String tmp = new String();
    char[] unicode;
    int unicodeLength;
    this.sendGetDevicePropValue(socket, 20483);
    logDebug("GetImageSize in start");
    ResponsePacket endData = new ResponsePacket();
    if (this.readResponsePacket(socket, endData)) {
      unicodeLength = (int) this.readLong(endData.payload, 0, 1);
      logDebug("unicodeLength:" + unicodeLength);
      // The array takes the larger of the payload length and the count. That is enough for
      // readChars, which fills one char per two payload bytes, and for the loop below, which reads
      // count chars.
      unicode = new char[Math.max(endData.payload.length, unicodeLength)];
      this.readChars(endData.payload, 1, endData.payload.length - 1, unicode);
      if (endData.payload.length <= unicodeLength * 2) {
        logDebug("GetImageSize data size wrong!!");
      }
      for (int i = 0; i < unicodeLength; i++) {
        tmp += unicode[i];
      }
      logDebug("tmp:" + tmp);
      return tmp;
    } else {
      this.error = true;
      return null;
    }
  }

  /**
   * Packs ExifInfo fields into a 104-byte little-endian block. Four reference bytes sit at 0 to 3,
   * and the latitude and longitude degree, minute and second numerator/denominator pairs at 4 to
   * 27 and 28 to 51. Then come the altitude reference byte at 52, altitude at 56 to 63, an 11-byte
   * date stamp at 64, hour, minute and second pairs at 76 to 99, and a count at 100. Bytes 53 to
   * 55 and 75 stay zero. The block is sent as property 55809, with property as the second
   * parameter.
   */
  public boolean setDeviceSettings(Socket socket, ExifInfo exifInfo, int property) {
    byte[] bf = new byte[104];
    this.writeLong(bf, 0, 1, exifInfo.latitudeRef[0]);
    this.writeLong(bf, 1, 1, exifInfo.latitudeRef[1]);
    this.writeLong(bf, 2, 1, exifInfo.longitudeRef[0]);
    this.writeLong(bf, 3, 1, exifInfo.longitudeRef[1]);

    this.writeLong(bf, 4, 4, exifInfo.latitudeDegrees);
    this.writeLong(bf, 8, 4, exifInfo.latitudeDegreesDenominator);
    this.writeLong(bf, 12, 4, exifInfo.latitudeMinutes);
    this.writeLong(bf, 16, 4, exifInfo.latitudeMinutesDenominator);
    this.writeLong(bf, 20, 4, exifInfo.latitudeSeconds);
    this.writeLong(bf, 24, 4, exifInfo.latitudeSecondsDenominator);

    this.writeLong(bf, 28, 4, exifInfo.longitudeDegrees);
    this.writeLong(bf, 32, 4, exifInfo.longitudeDegreesDenominator);
    this.writeLong(bf, 36, 4, exifInfo.longitudeMinutes);
    this.writeLong(bf, 40, 4, exifInfo.longitudeMinutesDenominator);
    this.writeLong(bf, 44, 4, exifInfo.longitudeSeconds);
    this.writeLong(bf, 48, 4, exifInfo.longitudeSecondsDenominator);

    this.writeLong(bf, 52, 1, exifInfo.altitudeRef);

    this.writeLong(bf, 56, 4, exifInfo.altitude);
    this.writeLong(bf, 60, 4, exifInfo.altitudeDenominator);

    this.writeLong(bf, 64, 11, exifInfo.dateStamp);

    this.writeLong(bf, 76, 4, exifInfo.timeStampHour);
    this.writeLong(bf, 80, 4, exifInfo.timeStampHourDenominator);

    this.writeLong(bf, 84, 4, exifInfo.timeStampMinute);
    this.writeLong(bf, 88, 4, exifInfo.timeStampMinuteDenominator);
    this.writeLong(bf, 92, 4, exifInfo.timeStampSecond);
    this.writeLong(bf, 96, 4, exifInfo.timeStampSecondDenominator);

    this.writeLong(bf, 100, 4, exifInfo.gpsTagCount);

    this.sendSetDevicePropBytes(socket, 55809, property, 104, bf);
    return this.recvSetDevicePropValue(socket);
  }

  /**
   * Same transaction as sendSetDevicePropValue, but with two command parameters and the value
   * copied byte for byte. value must hold at least valueLength bytes.
   */
  void sendSetDevicePropBytes(Socket socket, int propCode, int parameter2, int valueLength, byte[] value) {
    byte[] bf = new byte[valueLength];
    logDebug("Set device prop value out start1");
    this.sendCommand(socket, (char) 0x1016, 2, 2, propCode, parameter2, 0);
    this.sendDataStartPacket(socket, valueLength);
    this.writeLong(bf, 0, valueLength, value);
    this.sendDataPacket(socket, bf, valueLength);
    logDebug("Set device prop value out finished1");
  }

  public boolean sendObjectInfo(Socket socket, ImageInfo imageInfo) {
    this.sendObjectInfoCmd(socket, imageInfo);
    return this.recvObjectInfoCmd(socket);
  }

  /**
   * Builds the object info dataset in the fixed layout parseObjectInfo reads, followed by four
   * counted strings. Here the ImageInfo counts are character counts, written straight into the
   * count bytes, each followed by two bytes per character. A 5-character filename puts 5 at offset
   * 52, the characters at 53 to 62 and the next count at 63. Only the bytes actually filled are
   * announced and sent.
   */
  void sendObjectInfoCmd(Socket socket, ImageInfo imageInfo) {
    logDebug("SendObjectInfoCmd start");
    byte[] bf = new byte[56 + 2 * (imageInfo.associationDesc + imageInfo.associationType + imageInfo.modificationType + imageInfo.keywordsLength)];
    this.sendCommand(socket, (char) 0x100c, 2, 0, 0, 0, 0);
    this.writeLong(bf, 0, 4, imageInfo.objectFormat);
    this.writeLong(bf, 4, 2, imageInfo.compressionType);
    this.writeLong(bf, 6, 2, imageInfo.colorSpace);
    this.writeLong(bf, 8, 4, imageInfo.imageSize);
    this.writeLong(bf, 12, 2, imageInfo.bitDepth);
    this.writeLong(bf, 14, 4, imageInfo.imageWidth);
    this.writeLong(bf, 18, 4, imageInfo.imageHeight);
    this.writeLong(bf, 22, 4, imageInfo.thumbFormat);
    this.writeLong(bf, 26, 4, imageInfo.thumbCompressedSize);
    this.writeLong(bf, 30, 4, imageInfo.thumbWidth);
    this.writeLong(bf, 34, 4, imageInfo.thumbHeight);
    this.writeLong(bf, 38, 4, imageInfo.imagePixelWidth);
    this.writeLong(bf, 42, 4, imageInfo.protectionType);
    this.writeLong(bf, 44, 4, imageInfo.numberOfChannels);
    this.writeLong(bf, 48, 4, imageInfo.sequenceNumber);
    this.writeLong(bf, 52, 1, imageInfo.associationDesc);
    bf[52] = (byte) imageInfo.associationDesc;
    int i;
    for (i = 0; i < imageInfo.associationDesc; i++) {
      this.writeLong(bf, i * 2 + 53, 2, imageInfo.filename.charAt(i));
    }
    // pos is where the capture date count byte goes, right after the last filename character.
    int pos = i * 2 + 53;
    bf[pos] = (byte) imageInfo.associationType;
    int j;
    for (j = 0; j < imageInfo.associationType; j++) {
      this.writeLong(bf, pos + 1 + j * 2, 2, imageInfo.captureDateText.charAt(j));
    }
    pos = pos + 1 + j * 2;
    bf[pos] = (byte) imageInfo.modificationType;
    for (j = 0; j < imageInfo.modificationType; j++) {
      this.writeLong(bf, pos + 1 + j * 2, 2, imageInfo.modificationDateText.charAt(j));
    }
    pos = pos + 1 + j * 2;
    bf[pos] = (byte) imageInfo.keywordsLength;
    for (j = 0; j < imageInfo.keywordsLength; j++) {
      this.writeLong(bf, pos + 1 + j * 2, 2, imageInfo.keywords.charAt(j));
    }
    int length = pos + 1 + j * 2;
    this.sendDataStartPacket(socket, length);
    this.sendDataPacket(socket, bf, length);
    logDebug("SendObjectInfoCmd finished");
  }

  boolean recvObjectInfoCmd(Socket socket) {
    logDebug("RecvObjectInfoCmd response in start");
    return recvResponse(socket);
  }

  public boolean sendObject(Socket socket, byte[] raw, int length) {
    this.sendObjectCmd(socket, raw, length);
    return recvObjectCmd(socket);
  }

  /**
   * The object goes out as one start-data packet and one data packet. The bytes are copied into
   * the packet payload and again into the wire buffer, so the whole object is held in memory
   * several times during the send.
   */
  void sendObjectCmd(Socket socket, byte[] objectData, int dataLength) {
    logDebug("SendObjectCmd start");
    this.sendCommand(socket, (char) 0x100d, 2, 0, 0, 0, 0);
    this.sendDataStartPacket(socket, dataLength);
    this.sendDataPacket(socket, objectData, dataLength);
    logDebug("SendObjectCmd finished");
  }

  boolean recvObjectCmd(Socket socket) {
    logDebug("RecvObjectCmd response in start");
    return recvResponse(socket);
  }

  public int getObjectHandles(Socket socket, int storageId, int formatCode, int associationHandler) {
    this.sendGetObjectHandles(socket, storageId, formatCode, associationHandler);
    return this.recvObjectRootHandles(socket);
  }

  /**
   * Reads a count, then that many 4-byte handles starting at offset 4, into
   * wifiParam.folderHandles, replacing the previous array. It returns the count, or 0 when the
   * exchange fails; this method itself does not set error.
   */
  int recvObjectRootHandles(Socket socket) {
    logDebug("get object root handles in start");
    ResponsePacket endData = new ResponsePacket();
    if (this.readResponsePacket(socket, endData)) {
      int numOfHandles = (int) this.readLong(endData.payload, 0, 4);
      this.wifiParam.folderHandles = new int[numOfHandles];
      logDebug("numOfHandles : " + numOfHandles);
      for (int i = 0; i < numOfHandles; ++i) {
        this.wifiParam.folderHandles[i] = (int) this.readLong(endData.payload, (i + 1) * 4, 4);
        logDebug("handles[" + i + "]: " + this.wifiParam.folderHandles[i]);
      }
      return numOfHandles;
    }
    return 0;
  }

  public int getObjectHandlesInto(Socket socket, int storageId, int formatCode, int associationHandler, int[] handles) {
    this.sendGetObjectHandles(socket, storageId, formatCode, associationHandler);
    return this.recvGetObjectHandles(socket);
  }

  /**
   * Sends operation 0x1007 with storage id, format code and association handle as its three
   * parameters.
   */
  void sendGetObjectHandles(Socket socket, int storageId, int formatCode, int associationHandler) {
    logDebug("0x1007-SendGetObjectHandles out start handler:" + associationHandler);
    this.sendCommand(socket, (char) 0x1007, 1, 3, storageId, formatCode, associationHandler);
    logDebug("0x1007SendGetObjectHandles out finished");
  }

  /**
   * Same parse as recvObjectRootHandles, but the handles go to wifiParam.objectHandles.
   */
  int recvGetObjectHandles(Socket socket) {
    logDebug("0x1007-get object handles in start");
    ResponsePacket endData = new ResponsePacket();
    if (this.readResponsePacket(socket, endData)) {
      int numOfHandles = (int) this.readLong(endData.payload, 0, 4);
      this.wifiParam.objectHandles = new int[numOfHandles];
      logDebug("numOfHandles : " + numOfHandles);
      for (int i = 0; i < numOfHandles; ++i) {
        this.wifiParam.objectHandles[i] = (int) this.readLong(endData.payload, (i + 1) * 4, 4);
        logDebug("handles[" + i + "]: " + this.wifiParam.objectHandles[i]);
      }
      return numOfHandles;
    }
    return 0;
  }

  public int getNumOfObject(Socket socket, int storageId, int formatCode, int associationHandler) {
    this.sendNumOfObject(socket, storageId, formatCode, associationHandler);
    return this.recvNumOfObject(socket);
  }

  /**
   * Sends operation 0x1006 with the same three parameters as sendGetObjectHandles; the count comes
   * back in the response itself.
   */
  void sendNumOfObject(Socket socket, int storageId, int formatCode, int associationHandler) {
    logDebug("SendNumOfObject out start");
    this.sendCommand(socket, (char) 0x1006, 1, 3, storageId, formatCode, associationHandler);
    logDebug("SendNumOfObject out finished");
  }

  /**
   * Reads the response packet directly, because the count comes back as the first response
   * parameter at offset 14, not in a data phase. The count is taken only when the packet type is 7
   * and checkResponseCode accepts the code; otherwise it returns 0 and sets error.
   */
  int recvNumOfObject(Socket socket) {
    logDebug("SendNumOfObject in start");
    FrameBuffer frame = new FrameBuffer();
    int callbackCode = 0;
    frame.data = this.readLength(new byte[4], socket);
    if (frame.data == 0) {
      this.error = true;
    } else {
      byte[] bf = new byte[frame.data];
      frame.length = this.readCmdType(bf, socket);
      this.readPayload(bf, frame.data, socket);
      frame.frameType = (char) (int) this.readLong(bf, 8, 2);
      frame.frameOffset = (int) this.readLong(bf, 10, 4);
      if (frame.frameOffset == wifiParam.transactionId) {
        ++wifiParam.transactionId;
      } else {
        this.error = true;
        logDebug("TransactionID error:" + wifiParam.transactionId + " " + frame.frameOffset);
      }
      if (frame.length == 7 && this.checkResponseCode(frame.frameType)) {
        callbackCode = (int) this.readLong(bf, 14, 4);
      } else {
        this.error = true;
      }
    }
    return callbackCode;
  }

  /**
   * A null stream, which openWriteFile returns on failure, is skipped without any error.
   */
  public void writeToFile(FileOutputStream writeStream, byte[] bf, int off, int len) {
    if (writeStream != null) {
      try {
        writeStream.write(bf, off, len);
      } catch (IOException e) {
        this.error = true;
        e.printStackTrace();
      }
    }
  }

  /**
   * Accepts null; a failure while closing sets error.
   */
  public void closeFile(FileOutputStream writeStream) {
    if (writeStream != null) {
      try {
        writeStream.close();
        logDebug("CloseWriteFile success!");
      } catch (IOException e) {
        this.error = true;
        e.printStackTrace();
      }
    }
  }

  /**
   * Opens fileDir + fileName for writing from empty. An existing file is deleted and the file is
   * then created again, each step retried up to 20 times with no delay, before the stream opens.
   * fileDir is joined by plain concatenation, so it must end with a path separator, and a null
   * fileName becomes the literal name "null". Returns null and sets error when the stream cannot
   * be opened.
   */
  public FileOutputStream openWriteFile(String fileName, String fileDir) {
    FileOutputStream writeStream;
    String filename = fileName;
    if (filename == null) {
      filename = "null";
    }
    File file = new File(fileDir + filename);
    if (file != null) {
      logDebug("file exists:" + file.exists());
      boolean bSuccess = false;
      int retry = 0;
      if (file.exists()) {
        while (retry < 20) {
          logDebug("OpenWriteFile:" + file + " " + file.exists());
          bSuccess = file.delete();
          if (bSuccess) {
            logDebug("OpenWriteFile file delete success!");
            break;
          } else {
            retry++;
            logDebug("OpenWriteFile file delete fail");
          }
        }
      }

      retry = 0;
      while (retry < 20) {
        try {
          bSuccess = file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
        if (bSuccess) {
          logDebug("OpenWriteFile createNewFile success!");
          break;
        } else {
          retry++;
          logDebug("OpenWriteFile createNewFile fail " + retry);
        }
      }
    } else {
      logDebug("OpenWriteFile vPath is null");
    }
    try {
      writeStream = new FileOutputStream(file);
    } catch (FileNotFoundException e) {
      this.error = true;
      e.printStackTrace();
      writeStream = null;
    }
    return writeStream;
  }

  // Reads an optional data phase (start and end data packets) followed by the response packet.
  boolean readResponsePacket(Socket socket, ResponsePacket endData) {
    // When a data phase is present, endData receives the data packet's bytes after its 12-byte
    // header; for a response-only reply it is left untouched, so callers must check payload for
    // null. The total in the start packet is only logged, and the payload size comes from the data
    // packet's own length. wifiParam.hadDataPhase records which case occurred, and any other first
    // packet type returns false.
    logDebug("RecvEndDataPacket in start");
    TimeInfo startData = new TimeInfo();
    FrameBuffer frame = new FrameBuffer();
    byte[] bfTemp = new byte[4];
    this.wifiParam.hadDataPhase = false;
    int length = this.readLength(bfTemp, socket);
    if (length == 0) {
      return false;
    }
    byte[] bf = new byte[length];
    int cmdType = this.readCmdType(bf, socket);
    this.readPayload(bf, length, socket);
    switch (cmdType) {
      case 7:
        break;
      case 9: {
        startData.year = length;
        startData.month = cmdType;
        startData.day = (int) this.readLong(bf, 8, 4);
        startData.millis = this.readLong(bf, 12, 8);
        logDebug("sStartData.u64TotalDataLength:" + startData.millis);
        logDebug("data phase1 in finished");
        // bf is reused only to receive the next 4-byte length; a packet that reaches this case is
        // already known to be at least 8 bytes long.
        int dataLength = this.readLength(bf, socket);
        if (dataLength == 0) {
          return false;
        }
        if (this.error) {
          return false;
        }
        byte[] dataBf = new byte[dataLength];
        int dataType = this.readCmdType(dataBf, socket);
        if (this.error) {
          return false;
        }
        this.readPayload(dataBf, dataLength, socket);
        if (this.error) {
          return false;
        }
        endData.type = dataLength;
        endData.code = dataType;
        endData.transactionId = (int) this.readLong(dataBf, 8, 4);
        endData.payloadLength = dataLength - 12;
        endData.payload = new byte[dataLength - 12];
        endData.payload = Arrays.copyOfRange(dataBf, 12, dataLength);
        logDebug("data phase2 in finished");
        length = this.readLength(dataBf, socket);
        if (length == 0) {
          return false;
        }
        if (this.error) {
          return false;
        }
        bf = new byte[length];
        cmdType = this.readCmdType(bf, socket);
        if (this.error) {
          return false;
        }
        this.readPayload(bf, length, socket);
        if (this.error) {
          return false;
        }
        this.multiPhase = true;
        break;
      }
      default:
        return false;
    }
    logDebug("response in start");
    frame.data = length;
    frame.length = cmdType;
    // In the response packet the 2-byte code is at offset 8 and the echoed transaction id at
    // offset 10.
    frame.frameType = (char) (int) this.readLong(bf, 8, 2);
    frame.frameOffset = (int) this.readLong(bf, 10, 4);
    // The id advances only on a match, which keeps wifiParam.transactionId one ahead of the last
    // completed transaction. A mismatch sets error and leaves the id unchanged, so every following
    // reply will mismatch too.
    if (frame.frameOffset == this.wifiParam.transactionId) {
      ++this.wifiParam.transactionId;
    } else {
      this.error = true;
      logDebug("TransactionID error:" + this.wifiParam.transactionId + " " + frame.frameOffset);
    }
    if (this.multiPhase) {
      this.wifiParam.hadDataPhase = true;
    } else {
      this.wifiParam.hadDataPhase = false;
    }
    this.multiPhase = false;
    return this.checkResponseCode(frame.frameType);
  }

  // Same as readResponsePacket, but also keeps the response parameters in frame.frameBytes.
  boolean readResponsePacketWithData(Socket socket, ResponsePacket endData, FrameBuffer frame) {
    // Used where values come back as response parameters. frameBytes receives every response byte
    // after offset 14, so its first 4 bytes are the first parameter.
    logDebug("RecvEndDataPacket in start");
    TimeInfo startData = new TimeInfo();
    byte[] bfTemp = new byte[4];
    this.wifiParam.hadDataPhase = false;
    int length = this.readLength(bfTemp, socket);
    if (length == 0) {
      return false;
    }
    byte[] bf = new byte[length];
    int cmdType = this.readCmdType(bf, socket);
    this.readPayload(bf, length, socket);
    switch (cmdType) {
      case 7:
        break;
      case 9: {
        startData.year = length;
        startData.month = cmdType;
        startData.day = (int) this.readLong(bf, 8, 4);
        startData.millis = this.readLong(bf, 12, 8);
        logDebug("sStartData.u64TotalDataLength:" + startData.millis);
        logDebug("data phase1 in finished");
        int dataLength = this.readLength(bf, socket);
        if (dataLength == 0) {
          return false;
        }
        if (this.error) {
          return false;
        }
        byte[] dataBf = new byte[dataLength];
        int dataType = this.readCmdType(dataBf, socket);
        if (this.error) {
          return false;
        }
        this.readPayload(dataBf, dataLength, socket);
        if (this.error) {
          return false;
        }
        endData.type = dataLength;
        endData.code = dataType;
        endData.transactionId = (int) this.readLong(dataBf, 8, 4);
        endData.payloadLength = dataLength - 12;
        endData.payload = new byte[dataLength - 12];
        endData.payload = Arrays.copyOfRange(dataBf, 12, dataLength);
        logDebug("data phase2 in finished");
        length = this.readLength(dataBf, socket);
        if (length == 0) {
          return false;
        }
        if (this.error) {
          return false;
        }
        bf = new byte[length];
        cmdType = this.readCmdType(bf, socket);
        if (this.error) {
          return false;
        }
        this.readPayload(bf, length, socket);
        if (this.error) {
          return false;
        }
        this.multiPhase = true;
        break;
      }
      default:
        return false;
    }
    logDebug("response in start");
    frame.data = length;
    frame.length = cmdType;
    frame.frameType = (char) (int) this.readLong(bf, 8, 2);
    frame.frameOffset = (int) this.readLong(bf, 10, 4);
    frame.frameBytes = new byte[length - 14];
    frame.frameBytes = Arrays.copyOfRange(bf, 14, length);
    if (frame.frameOffset == this.wifiParam.transactionId) {
      ++this.wifiParam.transactionId;
    } else {
      this.error = true;
      logDebug("TransactionID error:" + this.wifiParam.transactionId + " " + frame.frameOffset);
    }
    if (this.multiPhase) {
      this.wifiParam.hadDataPhase = true;
    } else {
      this.wifiParam.hadDataPhase = false;
    }
    this.multiPhase = false;
    return this.checkResponseCode(frame.frameType);
  }

  /**
   * For commands whose reply is a response packet alone. It stops at any read error, then requires
   * the echoed transaction id and a packet type of 7 before asking checkResponseCode. A data phase
   * arriving here is rejected as a wrong type.
   */
  public boolean recvResponse(Socket socket) {
    boolean result = false;
    FrameBuffer frame = new FrameBuffer();
    frame.data = this.readLength(new byte[4], socket);
    if (this.error) {
      return false;
    }
    if (frame.data == 0) {
      this.error = true;
      return false;
    }
    byte[] bf = new byte[frame.data];
    frame.length = this.readCmdType(bf, socket);
    if (this.error) {
      return false;
    }
    this.readPayload(bf, frame.data, socket);
    if (this.error) {
      return false;
    }
    frame.frameType = (char) (int) this.readLong(bf, 8, 2);
    frame.frameOffset = (int) this.readLong(bf, 10, 4);
    if (frame.frameOffset == wifiParam.transactionId) {
      ++wifiParam.transactionId;
      // The id is advanced before the type is checked, so a matching id with a wrong type still
      // moves the counter on.
      if (frame.length == 7) {
        result = this.checkResponseCode(frame.frameType);
      } else {
        this.error = true;
      }
    } else {
      this.error = true;
      logDebug("TransactionID error:" + wifiParam.transactionId + " " + frame.frameOffset);
    }
    return result;
  }

  /**
   * The result starts as !error, so after any earlier failure it is false even for an OK code.
   * 0x2001 and 0xA001 pass. 0x200C, 0x2019 and 0x2010 also pass but set memoryFull or deviceBusy
   * for callers to inspect. Any other code fails and sets responseError.
   */
  public boolean checkResponseCode(char respCode) {
    boolean ret = !this.error;
    this.memoryFull = false;
    this.deviceBusy = false;
    this.responseError = false;

    logResponseCode(respCode);
    if (respCode == 0x2001) {
      logDebug("resp ok");
    } else if (respCode == 0xA001) {
      logDebug("resp ok");
    } else if (respCode == 0x200C) {
      logDebug("resp memory full");
      this.memoryFull = true;
    } else if (respCode == 0x2019) {
      logDebug("resp DEVICE_BUSY");
      this.deviceBusy = true;
    } else if (respCode == 0x2010) {
      logDebug("resp NO_THUMBNAIL");
      this.deviceBusy = true;
    } else {
      logDebug("resp error! ");
      this.responseError = true;
      ret = false;
    }
    return ret;
  }

  /**
   * Reads 4 bytes into bfLength[0..3] and returns them as a little-endian int, which callers take
   * as the whole packet length, these 4 bytes included. Creating a new DataInputStream on each
   * call loses nothing, because DataInputStream reads only the bytes it is asked for and adds no
   * buffer between the readers on one socket.
   */
  public int readLength(byte[] bfLength, Socket socket) {
    int result;
    try {
      DataInputStream reader = new DataInputStream(socket.getInputStream());
      reader.readFully(bfLength, 0, 4);
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
    result = (int) this.readLong(bfLength, 0, 4);
    logDebug("readLength : " + result);
    return result;
  }

  /**
   * Fills bf[4..7] with the packet type and returns it, leaving bf[0..3] as they were. bf must be
   * the packet buffer and at least 8 bytes long; otherwise error is set and -1 is returned without
   * reading.
   */
  public int readCmdType(byte[] bf, Socket socket) {
    int cmdType;
    if (bf.length < 8) {
      logDebug("RecvPTPIPPacketCmdTypeWithoutData fail, bf.length:" + bf.length);
      this.error = true;
      return -1;
    }
    try {
      DataInputStream reader = new DataInputStream(socket.getInputStream());
      reader.readFully(bf, 4, 4);
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
    cmdType = (int) this.readLong(bf, 4, 4);
    logDebug("cmdType : " + cmdType);
    return cmdType;
  }

  /**
   * Fills bf[8..length-1], so after readLength, readCmdType and readPayload the buffer holds the
   * packet at its wire offsets. length must not exceed bf.length.
   */
  public void readPayload(byte[] bf, int length, Socket socket) {
    try {
      DataInputStream reader = new DataInputStream(socket.getInputStream());
      reader.readFully(bf, 8, length - 8);
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
  }

  /**
   * Logging only: it maps known response codes to names. 0xA802 leaves the switch and is logged by
   * the line after it; every other case returns from inside.
   */
  void logResponseCode(int paramInt) {
    logDebug("RESP CODE: ");
    switch (paramInt) {
      default:
        logDebug(paramInt + " UNKNOWN");
        return;
      case 0x2001:
      case 0xA001:
        logDebug(paramInt + " OK");
        return;
      case 0x2002:
        logDebug(paramInt + " GENERAL_ERROR");
        return;
      case 0x2003:
        logDebug(paramInt + " SESSION_NOT_OPEN");
        return;
      case 0x2004:
        logDebug(paramInt + " INVALID_TRANSACTION_ID");
        return;
      case 0x2005:
        logDebug(paramInt + " OPERATION_NOT_SUPPORTED");
        return;
      case 0x2006:
        logDebug(paramInt + " PARAMETER_NOT_SUPPORTED");
        return;
      case 0x2007:
        logDebug(paramInt + " INCOMPLETE_TRANSFER");
        return;
      case 0x2008:
        logDebug(paramInt + " INVALID_STORAGE_ID");
        return;
      case 0x2009:
        logDebug(paramInt + " INVALID_OBJECT_HANDLE");
        return;
      case 0x200A:
        logDebug(paramInt + " DEVICE_PROP_NOT_SUPPORTED");
        return;
      case 0x200b:
        logDebug(paramInt + " INVALIDE_OBJECT_FORMAT_CODE");
        return;
      case 0x200C:
        logDebug(paramInt + " STORE_FULL");
        return;
      case 0x200D:
        logDebug(paramInt + " OBJECT_WRITE_PROTECT");
        return;
      case 0x200E:
        logDebug(paramInt + " STORE_READ_ONLY");
        return;
      case 0x200F:
        logDebug(paramInt + " ACCESS_DENIED");
        return;
      case 0x2010:
        logDebug(paramInt + " NO_THUMBNAIL_PRESENT");
        return;
      case 0x2012:
        logDebug(paramInt + " PARTIAL_DELETION");
        return;
      case 0x2013:
        logDebug(paramInt + " STORE_NOT_AVAILABLE");
        return;
      case 0x2014:
        logDebug(paramInt + " SPECIFICATION_BY_FORMAT_UNSUPPORTED");
        return;
      case 0x2015:
        logDebug(paramInt + " NO_VALID_OBJECT_INFO");
        return;
      case 0x2019:
        logDebug(paramInt + " DEVICE_BUSY");
        return;
      case 0x201a:
        logDebug(paramInt + " INVALID_PARENT_OBJECT");
        return;
      case 0x201b:
        logDebug(paramInt + " INVALID_DEVICE_PROP_FORMAT");
        return;
      case 0x201c:
        logDebug(paramInt + " INVALID_DEVICE_PROP_VALUE");
        return;
      case 0x201d:
        logDebug(paramInt + " INVALID_PARAMETER");
        return;
      case 0x201e:
        logDebug(paramInt + " SESSION_ALREADY_OPEN");
        return;
      case 0x2020:
        logDebug(paramInt + " SPECIFICATION_OF_DESTINATION_UNSUPPORTED");
        return;
      case 0xA002:
        logDebug(paramInt + " OUT_OF_FOCUS");
        return;
      case 0xA003:
        logDebug(paramInt + " CHANGE_CAMERAMODE_FAILED");
        return;
      case 0xA004:
        logDebug(paramInt + " INVALID_STATUS");
        return;
      case 0xA00B:
        logDebug(paramInt + " NOT_LIVE_VIEW");
        return;
      case 0xA021:
        logDebug(paramInt + " STORE_ERROR");
        return;
      case 0xA022:
        logDebug(paramInt + " STORE_UNFORMATED");
        return;
      case 0xA801:
        logDebug(paramInt + " INVALID_OBJECT_PROP_CODE");
        return;
      case 0xA802:
        break;
    }
    logDebug(paramInt + " INVALID_OBJECT_PROP_FORMAT");
  }

  // Builds a command request packet with up to three parameters.
  void sendCommand(Socket socket, char processCode, int direction, int mode, long param1, long param2, long param3) {
    // CaptureInfo fields serve as packet slots here: exposureTime holds the packet length 18 + 4 *
    // mode (22 for one parameter, 30 for three), aperture the type 6, isoSpeed the direction,
    // imageFormat the operation code and fileSize the transaction id. Direction is 2 for the calls
    // followed by a data phase and 1 for the rest. The transaction id is not advanced here; the
    // receive side does that.
    this.wifiParam.commandInfo.exposureTime = 18 + mode * 4;
    this.wifiParam.commandInfo.aperture = 6;
    this.wifiParam.commandInfo.isoSpeed = direction;
    this.wifiParam.commandInfo.imageFormat = processCode;
    this.wifiParam.commandInfo.fileSize = this.wifiParam.transactionId;
    logDebug("WifiParam.u32TransactionID:" + this.wifiParam.transactionId);
    // Parameter slots beyond mode keep whatever commandInfo held before, but sendCommandPacket
    // writes only as many parameters as the length covers.
    if (mode >= 1) {
      this.wifiParam.commandInfo.width = param1;
    }
    if (mode >= 2) {
      this.wifiParam.commandInfo.height = param2;
    }
    if (mode >= 3) {
      this.wifiParam.commandInfo.captureTime = param3;
    }
    this.sendCommandPacket(this.wifiParam.commandInfo, socket);
  }

  void sendCommandEx(Socket socket, char processCode, int direction, int mode, long param1, long param2, long param3, long param4) {
    this.wifiParam.commandInfo.exposureTime = 18 + mode * 4;
    this.wifiParam.commandInfo.aperture = 6;
    this.wifiParam.commandInfo.isoSpeed = direction;
    this.wifiParam.commandInfo.imageFormat = processCode;
    this.wifiParam.commandInfo.fileSize = this.wifiParam.transactionId;
    logDebug("WifiParam.u32TransactionID:" + this.wifiParam.transactionId);
    if (mode >= 1) {
      this.wifiParam.commandInfo.width = param1;
    }
    if (mode >= 2) {
      this.wifiParam.commandInfo.height = param2;
    }
    if (mode >= 3) {
      this.wifiParam.commandInfo.captureTime = param3;
    }
    if (mode >= 4) {
      this.wifiParam.commandInfo.extraParam = param4;
    }
    this.sendCommandPacket(this.wifiParam.commandInfo, socket);
  }

  /**
   * Writes commandInfo into wifiParam.commandBuffer: length at 0, type at 4, direction at 8 (4
   * bytes), operation code at 12 (2 bytes), transaction id at 14, and parameters at 18, 22 and 26
   * as the length allows. Bytes past the length are never sent, so leftovers from a longer earlier
   * command are not sent.
   */
  void sendCommandPacket(CaptureInfo info, Socket socket) {
    this.writeLengthField(this.wifiParam.commandBuffer, info.exposureTime);
    this.writeTypeField(this.wifiParam.commandBuffer, info.aperture);
    this.writeParamAt8(this.wifiParam.commandBuffer, info.isoSpeed);
    this.writeParamAt12(this.wifiParam.commandBuffer, info.imageFormat);
    this.writeLong(this.wifiParam.commandBuffer, 14, 4, info.fileSize);
    if (info.exposureTime > 18) {
      this.writeLong(this.wifiParam.commandBuffer, 18, 4, info.width);
    }
    if (info.exposureTime > 22) {
      this.writeLong(this.wifiParam.commandBuffer, 22, 4, info.height);
    }
    if (info.exposureTime > 26) {
      this.writeLong(this.wifiParam.commandBuffer, 26, 4, info.captureTime);
    }
    try {
      // streamOut is bound once per openSocket. After that the socket argument is ignored, and
      // every packet sent here goes to the first socket used.
      if (!this.outputOpened) {
        this.streamOut = new DataOutputStream(socket.getOutputStream());
        this.outputOpened = true;
      }
      streamOut.write(this.wifiParam.commandBuffer, 0, info.exposureTime);
      streamOut.flush();
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
  }

  private void startSendThread(Socket socket, DataOutputStream streamOut) {
    while (this.sendThread != null) {
    }
    this.sendLength = streamOut.size();
    this.commandSocket = socket;
    this.sendStream = streamOut;
    sendThread = new Thread(this.sendTask);
    sendThread.start();
  }

  /**
   * Announces a data phase with a 20-byte packet of type 9: the current transaction id at offset 8
   * and the 8-byte total length at 12. TimeInfo's fields serve as packet slots: year holds the
   * size, month the type, day the id and millis the length.
   */
  void sendDataStartPacket(Socket socket, long length) {
    TimeInfo startInfo = new TimeInfo();
    startInfo.year = 20;
    startInfo.month = 9;
    startInfo.day = this.wifiParam.transactionId;
    startInfo.millis = length;
    logDebug("WifiParam.u32TransactionID:" + this.wifiParam.transactionId);
    this.sendStartDataPacket(startInfo, socket);
  }

  void sendStartDataPacket(TimeInfo startInfo, Socket socket) {
    byte[] buffer = new byte[startInfo.year];
    for (int i = 0; i < startInfo.year; ++i) {
      buffer[i] = 0;
    }
    this.writeLengthField(buffer, startInfo.year);
    this.writeTypeField(buffer, startInfo.month);
    this.writeParamAt8(buffer, startInfo.day);
    this.writeLong(buffer, 12, 8, startInfo.millis);
    try {
      DataOutputStream steamOut = new DataOutputStream(socket.getOutputStream());
      steamOut.write(buffer, 0, startInfo.year);
      steamOut.flush();
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
  }

  /**
   * All length bytes go in one type-12 packet stamped with the current transaction id. The receive
   * loops in this class treat that type as the last data packet. Its length field is length + 12.
   */
  void sendDataPacket(Socket socket, byte[] buffer, int length) {
    ResponsePacket sData = new ResponsePacket();
    sData.type = length + 12;
    sData.code = 12;
    sData.transactionId = this.wifiParam.transactionId;
    sData.payloadLength = length;
    sData.payload = new byte[(int) sData.payloadLength];
    for (int i = 0; i < length; ++i) {
      sData.payload[i] = buffer[i];
    }
    logDebug("WifiParam.u32TransactionID:" + this.wifiParam.transactionId);
    this.sendCommandDataPacket(sData, socket);
  }

  /**
   * Writes a 12-byte header (length, type, transaction id) and then the payload. ResponsePacket's
   * type field holds the total packet size here.
   */
  void sendCommandDataPacket(ResponsePacket sData, Socket socket) {
    byte[] buffer = new byte[sData.type];
    for (int i = 0; i < sData.type; ++i) {
      buffer[i] = 0;
    }
    this.writeLengthField(buffer, sData.type);
    this.writeTypeField(buffer, sData.code);
    this.writeParamAt8(buffer, sData.transactionId);
    this.writeLong(buffer, 12, (int) sData.payloadLength, sData.payload);
    try {
      DataOutputStream steamOut = new DataOutputStream(socket.getOutputStream());
      steamOut.write(buffer, 0, sData.type);
      steamOut.flush();
    } catch (IOException e) {
      e.printStackTrace();
      this.error = true;
    }
  }

  public void writeLengthField(byte[] bf, int u32Length) {
    this.writeLong(bf, 0, 4, u32Length);
  }

  public void writeTypeField(byte[] bf, int u32CmdTpe) {
    this.writeLong(bf, 4, 4, u32CmdTpe);
  }

  /**
   * Copies up to 16 characters to offsets 8 to 23, keeping only the low byte of each char.
   */
  public void writeGuid(byte[] bf, String guid) {
    int len = 16;
    if (guid.length() <= 16) {
      len = guid.length();
    }
    for (int i = 0; i < len; ++i) {
      bf[i + 4 + 4] = (byte) guid.charAt(i);
    }
  }

  public void writeGuidBytes(byte[] bf, byte[] guid) {
    int len = 16;
    if (guid.length <= 16) {
      len = guid.length;
    }
    for (int i = 0; i < len; ++i) {
      bf[i + 4 + 4] = guid[i];
    }
  }

  public void writeParamAt8(byte[] bf, int value) {
    this.writeLong(bf, 8, 4, value);
  }

  // name length byte at offset 24, then null-terminated UTF-16LE characters
  public void writeName(byte[] bf, String name) {
    // Names longer than 39 characters are cut to 39, matching the 81-byte cap
    // sendInitCommandRequest sizes its packet with. The 2-byte null lands at 25 + 2 * len.
    int len = name.length();
    if (len > 39) {
      len = 39;
    }
    bf[24] = (byte) len;
    int i;
    for (i = 0; i < len; ++i) {
      this.writeLong(bf, i * 2 + 25, 2, name.charAt(i));
    }
    this.writeLong(bf, i * 2 + 25, 2, 0L);
  }

  public void writeParamAt14(byte[] bf, int value) {
    this.writeLong(bf, 14, 4, value);
  }

  public void writeParamAt18(byte[] bf, int value) {
    this.writeLong(bf, 18, 4, value);
  }

  /**
   * Takes an int but writes only 2 bytes, the width of the operation code slot at offset 12.
   */
  public void writeParamAt12(byte[] bf, int value) {
    this.writeLong(bf, 12, 2, value);
  }

  // little-endian
  public void writeLong(byte[] bf, int off, int byteLength, long value) {
    // Keeps only the low byteLength bytes of value: 0x12345 written with 2 bytes gives 0x45 then
    // 0x23.
    for (int i = 0, shift = 0; i < byteLength; ++i, shift += 8) {
      bf[i + off] = (byte) ((value >> shift) & (255));
    }
  }

  /**
   * Byte-array overload: a plain copy of byteLength bytes to bf at off. value needs at least
   * byteLength entries.
   */
  public void writeLong(byte[] bf, int off, int byteLength, byte[] value) {
    for (int i = 0; i < byteLength; ++i) {
      bf[i + off] = value[i];
    }
  }

  public void writeChars(byte[] bf, int off, int byteLength, char[] unicodeStr) {
    // Writes byteLength / 2 chars as 2-byte units, low byte first.
    for (int i = 0; i < byteLength; i += 2) {
      bf[i + off] = (byte) ((unicodeStr[i / 2] >> 0) & (0xFF));
      bf[i + 1 + off] = (byte) ((unicodeStr[i / 2] >> 8) & (0xFF));
    }
  }

  // little-endian
  public long readLong(byte[] bf, int off, int byteLength) {
    // The mask after each shift drops the sign extension of Java's signed bytes, so a byte 0xFF
    // adds 0xFF << shift instead of -1. Example: bytes 0x34, 0x12 with byteLength 2 give 0x1234.
    long value = 0;
    for (int i = 0, shift = 0; i < byteLength; ++i, shift += 8) {
      value |= (((long) bf[i + off] << shift) & (((long) 255 << shift)));
    }
    return value;
  }

  public void readChars(byte[] bf, int off, int byteLength, char[] unicodeStr) {
    // Joins each byte pair, low byte first, into one char, clearing the slot before combining.
    for (int i = 0; i < byteLength; i += 2) {
      unicodeStr[i / 2] = 0;
      unicodeStr[i / 2] |=
              (char) ((bf[i + off] << 0) & (0x00FF));
      unicodeStr[i / 2] |=
              (char) ((bf[i + 1 + off] << 8) & (0xFF00));
    }
  }

  public void readBytes(byte[] bf, int off, int byteLength, byte[] tmpBuffer) {
    for (int i = 0; i < byteLength; i++) {
      tmpBuffer[i] = bf[i + off];
    }
  }

  /**
   * Logs each byte as a signed int, one line per byte, labelled with its absolute index.
   */
  void logBytes(byte[] bf, int off, int byteLength) {
    logDebug("bf: " + byteLength + "bytes");
    for (int i = 0; i < byteLength; ++i) {
      logDebug("value of " + (i + off) + " byte: " + (int) bf[i + off]);
    }
  }

  /**
   * Appends the text and CRLF to logWriter when one is set. A write failure is printed and
   * otherwise ignored.
   */
  public static void writeLogLine(String text) {
    if (logWriter != null) {
      String logString = new String(text + "\r\n");
      try {
        logWriter.write(logString.toCharArray());
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  static void logDebug(String text) {
    // With no logWriter, the line goes to the Android log at error level, tagged with
    // cameraFolder.
    if (logEnabled) {
      if (logWriter == null) {
        Log.e(cameraFolder, text);
      } else {
        writeLogLine(text);
      }
    }
  }

  private static String toHexString(byte[] bytes) {
    String result = "";
    for (int i = 0; i < bytes.length; i++) {
      // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so each byte
      // shows as two digits: 0x0A becomes "10a", then "0a".
      result += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1) + " ";
    }
    return result;
  }
}
