/*
 * Checks the guys screen that future opens after a wallpaper is set. Its texts come from settings.
 * Its first button opens the app's store page, or the web page when no store handles it, and a
 * second click opens more-apps or another link. Its second button shows a loaded alternate ad or
 * closes, and resuming closes it unless the countdown screen was opened meanwhile. Each test
 * reaches guys by clicking home on future and replaying the intent that click started.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper.Remote.setting;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuysTest {

    @Before
    public void emptyDatabase() {
        // Empties the database so no earlier published record changes the settings future
        // downloads.
        Remote.clear();
    }

    private static String text(guys activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets a wallpaper on the main screen and opens the guys screen that it starts. */
    private static ActivityController<guys> openFromMainScreen() {
        // Starting future writes the default settings that guys reads its texts from.
        future main = Robolectric.setupActivity(future.class);
        main.findViewById(R.id.home).performClick();
        // Replaying the exact started intent gives guys the extras future passed it.
        return Robolectric.buildActivity(guys.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void showsSettingsTextsAndTheRatePrompt() {
        guys activity = openFromMainScreen().get();
        // Each text view shows its own setting, and the logged view must be visible.
        assertEquals(setting("statements"), text(activity, R.id.deprived));
        assertEquals(setting("poised"), text(activity, R.id.mono));
        assertEquals(setting("berry"), text(activity, R.id.kanishka));
        assertEquals(setting("probation"), text(activity, R.id.dominated));
        assertEquals(setting("hayward"), text(activity, R.id.chartered));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logged).getVisibility());
    }

    @Test
    public void firstButtonOpensTheStorePageInTheStoreThenMoreApps() {
        guys activity = openFromMainScreen().get();
        // Registers an activity of the store package for this app's store URI, so the click
        // resolves to that component.
        ActivityInfo store = Remote.installStore(activity.getPackageName());
        activity.findViewById(R.id.dominated).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(store.packageName, store.name), page.getComponent());
        assertEquals(Uri.parse(setting("enfield") + activity.getPackageName()), page.getData());
        // Masking with the three flags checks that all are set without forbidding others.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, page.getFlags() & flags);
        // The "links" count records the one link opened.
        assertEquals(1, Remote.prefs().getLong("links", 0));

        // The second click opens materially instead of the store page.
        activity.findViewById(R.id.dominated).performClick();
        assertEquals(materially.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstButtonOpensTheWebPageWithoutTheStoreThenTheLinkOnEvenCounts() {
        future main = Robolectric.setupActivity(future.class);
        // Presets "infant" to 1 before the set. With no store installed, the first click falls
        // back to the "dilip" web address with no explicit component.
        Remote.prefs().edit().putLong("infant", 1).apply();
        main.findViewById(R.id.home).performClick();
        guys activity = Robolectric.buildActivity(guys.class, shadowOf(main).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.dominated).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(setting("dilip") + activity.getPackageName()), web.getData());
        assertEquals(null, web.getComponent());

        // The second click opens the link built from "titir" and "analysed".
        activity.findViewById(R.id.dominated).performClick();
        assertEquals(Uri.parse(setting("titir") + setting("analysed")), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void secondButtonShowsTheLoadedAlternateAdOrCloses() {
        guys plain = openFromMainScreen().get();
        // With no alternate ad loaded, the second button just finishes the screen.
        plain.findViewById(R.id.chartered).performClick();
        assertTrue(plain.isFinishing());

        // The mall32 rule is downloaded by the next start of future, inside openFromMainScreen, so
        // guys loads an alternate ad. The click shows it, counted under "rolls", and guys stays
        // open.
        Remote.publish(7, s -> s.mall32 = Remote.rule("banbihari", "unit-c", 0));
        guys withAd = openFromMainScreen().get();
        withAd.findViewById(R.id.chartered).performClick();
        assertFalse(withAd.isFinishing());
        assertEquals(1, AdHelper.getShownCount(withAd, setting("rolls")));
    }

    @Test
    public void closeButtonCloses() {
        guys activity = openFromMainScreen().get();
        activity.findViewById(R.id.moose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackClosesUnlessTheCountdownBroughtTheUserBack() {
        ActivityController<guys> fromCountdown = openFromMainScreen();
        // Opening stacey between pause and resume keeps guys open on return; opening materially
        // instead makes it finish.
        Robolectric.setupActivity(stacey.class);
        fromCountdown.pause().resume();
        assertFalse(fromCountdown.get().isFinishing());

        ActivityController<guys> fromMoreApps = openFromMainScreen();
        Robolectric.setupActivity(materially.class);
        fromMoreApps.pause().resume();
        assertTrue(fromMoreApps.get().isFinishing());
    }
}
