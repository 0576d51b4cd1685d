/*
 * Checks that the daily log screen lists the records written by finished coolings, newest first,
 * and that its clear button empties the log for good. `cool` moves the system clock to a chosen
 * time, then builds the cooling result screen and waits until `DeviceUtils.loadMessages` reports
 * one more record. `openLog` builds the log screen and runs the main looper briefly so its list
 * fills. The test checks each row's time label, wording, temperature and marker, then clears the
 * log and adds one cooling after the clear.
 */
package com.galneto.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.db.RecordStore;
import com.df.cooler.support.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the record's and the list's System.currentTimeMillis follow the test clock.
@Config(instrumentedPackages = {"com.df.cooler.data", "com.galneto.ui"})
public class DailyLogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Finishes a cooling at the given time as the result screen does, and waits for its record. */
    private void cool(long when, int state, String temperature, int count) throws Exception {
        // The clock is set before the screen is created, so the record it writes carries the time
        // `when`.
        SystemClock.setCurrentTimeMillis(when);
        // The count taken here is what the polling loop below compares against to see the new
        // record arrive.
        int before = DeviceUtils.loadMessages(app).size();
        Robolectric.buildActivity(CoolingActivity.class, new Intent(app, CoolingActivity.class)
                .putExtra("currentstate", state).putExtra("temperature", temperature)
                .putExtra("listsize", count).putExtra("apps", "Alpha")).create();
        // The record appears after the screen is created, not during it, so this polls up to 200
        // times at 20 ms, about 4 seconds; if it never arrives the loop just ends and the later
        // assertions fail.
        for (int i = 0; i < 200 && DeviceUtils.loadMessages(app).size() == before; i++) {
            Thread.sleep(20);
        }
    }

    private DailyActivity openLog() {
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        // 100 ms of looper time lets the posted loading work finish, so the adapter holds its rows
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return daily;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Returns the resource id the temperature view's background was created from, which tells the
    // row markers apart.
    private static int mark(View row) {
        return shadowOf(row.findViewById(R.id.main_item_TextView_temperature).getBackground()).getCreatedFromResId();
    }

    @Test
    public void coolingsAreListedNewestFirstAndClearEmptiesTheLog() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JUNE, 20, 9, 30, 0);
        // Milliseconds are zeroed so the newest record lands exactly on 09:30:00 and its label
        // reads "09:30".
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        // 40 days back is 40 × 86,400,000 ms; being older than yesterday, this row's label takes
        // month-day form rather than "Yesterday".
        cool(today - 40 * 86400000L, 1, "45.5", 2);
        cool(today - 86400000L, 2, "38.0", 3);
        cool(today, 3, "41.2", 1);
        // The log is opened 30 minutes (1,800,000 ms) after the newest cooling, so that record
        // still counts as today and shows the bare time.
        SystemClock.setCurrentTimeMillis(today + 1800000L);

        DailyActivity daily = openLog();
        ListView list = daily.logList;
        assertEquals(3, list.getAdapter().getCount());
        View newest = list.getChildAt(0), middle = list.getChildAt(1), oldest = list.getChildAt(2);
        assertEquals("09:30", text(newest, R.id.main_item_textView_time));
        assertEquals("1 apps closed", text(newest, R.id.main_item_textView_entity));
        assertEquals("41.2°", text(newest, R.id.main_item_TextView_temperature));
        // Per these assertions, the state 3 row gets the red marker and the state 2 row the gray
        // one.
        assertEquals(R.drawable.timeline_red, mark(newest));
        assertEquals("Yesterday 09:30", text(middle, R.id.main_item_textView_time));
        assertEquals("3 running apps closed", text(middle, R.id.main_item_textView_entity));
        assertEquals("38.0°", text(middle, R.id.main_item_TextView_temperature));
        assertEquals(R.drawable.timeline_gray, mark(middle));
        assertEquals("05-11 09:30", text(oldest, R.id.main_item_textView_time));
        assertEquals("2 heating apps closed", text(oldest, R.id.main_item_textView_entity));
        assertEquals("45.5°", text(oldest, R.id.main_item_TextView_temperature));
        assertEquals(View.GONE, daily.emptyText.getVisibility());

        daily.findViewById(R.id.main_textView_btcooling).performClick();
        // Two seconds of looper time let the clear finish and the empty text appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, daily.emptyText.getVisibility());
        // Once cleared, the store returns null rather than an empty list.
        assertNull(RecordStore.getInstance(app).queryRecords());
        // A newly opened log is empty as well, which shows the clear reached storage and not only
        // the adapter.
        assertEquals(View.VISIBLE, openLog().emptyText.getVisibility());

        // A cooling one hour (3,600,000 ms) after the first is the only row listed, so cleared
        // records do not come back.
        cool(today + 3600000L, 2, "39.9", 4);
        SystemClock.setCurrentTimeMillis(today + 3700000L);
        assertEquals(1, openLog().logList.getAdapter().getCount());
    }
}
