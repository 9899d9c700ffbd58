package com.ixtalin.horoff.fireletter;

public final class Easing {
  /**
   * With t from 0 to d, this gives 0 up to c; t = d/2 gives 0.875c. d must not be 0.
   */
  public static float easeOutCubic(float t, float c, float d) {
    // start value is 0, so c is the whole change between start and end values
    float p = t / d - 1;
    return c * (p * p * p + 1);
  }
}
