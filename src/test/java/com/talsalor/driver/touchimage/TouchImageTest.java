/*
 * Checks the full-screen image screen. Opened with a URL, it hides the title bar, loads the image
 * and closes on a tap. Opened without a URL, it shows a toast and closes at once.
 */
package com.talsalor.driver.touchimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.UrlTouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TouchImageTest extends AppTestBase {

	/** J32: the image at the URL, full screen without the title bar; a tap closes it. */
	@Test
	public void showsTheImageAndATapCloses() {
		MainActivity main = start(MainActivity.class, null);
		IntentUtils.intent2TouchImage(main, "http://www.shop.example/upload/p1.jpg");
		Activity big = next(main);
		assertFalse(big.findViewById(R.id.titlebar_tv).isShown());
		UrlTouchImageView image = (UrlTouchImageView) big.findViewById(R.id.touchimage_image);
		// The image loads asynchronously, so the tap waits until the view has a drawable.
		waitUntil("image", () -> image.getImageView().getDrawable() != null);
		image.getImageView().performClick();
		assertTrue(big.isFinishing());
	}

	/** J32: no URL toasts and closes. */
	@Test
	public void noUrlCloses() {
		// The intent carries no URL extra at all.
		Activity big = start(TouchImageActivity.class, new Intent());
		assertEquals("无效的图片路径", ShadowToast.getTextOfLatestToast());
		assertTrue(big.isFinishing());
	}
}
