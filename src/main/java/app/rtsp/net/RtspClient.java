/*
 * Runs the client side of RTSP control over one TCP connection held in RtspParams. openSocket must
 * succeed first, as it connects params.socket and allocates params.readBuffer; each public send
 * method then writes one request from buildRequest and reads its reply with receiveResponse, and
 * closeSocket ends the connection. An exchange passes only when the reply's CSeq equals
 * params.cseq and its status is 200, and a matching CSeq advances params.cseq. SETUP stores the
 * server port and session id, which PLAY and TEARDOWN send back, so SETUP must succeed before
 * them. Logging and the socket timeout come from app.rtsp.client.RtspClient, a separate class.
 */
package app.rtsp.net;

import app.rtsp.model.RtspParams;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;

public class RtspClient {
	/**
	 * Log tag passed with every message this class writes.
	 */
	private final static String TAG = "RTSP_Lib";

	/**
	 * Does nothing; the class keeps no state of its own, and all connection state lives in the
	 * RtspParams passed to each method.
	 */
	public void init() {
	}

	/**
	 * Returns true only when the connection is up and the reply buffer is allocated; on failure
	 * params.readBuffer keeps whatever it held before.
	 */
	public boolean openSocket(RtspParams params) {
		app.rtsp.client.RtspClient.log(TAG, "OpenRTSPSocket start", 2);

		try {
			// The constructor connects at once, so an unknown host or a refused connection throws
			// here and the catch below clears params.socket.
			params.socket = new Socket(params.host, params.port);
			// A nonzero timeout makes a stalled read throw SocketTimeoutException, an IOException
			// that receiveResponse turns into false; if setting it throws, the catch below nulls
			// params.socket and openSocket fails.
			params.socket.setSoTimeout(app.rtsp.client.RtspClient.socketTimeout);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			params.socket = null;
		} catch (IOException e) {
			e.printStackTrace();
			params.socket = null;
		}

		// A throw above leaves params.socket null, so this detects a failed connect.
		if (params.socket == null) {
			app.rtsp.client.RtspClient.log(TAG, "RTSPTcpSocket open fail", 2);
			return false;
		}

		if (!params.socket.isConnected()) {
			app.rtsp.client.RtspClient.log(TAG, "RTSPTcpSocket open fail", 2);
			return false;
		}
		app.rtsp.client.RtspClient.log(TAG, "RTSPTcpSocket open success", 2);

		// One 500-byte buffer holds each reply header, and a longer header makes receiveResponse
		// fail; a DESCRIBE body is drained through it a buffer at a time. It is allocated only
		// after a successful connect, so no exchange can run before this.
		params.readBuffer = new byte[500];

		app.rtsp.client.RtspClient.log(TAG, "OpenRTPSocket end", 2);
		return true;
	}

