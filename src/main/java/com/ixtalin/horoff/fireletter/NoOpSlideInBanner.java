/*
 * SlideInBanner that never displays anything: canShow and prepareView report false, and show
 * returns false at once without inflating a layout or touching the container.
 */
package com.ixtalin.horoff.fireletter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpSlideInBanner extends SlideInBanner {
  @Override
  protected int getLayoutId() {
    return 0;
  }

  @Override
  protected boolean canShow() {
    return false;
  }

  @Override
  protected boolean prepareView(Activity activity, View newView) {
    return false;
  }

  @Override
  public boolean show(Activity activity, ViewGroup container, SlideDirection direction) {
    return false;
  }
}
