/*
 * Estimates each process's CPU share from two successive snapshots of /proc counters. Each
 * collectOccupancy call reads the overall CPU line and every process's stat line. It keeps both in
 * memory and in the object cache under keys "005" and "006", then compares them with the previous
 * snapshot. A tracker with no previous snapshot in memory takes one from the cache, so the first
 * call on a new tracker can still compute occupancy.
 */
package com.df.cooler.data;

import android.content.Context;

import com.df.cooler.cache.AbstractCache;
import com.df.cooler.cache.CacheManager;
import com.df.cooler.serialization.ObjectSerializer;
import com.df.cooler.support.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CpuOccupancyTracker {
    private static final String TAG = "CpuOccupancy";
    private final Context context;
    private CpuInfo lastCpuInfo;
    /**
     * The latest process list, replaced on each call; the list it replaces is the baseline for the
     * comparison.
     */
    public ArrayList<ProcessInfo> processes;
    private long cpuTimeDelta;

    public CpuOccupancyTracker(Context context) {
        this.context = context;
    }

    private ArrayList<ProcessInfo> readProcessList() {
        File proc = new File("/proc");
        File[] files = proc.listFiles();
        ArrayList<ProcessInfo> processes = new ArrayList<ProcessInfo>();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (!file.isDirectory()) {
                continue;
            }
            // Only directories whose path lacks "/self" and that contain a regular stat file are
            // read, and only the first line of each is parsed.
            String name = file.getAbsolutePath();
            if (name.contains("/self")) {
                continue;
            }
            name += "/stat";
            File st = new File(name);
            if (!st.exists() || st.isDirectory())
                continue;
            try {
                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        new FileInputStream(st)), 1000);
                String line;
                try {
                    line = rd.readLine();
                } finally {
                    rd.close();
                }
                if (line != null) {
                    ProcessInfo p = new ProcessInfo(line);
                    processes.add(p);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processes;
    }

    private CpuInfo readCpuInfo() {
        CpuInfo info = null;
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = rd.readLine();
            rd.close();
            if (line != null) {
                info = new CpuInfo(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }

    public ArrayList<ProcessInfo> collectOccupancy() {
        AbstractCache cache  = CacheManager.getObjectCache(context);
        Object o = cache.get("005", ObjectSerializer.getInstance());
        // The cache is consulted only while no snapshot is held in memory.
        if (lastCpuInfo == null) {
            if (o instanceof CpuInfo && o != null) {
                lastCpuInfo = (CpuInfo) o;
                Logger.debug(TAG, "cpuInfo read cache");
            }
        }
        CpuInfo lastInfo = lastCpuInfo;
        this.lastCpuInfo = readCpuInfo();
        // Without a fresh reading the call returns before touching the process list; lastCpuInfo
        // is now null, so the next call reloads its baseline from the cache.
        if (lastCpuInfo == null) {
            return null;
        }
        cache.put("005", this.lastCpuInfo, ObjectSerializer.getInstance());

        Object obj = cache.get("006", ObjectSerializer.getInstance());
        if (processes == null) {
            if (obj instanceof ArrayList && obj != null) {
                processes = (ArrayList<ProcessInfo>) obj;
                Logger.debug(TAG, "cpuTime read cache");
            }
        }

        ArrayList<ProcessInfo> last = processes;
        processes = readProcessList();
        cache.put("006", processes, ObjectSerializer.getInstance());
        // With no earlier snapshot, the list is returned with every occupancy still 0. Otherwise
        // the delta counts run time only, with idle excluded. Run time going from 1000 to 1200
        // gives 200, and a process whose total rose from 50 to 80 gets occupy 30*100/200 = 15.
        if (lastInfo != null) {
            cpuTimeDelta = lastCpuInfo.getRunTime() - lastInfo.getRunTime();
            Logger.debug(TAG, "cpuTime " + cpuTimeDelta + " = " + lastCpuInfo.getRunTime() + " - " + lastInfo.getRunTime());
            if (processes != null && last != null) {
                for (ProcessInfo p : processes) {
                    String id = p.getId();
                    // Processes are matched by id; a process with no earlier entry keeps occupy 0.
                    for (ProcessInfo lp : last) {
                        if (lp.getId().equals(id)) {
                            p.computeOccupy(cpuTimeDelta, lp);
                            break;
                        }
                    }
                }
            }
        }
        return processes;
    }

    public long getCpuTimeDelta() {
        return cpuTimeDelta;
    }
}
