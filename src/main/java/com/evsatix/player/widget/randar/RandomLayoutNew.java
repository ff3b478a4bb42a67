/*
 * Keeps a list of share devices and one inflated label per device, indexed in step, and places
 * each label at a random rect that avoids the centre and the other labels. Places are chosen in
 * onLayout and cached per view, so a label keeps its spot until the layout's bounds change.
 * Removing a device drops its view, its cached place and its list entry together. Clicking a label
 * passes its device to the listener.
 */
package com.evsatix.player.widget.randar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ShapHot;
import com.evsatix.fileshare.protocol.model.SharePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Share radar: each found device (a receiver or a sender's hotspot) is shown as a tag at a
 * random free spot away from the centre; tapping a tag reports its device.
 */
public class RandomLayoutNew<T extends SharePoint> extends FrameLayout {

    /**
     * Random positions tried for each label before the last one is kept, even if it overlaps.
     */
    private static final int PLACE_TRIES = 20;

    /**
     * tags and tagViews share indices: the view at i shows the tag at i.
     */
    private final List<T> tags = new ArrayList<>();
    private final List<View> tagViews = new ArrayList<>();
    /**
     * Cached rect of each placed label, dropped when the label is removed.
     */
    private final Map<View, Rect> places = new HashMap<>();
    private final Random random = new Random();
    private OnRandomSelectListener<T> onRandomSelectListener;

    public RandomLayoutNew(Context context) {
        this(context, null);
    }

    public RandomLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRandomSelectListener(OnRandomSelectListener<T> listener) {
        onRandomSelectListener = listener;
    }

    public boolean isHas(T tag) {
        // Relies on the device type's equals, so a device equal to one already shown is not added
        // again.
        return tags.contains(tag);
    }

    /** The devices shown, in the order they were added. */
    public List<T> getHotTags() {
        // A copy, so callers cannot change the list kept in step with tagViews.
        return new ArrayList<>(tags);
    }

    public void addRandomView(final T tag) {
        if (isHas(tag)) {
            return;
        }
        // Inflated with this as parent only to get layout params, then added below; the layout's
        // root must be a TextView for the cast to hold.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_random_layout_item, this, false);
        view.setText(labelOf(tag));
        // The click reports the tag captured here rather than looking it up by index, so it stays
        // right after other tags are removed.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRandomSelectListener != null) {
                    onRandomSelectListener.onSelect(tag);
                }
            }
        });
        tags.add(tag);
        tagViews.add(view);
        // addView requests a layout, where the label gets its place.
        addView(view);
    }

    public void removeRandomView(T tag) {
        int index = tags.indexOf(tag);
        if (index >= 0) {
            removeAt(index);
        }
    }

    /** Removes the hotspot with this SSID (quotes ignored). */
    public void removeRandomView(String ssid) {
        // Walks backwards, so removing at i does not shift the indices still to visit; every
        // hotspot with that SSID goes, not just the first.
        for (int i = tags.size() - 1; i >= 0; i--) {
            T tag = tags.get(i);
            // Quotes are stripped on both sides, so a quoted and an unquoted SSID match.
            if (tag instanceof ShapHot && unquote(ssid).equals(unquote(((ShapHot) tag).getSSID()))) {
                removeAt(i);
            }
        }
    }

    private void removeAt(int index) {
        // Removal by the same index keeps the two lists aligned.
        View view = tagViews.remove(index);
        tags.remove(index);
        places.remove(view);
        removeView(view);
    }

    private static String unquote(String ssid) {
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    private static String labelOf(SharePoint point) {
        if (point instanceof Neighbor) {
            return ((Neighbor) point).getAlias();
        }
        if (point instanceof ShapHot) {
            return unquote(((ShapHot) point).getSSID());
        }
        // Devices that are neither type show their string form.
        return String.valueOf(point);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout lays every child out first; the loop below then moves each label to its own
        // rect.
        super.onLayout(changed, left, top, right, bottom);
        for (View view : tagViews) {
            Rect place = places.get(view);
            // changed is true when this layout's bounds moved, so all labels are placed again for
            // the new size; otherwise the cached place is reused.
            if (place == null || changed) {
                place = findPlace(view.getMeasuredWidth(), view.getMeasuredHeight(), view);
                places.put(view, place);
            }
            view.layout(place.left, place.top, place.right, place.bottom);
        }
    }

    /**
     * A random spot inside the layout that overlaps neither the centre nor another tag, or the
     * last one tried when none is free.
     */
    private Rect findPlace(int width, int height, View self) {
        int w = getWidth();
        int h = getHeight();
        // A rect of the label's own size around the middle; with a 1000x1000 view and a 200x60
        // label it spans 400,470 to 600,530.
        Rect centre = new Rect(w / 2 - width / 2, h / 2 - height / 2, w / 2 + width / 2, h / 2 + height / 2);
        Rect place = new Rect();
        for (int i = 0; i < PLACE_TRIES; i++) {
            // Math.max keeps the bound at least 1, as nextInt needs a positive bound; a label
            // wider than the view then goes to x 0.
            int x = random.nextInt(Math.max(1, w - width));
            int y = random.nextInt(Math.max(1, h - height));
            place.set(x, y, x + width, y + height);
            boolean free = !Rect.intersects(place, centre);
            // Each try is checked against every cached place except the label's own previous one.
            for (Map.Entry<View, Rect> other : places.entrySet()) {
                if (other.getKey() != self && Rect.intersects(place, other.getValue())) {
                    free = false;
                }
            }
            if (free) {
                break;
            }
        }
        return place;
    }

    public interface OnRandomSelectListener<T extends SharePoint> {
        void onSelect(T tag);
    }
}
