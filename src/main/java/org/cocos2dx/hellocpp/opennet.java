/*
 * Static helpers that build browser intents or WebViews and run work on the UI thread through the
 * activity returned by KO.getContext.
 */
package org.cocos2dx.hellocpp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

public class opennet 
{
	public static void testFun() 
	{
		Log.e("cj" , "just test ============");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.baidu.com/"));
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	}
	
	public static void DisplayWebView()   
	{   
	    // Assumes KO.getContext returns the running KO, whose m_webLayout receives the new view.
	    Activity activity = (Activity) KO.getContext();   
	    activity.runOnUiThread(new Runnable() {   
	        public void run() {   
	           WebView webView = new WebView(KO.getContext());   
	           webView.loadUrl("http://www.google.com");
	           ((KO) KO.getContext()).m_webLayout.addView(webView);
	        }   
	    });   
	}
	
	public static void ConfirmRechargeView(int sid, int money)
 	{
    	
    	// Puts sid and money into a JSON-shaped path segment: sid 3 and money 600 give
    	// "p":{"sid":3,"money":"600"}, so money is quoted as a string and sid is not.
    	final String url = "http://recharge.example:9015/a/{\"f\":\"pay_a\",\"p\":{\"sid\":" + sid + ",\"money\":\"" + money + "\"}}";
    	Activity activity = (Activity) KO.getContext();   
 	    // The WebView is created and loaded on the UI thread, as WebView requires.
 	    activity.runOnUiThread(new Runnable() {   
 	        public void run() {   
 	           WebView webView = new WebView(KO.getContext());   
 	           webView.loadUrl(url);
 	        }   
 	    });   	 
 	
 	}

}
