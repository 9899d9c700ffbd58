/*
 * Supplies GalleryActivity with this gallery's pager adapter and wallpaper receiver. onCreate
 * calls createAdapter once, and the adapter field kept here then answers getCachedFragment for the
 * gallery's live pages.
 */
package com.ixtalin.horoff.fireletter;

import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

/**
 * The gallery of the photos under assets/Gallery73286.
 */
public final class Gallery73286 extends GalleryActivity {

  private Gallery73286PagerAdapter adapter;

  @Override
  PagerAdapter createAdapter() {
    adapter = new Gallery73286PagerAdapter(this, getSupportFragmentManager());
    return adapter;
  }

  @Override
  Fragment getCachedFragment(int position) {
    // Goes through the field set in createAdapter, so it needs onCreate to have run.
    return adapter.getCachedFragment(position);
  }

  @Override
  BroadcastReceiver createWallpaperReceiver() {
    return new Gallery73286WallpaperReceiver(this);
  }
}
