/*
 * Gives callers one static check to run before touching an activity's views or starting UI work on
 * it.
 */
package com.ixtalin.horoff.fireletter;

import android.app.Activity;

public final class ActivityUtils {

  /**
   * True while the activity is neither finishing nor destroyed.
   */
  public static boolean isActive(Activity activity) {
    return !activity.isFinishing() && !activity.isDestroyed();
  }
}
