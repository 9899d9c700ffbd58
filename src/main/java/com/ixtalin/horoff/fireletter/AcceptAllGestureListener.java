package com.ixtalin.horoff.fireletter;

/**
 * Listener that returns true for every gesture whatever the detector state.
 */
public class AcceptAllGestureListener implements TwoFingerGestureListener, java.io.Serializable {

  /**
   * Dummy implementation of base interface.
   *
   * @return {@code true}, to always allow manipulation.
   */
  @Override
  public boolean onTwoFingerGesture(TwoFingerGestureDetector detector) {
    return true;
  }
}
