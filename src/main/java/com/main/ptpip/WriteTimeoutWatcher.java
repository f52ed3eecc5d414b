/*
 * Watchdog loop that closes the owner's command socket when the size of the owner's send stream
 * stays unchanged for more than 10 seconds while connected.
 */
package com.main.ptpip;

import android.os.SystemClock;

import java.io.IOException;

class WriteTimeoutWatcher implements Runnable {
    final PtpIpClient owner;

    //如果超过10秒写入socket都为0，则执行socket的closed操作
    WriteTimeoutWatcher(PtpIpClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long preCheckTime = SystemClock.elapsedRealtime();
        // Checks run back to back with no sleep, ending only when connected turns false or after a
        // close succeeds.
        while (owner.connected) {
            //如果写入的数据量发生变化，就刷新时间
            if (owner.sendStream.size() != owner.sendLength) {
                preCheckTime = SystemClock.elapsedRealtime();
                owner.sendLength = owner.sendStream.size();
            } else {
                //如果超过10秒同样的数据量，则执行close操作
                if (SystemClock.elapsedRealtime() - preCheckTime > 10000) {
                    try {
                        PtpIpClient.logDebug("WriteTimeOut!!");
                        owner.commandSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed close retries on the next pass, because the time mark is not
                        // reset.
                        continue;
                    }
                    break;
                }
            }
        }
        // The owner's reference is cleared on each exit path, whether by disconnect or by timeout.
        owner.sendThread = null;
    }
}
