/*
 * Helpers for creating and switching support-library fragments, keyed by class name.
 * createFragment looks for a fragment the manager restored under its class name, or builds a new
 * one. switchFragment adds fragments under that same tag, so a fragment shown through
 * switchFragment is the one createFragment finds again after recreation.
 */
package com.evsatix.photos.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.lang.reflect.Method;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /**
     * After a recreation (savedState not null) returns the fragment the manager restored under the
     * class name, otherwise a new one with args as its arguments. A fragment class with a static
     * newInstance(Context, Bundle) is built through it, so it also gets args there.
     */
    public static Fragment createFragment(Context context, Bundle savedState, FragmentManager manager,
                                          Class<? extends Fragment> fragmentClass, Bundle args) {
        Fragment fragment = null;
        // The manager is only searched after a recreation; on a first start a new fragment is
        // always built.
        if (savedState != null) {
            fragment = manager.findFragmentByTag(fragmentClass.getName());
        }
        if (fragment == null) {
            fragment = newFragment(context, fragmentClass, args);
        }
        return fragment;
    }

    private static Fragment newFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Method factory;
        try {
            // getMethod finds only public methods, so a non-public newInstance is ignored and the
            // fallback below is used.
            factory = fragmentClass.getMethod("newInstance", Context.class, Bundle.class);
        } catch (NoSuchMethodException e) {
            // Fallback to the framework's reflective instantiation, which passes args on as the
            // arguments.
            return Fragment.instantiate(context, fragmentClass.getName(), args);
        }
        try {
            // The null target assumes a static factory. A call that fails, a result that is not a
            // Fragment, or a null result (through setArguments) all end up as the
            // IllegalStateException below.
            Fragment fragment = (Fragment) factory.invoke(null, context, args);
            // Set after the factory runs, so args replaces whatever arguments the factory set.
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }

    /**
     * Defaults to putting the switch on the back stack.
     */
    public static void switchFragment(Fragment from, Fragment to, FragmentManager manager, int containerId) {
        switchFragment(from, to, manager, containerId, true);
    }

    /**
     * Hides from (when given) and shows to in the container, adding it first under its class name
     * when it is not added yet; the transaction goes on the back stack when addToBackStack is true.
     */
    public static void switchFragment(Fragment from, Fragment to, FragmentManager manager, int containerId,
                                      boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            // Tagging with the class name lets createFragment find this fragment again after
            // recreation.
            transaction.add(containerId, to, to.getClass().getName());
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Commits even after the state was saved; the switch may then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }
}
