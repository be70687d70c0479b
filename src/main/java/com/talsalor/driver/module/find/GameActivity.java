/*
 * Shows the game_act layout with 游戏 as the title bar's text; the screen keeps no fields of its
 * own.
 */
package com.talsalor.driver.module.find;

import android.os.Bundle;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;

public class GameActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_act);
		initTitle();
	}

	private void initTitle() {
		getTitleBar().setTitle("游戏");
	}
}
