/*
 * Test helpers for Robolectric screens. idle runs the main looper's pending tasks, layout measures
 * and places a view so lists bind their rows, and texts walks a view tree and collects what it
 * shows. Tests usually call layout before texts, because an unlaid RecyclerView has no child rows
 * to read.
 */
package com.evsatix.player.own;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the own screens' tests do with views: run the main looper, lay out a list, read its texts. */
public class Screens {
    /**
     * Runs every task already posted to the main looper, so that posted UI work and callbacks that
     * were delivered to the main thread take effect before the test asserts.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a 480x1600 screen, so that a RecyclerView binds its rows. */
    public static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }

    /** The texts of the visible TextViews under view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE hides its whole subtree, and the
     * children of a TextView are never visited.
     */
    private static void collect(View view, List<String> texts) {
        // Both GONE and INVISIBLE views are skipped, along with everything under them, so hidden
        // rows and labels never appear in the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A TextView with empty text still adds an empty string, so the list keeps one entry
            // per visible label.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
