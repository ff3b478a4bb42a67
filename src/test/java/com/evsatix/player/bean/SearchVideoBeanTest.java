/*
 * Round-trips a SearchVideoBean through a Parcel and checks what comes back. The id, duration,
 * dimension and followed constants, location and first play URL must all survive, while the
 * download URL, never set, stays null.
 */
package com.evsatix.player.bean;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchVideoBeanTest {

    @Test
    public void survivesTheParcelThatCarriesItToThePlayer() {
        SearchVideoBean bean = new SearchVideoBean();
        bean.setFileId("f1");
        bean.setDuration(95L);
        bean.setDimension(SearchVideoBean.DIMENSION_3D);
        bean.setFollowed(SearchVideoBean.USER_FOLLOWED);
        bean.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
        SearchVideoPlayBean play = new SearchVideoPlayBean();
        play.setUrl("http://127.0.0.1/v.mp4");
        bean.setPlayUrl(Collections.singletonList(play));

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data. It must go back to 0 before the
        // creator reads.
        parcel.setDataPosition(0);
        SearchVideoBean copy = SearchVideoBean.CREATOR.createFromParcel(parcel);

        assertEquals("f1", copy.getFileId());
        assertEquals(95L, copy.getDuration());
        // DIMENSION_3D and USER_FOLLOWED are expected to come back as the strings "3" and "1".
        assertEquals("3", copy.getDimension());
        assertEquals("1", copy.getFollowed());
        assertEquals(SearchVideoBean.LOCATION_DOWNLOAD, copy.getLocation());
        assertEquals("http://127.0.0.1/v.mp4", copy.getPlayUrl().get(0).getUrl());
        assertNull(copy.getDownloadUrl());
    }
}
