package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for Unity's player activity: it sets UnityPlayer.currentActivity and shows a plain
 * dark-blue view where the game would render.
 */
public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
		View game = new View(this);
		game.setBackgroundColor(Color.rgb(16, 32, 64));
		setContentView(game);
	}
}
