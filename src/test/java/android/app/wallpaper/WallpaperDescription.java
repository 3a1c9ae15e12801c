// Robolectric 4.18.1's ShadowWallpaperManager names this class, which SDK 35's android-all lacks;
// without it WallpaperManager cannot load under Robolectric.
package android.app.wallpaper;

public class WallpaperDescription {
}
