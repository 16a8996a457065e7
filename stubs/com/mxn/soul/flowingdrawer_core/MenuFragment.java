// Stand-in for the flowing drawer library's MenuFragment (not served by any registry here): the
// menu's fragment, told by LeftDrawerLayout when the menu opens and closes.
package com.mxn.soul.flowingdrawer_core;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class MenuFragment extends Fragment {

    /** Returns the view the fragment shows; the stand-in draws no reveal effect around it. */
    public View setupReveal(View view) {
        return view;
    }

    public abstract void onOpenMenu();

    public abstract void onCloseMenu();
}
