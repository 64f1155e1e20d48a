/*
 * Counts how often each person liked or commented on the user's posts, keeping one counted row per
 * person in a local database table. onCreate opens the database and checks the connection. Through
 * the AppController application object it then either builds the posts URL from the stored token
 * or starts the web login. getlikesPost fetches one page at a time, updates per-person counts
 * through DBHelper, and follows paging.next until no page is left; getAllFriendsValue then prints
 * every row and closes the cursor and the database. The field urlJsonArry carries the URL of the
 * page to fetch from one call to the next.
 */
package com.caldanor.bestfriends;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldanor.database.DBHelper;
import com.caldanor.utils.AppController;
import com.caldanor.utils.Constant;
import com.caldanor.utils.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainView extends  AppCompatActivity {

	private static String TAG = MainView.class.getSimpleName();
	/*	Global Variables  declaration 
	 *  
	 */
	boolean checkinternet=false;
	/**
	 * Access token that makeUrl reads from the PREF_NAME preferences.
	 */
	String token,permision="user_posts";
	String newxtvariable ;
	ConnectionDetector cd;
	AppController session;
	/**
	 * URL of the page to fetch: makeUrl sets the first page, each response replaces it with
	 * paging.next, and getlikesPost reads it when building the request.
	 */
	String urlJsonArry;
	private ProgressDialog pDialog;
	/**
	 * Open from intilizeView until getAllFriendsValue closes it at the end of a paging walk.
	 */
	DBHelper mAdapter;
	Cursor mCursor;
	SharedPreferences tokenpref;
	private static final String TAG_DATA = "data";
	JSONArray postjson = null;
	/**
	 * Key of the paging object whose next field gives the following page URL.
	 */
	String TAG_DATA_Next="paging";
	JSONObject postnextobj = null;
	ProgressBar bar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.mainview);
		intilizeView();

		// Without a connection an alert is shown and nothing is fetched.
		boolean ok_internet=checkInternet();
		if(ok_internet){
			parseInitialData();
		}
	}

	private void parseInitialData()
	{
		// When checkLoginStatus returns false, AppController starts the web login instead of a
		// fetch.
		if(session.checkLoginStatus()){
			makeUrl();
		}else{
			session.setUpWebProperties();			
		}

	}

	private void intilizeView(){

		tokenpref = PreferenceManager.getDefaultSharedPreferences(this);
		cd = new ConnectionDetector(this);
		bar  = (ProgressBar)findViewById(R.id.progress_bar);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getResources().getString(R.string.please_wait)+"...");
		pDialog.setCancelable(false);
		// session is the Application object cast to AppController; initialize runs here, before
		// parseInitialData uses it.
		session = (AppController) getApplication();
		session.initialize(this, Constant.POST_FEED, bar);
		// The database opens here, before any response handler reads or writes counts.
		openDatabase();
	}


	private boolean checkInternet()
	{
		checkinternet=cd.isConnectingToInternet();
		// status false gives the fail icon on the alert.
		if(!checkinternet)
		{
			showAlertDialog(MainView.this,getResources().getString(R.string.no_internet_title),getResources().getString(R.string.no_internet), false);
			return checkinternet=false;
		}
		return checkinternet;
	}

	/*
	 *  Method used to Display alert dialog.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		// status must not be null, since it is unboxed to pick the icon; the OK handler does
		// nothing, so the tap only closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);		 
		alertDialog.setMessage(message);	 
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);	 
		alertDialog.setButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {	 
			public void onClick(DialogInterface dialog, int which) 
			{
				if(status){
				}

			}
		});
		alertDialog.show();	 
	}

	private void checkAccessToken(){ 


	}
	private void havePermission()
	{ 

	}

	private void showpDialog() {
		// Each page of the walk calls getlikesPost again, and this guard keeps a single dialog
		// showing across them.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hidepDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Method to make json object request where response starts with {
	 * */
	private void getlikesPost() {
		showpDialog();

		final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
				urlJsonArry, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// Parsing json array response
							// loop through each json object

							postjson = response.getJSONArray(TAG_DATA);

							for (int i = 0; i < postjson.length(); i++) {
								JSONObject job = postjson.getJSONObject(i);

								// Each optional post field is read behind a has check, so a
								// missing field leaves null instead of throwing.
								String post_descriptiion = null;
								if(job.has("description")){
									post_descriptiion=job.getString("description");
								}
								String postpersonname = null;
								if(job.has("name")){
									postpersonname=job.getString("name");
								}   
								String post_created_time = null;
								if(job.has("created_time")){
									post_created_time=job.getString("created_time");
								}
								String post_full_picture=null;
								if(job.has("full_picture")){
									post_full_picture=job.getString("full_picture");
								} else if(job.has("picture")){
									post_full_picture=job.getString("picture");
								}

								String post_Link=null;
								if(job.has("link")){
									post_Link=job.getString("link");
								}
								String post_Id=null;
								if(job.has("id")){
									post_Id=job.getString("id");

								}
								String post_type=null;
								if(job.has("type")){
									post_type=job.getString("type");
								}
								String post_story=null;
								if(job.has("story")){
									post_story=job.getString("story");
								}
								// Each like entry needs name, pic_small and id; if one is missing,
								// a JSONException is thrown and the rest of this page is skipped.
								if(job.has("likes"))
								{
									JSONObject hoblikes = job.getJSONObject("likes");
									JSONArray dataarray = hoblikes.getJSONArray("data"); 
									for (int j = 0 ;j < dataarray.length();j++){

										JSONObject jobs1 = dataarray.getJSONObject(j);
										String friends_names = jobs1.getString("name");			
										String friendds_pic_url=jobs1.getString("pic_small");
										String friends_id=jobs1.getString("id");

										Cursor cursor=	mAdapter.getfriendsRow(friends_id);	 

										// A known friend gets one more count. A new friend is
										// inserted at 1, so the stored count is the number of
										// appearances. Example: likes on three posts store 1,
										// then 2, then 3.
										if(cursor!= null && cursor.getCount() != 0){
											Integer counrtfriends=cursor.getInt(cursor.getColumnIndex("friends_count"));
											mAdapter.updatefriendsRowcount((counrtfriends+1),friends_id);


										}else{
											mAdapter.insertfriendsRow(friends_names,friends_id,friendds_pic_url,1);
										}
										if(cursor!= null){
											cursor.close();
										}

									}

								}


								// Comments count into the same row as likes. Example: someone who
								// liked two posts and commented once ends at 3. Only comments with
								// a from object count, and a new commenter is stored with no
								// picture URL.
								if(job.has("comments"))
								{
									JSONObject hobcomment = job.getJSONObject("comments");
									JSONArray dataarray = hobcomment.getJSONArray("data");
									//comment data

									for (int j = 0 ;j < dataarray.length();j++){
										JSONObject jobscom = dataarray.getJSONObject(j);
										if(jobscom.has("from")){
											JSONObject comobj=jobscom.getJSONObject("from");
											String Commentpersonname = comobj.getString("name");			
											String commentpersonid=comobj.getString("id");
											String commentmessage=null;
											if(jobscom.has("message")){
												commentmessage=jobscom.getString("message");							
											}
											String comment_created_Time=jobscom.getString("created_time");
											String comment_like_count=null;
											if(jobscom.has("like_count")){
												comment_like_count=jobscom.getString("like_count");
											}
											Cursor  mCursor=	mAdapter.getfriendsRow(commentpersonid);	 
											if(mCursor!= null && mCursor.getCount() != 0){

												Integer counrtfriends=mCursor.getInt(mCursor.getColumnIndex("friends_count"));
												mAdapter.updatefriendsRowcount((counrtfriends+1),commentpersonid);
											}else{
												mAdapter.insertfriendsRow(Commentpersonname,commentpersonid,null,1);
											}
											if(mCursor!= null){
												mCursor.close();
											}
										}
									}
								}
							}


						} catch (JSONException e) {
							// The error is shown but the walk goes on, since paging is handled in
							// its own try block below.
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"Error: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
						try {
							// Cleared first, so a page with no next link leaves no stale URL.
							urlJsonArry=null;
							// Paging walk: while a page has "paging.next", the next page is
							// fetched recursively. A page with no "paging" object, or with one
							// but no "next", ends the walk: hidepDialog and the summary run.
							if(response.has(TAG_DATA_Next)){
								postnextobj=response.getJSONObject(TAG_DATA_Next);
								if(!postnextobj.has("next")){
									newxtvariable="santosh";
									hidepDialog();
									getAllFriendsValue();
								}
								else{	
									urlJsonArry=postnextobj.getString("next");
									// This call only enqueues the next request and returns, so the
									// stack does not grow with the number of pages.
									getlikesPost();
								}
							}
							else 
							{
								hidepDialog();
								getAllFriendsValue();
							}


						} catch (Exception ex) {
							ex.printStackTrace();
						}


					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed page stops the walk; getAllFriendsValue does not run, so the
						// database stays open.
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						Toast.makeText(getApplicationContext(),error.getMessage(),
								Toast.LENGTH_SHORT).show();
						System.out.println("this is error : "+error.toString());
						hidepDialog();
					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}

	private void makeUrl(){

		// The token comes from the private preferences PREF_NAME under logtoken, as written by
		// getSuccess; if none is stored, string concatenation appends the text null.
		SharedPreferences prefs = getSharedPreferences("PREF_NAME", MODE_PRIVATE);
		token = prefs.getString("logtoken", null);

		urlJsonArry=Constant.GRAPH_URL + "me/posts?&access_token=";
		urlJsonArry=urlJsonArry+token;
		// Fields request likes with name and pic_small, comments, and post details, with large
		// limits on likes and comments; only paging over the posts list is followed, not paging
		// inside likes or comments.
		urlJsonArry=urlJsonArry+"&fields=likes.limit(9999999999){name,pic_small},comments.limit(9999999999),description,created_time,from,icon,link,name,picture,type,story,full_picture";
		getlikesPost();

	}


	public void getSuccess(boolean success,String main_token)
	{
		SharedPreferences prefs = getSharedPreferences("PREF_NAME", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The token is saved before success is checked, so it is stored even when success is
		// false; commit writes it synchronously.
		editor.putString("logtoken", main_token);            
		editor.commit();	
		if(success){
			makeUrl();

		}
	}



	//	-----------------openDatabase----------------------------
	private void openDatabase(){
		mAdapter= new DBHelper(this);
		mAdapter.open();
	}

	//--------------getAllItems method of database--------------
	private void getAllFriendsValue(){

		// Rows are printed, then both the cursor and the adapter close, ending the database
		// session opened in intilizeView.
		mCursor=mAdapter.getAllfriendsRows();
		// do-while reads the current row before moving, so it runs only when the cursor is on a
		// first row; an empty table prints nothing.
		if(mCursor.getCount() != 0){
		do {
			String friends_name = mCursor.getString(mCursor.getColumnIndex("friends_name"));
			String friendds_url = mCursor.getString(mCursor.getColumnIndex("friends_pic"));
			String friends_id  = mCursor.getString(mCursor.getColumnIndex("friends_uid"));
			Integer counrtfriends = mCursor.getInt(mCursor.getColumnIndex("friends_count"));

			System.out.println("name  of the post likes: "+friends_name+"\n"+"   pic url : "+friendds_url+"\n"+"  id  : "+friends_id+"\n"+"  Count   : "+counrtfriends);
		} while(mCursor.moveToNext());	
		}
		mCursor.close();
		mAdapter.close();

	}
}
