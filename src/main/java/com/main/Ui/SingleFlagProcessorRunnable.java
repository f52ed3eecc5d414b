/*
 * Runs a loop that performs the slow camera work queued in owner.processFlags. Each pass handles
 * one flag, in this order: FLAG_FETCH_FILE, then FLAG_RELEASE_PROGRESS, then FLAG_NEXT_PAGE. The
 * loop sleeps 20 ms while no flag is set. Each bit is cleared before its work runs, and results go
 * back as posted events. Any failure posts 4353 and ends the thread. The thread also stops once
 * modeMain is null or isWorking is true.
 */
package com.main.Ui;

import com.main.camera.data.ImageInfo;

class SingleFlagProcessorRunnable implements Runnable {
	final UI_BrowseDSCSingleMain owner;

	SingleFlagProcessorRunnable(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public void run() {
		while (true) {
			if (owner.modeMain != null && !(owner.modeMain).isWorking) {
				if (owner.processFlags != 0) {
					UI_ModeMain.log("UI_BrowseDSCSingleMain",
							"BrowseDSCSingleProcess Flag: 0x"
									+ Long.toHexString(owner.processFlags),
							1);
					if ((owner.processFlags & BrowseFlags.FLAG_FETCH_FILE) > 0) {
						// XOR clears the bit only because the test above proved it set; on an
						// unset bit it would set it.
						owner.processFlags = owner.processFlags
								^ BrowseFlags.FLAG_FETCH_FILE;
						// names look like ".../<folder>-<image>_..."
						String imageName = (String) owner.modeMain.cameraModel.browseData.thumbnailPaths
								.get(owner.modeMain.cameraModel.browseData.currentIndex);
						// Example: ".../100-0023_a.jpg" yields folderid 100 and imageid 23.
						int folderid = Integer
								.parseInt(imageName.substring(
										imageName.lastIndexOf("/") + 1,
										imageName.lastIndexOf("-")));
						int imageid = Integer.parseInt(imageName.substring(
								imageName.lastIndexOf("-") + 1,
								imageName.lastIndexOf("_")));
						owner.modeMain.controller.requestObjectInfo(folderid, imageid);
						int requestCheck = owner.modeMain.waitAction(
								770,
								30L, 2000L);
						// A wait result of 0 or less is treated as success, and the fetched info
						// is then stored before the image is loaded.
						if (requestCheck <= 0) {
							ImageInfo imageInfo = owner.modeMain.controller
									.getImageInfo();
							owner.shotPrefix = imageInfo.filename;
							owner.shotTimestamp = imageInfo.captureDateText;
							owner.loadCurrentImage();
						} else {
							owner.modeMain
									.postEvent(4353);
							break;
						}
					} else if ((owner.processFlags & BrowseFlags.FLAG_RELEASE_PROGRESS) > 0) {
						owner.processFlags = owner.processFlags
								^ BrowseFlags.FLAG_RELEASE_PROGRESS;
						int checkSavePermission = owner.saveToDirectory();

						// A positive saveToDirectory result counts as failure; otherwise 2055
						// closes the progress dialog.
						if (checkSavePermission > 0) {
							owner.modeMain
									.postEvent(4353);
							break;
						} else {
							owner.modeMain
									.postEvent(2055);
						}

					} else if ((owner.processFlags & BrowseFlags.FLAG_NEXT_PAGE) > 0) {
						owner.processFlags = owner.processFlags
								^ BrowseFlags.FLAG_NEXT_PAGE;
						int uploadPermission = owner.importCurrentFile();
						if (uploadPermission <= 0) {
							// Incrementing before reposting 2051 makes the handler advance to the
							// next file instead of importing the same one again.
							owner.modeMain.cameraModel.browseData.loadThumbnailIndex++;
							owner.modeMain
									.postEvent(2061);
							owner.modeMain
									.postEvent(2051);
						} else {
							owner.modeMain
									.postEvent(4353);
							break;
						}
					}

				} else {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						UI_ModeMain.log("UI_BrowseDSCSingleMain",
								"BrowseDSCSingleProcess sleep Exception",
								0);
						e.printStackTrace();
					}
				}
			} else {
				break;
			}
		}
	}
}
