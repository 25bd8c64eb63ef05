package com.st.relaxingsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import com.st.relaxingsounds.f.AppConstants;
import com.st.relaxingsounds.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashCountsTheLaunchLoadsNineEnvironmentsAndOpensMainAfterTwoAndAHalfSeconds() throws Exception {
        AppHost.prepare();
        SplashActivity splash = AppHost.startSplash().get();
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getInt("numberofEntries", 0));
        assertNotEquals(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.splashText)).getTypeface());
        assertEquals(9, AppConstants.groups.size());
        assertEquals(3, AppConstants.groups.get(8).getSoundIds().length);
        assertEquals(27, AppConstants.scenes.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
