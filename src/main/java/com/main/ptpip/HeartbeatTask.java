/*
 * Timer task that sends a fixed 8-byte packet over its socket and then reads 8 bytes back. Either
 * side failing with IOException sets the owner's error flag.
 */
package com.main.ptpip;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    private final Socket socket;
    final PtpIpClient owner;

    HeartbeatTask(PtpIpClient owner, Socket tcpSocket) {
        super();
        this.owner = owner;
        socket = tcpSocket;
    }

    @Override
    public void run() {
        DataInputStream input;
        DataOutputStream output;
        byte[] buffer = new byte[50];
        Long eventData = 8l;
        Long eventCode = 13l;

        // Fills the first 8 bytes with the values 8 and 13 through the owner's writeLong; only
        // those 8 of the 50 buffer bytes are sent.
        owner.writeLong(buffer, 0, 4, eventData);
        owner.writeLong(buffer, 4, 8, eventCode);

        try {
            output = new DataOutputStream(socket.getOutputStream());
            output.write(buffer, 0, 8);
            output.flush();
            PtpIpClient.logDebug("SP event!");
        } catch (IOException e) {
            e.printStackTrace();
            owner.error = true;
        }

        try {
            input = new DataInputStream(socket.getInputStream());
            // The count returned by read is ignored and the reply is not inspected; this read also
            // runs when the write above has failed.
            input.read(buffer, 0, 8);
            PtpIpClient.logDebug("camera event!");
        } catch (IOException e) {
            e.printStackTrace();
            owner.error = true;
        }
    }
}
