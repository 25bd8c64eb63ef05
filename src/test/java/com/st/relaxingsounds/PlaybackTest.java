/*
 * Drives sound tiles with taps and the bottom control buttons, then checks each sound's
 * MediaPlayer through ScreenBase.player, which is null once a tile is off. Tapping a tile turns it
 * on with a looping player and shows its seek bar and the control buttons. Tapping it again
 * releases the player. The service's foreground state and the static PlayerService.isPlaying flag
 * follow whether any sound is left.
 */
package com.st.relaxingsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.st.relaxingsounds.ui.SoundsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PlaybackTest extends ScreenBase {

    @Test
    public void tilesLayerTheirSoundsAndStopOneByOne() throws Exception {
        tap(0, 0);
        assertTrue(player(0, 0).isPlaying());
        assertTrue(player(0, 0).isLooping());
        assertEquals(View.VISIBLE, seekBar(0, 0).getVisibility());
        // Progress 50 gives a volume of 0.5, so progress 0 to 100 maps onto volume 0.0 to 1.0; the
        // seek bar test below checks 20 against 0.2.
        assertEquals(50, seekBar(0, 0).getProgress());
        assertEquals(0.5f, ((ShadowMediaPlayer) shadowOf(player(0, 0))).getLeftVolume(), 0.001f);
        for (int id : new int[]{R.id.btnplaypause, R.id.btnthrash, R.id.btntimer, R.id.btnfavorite}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The first playing sound puts the service in the foreground with a notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());

        tap(0, 2);
        assertTrue(player(0, 0).isPlaying());
        assertTrue(player(0, 2).isPlaying());

        // Turning one of two tiles off leaves the other playing and the stop button shown. The
        // button hides, and foreground ends, only when the last sound is turned off.
        tap(0, 0);
        assertNull(player(0, 0));
        assertEquals(View.GONE, seekBar(0, 0).getVisibility());
        assertTrue(player(0, 2).isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnthrash).getVisibility());

        tap(0, 2);
        assertNull(player(0, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.btnthrash).getVisibility());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void aTapBeforeTheServiceIsBoundOnlyStartsIt() throws Exception {
        // With the static service cleared, a tap only asks for PlayerService to start and plays
        // nothing. The second tap finds a player, so by then the service is in place again.
        MainActivity.playerService = null;
        tap(0, 0);
        assertNull(player(0, 0));
        assertEquals(PlayerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        tap(0, 0);
        assertTrue(player(0, 0).isPlaying());
    }

    @Test
    public void aTileStaysOffWhenItsSoundCannotPlay() throws Exception {
        // This clears Robolectric's registered media info, so the sound cannot be prepared and the
        // tile has to stay off with its seek bar hidden.
        ShadowMediaPlayer.resetStaticState();
        tap(0, 0);
        assertNull(player(0, 0));
        assertEquals(View.GONE, seekBar(0, 0).getVisibility());
    }

    @Test
    public void seekBarSetsItsSoundsVolume() throws Exception {
        tap(1, 1);
        seekBar(1, 1).setProgress(20);
        assertEquals(0.2f, ((ShadowMediaPlayer) shadowOf(player(1, 1))).getLeftVolume(), 0.001f);
    }

    @Test
    public void aReboundTileLeavesTheVolumeOfTheSoundItShowedBefore() throws Exception {
        tap(0, 0);
        tap(0, 1);
        seekBar(0, 0).setProgress(80);
        seekBar(0, 1).setProgress(30);
        RecyclerView grid = page(0).getView().findViewById(R.id.soundsGridView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // Tiles 0 and 1 are rebound to positions 2 and 0. The sounds they showed before must keep
        // 0.8 and 0.3, so binding a new sound must not push the tile's seek bar value onto the old
        // sound's player.
        adapter.onBindViewHolder(grid.findViewHolderForAdapterPosition(0), 2);
        adapter.onBindViewHolder(grid.findViewHolderForAdapterPosition(1), 0);
        assertEquals(0.8f, ((ShadowMediaPlayer) shadowOf(player(0, 0))).getLeftVolume(), 0.001f);
        assertEquals(0.3f, ((ShadowMediaPlayer) shadowOf(player(0, 1))).getLeftVolume(), 0.001f);
    }

    @Test
    public void aPageWhoseViewIsRebuiltStillPlaysItsTiles() throws Exception {
        SoundsFragment page = page(0);
        // Detaching and attaching the fragment rebuilds its view. tile(0, 0) then reaches the new
        // grid, whose click handlers must still start playback.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        AppHost.idle();
        tap(0, 0);
        assertTrue(player(0, 0).isPlaying());
    }

    @Test
    public void playPausePausesAndResumesEverySound() throws Exception {
        tap(0, 0);
        tap(2, 1);
        activity.findViewById(R.id.btnplaypause).performClick();
        assertFalse(player(0, 0).isPlaying());
        assertFalse(player(2, 1).isPlaying());
        // The button's background switches between the play and pause drawables and is checked by
        // the resource it was created from.
        assertEquals(R.drawable.play, shadowOf(activity.findViewById(R.id.btnplaypause).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.btnplaypause).performClick();
        assertTrue(player(0, 0).isPlaying());
        assertTrue(player(2, 1).isPlaying());
        assertEquals(R.drawable.pause, shadowOf(activity.findViewById(R.id.btnplaypause).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aTileTappedWhilePausedResumesTheOthers() throws Exception {
        tap(0, 0);
        activity.findViewById(R.id.btnplaypause).performClick();
        // A new tile tapped while paused restarts the paused sounds too and sets the button back
        // to pause.
        tap(0, 1);
        assertTrue(player(0, 0).isPlaying());
        assertTrue(player(0, 1).isPlaying());
        assertEquals(R.drawable.pause, shadowOf(activity.findViewById(R.id.btnplaypause).getBackground()).getCreatedFromResId());
    }

    @Test
    public void stopButtonStopsAllAndTurnsTilesOff() throws Exception {
        tap(0, 0);
        tap(4, 2);
        // Stop releases every player, hides the seek bars and play/pause, and clears the static
        // PlayerService.isPlaying flag.
        activity.findViewById(R.id.btnthrash).performClick();
        AppHost.idle();
        assertNull(player(0, 0));
        assertNull(player(4, 2));
        assertEquals(View.GONE, seekBar(0, 0).getVisibility());
        assertEquals(View.GONE, seekBar(4, 2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnplaypause).getVisibility());
        assertFalse(PlayerService.isPlaying);
    }
}
