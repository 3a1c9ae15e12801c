/*
 * Checks the ad flow of the main screen future from start to finish. Each scenario lets future
 * write its default settings, publishes changed ad rules through Remote, and starts future again
 * so it takes them in. It then reads show and click counts back through AdHelper and the
 * preferences. Settings are always read by key with Remote.setting, so the tests hold whatever
 * values the app stores. Two tests drive AdRule and AdHelper.shouldShowAd directly, and the last
 * checks how shown counts are kept per day.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper.Remote.setting;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Clears the whole database root, so the next start of future downloads no record published by
     * an earlier test.
     */
    @Before
    public void emptyDatabase() {
        Remote.clear();
    }

    /** Starts future once for its defaults, publishes rules as a new version, and starts it again. */
    private static ActivityController<future> startWithRules(Consumer<RemoteSettings> rules) {
        // The first start writes the default settings into "dindayal". publish reads them from
        // there, so it has to come after this start.
        Robolectric.setupActivity(future.class);
        // The next start takes version 7 in as another version, as
        // RemoteSettingsTest.anotherVersionIsDownloaded checks; a version equal to the stored one
        // would leave the local settings as they are.
        Remote.publish(7, rules);
        return Robolectric.buildActivity(future.class).setup();
    }

    @Test
    public void slotZeroShowsTheAdAtOnceAndCountsIt() {
        // Remote.rule builds "5,0,5,0,1,cap,network,unit-a" here, and AdRule reads its second
        // field as the slot, so slot 0 asks for a show during start.
        future activity = startWithRules(s -> s.mall21 = Remote.rule("banbihari", "unit-a", 0)).get();
        // One show is counted twice, under the "endorsed" key and under the "tests" total.
        assertEquals(1, AdHelper.getShownCount(activity, setting("endorsed")));
        assertEquals(1, AdHelper.getShownCount(activity, setting("tests")));
        // "forma" holding the value of "plump" is the state after a completed show. In the next
        // test, "potassium" is the state while a countdown is pending.
        assertEquals(setting("plump"), setting("forma"));
    }

    @Test
    public void positiveSlotCountsDownInStaceyThenShowsThePendingAd() {
        future activity = startWithRules(s -> s.mall21 = Remote.rule("banbihari", "unit-a", 3000)).get();
        assertEquals(setting("potassium"), setting("forma"));
        // A positive slot starts stacey for a result instead of showing. It passes the slot value
        // 3000 in "occurrence" and the "horrible" setting in "ubiquitous".
        Intent countdown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(stacey.class.getName(), countdown.getComponent().getClassName());
        assertEquals(3000, countdown.getLongExtra("occurrence", 0));
        assertEquals(setting("horrible"), countdown.getStringExtra("ubiquitous"));

        // Delivering RESULT_OK back to future is what moves "forma" from the pending value to the
        // shown value.
        shadowOf(activity).receiveResult(countdown, Activity.RESULT_OK, new Intent());
        assertEquals(setting("plump"), setting("forma"));
    }

    @Test
    public void unityAdPlaysAndItsFinishCountsAClick() {
        // With slot 0 the ad for the "applause" network plays during start, and its finish counts
        // as one click under "endorsed" and in the "tests" total.
        future activity = startWithRules(s -> s.mall21 = Remote.rule("applause", "game#placement", 0)).get();
        assertEquals(1, AdHelper.getClickCount(activity, setting("endorsed")));
        assertEquals(1, AdHelper.getClickCount(activity, setting("tests")));
    }

    @Test
    public void galleryShowsTheAlternateAdOnceEnoughItemsWereLaidOut() {
        // The mall22 rule loads the alternate ad, so it is ready, but it is not shown until the
        // gallery has produced enough item views.
        future activity = startWithRules(s -> s.mall22 = Remote.rule("authorised", "unit-b", 0)).get();
        String alternate = setting("bhagaditya");
        assertTrue(AdHelper.isReady(activity));
        assertEquals(0, AdHelper.getShownCount(activity, alternate));
        Gallery gallery = activity.findViewById(R.id.species);
        // "finding" in the stored settings sets how many views are needed. The loop asks for
        // finding + 6 views, which the test takes as enough for exactly one show.
        long finding = new Gson().fromJson(setting("dindayal"), RemoteSettings.class).finding;
        for (int i = 0; i <= finding + 5; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, AdHelper.getShownCount(activity, alternate));
        assertEquals(setting("plump"), setting("forma"));
    }

    @Test
    public void comingBackReloadsTheAlternateAdAndLeavingDestroysIt() {
        // Rules in both mall22 and mall32 let the test see which of the two alternate identifiers
        // is current.
        ActivityController<future> controller = startWithRules(s -> {
            s.mall22 = Remote.rule("banbihari", "unit-b", 0);
            s.mall32 = Remote.rule("banbihari", "unit-c", 0);
        });
        // Starting guys switches the alternate ad to the "rolls" identifier, and future then has
        // no ad ready.
        Robolectric.buildActivity(guys.class).setup();
        assertEquals(setting("rolls"), AdHelper.altAdIdentifier);
        assertFalse(AdHelper.isReady(controller.get()));

        // Resuming future loads its own alternate ad, "bhagaditya", again.
        controller.pause().resume();
        assertEquals(setting("bhagaditya"), AdHelper.altAdIdentifier);
        assertTrue(AdHelper.isReady(controller.get()));

        // After destroy, future reports no ad ready.
        controller.pause().stop().destroy();
        assertFalse(AdHelper.isReady(controller.get()));
    }

    @Test
    public void ruleNeedsEightFieldsNumbersFirstAndAStartAndStep() {
        // 4 goes to minClicks and 2 to slot, in that field order. Interval 0 is raised to 1,
        // spaces vanish everywhere, and the key is lower-cased while the value keeps its case.
        AdRule valid = new AdRule(" 4, 2 ,6,1,0,9, AdMob ,Unit-X");
        assertEquals(4, valid.minClicks);
        assertEquals(2, valid.slot);
        assertEquals(6, valid.maxShows);
        assertEquals(1, valid.delay);
        assertEquals(1, valid.interval);
        assertEquals(9, valid.timeout);
        assertEquals("admob", valid.targetKey);
        assertEquals("Unit-X", valid.targetValue);

        // Failing cases: only seven fields; a non-numeric second field; a blank fourth field; an
        // empty fifth field. Each one resets all six numbers to 0 and both strings to "".
        for (String invalid : new String[]{"4,2,6,1,1,9,admob", "4,x,6,1,1,9,admob,u", "4,2,6, ,1,9,admob,u", "4,2,6,1,,9,admob,u"}) {
            AdRule rule = new AdRule(invalid);
            assertEquals(invalid, 0, rule.minClicks + rule.slot + rule.maxShows + rule.delay + rule.interval + rule.timeout);
            assertEquals(invalid, "", rule.targetKey + rule.targetValue);
        }
    }

    @Test
    public void shouldShowAdWaitsForStartThenStepsAndStopsAtTheClickCap() {
        // stacey serves here only as a Context for the counters.
        Activity activity = Robolectric.setupActivity(stacey.class);
        // Presets the "glowingunit" count to 4 before the calls.
        Remote.prefs().edit().putLong("glowingunit", 4).apply();
        StringBuilder shown = new StringBuilder();
        // Eight calls with 2, 3 and 5 give n n y n n y n n. The first y comes on the third call,
        // the next one three calls later, and none comes after the sixth. The test name reads
        // these arguments as a start, a step and a click cap.
        for (int i = 0; i < 8; i++) {
            shown.append(AdHelper.shouldShowAd(activity, "unit", 2L, 3L, 5L) ? 'y' : 'n');
        }
        assertEquals("nnynnynn", shown.toString());
        // With 4 in place of 5, equal to the preset count, the very first call is false.
        assertFalse(AdHelper.shouldShowAd(activity, "unit", 2L, 3L, 4L));
    }

    @Test
    public void shownCountsAreKeptPerDayForTheAdAndInTotal() {
        future activity = Robolectric.setupActivity(future.class);
        // java.sql.Date prints the day with dashes. Removing them gives the eight-digit day, and
        // that day between "pueblo" and the unit name keys today's count.
        String key = "pueblo" + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + "unit";
        // Today's count starts at 2 and another day's at 5. The result 3 shows that only today's
        // key is read and raised.
        Remote.prefs().edit().putLong(key, 2).putLong("pueblo19700101unit", 5).apply();
        AdHelper.showAdDirect(activity, 0, "unit");
        assertEquals(3, AdHelper.getShownCount(activity, "unit"));
        // The running total rises by one whatever the per-day keys hold.
        assertEquals(1, AdHelper.getShownCount(activity, setting("tests")));
    }
}
