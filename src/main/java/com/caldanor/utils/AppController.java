/*
 * Application-wide helper that stores itself in a static field when the app starts and lazily
 * builds one Volley request queue, shared by the request helpers, the cancel helper and the image
 * loader. It also runs a WebView sign-in: initialize binds one screen, its progress bar, a dialog
 * and three preference files. setUpWebProperties then loads the OAuth dialog and watches each
 * finished page. A URL carrying an access token marks the user logged in, and the token is cut out
 * and passed back to the screen. The login form marks the user logged out and shows the dialog.
 * When the bound screen is destroyed, its views are released.
 */
package com.caldanor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.caldanor.bestfriends.MainView;
import com.caldanor.bestfriends.R;

@SuppressLint("NewApi")
public class AppController  extends Application{
	/**
	 * Default request tag, used when addToRequestQueue gets a null or empty tag and always by the
	 * one-argument overload, so cancelPendingRequests(TAG) reaches both kinds.
	 */
	public static final String TAG = AppController.class
            .getSimpleName();

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Set only in onCreate, so getInstance returns null if called before the Application has been
     * created.
     */
    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        
        mInstance = this;

              
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Built on first use from the application context, so the queue holds no screen; later calls
     * return the same queue, which getReqQueue also shares through the same field.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * Example: tag "" or null gives the request the tag TAG; any other string is used as given.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no queue has been built yet, so cancelling never creates a queue; otherwise
     * it cancels queued requests carrying this tag.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
	
	Dialog dialog;
	RelativeLayout view;
	ProgressBar bar;
	WebView myweb;
	/**
	 * The bound screen; notifyActivity casts it to the type chosen by activityType.
	 */
	Activity context;
	int activityType;


	SharedPreferences.Editor toeknEditor;
	SharedPreferences tokenshared;

	SharedPreferences userNamePref;
	SharedPreferences.Editor userNameEditor;

	SharedPreferences loginState;
	SharedPreferences.Editor loginStateEditor;
	/**
	 * Access token cut from the last success URL; it stays null until a page carrying the token
	 * has finished.
	 */
	String main_token;
	
