// Stand-in for the flowing drawer library's FlowingView (not served by any registry here): a
// plain view behind the menu.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlowingView extends View {

    public FlowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
