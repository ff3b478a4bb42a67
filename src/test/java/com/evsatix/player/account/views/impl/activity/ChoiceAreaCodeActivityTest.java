/*
 * Starts the login screen, taps its area-code field and follows the for-result intent into
 * ChoiceAreaCodeActivity. After the list loads, a search for "japan" narrows it to one row, which
 * is laid out and tapped. The picker must finish with result code 17 and an AreaCodeBean under
 * "reuslt_data". Feeding that result back to the login screen must put "+81" in its area-code
 * field.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.extramoviespro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import zed.accountlib.com.bean.AreaCodeBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The area-code picker, opened from the login screen: a search narrows the list and the tapped
 * area goes back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChoiceAreaCodeActivityTest extends AccountScreens {

    @Test
    public void pickedAreaGoesBackToTheLoginScreen() throws Exception {
        LoginMainActivity login = start(LoginMainActivity.class, new Intent());
        login.areaCodeText.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ChoiceAreaCodeActivity.class.getName(), opened.intent.getComponent().getClassName());

        final ChoiceAreaCodeActivity picker = start(ChoiceAreaCodeActivity.class, opened.intent);
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.area_list);
        // More than 20 rows shows the full list has loaded before the search, so the later drop to
        // one row comes from the filter.
        await(() -> list.getAdapter().getItemCount() > 20);
        picker.searchTitlebar.getEditText().setText("japan");
        await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates its child views only during layout. Without this measure and
        // layout, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Japan +81", text(list.getChildAt(0), R.id.code_tv));
        list.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(17, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        AreaCodeBean area = (AreaCodeBean) result.getSerializableExtra("reuslt_data");
        assertEquals("Japan", area.getName());

        // Returns the picker's result to the login screen with the same code, as the system would.
        shadowOf(login).receiveResult(opened.intent, 17, result);
        assertEquals("+81", login.areaCodeText.getText().toString());
    }
}
