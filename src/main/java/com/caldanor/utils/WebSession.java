/*
 * Application subclass running a WebView sign-in against the profile page. initialize binds a
 * screen, its progress bar, a dialog and two preference files; setUpWebProperties then loads the
 * page and watches each finished load. Any page other than the login form marks the user logged
 * in, and a redirect URL also yields a user name that is saved. The login form marks the user
 * logged out and shows the dialog. The login flag uses the same file and key as AppController, so
 * each reads what the other writes.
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
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.caldanor.bestfriends.R;

@SuppressLint("NewApi")
public class WebSession  extends Application{


	Dialog dialog;
	RelativeLayout view;
	ProgressBar bar;
	WebView myweb;
	Activity context;
	int activityType;


	SharedPreferences userNamePref;
	SharedPreferences.Editor userNameEditor;

	SharedPreferences loginState;
	SharedPreferences.Editor loginStateEditor;
	
	/**
	 * Must run before every other method, which all dereference these fields; the screen is held
	 * until the next call.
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
		loginStateEditor = loginState.edit();
		this.bar = bar;
	}

	public WebView getWebView(){

		return myweb;
	}


	public void setUpWebProperties(){

		String url = "https://m.facebook.com/me";
		

		context.runOnUiThread(new Runnable() {
			public void run() {
				bar.setVisibility(View.VISIBLE);
			}
		}); 
		myweb.setWebChromeClient(new WebChromeClient());
		myweb.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("Web Session -  onPageStartedUrl : "+url);
				// When the redirected profile page starts loading, the bar is shown and the dialog
				// hidden.
				if(url.contains("https://m.facebook.com/me?refsrc=")){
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
				System.out.println("Web Session -  onPageFinished Url : "+url);
				// Every finished page that is not the login form counts as logged in, including
				// pages along a redirect.
				if(!url.contains("https://m.facebook.com/login.php?")){

					loginStateEditor.putBoolean("loginstate", true);
					loginStateEditor.commit();
					if(url.contains("?_rdr#_=_")){

						// Example: ".../abc?_rdr#_=_" saves "abc", the text between the last "/"
						// and the last "?"; if that "?" comes before the last "/", substring
						// throws.
						String user_name = url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("?"));
						System.out.println("Loged in UserName : "+user_name);

						userNameEditor.putString("user_name", user_name);
						userNameEditor.commit();
					}
					
					hideDialog();
					context.runOnUiThread(new Runnable() {
						public void run() {
							bar.setVisibility(View.VISIBLE);
						}
					});

					notifyActivity();

				}else{
					// The login form finished loading: mark logged out, hide the bar and show the
					// dialog for credentials.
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
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Runs on API 15 and up; for example, fontScale 1.3 gives a text zoom of 130.
			ws.setTextZoom((int)(100 * config.fontScale));
		}
		myweb.loadUrl(url);  
	}

	public void showLoginDailog(){

		// Unlike AppController, there is no null check, so this and hideDialog need initialize to
		// have run.
		dialog.show();
	}
	public void hideDialog(){
		dialog.dismiss();
	}
	public boolean checkLoginStatus(){
		return loginState.getBoolean("loginstate", false);

	}
	public void logOutWeb(){
		// Clearing every WebView cookie sends the next load to the login form.
		CookieManager.getInstance().removeAllCookie();
		loginStateEditor.putBoolean("loginstate", false);
		loginStateEditor.commit();

	}
	public void notifyActivity(){
		// No case matches any type, so nothing is notified.
		switch (activityType) {
		default:
			break;
		}
	}
}
