/*
 * Checks TwoFingerGestureDetector on handmade MotionEvents. The event helper, which GalleryTest
 * also uses, builds multi-pointer events from coordinate pairs, so spans and focus can be worked
 * out by hand. The tests check when the listener is called and what it reports, and how the second
 * pointer's screen position is read.
 */
package com.ixtalin.horoff.fireletter;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoFingerGestureDetectorTest {

  /** An event with one pointer per (x, y) pair; a pointer action acts on the last pointer. */
  static MotionEvent event(int action, float... xy) {
    // Each pair of values is one pointer; a value left over at the end is ignored.
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      // Pointer ids are 0, 1 and so on, matching their indexes.
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
      coords[i].pressure = 1;
    }
    if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
      // Puts the last pointer's index into the action bits. With two pointers, ACTION_POINTER_DOWN
      // gets index 1, so it refers to the second finger.
      action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
    // Down and event times are 0, the x and y precision is 1, and all flags and device fields are
    // 0.
    return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void reportsSpansAndFocusUntilAPointerLifts() {
    // A one-element array serves as the counter, because a lambda can change an array slot but not
    // a local variable.
    int[] calls = new int[1];
    TwoFingerGestureDetector detector = new TwoFingerGestureDetector(
        RuntimeEnvironment.getApplication(), d -> ++calls[0] > 0);
    detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
    detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 0, 0, 3, 4));
    // Span and focus come from pointers (0,0) and (6,8): the current span is 10, the initial span
    // from (3,4) was 5, and the focus is the midpoint (3,4).
    assertEquals(true, detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 6, 8)));
    assertEquals(1, calls[0]);
    assertEquals(10f, detector.getCurrentSpan(), 1e-4f);
    assertEquals(5f, detector.getInitialSpan(), 1e-4f);
    assertEquals(3f, detector.mFocusX, 1e-4f);
    assertEquals(4f, detector.mFocusY, 1e-4f);

    detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 0, 6, 8));
    // Once a pointer has lifted, a later move is not a gesture: it returns false and leaves the
    // count at 1.
    assertEquals(false, detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 9, 12)));
    assertEquals(1, calls[0]);
  }

  @Test
  public void secondPointerRawPositionIsOnTheScreen() {
    MotionEvent move = event(MotionEvent.ACTION_MOVE, 100, 200, 300, 400);
    move.offsetLocation(-50, -30); // the view sits at (50, 30) on the screen
    // After the offset, getX(1) is 250 and getY(1) is 370. The expected raw values add the view's
    // position (50, 30) back.
    assertEquals(300f, TwoFingerGestureDetector.getSecondPointerRawX(move), 1e-4f);
    assertEquals(400f, TwoFingerGestureDetector.getSecondPointerRawY(move), 1e-4f);
  }
}
