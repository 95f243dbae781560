/*
 * Main game activity: it loads the native library, hosts the Cocos2d-x GL view and bridges native
 * code to the Baidu SDK. Static entry points (callLogin, callPay, openURL, openURLView) store
 * their arguments in static fields and post a message to a Handler built in onCreate. That Handler
 * then runs login, pay or URL display on the thread that created it. Results return to native code
 * through requireLoginAcctountForAndroid and changeAcctountForAndroid. The activity also holds a
 * screen wake lock while in the foreground and can lay a WebView with a close button over the game
 * inside m_webLayout.
 */
package org.cocos2dx.hellocpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class KO extends BaseActivity{

	/**
	 * Null whenever the lock has been released, so onResume can tell that it must take the lock
	 * again.
	 */
	private PowerManager.WakeLock mWakeLock;  
	/**
	 * Created only in onCreate and only when Constant.sdkState is true; every static call* and
	 * openURL* method posts here, so none of them may run before that.
	 */
	private static Handler handler;  
    /**
     * Message codes read by the handler's switch; a code with no case there is ignored.
     */
    private static final int HANDLER_GOTO_LOGIN    = 1;  
    private static final int HANDLER_GOTO_PAY    = 2;  
    private static final int HANDLER_GOTO_KEYBACK   = 3;
    private static final int HANDLER_GOTO_FRIEND   = 4;
    private static final int HANDLER_GOTO_OPENURL   = 5;
    private static final int HANDLER_GOTO_URLVIEW   = 6;
    /**
     * Order data written by callPay and read by doPay through the getters when the pay message is
     * handled; a second callPay before then replaces the first order.
     */
    private static String orderId = "";
	private static String productId = "";
	private static String productName = "";
	private static String submitTime = "";
	private static float price = 0;
	private static String payDescription = "";
	private static String mAppUserId = "";
	private static String mAppUserName = "";
	private static String mPlatformUserId = "";
	/**
	 * Shared by openURL and openURLView; the value written last is the one that gets opened.
	 */
	private static String urlString = "";
	private SdkDelegate _sdkDelegate = null;
	/**
	 * Non-null only while the URL overlay is shown; onKeyDown and removeWebView use it as that
	 * flag.
	 */
	WebView m_webView;
	FrameLayout m_webLayout;
	LinearLayout topLayout;
	Button backButton;
	ImageView m_imageView;
	
	/**
	 * Set in onCreate before initSdk, which passes it to BDGameSDK.init and the failure toast.
	 */
	private static Activity me = null;
	
    static {
        // Runs when the class loads, so the native methods declared below are bound before any
        // call to them.
        System.loadLibrary("SgRush");
    } 
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.onError(this);
		// Must come before initSdk, since the SDK callback uses me.
		me = this;
		
		//初始化SDK
		initSdk();
		if (Constant.sdkState) {
			//回调消息处理  
	        handler = new Handler(){  
	            @Override  
	            public void handleMessage(Message msg) {  
	                // Each case turns a static request into the matching instance action on the
	                // handler's thread.
	                switch (msg.what) {  
	                   case HANDLER_GOTO_KEYBACK:  
	                	   doSdkQuit();
	                       break;
	                   case HANDLER_GOTO_LOGIN:  
	                	   doLogin();
	                       break;
	                   
	                   case HANDLER_GOTO_PAY:  
	                	   doPay();
	                       break;                      
	                   case HANDLER_GOTO_OPENURL:  
	                       doOpenURL();
	                           break;                              
	                   case HANDLER_GOTO_URLVIEW:  
		                       doOpenURLView();
			               break; 
	               }
	            }
	        };
	     }
        // Overlay container added above the GL view; doOpenURLView adds its children here, so it
        // must exist before any URL-view message arrives.
        m_webLayout = new FrameLayout(this);
		addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        //取消屏幕锁  
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);  
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,  
                "MyLock");  
        // The first onResume after onCreate sees this lock as non-null and does not take a second
        // one.
        mWakeLock.acquire();
    } 
	
	void initSdk() {
		if (Constant.sdkState) {
			BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
			mBDGameSDKSetting.setAppID(0);    //请改成CP自己申请的AppID
			mBDGameSDKSetting.setAppKey("YOUR_APP_KEY");  //请改成CP自己申请的AppKey 
			mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
			
			BDGameSDK.init(me, mBDGameSDKSetting, new IResponse<Void>(){
				@Override
				public void onResponse(int resultCode, String resultDesc, Void t) {
					// Success does nothing more; login waits for callLogin. Any failure code shows
					// a toast and finishes the activity.
					switch (resultCode) {
					case 0:
						break;
					default:
						Toast.makeText(me, "启动失败", Toast.LENGTH_LONG).show();
						me.finish();
						break;
					}
				}
			});
		}
	}
	


	//========================== login =========================
    void doLogin() //领取一个帐号
    {
    	Log.d("test", "login");
   	 	BDGameSDK.login(new IResponse<Void>(){
		
	                @Override
	                public void onResponse(int resultCode, String resultDesc,Void t) {
		        		switch (resultCode) {
		            		case 0:
		            			// Only result code 0 hands the SDK token to native code, with an
		            			// empty name and fixed server and platform values.
		            			requireLoginAcctountForAndroid(BDGameSDK.getLoginAccessToken(),"",110000,7);
		            			break;
		            		default:
		            			break;
				            }
			    		}  
				});
   	 // 注册百度游戏账户切换回调
        BDGameSDK.setSuspendWindowChangeAccountListener(
                new IResponse<Void>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc,                            
                    		Void extraData) {              	
                        // Every result code, 0, -21 or any other, leads to the same native
                        // account-change call.
                        switch (resultCode) {
                        case -21:
                            changeAcctountForAndroid(); //需要帐号重新登陆
                            break;
                        case 0:
                        	changeAcctountForAndroid(); //需要帐号重新登陆
                            break;
                        default:
                        	changeAcctountForAndroid(); //需要帐号重新登陆  
                        	break;
                        }  
                        
                    }
        });

        // 注册百度游戏账户会话失效回调
        BDGameSDK.setSessionInvalidListener(
                new IResponse<Void>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc,
                    		Void extraData) {
                        
                        // Only result code 0 shows the toast and asks native code to log in again.
                        if (resultCode == 0) {
                            Toast.makeText(getApplicationContext(),
                                    "会话失效，请重新登录", Toast.LENGTH_LONG).show();
                            changeAcctountForAndroid(); //需要帐号重新登陆
                        }
                    }
        });
    }
    
    
    //========================== pay =========================
    void doPay()
    {
    	
    	PayOrderInfo payOrderInfo = new PayOrderInfo();
   	 	// Reads the fields callPay filled in before it posted this message.
   	 	payOrderInfo.setCooperatorOrderSerial(getOrderId());
   	 	payOrderInfo.setProductName(getProductName());
		// Converts the float price to whole cents with rounding: 12.5 gives 1250, and 0.99f, whose
		// product is just under 99, rounds to 99.
		payOrderInfo.setTotalPriceCent(Math.round(getPrice()*100));
		payOrderInfo.setRatio(10);
		payOrderInfo.setExtInfo("");

		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>(){

			@Override
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				String text = "";
				// -31 and 0 get their own text; any other code leaves the text empty, and the
				// toast below is still shown.
				switch(resultCode){
				case -31: //支付失败
					text = "支付失败：" + resultDesc;
					break;
				case 0: //支付成功
					text = "支付成功:" + resultDesc;
					break;
				default:
					break;
				}	
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
			}
		});
    }
    
    void doSdkQuit() {

    }
    
    /**
     * Static queries that return the Constant flags unchanged; callExt returns sdkState, and
     * isShowSwitchAccount is fixed at true.
     */
    static public boolean sdkState() {
		return Constant.sdkState;
	}
	
	static public boolean loginState() {
		return Constant.loginState;
	}
	
	static public boolean payState() {
		return Constant.payState;
	}
	
	static public boolean friendState() {
		return Constant.friendState;
	}
	
	static public boolean exitState() {
		return Constant.exitState;
	}
	
	static public boolean logoState() {
		return Constant.sdkLogo;
	}
	static public boolean callExt(){
		return Constant.sdkState;
	}
	
	static public boolean anySdkState() {
		return Constant.anySdkState;
	}
	
	static public boolean isShowSwitchAccount() {
		return true;
	}
	
	/**
	 * Returns true as soon as the message is posted, before any login takes place.
	 */
	static public boolean callLogin() {
		 Message msg = new Message();  
		  msg.what = HANDLER_GOTO_LOGIN;  
		  handler.sendMessage(msg); 
		  return true;
	}
	
	 /**
	  * Stores every argument in the static order fields and then posts the pay message; the stored
	  * price is later rounded to cents in doPay.
	  */
	 static public boolean callPay(String order, String pid, String pname,float beanNeedPay,String description, String userId, String userName, String platformUserId) {
		 orderId = order;
		 productId = pid;
		 productName = pname;
		 price = beanNeedPay;
		 payDescription = description;
		 mAppUserId = userId;
		 mAppUserName = userName;
		 mPlatformUserId = platformUserId;
		 Message msg = new Message();  
		 msg.what = HANDLER_GOTO_PAY;  
		 handler.sendMessage(msg);
		 return true;
	}
	 static public boolean callFriend() {
		 return false;
	}
	 
	 static public boolean callExit() {
		 return false;
	}
	 
	/**
	 * Opens urlString in an external browser once the handler runs; always returns true.
	 */
	static public boolean openURL(String URLpath) {
		urlString = URLpath;
		Message msg = new Message();  
		msg.what = HANDLER_GOTO_OPENURL;  
		handler.sendMessage(msg); 
		return true;
	}
	
	/**
	 * Same hand-off as openURL, but shows the page in the in-app overlay.
	 */
	static public void openURLView(String URLpath) {
		urlString = URLpath;
		Message msg = new Message();  
		msg.what = HANDLER_GOTO_URLVIEW;  
		handler.sendMessage(msg); 
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onCreate may already hold the lock
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);  
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyLock");  
            mWakeLock.acquire();
        }
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();    
        MobclickAgent.onPause(this);
        // Releases the lock on pause and clears the field so onResume creates and acquires a new
        // one.
        if (mWakeLock != null) {  
            mWakeLock.release();  
            mWakeLock = null;  
        }
    }

    
    
    @Override
    protected void onStop() {
        super.onStop();
    }

    
    
    @Override
    protected void onDestroy() { 
        super.onDestroy();
        // Shuts down the SDK, then releases the lock if pause has not already done so.
        BDGameSDK.destroy();
        if (mWakeLock != null) {  
            mWakeLock.release();  
            mWakeLock = null;  
        }
    }
    
    
    
    /**
     * Implemented in the native library loaded above; the SDK login and account callbacks report
     * to native code through these two methods.
     */
    public static native void changeAcctountForAndroid();//切换帐号
    public static native void requireLoginAcctountForAndroid(String token, String name, int serverId, int platform);
    public static void myTerminateProcess() {
    	Log.d("text","myTerminateProcess" );
    	// Depends on getContext returning this KO activity; the activity is finished before the
    	// process kills itself.
    	KO myko = (KO) getContext();        
 	    myko.finish();
 	    Log.d("text","myTerminateProcess1" );
 	    System.out.println("myTerminatepRocess");
    	android.os.Process.killProcess(android.os.Process.myPid()); 
    } 
    
    public void doOpenURL(){
    	
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	 i.setData(Uri.parse(urlString));
    	 // First tries the stock browser component by name.
    	 i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
    	 try {
    		 startActivity(i);
    	 } catch (ActivityNotFoundException e) {
    		 // If that component is missing, clearing it makes the intent implicit so the system
    		 // picks a handler; this second start has no catch.
    		 i.setComponent(null);
    		 startActivity(i);
    	 }
    	 Log.d("openURL", "openURL"); 
    }
    
    public void doOpenURLView(){
        m_webView = new WebView(me);
        m_webView.getSettings().setJavaScriptEnabled(true);
        m_webView.getSettings().setSupportZoom(true);
        m_webView.getSettings().setBuiltInZoomControls(true);
        m_webView.loadUrl(urlString);//laden Sie die Website, die von url angegeben ist
       // Dadurch wird erzwungen, dass alle Verknüpfungen Berührungsereignisse vom Webview selbst ausführen.
        m_webView.requestFocus();
        m_webView.setWebViewClient(new WebViewClient() {
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  // Follows links inside this same view, except URLs containing tel:, which are
                  // not loaded anywhere; returning true keeps every link out of outside apps.
                  if (url.indexOf("tel:") < 0) {
                       view.loadUrl(url);
                  }
                  return true;
             }
        });
        //hinzufügen ein Hintergrundbild und einen entsprechenden Zurück-Button
        m_imageView=new ImageView(me);
        m_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        topLayout=new LinearLayout(me);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        backButton=new Button(me);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        backButton.setText("关 闭");
        backButton.setTextColor(Color.argb(255, 255, 218, 154));
        backButton.setTextSize(14);
        backButton.setOnClickListener( new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                 removeWebView();
                }
        });
        // Layering: the image view goes underneath, and the vertical topLayout goes on top with
        // the close button above the WebView.
        m_webLayout.addView(m_imageView);
        topLayout.addView(backButton);
        topLayout.addView(m_webView);
        m_webLayout.addView(topLayout);
    }
    
    /**
     * Detaches the overlay pieces, destroys the WebView and nulls m_webView so onKeyDown stops
     * intercepting the back key.
     */
    public void removeWebView(){
		m_webLayout.removeView(m_imageView);
        m_imageView.destroyDrawingCache();
		m_webLayout.removeView(topLayout);
        topLayout.destroyDrawingCache();
		topLayout.removeView(m_webView);
		m_webView.destroy();
		topLayout.removeView(backButton);        
        backButton.destroyDrawingCache();
        m_webView = null;
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// While the overlay is open, back moves through the page history and closes the overlay at
    	// its first page; the key is consumed either way.
    	if (m_webView!=null&&keyCode==KeyEvent.KEYCODE_BACK) {
    	if (m_webView.canGoBack())
               {
                   m_webView.goBack();
               } else {
            	   removeWebView();
               }
    	return true;
    	}
        return super.onKeyDown(keyCode, event);
    }
    
    
    //订单号
	public String getOrderId() {
		return orderId;
	}
	//商品Id
	public String getProductId() {
		return productId;
	}
	//商品名称
	public String getProductName() {
		return productName;
	}
	
	public float getPrice() {
		return price;
	}
	//支付描述
	public String getPayDescription() {
		return payDescription;
	}
	//游戏用户Id
	public String getAppUserId() {
		return mAppUserId;
	}
	//游戏用户名(角色名)
	public String getAppUserName() {
		return mAppUserName;
	}
	
	public String getSubmitTime() {
		return submitTime;
	}
    
	
	
}
