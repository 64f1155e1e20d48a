/*
 * Lists photo posts read from the local PostDB and hides the first three rows until the boolean
 * preference "alexis" is true. onCreateView finds the list and progress bar, and onActivityCreated
 * loads fonts and opens the database. It then calls getvalueFromDB, which fills friends_itms and
 * attaches a MyFriendsAdapter over that same list. Tapping a visible row opens PicLikesInfo for
 * that post, while tapping a hidden row offers a dialog that starts ShareDialogFacebook for a
 * result. A RESULT_OK for REQUEST_CODE_CHECK shows a congratulation dialog and rebuilds the list,
 * and each row rereads the flag as it is bound.
 */
package com.caldanor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.activity.PicLikesInfo;
import com.caldanor.bestfriends.R;
import com.caldanor.bestfriends.ShareDialogFacebook;
import com.caldanor.circleimageview.CircleImageView;
import com.caldanor.database.PostDB;
import com.caldanor.utils.MostPicPostGetterSetter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SettingFragment extends Fragment {
    ListView lv;
    /**
     * Backing list shared by the adapter and the click listener, so a list position indexes it
     * directly.
     */
    ArrayList<MostPicPostGetterSetter> friends_itms;
    MyFriendsAdapter adapter;
    Typeface custom_bold;
    Typeface custom_semibold;
    Typeface custom_light;
    PostDB pdb;
    /**
     * mcCursor, pid and count are scratch values rewritten for every outer row in getvalueFromDB.
     */
    Cursor mcCursor;
    String pid = null;
    ProgressBar bar;
    Integer count;
    /**
     * Passed by both share prompts to startActivityForResult and matched again in
     * onActivityResult.
     */
    int REQUEST_CODE_CHECK = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root of likesnew.
        View v = inflater.inflate(R.layout.likesnew, null);
        lv = (ListView) v.findViewById(R.id.likes_listview);
        bar = (ProgressBar) v.findViewById(R.id.likes_bar);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bold is used for dialog titles, semibold for row names and dialog text, and light for
        // row dates.
        custom_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Bold.otf");
        custom_semibold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Regular.otf");
        custom_light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Light.otf");
        friends_itms = new ArrayList<MostPicPostGetterSetter>();
        pdb = new PostDB(getActivity());
        pdb.open();

        // Loading runs synchronously on the main thread before the click listener is attached.
        getvalueFromDB();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is read on every tap, so a change takes effect without replacing this
                // listener.
                Boolean unlocked = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
                        "alexis", false);
                if (unlocked) {
                    String imagepic = friends_itms.get(position).getLikesStrorypic();
                    String postid = friends_itms.get(position).getPost_id();
                    // The like count travels as text under "post_id_c", so a count of 12 arrives
                    // as "12".
                    String counts = String.valueOf(friends_itms.get(position).getCount());
                    Intent intent = new Intent(getActivity(), PicLikesInfo.class);
                    intent.putExtra("post_pic", imagepic);
                    intent.putExtra("post_id_f", postid);
                    intent.putExtra("post_id_c", counts);
                    startActivity(intent);
                } else if (position > 2) {
                    String imagepic = friends_itms.get(position).getLikesStrorypic();
                    String postid = friends_itms.get(position).getPost_id();
                    String counts = String.valueOf(friends_itms.get(position).getCount());
                    Intent intent = new Intent(getActivity(), PicLikesInfo.class);
                    intent.putExtra("post_pic", imagepic);
                    intent.putExtra("post_id_f", postid);
                    intent.putExtra("post_id_c", counts);
                    startActivity(intent);
                } else {
                    // The first three entries stay hidden until the user unlocks them
                    showCustomDialog();
                }

            }
        });

    }

    /**
     * The status value chooses both the icon and whether the OK button launches
     * ShareDialogFacebook. With a false status, OK only closes the dialog.
     */
    public void showfacebookAlertDialog(Context context, String title, String message, final Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);
        alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
        // Starting the activity from the fragment sends its result to this fragment's
        // onActivityResult under REQUEST_CODE_CHECK.
        alertDialog.setButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (status) {
                            Intent intent = new Intent(getActivity(), ShareDialogFacebook.class);
                            startActivityForResult(intent, REQUEST_CODE_CHECK);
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


        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * For each row of getAllPostRowsOrderByLikes, looks up that post's rows with
     * getParticulaFriendsPosts and appends only rows whose type is "photo". One outer row can
     * therefore add zero or several items. Items are appended in cursor order, so the first three
     * added become the locked positions.
     */
    private void getvalueFromDB() {
        pdb.open();
        mcCursor = pdb.getAllPostRowsOrderByLikes();
        // Each do-while reads the current row before advancing, so each cursor must already be on
        // its first row; an empty result lists nothing.
        if (mcCursor.getCount() != 0) {
        do {
            // The id is found by column name but the count by fixed index 4, so this depends on
            // the column order of the outer query.
            pid = mcCursor.getString(mcCursor.getColumnIndex("likes_post_uid"));
            count = mcCursor.getInt(4);
            System.out.println("this is id of likes post : " + pid + "Count of this post : " + count);
            final Cursor cursor = pdb.getParticulaFriendsPosts(pid);

            do {

                String name = cursor.getString(cursor.getColumnIndex("post_name"));
                String story = cursor.getString(cursor.getColumnIndex("post_story"));
                String type = cursor.getString(cursor.getColumnIndex("post_type"));
                String pic = cursor.getString(cursor.getColumnIndex("post_pic"));
                cursor.getString(cursor.getColumnIndex("post_link"));
                String time = cursor.getString(cursor.getColumnIndex("post_time"));

                // A null story or "No Story" in any letter case falls back to the post name for
                // display.
                if (story == null || story.equalsIgnoreCase("No Story")) {
                    story = name;
                }

                if (type.equalsIgnoreCase("photo")) {
                    // Every photo row found for one pid carries that outer row's pid and count, so
                    // they all show the same like count.
                    friends_itms.add(new MostPicPostGetterSetter(story, pic, type, pid, count, time));
                }

            } while (cursor.moveToNext());

            cursor.close();

        } while (mcCursor.moveToNext());
        }
        mcCursor.close();
        pdb.close();

        // Each call builds a fresh adapter and replaces whatever adapter the list had before.
        adapter = new MyFriendsAdapter();
        lv.setAdapter(adapter);


        pdb.close();
        // The progress bar is hidden only after the adapter is attached.
        bar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("thids is resultcode : " + resultCode);
        // Any other request code, or a cancelled or failed share, leaves the list untouched.
        if (requestCode == REQUEST_CODE_CHECK && getActivity().RESULT_OK == resultCode) {
            System.out.println("Okk jeee");
            congDialog();
            // getvalueFromDB only appends, so without this clear a reload would list every row
            // twice. The old adapter is told the list is empty before getvalueFromDB swaps in a
            // new one.
            friends_itms.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                getvalueFromDB();
            } else {
                getvalueFromDB();
            }
        } else {
            System.out.println("not Okk jeee");
        }

    }

    /**
     * Parses inputDate with inputFormat and re-renders it with outputFormat, both in the default
     * locale. If parsing fails, the empty string set above is returned.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());
        java.util.Date date = null;
        try {
            date = df_input.parse(inputDate);

            outputDate = df_output.format(date);
        } catch (android.net.ParseException e) {
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }


        return outputDate;
    }

    /**
     * Shows the congratulation text in a centred short toast whose view is given a dark
     * background.
     */
    private void showToast() {
        Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.congtext),
                Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toastView.setBackgroundColor(Color.parseColor("#2c313b"));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * OK closes the dialog and starts ShareDialogFacebook with REQUEST_CODE_CHECK, while Later
     * only closes it.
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
                Intent intent = new Intent(getActivity(), ShareDialogFacebook.class);
                startActivityForResult(intent, REQUEST_CODE_CHECK);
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
     * Single-button confirmation reusing the same view ids as the unlock dialog, with layout
     * cdialogtwo.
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
     * Reads friends_itms on every call, so notifyDataSetChanged reflects changes to that list;
     * item ids are simply positions.
     */
    public class MyFriendsAdapter extends BaseAdapter {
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
            ViewHolder holder = null;
            // A holder is created once per inflated row and kept in the view's tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.nestpicrow, null);
                holder = new ViewHolder();
                holder.fPic = (CircleImageView) convertView.findViewById(R.id.userimg);
                holder.fName = (TextView) convertView.findViewById(R.id.textView1);
                holder.fcount = (TextView) convertView.findViewById(R.id.textView2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.fName.setTypeface(custom_semibold);
            holder.fcount.setTypeface(custom_light);

            String story = friends_itms.get(position).getPostime();
            // Keeps the part before the first "T" of an ISO-style date-time, and a value with no
            // "T" is kept whole. The result must match the "yyyy-MM-dd" input pattern, or the date
            // text is empty.
            String dateview = story.split("T")[0];
            String date_after = formateDateFromstring("yyyy-MM-dd", "dd, MMM yyyy", dateview);

            friends_itms.get(position).getLikesStorstatus();
            String postimage = friends_itms.get(position).getLikesStrorypic();
            Integer count = friends_itms.get(position).getCount();
            String countnew = String.valueOf(count);
            String likest = getResources().getString(R.string.likestatustext2);
            // The count is wrapped in black font HTML, so a count of 7 renders as "7 " followed by
            // the likestatustext2 string.
            String text = "<font color='#000000'>"
                    + countnew + " " + likest + "</font>";

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The flag is read on every bind, so rows rebuilt after a successful share show the
            // current state.
            Boolean unlocked = prefs.getBoolean("alexis", false);
            if (unlocked) {
                holder.fcount.setText(date_after);
                holder.fName.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
                Picasso.with(getActivity()).load(postimage).placeholder(R.drawable.defaul_user)
                        .error(R.drawable.defaul_user)
                        .into(holder.fPic);
            } else {
                // A locked row sets the image, name and status text together, because a recycled
                // view may still hold a visible row's content.
                if (position < 3) {
                    String friendlock = getActivity().getResources().getString(R.string.namehiden);
                    String taptounlock = getActivity().getResources().getString(R.string.taptounlock);
                    holder.fcount.setText(taptounlock);
                    holder.fName.setText(friendlock);
                    Picasso.with(getActivity()).load(R.drawable.defaul_user)
                            .placeholder(R.drawable.defaul_user)
                            .error(R.drawable.defaul_user)
                            .into(holder.fPic);

                } else {
                    holder.fcount.setText(date_after);
                    holder.fName.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
                    Picasso.with(getActivity()).load(postimage).placeholder(R.drawable.defaul_user)
                            .error(R.drawable.defaul_user)
                            .into(holder.fPic);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the three views of a nestpicrow row for reuse through the view tag.
     */
    private class ViewHolder {
        CircleImageView fPic;
        TextView fName;
        TextView fcount;

    }

}