	/**
	 * Closes the connection but leaves params.socket set, and isConnected still reports true
	 * afterwards; a second call is harmless, as closing a closed Socket has no effect.
	 */
	public void closeSocket(RtspParams params) {
		app.rtsp.client.RtspClient.log(TAG, "CloseRTSPSocket start", 2);

		if (params.socket != null) {
			try {
				params.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		app.rtsp.client.RtspClient.log(TAG, "CloseRTSPSocket end", 2);
	}

	/**
	 * The write runs first and && skips the read when it fails; any failure returns false without
	 * the end log. The four methods below follow the same pattern.
	 */
	public boolean sendOptions(RtspParams params) {
		app.rtsp.client.RtspClient.log(TAG, "SendRTSPOption start", 2);
		if (sendRequest("OPTIONS", params) && receiveResponse("OPTIONS", params)) {
			app.rtsp.client.RtspClient.log(TAG, "SendRTSPOption end", 2);
			return true;
		}
		return false;
	}

	/**
	 * The reply's body is read and discarded inside receiveResponse, so the stream stays aligned
	 * for the next request.
	 */
	public boolean sendDescribe(RtspParams params) {
		app.rtsp.client.RtspClient.log(TAG, "SendRTSPDescribe start", 2);
		if (sendRequest("DESCRIBE", params) && receiveResponse("DESCRIBE", params)) {
			app.rtsp.client.RtspClient.log(TAG, "SendRTSPDescribe end", 2);
			return true;
		}
		return false;
	}

	/**
	 * On success params.serverPort and params.sessionId hold the values parsed from the reply's
	 * server_port= and Session: fields.
	 */
	public boolean sendSetup(RtspParams params) {
		app.rtsp.client.RtspClient.log(TAG, "SendRTSPSetup start", 2);
		if (sendRequest("SETUP", params) && receiveResponse("SETUP", params)) {
			app.rtsp.client.RtspClient.log(TAG, "SendRTSPSetup end", 2);
			return true;
		}
		return false;
	}

	/**
	 * Sends params.sessionId, so a successful sendSetup must come first; the request asks for
	 * playback from the start with an open end.
	 */
	public boolean sendPlay(RtspParams params) {
		app.rtsp.client.RtspClient.log(TAG, "SendRTSPPlay start", 2);
		if (sendRequest("PLAY", params) && receiveResponse("PLAY", params)) {
			app.rtsp.client.RtspClient.log(TAG, "SendRTSPPlay end", 2);
			return true;
		}
		return false;
	}

	/**
	 * Also sends params.sessionId; it does not close the socket, so closeSocket is still needed
	 * afterwards.
	 */
	public boolean sendTearDown(RtspParams params) {
		app.rtsp.client.RtspClient.log(TAG, "SendRTSPTearDown start", 2);
		if (sendRequest("TEARDOWN", params) && receiveResponse("TEARDOWN", params)) {
			app.rtsp.client.RtspClient.log(TAG, "SendRTSPTearDown end", 2);
			return true;
		}
		return false;
	}

	 /**
	  * Writes the text in the platform's default charset and flushes it at once. The wrapping
	  * stream is not closed, because closing a socket's output stream closes the socket. Only the
	  * five fixed types reach this private method, so buildRequest always returns text here.
	  */
	 private boolean sendRequest(String type, RtspParams params) {
        String request = buildRequest(type, params);
        try {
            DataOutputStream out = new DataOutputStream(
                    params.socket.getOutputStream());
            out.write(request.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
	 /**
	  * Reads one reply header into params.readBuffer, then checks CSeq, reads the fields for this
	  * type and requires status 200. Reading a single byte at a time stops exactly at the header's
	  * end, so no byte of a body or of the next reply is taken early.
	  */
	 private boolean receiveResponse(String type, RtspParams params) {
	        int i = 0;
	        DataInputStream dis;
	        int flag = 0;

	        try {
	            dis = new DataInputStream(params.socket.getInputStream());
	        } catch (IOException e) {
	            e.printStackTrace();
	            return false;
	        }
	        try {
	            // read the header up to the empty line (CR LF CR LF)
	            while (true) {
	                // Checked before each store, so at most 500 bytes are kept; a header whose
	                // final '\n' is the 500th byte still fits, and a longer one fails.
	                if (i >= params.readBuffer.length) {
	                    app.rtsp.client.RtspClient.log(TAG, "response header too long", 2);
	                    return false;
	                }
	                // readByte throws EOFException when the server closes the stream and
	                // SocketTimeoutException on timeout; both are caught below.
	                params.readBuffer[i] = dis.readByte();
	                // flag counts a run of alternating CR and LF: at an even count only '\r'
	                // extends it, at an odd count only '\n'. Any other byte resets it to zero,
	                // including a '\r' arriving where '\n' was expected, which does not start a
	                // new run. For "OK\r\n\r\n" flag goes 1, 2, 3, 4 and the loop stops on the
	                // last '\n'.
	                if (flag % 2 == 0) {

	                    if (params.readBuffer[i] == '\r') {
	                        flag++;
	                    } else {
	                        flag = 0;
	                    }
	                } else {
	                    if (params.readBuffer[i] == '\n') {
	                        flag++;
	                    } else {
	                        flag = 0;
	                    }
	                }
	                // Breaking before i++ leaves i on the final '\n', so the text built below
	                // spans bytes 0 to i-1 and ends in "\r\n\r"; every field searched with tail
	                // "\r" is still closed by a '\r'.
	                if (flag == 4) {
	                    break;
	                }
	                i++;
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	            app.rtsp.client.RtspClient.log(TAG, "response error", 2);
	            try {
	                // Logs the partial header read before the failure, bytes 0 to i-1.
	                app.rtsp.client.RtspClient.log(TAG, new String(params.readBuffer, 0, i, "UTF-8"),
	                        1);
	            } catch (UnsupportedEncodingException e1) {
	                e1.printStackTrace();
	            }
	            return false;
	        }
	        String response = null;
	        try {
	            // UTF-8 is a charset every Java platform must support, so this catch is not
	            // reached and response is set.
	            response = new String(params.readBuffer, 0, i, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
	        // The first "CSeq: " match is used, case-sensitively, and read up to the next '\r':
	        // "CSeq: 3\r" gives "3".
	        String cseqStr = extractHeader(response, "CSeq: ", "\r");
	        if (cseqStr == null) {
	            app.rtsp.client.RtspClient.log(TAG, "No find Cseq in response", 2);
	            return false;
	        }
	        // A value that is not a plain integer, such as " 3" with an extra space, throws
	        // NumberFormatException, which this method does not catch, so it reaches the caller.
	        int cseq = Integer.valueOf(cseqStr);
	        if (cseq != params.cseq) {
	            app.rtsp.client.RtspClient.log(TAG, "Response Cseq not match,request:" + params.cseq
	                    + " response:" + cseq, 2);
	            return false;
	        }
	        // Advanced before the status is checked, so a non-200 reply still moves the counter
	        // on, while a missing or mismatched CSeq leaves it unchanged.
	        params.cseq++;
	        int result = 0;
	        String resultStr;
	        try {
	            if (type.equals("OPTIONS")) {
	                // The status code is the text between "RTSP/1.0 " and the next space, so
	                // "RTSP/1.0 200 OK" gives "200"; a space must follow the code for this to
	                // parse.
	                resultStr = extractHeader(response, "RTSP/1.0 ", " ");
	                if (resultStr == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find result in response",
	                            2);
	                    return false;
	                }
	                result = Integer.parseInt(resultStr);
	            } else if (type.equals("DESCRIBE")) {
	                // Content-Length is required even for an empty body; "Content-Length: 0"
	                // passes and drains nothing.
	                String describeNumStr = extractHeader(response,
	                        "Content-Length: ", "\r");
	                if (describeNumStr == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find describeNum in response",
	                            2);
	                    return false;
	                }
	                int describeNum = Integer.valueOf(describeNumStr);
	                app.rtsp.client.RtspClient.log(TAG, "describeNum:" + describeNum,
	                        2);
	                if (describeNum < 0) {
	                    app.rtsp.client.RtspClient.log(TAG, "describeNum out of range in response",
	                            2);
	                    return false;
	                }
	                // Reads the body only to drain it from the stream, a buffer at a time, so a body
	                // of any length fits. response was built earlier, so nothing in the body is
	                // parsed, and a stream that ends early throws EOFException, caught below.
	                for (int left = describeNum; left > 0; left -= params.readBuffer.length)
	                    dis.readFully(params.readBuffer, 0, Math.min(left, params.readBuffer.length));
	                // The status is read only after the body is drained, so even a failing
	                // DESCRIBE leaves the stream at the start of the next reply.
	                resultStr = extractHeader(response, "RTSP/1.0 ", " ");
	                if (resultStr == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find result in response",
	                            2);
	                    return false;
	                }
	                result = Integer.parseInt(resultStr);

	            } else if (type.equals("SETUP")) {
	                // server_port runs up to the '-' of the port pair: "server_port=6970-6971"
	                // gives "6970".
	                String serverPortStr = extractHeader(response,
	                        "server_port=", "-");
	                // Set before the checks below, so a reply missing server_port still overwrites
	                // sessionId. Any parameters after ';' are dropped, e.g.
	                // "Session: 1234;timeout=60" gives "1234", which PLAY and TEARDOWN
	                // send back as is.
	                params.sessionId = extractHeader(response, "Session: ", "\r");
	                if (params.sessionId != null) {
	                    params.sessionId = params.sessionId.split(";")[0];
	                }

	                if (serverPortStr == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find Cseq in response",
	                            2);
	                    return false;
	                }
	                if (params.sessionId == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find Session in response",
	                            2);
	                    return false;
	                }
	                params.serverPort = Integer.parseInt(serverPortStr);
	                app.rtsp.client.RtspClient.log(TAG, "RTPParam.RTPServerPort:" + params.serverPort
	                        + ",RTPParam.Session:" + params.sessionId,
	                        2);
	                resultStr = extractHeader(response, "RTSP/1.0 ", " ");
	                if (resultStr == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find result in response",
	                            2);
	                    return false;
	                }
	                result = Integer.parseInt(resultStr);
	            } else if (type.equals("PLAY")) {
	                resultStr = extractHeader(response, "RTSP/1.0 ", " ");
	                if (resultStr == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find result in response",
	                            2);
	                    return false;
	                }
	                result = Integer.parseInt(resultStr);

	            } else if (type.equals("TEARDOWN")) {
	                resultStr = extractHeader(response, "RTSP/1.0 ", " ");
	                if (resultStr == null) {
	                    app.rtsp.client.RtspClient.log(TAG, "No find result in response",
	                            2);
	                    return false;
	                }
	                result = Integer.parseInt(resultStr);
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	            return false;
	        }
	        // result stays 0 only if type matched no branch, so such a call fails here; any status
	        // other than 200 fails too, including other 2xx codes.
	        if (result != 200) {
	            app.rtsp.client.RtspClient.log(TAG, "ReceiveResponse " + type + " NG", 1);
	            return false;
	        }
	        app.rtsp.client.RtspClient.log(TAG, "ReceiveResponse " + type + " OK", 1);
	        return true;
	    }
	 /**
	  * Returns the text after the first occurrence of key up to the next tail after it, or null if
	  * either is absent. Key "Session: " with tail "\r" on "Session: 1234;timeout=60\r" gives
	  * "1234;timeout=60". Matching is case-sensitive and stops at the first match, so a repeated
	  * field yields its first copy.
	  */
	 private String extractHeader(String response, String key, String tail) {
	        String value = null;

	        int startPos = response.indexOf(key);
	        if (startPos != -1) {
	            int endPos = 0;
	            startPos += key.length();
	            endPos = response.indexOf(tail, startPos);
	            if (endPos != -1) {
	                value = response.substring(startPos, endPos);
	            }
	        }
	        return value;
	    }

	 /**
	  * Every request starts with the request line, the CSeq line and a fixed User-Agent line, each
	  * ended by CRLF; each type then adds its own headers and the empty line that ends the
	  * request. For OPTIONS with cseq 1 the text is the request line, then "CSeq: 1", the
	  * User-Agent line and one empty line.
	  */
	 private String buildRequest(String type, RtspParams params) {
	        String basic = new StringBuilder().append(type).append(" ")
	                .append(params.uri).append(" ").append("RTSP/1.0")
	                .append("\r\n").append("CSeq: ").append(params.cseq)
	                .append("\r\n").append("User-Agent: ")
	                .append("LibVLC/2.0.5 (LIVE555 Streaming Media v2012.09.13)")
	                .append("\r\n").toString();
	        String content = null;

	        if (type.equals("OPTIONS")) {
	            content = new StringBuilder().append(basic).append("\r\n")
	                    .toString();
	        } else if (type.equals("DESCRIBE")) {
	            content = new StringBuilder().append(basic)
	                    .append("Accept: application/sdp\r\n").append("\r\n")
	                    .toString();
	        } else if (type.equals("SETUP")) {
	            // Offers clientPort for RTP and the next port for RTCP: the default 65362 gives
	            // "client_port=65362-65363".
	            content = new StringBuilder()
	                    .append(basic)
	                    .append("Transport: RTP/AVP;unicast;client_port=")
	                    .append(params.clientPort).append("-")
	                    .append(params.clientPort + 1).append("\r\n")
	                    .append("\r\n").toString();
	        } else if (type.equals("PLAY")) {
	            // npt=0.000- asks the server to play from the start with no end time.
	            content = new StringBuilder().append(basic).append("Session: ")
	                    .append(params.sessionId).append("\r\n")
	                    .append("Range: npt=0.000-\r\n").append("\r\n")
	                    .toString();
	        } else if (type.equals("TEARDOWN")) {
	            content = new StringBuilder().append(basic).append("Session: ")
	                    .append(params.sessionId).append("\r\n").append("\r\n")
	                    .toString();
	        } else {
	            // Unknown types are only logged, and null is returned.
	            app.rtsp.client.RtspClient.log(TAG, "MakeRTSPSocketContent no handle this type!!!",
	                    2);
	        }

	        return content;
	    }

}
