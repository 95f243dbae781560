/*
 * Checks the web entry points of KO and opennet. openURL sends a VIEW intent aimed at the stock
 * browser, and sends it to any matching activity when that browser can't be resolved.
 * DisplayWebView, openURLView and ConfirmRechargeView put pages into KO.m_webLayout over the game.
 * Each test calls idle() after the static call so that posted work has run. ShadowRecordingWebView
 * is installed only for the recharge test, where no reference to the loading web view is reachable
 * from KO.
 */
package org.cocos2dx.hellocpp;

import static org.cocos2dx.hellocpp.KOTest.idle;
import static org.cocos2dx.hellocpp.KOTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

	// opennet's web views are held by nobody: this records the last URL any web view loads
	@Implements(WebView.class)
	public static class ShadowRecordingWebView extends ShadowWebView {
		static String lastUrl;

		@Implementation
		@Override
		protected void loadUrl(String url) {
			// Calling super keeps ShadowWebView's own last-URL record working as well.
			super.loadUrl(url);
			lastUrl = url;
		}
	}

	@Test
	public void openURLStartsTheBrowserOnTheUrl() {
		KO ko = start();
		KO.openURL("http://news.example/today");
		idle();

		// Robolectric's activity checks are off by default, so the explicit component is accepted
		// even though no such browser is installed.
		Intent intent = shadowOf(ko).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://news.example/today"), intent.getData());
		assertEquals("com.android.browser.BrowserActivity", intent.getComponent().getClassName());
	}

	@Test
	public void openURLFallsBackToAnyBrowserWhenTheStockOneIsMissing() throws Exception {
		KO ko = start();
		// With activity checks on, starting a component that doesn't resolve fails, which is the
		// case openURL must fall back from.
		shadowOf(ko.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.other.browser", "org.other.browser.Main");
		ShadowPackageManager packages = shadowOf(ko.getPackageManager());
		// The fallback needs something to resolve to: an activity handling http VIEW with the
		// default category, which implicit startActivity intents always carry.
		packages.addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		packages.addIntentFilterForActivity(browser, filter);
		KO.openURL("http://news.example/today");
		idle();

		Intent intent = shadowOf(ko).getNextStartedActivity();
		assertEquals(Uri.parse("http://news.example/today"), intent.getData());
		// A null component means the fallback intent is implicit and is left to the system to
		// resolve.
		assertNull(intent.getComponent());
	}

	@Test
	public void displayWebViewShowsItsPageOverTheGame() {
		KO ko = start();
		opennet.DisplayWebView();
		idle();

		// The page's web view is expected as the layout's first child.
		WebView web = (WebView) ko.m_webLayout.getChildAt(0);
		assertEquals("http://www.google.com", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void urlViewLoadsTheUrlAndClickedLinksButNotTelAndClosesOnItsButton() {
		KO ko = start();
		KO.openURLView("http://news.example/a");
		idle();
		ShadowWebView web = shadowOf(ko.m_webView);
		assertEquals("http://news.example/a", web.getLastLoadedUrl());

		// The client is called directly with a new link. Returning true means the view handled the
		// link itself by loading it, so the last URL moves to b.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(ko.m_webView, "http://news.example/b"));
		assertEquals("http://news.example/b", web.getLastLoadedUrl());
		// A tel: link must not be loaded into the view, so the last URL stays at b.
		web.getWebViewClient().shouldOverrideUrlLoading(ko.m_webView, "tel:10086");
		assertEquals("http://news.example/b", web.getLastLoadedUrl());

		assertEquals("关 闭", ko.backButton.getText().toString());
		// While the view is open, its two children are the web view and the close button, and a
		// click on the button empties the layout.
		assertEquals(2, ko.m_webLayout.getChildCount());
		ko.backButton.performClick();
		assertEquals(0, ko.m_webLayout.getChildCount());
	}

	@Test
	public void backGoesBackInTheUrlViewThenClosesIt() {
		KO ko = start();
		KO.openURLView("http://news.example/a");
		idle();
		ShadowWebView web = shadowOf(ko.m_webView);
		// Two history entries let the first BACK go back once and leave the view open. After that
		// only a remains, so the second BACK has nowhere to go and closes the view.
		web.pushEntryToHistory("http://news.example/a");
		web.pushEntryToHistory("http://news.example/b");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		ko.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(2, ko.m_webLayout.getChildCount());

		ko.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(0, ko.m_webLayout.getChildCount());
	}

	@Test
	@Config(shadows = ShadowRecordingWebView.class)
	public void rechargeViewLoadsTheUrlWithSidAndMoney() {
		start();
		opennet.ConfirmRechargeView(12, 600);
		idle();

		// The URL ends in a JSON request in which sid stays a number and money becomes a string:
		// 12 and 600 give "sid":12 and "money":"600".
		assertEquals("http://recharge.example:9015/a/{\"f\":\"pay_a\",\"p\":{\"sid\":12,\"money\":\"600\"}}",
				ShadowRecordingWebView.lastUrl);
	}
}
