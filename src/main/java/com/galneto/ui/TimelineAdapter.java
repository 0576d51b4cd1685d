/*
 * Binds a list of CoolingRecord entries to main_listview_item rows, reusing rows through a
 * ViewHolder kept in each row's tag. Each row gets a time label whose format depends on how far
 * the record's date is from today. It also gets the record's description, a temperature in the
 * unit chosen in SettingsStore, and a background picked by record type. Any exception while
 * filling a row is logged, and the row is returned as far as it was filled.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.CoolingRecord;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows CoolingRecord entries as timeline rows. The rows are display-only because isEnabled returns
 * false for every index.
 */
class TimelineAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is held by reference, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    private final ArrayList<CoolingRecord> records;

    TimelineAdapter(Context context, ArrayList<CoolingRecord> listItem) {
        this.context = context;
        this.records = listItem;
        int i;
        Configuration configuration = context.getResources().getConfiguration();
        // Month names are built only when the locale string matches neither simplified Chinese nor
        // plain Chinese.
        if (!TextUtils.equals(configuration.locale.toString(), Locale.SIMPLIFIED_CHINESE.toString()) && !TextUtils.equals(configuration.locale.toString(), Locale.CHINESE.toString())) {
            String[] monthAsEn = new String[12];
            for (i = 0; i < 12; i++) {
                // Month indexes start at 0 for January, so i from 0 to 11 gives all twelve
                // medium-length names.
                monthAsEn[i] = DateUtils.getMonthString(0 + i, DateUtils.LENGTH_MEDIUM);
            }
        }
    }

    public int getCount() {
        return records.size();
    }

    public Object getItem(int i) {
        return records.get(i);
    }

    /**
     * The position serves as the id, so a record's id changes when records before it are added or
     * removed.
     */
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int index) {
        return false;
    }

    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        CoolingRecord record = records.get(index);
        // A new row is inflated with no parent and its three TextViews are kept in the tag; a
        // recycled row reads that tag back, so every convertView must come from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.temperatureView = (TextView) convertView.findViewById(R.id.main_item_TextView_temperature);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.main_item_textView_time);
            viewHolder.entityView = (TextView) convertView.findViewById(R.id.main_item_textView_entity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            String value;
            String temperatureText;
            long curTime = System.currentTimeMillis();
            String dateFormat01 = "yyyy";
            // Year, month and day are each found by formatting the time in the default time zone
            // and parsing the digits, once for the record and once for now.
            int itemYear = Integer.valueOf(new SimpleDateFormat(dateFormat01).format(new Date(record.getTime())));
            int curYear = Integer.valueOf(new SimpleDateFormat(dateFormat01).format(new Date(curTime)));
            dateFormat01 = "MM";
            int itemMonth = Integer.valueOf(new SimpleDateFormat(dateFormat01).format(new Date(record.getTime())));
            int curMonth = Integer.valueOf(new SimpleDateFormat(dateFormat01).format(new Date(curTime)));
            dateFormat01 = "dd";
            int itemDay = Integer.valueOf(new SimpleDateFormat(dateFormat01).format(new Date(record.getTime())));
            int curDay = Integer.valueOf(new SimpleDateFormat("dd").format(new Date(curTime)));
            String dateFormat02 = context.getString(R.string.record_dateformat02);
            new SimpleDateFormat(dateFormat02).format(new Date(record.getTime()));
            // The label narrows from year to month to day: another year uses record_dateformat03,
            // another month or another day of this month uses record_dateformat02, and today uses
            // record_hour alone.
            if (itemYear != curYear) {
                value = context.getString(R.string.record_dateformat03);
                viewHolder.timeView.setText(new SimpleDateFormat(value).format(new Date(record.getTime())));
            } else if (curMonth != itemMonth) {
                value = context.getString(R.string.record_dateformat02);
                viewHolder.timeView.setText(new SimpleDateFormat(value).format(new Date(record.getTime())));
            } else if (itemDay != curDay) {
                // Only a one-day gap within the same month counts as yesterday; a record from the
                // 14th seen on the 15th shows record_yesterday plus the hour, while the 31st seen
                // on the 1st falls under another month.
                if (curDay - itemDay == 1) {
                    viewHolder.timeView.setText(context.getString(R.string.record_yesterday) + new SimpleDateFormat(context.getString(R.string.record_hour)).format(new Date(record.getTime())));
                } else {
                    value = context.getString(R.string.record_dateformat02);
                    viewHolder.timeView.setText(new SimpleDateFormat(value).format(new Date(record.getTime())));
                }
            } else {
                viewHolder.timeView.setText(new SimpleDateFormat(context.getString(R.string.record_hour)).format(new Date(record.getTime())));
            }
            // Only entityView is checked for null, so a layout without that id still binds the
            // other two views.
            if (viewHolder.entityView != null) {
                viewHolder.entityView.setText(record.getDescription(context));
            }
            String degree = record.getTemperature();
            // In Celsius, the stored text is shown as is with a degree sign; in Fahrenheit, it is
            // parsed and converted with 1 as the second argument.
            if (SettingsStore.isCentigrade()) {
                value = degree;
                temperatureText = value + '°';
            } else if (!Double.isInfinite(Double.valueOf(degree).doubleValue()) && !Double.isNaN(Double.valueOf(degree).doubleValue())) {
                double temperature = Double.valueOf(degree).doubleValue();
                temperatureText = DeviceUtils.celsiusToFahrenheit(temperature, 1) + "°";
            } else {
                temperatureText = "86.3" + '°';
            }
            viewHolder.temperatureView.setText(temperatureText);
            applyTimelineColor(index - 1, viewHolder, record.getType());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("checklist adapter", "setAppinfoError");
        }
        return convertView;
    }

    /**
     * Odd types 1 to 7 get the red background and even types 2 to 8 the gray one; any other type
     * leaves the background unchanged, which on a recycled row is that of its earlier record.
     */
    private void applyTimelineColor(int entityType, TimelineAdapter.ViewHolder viewHolderRef, int type) {
        switch (type) {
            case 1:
            case 3:
            case 5:
            case 7:
                viewHolderRef.temperatureView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_red));
                return;
            case 2:
            case 4:
            case 6:
            case 8:
                viewHolderRef.temperatureView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_gray));
                return;
            default:
                return;
        }
    }

    /**
     * Keeps a row's three TextViews so getView can skip findViewById when the row is reused.
     */
    private static class ViewHolder {
        private TextView timeView;
        private TextView entityView;
        private TextView temperatureView;

        private ViewHolder() {
        }
    }
}
