/*
 * Contract for a platform SDK: initialise with the activity, then login, pay, quit and destroy.
 */
package org.cocos2dx.hellocpp;

import android.app.Activity;
import android.content.Context;

public interface SdkDelegate{
	
	boolean initSdk(Activity activity,Context cx);
	
    void doSdkLogin();  

    void doSdkPay();  

    void doSdkQuit();  
	
	void destroy();
}
