// Stand-in for the week calendar's OnWeekChangeListener: told the first day of a newly shown week.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnWeekChangeListener {
    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
