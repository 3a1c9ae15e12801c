package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** Test helper: the app's preferences, and the Realtime Database stand-in written as the remote side would. */
final class Remote {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("binaries", 0);
    }

    static DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(prefs().getString("wwii", "") + prefs().getString("cola", ""));
    }

    static void clear() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    /** Publishes the app's local settings, changed by edit, as the given version. */
    static void publish(long version, Consumer<diggs> edit) {
        AdCounter record = new AdCounter();
        record.count = version;
        record.target = new Gson().fromJson(prefs().getString("dindayal", ""), diggs.class);
        edit.accept(record.target);
        record().setValue(record);
    }

    /** A rule string for the network named by the given setting, showing on the given slot. */
    static String rule(String networkSetting, String unit, long slot) {
        long cap = Long.parseLong(prefs().getString("inhibitor", "")) + 1;
        return "5," + slot + ",5,0,1," + cap + "," + prefs().getString(networkSetting, "") + "," + unit;
    }
}
