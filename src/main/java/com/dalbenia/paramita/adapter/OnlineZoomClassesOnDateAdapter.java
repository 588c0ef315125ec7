/*
 * Fills a ListView with one row per scheduled online class: subject and topic, day and time,
 * teacher, and a Join button that hands the row's class to the ScheduledMeeting callback.
 */
package com.dalbenia.paramita.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.paramita.activity.R;
import com.dalbenia.paramita.model.OnlineZoomClassesModel;

import java.util.ArrayList;

public class OnlineZoomClassesOnDateAdapter extends BaseAdapter implements View.OnClickListener {

    public interface ScheduledMeeting {
        void joinMeeting(OnlineZoomClassesModel model);
    }

    private ArrayList<OnlineZoomClassesModel> mMeetings;
    private ScheduledMeeting mScheduledMeeting;
    /**
     * "EEEE,dd" text of the shown day, put in front of each row's time; may be empty.
     */
    private String mDayOfWeek;
    private LayoutInflater inflater;

    public OnlineZoomClassesOnDateAdapter(Context context, Activity activity, ArrayList<OnlineZoomClassesModel> meetings,
                                          ScheduledMeeting scheduledMeeting, String dayOfWeek) {
        mMeetings = meetings;
        mScheduledMeeting = scheduledMeeting;
        mDayOfWeek = dayOfWeek;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mMeetings.size();
    }

    @Override
    public Object getItem(int i) {
        return mMeetings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_online_zoom_class, parent, false);
            convertView.findViewById(R.id.btn_join).setOnClickListener(this);
        }
        OnlineZoomClassesModel model = mMeetings.get(position);
        ((TextView) convertView.findViewById(R.id.txv_subject)).setText(model.getSubjectName() + " : " + model.getTopic());
        ((TextView) convertView.findViewById(R.id.txv_time)).setText(
                (mDayOfWeek + "  " + model.getStartTime() + " - " + model.getEndTime()).trim());
        ((TextView) convertView.findViewById(R.id.txv_teacher)).setText(model.getStaffName());
        // The listener set once per row reads the class bound last from the tag.
        convertView.findViewById(R.id.btn_join).setTag(model);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        mScheduledMeeting.joinMeeting((OnlineZoomClassesModel) view.getTag());
    }
}
