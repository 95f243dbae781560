// Stand-in for the game's native library SgRush, which can't be had here: a Robolectric shadow
// of KO that records what KO's native methods hand to the game.
package org.cocos2dx.hellocpp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(KO.class)
public class ShadowKO extends ShadowActivity {

	public static final List<List<Object>> logins = new ArrayList<>();
	public static int accountChanges = 0;

	@Implementation
	protected static void requireLoginAcctountForAndroid(String token, String name, int serverId, int platform) {
		logins.add(Arrays.asList(token, name, serverId, platform));
	}

	@Implementation
	protected static void changeAcctountForAndroid() {
		accountChanges++;
	}

	public static void reset() {
		logins.clear();
		accountChanges = 0;
	}
}
