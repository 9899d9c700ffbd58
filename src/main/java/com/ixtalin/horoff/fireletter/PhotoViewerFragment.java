/*
 * Shows one photo page. newInstance puts everything the page needs into its arguments Bundle, so
 * the view can be rebuilt from the arguments alone. onCreateView decodes the photo from the assets
 * through BitmapSampler, fills the title and caption, and attaches this fragment as the photo's
 * touch and click listener. A click goes back to GalleryActivity.toggleDetails, which calls
 * setDetailsVisible on every live page. Touches go to a TwoFingerGestureDetector, which drives the
 * photo's scale.
 */
package com.ixtalin.horoff.fireletter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One gallery page: a photo from the assets with its title and caption. A tap on the photo
 * toggles the gallery's details; two fingers zoom it.
 */
public final class PhotoViewerFragment extends Fragment
    implements View.OnClickListener, View.OnTouchListener {

  /**
   * Keys of the arguments Bundle; newInstance writes them, and getAssetPath, onCreateView and
   * setDetailsVisible read them.
   */
  private static final String ASSET_PATH = "assetPath";
  private static final String TITLE = "title";
  private static final String CAPTION = "caption";
  private static final String DETAILS_VISIBLE = "detailsVisible";
  private static final String VIEWER_SETTINGS = "viewerSettings";

  private TextView title;
  private TextView caption;
  /**
   * Made again in every onCreateView with the listener taken from the page's ViewerSettings.
   */
  private TwoFingerGestureDetector detector;

  /**
   * The photo's scale when the current two-finger gesture began.
   */
  private float gestureStartScale;

  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean detailsVisible, ViewerSettings viewerSettings) {
    Bundle args = new Bundle();
    args.putString(ASSET_PATH, assetPath);
    args.putString(TITLE, title);
    args.putString(CAPTION, caption);
    args.putBoolean(DETAILS_VISIBLE, detailsVisible);
    // putSerializable needs ViewerSettings to be Serializable, which it declares.
    args.putSerializable(VIEWER_SETTINGS, viewerSettings);
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  String getAssetPath() {
    // Read from the arguments, so it works before and after the view exists, as
    // GalleryActivity.onClick requires.
    return getArguments().getString(ASSET_PATH);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Bundle args = getArguments();
    View view = inflater.inflate(R.layout.photo_viewer, container, false);
    ImageView photo = view.findViewById(R.id.photo);
    try (InputStream in = getActivity().getAssets().open(getAssetPath())) {
      // BitmapSampler decodes a reduced-size bitmap. If the asset cannot be read, only a warning
      // is logged, the ImageView stays empty and the rest of the page is still built.
      photo.setImageBitmap(BitmapSampler.decodeSampled(in));
    } catch (IOException e) {
      Log.w("PhotoViewerFragment", "Cannot read " + getAssetPath() + ": " + e);
    }
    title = view.findViewById(R.id.title);
    title.setText(args.getString(TITLE));
    caption = view.findViewById(R.id.caption);
    caption.setText(args.getString(CAPTION));
    // Runs after title and caption are assigned, so the null check in setDetailsVisible passes and
    // the stored flag takes effect.
    setDetailsVisible(args.getBoolean(DETAILS_VISIBLE));
    ViewerSettings settings = (ViewerSettings) args.getSerializable(VIEWER_SETTINGS);
    detector = new TwoFingerGestureDetector(getActivity(), settings.gestureListener);
    photo.setOnTouchListener(this);
    photo.setOnClickListener(this);
    return view;
  }

  /**
   * Shows or hides the title and caption, now and whenever the view is made again.
   */
  void setDetailsVisible(boolean visible) {
    // Stored first so that a page whose view does not exist yet, or is made again, picks the flag
    // up in onCreateView.
    getArguments().putBoolean(DETAILS_VISIBLE, visible);
    // title is null until onCreateView has run; in that case only the stored flag changes.
    if (title != null) {
      title.setVisibility(visible ? View.VISIBLE : View.GONE);
      caption.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onClick(View photo) {
    ((GalleryActivity) getActivity()).toggleDetails();
  }

  /**
   * Hands the photo's touches to the detector and scales the photo while its listener agrees. It
   * returns false so that a tap still reaches onClick.
   */
  @Override
  public boolean onTouch(View photo, MotionEvent event) {
    // Captured only when the second finger lands, so a gesture scales from the photo's scale at
    // that moment. A third finger does not reset it.
    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
      gestureStartScale = photo.getScaleX();
    }
    if (detector.onTouchEvent(event)) {
      // Example: start scale 1, initial span 5 and current span 10 give a scale of 1 × 10 / 5 = 2.
      float scale = gestureStartScale * detector.getCurrentSpan() / detector.getInitialSpan();
      photo.setScaleX(scale);
      photo.setScaleY(scale);
    }
    return false;
  }
}
