/*
 * Checks the galleries end to end under Robolectric. Each test starts a gallery the way the
 * launcher does, lets the main looper run so the pager's pages attach, and then works on those
 * pages' views. The tests cover the launcher entries and their photo resources, the details
 * toggle, setting the wallpaper with the broadcast that closes the gallery, ignoring that
 * broadcast, and two-finger zoom.
 */
package com.ixtalin.horoff.fireletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

  /** Starts a gallery as the launcher does. */
  static GalleryActivity open(String className) throws ClassNotFoundException {
    // An explicit launcher intent carrying the class name, the same intent the launcher would send
    // for that entry.
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), className);
    // asSubclass throws ClassCastException when the named class is not an Activity.
    Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
    // setup takes the activity through create, start, resume and the rest of its start-up steps.
    GalleryActivity gallery = (GalleryActivity) Robolectric.buildActivity(type, launch).setup().get();
    // Runs the work the pager has posted, so the pages are attached before the caller reads them.
    shadowOf(Looper.getMainLooper()).idle();
    return gallery;
  }

  static View page(GalleryActivity gallery, int position) {
    // Throws NullPointerException for a page that is not live. The tests use only positions 0 and
    // 1, which a ViewPager keeps live near item 0 with its default offscreen limit of one page.
    return gallery.getCachedFragment(position).getView();
  }

  @Test
  public void eachLauncherEntryOpensItsGalleryWithItsPhotos() throws Exception {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<String> names = new ArrayList<>();
    for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(launcher, 0)) {
      names.add(info.activityInfo.name);
    }
    // The package must declare exactly five launcher activities.
    assertEquals(5, names.size());
    for (String name : names) {
      GalleryActivity gallery = open(name);
      // Takes the last five characters of the class name, so "…Gallery73275" gives "73275", the
      // prefix of that gallery's string arrays.
      String number = name.substring(name.length() - 5);
      String[] files = array(gallery, number, "files");
      // The name is passed as the message, so a failure shows which gallery it came from.
      assertEquals(name, files.length, gallery.pager.getAdapter().getCount());
      View first = page(gallery, 0);
      // Expects every gallery's first photo to decode to a bitmap 320 pixels wide.
      assertEquals(320, photo(first).getWidth());
      assertEquals(array(gallery, number, "titles")[0], text(first, R.id.title));
      assertEquals(array(gallery, number, "captions")[0], text(first, R.id.caption));
      // Details start out visible, because detailsVisible begins as true.
      assertTrue(first.findViewById(R.id.title).isShown());
    }
  }

  @Test
  public void aTapOnAPhotoHidesAndShowsTheDetailsOfLivePages() throws Exception {
    GalleryActivity gallery = open(Gallery73286.class.getName());
    View photo = page(gallery, 0).findViewById(R.id.photo);
    // A one-finger down and up at the same point make a tap. onTouch returns false, so the view's
    // own click handling still sees it.
    photo.dispatchTouchEvent(TwoFingerGestureDetectorTest.event(MotionEvent.ACTION_DOWN, 10, 10));
    photo.dispatchTouchEvent(TwoFingerGestureDetectorTest.event(MotionEvent.ACTION_UP, 10, 10));
    // The click that follows the up is posted, so the looper has to run before toggleDetails takes
    // effect.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, page(gallery, 0).findViewById(R.id.caption).getVisibility());
    // Page 1 was not touched but hides as well, because the toggle reaches every live page.
    assertEquals(View.GONE, page(gallery, 1).findViewById(R.id.title).getVisibility());
    // performClick runs the listener at once, so no idle is needed before the checks.
    page(gallery, 1).findViewById(R.id.photo).performClick();
    assertEquals(View.VISIBLE, page(gallery, 0).findViewById(R.id.title).getVisibility());
    assertEquals(View.VISIBLE, page(gallery, 1).findViewById(R.id.caption).getVisibility());
  }

  @Test
  public void theWallpaperControlSetsThePhotoThenTheBroadcastClosesTheGallery() throws Exception {
    GalleryActivity gallery = open(Gallery73289.class.getName());
    // Moves to page 1 and lets the looper settle, so the wallpaper control takes that page's
    // photo.
    gallery.pager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    gallery.findViewById(R.id.set_wallpaper).performClick();
    assertTrue(gallery.isSettingWallpaper);
    assertEquals(View.VISIBLE, gallery.findViewById(R.id.wallpaper_buddy).getVisibility());
    // Robolectric's WallpaperManager keeps the bitmap that was set, and the test reads it back
    // here.
    Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    // Compares one pixel of page 1's decoded photo with the same pixel of the wallpaper.
    assertEquals(photo(page(gallery, 1)).getPixel(160, 120), wallpaper.getPixel(160, 120));

    // Goes to the receiver that onCreate registered; the looper run after it delivers the
    // broadcast.
    gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, gallery.findViewById(R.id.wallpaper_buddy).getVisibility());
    // The receiver's close path calls finish, which makes isFinishing true.
    assertTrue(gallery.isFinishing());
  }

  @Test
  public void aWallpaperBroadcastIsIgnoredWhileNoneIsBeingSet() throws Exception {
    GalleryActivity gallery = open(Gallery73290.class.getName());
    // isSettingWallpaper is still false here, so the same broadcast must leave no toast and keep
    // the gallery open.
    gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(ShadowToast.getLatestToast());
    assertTrue(!gallery.isFinishing());
  }

  @Test
  public void twoFingersSpreadingToTwiceTheSpanDoubleThePhoto() throws Exception {
    GalleryActivity gallery = open(Gallery73291.class.getName());
    View photo = page(gallery, 0).findViewById(R.id.photo);
    // Pointers at (0,0) and (3,4) start a span of 5. Moving the second pointer to (6,8) makes the
    // span 10, so a start scale of 1 becomes 2.
    photo.dispatchTouchEvent(TwoFingerGestureDetectorTest.event(MotionEvent.ACTION_DOWN, 0, 0));
    photo.dispatchTouchEvent(TwoFingerGestureDetectorTest.event(MotionEvent.ACTION_POINTER_DOWN, 0, 0, 3, 4));
    photo.dispatchTouchEvent(TwoFingerGestureDetectorTest.event(MotionEvent.ACTION_MOVE, 0, 0, 6, 8));
    assertEquals(2f, photo.getScaleX(), 1e-4f);
    assertEquals(2f, photo.getScaleY(), 1e-4f);
  }

  static String[] array(Activity gallery, String number, String kind) {
    // Looks up arrays such as Gallery73289_photo_titles by name. A name that does not exist gives
    // id 0, and getStringArray then throws Resources.NotFoundException.
    return gallery.getResources().getStringArray(gallery.getResources()
        .getIdentifier("Gallery" + number + "_photo_" + kind, "array", gallery.getPackageName()));
  }

  static Bitmap photo(View page) {
    // The casts hold because setImageBitmap leaves a BitmapDrawable in the ImageView.
    return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
  }

  static String text(View page, int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }
}
