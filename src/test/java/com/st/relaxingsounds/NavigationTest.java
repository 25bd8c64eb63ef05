/*
 * Checks that the main screen's look follows the selected environment at start, after the view
 * pager is moved, and after a child row in the drawer is clicked. One helper compares the screen
 * against the environment at an index in AppConstants.groups, so each test only brings a page up
 * and names its index.
 */
package com.st.relaxingsounds;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.st.relaxingsounds.e.Environment;
import com.st.relaxingsounds.f.AppConstants;

import org.junit.Test;

public class NavigationTest extends ScreenBase {

    /**
     * Colors come through ContextCompat because the environment holds color resource ids. The
     * toolbar, timer strip and navigation bar all share the environment's main color, while the
     * status bar uses its own.
     */
    private void assertShowsEnvironment(int index) {
        Environment environment = AppConstants.groups.get(index);
        int color = ContextCompat.getColor(activity, environment.getColor());
        assertEquals(index, MainActivity.viewPager.getCurrentItem());
        assertEquals(environment.getName(), ((TextView) activity.findViewById(R.id.actionbartext)).getText().toString());
        assertEquals(color, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(color, ((ColorDrawable) activity.findViewById(R.id.timerLayout).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, environment.getStatusBarColor()), activity.getWindow().getStatusBarColor());
        assertEquals(color, activity.getWindow().getNavigationBarColor());
        assertEquals(index, ((PageIndicatorView) activity.findViewById(R.id.pageIndicatorView)).getSelection());
    }

    @Test
    public void mainScreenStartsOnTheFirstEnvironment() {
        assertShowsEnvironment(0);
        // Position 1 on page 0 must show the second entry of the first environment's sound names,
        // so tile order follows that array.
        assertEquals(AppConstants.groups.get(0).getSoundNames()[1],
                ((TextView) tile(0, 1).findViewById(R.id.voide_title)).getText().toString());
    }

    @Test
    public void swipingToAnotherPageShowsItsEnvironment() {
        MainActivity.viewPager.setCurrentItem(3);
        AppHost.idle();
        assertShowsEnvironment(3);
    }

    @Test
    public void tappingAnEnvironmentInTheDrawerShowsItsPage() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        ExpandableListView list = activity.findViewById(R.id.environment_list);
        // Group 0 holds the nine environments as its children, so child 5 should bring up page 5.
        assertEquals(9, list.getExpandableListAdapter().getChildrenCount(0));
        // The group is expanded first so that child 5 has a flat list position that
        // performItemClick can be given.
        list.expandGroup(0);
        AppHost.idle();
        View row = list.getExpandableListAdapter().getChildView(0, 5, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 5)), 5);
        AppHost.idle();
        assertShowsEnvironment(5);
    }
}
