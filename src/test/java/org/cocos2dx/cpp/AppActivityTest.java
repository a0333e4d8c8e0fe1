/*
 * Runs AppActivity's full start against the local Parse server. A first start sets FIRST_RUN,
 * stores a non-empty USER_UNIQUE_ID and records one installation under it. A second start keeps
 * the id and the same ApiManager. Saved fields then appear on that installation.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talnodex.games.util.ApiManager;
import com.talnodex.games.util.LIISettings;
import com.talnodex.games.util.LIIUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, the first run and Parse, against the local Parse server. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Before
	public void grantNetwork() {
		// Without these permissions Parse cannot reach the server.
		LocalParse.grantNetwork();
	}

	@Test
	public void firstStartRecordsTheInstallOnceAndKeepsTheId() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		LIISettings settings = LIISettings.getInstance(activity);
		assertTrue(settings.getBoolValue("FIRST_RUN"));
		String uid = settings.getStringValue("USER_UNIQUE_ID");
		assertFalse(uid.isEmpty());
		assertFalse(activity.isFinishing());

		// Parse's $all operator requires the channels array to hold every listed value.
		JSONObject broadcast = new JSONObject().put("$all", new JSONArray().put(""));
		JSONArray found = LocalParse.awaitInstallations(new JSONObject()
				.put("USER_UNIQUE_ID", uid).put("channels", broadcast).toString());
		assertEquals(1, found.length());

		ApiManager afterFirstStart = ApiManager.getInstance(activity, false);
		AppActivity again = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(uid, LIISettings.getInstance(again).getStringValue("USER_UNIQUE_ID"));
		// A second start must not rebuild the ApiManager, which getInstance does only when isNew
		// is true or none exists.
		assertSame("no second install hook", afterFirstStart, ApiManager.getInstance(again, false));
	}

	@Test
	public void savedDataReachesTheServer() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		String nick = LIIUtils.getRandomSessionString();
		LIIUtils.ParseUtils.onSaveDataWithParse("NICK", nick);
		// Polls because the saved field may reach the server after the call returns.
		assertEquals(1, LocalParse.awaitInstallations("{\"NICK\":\"" + nick + "\"}").length());
		int level = LIIUtils.randInt(1, 1_000_000);
		// A second field must join the first on the same installation, not create another.
		LIIUtils.ParseUtils.onSaveDataWithParse("LEVEL", level);
		assertEquals(1, LocalParse.awaitInstallations(
				"{\"NICK\":\"" + nick + "\",\"LEVEL\":" + level + "}").length());
	}
}
