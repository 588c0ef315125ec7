// Stand-in for the week calendar view: working strip of 7 day cells starting at the start date; a tap selects a day,
// a horizontal swipe shows the next (leftward) or previous (rightward) week.
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.Days;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

public class WeekCalendar extends LinearLayout {

    private DateTime mFirstDay = DateTime.now();
    private DateTime mSelectedDate = mFirstDay;
    private OnDateClickListener mOnDateClickListener;
    private OnWeekChangeListener mOnWeekChangeListener;
    private float mDownX;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedDate = mFirstDay.plusDays(index);
                    showWeek();
                    if (mOnDateClickListener != null) {
                        mOnDateClickListener.onDateClick(mSelectedDate);
                    }
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showWeek();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mOnDateClickListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mOnWeekChangeListener = listener;
    }

    /** Resets the strip to start at this date and selects it. */
    public void setStartDate(DateTime startDate) {
        mFirstDay = startDate;
        mSelectedDate = startDate;
        showWeek();
    }

    /** Selects the date, moving the strip by whole weeks (and telling the week listener) when it lies outside. */
    public void setSelectedDate(DateTime selectedDate) {
        int days = Days.daysBetween(mFirstDay.toLocalDate(), selectedDate.toLocalDate()).getDays();
        int weeks = Math.floorDiv(days, 7);
        mSelectedDate = selectedDate;
        if (weeks != 0) {
            mFirstDay = mFirstDay.plusWeeks(weeks);
        }
        showWeek();
        if (weeks != 0 && mOnWeekChangeListener != null) {
            mOnWeekChangeListener.onWeekChange(mFirstDay, weeks > 0);
        }
    }

    /**
     * A move of more than a quarter of the width takes the gesture from the day cells as a swipe;
     * like a pager of weeks, the strip keeps horizontal swipes from an enclosing pager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return Math.abs(event.getX() - mDownX) > getWidth() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - mDownX) > getWidth() / 4f) {
            boolean forward = event.getX() < mDownX;
            mFirstDay = mFirstDay.plusWeeks(forward ? 1 : -1);
            showWeek();
            if (mOnWeekChangeListener != null) {
                mOnWeekChangeListener.onWeekChange(mFirstDay, forward);
            }
        }
        return true;
    }

    private void showWeek() {
        for (int i = 0; i < 7; i++) {
            DateTime day = mFirstDay.plusDays(i);
            boolean selected = day.toLocalDate().equals(mSelectedDate.toLocalDate());
            TextView cell = (TextView) getChildAt(i);
            cell.setText(day.toString("EEE") + "\n" + day.toString("dd"));
            cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            cell.setBackgroundColor(selected ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
        }
    }
}
