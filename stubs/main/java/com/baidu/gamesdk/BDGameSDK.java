// Stand-in for the Baidu game SDK (sign-in and billing), which can't be had here.
// init and login succeed, each login makes a new access token, pay always answers unpaid (-31).
// changeAccount() and invalidateSession() are the host's part: they fire the listeners
// as the SDK's floating window and session check would.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {

	private static String loginAccessToken = null;
	private static IResponse<Void> changeAccountListener = null;
	private static IResponse<Void> sessionInvalidListener = null;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		response.onResponse(0, "init success", null);
	}

	public static void login(IResponse<Void> response) {
		loginAccessToken = UUID.randomUUID().toString();
		response.onResponse(0, "login success", null);
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		response.onResponse(-31, "unpaid order " + order.getCooperatorOrderSerial()
				+ ", " + order.getTotalPriceCent() + " cents", order);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void changeAccount() {
		if (changeAccountListener != null) {
			changeAccountListener.onResponse(0, "account changed", null);
		}
	}

	public static void invalidateSession() {
		loginAccessToken = null;
		if (sessionInvalidListener != null) {
			sessionInvalidListener.onResponse(0, "session invalid", null);
		}
	}

	public static void destroy() {
		loginAccessToken = null;
	}
}
