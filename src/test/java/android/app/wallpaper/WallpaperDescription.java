package android.app.wallpaper;

/**
 * Stand-in for the host only: Android 16's WallpaperDescription, absent from the SDK 35 android-all
 * jar. Robolectric 4.18.1's ShadowWallpaperManager names it in its method signatures, so without
 * it the shadow cannot be read and WallpaperManager fails to load on SDK 35. Nothing calls it.
 */
public final class WallpaperDescription {
}
