/*
 * Sets the sleep timer through its dialog's hour and minute pickers, then moves the main looper
 * clock forward. The tests check the timer strip, which reads elapsed over set time as HH:MM:SS,
 * and the moment every sound stops.
 */
package com.st.relaxingsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class TimerTest extends ScreenBase {

    private Dialog openTimerDialog() {
        activity.findViewById(R.id.btntimer).performClick();
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    private void setTimer(int hours, int minutes) {
        Dialog dialog = openTimerDialog();
        ((NumberPicker) dialog.findViewById(R.id.hourPicker)).setValue(hours);
        ((NumberPicker) dialog.findViewById(R.id.minutePicker)).setValue(minutes);
        click(dialog, R.id.confirmbutton);
    }

    private static void pass(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private String stripText() {
        return ((TextView) activity.findViewById(R.id.chronometer)).getText().toString();
    }

    @Test
    public void timerCountsUpAndStopsEverySoundWhenItsTimeIsUp() throws Exception {
        tap(0, 0);
        tap(1, 2);
        setTimer(1, 30);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timerLayout).getVisibility());
        assertEquals("00:00:00 / 01:30:00", stripText());

        pass(Duration.ofMillis(65500));
        // After 65.5 s the elapsed part must read 00:01:0 followed by any digit, so the exact
        // second shown is left open.
        assertTrue(stripText(), stripText().matches("00:01:0\\d / 01:30:00"));
        // 65.5 s plus 88 minutes is 89:05.5, still short of 90:00, so sound plays on. One more
        // minute passes 90:00, and then every player is released and the strip is hidden.
        pass(Duration.ofMinutes(88));
        assertTrue(player(0, 0).isPlaying());

        pass(Duration.ofMinutes(1));
        assertNull(player(0, 0));
        assertNull(player(1, 2));
        assertEquals(View.GONE, seekBar(0, 0).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.timerLayout).getVisibility());
    }

    @Test
    public void aSecondTimerReplacesTheFirst() throws Exception {
        tap(0, 0);
        // The 10-minute timer would have fired by 30 minutes. A sound still playing then shows
        // that the one-hour timer replaced it, and it fires by 61 minutes.
        setTimer(0, 10);
        setTimer(1, 0);
        assertEquals("00:00:00 / 01:00:00", stripText());
        pass(Duration.ofMinutes(30));
        assertTrue(player(0, 0).isPlaying());
        pass(Duration.ofMinutes(31));
        assertNull(player(0, 0));
    }

    @Test
    public void cancelSetsNoTimer() throws Exception {
        tap(0, 0);
        // Cancel sets no timer, so the strip stays hidden and two hours later the sound still
        // plays.
        click(openTimerDialog(), R.id.cancelbutton);
        assertEquals(View.GONE, activity.findViewById(R.id.timerLayout).getVisibility());
        pass(Duration.ofHours(2));
        assertTrue(player(0, 0).isPlaying());
    }
}
