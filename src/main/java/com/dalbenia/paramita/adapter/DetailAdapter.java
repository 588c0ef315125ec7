/*
 * Lists the attachments of one detail screen (file, image or video rows) in a ListView. Each row
 * is the list_item_detail_diary layout filled by DigitalLibraryAdapter.displayListItem, which
 * also stores the row's views on the FilePathModelClass entry so the host can pause or release
 * its players later.
 */
package com.dalbenia.paramita.adapter;

import android.app.Activity;
import android.content.Context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, parent, false);
        }
        return mRowBuilder.displayListItem(convertView, mFilePathList, position);
    }
}
