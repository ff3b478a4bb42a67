/*
 * Fragment base whose context field starts as the constructor argument, or null with the
 * no-argument constructor the framework uses on recreation, and is replaced in onAttach by the
 * attaching context.
 */
package com.evsatix.photos.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the module's fragments, keeping a context: the one given to the constructor until the
 * fragment is attached, then its activity.
 */
@SuppressLint("ValidFragment")
public class BaseFragment2 extends Fragment {
    protected Context context;

    public BaseFragment2() {
    }

    public BaseFragment2(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
