/*
 * The listener goes into the Bundle with ViewerSettings. When the Bundle is serialized, the
 * listener's class has to be serializable as well.
 */
package com.ixtalin.horoff.fireletter;

import java.io.Serializable;

/**
 * What a gallery hands each photo page: the listener that the page's two-finger detector reports
 * to. It travels in the page's arguments Bundle.
 */
public final class ViewerSettings implements Serializable {

  final TwoFingerGestureListener gestureListener;

  public ViewerSettings(TwoFingerGestureListener gestureListener) {
    this.gestureListener = gestureListener;
  }
}
