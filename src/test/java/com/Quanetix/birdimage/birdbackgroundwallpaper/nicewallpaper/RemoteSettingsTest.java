/*
 * Checks how future syncs its settings with the database when it starts. A first start writes the
 * default settings and their version to the preferences and to the remote record. A later start
 * downloads a record with another version, while a record with the same version, or no network,
 * leaves the local settings as they are. The remote record is read back as an AdCounter whose
 * count is the version and whose target is the settings.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    @Before
    public void emptyDatabase() {
        Remote.clear();
    }

    private static AdCounter remote() {
        // The one-element array lets the anonymous listener hand its value out. read[0] is
        // returned straight after the call, so it holds a value only if onDataChange already ran;
        // with no record it is null.
        AdCounter[] read = new AdCounter[1];
        Remote.record().addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                read[0] = snapshot.getValue(AdCounter.class);
            }

            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        return read[0];
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info is how the app is made to see no network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void firstStartWritesDefaultsLocallyAndRemotely() {
        Robolectric.setupActivity(future.class);
        long version = Long.parseLong(Remote.setting("inhibitor"));
        // The stored version "hustle" equals the "inhibitor" setting, and pari equals "reed" read
        // as a number.
        assertEquals(version, Remote.prefs().getLong("hustle", 0));
        RemoteSettings local = new Gson().fromJson(Remote.setting("dindayal"), RemoteSettings.class);
        assertEquals(Long.parseLong(Remote.setting("reed")), local.pari);
        AdCounter record = remote();
        assertEquals(version, record.count);
        // Comparing JSON forms checks every field of the remote copy against the local one.
        assertEquals(new Gson().toJson(local), new Gson().toJson(record.target));
    }

    @Test
    public void anotherVersionIsDownloaded() {
        Robolectric.setupActivity(future.class);
        Remote.publish(7, s -> s.pals = "downloaded");
        Robolectric.setupActivity(future.class);
        // The version and the changed pals value both come from the published record.
        assertEquals(7, Remote.prefs().getLong("hustle", 0));
        assertEquals("downloaded", new Gson().fromJson(Remote.setting("dindayal"), RemoteSettings.class).pals);
    }

    @Test
    public void sameVersionKeepsLocalSettings() {
        Robolectric.setupActivity(future.class);
        String local = Remote.setting("dindayal");
        // The record changes pals under the stored version, yet the next start keeps the local
        // settings string unchanged.
        Remote.publish(Remote.prefs().getLong("hustle", 0), s -> s.pals = "downloaded");
        Robolectric.setupActivity(future.class);
        assertEquals(local, Remote.setting("dindayal"));
    }

    @Test
    public void offlineKeepsLocalSettings() {
        Robolectric.setupActivity(future.class);
        String local = Remote.setting("dindayal");
        Remote.publish(7, s -> s.pals = "downloaded");
        // Offline, the version 7 record is not fetched, and the local settings stay as they were.
        goOffline();
        Robolectric.setupActivity(future.class);
        assertEquals(local, Remote.setting("dindayal"));
    }

    @Test
    public void offlineFirstStartWritesNothingRemotely() {
        goOffline();
        Robolectric.setupActivity(future.class);
        // An offline first start leaves no record in the database.
        assertNull(remote());
    }
}
