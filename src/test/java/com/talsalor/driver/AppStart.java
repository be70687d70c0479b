/*
 * Runs under Robolectric with native graphics, so views are really drawn into bitmaps. start,
 * waitUntil, next and texts come from AppTestBase, and each step waits on a condition before its
 * screen is shown.
 */
package com.talsalor.driver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talsalor.driver.module.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * README's start command, not a test of the suite: starts the stand-in server, launches the launcher
 * activity, goes through the first-run guide to the main screen, prints each screen's texts and writes
 * its screenshot under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		SplashActivity splash = start(SplashActivity.class, null);
		show("splash", splash);
		final ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
		waitUntil("guide pages", () -> pager.getAdapter() != null);
		// Page 3 is treated as the last guide page, and its back image is what leaves the guide.
		pager.setCurrentItem(3);
		waitUntil("last guide page", () -> pager.getCurrentItem() == 3);
		show("guide", splash);
		// The page's Fragment is fetched from the adapter to reach the button inside its view.
		Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
		last.getView().findViewById(R.id.splash_itemview_img_back).performClick();

		final Activity main = next(splash);
		waitUntil("home screen filled", () -> texts(main.getWindow().getDecorView()).contains("春季轮胎保养指南"));
		// A fixed 1.5 second wait after the text appears gives the pictures time to load before
		// the screenshot.
		long settle = System.currentTimeMillis() + 1500;
		waitUntil("pictures", () -> System.currentTimeMillis() > settle);
		show("main", main);
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
		System.out.print(texts(root));
		// The bitmap takes the decor view's laid-out size, so a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getPath());
	}
}
