/*
 * Lists the attachments of one detail screen (file, image or video rows) in a ListView. Each row
 * is the list_item_detail_diary layout filled by DigitalLibraryAdapter.displayListItem, which
 * also stores the row's views on the FilePathModelClass entry so the host can pause or release
 * its players later. Each entry gets one row, built once: ListView's measuring passes ask for rows
 * again and must not bind the entry to a row that is not shown.
 */
package com.dalbenia.paramita.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.model.DigitalDocumentModel;
import com.dalbenia.paramita.model.FilePathModelClass;

import java.util.ArrayList;

public class DetailAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FilePathModelClass> mFilePathList;
    /**
     * Only its row logic is used: opening, downloading and playing an attachment.
     */
    private DigitalLibraryAdapter mRowBuilder;
    private SparseArray<View> mRows = new SparseArray<>();

    public DetailAdapter(Context context, Activity activity, ArrayList<FilePathModelClass> filePathList, String from) {
        mContext = context;
        mFilePathList = filePathList;
        mRowBuilder = new DigitalLibraryAdapter(context, activity, new ArrayList<DigitalDocumentModel>());
    }

    @Override
    public int getCount() {
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFilePathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mRows.get(position) == null) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, parent, false);
            mRows.put(position, mRowBuilder.displayListItem(row, mFilePathList, position));
        }
        return mRows.get(position);
    }
}
