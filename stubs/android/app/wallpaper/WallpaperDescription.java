/*
 * Stand-in for the host: Robolectric's WallpaperManager shadow names this class, which Android has
 * only from API 36. This empty class on the test class path lets the shadow load on SDK 35.
 */
package android.app.wallpaper;

/**
 * Has no members, unlike the platform class of this name.
 */
public final class WallpaperDescription {
}
