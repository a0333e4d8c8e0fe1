package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.talnodex.games.util.LIIUtils;

/**
 * The app's start. The cocos2d-x engine it runs in the game is not part of this project.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LIIUtils.ParseUtils.verifyParseConfiguration(this);
		LIIUtils.ParseUtils.registerParse(this);
		LIIUtils.onStartApplication(this);
	}
}
