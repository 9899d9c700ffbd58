/*
 * Acts as the end listener for a slide animation. At the end it takes the view's current parent
 * and posts its removal to that parent's queue; the start and repeat callbacks do nothing.
 */
package com.ixtalin.horoff.fireletter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes the view from its parent once its slide has ended. The removal is posted, as a view may
 * not leave its parent while the parent draws it.
 */
final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {

  private final View view;

  RemoveViewOnAnimationEnd(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    final ViewGroup parent = (ViewGroup) view.getParent();
    // A view with no parent at the end of the animation has already left the hierarchy, so nothing
    // is posted.
    if (parent != null) {
      parent.post(new Runnable() {
        @Override
        public void run() {
          parent.removeView(view);
        }
      });
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
