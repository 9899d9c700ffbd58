/*
 * Base class for banners that inflate a layout from the subclass into a container and later slide
 * it out of view. show asks canShow, inflates getLayoutId, lets prepareView veto the view, and
 * adds the view. For DOWN or UP it then posts a 500 ms accelerating translate to start after 20
 * seconds, with a RemoveViewOnAnimationEnd listener. show does not call onBeforeShow, onAfterShow
 * or onDismiss, and it does not change isShowing, isDismissed or host.
 */
package com.ixtalin.horoff.fireletter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class SlideInBanner {

  protected abstract int getLayoutId();

  protected abstract boolean canShow();

  protected abstract boolean prepareView(Activity activity, View view);

  protected void onBeforeShow(Activity activity) {

  }

  protected void onAfterShow(Activity activity) {

  }

  protected void onDismiss(Activity activity) {

  }

  boolean isShowing = false;

  private boolean isDismissed = false;

  AnimationHost host;

  /**
   * Returns false when activity or container is null, or when no view was inflated or prepared.
   * Otherwise the view is added to the container and a slide-out is scheduled while the
   * activity is active.
   */
  public boolean show(Activity activity, ViewGroup container, SlideDirection direction) {
    boolean retVal = false;
    if (activity == null || container == null) {
      retVal = false;
    } else {
      LayoutInflater inflater = activity.getLayoutInflater();
      int layoutId = getLayoutId();
      View newView = null;
      // When canShow is false, nothing is inflated and show returns false.
      if (canShow() && inflater != null) {
        // With a null root, the layout params of the XML root are not applied before addView.
        newView = inflater.inflate(layoutId, null);

        // A false result from prepareView drops the view, so it is never added and show returns
        // false.
        if (newView != null && !prepareView(activity, newView)) {
          newView = null;
        }
      }

      if (newView != null) {
        container.addView(newView);
        switch (direction) {
          case DOWN:
            // If the activity is inactive, the view stays added with no slide-out scheduled, and
            // show still returns true.
            if (ActivityUtils.isActive(activity)) {
              final Handler handler = new Handler();
              // The Y delta goes from 0 to 1.0 of the view's own height, so the view moves down by
              // its full height.
              final TranslateAnimation anim = new TranslateAnimation(
                  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
                  .RELATIVE_TO_SELF, 1.0f);
              anim.setDuration(500);
              anim.setInterpolator(new AccelerateInterpolator(1.0f));
              anim.setAnimationListener(new RemoveViewOnAnimationEnd(newView));
              // slide the view out after 20 seconds
              handler.postDelayed(new StartSlideRunnable(newView, anim), 20000);
              // Returning here gives the same true result that the UP case reaches through retVal.
              return true;
            }
            break;
          case UP:
            if (ActivityUtils.isActive(activity)) {
              final Handler handler = new Handler();
              // The Y end is -1.0 of the view's own height, so the view moves up out of its place.
              final TranslateAnimation anim = new TranslateAnimation(
                  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
                  .RELATIVE_TO_SELF, -1.0f);
              anim.setDuration(500);
              anim.setInterpolator(new AccelerateInterpolator(1.0f));
              anim.setAnimationListener(new RemoveViewOnAnimationEnd(newView));
              // slide the view out after 20 seconds
              handler.postDelayed(new StartSlideRunnable(newView, anim), 20000);
            }
            break;
          // Any other direction leaves the view in place with no slide-out, and show still returns
          // true.
          default:
            break;
        }
        retVal = true;
      }
    }
    return retVal;
  }
}
