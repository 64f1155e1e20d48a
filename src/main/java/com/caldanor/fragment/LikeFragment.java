/*
 * Builds a ranked list of friends by how often they liked the user's posts, using a local database
 * as a cache of counts. On creation it checks connectivity, then opens DBHelper. If the friends
 * table already has rows, the list is built from it right away. Otherwise it pages through the
 * user's posts from the Graph endpoint with Volley, adding a count for each like and comment by
 * someone else and storing each post in PostLogDb, before building the list from the database.
 * Only the first three rows show real data; tapping any other row offers to share a link.
 */
package com.caldanor.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldanor.activity.ParticularFriendsInfo;
import com.caldanor.bestfriends.MainView;
import com.caldanor.bestfriends.R;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.DBHelper;
import com.caldanor.database.PostLogDb;
import com.caldanor.utils.AppController;
import com.caldanor.utils.Constant;
import com.caldanor.utils.ConnectionDetector;
import com.caldanor.utils.LikesGettersetter;
import com.caldanor.utils.facebookSessionclass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ============================================== Likes Fragment

public class LikeFragment extends Fragment {

	ProgressBar bar;
	ConnectionDetector cd;
	String urlJsonArry;
	boolean checkinternet = false;
	AppController session;
	ArrayList<String> plname, plpic, plid;
	SharedPreferences tokenpref;
	ListView lv;
	FriendsAdapter adapter;
	String token;
	facebookSessionclass msession;
	private ProgressDialog pDialog;
	String newxtvariable;
	/**
	 * friend_itms is the list that FriendsAdapter reads, filled only by getAllFriendsValue;
	 * friend_itmssearch receives a copy of it when the adapter is built.
	 */
	ArrayList<LikesGettersetter> friend_itms, friend_itmssearch;
	/**
	 * Opened in openDatabase and shared by the cache check, the paging callbacks and
	 * getAllFriendsValue; it is closed offline, on a request error, or once the list is built.
	 */
	DBHelper mAdapter;
	PostLogDb postLogDb;
	Cursor mCursor;

	private static final String TAG_DATA = "data";
	private static String TAG = MainView.class.getSimpleName();

