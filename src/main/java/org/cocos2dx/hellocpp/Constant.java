/*
 * Compile-time switches for the SDK, login, pay, share, exit and splash features; KO's static
 * query methods return them unchanged.
 */
package org.cocos2dx.hellocpp;

public final class Constant {
	
	public static final boolean sdkState = true;

	//Anysdk Config
	public static final boolean anySdkState = true;

	public static final int appID = 0;
	
	public static final String appKEY = "";

	public static final boolean loginState = true;

	public static final boolean payState = true;     	//支付

	public static final boolean friendState = false;	//分享
	
	public static final boolean exitState = false;   	//退出
	
	public static final boolean sdkLogo = false;   		//开启闪屏


}
