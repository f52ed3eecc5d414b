/*
 * Loads every BackgroundId slot through OsdBitmaps with Robolectric's native graphics, so decoding
 * yields real pixel data. Each slot must then give a bitmap with a nonzero width and height. Slots
 * are passed as ordinals, and recycleBitmaps runs in finally so the bitmaps are freed even when an
 * assertion fails.
 */
package com.main.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What every screen rests on: each BackgroundId slot decodes its drawable into a real bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OsdBitmapsTest {

	@Test
	public void loadBitmapsDecodesEverySlot() {
		BackgroundId[] ids = BackgroundId.values();
		// Pins the slot count, so adding or removing an id fails this test until the number is
		// updated.
		assertEquals(215, ids.length);
		int[] slots = new int[ids.length];
		for (int i = 0; i < ids.length; i++)
			slots[i] = ids[i].ordinal();
		OsdBitmaps.loadBitmaps(RuntimeEnvironment.getApplication(), slots);
		try {
			for (BackgroundId id : ids) {
				// id.name() as the message names the failing slot.
				assertNotNull(id.name(), OsdBitmaps.getBitmap2(id));
				Bitmap bitmap = OsdBitmaps.getBitmap2(id).getBitmap();
				assertNotNull(id.name(), bitmap);
				assertTrue(id.name(), bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
			}
		} finally {
			OsdBitmaps.recycleBitmaps(slots);
		}
	}
}
