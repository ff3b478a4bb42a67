/*
 * Checks PlayUrlPicker.pick, which picks an entry from a list of play urls by descType. With true
 * it returns the descType 1 entry and with false the descType 2 entry, whatever their order in the
 * list. When the wanted entry has an empty url it returns null rather than an entry of the other
 * quality.
 */
package com.evsatix.player.player.util;

import android.app.Application;

import com.evsatix.player.bean.SearchVideoPlayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayUrlPickerTest {

    /**
     * Builds a bean with only descType and url set, the two fields these tests vary.
     */
    private static SearchVideoPlayBean url(int descType, String url) {
        SearchVideoPlayBean bean = new SearchVideoPlayBean();
        bean.setDescType(descType);
        bean.setUrl(url);
        return bean;
    }

    @Test
    public void picksTheWantedQualityWhateverItsPlaceInTheList() {
        SearchVideoPlayBean two = url(2, "http://127.0.0.1/v2.mp4");
        SearchVideoPlayBean one = url(1, "http://127.0.0.1/v1.mp4");
        // descType 2 comes before 1, so a pick that simply took the first or last entry would fail
        // one of the two assertions.
        List<SearchVideoPlayBean> urls = Arrays.asList(two, one);

        assertSame(one, PlayUrlPicker.pick(urls, true));
        assertSame(two, PlayUrlPicker.pick(urls, false));
    }

    /**
     * ZedPlayer falls back to the other quality only on null, so a missing or empty entry of the
     * wanted quality must give null, not another entry.
     */
    @Test
    public void noUsableEntryOfTheWantedQualityGivesNull() {
        List<SearchVideoPlayBean> urls = Arrays.asList(url(1, ""), url(2, "http://127.0.0.1/v2.mp4"));

        assertNull(PlayUrlPicker.pick(urls, true));
    }
}
