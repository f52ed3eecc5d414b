/*
 * Runs on a background thread for the geotagging screen, turning request bits in
 * cameraModel.processFlags into controller calls and answering with posted events. Bits are
 * checked in the order 1, 2, 4, 0x1000, and each is cleared before its work starts, so a bit set
 * again meanwhile waits for a later pass. The loop ends when modeMain.isWorking becomes true or
 * when a pass reaches the final break.
 */
package com.main.Ui;

import com.main.camera.data.ObjectInfo;
import com.main.gps.GpsPoint;
import com.main.gps.GpxFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class GeoTaggingWorker implements Runnable {

	final UI_GeoTaggingMain activity;

	GeoTaggingWorker(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	// Polls the request bits in cameraModel.processFlags and handles one request per pass
	@Override
	public void run() {
		// The loop ends once isWorking is true; a pass with no bits set sleeps 20 ms before
		// checking again.
		while (!activity.modeMain.isWorking) {
			if (activity.modeMain.cameraModel.processFlags == 0L) {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					UI_ModeMain.log("UI_GeoTaggingMain", "GeoTaggingProcess sleep Exception", 0);
					e.printStackTrace();
				}
				continue;
			}
			UI_ModeMain.log("UI_GeoTaggingMain",
					(new StringBuilder("GeoTaggingProcess Flag: 0x"))
							.append(Long.toHexString(activity.modeMain.cameraModel.processFlags)).toString(), 1);
			if ((activity.modeMain.cameraModel.processFlags & 1L) > 0) {
				// XOR clears the bit here because it was just tested as set.
				activity.modeMain.cameraModel.processFlags ^= 1L;
				boolean bResult = activity.modeMain.controller.startGeoTagging();
				UI_ModeMain.log("UI_GeoTaggingMain", "bResult:" + bResult, 1);
				if (bResult) {
					activity.modeMain.postEvent(4616);
					continue;
				}
				// On failure, keys are re-enabled before 4353 is posted.
				activity.modeMain.enableKey(268435455L);
				activity.modeMain.postEvent(4353);
				continue;
			}
			if ((activity.modeMain.cameraModel.processFlags & 2L) > 0) {
				activity.isPaused = false;
				activity.modeMain.cameraModel.processFlags ^= 2L;
				// GPX files come from the gpx/ folder under gpsData.address; listFiles gives null
				// when that is not a readable directory, and then no event is posted and the pass
				// falls through to the break that ends the loop.
				File fGps = new File((new StringBuilder(String
						.valueOf(activity.modeMain.cameraModel.gpsData.address))).append("gpx/").toString());
				activity.gpxPaths = new ArrayList<String>();
				File gpxFiles[] = fGps.listFiles();
				if (gpxFiles != null) {
					File fileArray[];
					int fileCount = (fileArray = gpxFiles).length;
					for (int fileIdx = 0; fileIdx < fileCount; fileIdx++) {
						File ff = fileArray[fileIdx];
						if (ff != null) {
							activity.gpxPaths.add(ff.getPath());
						}
					}

					// Sorting by full path sends files in string order, e.g. 10.gpx before 2.gpx.
					Collections.sort(activity.gpxPaths, new GpxPathComparator(this));
					ArrayList<GpsPoint> list = new ArrayList<GpsPoint>();
					for (int j = 0; j < activity.gpxPaths.size(); j++) {
						ArrayList<GpsPoint> pl = GpxFile.readGpxFile(activity.gpxPaths.get(j));
						if (pl != null) {
							list.addAll(pl);
						} else {
							UI_ModeMain.log("UI_GeoTaggingMain", "readGpxFile error!!", 1);
						}
					}

					// pendingCount is set to the total number of points before 4626 is posted.
					activity.pendingCount = list.size();
					activity.modeMain.postEvent(4626);
					int i = 0;
					do {
						if (i >= list.size()) {
							break;
						}
						GpsPoint gp = list.get(i);
						// The second argument counts down the points left, including this one,
						// e.g. 3, 2, 1 for three points.
						boolean ba = activity.modeMain.controller.addGpsPoint(gp, list.size() - i);
						UI_ModeMain.log("UI_GeoTaggingMain", "readGpxFile error!!", 1);
						if (!ba) {
							activity.modeMain.postEvent(4353);
							break;
						}
						activity.modeMain.postEvent(4627);
						// isPaused was reset when this request began; once it is set, the
						// controller is flushed, waitAction gets 260, 30 and 2000, and a positive
						// result posts 4353.
						if (activity.isPaused) {
							activity.modeMain.controller.flush();
							int status = activity.modeMain.waitAction(260, 30L, 2000L);
							if (status > 0) {
								activity.modeMain.postEvent(4353);
							}
							break;
						}
						i++;
					} while (true);
					// 4612 follows when every point is sent, and also after an addGpsPoint
					// failure, because isPaused is still false then.
					if (!activity.isPaused) {
						activity.modeMain.postEvent(4612);
					}
					continue;
				}
			} else if ((activity.modeMain.cameraModel.processFlags & 4L) > 0) {
				activity.modeMain.cameraModel.processFlags ^= 4L;
				// This branch and the 0x1000 branch copy the same six ObjectInfo fields into
				// dscStatus; only this one posts 17.
				ObjectInfo objectInfo = activity.modeMain.controller.readObjectInfo();
				if (objectInfo != null) {
					activity.modeMain.cameraModel.dscStatus.nBattery = objectInfo.associationType;
					activity.modeMain.cameraModel.dscStatus.nRemainNum = objectInfo.compressedSize;
					activity.modeMain.cameraModel.dscStatus.nRemainVideoSec = objectInfo.captureDate;
					activity.modeMain.cameraModel.dscStatus.nOpticalZoomStep = objectInfo.flags;
					activity.modeMain.cameraModel.dscStatus.nDigitalZoomStep = objectInfo.protectionStatus;
					activity.modeMain.cameraModel.dscStatus.nRemainNumDsc = objectInfo.thumbSize;
					activity.modeMain.postEvent(17);
					continue;
				}
				// A null read posts 4353 and then reaches the break, which ends the loop.
				activity.modeMain.postEvent(4353);
			} else {
				// Bits other than the four handled ones are left set and the loop carries on.
				if ((activity.modeMain.cameraModel.processFlags & 0x1000L) <= 0) {
					continue;
				}
				activity.modeMain.cameraModel.processFlags ^= 0x1000L;
				ObjectInfo objectInfo = activity.modeMain.controller.readObjectInfo();
				if (objectInfo != null) {
					activity.modeMain.cameraModel.dscStatus.nBattery = objectInfo.associationType;
					activity.modeMain.cameraModel.dscStatus.nRemainNum = objectInfo.compressedSize;
					activity.modeMain.cameraModel.dscStatus.nRemainVideoSec = objectInfo.captureDate;
					activity.modeMain.cameraModel.dscStatus.nOpticalZoomStep = objectInfo.flags;
					activity.modeMain.cameraModel.dscStatus.nDigitalZoomStep = objectInfo.protectionStatus;
					activity.modeMain.cameraModel.dscStatus.nRemainNumDsc = objectInfo.thumbSize;
					UI_ModeMain.log("UI_GeoTaggingMain", "modeMain.gsUI.sSetup.nRemainNum:"
							+ activity.modeMain.cameraModel.dscStatus.nRemainNum, 2);
					continue;
				}
				activity.modeMain.postEvent(4353);
			}
			break;
		}
	}

}
