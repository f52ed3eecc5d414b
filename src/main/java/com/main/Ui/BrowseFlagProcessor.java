package com.main.Ui;

/**
 * Background loop that polls cameraModel.processFlags and reloads the picture or video thumbnail.
 * It stops only when modeMain is null or isWorking becomes true.
 */
class BrowseFlagProcessor implements  Runnable {

    final UI_BrowseLocalSingleMain browseMain;

    BrowseFlagProcessor(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    public void run() {
        while (browseMain.modeMain != null && !browseMain.modeMain.isWorking) {
            // When no flag is set, it polls every 20 ms. An interrupt is only logged and does not
            // end the loop.
            if (browseMain.modeMain.cameraModel.processFlags == 0L) {
                try {
                    Thread.sleep(20L);
                    continue;
                } catch (InterruptedException e) {
                    UI_ModeMain.log("UI_BrowseLocalSingleMain",
                            "BrowseLocalSingleProcess sleep Exception", 0);
                    e.printStackTrace();
                    continue;
                }
            }
            UI_ModeMain.log("UI_BrowseLocalSingleMain",
                    (new StringBuilder("BrowseLocalSingleProcess Flag: 0x"))
                            .append(Long.toHexString(browseMain.modeMain.cameraModel.processFlags))
                            .toString(), 0);
            // Bit 1 is handled first. The continue makes bit 2 wait for the next pass. XOR clears
            // the bit because it is known to be set.
            if ((browseMain.modeMain.cameraModel.processFlags & 1L) > 0L) {
                browseMain.modeMain.cameraModel.processFlags = browseMain.modeMain.cameraModel.processFlags ^ 1L;
                // For a photo the bitmap is decoded. For a video the current
                // bitmap is recycled and dropped. Event 1029 is posted in both cases.
                if (browseMain.showingPhoto)
                    browseMain.loadBitmap();
                else if (browseMain.currentBitmap != null
                        && !browseMain.currentBitmap.isRecycled()) {
                    browseMain.currentBitmap.recycle();
                    browseMain.currentBitmap = null;
                }
                browseMain.modeMain.postEvent(1029);
                continue;
            }
            if ((browseMain.modeMain.cameraModel.processFlags & 2L) > 0L) {
                browseMain.modeMain.cameraModel.processFlags = browseMain.modeMain.cameraModel.processFlags ^ 2L;
                browseMain.loadVideoThumbnail();
                browseMain.modeMain.postEvent(1029);
            }
        }
    }
}
