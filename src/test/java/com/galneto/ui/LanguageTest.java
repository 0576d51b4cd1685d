/*
 * Checks that picking Indonesian on the language screen and confirming it stores the locale code
 * "in" and restarts the main screen in that language. The test clicks the third row, confirms the
 * dialog the click opens, waits for the stored code, then builds the main screen from the intent
 * the language screen started. It finally checks that the settings screen names the chosen
 * language.
 */
package com.galneto.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void choosingIndonesianRestartsMainInIndonesian() throws Exception {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.language_listView);
        // Makes the list create its item views without a layout pass, so `getChildAt` returns
        // rows.
        shadowOf(list).populateItems();
        // Three rows: "Auto" first and Indonesian at index 2.
        assertEquals(3, list.getChildCount());
        assertEquals("Auto", ((TextView) list.getChildAt(0)
                .findViewById(R.id.language_listitem_textView_processname)).getText().toString());
        TextView indonesian = (TextView) list.getChildAt(2)
                .findViewById(R.id.language_listitem_textView_processname);
        assertEquals("Bahasa Indonesia", indonesian.getText().toString());
        list.getChildAt(2).performClick();
        // The row click opens a confirmation dialog; its button with this id is the one that
        // applies the choice.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.evaluationshunt_textView_btrate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The code is stored outside this thread's call, so this polls up to 100 times at 20 ms,
        // about 2 seconds.
        for (int i = 0; i < 100 && !"in".equals(SettingsStore.getLocalCode()); i++) Thread.sleep(20);
        assertEquals("in", SettingsStore.getLocalCode());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the very intent the language screen started, as the
        // restart would do.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The cooling button is a group whose first child holds its label text.
        TextView coolDown = (TextView) ((ViewGroup) main.findViewById(R.id.main_main_textView_btcooling)).getChildAt(0);
        assertEquals("Dinginkan", coolDown.getText().toString());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Bahasa Indonesia", ((TextView) setting
                .findViewById(R.id.setting_textView_language_Show_hit)).getText().toString());
    }
}
