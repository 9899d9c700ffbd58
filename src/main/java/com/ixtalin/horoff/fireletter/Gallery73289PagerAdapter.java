package com.ixtalin.horoff.fireletter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One PhotoViewerFragment per entry of the photo_files array. The title and caption arrays are
 * indexed by the same position.
 */
public final class Gallery73289PagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Maps a boxed position to a WeakReference, so cached entries do not keep fragments alive.
   */
  private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

  /**
   * Gallery that owns this adapter
   */
  final Gallery73289 gallery;


  /**
   * Create new instance with owner-gallery specified
   *
   * @param gallery owning gallery
   * @param fm the FragmentManager we are attached to
   */
  public Gallery73289PagerAdapter(Gallery73289 gallery, FragmentManager fm) {
    super(fm);
    this.gallery = gallery;
  }

  /**
   * Null if the position was never instantiated, was destroyed, or its fragment was collected.
   */
  public Fragment getCachedFragment(int position) {
      WeakReference<Fragment> wr = fragmentRefs.get(position);
      return wr !=null? wr.get() : null;
  }

  /**
   * Inform ancestor and recycle references
   *
   * @param container ViewPager
   * @param position position of item being destroyed
   * @param object the fragment-object being destroyed
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // The reference is cleared but its key kept, so lookups return null until instantiateItem
      // stores a new one.
      WeakReference<Fragment> wr = fragmentRefs.get(position);
      if (wr != null) {
          wr.clear();
      }
  }

  /**
   * Inform ancestor and recycle references
   *
   * @param container ViewPager
   * @param position position of new item
   * @return instantiated PhotoViewerFragment
   */
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
      // super may hand back an existing fragment instead of calling getItem. The cast requires
      // every page to be a PhotoViewerFragment.
      Object o = super.instantiateItem(container, position);
      if (o != null) {
          PhotoViewerFragment f = (PhotoViewerFragment) o;
          WeakReference<Fragment> wr = fragmentRefs.get(position);
          if (wr != null) {
              wr.clear();
          }
          fragmentRefs.put(position, new WeakReference<Fragment>(f));
      }

      return o;
  }

  /**
   * Inform ancestor of total pages count
   */
  @Override
  public int getCount() {
    Resources resources = gallery.getResources();

    // The page count comes from photo_files only, so the title and caption arrays must be at least
    // as long.
    return resources.getStringArray(R.array.Gallery73289_photo_files).length;
  }

  /**
   * Return a NEW fragment to represent an object in the collection.
   *
   * @param i zero-based position of item in the pager
   * @return new {@link PhotoViewerFragment}
   */
  @Override
  public Fragment getItem(int i) {
    Fragment retVal = null;
    Resources resources = gallery.getResources();
    if (resources != null) {
      String[] photoFiles = resources.getStringArray(R.array.Gallery73289_photo_files);
      String[] photoTitles = resources.getStringArray(R.array.Gallery73289_photo_titles);
      String[] photoCaptions = resources.getStringArray(R.array.Gallery73289_photo_captions);
      if (photoFiles != null && photoTitles != null && photoCaptions != null) {
        // The file name is prefixed with the gallery folder: "p1.jpg" becomes
        // "Gallery73289/gallery_531316_524350_73289/p1.jpg".
        retVal = PhotoViewerFragment.newInstance(
            "Gallery73289/gallery_531316_524350_73289/" + photoFiles[i],
            photoTitles[i], photoCaptions[i], gallery.detailsVisible, gallery.viewerSettings);
      }
    }
    // Null when resources or any of the three arrays are unavailable.
    return retVal;
  }
}
