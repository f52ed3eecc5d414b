package com.main.Ui;

import com.main.gps.GpxFile;
import com.main.model.DeviceInfo;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The GPS recording saver (gpsTask, run while a track is recorded). Every second the points the
 * tracker added to gpsData.itemsA are written to today's GPX file (gpsData.name), counted into
 * gpsData.channel and gps.txt, and 4625 refreshes the counts on screen. isReceiving asks it to
 * stop; it saves once more before it ends.
 */
class GpxSaveProcess implements Runnable {
	final UI_ModeMain modeMain;

	GpxSaveProcess(UI_ModeMain modeMain) {
		this.modeMain = modeMain;
	}

	@Override
	public void run() {
		DeviceInfo gps = modeMain.cameraModel.gpsData;
		int saved = gps.itemsA.size();
		boolean stop = false;
		while (!stop) {
			for (int i = 0; i < 50 && !modeMain.isReceiving; i++) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					UI_ModeMain.log("GpxSaveProcess", "sleep interrupted", 0);
				}
			}
			stop = modeMain.isReceiving;
			ArrayList points = new ArrayList(gps.itemsA);
			if (points.size() > saved && GpxFile.writeGpxFile(points, gps.name)) {
				gps.channel += points.size() - saved;
				saved = points.size();
				try (FileWriter fw = new FileWriter(gps.address + "gps.txt")) {
					fw.write("totalGpsDataNum:" + gps.channel + "\r\n");
				} catch (IOException e) {
					e.printStackTrace();
				}
				modeMain.postEvent(4625);
			}
		}
	}
}