	String permision = "user_posts";
	/**
	 * Hold the data array and paging object of the page being parsed; each new response overwrites
	 * them.
	 */
	JSONArray postjson = null;
	String TAG_DATA_Next = "paging";
	JSONObject postnextobj = null;


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters come from the ListView's
		// container when it is attached.
		View v = inflater.inflate(R.layout.likes, null);
		initializeViews(v);
		return v;
	}

	private void initializeViews(View v){
		lv = (ListView) v.findViewById(R.id.likes_listview);
		bar = (ProgressBar) v.findViewById(R.id.likes_bar);
		plname = new ArrayList<String>();
		plid = new ArrayList<String>();
		plpic = new ArrayList<String>();
		msession = new facebookSessionclass(getActivity());
		cd = new ConnectionDetector(getActivity());
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage(getResources().getString(R.string.please_wait) + "...");
		pDialog.setCancelable(false);
		friend_itms = new ArrayList<LikesGettersetter>();
		friend_itmssearch = new ArrayList<LikesGettersetter>();
		postLogDb = new PostLogDb(getActivity());


		// Rows 0 to 2 open ParticularFriendsInfo with that friend's name, picture and id; any
		// later row shows the share prompt instead, matching the rows the adapter hides.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position < 3) {
					String name = friend_itms.get(position).getLikesname();
					String pic = friend_itms.get(position).getLikesPic();
					String user_id = friend_itms.get(position).getLikesid();
					Intent intent = new Intent(getActivity(),
							ParticularFriendsInfo.class);
					intent.putExtra("name_f", name);
					intent.putExtra("pic_f", pic);
					intent.putExtra("user_id_f", user_id);
					startActivity(intent);
				} else {
					showposttDialog(getActivity(), getResources().getString(R.string.post_title), getResources().getString(R.string.post_mess), true);
				}
			}
		});

	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// When offline, checkInternet has already shown the alert, and only the database is opened
		// and closed again.
		boolean ok_internet = checkInternet();
		
		openDatabase();
		
		if (ok_internet) {
			// A non-empty friends table means the counts were built on an earlier run, so no
			// network request is made and the list comes straight from the cache.
			mCursor = mAdapter.getAllfriendsRows();
			if (mCursor != null && mCursor.getCount() != 0) {
				getAllFriendsValue();
			} else {
				parseInitialData();
			}
		} else {
			mAdapter.close();
		}
		
	}
	
	/**
	 * This method is parse the initial data and store it in database. We are
	 * using Volley for the operation
	 */
	private void parseInitialData() {
		// proceed only when a user is logged in
		if (msession.getUsername() != null) {
			makeUrl();
		}

	}
	
	/**
	 * This method is used to make the query string for the JSONArray Data.
	 */
	private void makeUrl() {
		token = msession.getToken();
		// The request asks for likes with name and pic_large, which are the exact fields the like
		// parser reads, plus comments and the post fields stored in the post log.
		urlJsonArry = Constant.GRAPH_URL + "me/posts?&access_token=";
		urlJsonArry = urlJsonArry + token;
		urlJsonArry = urlJsonArry
				+ "&fields=likes.limit(9999999999){name,pic_large},"
				+ "comments.limit(9999999999),description,created_time,from,icon,link,name,picture,type,story,full_picture";
		System.out.println("this is main url for query : " + urlJsonArry);
		// The first page is requested as soon as the URL is ready; later pages reuse urlJsonArry
		// with the server's next link.
		getlikesPost();
	}
	
	private boolean checkInternet() {
		checkinternet = cd.isConnectingToInternet();
		if (!checkinternet) {
			showAlertDialog(
					getActivity(),
					getResources().getString(R.string.no_internet_title),
					getResources().getString(R.string.no_internet),
					false);
			checkinternet = false;
		}
		return checkinternet;
	}
	
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);

		alertDialog.setMessage(message);
		// The status flag only picks the icon; the OK button of this dialog just dismisses it.
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		alertDialog.setButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		alertDialog.show();
	}
	
	@SuppressWarnings("deprecation")
	public void showposttDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// status is the value captured when the dialog was built; the row click
						// passes true, so OK on that prompt always leads to shareOnFacebook.
						if (status) {
							shareOnFacebook();
						}
					}
				});

		alertDialog.show();
	}
	
	private void openDatabase() {
		// Must run before any mAdapter call, since onActivityCreated queries the friends table
		// right after this.
		mAdapter = new DBHelper(getActivity());
		mAdapter.open();
		}
	
	@SuppressWarnings("deprecation")
	private void getAllFriendsValue() {
		// The loop reads the current row before calling moveToNext, so it runs only when the cursor
		// holds a row. The id is passed to LikesGettersetter twice.
		mCursor.close();
		mCursor = mAdapter.getAllfriendsRows();

		if (mCursor.getCount() != 0) {
		do {
			String name = mCursor.getString(mCursor
					.getColumnIndex("friends_name"));
			String url = mCursor.getString(mCursor.getColumnIndex("friends_pic"));
			String id = mCursor.getString(mCursor.getColumnIndex("friends_uid"));
			Integer count = mCursor.getInt(mCursor.getColumnIndex("friends_count"));
			System.out.println("name  of the post likes: " + name + "\n   pic url : " + url
					+ "\n  id  : " + id + "\n  Count   : " + count);

			friend_itms.add(new LikesGettersetter(name, id, url, count, id));
		} while (mCursor.moveToNext());
		}
		mCursor.close();

		// The adapter is created only after friend_itms is filled, because its constructor copies
		// the list at that moment.
		adapter = new FriendsAdapter();
		lv.setAdapter(adapter);
		mAdapter.close(); // closing the mAdapter
		bar.setVisibility(View.INVISIBLE);
		
	}

	private void showpDialog() {
		// The guard keeps a single dialog on screen, because every page request calls showpDialog
		// again while the first is still showing.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hidepDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
	
	// ----------------------------------------------------------------------------------------------------------------------------------------------------------
		// This method is to get the likes info

		private void getlikesPost() {
			// Each call sends one page request; the success callback either calls this again with
			// the next link or ends the chain, so pages are handled one after another.
			showpDialog();
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
					urlJsonArry, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								// A JSONException anywhere stops the rest of this page's posts,
								// but the paging step below still runs, so later pages are still
								// fetched.
								postjson = response.getJSONArray(TAG_DATA);

								for (int i = 0; i < postjson.length(); i++) {

									// One map per post is filled and handed to insertPosts. The
									// like and comment keys are overwritten for each entry, so the
									// map ends with only the last liker and the last commenter.
									HashMap<String, String> description = new HashMap<String, String>();
									JSONObject job = postjson.getJSONObject(i);
									String descriptio;
									// Every missing field gets placeholder text, so each stored
									// post always has all eight post keys.
									if (job.has("description")) {
										descriptio = job.getString("description");
									} else {
										descriptio = "No desc....";
									}
									String postname;
									if (job.has("name")) {
										postname = job.getString("name");
									} else {
										postname = "No name";
									}
									String createdtime;
									if (job.has("created_time")) {
										createdtime = job.getString("created_time");
									} else {
										createdtime = "No date";
									}
									String post_image;
									// full_picture is preferred; picture is used only when the
									// larger image is absent.
									if (job.has("full_picture")) {
										post_image = job.getString("full_picture");
									} else if (job.has("picture")) {
										post_image = job.getString("picture");
									} else {
										post_image = "No Image";
									}

									String post_link;
									if (job.has("link")) {
										post_link = job.getString("link");
									} else {
										post_link = "No post link";
									}

									String post_id;
									if (job.has("id")) {
										post_id = job.getString("id");
									} else {
										post_id = "No post id";
									}
									String type;
									if (job.has("type")) {
										type = job.getString("type");
									} else {
										type = "No Status";
									}
									String story;
									if (job.has("story")) {
										story = job.getString("story");
									} else {
										story = "No Story";
									}

									if (job.has("from")) {
										JSONObject jobfrom = job.getJSONObject("from");
										String per_id = jobfrom.getString("id");
										per_id.equalsIgnoreCase(msession
												.getUserId());
									}

									description.put("postid", post_id);
									description.put("postdec", descriptio);
									description.put("postctime", createdtime);
									description.put("postlink", post_link);
									description.put("postname", postname);
									description.put("postimage", post_image);
									description.put("posttype", type);
									description.put("poststory", story);

									// Likes by the signed-in user (ids compared ignoring case) are
									// skipped, so the user never appears in the ranking.
									if (job.has("likes")) {
										JSONObject hoblikes = job.getJSONObject("likes");
										JSONArray dataarray = hoblikes.getJSONArray("data");
										for (int j = 0; j < dataarray.length(); j++) {
											JSONObject jobs = dataarray.getJSONObject(j);
											String name = jobs.getString("name");
											String pic = jobs.getString("pic_large");
											String id = jobs.getString("id");

											if (!id.equalsIgnoreCase(msession
													.getUserId())) {
												description.put("likes", "likes");
												description.put("lpname", name);
												description.put("lpid", id);
												description.put("lppic", pic);
												Cursor cursor = mAdapter
														.getfriendsRow(id);
												System.out
														.println("name of per likes table : "
																+ name);
												// A liker seen for the first time is inserted with
												// count 1, and each later like adds 1. For example,
												// a friend who liked three posts goes 1, 2, 3.
												if (cursor == null
														|| cursor.getCount() == 0) {
													mAdapter.insertfriendsRow(name,
															id, pic, 1);

												} else {
													Integer count = cursor
															.getInt(cursor
																	.getColumnIndex("friends_count"));
													mAdapter.updatefriendsRowcount(
															(count + 1), id);

												}
												cursor.close();

											}
										}

									}

									// Commenters get their own table, counted per person the same
									// way as likers; post_id is stored only with the first insert.
									if (job.has("comments")) {
										JSONObject hobcomment = job
												.getJSONObject("comments");
										JSONArray dataarray = hobcomment
												.getJSONArray("data");
										for (int j = 0; j < dataarray.length(); j++) {
											JSONObject jobscom = dataarray
													.getJSONObject(j);
											if (jobscom.has("from")) {
												JSONObject comobj = jobscom
														.getJSONObject("from");
												String Commentpersonname = comobj
														.getString("name");
												String commentpersonid = comobj
														.getString("id");
												String commentmessage;
												if (jobscom.has("message")) {
													commentmessage = jobscom
															.getString("message");
													// An empty message is treated the same as a missing
													// one.
													if (commentmessage.isEmpty()) {
														commentmessage = "No comment";
													}
												} else {
													commentmessage = "No comment";
												}
												String commenttime = jobscom
														.getString("created_time");
												String commentlikecount;
												if (jobscom.has("like_count")) {
													commentlikecount = jobscom
															.getString("like_count");
												} else {
													// A comment without like_count is stored as the text
													// "0".
													commentlikecount = "0";
												}
												description.put("comment", "comment");
												description.put("cpname",
														Commentpersonname);
												description.put("cpid", commentpersonid);
												description.put("cpmessage",
														commentmessage);
												description.put("cptime",
														commenttime);
												description.put("cplcount",
														commentlikecount);

												description.put("cppic", "cppic");

												// Comments by the user are skipped for counting.
												// First sight inserts 1 and each repeat adds 1, the
												// same as for likes.
												if (!commentpersonid
														.equalsIgnoreCase(msession
																.getUserId())) {
													Cursor cursor = mAdapter
															.getcommentRow(commentpersonid);

													if (cursor == null
															|| cursor.getCount() == 0) {
														mAdapter.insertcommentRow(
																Commentpersonname,
																commentpersonid,
																post_id, 1);
													} else {
														Integer count = cursor
																.getInt(cursor
																		.getColumnIndex("user_count"));
														mAdapter.updatecommentRowcount(
																(count + 1),
																commentpersonid);
													}
													cursor.close();
												}

											}
										}
									}
									// The post row is written right after its likes and comments
									// are counted, before the next post is read.
									postLogDb.insertPosts(description);

								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getActivity(),
										"Error: " + e.getMessage(),
										Toast.LENGTH_LONG).show();

							}
							try {
								// Cleared first, so a page without a next link leaves no stale URL
								// behind.
								urlJsonArry = null;
								if (response.has(TAG_DATA_Next)) {
									postnextobj = response
											.getJSONObject(TAG_DATA_Next);
									// A paging object without next marks the last page: the dialog
									// is hidden and the list is built from the counts stored so
									// far.
									if (!postnextobj.has("next")) {
										newxtvariable = "jordan";
										hidepDialog();
										getAllFriendsValue();
									} else {
										// The next link is followed as given; for example, three
										// pages give three requests, with the list built only
										// after the third.
										urlJsonArry = postnextobj.getString("next");
										getlikesPost();
									}
								} else {
									// The friend list is built from the database once a
									// response carries no paging object, or one without "next".
									hidepDialog();
									getAllFriendsValue();
								}
							} catch (Exception e) {
								e.printStackTrace();
								hidepDialog();
								Toast.makeText(getActivity(), "Error: " + e.getMessage(),
										Toast.LENGTH_LONG).show();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network error the dialog is hidden and the database closed;
							// counts stored from earlier pages stay in the tables.
							VolleyLog.d(TAG, "Error: " + error.getMessage());
							Toast.makeText(getActivity(), error.getMessage(),
									Toast.LENGTH_SHORT).show();
							System.out.println("this is error : " + error.toString());
							hidepDialog();
							mAdapter.close();
						}
					});

			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(jsonObjReq);

		}

		// ----------------------------------------------------------------------------------------------------------------------------------------------------------
		// Share on facebook

		private void shareOnFacebook() {
			// URL to share
			String urlToShare = "https://play.google.com/store/apps/details?id=com.caldanor.fbvideos";

			// get a list of sharing applications in device
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// A plain-text send intent carrying the link is built first, so the package manager
			// can list every app that accepts it.
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, urlToShare);
			String facebookAppFound = "false";
			List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(
					intent, 0);

			// check if any of application is Facebook app,then get it's package
			// name
			// then open share dialog with Facebook app
			for (ResolveInfo info : matches) {
				// The first app whose package starts with this prefix is pinned as the intent's
				// target, and the search stops.
				if (info.activityInfo.packageName.toLowerCase().startsWith(
						"com.facebook.katana")) {
					intent.setPackage(info.activityInfo.packageName);
					facebookAppFound = "true";
					break;
				}
			}

			// if found no Facebook app,then open share dialog in browser
			if (facebookAppFound.equalsIgnoreCase("false")) {
				// With no matching app, the send intent is replaced by a view intent that opens
				// the sharer page in a browser with the link appended.
				String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
						+ urlToShare;
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
			}

			// start share dialog
			startActivity(intent);

		}
	public class FriendsAdapter extends BaseAdapter {

		public FriendsAdapter() {
			// Runs once per adapter, so friend_itmssearch holds the list as it was when the
			// adapter was created.
			friend_itmssearch.addAll(friend_itms);
		}
		

		public int getCount() {
			return friend_itms.size();
			
		}

		public Object getItem(int position) {
			return friend_itms.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// New row views are inflated only when none is recycled; the holder saves repeated
			// findViewById calls on reuse.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.likesrow, null);
				holder = new ViewHolder();
				holder.fPic = (CircleImageView) convertView
						.findViewById(R.id.myfriendslistrowimage);
				holder.fName = (TextView) convertView.findViewById(R.id.textView1);
				holder.fcount = (TextView) convertView.findViewById(R.id.textView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String fName = " ", fPic = null, fcount;
			// Rows 3 and up never show their data: the name and count become "Content Hidden" and
			// no image path is given.
			if (position < 3) {
				fName = friend_itms.get(position).getLikesname();
				fPic = friend_itms.get(position).getLikesPic();
				fcount = Integer.toString(friend_itms.get(position)
						.getLikespersonount());
			} else {
				fName = "Content Hidden";
				fPic = null;
				fcount = "Content Hidden";
			}

			Picasso.with(getActivity()).load(fPic)
					.into(holder.fPic);
			holder.fName.setText(fName);

			// The suffix is added to every row, so a hidden row reads "Content Hidden Likes your
			// posts".
			holder.fcount.setText(fcount + " " + "Likes your posts");

			return convertView;
		}
	}

	private class ViewHolder {
		CircleImageView fPic;
		TextView fName, fcount;
	}
}
