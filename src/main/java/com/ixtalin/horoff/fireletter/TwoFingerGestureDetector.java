package com.ixtalin.horoff.fireletter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks a gesture made with two pointers: the distances between them, the focus point,
 * the time since the initial event and the summed pressure of both pointers.
 */
public final class TwoFingerGestureDetector {
    Context mContext;
    TwoFingerGestureListener mListener;

    /**
     * Edge slop from ViewConfiguration, already scaled to pixels for the screen density.
     */
    float mEdgeSlop;
    float mLastSpanX;
    float mLastSpanY;

    boolean mInProgress;
    float mFocusX;
    float mFocusY;
    float mCurrentScaleFactor;
    private float mCurrentSpan;
    private float mInitialSpan;
    long timeDelta;
    private float mCurrentVectorX;
    private float mCurrentVectorY;
    private float mInitialVectorX;
    private float mInitialVectorY;

    MotionEvent mInitialEvent;
    private MotionEvent mPreviousEvent;
    float mPreviousPressure;
    float mPreviousInitialPressure;
    boolean mInvalidGesture;

    /**
     * Creates a detector with the supplied listener.
     *
     * @param context the application's context
     * @param listener the listener invoked for the callbacks
     */
    public TwoFingerGestureDetector(Context context, TwoFingerGestureListener listener) {
        ViewConfiguration config = ViewConfiguration.get(context);
        mContext = context;
        mListener = listener;
        mEdgeSlop = config.getScaledEdgeSlop();
    }

    /**
     * A second pointer going down starts a gesture; each move during it updates the values and
     * asks the listener; any pointer lifting, or a cancel, ends it.
     *
     * @return the listener's answer for a move during a gesture, else false
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mInProgress && event.getPointerCount() == 2) {
                    mInitialEvent = MotionEvent.obtain(event);
                    mInProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress) {
                    updateFromEvent(event);
                    return mListener.onTwoFingerGesture(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Needs at least two pointers, since getX(1) reads the second one.
     */
    static float getSecondPointerRawX(MotionEvent ev) {
      final float offsetX = ev.getRawX() - ev.getX();
      return offsetX + ev.getX(1);
    }

    static float getSecondPointerRawY(MotionEvent ev) {
      final float offsetY = ev.getRawY() - ev.getY();
      return offsetY + ev.getY(1);
    }


    /**
     * Recycles both held event copies and clears the flags. After this, mInitialEvent is null and
     * updateFromEvent must not run until it is set again.
     */
    final void reset() {
        if (mInitialEvent != null) {
            mInitialEvent.recycle();
            mInitialEvent = null;
        }
        if (mPreviousEvent != null) {
            mPreviousEvent.recycle();
            mPreviousEvent = null;
        }
        mInvalidGesture = false;
        mInProgress = false;
    }


    /**
     * Return the current distance between the two pointers forming the
     * gesture in progress.
     *
     * @return Distance between pointers in pixels.
     */
    public final float getCurrentSpan() {
      // -1 means not computed since the last updateFromEvent. The value is then computed once and
      // cached; a vector of (3, 4) gives 5.
      if (mCurrentSpan == -1) {
          float cvx = mCurrentVectorX;
          float cvy = mCurrentVectorY;
          mCurrentSpan = (float) Math.sqrt(cvx*cvx + cvy*cvy);
      }
      return mCurrentSpan;
    }

    /**
     * Return the distance between the two pointers of the initial event
     * of the gesture in progress.
     *
     * @return Initial distance between pointers in pixels.
     */
    public final float getInitialSpan() {
      // Same lazy caching as getCurrentSpan, but for the vector from the initial event.
      if (mInitialSpan == -1) {
          float pvx = mInitialVectorX;
          float pvy = mInitialVectorY;
          mInitialSpan = (float) Math.sqrt(pvx*pvx + pvy*pvy);
      }
      return mInitialSpan;
    }

  /**
   * Requires mInitialEvent to be set and both events to have two or more pointers. The old copy is
   * recycled before the new one replaces it, so pooled events are not leaked.
   */
  final void updateFromEvent(final MotionEvent event) {
    if (mPreviousEvent != null) {
            mPreviousEvent.recycle();
        }
        mPreviousEvent = MotionEvent.obtain(event);

        // -1 invalidates the cached values so the getters recompute them from the new vectors.
        mCurrentSpan = -1;
        mInitialSpan = -1;
        mCurrentScaleFactor = -1;

        final MotionEvent prev = mInitialEvent;
        final float px0 = prev.getX(0);
        final float py0 = prev.getY(0);
        final float px1 = prev.getX(1);
        final float py1 = prev.getY(1);

        final float cx0 = event.getX(0);
        final float cy0 = event.getY(0);
        final float cx1 = event.getX(1);
        final float cy1 = event.getY(1);

        final float cvx = cx1 - cx0;
        final float cvy = cy1 - cy0;
        final float pvx = px1 - px0;
        final float pvy = py1 - py0;
        mCurrentVectorX = cvx;
        mCurrentVectorY = cvy;
        mInitialVectorX = pvx;
        mInitialVectorY = pvy;

        // Midpoint of the two pointers: (100,200) and (300,400) give (200,300).
        mFocusX = cx0 + cvx * 0.5f;
        mFocusY = cy0 + cvy * 0.5f;
        // Milliseconds since the initial event, not since the previous update.
        timeDelta = (event.getEventTime() - prev.getEventTime());
        mPreviousPressure = event.getPressure(0) + event.getPressure(1);
        mPreviousInitialPressure = prev.getPressure(0) + prev.getPressure(1);
    }
}
