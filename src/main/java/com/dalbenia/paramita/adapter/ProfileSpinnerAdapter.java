/*
 * Rows of the home screen's student picker: each student's photo, name and class.
 */
package com.dalbenia.paramita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.paramita.R;
import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileSpinnerAdapter extends BaseAdapter {

    private ArrayList<StudentInfoModel> mStudentsList;
    private LayoutInflater inflater;

    public ProfileSpinnerAdapter(Context context, ArrayList<StudentInfoModel> studentsList) {
        mStudentsList = studentsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mStudentsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is set again on each bind; otherwise a row would
        // keep a previous student's name, class or photo.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_item_profile_spinner, parent, false);

        StudentInfoModel student = mStudentsList.get(position);
        ((TextView) convertView.findViewById(R.id.txv_profile_name)).setText(student.getFullName());
        ((TextView) convertView.findViewById(R.id.txv_profile_class)).setText(student.getClassName());

        ImageView photo = convertView.findViewById(R.id.img_profile_photo);
        // The else branch also loads into the view so that Picasso cancels any pending URL request
        // on a recycled row; otherwise a late download could cover this student's placeholder.
        // fit() waits for the view's measured size, and the placeholder shows while loading and on
        // error.
        if (Utility.isStringHasValue(student.getPhotoUpload()))
            Picasso.get().load(student.getPhotoUpload()).fit().centerCrop().placeholder(R.drawable.nopicture).error(R.drawable.nopicture).into(photo);
        else
            Picasso.get().load(R.drawable.nopicture).into(photo);
        return convertView;
    }
}
