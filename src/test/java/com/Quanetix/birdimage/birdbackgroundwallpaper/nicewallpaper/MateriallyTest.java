/*
 * Checks the more-apps screen materially. Eight tiles, each a clickable view with a caption and a
 * label, open another app's page. The screen also has a header text, a close view, a share menu
 * item, and it passes activity results on to the ad code. The screen is reached as a user would
 * reach it, through future and two clicks on the first button of guys. Two tests start it directly
 * instead.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper.Remote.setting;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MateriallyTest {

    /**
     * Each row is one tile: the view to click, the caption view and the label view, in that order.
     * Rows line up with CAPTIONS and APPS by index.
     */
    private static final int[][] TILES = {
            {R.id.emmanuel, R.id.columnist, R.id.autograph}, {R.id.pulak, R.id.became, R.id.wright},
            {R.id.storms, R.id.fashions, R.id.constantly}, {R.id.kayak, R.id.slaughter, R.id.herald},
            {R.id.geeks, R.id.apparently, R.id.fools}, {R.id.difference, R.id.adherence, R.id.edward},
            {R.id.adolescent, R.id.hamir, R.id.pagan}, {R.id.toaster, R.id.oracle, R.id.monogram}};
    /**
     * Setting keys of each tile's caption.
     */
    private static final String[] CAPTIONS = {"streak", "suites", "quake", "dundee", "steiner", "challenger", "suppressed", "instructor"};
    /**
     * Setting keys of the package name each tile opens.
     */
    private static final String[] APPS = {"logs", "including", "oceania", "madhur", "insertion", "from", "holdings", "fatigue"};

    @Before
    public void emptyDatabase() {
        // Empties the database so the settings come only from this test's own starts.
        Remote.clear();
    }

    /** Opens the more-apps screen the way a user reaches it: main screen, set, then guys' first button twice. */
    private static materially open() {
        future main = Robolectric.setupActivity(future.class);
        main.findViewById(R.id.home).performClick();
        guys after = Robolectric.buildActivity(guys.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The first click opens the store or web page, which is taken off the queue here; the
        // second opens materially, whose intent is replayed.
        after.findViewById(R.id.dominated).performClick();
        shadowOf(after).getNextStartedActivity();
        after.findViewById(R.id.dominated).performClick();
        return Robolectric.buildActivity(materially.class, shadowOf(after).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tilesShowSettingsAndOpenStorePages() {
        materially activity = open();
        assertEquals(setting("notice"), ((TextView) activity.findViewById(R.id.nominal)).getText().toString());
        // Only the first app gets a store activity, so tile 0 resolves to it and every other tile
        // falls back to the "dilip" web address.
        ActivityInfo store = Remote.installStore(setting(APPS[0]));
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(setting(CAPTIONS[i]), ((TextView) activity.findViewById(TILES[i][1])).getText().toString());
            // Every tile shows the same "issuance" label.
            assertEquals(setting("issuance"), ((TextView) activity.findViewById(TILES[i][2])).getText().toString());
            activity.findViewById(TILES[i][0]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            if (i == 0) {
                assertEquals(new ComponentName(store.packageName, store.name), page.getComponent());
                assertEquals(Uri.parse(setting("enfield") + setting(APPS[i])), page.getData());
                // The store intent must carry FLAG_ACTIVITY_NEW_TASK.
                assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            } else {
                assertEquals(Uri.parse(setting("dilip") + setting(APPS[i])), page.getData());
            }
        }
    }

    @Test
    public void heartsCloses() {
        materially activity = open();
        activity.findViewById(R.id.hearts).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareItemSendsTheAppLink() {
        materially activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the "dilip" address plus this app's package, sent with the "theatre"
        // setting as its type.
        assertEquals(setting("dilip") + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(setting("theatre"), send.getType());
    }

    @Test
    public void opensWithoutAStoredRecord() {
        Robolectric.setupActivity(future.class);
        // commit writes the removal at once, so materially starts with no stored settings record
        // and must still show the "notice" text.
        Remote.prefs().edit().remove("dindayal").commit();
        materially activity = Robolectric.setupActivity(materially.class);
        assertEquals(setting("notice"), ((TextView) activity.findViewById(R.id.nominal)).getText().toString());
    }

    @Test
    public void activityResultsGoToTheAdHelper() {
        Robolectric.setupActivity(future.class);
        // Publishes mall41 with slot 3000 after the first start, and the second start of future
        // downloads it.
        Remote.publish(7, s -> s.mall41 = Remote.rule("banbihari", "unit-d", 3000));
        Robolectric.setupActivity(future.class);
        materially activity = Robolectric.setupActivity(materially.class);
        // Starting materially counts one show under "inner" and starts stacey for a result.
        assertEquals(1, AdHelper.getShownCount(activity, setting("inner")));
        Intent countdown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(stacey.class.getName(), countdown.getComponent().getClassName());
        // The result goes to materially. "forma" then equals "plump", as after any completed show,
        // so the result must reach the ad code.
        shadowOf(activity).receiveResult(countdown, Activity.RESULT_OK, new Intent());
        assertEquals(setting("plump"), setting("forma"));
    }
}
