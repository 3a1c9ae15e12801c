/*
 * Robolectric tests of the stacey activity. Started with a duration and a text in its extras, it
 * shows the text in white and, once that time has passed, finishes with RESULT_OK and an extra
 * named by the "haitian" preference. Started with no extras, it never finishes.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StaceyTest {

    /**
     * setup() runs create, start and resume, so the countdown is already scheduled when this
     * returns.
     */
    private static stacey start(Intent intent) {
        return Robolectric.buildActivity(stacey.class, intent).setup().get();
    }

    @Test
    public void showsTheTextThenFinishesWithTheResultAfterTheCountdown() {
        // The test expects the result extra under the name stored here, which is why the last
        // assertion checks for "done-key".
        Remote.prefs().edit().putString("haitian", "done-key").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), stacey.class)
                .putExtra("occurrence", 3000L).putExtra("ubiquitous", "wait");
        stacey activity = start(intent);
        ViewGroup root = activity.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals("wait", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        // Idling the paused main looper moves fake time forward. 2900 ms is short of the 3000 ms
        // countdown, and 200 ms more reaches 3100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("done-key"));
    }

    @Test
    public void withoutExtrasItStays() {
        stacey activity = start(new Intent(RuntimeEnvironment.getApplication(), stacey.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(activity.isFinishing());
    }
}
