// Stand-in for the flowing drawer library's LeftDrawerLayout (not served by any registry here):
// only the members the app calls. Its first child is the page, its second the menu panel, shown
// over the page while the menu is open.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LeftDrawerLayout extends FrameLayout {

    private View menuPanel;
    private MenuFragment menuFragment;

    public LeftDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuPanel = getChildAt(1);
        menuPanel.setClickable(true);
        menuPanel.setVisibility(GONE);
    }

    /** The view already sits in the menu panel; the stand-in draws no flowing edge on it. */
    public void setFluidView(FlowingView fluidView) {
    }

    public void setMenuFragment(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    public boolean isShownMenu() {
        return menuPanel.getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isShownMenu()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    private void openDrawer() {
        menuPanel.setVisibility(VISIBLE);
        menuFragment.onOpenMenu();
    }

    public void closeDrawer() {
        menuPanel.setVisibility(GONE);
        menuFragment.onCloseMenu();
    }
}
