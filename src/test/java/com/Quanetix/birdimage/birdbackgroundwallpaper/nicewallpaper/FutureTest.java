/*
 * Checks the main screen future against its wallpapers. The gallery lists every entry of the
 * category array, and selecting an item shows that wallpaper. The set, save and share buttons each
 * produce their effect and open their next screen. A wallpaper is recognised by its top-left
 * pixel, decoded from the resource named in the category array and compared with the bitmap in the
 * fraser view or the wallpaper manager. Background tasks run inline and the main looper is idled
 * before views are read, so checks see finished work.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper.Remote.setting;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FutureTest {

    @Before
    public void runBackgroundWorkInPlace() {
        // Running AsyncTask work on the calling thread makes loading and saving finish inside the
        // start or click that begins them, so the assertions right after can see the results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static int wallpaperId(future activity, int position) {
        // The name comes from the category array, and the "shared" setting is passed to
        // getIdentifier as the resource type, which returns 0 when nothing matches.
        String name = activity.getResources().getStringArray(R.array.category)[position];
        return activity.getResources().getIdentifier(name, setting("shared"), activity.getPackageName());
    }

    private static int wallpaperColour(future activity, int position) {
        // Pixel (0,0) of the decoded resource is the colour compared; two wallpapers sharing that
        // pixel would not be told apart.
        return BitmapFactory.decodeResource(activity.getResources(), wallpaperId(activity, position)).getPixel(0, 0);
    }

    private static int shownColour(future activity) {
        // Idling runs posted work first, so fraser holds the newly chosen image; the cast needs a
        // BitmapDrawable.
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

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static future startWithStorage(boolean granted) {
        // Granting before setup means the permission is already held when future starts.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        future activity = Robolectric.setupActivity(future.class);
        ((Gallery) activity.findViewById(R.id.species)).setSelection(1);
        // Idling lets the selection of position 1 reach its listener before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void selectingAnotherThumbnailShowsThatWallpaper() {
        future activity = startWithStorage(false);
        assertEquals(wallpaperColour(activity, 1), shownColour(activity));
    }

    @Test
    public void setMakesSelectedWallpaperTheDeviceWallpaperAndOpensGuys() {
        future activity = startWithStorage(false);
        // Clicking home makes item 1 the system wallpaper and starts guys next.
        activity.findViewById(R.id.home).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        assertEquals(wallpaperColour(activity, 1), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(guys.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static File savedFile(future activity) {
        // The file name joins settings around the name of category item 1. The folder is the
        // public Downloads directory followed by the "bilva" setting.
        String name = setting("syndrome") + setting("realism")
                + activity.getResources().getStringArray(R.array.category)[1] + setting("pulled") + setting("elemental");
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + setting("bilva") + name);
    }

    private static void assertSavedAndGuysNamesIt(future activity) throws IOException {
        File saved = savedFile(activity);
        // Byte-for-byte equality with the raw resource means the wallpaper is copied as it is, not
        // re-encoded.
        assertArrayEquals(read(activity.getResources().openRawResource(wallpaperId(activity, 1))), Files.readAllBytes(saved.toPath()));
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The first insert must be the save's: into external images, with the column named by
        // "realism" + "nairit" holding the saved file's absolute path.
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(setting("realism") + setting("nairit")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(guys.class.getName(), next.getComponent().getClassName());
        // Replaying the started intent builds guys, whose deprived text must end with the saved
        // file's name.
        guys screen = Robolectric.buildActivity(guys.class, next).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.deprived)).getText().toString().endsWith(saved.getName()));
    }

    @Test
    public void saveWithPermissionCopiesWallpaperToDownloads() throws IOException {
        future activity = startWithStorage(true);
        activity.findViewById(R.id.obstacles).performClick();
        assertSavedAndGuysNamesIt(activity);
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyWhenGranted() throws IOException {
        future activity = startWithStorage(false);
        activity.findViewById(R.id.obstacles).performClick();
        // Takes the permission dialog off the queue, so the null check after the denial sees only
        // what the denial itself started.
        shadowOf(activity).getNextStartedActivity(); // the permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // A denied result must neither write the file nor open guys.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(savedFile(activity).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granting on the same request code performs the save that was held back.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSavedAndGuysNamesIt(activity);
    }

    @Test
    public void shareSendsCachedPngThroughFileProvider() throws IOException {
        future activity = startWithStorage(true);
        activity.findViewById(R.id.dress).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent with a MIME type and a content URI whose
        // authority is the package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName(), stream.getAuthority());
        // The PNG is cached under the cache directory, in a folder named by "ought" with a file
        // name from three settings. Reading the shared stream through the content resolver must
        // return the same non-empty bytes.
        File cached = new File(new File(activity.getCacheDir(), setting("ought")),
                setting("cleaners") + setting("pulled") + setting("peacock"));
        byte[] png = Files.readAllBytes(cached.toPath());
        assertTrue(png.length > 0);
        assertArrayEquals(png, read(activity.getContentResolver().openInputStream(stream)));
    }
}
