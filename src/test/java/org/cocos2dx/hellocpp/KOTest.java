/*
 * Drives KO through Robolectric and checks its wake lock, Baidu login, account events, payment and
 * exit, reading what reached the game from ShadowKO. start() and idle() are shared with the other
 * test classes. The tests call idle() after each static KO entry point so that anything posted to
 * the main thread has run before they assert. Every test begins with ShadowKO cleared, because its
 * records are static and outlive a single test.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KOTest {

	static KO start() {
		// setup() takes the activity through create, start and resume, so KO is in the foreground
		// when it is returned.
		return Robolectric.buildActivity(KO.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void forgetWhatTheGameReceived() {
		ShadowKO.reset();
	}

	@Test
	public void startShowsEngineAndWebLayoutAndHoldsWakeLockWhileResumed() {
		ActivityController<KO> controller = Robolectric.buildActivity(KO.class).setup();
		KO ko = controller.get();
		assertEquals("org.galderen.ko.baidu", ko.getPackageName());
		ViewGroup content = ko.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(ko.m_webLayout, content.getChildAt(1));
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		assertTrue(first.isHeld());

		controller.pause();
		assertFalse(first.isHeld());

		controller.resume();
		PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
		// Each resume is expected to take a new wake lock rather than re-acquire the first one.
		assertNotSame(first, second);
		assertTrue(second.isHeld());
	}

	@Test
	public void eachLoginHandsItsOwnTokenToTheGame() {
		start();
		KO.callLogin();
		idle();
		String firstToken = BDGameSDK.getLoginAccessToken();
		KO.callLogin();
		idle();

		// Records are compared by position: logins[0] keeps the first token even though the second
		// login has since replaced it in BDGameSDK.
		assertEquals(Arrays.asList(firstToken, "", 110000, 7), ShadowKO.logins.get(0));
		assertEquals(Arrays.asList(BDGameSDK.getLoginAccessToken(), "", 110000, 7), ShadowKO.logins.get(1));
		assertNotEquals(firstToken, BDGameSDK.getLoginAccessToken());
	}

	@Test
	public void accountChangeAndInvalidSessionReachTheGame() {
		start();
		KO.callLogin();
		idle();

		// Both BDGameSDK calls fire the listeners set on it and end in the same game callback, so
		// the count goes from 1 to 2.
		BDGameSDK.changeAccount();
		assertEquals(1, ShadowKO.accountChanges);
		BDGameSDK.invalidateSession();
		assertEquals(2, ShadowKO.accountChanges);
		assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payHandsThePriceInCentsToTheSdkAndShowsTheUnpaidResult() {
		start();
		KO.callPay("order-7", "1001", "Gems", 6.5f, "60 gems", "u1", "hero", "p1");
		idle();

		// 6.5f becomes 650 cents. BDGameSDK.pay always answers -31 with the serial and the cents,
		// and the toast shows that text after a fixed prefix.
		assertEquals("支付失败：unpaid order order-7, 650 cents", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void terminateFinishesKOAndKillsTheProcess() {
		KO ko = start();
		KO.myTerminateProcess();

		assertTrue(ko.isFinishing());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
