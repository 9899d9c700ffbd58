/*
 * Runs a paged photo gallery whose pages are PhotoViewerFragment instances. onCreate builds the
 * pager from the subclass's adapter and registers the subclass's receiver for wallpaper-change
 * broadcasts; onDestroy unregisters it. A tap on a photo comes back through toggleDetails, which
 * pushes the shared detailsVisible flag to every live page. The wallpaper control writes the
 * current photo through WallpaperManager and raises isSettingWallpaper, and after the change
 * broadcast the receiver ends the gallery through removeWallpaperBuddyAndCloseGallery.
 */
package com.ixtalin.horoff.fireletter;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * What the galleries share: a ViewPager with a PhotoViewerFragment per photo, the details toggle
 * and setting a page's photo as the wallpaper. Each gallery supplies its own adapter and receiver.
 */
public abstract class GalleryActivity extends FragmentActivity implements View.OnClickListener {

  /**
   * Whether pages show their title and caption; a tap on a photo flips it.
   */
  boolean detailsVisible = true;

  /**
   * Handed to each page; its listener answers the page's two-finger gestures.
   */
  final ViewerSettings viewerSettings = new ViewerSettings(new AcceptAllGestureListener());

  /**
   * True from a tap on the wallpaper control until the gallery closes.
   */
  boolean isSettingWallpaper;

  ViewPager pager;
  private View wallpaperBuddy;
  private BroadcastReceiver wallpaperReceiver;

  abstract PagerAdapter createAdapter();

  /**
   * The adapter's live page at the position, or null.
   */
  abstract Fragment getCachedFragment(int position);

  abstract BroadcastReceiver createWallpaperReceiver();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before findViewById, or the pager and controls come back null.
    setContentView(R.layout.gallery);
    pager = findViewById(R.id.pager);
    // createAdapter also stores the subclass's adapter, which getCachedFragment depends on from
    // here on.
    pager.setAdapter(createAdapter());
    wallpaperBuddy = findViewById(R.id.wallpaper_buddy);
    findViewById(R.id.set_wallpaper).setOnClickListener(this);
    wallpaperReceiver = createWallpaperReceiver();
    // Balanced by the unregisterReceiver in onDestroy; the receiver is live for the whole life of
    // the activity.
    registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(wallpaperReceiver);
    super.onDestroy();
  }

  /**
   * Flips detailsVisible and shows or hides the title and caption of every live page.
   */
  void toggleDetails() {
    detailsVisible = !detailsVisible;
    // Every position is visited, but getCachedFragment gives null for a page that is not live, so
    // only live pages are updated.
    for (int i = 0; i < pager.getAdapter().getCount(); i++) {
      PhotoViewerFragment page = (PhotoViewerFragment) getCachedFragment(i);
      if (page != null) {
        // Each live page also records the flag in its arguments, so its view keeps the state when
        // it is made again.
        page.setDetailsVisible(detailsVisible);
      }
    }
  }

  /**
   * The wallpaper control: shows the wallpaper buddy and sets the current page's photo as the
   * wallpaper. The wallpaper receiver closes the gallery once the system reports the change.
   */
  @Override
  public void onClick(View control) {
    // Asks for the page at the current item and uses its asset path to open the photo.
    PhotoViewerFragment page = (PhotoViewerFragment) getCachedFragment(pager.getCurrentItem());
    // Raised before setStream, so the flag is already true when the change broadcast that follows
    // reaches the receiver.
    isSettingWallpaper = true;
    wallpaperBuddy.setVisibility(View.VISIBLE);
    // try-with-resources closes the asset stream whether or not setStream succeeds.
    try (InputStream photo = getAssets().open(page.getAssetPath())) {
      WallpaperManager.getInstance(this).setStream(photo);
    } catch (IOException e) {
      Log.w("GalleryActivity", "Setting the wallpaper failed: " + e);
      // On failure both steps are undone, so the gallery stays open and the buddy is hidden again.
      isSettingWallpaper = false;
      wallpaperBuddy.setVisibility(View.GONE);
    }
  }

  void removeWallpaperBuddyAndCloseGallery() {
    wallpaperBuddy.setVisibility(View.GONE);
    finish();
  }
}
