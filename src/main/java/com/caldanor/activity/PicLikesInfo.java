package com.caldanor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bestfriends.R;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.utils.LikesGettersetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One of the most liked photos: the photo, its like count and the people who liked it.
 */
public class PicLikesInfo extends AppCompatActivity {
	ListView lv;
	ArrayList<LikesGettersetter> friends_itms;
	PostDB pdb;
	FriendsAdapter adapter;
	String image, postid, count;
	ImageView postimage;
	TextView countview;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picinfo);
		setupAdd();
		getIntenetView();
		setupToolbar();
		initlizeVIew();
		getValuefromDb();
	}

	private void setupAdd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void getIntenetView() {
		Intent intent = getIntent();
		image = intent.getStringExtra("post_pic");
		postid = intent.getStringExtra("post_id_f");
		count = intent.getStringExtra("post_id_c");
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.likes_by));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void initlizeVIew() {
		friends_itms = new ArrayList<LikesGettersetter>();
		postimage = (ImageView) findViewById(R.id.userimage);
		lv = (ListView) findViewById(R.id.list);
		countview = (TextView) findViewById(R.id.counter);
		pdb = new PostDB(this);
		pdb.open();
		Picasso.with(this).load(image).placeholder(R.drawable.defaul_user)
				.error(R.drawable.defaul_user).into(postimage);
		countview.setText(count + " " + getResources().getString(R.string.likes));
	}

	private void getValuefromDb() {
		Cursor cursor = pdb.getParticulaFriendsPICIDINFOString(postid);
		while (!cursor.isAfterLast()) {
			friends_itms.add(new LikesGettersetter(
					cursor.getString(cursor.getColumnIndex(PostDB.COLUMN_LIKES_PERSON_NAME)),
					cursor.getString(cursor.getColumnIndex(PostDB.COLUMN_LIKES_PERSON_UID)),
					cursor.getString(cursor.getColumnIndex(PostDB.COLUMN_LIKES_PERSON_PIC)),
					0, postid));
			cursor.moveToNext();
		}
		cursor.close();
		pdb.close();
		adapter = new FriendsAdapter();
		lv.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private class ViewHolder {
		CircleImageView fPic;
		TextView fName;
	}

	public class FriendsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return friends_itms.size();
		}

		@Override
		public Object getItem(int position) {
			return friends_itms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.picrow, null);
				holder = new ViewHolder();
				holder.fPic = (CircleImageView) convertView.findViewById(R.id.userimage);
				holder.fName = (TextView) convertView.findViewById(R.id.textView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Picasso.with(PicLikesInfo.this).load(friends_itms.get(position).getLikesPic())
					.placeholder(R.drawable.defaul_user).error(R.drawable.defaul_user)
					.into(holder.fPic);
			holder.fName.setText(friends_itms.get(position).getLikesname());
			return convertView;
		}
	}
}
