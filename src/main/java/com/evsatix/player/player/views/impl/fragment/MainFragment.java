package com.evsatix.player.player.views.impl.fragment;

import android.support.v4.app.Fragment;

/**
 * The fragment FragmentComponent.injectMainFragment names. It declares nothing to inject and no
 * screen of the app adds it.
 */
public class MainFragment extends Fragment {
}
