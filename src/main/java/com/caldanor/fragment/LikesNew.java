/*
 * Shows a ranked list of people who liked the signed-in user's posts, built from a local PostDB
 * store that is filled from paged Graph API responses. On creation the fragment checks the post
 * table: if it has rows, it renders straight from the likes table; otherwise, when online, it
 * requests the posts feed. Each post, with its tagged users, likes and comments, is written to the
 * database, and each paging "next" link is followed until none remains, after which the list
 * renders. The refresh menu item clears all four tables on a background task and repeats the
 * fetch. Unless the "dorian" boolean preference is true, the top three rows are masked, and
 * tapping one opens a dialog that starts ShareDialogFacebook for a result; an OK result reloads
 * the list from the database.
 */
package com.caldanor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldanor.activity.ParticularFriendsInfo;
import com.caldanor.bestfriends.R;
import com.caldanor.bestfriends.ShareDialogFacebook;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.utils.AppController;
import com.caldanor.utils.Constant;
import com.caldanor.utils.ConnectionDetector;
import com.caldanor.utils.LikesGettersetter;
import com.caldanor.utils.facebookSessionclass;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesNew extends Fragment {
	/**
	 * Row data shared by the adapter and the click listener, so list positions and indexes here
	 * must match. Being static, it is shared by every instance of the fragment. It is replaced in
	 * initializeViews, cleared before each refetch or reload, and only appended to by
	 * getValuefrimDB.
	 */
	public static ArrayList<LikesGettersetter> friend_itms;
	ProgressBar bar;
	ConnectionDetector cd;

	facebookSessionclass msession;
	FriendsAdapter adapter;
	ListView lv;
	ImageView nowifi;

	private static final String TAG_DATA = "data";
	private ProgressDialog pDialog;
	String token, urlJsonArry;
	AppController session;
	PostDB pdb;
	Cursor mCursor;
	Typeface custom_semibold, custom_bold, custom_light;
	/**
	 * Paging object from the most recent response; its "next" string, when present, becomes the
	 * URL of the following request.
	 */
	JSONObject postnextobj = null;
	boolean checkinternet = false;
	JSONArray postjson = null;
	String TAG_DATA_Next = "paging";
	/**
	 * Set to "dorian" once a response arrives with a paging object but no "next" link, that is, on
	 * the last page.
	 */
	String newxtvariable;
	/**
	 * Request code passed to startActivityForResult in showCustomDialog and matched in
	 * onActivityResult.
	 */
	int REQUEST_CODE_CHECK = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.likesnew, null);
		initializeViews(v);
		return v;
	}

	/**
	 * Binds the views and loads the three typefaces used later by the adapter rows and dialogs. It
	 * also opens the fragment's PostDB, which must be open before onActivityCreated queries it,
	 * and builds the non-cancelable progress dialog that both the fetch and the refresh task
	 * reuse.
	 */
	private void initializeViews(View v) {
		nowifi = (ImageView) v.findViewById(R.id.nowifi);
		custom_semibold = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ProximaNova-Semibold.otf");
		custom_bold = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ProximaNova-Bold.otf");
		custom_light = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ProximaNova-Light.otf");

		lv = (ListView) v.findViewById(R.id.likes_listview);
		bar = (ProgressBar) v.findViewById(R.id.likes_bar);
		msession = new facebookSessionclass(getActivity());

		pdb = new PostDB(getActivity());
		pdb.open();

		cd = new ConnectionDetector(getActivity());

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage(getActivity().getResources().getString(
				R.string.loadetx)
				+ "...");
		pDialog.setCancelable(false);

		// A fresh list each time the view is built; the adapter reads this static field on every
		// call, so it always sees the current list.
		friend_itms = new ArrayList<LikesGettersetter>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// The unlock flag is read on every tap rather than cached, so a change made
				// elsewhere takes effect at once; it defaults to false when the key is absent.
				Boolean unlocked = PreferenceManager
						.getDefaultSharedPreferences(getActivity()).getBoolean(
								"dorian", false);
				if (unlocked) {
					String name = friend_itms.get(pos).getLikesname();
					String pic = friend_itms.get(pos).getLikesPic();
					String user_id = friend_itms.get(pos).getLikesid();

					// Passes the liker's name, picture URL and user id under the keys "name_f",
					// "pic_f" and "user_id_f".
					Intent intent = new Intent(getActivity(),
							ParticularFriendsInfo.class);
					intent.putExtra("name_f", name);
					intent.putExtra("pic_f", pic);
					intent.putExtra("user_id_f", user_id);

					startActivity(intent);
				} else {

					// The first three entries stay locked until unlocked
					if (pos > 2) {
						// Rows at index 3 and beyond open the detail screen whether or not the
						// list is unlocked.
						String name = friend_itms.get(pos).getLikesname();
						String pic = friend_itms.get(pos).getLikesPic();
						String user_id = friend_itms.get(pos).getLikesid();

						Intent intent = new Intent(getActivity(),
								ParticularFriendsInfo.class);
						intent.putExtra("name_f", name);
						intent.putExtra("pic_f", pic);
						intent.putExtra("user_id_f", user_id);

						startActivity(intent);
					} else {
						// Positions 0 to 2 while locked show the unlock dialog instead of
						// navigating.
						showCustomDialog();
					}
				}

			}
		});

	}

	/**
	 * Chooses between the cached database and the network. A non-empty post table counts as a
	 * filled cache, even though the rows shown come from the likes table.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed so onCreateOptionsMenu runs and the refresh item appears.
		setHasOptionsMenu(true);
		mCursor = pdb.getAlllPostRows();
		if (mCursor != null && mCursor.getCount() != 0) {
			getValuefrimDB();
		} else {
			// isOnline shows its own alert when there is no connection, so this branch does not
			// add one.
			boolean online = isOnline();

			if (online) {
				lv.setVisibility(View.VISIBLE);
				bar.setVisibility(View.VISIBLE);
				nowifi.setVisibility(View.INVISIBLE);
				parseInitialData();
			} else {
				// Offline with an empty cache: the list and the spinner are hidden and the
				// no-connection image is shown instead.
				lv.setVisibility(View.INVISIBLE);
				bar.setVisibility(View.INVISIBLE);
				nowifi.setVisibility(View.VISIBLE);
			}

		}
		mCursor.close();

	}

	/**
	 * Returns the ConnectionDetector result and shows the no-internet alert, with the fail icon,
	 * when it is false.
	 */
	private boolean checkInternet() {

		checkinternet = cd.isConnectingToInternet();
		if (!checkinternet) {
			showAlertDialog(getActivity(), getResources().getString(
					R.string.no_internet_title), getResources().getString(
					R.string.no_internet), false);
			checkinternet = false;
		}
		return checkinternet;
	}

	/**
	 * Builds a one-button alert; status selects the success or fail icon, and the button closes
	 * the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						status.booleanValue();
					}
				});
		alertDialog.show();
	}

	/**
	 * Same as showAlertDialog, plus a second "later" button that cancels the dialog.
	 */
	public void showfacebookAlertDialog(Context context, String title,
			String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						status.booleanValue();
					}
				});
		alertDialog.setButton2(getResources().getString(R.string.later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	/**
	 * The fetch starts only when the session holds a username; when it is null, no request is made
	 * and the list is left unchanged.
	 */
	private void parseInitialData() {
		if (msession.getUsername() != null) {
			makeUrl();
		}

	}

	/**
	 * Builds the first-page URL from Constant.GRAPH_URL, the "me/posts" edge, the session's access
	 * token and a fields list. That list nests each post's likes (name and large picture) and
	 * comments inside the post, so one request per page yields everything that getlikesPost
	 * stores.
	 */
	private void makeUrl() {
		token = msession.getToken();
		urlJsonArry = Constant.GRAPH_URL + "me/posts?&access_token=";
		urlJsonArry = urlJsonArry + token;
		urlJsonArry = urlJsonArry
				+ "&fields=likes.limit(9999999999){name,pic_large},comments.limit(9999999999),description,created_time,from,icon,link,name,picture,type,story,full_picture,story_tags,caption,message";
		getlikesPost();
	}

	/**
	 * Guarded so that repeated calls across paged requests do not show the dialog twice.
	 */
	private void showpDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hidepDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Sends one GET for urlJsonArry through the shared Volley queue. The response handler stores
	 * that page and, when a "next" link exists, calls this method again with it. Pages are
	 * therefore fetched one after another, with the progress dialog kept up between them. The
	 * final page, a response without paging, or a network error each end the chain by hiding the
	 * dialog and rendering from the database.
	 */
	private void getlikesPost() {
		showpDialog();

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				urlJsonArry, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						JSONArray comarray;

						try {
							// A response without "data" throws here; the catch below reports it,
							// and the paging step still runs.
							postjson = response.getJSONArray(TAG_DATA);

							// Store every post with its tagged users, likes and comments
							for (int i = 0; i < postjson.length(); i++) {
								JSONObject job = postjson.getJSONObject(i);

								String descriptio, postname, createdtime, post_image, post_link, post_id, type, story, message, caption;

								// Each missing field is replaced by placeholder text, so every
								// value passed to insertPost is a string; for example, a post with
								// no "description" is stored with "No desc....".
								if (job.has("description"))
									descriptio = job.getString("description");
								else
									descriptio = "No desc....";

								if (job.has("name"))
									postname = job.getString("name");
								else
									postname = "No name";

								if (job.has("created_time"))
									createdtime = job
											.getString("created_time");
								else
									createdtime = "No date";

								// The full-size picture is preferred; the thumbnail "picture" is
								// used only when "full_picture" is absent.
								if (job.has("full_picture"))
									post_image = job.getString("full_picture");
								else if (job.has("picture"))
									post_image = job.getString("picture");
								else
									post_image = "No Image";

								if (job.has("link"))
									post_link = job.getString("link");
								else
									post_link = "No post link";

								if (job.has("id"))
									post_id = job.getString("id");
								else
									post_id = "No post id";

								if (job.has("type"))
									type = job.getString("type");
								else
									type = "No Status";

								if (job.has("story")) {
									story = job.getString("story");
								} else {
									story = "No Story";
								}

								if (job.has("message"))
									message = job.getString("message");
								else
									message = "No Message";

								if (job.has("caption"))
									caption = job.getString("caption");
								else
									caption = "No caption";

								// Tagged users are collected only when the story text contains
								// "with", case-sensitively; a story such as "A is with B"
								// qualifies, while the "No Story" placeholder never does.
								if (story.contains("with")) {

									if (job.has("story_tags")) {

										// story_tags is read as an object whose keys each map to
										// an array of tag objects. Every tag whose type contains
										// "user" and whose id differs, ignoring case, from the
										// session's user id is stored with this post's id.
										JSONObject jons = job
												.getJSONObject("story_tags");

										JSONArray names = jons.names();

										for (int m = 0; m < names.length(); m++) {

											JSONArray listids = jons
													.getJSONArray(names
															.getString(m));

											for (int n = 0; n < listids
													.length(); n++) {
												JSONObject oo = listids
														.getJSONObject(n);

												if (oo.has("type")) {
													String usertype = oo
															.getString("type");

													if (usertype
															.contains("user")) {

														String usernae = oo
																.getString("name");
														String userid = oo
																.getString("id");

														if (!userid
																.equalsIgnoreCase(msession
																		.getUserId())) {
															System.out
																	.println("nameeeeeeeeee : "
																			+ userid);
															pdb.insertUser(
																	post_id,
																	usernae,
																	userid);
														}

													}
												}

											}
										}

									}
								}
								if (job.has("from")) {

									JSONObject jobfrom = job
											.getJSONObject("from");
									String per_id = jobfrom.getString("id");
									if (per_id.equalsIgnoreCase(msession
											.getUserId())) {

									}
								}
								// The post row is written after its tagged users and before its
								// likes and comments, all under the same post_id.
								pdb.insertPost(post_id, postname, post_image,
										descriptio, story, type, post_link,
										createdtime, message, caption);

								JSONObject hoblikes;

								// Adds one likes row per post and liker, skipping the signed-in
								// user. A person who liked three posts therefore produces three
								// rows. Only the "data" array of the likes object is read here.
								if (job.has("likes")) {

									hoblikes = job.getJSONObject("likes");
									JSONArray dataarray = hoblikes
											.getJSONArray("data");
									for (int j = 0; j < dataarray.length(); j++) {
										JSONObject jobs = dataarray
												.getJSONObject(j);

										String name = jobs.getString("name");
										String pic = jobs
												.getString("pic_large");
										String id = jobs.getString("id");

										if (!id.equalsIgnoreCase(msession
												.getUserId())) {
											pdb.insertLikes(post_id, id, name,
													pic);
										}

									}

								}

								JSONObject hobcomment;

								// Comments without a "from" object are skipped. An empty or absent
								// message is stored as "No comment", and the user's own comments
								// are left out.
								if (job.has("comments")) {

									hobcomment = job.getJSONObject("comments");
									comarray = hobcomment.getJSONArray("data");

									for (int j = 0; j < comarray.length(); j++) {

										JSONObject jobscom = comarray
												.getJSONObject(j);
										JSONObject comobj;

										if (jobscom.has("from")) {

											comobj = jobscom
													.getJSONObject("from");

											String Commentpersonname = comobj
													.getString("name");
											String commentpersonid = comobj
													.getString("id");

											String commentmessage;

											if (jobscom.has("message")) {
												commentmessage = jobscom
														.getString("message");
												if (commentmessage.isEmpty())
													commentmessage = "No comment";
											} else {
												commentmessage = "No comment";
											}
											// created_time is read without a has() check, so a
											// comment lacking it throws and ends parsing of the
											// rest of this page.
											String commenttime = jobscom
													.getString("created_time");

											String commentlike = "";
											if (jobscom.has("like_count")) {
												commentlike = jobscom
														.getString("like_count");
											}
											if (!commentpersonid
													.equalsIgnoreCase(msession
															.getUserId()))
												pdb.insertComment(post_id,
														commentpersonid,
														Commentpersonname,
														commentmessage,
														commenttime);
										}
									}
								}
							}

						} catch (JSONException e) {
							// A JSONException stops the remaining posts of this page, but rows
							// already inserted stay in the database.
							e.printStackTrace();
							Toast.makeText(getActivity(),
									"Error: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}

						// Runs whether or not parsing succeeded, so an error on one page does not
						// stop the chain. Clearing the URL first means it is non-null afterwards
						// only when a next page is being fetched.
						try {
							urlJsonArry = null;
							if (response.has(TAG_DATA_Next)) {
								postnextobj = response
										.getJSONObject(TAG_DATA_Next);
								if (postnextobj.has("next")) {
									urlJsonArry = postnextobj.getString("next");
									// Starts the next page; the dialog stays up and rendering
									// waits for the last page.
									getlikesPost();
								} else {
									newxtvariable = "dorian";
									hidepDialog();
									getValuefrimDB();
								}
							} else {
								hidepDialog();
								getValuefrimDB();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// On a network error, whatever earlier pages stored is rendered, so a failure
					// midway still shows partial results.
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), error.getMessage(),
								Toast.LENGTH_SHORT).show();
						System.out.println("this is error : "
								+ error.toString());
						hidepDialog();
						getValuefrimDB();
					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}

	/**
	 * Appends one LikesGettersetter per row of the ordered likes query to friend_itms and never
	 * clears the list first; callers clear it beforehand, as DeleteDB and onActivityResult do. It
	 * then sets a new adapter, closes the database and hides the spinner.
	 */
	private void getValuefrimDB() {

		String name, id, pic, post_id;
		int like_count;

		// Reopened here because this is also reached after the refresh task and from
		// onActivityResult, where the database may already have been closed.
		pdb.open();

		Cursor cursor = pdb.getAlllikesRowsOrderBy();
		if (cursor != null && cursor.getCount() != 0) {
			// The do/while reads the current row before moving on, which is why the count check
			// above guards against an empty cursor.
			do {
				name = cursor.getString(cursor
						.getColumnIndex("likes_person_name"));
				id = cursor.getString(cursor
						.getColumnIndex("likes_person_uid"));
				pic = cursor.getString(cursor
						.getColumnIndex("likes_person_pic"));
				post_id = cursor.getString(cursor
						.getColumnIndex("likes_post_uid"));
				// The like count is read by position 4 rather than by name, so it depends on the
				// column order of the query in getAlllikesRowsOrderBy.
				like_count = cursor.getInt(4);

				LikesGettersetter likesgetset = new LikesGettersetter(name, id,
						pic, like_count, post_id);

				friend_itms.add(likesgetset);

			} while (cursor.moveToNext());
		}
		cursor.close();
		adapter = new FriendsAdapter();
		lv.setAdapter(adapter);
		// Closed after every render; DeleteDB's onPostExecute reopens it before the next fetch
		// writes rows.
		pdb.close();
		bar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflates the menu that holds the refresh item.
		inflater.inflate(R.menu.login, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Refresh runs only when isOnline is true; when offline, isOnline has already shown its alert.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem menuitem){
		boolean online = isOnline();
		switch (menuitem.getItemId()) {
		case R.id.refresh:

			if (online) {
				refreshView();
			}
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(menuitem);
	}

	private void refreshView() {

		new DeleteDB().execute();
	}

	/**
	 * Clears the cached data and refetches. onPreExecute switches the shared progress dialog to
	 * the refresh text, and that text stays for the fetch that follows. The deletes run on a
	 * worker thread. onPostExecute, on the main thread, reopens the fragment's database, clears
	 * the URL and the row list, and restarts the fetch from the first page.
	 */
	public class DeleteDB extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setMessage(getActivity().getResources().getString(
					R.string.refreshtetxm));
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DEleteTABLE();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pdb.open();
			urlJsonArry = null;
			friend_itms.clear();
			parseInitialData();
		}
	}

	/**
	 * Uses its own PostDB instance, opened and closed here, separate from the fragment's pdb. It
	 * removes comments, likes, posts and tagged users in that order.
	 */
	private void DEleteTABLE() {

		PostDB pdb = new PostDB(getActivity());
		pdb.open();
		pdb.deleteCommentAll();
		pdb.deletelikesAll();
		pdb.deletePostAll();
		pdb.deleteUserAll();
		pdb.close();

	}

	/**
	 * Reads the static friend_itms on every call, so changes to that list show only after the
	 * adapter is replaced or notified.
	 */
	public class FriendsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friend_itms.size();
		}

		@Override
		public Object getItem(int location) {
			return friend_itms.get(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through ViewHolder. Every branch sets the picture, badge background,
		 * rank text, name and subtitle, so a recycled row never keeps another row's content. The
		 * rank shown is position + 1; position 3, for example, shows "4" on the blue badge.
		 */
		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {
			String text;
			ViewHolder holder;

			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.likesnewrow, null);
				holder = new ViewHolder();
				holder.fPic = (CircleImageView) convertView
						.findViewById(R.id.userimg);
				holder.fName = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.fcount = (TextView) convertView
						.findViewById(R.id.textView2);
				holder.countervalue = (TextView) convertView
						.findViewById(R.id.rowcount);
				holder.defLayout = (RelativeLayout) convertView
						.findViewById(R.id.maintroffy);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Boolean unlocked = PreferenceManager.getDefaultSharedPreferences(
					getActivity()).getBoolean("dorian", false);

			holder.fName.setTypeface(custom_semibold);
			holder.countervalue.setTypeface(custom_bold);
			holder.fcount.setTypeface(custom_light);
			if (unlocked) {

				String name = friend_itms.get(position).getLikesname();
				String pic = friend_itms.get(position).getLikesPic();
				String count = Integer.toString(friend_itms.get(position)
						.getLikespersonount());

				Picasso.with(getActivity())
						.load(pic)
						.placeholder(R.drawable.defaul_user)
						.error(R.drawable.defaul_user)
						.into(holder.fPic);

				holder.fName.setText(name);
				String like = getResources().getString(R.string.likes);
				String post = getResources().getString(R.string.on_post);

				// Builds two colored HTML spans; a count of 12 gives "12", the likes string, then
				// the on_post string in gray.
				String main = "<font color='#0051ff'>" + count + " " + like
						+ "</font>" + "<font color='#b0b0b0'>" + " " + post
						+ "</font>";

				holder.fcount.setText(Html.fromHtml(main),
						TextView.BufferType.SPANNABLE);

				// Positions 0, 1 and 2 get the gold, silver and bronze backgrounds; all later
				// positions get blue.
				if (position == 0) {
					holder.defLayout.setBackgroundResource(R.drawable.trofy_golden);
					text = "<font color='#ffffff'>"
							+ Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text),
							TextView.BufferType.SPANNABLE);
				} else if (position == 1) {
					holder.defLayout.setBackgroundResource(R.drawable.trofy_silver);
					text = "<font color='#ffffff'>"
							+ Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text),
							TextView.BufferType.SPANNABLE);
				} else if (position == 2) {
					holder.defLayout.setBackgroundResource(R.drawable.trofy_bronze);
					text = "<font color='#ffffff'>"
							+ Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text),
							TextView.BufferType.SPANNABLE);
				} else {
					holder.defLayout.setBackgroundResource(R.drawable.trofy_blue);
					text = "<font color='#ffffff'>"
							+ Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text),
							TextView.BufferType.SPANNABLE);
				}

			} else {

				// While locked, the top three rows hide the liker's identity behind the default
				// picture, the lock badge and the unlock prompt text.
				if (position < 3) {

					// Loading the default picture through Picasso, instead of setting it directly,
					// replaces any picture load still pending for a recycled row.
					Picasso.with(getActivity())
							.load(R.drawable.defaul_user)
							.placeholder(R.drawable.defaul_user)
							.error(R.drawable.defaul_user)
							.into(holder.fPic);

					holder.defLayout.setBackgroundResource(R.drawable.badge_lock);
					text = "<font color='#ffffff'>"
							+ Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text),
							TextView.BufferType.SPANNABLE);

					String friendlock = getActivity().getResources()
							.getString(R.string.friendunlock);
					String taptounlock = getActivity().getResources()
							.getString(R.string.taptounlock);

					holder.fName.setText(friendlock);
					holder.fcount.setText(taptounlock);

				} else {

					holder.defLayout.setBackgroundResource(R.drawable.trofy_blue);
					text = "<font color='#ffffff'>"
							+ Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text),
							TextView.BufferType.SPANNABLE);
					String name = friend_itms.get(position).getLikesname();
					String pic = friend_itms.get(position).getLikesPic();
					String count = Integer.toString(friend_itms.get(position)
							.getLikespersonount());

					Picasso.with(getActivity())
							.load(pic)
							.placeholder(R.drawable.defaul_user)
							.error(R.drawable.defaul_user)
							.into(holder.fPic);

					holder.fName.setText(name);
					String like = getResources().getString(R.string.likes);
					String post = getResources().getString(R.string.on_post);

					String main = "<font color='#0051ff'>" + count + " "
							+ like + "</font>" + "<font color='#b0b0b0'>" + " "
							+ post + "</font>";

					holder.fcount.setText(Html.fromHtml(main),
							TextView.BufferType.SPANNABLE);
				}
			}

			return convertView;
		}

	}

	/**
	 * Holds a row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ViewHolder {
		CircleImageView fPic;
		TextView fName, fcount, countervalue;
		RelativeLayout defLayout;
	}

	/**
	 * Counts a connected or connecting active network as online. Otherwise it shows an alert
	 * itself and returns false, so callers only branch on the result.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		new AlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(
						getResources().getString(
								R.string.internet_error))
				.setPositiveButton(
						getResources().getString(
								R.string.ok), null).show();

		return false;
	}

	/**
	 * Builds a send intent with an image from external storage at FVDvideos/dorian.jpg and a store
	 * link as text. If an installed activity whose package starts with "com.facebook.katana" can
	 * handle it, the intent is directed there. Otherwise a toast is shown and the link is opened
	 * in the web sharer through a view intent.
	 */
	private void shareOnFacebook() {

		String urlToShare = "https://play.google.com/store/apps/details?id=com.caldanor.fbvideos";

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "FVDvideos"
				+ File.separator + "dorian.jpg";

		Uri imageUri = Uri.parse("file://" + path);

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
		intent.setType("image/jpg");
		// See if official Facebook app is found
		boolean facebookAppFound = false;
		List<ResolveInfo> matches = getActivity().getPackageManager()
				.queryIntentActivities(intent, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith(
					"com.facebook.katana")) {
				intent.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}
		}

		// As fallback, launch sharer.php in a browser
		if (!facebookAppFound) {
			Toast.makeText(getActivity(), "Facebook not found!", 5).show();
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
					+ urlToShare;
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
		}

		startActivity(intent);
	}

	/**
	 * Only REQUEST_CODE_CHECK with RESULT_OK shows the congratulation dialog and rebuilds the rows
	 * from the database. Clearing the list first is required because getValuefrimDB only appends.
	 * Any other result is just printed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("thids is resultcode : " + resultCode);

		if (requestCode == REQUEST_CODE_CHECK) {
			if (resultCode == getActivity().RESULT_OK) {
				System.out.println("Okk jeee");
				congDialog();
				friend_itms.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					getValuefrimDB();
				} else {
					getValuefrimDB();
				}
				return;
			}
		}
		System.out.println("not Okk jeee");

	}

	/**
	 * Shows the unlockfirst text as a centered toast with a dark background.
	 */
	private void showToast() {
		Toast toast = Toast
				.makeText(
						getActivity(),
						getActivity().getResources().getString(
								R.string.unlockfirst), Toast.LENGTH_SHORT);
		View toastView = toast.getView();
		toastView.setBackgroundColor(Color.parseColor("#2c313b"));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Shows the unlock prompt in a titleless dialog. OK closes it and starts ShareDialogFacebook
	 * through the fragment's own startActivityForResult, so the result is delivered to this
	 * fragment's onActivityResult. "Later" only closes the dialog.
	 */
	private void showCustomDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cdialogone);
		Button ok = (Button) dialog.findViewById(R.id.okb);
		TextView title = (TextView) dialog.findViewById(R.id.tv1);
		TextView desc = (TextView) dialog.findViewById(R.id.tv2);

		title.setTypeface(custom_bold);
		desc.setTypeface(custom_semibold);

		Button later = (Button) dialog.findViewById(R.id.lateb);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
				Intent intent = new Intent(getActivity(),
						ShareDialogFacebook.class);
				LikesNew.this.startActivityForResult(intent, REQUEST_CODE_CHECK);

			}
		});

		later.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

			}
		});

		dialog.show();
	}

	/**
	 * Titleless confirmation dialog with one button that closes it, shown after a successful
	 * unlock result.
	 */
	private void congDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cdialogtwo);
		Button ok = (Button) dialog.findViewById(R.id.okb);
		TextView title = (TextView) dialog.findViewById(R.id.tv1);
		TextView desc = (TextView) dialog.findViewById(R.id.tv2);

		title.setTypeface(custom_bold);
		desc.setTypeface(custom_semibold);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

			}
		});
		dialog.show();
	}

	/**
	 * Captures the view's drawing cache as a bitmap and writes it as a quality-95 JPEG to
	 * dorian.png at the root of external storage; a file that cannot be opened is only printed.
	 */
	private void shareFriends(View v) {

		try {
			v.setDrawingCacheEnabled(true);
			Bitmap b = v.getDrawingCache();
			b.compress(
					Bitmap.CompressFormat.JPEG,
					95,
					new FileOutputStream(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath() + File.separator
									+ "dorian.png"));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

}
