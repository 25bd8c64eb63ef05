/*
 * Each test gets a PlayerService from AppHost.prepare and a started MainActivity before it runs.
 * Afterwards the static PlayerService.stopAll ends every sound so that no player carries over to
 * the next test. The helpers go from page to grid to view holder to tile view, and the tap and
 * click helpers idle the host so that a click's effects show before the next assertion.
 */
package com.st.relaxingsounds;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.st.relaxingsounds.f.AppConstants;
import com.st.relaxingsounds.ui.SoundsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the main screen with the host's part done, and reaches its pages and tiles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenBase {
    PlayerService service;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startMainScreen() {
        service = AppHost.prepare();
        controller = AppHost.startMain(null);
        activity = controller.get();
    }

    @After
    public void stopSounds() {
        PlayerService.stopAll();
    }

    static SoundsFragment page(int index) {
        return (SoundsFragment) MainActivity.pagerAdapter.getFragment(index);
    }

    static View tile(int pageIndex, int position) {
        RecyclerView grid = page(pageIndex).getView().findViewById(R.id.soundsGridView);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // tiles on screen can be reached.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(int pageIndex, int position) {
        tile(pageIndex, position).findViewById(R.id.soundimage).performClick();
        AppHost.idle();
    }

    static SeekBar seekBar(int pageIndex, int position) {
        return tile(pageIndex, position).findViewById(R.id.gridseekbar);
    }

    /** The player of the tile's sound, or null while it holds none. */
    static MediaPlayer player(int pageIndex, int position) throws Exception {
        // The sound is found from the page's environment sound ids at that position and looked up
        // in AppConstants.scenes. Its private player field is then read by reflection, so renaming
        // that field breaks every test that reads players.
        Scene scene = AppConstants.scenes.get(AppConstants.groups.get(pageIndex).getSoundIds()[position]);
        Field field = Scene.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(scene);
    }

    /**
     * Clicks a view inside a dialog and idles, as the timer tests do with the confirm and cancel
     * buttons.
     */
    static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppHost.idle();
    }
}
