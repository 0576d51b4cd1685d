package com.df.cooler.app;

import com.df.cooler.service.CoreService;
import com.df.cooler.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startStartsCoreServiceAndStoresFirstRunBlackList() {
        CoolerMasterApplication app = (CoolerMasterApplication) RuntimeEnvironment.getApplication();
        assertEquals(CoreService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(SettingsStore.getBlackListIds().contains("com.facebook.katana"));
        assertFalse(SettingsStore.isFirstRun());
    }
}