	/**
	 * Must run before any other login method, since every field below stays null until then, and
	 * the screen's fields again once that screen is destroyed.
	 */
	public void initialize(final Activity context, int activityType,ProgressBar bar){
		this.context = context;
		this.activityType = activityType;
		view = (RelativeLayout)context.getLayoutInflater().inflate(R.layout.webdialog, null);
		myweb = (WebView) view.findViewById(R.id.loginweb);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		dialog.setContentView(view);

		userNamePref = context.getSharedPreferences("username", Context.MODE_PRIVATE); 
		userNameEditor = userNamePref.edit();	
		
		loginState = context.getSharedPreferences("LOGIN_STATE", Context.MODE_PRIVATE); 
		
		tokenshared = context.getSharedPreferences("logtoken", Context.MODE_PRIVATE); 
		toeknEditor = tokenshared.edit();
		
		loginStateEditor = loginState.edit();
		this.bar = bar;
		// Once that screen is destroyed it is let go, with its dialog and WebView, so that this
		// app-wide object does not keep them alive.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityDestroyed(Activity activity) {
				// The callback fires for every activity in the app, so any screen other than the
				// bound one is ignored.
				if (activity != context) {
					return;
				}
				// Removed before cleanup so it runs at most once per initialize call.
				unregisterActivityLifecycleCallbacks(this);
				// If a later initialize has bound another screen, this one's views are already
				// replaced and must not be cleared.
				if (AppController.this.context == context) {
					dialog.dismiss();
					myweb.destroy();
					AppController.this.context = null;
					dialog = null;
					view = null;
					myweb = null;
					AppController.this.bar = null;
				}
			}
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
	}

	public WebView getWebView(){

		return myweb;
	}


	public void setUpWebProperties(){

		String url ="https://m.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID&redirect_uri=https://www.facebook.com/connect/login_success.html&domain=&origin=file%3A%2F%2F%2Ff3b6d7ef1c&relation=parent&response_type=token,signed_request,code&sdk=joey&scope=user_posts,user_photos,email";
		// The bar may be touched from a non-UI caller, so visibility changes go through the UI
		// thread.
		context.runOnUiThread(new Runnable() {
			public void run() {
				bar.setVisibility(View.VISIBLE);
			}
		}); 
		myweb.setWebChromeClient(new WebChromeClient());
		myweb.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// the token part of the URL is kept out of the log
				System.out.println("Web Session -  onPageStartedUrl : "+url.split("&access_token=")[0]);
				// When the OAuth dialog itself starts loading, the bar is shown and the dialog
				// hidden while the page loads behind it.
				if(url.contains("https://m.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID")){
					context.runOnUiThread(new Runnable() {
						public void run() {
							bar.setVisibility(View.VISIBLE);
						}
					});
					hideDialog();
				}
			}
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);	
				System.out.println("Web Session -  onPageFinished Url : "+url.split("&access_token=")[0]);
				// Any finished page other than the login form is either the token redirect or an
				// error page.
				if(!url.contains("https://m.facebook.com/login.php?skip_api_login=1&api_key=YOUR_FACEBOOK_APP_ID")){
					if(url.contains("&access_token=")){

						// The login flag is committed before the token is parsed.
						loginStateEditor.putBoolean("loginstate", true);
						loginStateEditor.commit();

						// Example: a tail "...&access_token=ABC&expires_in=3600&code=XYZ" gives
						// main1 ["ABC", "3600&code=XYZ"], so the token is "ABC" and exp_time is
						// "3600"; with no expires_in, both hold the whole rest.
						String[] main = url.split("&access_token=");
						String[] main1 = main[main.length-1].split("&expires_in=");
						String[] main2 = main1[main1.length-1].split("&code=");
						String exp_time = main2[0];
						System.out.println("this is exp_time : "+exp_time);
						main_token = main1[0];

						System.out.println("this is main token received");
						hideDialog();
						context.runOnUiThread(new Runnable() {
							public void run() {
								bar.setVisibility(View.VISIBLE);
							}
						});

						// Hands main_token to the bound screen.
						notifyActivity();
					}
					else if(url.contains("error")){
						System.out.println("this is error permission denie by user");
						Toast toast = Toast.makeText(context, "Permission denied by user", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER,50,50);	
						toast.getView().setPadding(10, 10, 10, 10);
						toast.getView().setBackgroundColor(Color.RED);
						toast.show();
					}
				}else{
					loginStateEditor.putBoolean("loginstate", false);
					loginStateEditor.commit();
					context.runOnUiThread(new Runnable() {
						public void run() {
							bar.setVisibility(View.INVISIBLE);
						}
					});
					showLoginDailog();
				}
			}
		});
		WebSettings ws = myweb.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		Configuration config = context.getResources().getConfiguration();
		// The check is against API 14, so this runs on 15 and up; for example, fontScale 1.3 gives
		// a text zoom of 130.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ws.setTextZoom((int)(100 * config.fontScale));
		}
		// Loaded only after both clients are set, so the first page's events reach the handlers
		// above.
		myweb.loadUrl(url);  
	}

	/**
	 * After the bound screen is destroyed, dialog is null and this does nothing.
	 */
	public void showLoginDailog(){
		if(dialog != null){
			dialog.show();
		}
	}
	/**
	 * The dialog is dismissed in both branches; context and dialog must both be set, so this needs
	 * a live bound screen.
	 */
	public void hideDialog(){
		if(context.isFinishing()){
			dialog.dismiss();
		}else{
			dialog.dismiss();
		}
	}
	public boolean checkLoginStatus(){
		// Reads false if the flag was never written.
		return loginState.getBoolean("loginstate", false);

	}
	public void logOutWeb(){
		// Clearing every WebView cookie makes the next load land on the login form again.
		CookieManager.getInstance().removeAllCookie();
		loginStateEditor.putBoolean("loginstate", false);
		loginStateEditor.commit();

	}
	
	public void notifyActivity(){
		// Only POST_FEED is handled, by casting the screen to MainView; any other type does
		// nothing.
		switch (activityType) {
		case Constant.POST_FEED:
			((MainView)context).getSuccess(true, main_token);
			break;


		}
	}
	
	
	
	//image loader
	 public RequestQueue getReqQueue() {
	        if (mRequestQueue == null) {
	            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
	        }
	 	       
	        return mRequestQueue;
	    }
	    public ImageLoader getImageLoader() {
	    	 // Called only to make sure the shared queue exists before the ImageLoader is built on
	    	 // that field.
	    	 getReqQueue();
	        if (mImageLoader == null) {
	            // The loader and its cache are created once and reused on later calls.
	            mImageLoader = new ImageLoader(this.mRequestQueue,
	                    new BitmapLruCache());
	        }
	        return this.mImageLoader;
	    }

}
