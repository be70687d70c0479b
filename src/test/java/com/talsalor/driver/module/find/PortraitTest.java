/*
 * Opens the portrait tool from the find tab and waits until its scroll view is visible before
 * reading anything. It checks the name, value and image URL against patterns, then waits for the
 * picture to load. Last, it clears the name and taps the title bar's right button, so a non-empty
 * name can only come from a fresh load.
 */
package com.talsalor.driver.module.find;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.views.CustomNetWorkImageView;

import org.junit.Test;

public class PortraitTest extends AppTestBase {

	/** J27: a portrait with its name and value; the title bar's right button loads another. */
	@Test
	public void showsAPortraitAndLoadsAnother() {
		Activity portrait = FindTabTest.openTool(start(MainActivity.class, null), R.id.xiezhen);
		TextView name = (TextView) portrait.findViewById(R.id.tu_name);
		CustomNetWorkImageView image = (CustomNetWorkImageView) portrait.findViewById(R.id.image);
		waitUntil("portrait", () -> portrait.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		String shown = name.getText() + " " + ((TextView) portrait.findViewById(R.id.tu_value)).getText();
		// The name and value are joined with one space, and the regex expects one of three names
		// followed by digits only. The shown text serves as the failure message.
		assertTrue(shown, shown.matches("(晓晓|小雅|安琪) \\d+"));
		// The pattern allows a single digit as the file name.
		assertTrue(image.getImageURL().matches("http://www.shop.example/upload/portrait/\\d.jpg"));
		waitUntil("picture", () -> image.getDrawable() != null);
		// Emptying the name first is what makes the wait below prove that a new portrait arrived.
		name.setText("");
		portrait.findViewById(R.id.titlebar_right).performClick();
		waitUntil("another portrait", () -> name.getText().length() > 0);
	}
}
