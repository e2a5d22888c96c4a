/*
 * Resolves a few R constants back to their entry names (a layout, a view id, an array and an
 * animation), so a number that no longer names its resource fails here.
 */
package com.lantatix.nfcali;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers the code holds name the resources it means. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("main_card", res.getResourceEntryName(R.layout.main_card));
        assertEquals("tv_card_balance", res.getResourceEntryName(R.id.tv_card_balance));
        assertEquals("all_city_code", res.getResourceEntryName(R.array.all_city_code));
        assertEquals("push_up_in", res.getResourceEntryName(R.anim.push_up_in));
    }
}
