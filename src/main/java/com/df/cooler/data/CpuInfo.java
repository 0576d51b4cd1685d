/*
 * Parses one line of CPU counters into a total run time and an idle time.
 */
package com.df.cooler.data;

import com.df.cooler.support.Logger;

import java.io.Serializable;

public class CpuInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "CpuInfo";
    private long runtime;
    private long idletime;
    private static final int IDLE_INDEX = 5;
    private static final int IOWAIT_INDEX = 6;

    /**
     * Splits on single spaces and skips token 0 and any empty token; tokens 5 and 6 add to idle
     * time, and every other token adds to run time. For "cpu  10 20 30 40 50 60" the double space
     * makes token 1 empty, so idle is 40+50=90 and run time is 10+20+30+60=120. A non-numeric
     * token throws NumberFormatException.
     */
    protected CpuInfo(String line) {
        Logger.debug(TAG, "New " + TAG + " " + line);
        String[] strs = line.split(" ");
        int length = strs.length;
        for (int i = 1; i < length; ++i) {
            if (strs[i].replace(" ", "").length() == 0) {
                continue;
            }
            if (i == IDLE_INDEX) {
                idletime = Long.parseLong(strs[i]);
            } else if (i == IOWAIT_INDEX) {
                idletime += Long.parseLong(strs[i]);
            } else {
                runtime += Long.parseLong(strs[i]);
            }
        }
    }

    public long getRunTime() {
        return runtime;
    }

    public long getIdleTime() {
        return idletime;
    }



}
