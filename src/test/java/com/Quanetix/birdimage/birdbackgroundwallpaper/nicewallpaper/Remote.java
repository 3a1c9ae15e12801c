package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.Consumer;

/** Test helper: the app's preferences, and the Realtime Database stand-in written as the remote side would. */
final class Remote {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("binaries", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(setting("wwii") + setting("cola"));
    }

    static void clear() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    /** Publishes the app's local settings, changed by edit, as the given version. */
    static void publish(long version, Consumer<RemoteSettings> edit) {
        AdCounter record = new AdCounter();
        record.count = version;
        record.target = new Gson().fromJson(prefs().getString("dindayal", ""), RemoteSettings.class);
        edit.accept(record.target);
        record().setValue(record);
    }

    /** A rule string for the network named by the given setting, showing on the given slot. */
    static String rule(String networkSetting, String unit, long slot) {
        long cap = Long.parseLong(setting("inhibitor")) + 1;
        return "5," + slot + ",5,0,1," + cap + "," + setting(networkSetting) + "," + unit;
    }

    /** Installs an activity of the store package (the "balakumar" setting) that opens the given app's page. */
    static ActivityInfo installStore(String appPackage) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = setting("balakumar");
        store.activityInfo.name = "StoreActivity";
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("enfield") + appPackage));
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(page, store);
        return store.activityInfo;
    }
}
