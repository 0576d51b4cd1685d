package com.df.cooler.data;

import android.content.Context;

import com.clean.cooler.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;

/**
 * One cooling log record: the cooling state as type (1-8), the time in milliseconds and the args
 * of the cooling (temperature text, closed app count, optionally the app names) as a JSON array.
 */
public class CoolingRecord {

    private final int type;
    private final long time;
    private final String content;

    /**
     * A new record stamped with the current time.
     */
    public CoolingRecord(int type, Object... args) {
        this.type = type;
        this.time = System.currentTimeMillis();
        this.content = new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString();
    }

    /**
     * A record read back from storage; an unreadable time gives 0.
     */
    public CoolingRecord(int type, String time, String content) {
        long t = 0;
        try {
            t = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.type = type;
        this.time = t;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    private JSONArray args() {
        if (content != null) {
            try {
                return new JSONArray(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    /**
     * The Celsius temperature text the record was made with, "" if none was stored.
     */
    public String getTemperature() {
        JSONArray a = args();
        return a.isNull(0) ? "" : a.optString(0, "");
    }

    private int getCount() {
        return args().optInt(1, 0);
    }

    /**
     * The same text the cooling result page shows for the record's state.
     */
    public String getDescription(Context context) {
        switch (type) {
            case 1:
                return getCount() + " " + context.getString(R.string.cooling_textshow1_closed_heatingapp);
            case 2:
                return getCount() + " " + context.getString(R.string.cooling_textshow1_closed_runningapp);
            case 3:
            case 4:
            case 7:
                return getCount() + " " + context.getString(R.string.cooling_textshow1_closed_abnormal);
            case 5:
                return context.getString(R.string.cooling_textshow1_heating);
            case 6:
            case 8:
                return context.getString(R.string.cooling_textshow1_normal);
            default:
                return "";
        }
    }
}
