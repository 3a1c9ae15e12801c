package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FutureTest {

    @Before
    public void runBackgroundWorkInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static int wallpaperColour(future activity, int position) {
        String name = activity.getResources().getStringArray(R.array.category)[position];
        String type = activity.getSharedPreferences("binaries", 0).getString("shared", "");
        int id = activity.getResources().getIdentifier(name, type, activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    private static int shownColour(future activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView fraser = activity.findViewById(R.id.fraser);
        return ((BitmapDrawable) fraser.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void startShowsGalleryAndFirstWallpaper() {
        future activity = Robolectric.setupActivity(future.class);
        Gallery gallery = activity.findViewById(R.id.species);
        assertEquals(activity.getResources().getStringArray(R.array.category).length, gallery.getAdapter().getCount());
        assertEquals(wallpaperColour(activity, 0), shownColour(activity));
    }
}
