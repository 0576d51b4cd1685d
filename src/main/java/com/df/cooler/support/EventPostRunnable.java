package com.df.cooler.support;

import android.content.Context;

import com.df.cooler.data.CoolingRecord;
import com.df.cooler.db.RecordStore;

/**
 * Wraps type and args into a CoolingRecord and inserts it into RecordStore when run. The args array is
 * kept as given.
 */
final class EventPostRunnable implements Runnable {

    final int type;
    final Object[] args;
    final Context context;

    EventPostRunnable(int type, Object[] args, Context context) {
        this.type = type;
        this.args = args;
        this.context = context;
    }

    @Override
    public void run() {
        RecordStore.getInstance(context).insert(new CoolingRecord(type, args));
    }
}
