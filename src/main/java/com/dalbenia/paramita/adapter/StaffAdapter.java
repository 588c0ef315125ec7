/*
 * Fills a ListView of staff rows from a list of StaffModelClass, showing name, type, subjects, a
 * message count badge and a photo. Each text field treats null, empty or the exact text "null" as
 * missing and shows "--" instead. Every branch writes its view, so a recycled row never keeps
 * another staff member's values. The Roboto typeface is loaded once in the constructor and applied
 * only when a row is first inflated.
 */
package com.dalbenia.paramita.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.model.StaffModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaffAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor argument; getCount and getView read
     * that reference directly.
     */
    ArrayList<StaffModelClass> mStaffList = new ArrayList<>();
    Context mContext;
    Typeface fontRoboto;
    private final LayoutInflater inflater;

    public StaffAdapter(Context context,ArrayList<StaffModelClass> mStaffList){
        this.mContext = context;
        this.mStaffList = mStaffList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontRoboto = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mStaffList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Views are looked up and styled only for a newly inflated row. Recycled rows get their
        // holder back from the tag in the else branch.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_staff, null);

            holder.mStaffName = (TextView) convertView.findViewById(R.id.staff_name);
            holder.mType = (TextView) convertView.findViewById(R.id.staff_type);
            holder.mSubject = (TextView) convertView.findViewById(R.id.staff_subject);
            holder.mMsgCount = (TextView) convertView.findViewById(R.id.message_count);
            holder.mImage = (ImageView) convertView.findViewById(R.id.staff_icon);

            holder.mStaffName.setTypeface(fontRoboto);
            holder.mType.setTypeface(fontRoboto);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String staffName = mStaffList.get(position).getStaffname();
        // The name counts as missing when it is null, empty or exactly "null". This test is
        // case-sensitive, unlike the photo check further down.
        if(staffName != null && staffName.length() > 0 && !staffName.equals("") && !staffName.equals("null")) {
            holder.mStaffName.setText(staffName);
        }
        else{
            holder.mStaffName.setText("--");
        }

        String type = mStaffList.get(position).getType();
        if(type != null && type.length() > 0 && !type.equals("") && !type.equals("null")) {
            holder.mType.setText(type);
        }
        else{
            holder.mType.setText("--");
        }

        String subjectName = mStaffList.get(position).getSubjectName();
        if(subjectName != null && subjectName.length() > 0 && !subjectName.equals("") && !subjectName.equals("null")) {
            // The subjects line always starts with a coloured "Subjects : " label parsed as HTML,
            // followed by the subject text or "--".
            holder.mSubject.setText(Html.fromHtml("<font color='#005be8'>Subjects : </font>"+ subjectName));
        }
        else{
            holder.mSubject.setText(Html.fromHtml("<font color='#005be8'>Subjects : </font>"+ "--"));
        }

        String messageCount = mStaffList.get(position).getMessageCount();

        // "0" also counts as no messages. For zero as well as missing counts, the badge is hidden
        // with INVISIBLE, which keeps its space in the layout. A value such as "3" shows the badge
        // with 3.
        if(messageCount != null && messageCount.length() > 0 && !messageCount.equals("") && !messageCount.equals("0") && !messageCount.equals("null")) {
            holder.mMsgCount.setText(messageCount);
            holder.mMsgCount.setVisibility(View.VISIBLE);
        }
        else{
            holder.mMsgCount.setText("");
            holder.mMsgCount.setVisibility(View.INVISIBLE);
        }

        String photoUpload = mStaffList.get(position).getPhotoUpload();

        if (photoUpload != null
                && photoUpload.length() > 0
                && !photoUpload.equalsIgnoreCase("null")) {
            // Backslashes become forward slashes and spaces become %20 before loading. For
            // example, "a\b c.jpg" becomes "a/b%20c.jpg".
            String imageUrl = photoUpload.replace("\\", "/").replace(" ", "%20");
            // Picasso scales the image to 100 by 100 pixels and center-crops it to fill that box.
            Picasso.get()
                    .load(imageUrl)
                    .resize(100, 100).centerCrop()
                    .into(holder.mImage);
        } else {

            // A missing photo shows the bundled student drawable directly, without going through
            // Picasso; a photo still loading for the row's earlier staff member is cancelled first.
            Picasso.get().cancelRequest(holder.mImage);
            holder.mImage.setImageResource(R.drawable.student);
        }

        return convertView;
    }

    public static class ViewHolder {

        TextView mStaffName, mType, mSubject,mMsgCount;
        ImageView mImage;

    }

}
