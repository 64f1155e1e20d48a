/*
 * Shows a ranked list of people who commented on posts, read from the local post database, with
 * the top three rows hidden behind a share step while the "robin" preference is false.
 * onActivityCreated fills the static friend_itms list via getValueFromDB and hands it to
 * FriendsAdapter, which draws each row from that list by position. Tapping a locked row opens a
 * dialog that starts ShareDialogFacebook for a result. On RESULT_OK, onActivityResult shows a
 * congratulation dialog, empties friend_itms and reloads it so the rows are drawn again against
 * the current flag.
 */
package com.caldanor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.activity.CommentPersonInfo;
import com.caldanor.bestfriends.R;
import com.caldanor.bestfriends.ShareDialogFacebook;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.utils.ConnectionDetector;
import com.caldanor.utils.LikesGettersetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentFragment extends Fragment {
	/**
	 * Reassigned on each load and closed at the end of getValueFromDB.
	 */
	Cursor mCursor;
	 /**
	  * Passed with each launch of ShareDialogFacebook; onActivityResult reacts only to results
	  * carrying this value.
	  */
	 int REQUEST_CODE_CHECK=1;
	 ProgressBar bar;
	
	Typeface custom_semibold,custom_bold,custom_light;
	 
	boolean checkinternet = false;
	ListView lv;
	/**
	 * Static, so it is shared by every instance of this fragment; initializeViews replaces it with
	 * a new empty list each time the view is built, and the adapter and click listener index into
	 * it by row position.
	 */
	public static ArrayList<LikesGettersetter> friend_itms;
	ConnectionDetector cd;
	/**
	 * Opened in initializeViews and again at the start of each getValueFromDB, which closes it
	 * when the load ends.
	 */
	PostDB pdb;
	FriendsAdapter adapter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.likesnew, null);
		initializeViews(v);
		return v;
	}

	/**
	 * Runs from onCreateView, before onActivityCreated loads data, so lv, bar, pdb and the fresh
	 * list exist when getValueFromDB uses them.
	 */
	private void initializeViews(View v) {
		custom_semibold= Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Semibold.otf");
		custom_bold= Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Bold.otf");
		custom_light= Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Light.otf");
		lv=(ListView)v.findViewById(R.id.likes_listview);
		bar=(ProgressBar)v.findViewById(R.id.likes_bar);
		pdb = new PostDB(getActivity());
		pdb.open();
		cd=new ConnectionDetector(getActivity());
		friend_itms=new ArrayList<LikesGettersetter>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// Read on each tap rather than cached, so a change to the flag takes effect
				// without rebuilding the fragment; when true, any row opens CommentPersonInfo with
				// that row's name, picture and id.
				Boolean unlocked = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("robin",false);
				if (unlocked) {
					String name=friend_itms.get(position).getLikesname();
					String pic=friend_itms.get(position).getLikesPic();
					String user_id=friend_itms.get(position).getLikesid();
					Intent intent = new Intent(getActivity(), CommentPersonInfo.class);
					intent.putExtra("name_f", name);
					intent.putExtra("pic_f", pic);
					intent.putExtra("user_id_f", user_id);
					startActivity(intent);

				} else {

					// The first three entries stay locked until the post is shared
					if (position > 2) {
						String name=friend_itms.get(position).getLikesname();
						String pic=friend_itms.get(position).getLikesPic();
						String user_id=friend_itms.get(position).getLikesid();
						Intent intent = new Intent(getActivity(), CommentPersonInfo.class);
						intent.putExtra("name_f", name);
						intent.putExtra("pic_f", pic);
						intent.putExtra("user_id_f", user_id);
						startActivity(intent);

					}else{
						// Positions 0, 1 and 2, the rows drawn with badge_lock, land here instead
						// of opening the person's details.
						showCustomDialog();
					}

				}

			}
		});

	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading here rather than in onCreateView means the views and database fields set by
		// initializeViews are already in place.
		getValueFromDB();
	}

	/**
	 * The status flag picks the success or fail icon and decides whether OK starts the share
	 * screen for a result; with status false, OK only closes the dialog, and Later cancels it in
	 * both cases.
	 */
	public void showfacebookAlertDialog(Context context, String title, String message,Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);
		// Setting alert dialog icon
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (status){
					Intent intent = new Intent(getActivity(), ShareDialogFacebook.class);
					startActivityForResult(intent, REQUEST_CODE_CHECK);
				}
				
			}
		});
		alertDialog.setButton2(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		// Showing Alert Message
		
		alertDialog.show();
	
	}
		/**
		 * Appends one entry per cursor row to friend_itms, in cursor order, so the query's
		 * ordering is the ranking shown: the first row gets the gold trophy. It reads before
		 * advancing, so it runs only when the cursor holds a row.
		 */
		private void getValueFromDB()
		{
			pdb.open();
		mCursor = pdb.getAllCommentRowsBy();
		
			String picss;
			// An empty result skips the loop so no row is read; the adapter is still set, showing
			// an empty list, and the progress bar is hidden either way.
			if (mCursor.getCount() != 0) {
			do {
			
			String name = mCursor.getString(mCursor.getColumnIndex("Comment_person_name"));
			String id = mCursor.getString(mCursor.getColumnIndex("Comment_person_uid"));
			String pid = mCursor.getString(mCursor.getColumnIndex("comment_post_uid"));
			// The picture comes from a separate PostDB lookup by commenter id, one query per row.
			picss=pdb.getParticulaFriendsPICnew(id);
			
			System.out.println("thsis nnnn  :" + picss);
			// Column 3 is read by index; this number is shown in front of the commented text in
			// each row.
			Integer count = mCursor.getInt(3);
			
			// Appends without clearing, so a reload must clear friend_itms first, as
			// onActivityResult does, or each row would appear twice.
			friend_itms.add(new LikesGettersetter(name, id, picss, count,pid));
		} while (mCursor.moveToNext());
			}
		mCursor.close();
		// A new adapter is built on every load and set on lv, replacing any earlier one.
		adapter=new FriendsAdapter();
		lv.setAdapter(adapter);
		pdb.close();
		bar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("thids is resultcode : "+resultCode);
		if (requestCode == REQUEST_CODE_CHECK) {
			// Only a RESULT_OK for REQUEST_CODE_CHECK triggers the reload; any other result or
			// request code falls through to the log line and leaves the list as it is.
			if (resultCode == getActivity().RESULT_OK) {
				System.out.println("Okk jeee");
				congDialog();
				// Clearing before getValueFromDB prevents duplicates, since that method appends;
				// notifying the old adapter first lets the list show empty before the new adapter
				// is set.
				friend_itms.clear();

				if (adapter != null) {
					adapter.notifyDataSetChanged();
					getValueFromDB();
				} else {
					getValueFromDB();
			}
				return;
			}
		}
		System.out.println("not Okk jeee");

	}

	/**
	 * Builds a centered toast showing the congtext string on a dark background.
	 */
	private void showToast() {
		Toast toast = Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.congtext), Toast.LENGTH_SHORT);
		
		
		View toastView = toast.getView();
		toastView.setBackgroundColor(Color.parseColor("#2c313b"));
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
	
	/**
	 * Function to show Custom Dialog
	 * */
	
	private void showCustomDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cdialogone);
		
		Button ok=(Button)dialog.findViewById(R.id.okb);
		TextView title=(TextView)dialog.findViewById(R.id.tv1);
		TextView desc=(TextView)dialog.findViewById(R.id.tv2);
		
		title.setTypeface(custom_bold);
		desc.setTypeface(custom_semibold);
		
		Button later=(Button)dialog.findViewById(R.id.lateb);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent intent = new Intent(getActivity(),ShareDialogFacebook.class);
				startActivityForResult(intent, REQUEST_CODE_CHECK);}
		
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
	 * One-button dialog shown after a successful share, just before the list reloads; its OK only
	 * cancels it.
	 */
	private void congDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cdialogtwo);
		Button ok=(Button)dialog.findViewById(R.id.okb);
		TextView title=(TextView)dialog.findViewById(R.id.tv1);
		TextView desc=(TextView)dialog.findViewById(R.id.tv2);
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
	 * Caches a row's child views and is stored as the tag of each inflated row, so recycled rows
	 * skip the findViewById lookups.
	 */
	private class ViewHolder{
		TextView fName,fcount,countervalue;
		RelativeLayout defLayout;
		CircleImageView fPic;

	}
	/**
	 * Backed directly by friend_itms: count and items follow list position, and getItemId returns
	 * the position itself.
	 */
	public class FriendsAdapter extends BaseAdapter{

		
		@Override
		public int getCount() {

			return friend_itms.size();
		}
		@Override
		public Object getItem(int position) {
			return friend_itms.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder=null;
			String like,onpost,main;
			if (convertView==null) {
				convertView= getActivity().getLayoutInflater().inflate(R.layout.likesnewrow, null);
				holder=new ViewHolder();
				holder.fPic=(CircleImageView)convertView.findViewById(R.id.userimg);
				holder.fName=(TextView)convertView.findViewById(R.id.textView1);

				holder.fcount=(TextView)convertView.findViewById(R.id.textView2);
				holder.countervalue=(TextView)convertView.findViewById(R.id.rowcount);
				holder.defLayout=(RelativeLayout)convertView.findViewById(R.id.maintroffy);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}

			holder.fName.setTypeface(custom_semibold);
			holder.countervalue.setTypeface(custom_bold);
			holder.fcount.setTypeface(custom_light);

			String name=friend_itms.get(position).getLikesname();
			
			
			String	pic=friend_itms.get(position).getLikesPic();
		
			String count=Integer.toString(friend_itms.get(position).getLikespersonount());
			
			// A later into() on the same view in each branch replaces this load and decides the
			// placeholder and the picture.
			Picasso.with(getActivity()).load(pic).into(holder.fPic);
			like=getResources().getString(R.string.commented);
			onpost=getResources().getString(R.string.on_post);
			// For a count of 7 this gives "7 " plus the commented string in blue, followed by the
			// on_post string in grey.
			main="<font color='#0051ff'>"+count+" "+like+"</font><font color='#b0b0b0'> "+onpost+"</font>";

			Boolean unlocked = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("robin",false);
			// With the flag on, positions 0, 1 and 2 get gold, silver and bronze backgrounds and
			// use the default user image as placeholder and error image; later positions get blue
			// with no placeholder.
			if (unlocked) {
				if (position == 0) {

					holder.defLayout.setBackgroundResource(R.drawable.trofy_golden);
			
					String text = "<font color='#ffffff'>" + Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
					Picasso.with(getActivity()).load(pic).placeholder(R.drawable.defaul_user).error(R.drawable.defaul_user).into(holder.fPic);
					holder.fcount.setText(Html.fromHtml(main), TextView.BufferType.SPANNABLE);
					holder.fName.setText(name);

				} else if (position == 1) {

					holder.defLayout.setBackgroundResource(R.drawable.trofy_silver);
					String text = "<font color='#ffffff'>" + Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
					Picasso.with(getActivity()).load(pic).placeholder(R.drawable.defaul_user).error(R.drawable.defaul_user).into(holder.fPic);
					holder.fcount.setText(Html.fromHtml(main), TextView.BufferType.SPANNABLE);
					holder.fName.setText(name);
				} else if (position == 2) {

					holder.defLayout.setBackgroundResource(R.drawable.trofy_bronze);
					String text = "<font color='#ffffff'>" + Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
					Picasso.with(getActivity()).load(pic).placeholder(R.drawable.defaul_user).error(R.drawable.defaul_user).into(holder.fPic);
					holder.fcount.setText(Html.fromHtml(main), TextView.BufferType.SPANNABLE);
					holder.fName.setText(name);

				} else {
					holder.defLayout.setBackgroundResource(R.drawable.trofy_blue);

					String text = "<font color='#ffffff'>" + Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
					Picasso.with(getActivity()).load(pic).into(holder.fPic);


					holder.fcount.setText(Html.fromHtml(main), TextView.BufferType.SPANNABLE);
					holder.fName.setText(name);

				}

			}else{
				// With the flag off, the first three rows hide the person: the lock badge, the
				// userdemo image and the unlock prompt texts replace the name and count, matching
				// the taps that open showCustomDialog. Position 3 onward is drawn as a blue row
				// with the real data.
				if (position < 3) {

					holder.defLayout.setBackgroundResource(R.drawable.badge_lock);

					String text = "<font color='#ffffff'>" + Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
					Picasso.with(getActivity()).load(R.drawable.userdemo).into(holder.fPic);
					String friendlock=getActivity().getResources().getString(R.string.friendunlock);
					String taptounlock=getActivity().getResources().getString(R.string.taptounlock);
					holder.fcount.setText(taptounlock);
					holder.fName.setText(friendlock);

				} else {
					holder.defLayout.setBackgroundResource(R.drawable.trofy_blue);

					String text = "<font color='#ffffff'>" + Integer.toString(position + 1) + "</font>";
					holder.countervalue.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
					Picasso.with(getActivity()).load(pic).placeholder(R.drawable.defaul_user).error(R.drawable.defaul_user).into(holder.fPic);
					holder.fcount.setText(Html.fromHtml(main), TextView.BufferType.SPANNABLE);
					holder.fName.setText(name);

				}
			}

			return convertView;
		}


	}
}
