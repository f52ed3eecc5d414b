/*
 * Pans and pinch-zooms the image by editing owner.drawMatrix, applying it to the ImageView after
 * every event and then calling clampZoom. A first finger, allowed only when key 32 is enabled,
 * disables keys and saves the matrix and start point for a drag. A second finger switches to zoom
 * around the midpoint. Each move rebuilds drawMatrix from savedMatrix, so offsets and scale are
 * measured from the gesture's start. Lifting a finger re-enables keys and calls handleSwipe.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class SingleImageZoomTouchListener implements View.OnTouchListener {
	final UI_BrowseDSCSingleMain owner;

	SingleImageZoomTouchListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		ImageView imageView = ((ImageView) v);
		// touch modes: 0 none, 1 drag, 2 zoom
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (owner.modeMain.isKeyEnabled(32L)) {
				owner.modeMain.disableKey(268435455L);
				owner.savedMatrix.set(owner.drawMatrix);
				owner.startPoint.set(motionEvent.getX(), motionEvent.getY());
				owner.touchMode = 1;
			} else {
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			owner.modeMain.enableKey(268435455L);
			owner.touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			owner.modeMain.enableKey(268435455L);
			owner.touchMode = 0;
			owner.handleSwipe();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			owner.pivot = owner.spacing(motionEvent);
			// Requiring more than 10 keeps pivot, later the scale's divisor, well away from zero.
			if (owner.pivot > 10f) {
				owner.savedMatrix.set(owner.drawMatrix);
				owner.midPoint(owner.midPoint, motionEvent);
				owner.touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (owner.touchMode == 1) {
				owner.drawMatrix.set(owner.savedMatrix);
				owner.drawMatrix.postTranslate(motionEvent.getX()
						- owner.startPoint.x, motionEvent.getY()
						- owner.startPoint.y);
				owner.translateToCenter(false, true);
			} else if (owner.touchMode == 2) {
				float newDist = owner.spacing(motionEvent);
				if (newDist > 10f) {
					owner.drawMatrix.set(owner.savedMatrix);
					// Example: pivot 100 and newDist 150 give scale 1.5 around midPoint.
					float scale = (newDist / owner.pivot);
					owner.drawMatrix.postScale(scale, scale, owner.midPoint.x,
							owner.midPoint.y);
				}
			}
			break;
		}
		imageView.setImageMatrix(owner.drawMatrix);
		owner.clampZoom();
		return true;
	}
}
