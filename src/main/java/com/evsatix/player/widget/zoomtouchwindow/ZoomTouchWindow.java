/*
 * A fragment that shows the images whose paths arrive in its arguments in a pager, and closes
 * itself through the adapter's dismiss callback. On first creation, and only when a thumbnail
 * location was passed, it waits for the pager's first layout, then shrinks and shifts the pager
 * onto the thumbnail and animates it back to full size. Recreation after a configuration change
 * skips that animation.
 */
package com.evsatix.player.widget.zoomtouchwindow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.extramoviespro.R;

import java.util.List;

/**
 * Full-screen image viewer laid over the screen: pages through the "PATHS" images and, given the
 * tapped thumbnail's "SCREEN_LOCATION", "THUMBNAIL_WIDTH" and "THUMBNAIL_HEIGHT", grows out of
 * that thumbnail. A tap on the image closes it (pops the back stack entry it was added with).
 */
public class ZoomTouchWindow extends Fragment implements ZoomTouchWindowAdapter.ZoomDissListener {

    /**
     * In milliseconds.
     */
    private static final long ZOOM_DURATION = 300;

    public static ZoomTouchWindow newInstance(Bundle args) {
        ZoomTouchWindow window = new ZoomTouchWindow();
        window.setArguments(args);
        return window;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_zoom_touch_window, container, false);
        final ViewPager pager = (ViewPager) root.findViewById(R.id.vp_zoom_touch);
        // A missing argument bundle becomes an empty one, so the lookups below return null or 0
        // instead of throwing.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        List<String> paths = args.getStringArrayList("PATHS");
        ZoomTouchWindowAdapter adapter = new ZoomTouchWindowAdapter(inflater.getContext(), paths);
        adapter.setZoomDissListener(this);
        pager.setAdapter(adapter);
        final int[] thumbLocation = args.getIntArray("SCREEN_LOCATION");
        // savedInstanceState is null only on first creation, so a restored viewer appears at full
        // size without replaying the zoom.
        if (thumbLocation != null && savedInstanceState == null) {
            // A pre-draw listener runs after layout, when the pager's size and screen position are
            // known, but before the first frame, so the shrunken state is what appears first.
            pager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before doing the work so the zoom runs once and not on every later
                    // frame.
                    pager.getViewTreeObserver().removeOnPreDrawListener(this);
                    zoomFromThumbnail(pager, thumbLocation, args.getInt("THUMBNAIL_WIDTH"), args.getInt("THUMBNAIL_HEIGHT"));
                    return true;
                }
            });
        }
        return root;
    }

    private void zoomFromThumbnail(View pager, int[] thumbLocation, int thumbWidth, int thumbHeight) {
        // Without a laid-out size the scale factors would divide by zero; the viewer then just
        // appears at full size.
        if (pager.getWidth() == 0 || pager.getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        // Read before any translation or scale is set, because getLocationOnScreen includes the
        // view's current transform.
        pager.getLocationOnScreen(location);
        // A top-left pivot makes scaling shrink toward the view's corner, so the translation below
        // moves that corner exactly onto the thumbnail's corner.
        pager.setPivotX(0);
        pager.setPivotY(0);
        // Example: a 200 by 150 thumbnail over a 1000 by 1500 pager gives scales 0.2 and 0.1, so
        // the pager starts exactly thumbnail-sized.
        pager.setScaleX((float) thumbWidth / pager.getWidth());
        pager.setScaleY((float) thumbHeight / pager.getHeight());
        // Example: thumbnail at (40, 600) and pager at (0, 0) starts the pager's corner 40 right
        // and 600 down; the animation below brings both back to 0.
        pager.setTranslationX(thumbLocation[0] - location[0]);
        pager.setTranslationY(thumbLocation[1] - location[1]);
        pager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(ZOOM_DURATION);
    }

    @Override
    public void onDismiss() {
        // Null once the fragment is detached, for example when a second dismiss arrives after the
        // pop.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
