/*
 * Parses one process stat line into an id, a name and CPU time counters. It then compares itself
 * with an earlier reading of the same process to get that process's share of CPU time. Sorting
 * puts the process with the largest time increase first.
 */
package com.df.cooler.data;

import java.io.Serializable;

public class ProcessInfo implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private long utime;
    private long stime;
    private long cutime;
    private long cstime;
    private long dtime;
    private float occupy;

    @Override
    public int compareTo(Object another) {
        return compareDelta((ProcessInfo) another);
    }

    /**
     * Splits on single spaces; fields 13 to 16 hold the four times, and a shorter line leaves the
     * missing ones at 0.
     */
    protected ProcessInfo(String line) {
        String[] strs = line.split(" ");
        id = strs[0];
        name = strs[1];
        if (strs.length >= 14) {
            utime = Long.parseLong(strs[13]);
        } else {
            utime = 0;
        }
        if (strs.length >= 15) {
            stime = Long.parseLong(strs[14]);
        } else {
            stime = 0;
        }
        if (strs.length >= 16) {
            cutime = Long.parseLong(strs[15]);
        } else {
            cutime = 0;
        }
        if (strs.length >= 17) {
            cstime = Long.parseLong(strs[16]);
        } else {
            cstime = 0;
        }
    }

    public long getTotalTime() {
        return utime + stime + cutime + cstime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDeltaTime() {
        return dtime;
    }

    public float getOccupy() {
        return occupy;
    }

    float computeOccupy(long total, ProcessInfo last) {
        // Updates only when the ids match; otherwise it returns the previous occupy unchanged.
        if (last.getId().equals(id)) {
            dtime = getTotalTime() - last.getTotalTime();
            if (total != 0) {
                // Uses integer division before the float store: dtime 30 of total 200 gives 15,
                // and dtime 1 of total 300 gives 0.
                occupy = dtime * 100 / total;
            } else {
                occupy = 0;
            }
        }
        return occupy;
    }

    public int compareDelta(ProcessInfo another) {
        return (int) (another.dtime - this.dtime);
    }

}
