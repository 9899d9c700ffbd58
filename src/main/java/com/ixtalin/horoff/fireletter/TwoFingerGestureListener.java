package com.ixtalin.horoff.fireletter;

/**
 * Callback for gestures reported by {@link TwoFingerGestureDetector}.
 */
public interface TwoFingerGestureListener {
    /**
     * Receives the detector so the listener can read span, focus, time and pressure.
     */
    boolean onTwoFingerGesture(TwoFingerGestureDetector detector);
}
