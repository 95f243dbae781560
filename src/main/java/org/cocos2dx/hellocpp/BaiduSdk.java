/*
 * Adapts the Baidu game SDK to the SdkDelegate contract. initSdk stores the host activity,
 * configures BDGameSDK and starts init; the init callback either relaunches KO or closes the host.
 * doSdkLogin passes the login token to native code. The host activity must be a KO, because
 * initSdk casts it.
 */
package org.cocos2dx.hellocpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;

public class BaiduSdk implements SdkDelegate {
	
	private KO me;
	private Activity _activity;
	private Context _context;
	
	@Override
	public boolean initSdk(Activity activity, Context cx) {
		
		this._activity = activity;
		this._context = cx;
		// Throws ClassCastException unless the activity passed in is a KO; the SDK callbacks below
		// depend on that cast.
		me = (KO) _activity;
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(0);    //请改成CP自己申请的AppID
		mBDGameSDKSetting.setAppKey("YOUR_APP_KEY");  //请改成CP自己申请的AppKey 
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		
		BDGameSDK.init(me, mBDGameSDKSetting, new IResponse<Void>(){
			@Override
			public void onResponse(int resultCode, String resultDesc, Void t) {
				// Code 0 starts a fresh KO and finishes the current one. Any other code shows a
				// toast and finishes without a replacement, so the app closes.
				switch (resultCode) {
				case 0:
					Intent intent = new Intent(me, KO.class);
		            me.startActivity(intent);
		            me.finish();
					break;
				default:
					Toast.makeText(me, "启动失败", Toast.LENGTH_LONG).show();
					me.finish();
					break;
				}
			}
		});
		
		// Returns true whatever result code init later reports.
		return true;
	}

	
	@Override
	public void doSdkLogin() {
		BDGameSDK.login(new IResponse<Void>(){
			
            @Override
            public void onResponse(int resultCode, String resultDesc, Void t) {
            	switch (resultCode) {
	            	case 0:                
	            		// Only result code 0 reaches native code, with the SDK token, an empty
	            		// name and fixed server and platform values; all other codes are dropped.
	            		KO.requireLoginAcctountForAndroid(BDGameSDK.getLoginAccessToken(),"",110000,7);
	            		break;
	            	default:
	            		break;
	            }
			}
		});
	}

	@Override
	public void doSdkPay() {
		
	}


	@Override
	public void doSdkQuit() {
		
	}


	@Override
	public void destroy() {
		
	}
}
