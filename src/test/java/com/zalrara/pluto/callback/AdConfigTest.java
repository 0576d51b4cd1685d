/*
 * Checks that parseAdSourceGroups leaves adSourceGroups empty for "1,2", which has no "#", and
 * that a later "1,2#a,b" maps key "b" to {"1","2"}.
 */
package com.zalrara.pluto.callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void aMalformedGroupStringLeavesNoGroupsAndALaterValidOneIsRead() {
        AdConfig.parseAdSourceGroups("1,2");
        assertTrue(AdConfig.adSourceGroups.isEmpty());
        AdConfig.parseAdSourceGroups("1,2#a,b");
        assertArrayEquals(new String[]{"1", "2"}, AdConfig.adSourceGroups.get("b"));
    }
}
