/*
 * Signs the user in through a Facebook OAuth dialog shown in a WebView, then fetches the profile
 * and saves it in the session. The flow runs from the login button to setUpWebProperties, then to
 * the WebViewClient callbacks that cut the access token out of the redirect URL, then to
 * userQueryUrl and getUserInfo, which hand name, email, picture URL, token and id to msession.
 * updateUserView reads that session back, and when a username is stored it opens MainActivity and
 * finishes this screen. The token and the request URL pass between these steps through the fields
 * main_token and urlJsonArry.
 */
package com.caldanor.bestfriends;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.utils.AppController;
import com.caldanor.utils.Constant;
import com.caldanor.utils.facebookSessionclass;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginClass extends AppCompatActivity {

	WebView myweb;
	/**
	 * Access token cut from the redirect URL in onPageFinished; userQueryUrl appends it to the
	 * profile URL and getUserInfo saves it in the session.
	 */
	String main_token;
	String token;
	Button Loginbutton; 
	CircleImageView UserImage;
	TextView info,info1;
	ProgressBar bar;

	facebookSessionclass msession;

	private static final String TAG_DATA = "data";
	JSONArray postjson = null;
	/**
	 * Profile request URL: userQueryUrl sets it and getUserInfo reads it, so it must be built
	 * before the request is made.
	 */
	String urlJsonArry;

	private ProgressDialog pDialog;

	String name, email, id, picurl;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Must run before the session check below, because it creates msession.
		initlizeView();

		// A stored username skips the login screen and goes straight to MainActivity; otherwise
		// the login button and default picture are shown.
		if(msession.getUsername()!=null)
		{
			fireActivity();
		}else{
			updateUserView();
		}

	}


	@SuppressWarnings("deprecation")
	private void initlizeView()
	{
		Loginbutton=(Button) findViewById(R.id.login_button);
		UserImage = (CircleImageView) findViewById(R.id.user_image);

		info=(TextView)findViewById(R.id.textv);
		info1=(TextView)findViewById(R.id.textv1);
		myweb = (WebView) findViewById(R.id.loginweb);
		bar= (ProgressBar) findViewById(R.id.progressBar1);

		msession = new facebookSessionclass(this);

		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getResources().getString(R.string.logintext)+"...");
		// Not cancelable, so the dialog stays up until hidepDialog runs on the response or the
		// error.
		pDialog.setCancelable(false);
		// The click loads the login dialog whatever the button's label says.
		Loginbutton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				setUpWebProperties();
			}
		});

	}






	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle(getResources().getString(R.string.app_name)); 
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		}
	}

	private void showWebView()
	{
		myweb.setVisibility(View.VISIBLE);
		Loginbutton.setVisibility(View.INVISIBLE);
		UserImage.setVisibility(View.INVISIBLE);

		info.setVisibility(View.INVISIBLE);
		info1.setVisibility(View.INVISIBLE);
	}


	private void hideWebView()
	{
		myweb.setVisibility(View.INVISIBLE);
		Loginbutton.setVisibility(View.VISIBLE);


		UserImage.setVisibility(View.VISIBLE);

		info.setVisibility(View.VISIBLE);
		info1.setVisibility(View.VISIBLE);
	}


	@SuppressLint("NewApi")
	public void setUpWebProperties(){

		final  String loginUrl =
				"https://m.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID&"
				+ "redirect_uri=https://www.facebook.com/connect/login_success.html&"
				+ "domain=&origin=file%3A%2F%2F%2Ff3b6d7ef1c&relation=parent&"
				+ "response_type=token,signed_request,code&sdk=joey&"
				+ "scope=user_posts,user_photos,email";  
		runOnUiThread(new Runnable() {
			public void run() {
				bar.setVisibility(View.VISIBLE);


			}
		});


		// Both clients are set before loadUrl, so the callbacks already see the first page.
		myweb.setWebChromeClient(new WebChromeClient());
		myweb.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("Web Session -  onPageStartedUrl : " + url);

				// While the dialog URL loads, the web view stays hidden behind the progress bar;
				// it is shown only when the login form finishes loading.
				if(url.contains("https://m.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID")){ 
					runOnUiThread(new Runnable() {
						public void run() {
							bar.setVisibility(View.VISIBLE);
						}
					});
					hideWebView();

				}
			}

			@SuppressLint("ShowToast")
			public void onPageFinished(WebView view, String url){	

				super.onPageFinished(view, url);
				System.out.println("Web Session -  onPageFinished Url : "+url);
				// The login form has finished loading, so the bar is hidden and the web view is
				// shown for the user to sign in.
				if(url.contains("https://m.facebook.com/login.php?skip_api_login=1&api_key=YOUR_FACEBOOK_APP_ID")){
					runOnUiThread(new Runnable() {
						public void run() {
							bar.setVisibility(View.INVISIBLE);
						}
					});
					showWebView();
				}
				else if(url.contains("&access_token=")){
					// Example: a URL ending in &access_token=ABC&expires_in=3600&code=XYZ gives
					// the tail ABC&expires_in=3600&code=XYZ, then ABC and 3600&code=XYZ, then
					// 3600; main_token becomes ABC and exp_time becomes 3600.
					String[] main = url.split("&access_token=");
					String[] main1 = main[main.length-1].split("&expires_in=");
					String[] main2 = main1[main1.length-1].split("&code=");
					String exp_time = main2[0];

					System.out.println("this is exp_time : " + exp_time);
					main_token = main1[0];
					System.out.println("this is main token received");
					// The web view is hidden again and the bar shown while the profile request
					// runs.
					hideWebView();
					runOnUiThread(new Runnable() {
						public void run() {
							bar.setVisibility(View.VISIBLE);
						}
					});
					notifyActivity();

				} 

				else if(url.contains("error")){
					// Checked after the token branch, so a URL holding both an access token and
					// the word error counts as a success.
					System.out.println("this is error permission denie by user");
					Toast t=Toast.makeText(LoginClass.this, "Permission denied by user", Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 50, 50);
					t.getView().setPadding(10, 10, 10, 10);
					t.getView().setBackgroundColor(Color.RED);
					t.show();
				}		
			}
		});

		WebSettings ws = myweb.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		Configuration config=getResources().getConfiguration();
		// Text zoom follows the system font scale: a fontScale of 1.5 gives 150 percent.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			ws.setTextZoom((int)(100 * config.fontScale));
		}

		myweb.loadUrl(loginUrl);

	}


	private void notifyActivity() {
		userQueryUrl();
	}



	
	
	public void logOutWeb(){
		// Clears every cookie in the WebView cookie store, so the next dialog starts without the
		// old web sign-in.
		CookieManager.getInstance().removeAllCookie();
	}

	

	/**
	 * Method to make json object request where json response starts wtih {
	 * */
	private void getUserInfo() {
		pDialog.setMessage(getResources().getString(R.string.logintext)+"...");
		showpDialog();

		// GET of urlJsonArry; Volley delivers the listener callbacks on the main thread, so they
		// can touch views directly.
		JsonObjectRequest req = new JsonObjectRequest(Method.GET, urlJsonArry,
				null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {

					// name, id and picture.data.url are required; if any one is missing, a
					// JSONException is thrown and the session is not stored.
					name = response.getString("name");
					id = response.getString("id");
					// A profile may have no email address; the session then stores none.
					String  email = response.has("email") ? response.getString("email") : null;

					JSONObject picjsonobj = response.getJSONObject("picture");
					JSONObject innerdataobj = picjsonobj.getJSONObject("data");
					picurl = innerdataobj.getString("url");

					msession.storeAccessToken(name, email, picurl, main_token, id);

					hidepDialog();
					updateUserView();
				} catch (JSONException e) {
					// On a parse failure the view is refreshed from whatever session was stored
					// before, so a first login leaves the login button in place.
					e.printStackTrace();										
					Toast.makeText(getApplicationContext(),e.getMessage(),
							Toast.LENGTH_SHORT).show();
					hidepDialog();
					updateUserView();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP failure only hides the dialog; nothing is stored and the view
				// is not refreshed.
				Toast.makeText(getApplicationContext(),error.getMessage(),
						Toast.LENGTH_SHORT).show();
				System.out.println("this is error : "+error.toString());
				hidepDialog();
			}
		});
		
		AppController.getInstance().addToRequestQueue(req);
	}

	private void userQueryUrl() {

		// Example: token ABC gives GRAPH_URL +
		// me?&access_token=ABC&fields=name,...,picture.type(large).
		urlJsonArry =Constant.GRAPH_URL + "me?&access_token=";
		urlJsonArry=urlJsonArry+main_token;
		urlJsonArry=urlJsonArry+"&fields=name,middle_name,id,last_name,first_name,email,cover,picture.type(large)";
		getUserInfo();
	}

	private void showpDialog() {
		// Guarded so a second show, or a dismiss of a closed dialog, does nothing.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hidepDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	
	private void updateUserView()
	{
		// A stored username means login succeeded: the picture loads, the button reads logout and
		// MainActivity opens.
		if(msession.getUsername()!=null){
			msession.getUsername();
			String userpicurl= msession.getUserPicture();

			// Retrieving the populating into image view using picasso library..
			Picasso.with(this).load(userpicurl).into(UserImage);

			Loginbutton.setText(getResources().getString(R.string.logout_button_text));
			bar.setVisibility(View.INVISIBLE);
			fireActivity();

		}else{
			bar.setVisibility(View.INVISIBLE);
			UserImage.setImageDrawable(getResources().getDrawable(R.drawable.defaul_user));			
			Loginbutton.setText(getResources().getString(R.string.login_button_text));			
		}
	}

	private void fireActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// finish removes this screen, so Back from MainActivity does not return to the login page.
		finish();


	}
}
