package org.cocos2dx.cpp;

import com.talnodex.games.util.LIISettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, under Robolectric against the local Parse server, and prints
 * the install it recorded there (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		LocalParse.grantNetwork();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		String uid = LIISettings.getInstance(activity).getStringValue("USER_UNIQUE_ID");
		System.out.println("AppActivity started, USER_UNIQUE_ID " + uid);
		System.out.println("Installation on the Parse server: " + LocalParse.awaitInstallations(
				new JSONObject().put("USER_UNIQUE_ID", uid).toString()));
	}
}
