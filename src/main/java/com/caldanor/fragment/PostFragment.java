/*
 * Lists the posts stored in PostDB, showing each post's story, description and picture. The
 * database is opened when the views are created, read once in onActivityCreated into post_itms,
 * and closed again, after which MyPoastAdapter draws rows from that list. The fragment lifecycle
 * guarantees that onCreateView, which opens the database, runs before onActivityCreated, which
 * reads it.
 */
package com.caldanor.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldanor.bestfriends.R;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.utils.PostgetterSetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

// ================================== Posts fragment

public class PostFragment extends Fragment {
	ListView lv;
	ProgressBar bar;
	MyPoastAdapter adapter;
	PostDB pdb;
	Cursor mcursor;

	ArrayList<PostgetterSetter> post_itms, post_itmssearch;
	HashMap<String, String> queryValues;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.likesnew, null);
		initializeViews(v);
		return v;
	}

	private void initializeViews(View v){
		lv = (ListView) v.findViewById(R.id.likes_listview);
		bar = (ProgressBar) v.findViewById(R.id.likes_bar);
		pdb = new PostDB(getActivity());
		// Opened here but read and closed in getValuefromDB, so the two must run in this order.
		pdb.open();
		post_itms = new ArrayList<PostgetterSetter>();
		post_itmssearch = new ArrayList<PostgetterSetter>();
		
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getValuefromDB();
	}
	
	private void getValuefromDB() {

		// The loop reads the current row before calling moveToNext, so it runs only when the
		// cursor holds a row.
		mcursor = pdb.getAlllPostRows();

		if (mcursor.getCount() != 0) {
		do {
			String id = mcursor.getString(mcursor.getColumnIndex("post_uid"));
			String postimage = mcursor.getString(mcursor
					.getColumnIndex("post_pic"));
			String postname = mcursor.getString(mcursor
					.getColumnIndex("post_name"));
			String postdec = mcursor.getString(mcursor
					.getColumnIndex("post_disc"));
			String postctime = mcursor.getString(mcursor
					.getColumnIndex("post_time"));
			String postlink = mcursor.getString(mcursor
					.getColumnIndex("post_link"));
			String poststory = mcursor.getString(mcursor
					.getColumnIndex("post_story"));
			String posttype = mcursor.getString(mcursor
					.getColumnIndex("post_type"));

			post_itms.add(new PostgetterSetter(id, postimage, postname,
					postdec, postctime, postlink, poststory, posttype));
		} while (mcursor.moveToNext());
		}
		// Closed after one pass; calling getValuefromDB again would need pdb to be opened again
		// first.
		pdb.close();
		mcursor.close();

		// Set only after post_itms is filled, so the first layout already shows every stored post.
		adapter = new MyPoastAdapter();
		lv.setAdapter(adapter);
		bar.setVisibility(View.INVISIBLE);

	}

	
	public class MyPoastAdapter extends BaseAdapter {

		public int getCount() {
			return post_itms.size();
		}

		public Object getItem(int position) {
			return post_itms.get(position);
		}

		public long getItemId(int position) {
			// The row position serves as the id, since the posts carry no numeric key.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A recycled row reuses its saved holder; only new rows are inflated and looked up.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.postrow, null);
				holder = new ViewHolder();
				holder.fPic = (CircleImageView) convertView
						.findViewById(R.id.myfriendslistrowimage);
				holder.fName = (TextView) convertView.findViewById(R.id.textView1);
				holder.fcount = (TextView) convertView.findViewById(R.id.textView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The story is shown in the name field and the description in the second text field,
			// with the post image loaded into the round image view.
			String earned = post_itms.get(position).getPoststory();

			
			String postimage = post_itms.get(position).getPostImage();
			String postdesc = post_itms.get(position).getPostDesc();
			Picasso.with(getActivity()).load(postimage).into(holder.fPic);

			holder.fName.setText(earned);
			holder.fcount.setText(postdesc);

			return convertView;
		}
	}

	private class ViewHolder {
		CircleImageView fPic;
		TextView fName, fcount;
	}
	
}
