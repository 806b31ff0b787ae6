/*
 * Builds a short text label and a numeric type describing a date relative to now: how long ago it
 * passed, how long remains, or when it was completed. Past dates get types 1 to 3, rising as the
 * date gets older, and future dates get 0 or 1. Counts come from plural resources, so the wording
 * follows the quantity.
 */
package com.peltanex.iremember.model;

import android.content.Context;
import android.content.res.Resources;

import com.peltanex.iremember.R;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;

public class TimestampLabel {

    private int type;
    private String label;

    /**
     * The defaults give an empty label with type 0. That is what a null date, a date exactly now,
     * or a future date at least a week away returns.
     */
    private TimestampLabel() {
        label = "";
        type = 0;
    }

    public static TimestampLabel createRemain(Context context, DateTime datetime) {
        TimestampLabel timestampLabel = new TimestampLabel();
        if(datetime != null) {
            DateTime now = DateTime.now();
            // For a past date the period's fields are zero or negative, and for a future date zero
            // or positive. The order of checks makes the largest non-zero unit choose the label.
            Period period = new Period(now, datetime);
            Resources res = context.getResources();
            if(datetime.isBefore(now)) {
                // A date a month or more in the past gets the fixed forgot label instead of a
                // count.
                if(period.getMonths() < 0 || period.getYears() < 0) {
                    timestampLabel.label = context.getString(R.string.format_timestamp_forgot);
                    timestampLabel.type = 3;
                } else if (period.getWeeks() < 0) {
                    int format = Math.abs(period.getWeeks());
                    timestampLabel.label = res.getQuantityString(R.plurals.format_timestamp_after_weeks, format, format);
                    timestampLabel.type = 3;
                } else if (period.getDays() < 0) {
                    int format = Math.abs(period.getDays());
                    timestampLabel.label = res.getQuantityString(R.plurals.format_timestamp_after_days, format, format);
                    timestampLabel.type = 2;
                } else if (period.getHours() < 0) {
                    int format = Math.abs(period.getHours());
                    timestampLabel.label = res.getQuantityString(R.plurals.format_timestamp_after_hours, format, format);
                    timestampLabel.type = 2;
                } else if (period.getMinutes() < 0 || period.getSeconds() < 0 || period.getMillis() < 0) {
                    int format = Math.abs(period.getMinutes());
                    timestampLabel.label = res.getQuantityString(R.plurals.format_timestamp_after_minutes, format, format);
                    timestampLabel.type = 1;
                }
            } else {
                // Dates at least a week ahead keep the empty label. For example, 9 days ahead is 1
                // week and 2 days and stays hidden, while 6 days ahead shows the days label.
                if(period.getMonths() > 0 || period.getYears() > 0 || period.getWeeks() > 0) {
                    // do not show it
                } else if(period.getDays() > 0) {
                    int format = period.getDays();
                    timestampLabel.label = res.getQuantityString(R.plurals.format_timestamp_remain_days, format, format);
                    timestampLabel.type = 0;
                } else if(period.getHours() > 0) {
                    int format = period.getHours();
                    timestampLabel.label = res.getQuantityString(R.plurals.format_timestamp_remain_hours, format, format);
                    timestampLabel.type = 1;
                } else if(period.getMinutes() > 0 || period.getSeconds() > 0 || period.getMillis() > 0) {
                    int format = period.getMinutes();
                    timestampLabel.label = res.getQuantityString(R.plurals.format_timestamp_remain_minutes, format, format);
                    timestampLabel.type = 1;
                }
            }
        }
        return timestampLabel;
    }

    public static TimestampLabel createCompleted(Context context, DateTime datetime) {
        TimestampLabel timestampLabel = new TimestampLabel();
        // Formats the date with a pattern taken from resources and always uses type 3.
        timestampLabel.label = DateTimeFormat.forPattern(context.getString(R.string.format_complete_when)).print(datetime);
        timestampLabel.type = 3;
        return timestampLabel;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
