/*
 * Saves the point queue by Java-serializing it into memory, Base64-encoding the bytes and
 * committing the text under "points" in base64Prefs, which SettingsStore.loadPoints reverses.
 */
package com.df.cooler.utils;

import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.concurrent.ArrayBlockingQueue;

final class SavePointsTask implements Runnable {

    final ArrayBlockingQueue queue;

    SavePointsTask(ArrayBlockingQueue queue) {
        super();
        this.queue = queue;
    }

    @Override
    public void run() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The queue is read at run time, so the saved data is whatever the queue holds when
            // the thread runs, not when savePoints was called.
            oos.writeObject(queue);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String encoded = Base64Util.encode(baos.toByteArray());
        SharedPreferences.Editor base64Editor = SettingsStore.base64Prefs.edit();
        base64Editor.putString("points", encoded);
        base64Editor.commit();
    }
}
