/*
 * Shows a list of friends read from a PostDB cursor, each row giving a post count and a name, and
 * hides the first three rows until a share step succeeds. onActivityCreated opens PostDB and fills
 * the static friend_itms list through getvalueFromDb. That method closes the database and installs
 * a new FriendsAdapter. Row taps and row drawing both read the "unlocked_user" default preference.
 * While it is false, positions 0 to 2 show lock text and open a dialog that starts
 * ShareDialogFacebook for a result. An OK result clears the list, reopens PostDB and reloads it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.activity.BestFriendsInfo;
import com.caldanor.bestfriends.R;
import com.caldanor.bestfriends.ShareDialogFacebook;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.utils.BestBuddyGetterSetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BestBudy extends Fragment {
	ListView lv;
	ProgressBar bar;
	/**
	 * Static, so one list is shared by every instance of this fragment. The adapter and the click
	 * handler both index it by list position, so its order is the display order.
	 */
	public static ArrayList<BestBuddyGetterSetter> friend_itms;

	/**
	 * Holds a row's views and is stored as the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		TextView fName;
		TextView fcount;
		CircleImageView fPic;
	}

	Cursor mcCursor;
	PostDB pdb;
	Typeface custom_semibold;
	Typeface custom_bold;
	Typeface custom_light;

	FriendsAdapter adapter;

	/**
	 * Both share entry points start ShareDialogFacebook with this code, and onActivityResult
	 * reloads only when it comes back.
	 */
	int REQUEST_CODE_CHECK = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.likesnew, null);
		lv = (ListView) v.findViewById(R.id.likes_listview);
		bar = (ProgressBar) v.findViewById(R.id.likes_bar);
		return v;

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// pdb must be opened before getvalueFromDb runs, because that method reads through it and
		// then closes it.
		pdb = new PostDB(getActivity());
		custom_semibold = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ProximaNova-Semibold.otf");
		custom_bold = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ProximaNova-Bold.otf");
		custom_light = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ProximaNova-Light.otf");

		friend_itms = new ArrayList<>();
		pdb.open();

		getvalueFromDb();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("this is position  : " + position);

				// Read again on every tap, so a change to the preference takes effect without
				// reloading the list.
				Boolean unlocked = PreferenceManager
						.getDefaultSharedPreferences(getActivity()).getBoolean(
								"unlocked_user", false);
				// When unlocked, any position opens BestFriendsInfo with that friend's name,
				// picture and uid as extras.
				if (unlocked == true) {
					String name = friend_itms.get(position).getName();
					String pic = friend_itms.get(position).getPic();
					String user_id = friend_itms.get(position).getUid();
					Intent itent = new Intent(getActivity(), BestFriendsInfo.class);
					itent.putExtra("name_f", name);
					itent.putExtra("pic_f", pic);
					itent.putExtra("user_id_f", user_id);
					startActivity(itent);
				} else {
					// The top three friends stay locked until the app is shared
					if (position < 3) {
						showCustomDialog();
					} else {
						String name = friend_itms.get(position).getName();
						String pic = friend_itms.get(position).getPic();
						String user_id = friend_itms.get(position).getUid();

						Intent itent = new Intent(getActivity(),
								BestFriendsInfo.class);
						itent.putExtra("name_f", name);
						itent.putExtra("pic_f", pic);
						itent.putExtra("user_id_f", user_id);
						startActivity(itent);

					}
				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("thids is resultcode : " + resultCode);
		// Only this request code with RESULT_OK shows the congratulation dialog and reloads; any
		// other outcome only prints a message.
		if (requestCode == REQUEST_CODE_CHECK) {
			if (resultCode == getActivity().RESULT_OK) {
				System.out.println("Okk jeee");
				congDialog();
				// getvalueFromDb appends to friend_itms, so clearing first stops every friend from
				// being listed twice. pdb.open is needed because the previous load closed the
				// database.
				friend_itms.clear();
				pdb.open();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					// Both branches reload, and the reload always sets a new adapter, so the
					// notify call only refreshes the old adapter against the emptied list in
					// between.
					getvalueFromDb();
				} else {
					getvalueFromDb();
				}

			} else {
				System.out.println("not Okk jeee");
			}
		} else {
			System.out.println("not Okk jeee");
		}
	}

	/**
	 * Shows a short centered toast with the congtext string over a dark background.
	 */
	private void showToast() {
		Toast toast = Toast.makeText(getActivity(),
				getActivity().getResources().getString(R.string.congtext),
				Toast.LENGTH_SHORT);
		View toastView = toast.getView();
		toastView.setBackgroundColor(Color.parseColor("#2c313b"));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * status selects the success or fail icon and decides whether OK starts the share activity for
	 * a result; the second button only cancels the dialog.
	 */
	public void showfacebookAlertDialog(Context context, String title,
			String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog
				.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (status) {
							Intent in = new Intent(getActivity(),
									ShareDialogFacebook.class);
							startActivityForResult(in, REQUEST_CODE_CHECK);
						}
					}
				});
		alertDialog.setButton2(getResources().getString(R.string.later),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	/**
	 * Reads friend_itms directly instead of keeping its own copy, and uses the position as the
	 * item id.
	 */
	public class FriendsAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView,
				ViewGroup parent) {

			// Inflates and caches views only when no recycled row is passed in; otherwise the
			// holder comes from the tag set on first inflation.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.bestbuddyrow, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.fPic = (CircleImageView) convertView
						.findViewById(R.id.userimage);
				viewHolder.fName = (TextView) convertView
						.findViewById(R.id.textView2);
				viewHolder.fcount = (TextView) convertView
						.findViewById(R.id.textView3);
				convertView.setTag(viewHolder);

			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Uses the same lock rule as the click handler, so what a row shows matches what a tap
			// on it does.
			Boolean unlocked = PreferenceManager
					.getDefaultSharedPreferences(getActivity()).getBoolean(
							"unlocked_user", false);
			if (unlocked == true) {
				String count = Integer.toString(friend_itms.get(position)
						.getCount());
				String name = friend_itms.get(position).getName();
				friend_itms.get(position).getPic();
				Picasso.with(getActivity())
						.load(friend_itms.get(position).getPic())
						.placeholder(R.drawable.defaul_user)
						.error(R.drawable.defaul_user).into(holder.fPic);
				String pots = getActivity().getResources()
						.getString(R.string.potsss);
				String with = getActivity().getResources()
						.getString(R.string.with);

				holder.fName.setTypeface(custom_semibold);
				holder.fcount.setTypeface(custom_light);
				// For a count of 12 the top line reads "12 " followed by the potsss string, and
				// the second line is the with string followed by the friend's name.
				holder.fName.setText((count) + " " + pots);
				holder.fcount.setText(with + " " + name);
			} else {
				// Locked rows load the default user drawable instead of the friend's picture and
				// show fixed lock text, so neither the name nor the count appears.
				if (position < 3) {
					Picasso.with(getActivity()).load(R.drawable.defaul_user)
							.placeholder(R.drawable.defaul_user)
							.error(R.drawable.defaul_user).into(holder.fPic);
					getActivity().getResources().getString(
							R.string.potsss);

					holder.fName.setTypeface(custom_semibold);
					holder.fcount.setTypeface(custom_light);
					String friendlock = getActivity().getResources().getString(
							R.string.friendunlock);
					String taptounlock = getActivity().getResources()
							.getString(R.string.taptounlock);

					holder.fName.setText(friendlock);
					holder.fcount.setText(taptounlock);
				} else {
					String count = Integer.toString(friend_itms.get(position)
							.getCount());
					String name = friend_itms.get(position).getName();
					friend_itms.get(position).getPic();
					Picasso.with(getActivity())
							.load(friend_itms.get(position).getPic())
							.placeholder(R.drawable.defaul_user)
							.error(R.drawable.defaul_user).into(holder.fPic);
					String pots = getActivity().getResources().getString(
							R.string.potsss);
					String with = getActivity().getResources().getString(
							R.string.with);

					holder.fName.setTypeface(custom_semibold);
					holder.fcount.setTypeface(custom_light);
					holder.fName.setText((count) + " " + pots);
					holder.fcount.setText(with + " " + name);

				}
			}

			return convertView;

		}

	}

	/**
	 * Appends one BestBuddyGetterSetter per cursor row. The loop reads the current row before
	 * advancing, so it runs only when the cursor holds a row.
	 */
	private void getvalueFromDb() {
		// The cursor comes from PostDB; its first row is read without a move call here.
		mcCursor = pdb.getAllUserRowsOrderBy();

		if (mcCursor.getCount() != 0) {
		do {
			String uid = mcCursor.getString(mcCursor
					.getColumnIndex("user_uid"));
			mcCursor.getString(mcCursor
					.getColumnIndex("user_post_uid"));

			// Makes a second PostDB query for each friend to fetch a picture by uid, so the number
			// of queries grows with the number of rows.
			String picss = pdb.getParticulaFriendsPICnew(uid);
			String name = mcCursor.getString(mcCursor
					.getColumnIndex("user_name"));

			// The count is taken from cursor column index 3 by position, not by column name as the
			// other fields are.
			Integer count = mcCursor.getInt(3);

			friend_itms.add(new BestBuddyGetterSetter(name, picss, uid, count));
		} while (mcCursor.moveToNext());
		}
		// After loading, the cursor and the database are closed and a new adapter is set, so any
		// later call must reopen pdb first, as onActivityResult does.
		mcCursor.close();
		bar.setVisibility(View.INVISIBLE);
		adapter = new FriendsAdapter();
		lv.setAdapter(adapter);
		pdb.close();
	}

	/**
	 * The OK button closes this dialog and starts ShareDialogFacebook for a result under
	 * REQUEST_CODE_CHECK; the later button only closes it.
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
				Intent in = new Intent(getActivity(), ShareDialogFacebook.class);
				startActivityForResult(in, REQUEST_CODE_CHECK);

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
	 * Shown after a successful share result, before the list reloads; its single button only
	 * closes it.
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

}
