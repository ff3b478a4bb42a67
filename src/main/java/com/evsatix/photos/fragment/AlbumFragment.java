/*
 * onCreate reads the image list, start index, thumbnail screen position and thumbnail size from
 * the arguments. onCreateView builds a black ViewPager over the images. On a first creation with a
 * usable thumbnail, it waits for the first pre-draw to lay the pager over the thumbnail and
 * animate it to full size. close runs the reverse animation and calls the caller's action when it
 * ends. Taps forwarded by the adapter go to the activity's back handling.
 */
package com.evsatix.photos.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.evsatix.photos.adapter.PreviewPagerAdapter;
import com.evsatix.photos.model.ImageItemNew;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Full-screen preview of an album's images in a pager, opened at ARG_CURRENT_ITEM. It grows out of
 * the tapped thumbnail (SCREEN_LOCATION, THUMBNAIL_WIDTH/HEIGHT) and shrinks back into it on
 * close; a tap on an image goes back.
 */
public class AlbumFragment extends BaseFragment2 {
    public static final String ARG_PATHS = "PATHS";
    public static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    public static final String ARG_SCREEN_LOCATION = "SCREEN_LOCATION";
    public static final String ARG_THUMBNAIL_WIDTH = "THUMBNAIL_WIDTH";
    public static final String ARG_THUMBNAIL_HEIGHT = "THUMBNAIL_HEIGHT";
    private static final long ANIMATION_DURATION = 200;

    private ViewPager viewPager;
    private ArrayList<ImageItemNew> images;
    private int currentItem;
    private int[] screenLocation;
    private int thumbnailWidth;
    private int thumbnailHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field keeps its default: no images, page 0 and no thumbnail, so
        // neither animation runs.
        if (args != null) {
            images = args.getParcelableArrayList(ARG_PATHS);
            currentItem = args.getInt(ARG_CURRENT_ITEM, 0);
            // Holds the thumbnail's top-left x and y on screen, read below as index 0 and 1.
            screenLocation = args.getIntArray(ARG_SCREEN_LOCATION);
            thumbnailWidth = args.getInt(ARG_THUMBNAIL_WIDTH);
            thumbnailHeight = args.getInt(ARG_THUMBNAIL_HEIGHT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager is the fragment's whole view, built in code with no layout file.
        viewPager = new ViewPager(getActivity());
        viewPager.setBackgroundColor(Color.BLACK);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getActivity(), images);
        adapter.setTapListener(new PreviewPagerAdapter.TapListener() {
            @Override
            public void onTap() {
                // A tap can arrive after the fragment is detached, when getActivity returns null.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
        // A recreated fragment skips the entry animation, so a rotation doesn't replay it.
        if (savedInstanceState == null && hasThumbnail()) {
            viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the animation starts only once. At this point
                    // the pager has the measured size and screen position that the scale and
                    // translation need.
                    viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    runEnterAnimation();
                    // Returning true lets this frame draw.
                    return true;
                }
            });
        }
        return viewPager;
    }

    private boolean hasThumbnail() {
        // A zero width or height would give a scale of 0, so either one disables both animations.
        return screenLocation != null && thumbnailWidth > 0 && thumbnailHeight > 0;
    }

    private void runEnterAnimation() {
        moveToThumbnail();
        // Animates from the thumbnail transform back to scale 1 and translation 0;
        // setListener(null) drops any end listener set earlier on this view's animator.
        ViewPropertyAnimator.animate(viewPager).setDuration(ANIMATION_DURATION)
                .scaleX(1f).scaleY(1f).translationX(0).translationY(0).setListener(null);
    }

    /**
     * Places the pager over the thumbnail, scaled from its top-left corner.
     */
    private void moveToThumbnail() {
        int[] pagerLocation = new int[2];
        viewPager.getLocationOnScreen(pagerLocation);
        ViewHelper.setPivotX(viewPager, 0);
        ViewHelper.setPivotY(viewPager, 0);
        // Example: a 270 px wide thumbnail over a 1080 px wide pager gives scaleX 0.25. With the
        // pivot at 0,0 the scaled pager keeps its top-left corner, so translating by the
        // difference of the two screen positions puts it exactly on the thumbnail.
        ViewHelper.setScaleX(viewPager, (float) thumbnailWidth / viewPager.getWidth());
        ViewHelper.setScaleY(viewPager, (float) thumbnailHeight / viewPager.getHeight());
        ViewHelper.setTranslationX(viewPager, screenLocation[0] - pagerLocation[0]);
        ViewHelper.setTranslationY(viewPager, screenLocation[1] - pagerLocation[1]);
    }

    /**
     * Shrinks the preview back into the thumbnail, then runs endAction; runs it at once when there
     * is no view or no thumbnail to go back to.
     */
    public void close(final Runnable endAction) {
        // A zero size means the pager hasn't been laid out, so there is nothing to scale from.
        if (viewPager == null || !hasThumbnail() || viewPager.getWidth() == 0 || viewPager.getHeight() == 0) {
            endAction.run();
            return;
        }
        int[] pagerLocation = new int[2];
        viewPager.getLocationOnScreen(pagerLocation);
        // getLocationOnScreen includes the current translation.
        pagerLocation[0] -= (int) ViewHelper.getTranslationX(viewPager);
        // Removing the translation recovers the pager's laid-out position, the same base
        // moveToThumbnail translates from, so a close during the entry animation still lands on
        // the thumbnail.
        pagerLocation[1] -= (int) ViewHelper.getTranslationY(viewPager);
        // The pivot is set here too, because without an entry animation it was never moved from
        // its default.
        ViewHelper.setPivotX(viewPager, 0);
        ViewHelper.setPivotY(viewPager, 0);
        ViewPropertyAnimator.animate(viewPager).setDuration(ANIMATION_DURATION)
                .scaleX((float) thumbnailWidth / viewPager.getWidth())
                .scaleY((float) thumbnailHeight / viewPager.getHeight())
                .translationX(screenLocation[0] - pagerLocation[0])
                .translationY(screenLocation[1] - pagerLocation[1])
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        endAction.run();
                    }
                });
    }
}
