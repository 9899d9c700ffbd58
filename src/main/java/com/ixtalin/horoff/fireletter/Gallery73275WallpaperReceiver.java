/*
 * Broadcast receiver bound to one Gallery73275. For any broadcast it acts only while the gallery's
 * isSettingWallpaper flag is set: it shows a long success toast and then asks the gallery to
 * remove its helper and close.
 */
package com.ixtalin.horoff.fireletter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery73275WallpaperReceiver extends BroadcastReceiver {

  Gallery73275WallpaperReceiver(Gallery73275 gallery) {
    super();
    this.gallery = gallery;
  }

  final Gallery73275 gallery;

  @Override
  final public void onReceive(Context context, Intent intent) {
    if (gallery.isSettingWallpaper) {
      Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
      gallery.removeWallpaperBuddyAndCloseGallery();
    }
  }
}
