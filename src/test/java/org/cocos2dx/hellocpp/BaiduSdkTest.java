/*
 * Checks that BaiduSdk.initSdk relaunches KO and finishes the KO passed in, and that doSdkLogin
 * hands the game the token BDGameSDK currently holds. ShadowKO records what reaches the game, so
 * the tests read its static lists.
 */
package org.cocos2dx.hellocpp;

import static org.cocos2dx.hellocpp.KOTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaiduSdkTest {

	@Test
	public void initStartsAFreshKOAndFinishesTheGivenOne() {
		KO ko = start();
		assertTrue(new BaiduSdk().initSdk(ko, ko.getApplicationContext()));

		Intent next = shadowOf(ko).getNextStartedActivity();
		assertEquals(KO.class.getName(), next.getComponent().getClassName());
		assertTrue(ko.isFinishing());
	}

	@Test
	public void sdkLoginHandsTheTokenToTheGame() {
		start();
		// The reset comes after start(), so logins[0] can only be what doSdkLogin handed over.
		ShadowKO.reset();
		new BaiduSdk().doSdkLogin();

		assertEquals(Arrays.asList(BDGameSDK.getLoginAccessToken(), "", 110000, 7), ShadowKO.logins.get(0));
	}
}
