/*
 * Shows a message in one shared custom-layout toast near the screen centre, so a new message
 * replaces the current one instead of queueing behind it. Each show call first removes any pending
 * dismissal. It then inflates a fresh view, shows it and schedules dismissRunnable after 2000 or
 * 3500 ms, which cancels and clears the shared toast. cancelToast does the same at once.
 */
package com.evsatix.player.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.extramoviespro.R;

public class CToast {
    /**
     * Shared by all calls. Null means nothing is showing, so the next show call builds a new
     * toast.
     */
    private static Toast toast;
    private static Handler mHandler = new Handler();
    /**
     * Posted by every show call after the previous one is removed, so only the latest message's
     * timer can cancel the toast.
     */
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // The toast may already have been cancelled through cancelToast()
            if (toast != null) {
                toast.cancel();
                toast=null;
            }
        }
    };

    public static void showToast(Context mContext, String content) {
        // Without this, an earlier timer would cut the new message short: a second toast shown
        // 1500 ms after the first would disappear after only 500 ms.
        mHandler.removeCallbacks(dismissRunnable);
        LayoutInflater localInflater = LayoutInflater.from(mContext);
        LayoutInflater inflater = localInflater.cloneInContext(mContext);
        View view = inflater.inflate(R.layout.view_toast, null);
        ((TextView)(view.findViewById(R.id.toast_txt))).setText(content);
        // Gravity and the 200 px vertical offset are set only when the toast is created; a reused
        // toast keeps them.
        if(toast==null){
            toast = new Toast(mContext);
            toast.setGravity(Gravity.CENTER, 0, 200);
        }
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        mHandler.postDelayed(dismissRunnable, 2000);
    }

    public static void showToast(Context context, String content, boolean isLong) {
        mHandler.removeCallbacks(dismissRunnable);
        LayoutInflater localInflater = LayoutInflater.from(context);
        LayoutInflater inflater = localInflater.cloneInContext(context);
        View view = inflater.inflate(R.layout.view_toast, null);
        ((TextView) (view.findViewById(R.id.toast_txt))).setText(content);
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 200);
        }
        int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
        // The explicit dismissal matches the chosen length: 3500 ms for long, 2000 ms for short.
        int delay = isLong ? 3500 : 2000;
        mHandler.postDelayed(dismissRunnable, delay);
    }

    /**
     * A dismissal still pending afterwards finds the toast null and does nothing.
     */
    public static void cancelToast(){
        if(toast!=null){
            toast.cancel();
            toast=null;
        }
    }

}
