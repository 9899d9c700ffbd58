/*
 * Fills in the three hooks GalleryActivity needs for this gallery. createAdapter, called once from
 * onCreate, stores the adapter that getCachedFragment later asks for pages, and the receiver is
 * registered for wallpaper changes.
 */
package com.ixtalin.horoff.fireletter;

import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

/**
 * The gallery of the photos under assets/Gallery73289.
 */
public final class Gallery73289 extends GalleryActivity {

  private Gallery73289PagerAdapter adapter;

  @Override
  PagerAdapter createAdapter() {
    adapter = new Gallery73289PagerAdapter(this, getSupportFragmentManager());
    return adapter;
  }

  @Override
  Fragment getCachedFragment(int position) {
    // Needs createAdapter to have stored the adapter, which happens in onCreate.
    return adapter.getCachedFragment(position);
  }

  @Override
  BroadcastReceiver createWallpaperReceiver() {
    return new Gallery73289WallpaperReceiver(this);
  }
}
