package com.main.Ui;

import java.io.File;

/**
 * Empties the thumbnail cache folder left by an earlier run (prepareDirectories starts it when the
 * folder exists). Subfolders are left in place.
 */
class ThumbCacheCleaner implements Runnable {
	final UI_ModeMain modeMain;

	ThumbCacheCleaner(UI_ModeMain modeMain) {
		this.modeMain = modeMain;
	}

	@Override
	public void run() {
		File[] files = new File(modeMain.cameraModel.browseData.thumbnailDir).listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isFile()) file.delete();
		}
	}
}
