/*
 * Pans and pinch-zooms the browsed image through the shared imageMatrix. The first finger saves
 * the matrix and touch point and sets touchMode 1. A second finger sets touchMode 2 if the fingers
 * are more than 10 apart. Each move rebuilds the matrix from savedMatrix, then translates it (mode
 * 1) or scales it around the saved midpoint (mode 2). Lifting a finger re-enables keys, and
 * switchImageByOffset decides whether the view gets the new matrix and whether the play button
 * returns.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageZoomTouchListener implements View.OnTouchListener {

    final UI_BrowseLocalSingleMain browseMain;

    ImageZoomTouchListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean viewNeedRefresh = true;
        ImageView imageView = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 单指点下
                browseMain.videoPlayButton.setVisibility(View.INVISIBLE);
                if (browseMain.modeMain.isKeyEnabled(0x00000020)) {
                    browseMain.modeMain.disableKey(0x0FFFFFFF);
                    browseMain.savedMatrix.set(browseMain.imageMatrix);
                    browseMain.touchDownPoint.set(event.getX(), event.getY());
                    browseMain.touchMode = 1;
                    break;
                }
                // With bit 0x00000020 disabled the event is consumed here, skipping the matrix
                // refresh below, and the play button stays hidden.
                return true;
            case MotionEvent.ACTION_MOVE: // 移动
                if (browseMain.touchMode == 1) {
                    // Starting from savedMatrix applies the total offset since touch-down rather
                    // than a per-event step. For example, down at x=100 and moves to 130 then 150
                    // translate by 30, then 50.
                    browseMain.imageMatrix.set(browseMain.savedMatrix);
                    browseMain.imageMatrix.postTranslate(event.getX()
                            - browseMain.touchDownPoint.x, event.getY() - browseMain.touchDownPoint.y);
                    browseMain.alignImage(false,true);
                    break;
                } else if (browseMain.touchMode == 2 && browseMain.fileReadable && browseMain.showingPhoto) {
                    float newZoomBase = browseMain.getFingerSpacing(event);
                    if (newZoomBase > 10f) {
                        browseMain.imageMatrix.set(browseMain.savedMatrix);
                        // The scale is the current spacing over the spacing at the second touch.
                        // For example, 300 / 200 gives 1.5 around touchMidPoint.
                        float scale = newZoomBase / browseMain.zoomBase;
                        browseMain.imageMatrix.postScale(scale,scale, browseMain.touchMidPoint.x, browseMain.touchMidPoint.y);
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                browseMain.modeMain.enableKey(0x0FFFFFFF);
                browseMain.touchMode = 0;
                break;
            case MotionEvent.ACTION_UP: // 单指离开
            case MotionEvent.ACTION_POINTER_UP: // 多指离开
                browseMain.modeMain.enableKey(0x0FFFFFFF);
                browseMain.touchMode = 0;
                // The boolean returned here controls both the matrix refresh below and whether a
                // video's play button reappears.
                viewNeedRefresh = browseMain.switchImageByOffset();
                if (viewNeedRefresh && !browseMain.showingPhoto)
                    browseMain.videoPlayButton.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 多指点下
                // zoomBase becomes the divisor for later moves. Mode 2 is entered only when the
                // spacing is above 10, otherwise touchMode is left as it was.
                browseMain.zoomBase = browseMain.getFingerSpacing(event);
                if (browseMain.zoomBase > 10f) {
                    browseMain.savedMatrix.set(browseMain.imageMatrix);
                    browseMain.getMidPoint(browseMain.touchMidPoint, event);
                    browseMain.touchMode = 2;
                    break;
                }
                break;
        }
        // The view receives the matrix first, and checkScaleLimits runs after it.
        if (viewNeedRefresh) {
            imageView.setImageMatrix(browseMain.imageMatrix);
            browseMain.checkScaleLimits();
        }
        return true; // indicate event was handled
    }
}
