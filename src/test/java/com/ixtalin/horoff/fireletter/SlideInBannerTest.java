/*
 * Checks SlideInBanner against a small subclass that is always ready to show. A show with no
 * container, with a NoOpSlideInBanner, or with a view that fails preparation returns false and
 * adds nothing. A shown banner stays about twenty seconds in each direction and is then removed.
 * After the activity finishes, a show still returns true, but the banner is never taken away.
 */
package com.ixtalin.horoff.fireletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideInBannerTest {

  /** The caller's part: a banner that always shows a plain text view. */
  static class TextBanner extends SlideInBanner {
    @Override
    protected int getLayoutId() {
      // A platform layout, so the test needs no layout resource of its own.
      return android.R.layout.simple_list_item_1;
    }

    @Override
    protected boolean canShow() {
      return true;
    }

    @Override
    protected boolean prepareView(Activity activity, View view) {
      return true;
    }
  }

  @Test
  public void showsThenSlidesOutAndIsRemoved() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout container = new FrameLayout(activity);
    activity.setContentView(container);
    // With a null container, show refuses and returns false.
    assertFalse(new TextBanner().show(activity, null, SlideDirection.DOWN));
    assertFalse(new NoOpSlideInBanner().show(activity, container, SlideDirection.DOWN));
    assertFalse(new TextBanner() {
      @Override
      protected boolean prepareView(Activity activity, View view) {
        return false;
      }
    }.show(activity, container, SlideDirection.DOWN));
    // None of the three refused shows left a view in the container.
    assertEquals(0, container.getChildCount());

    for (SlideDirection direction : SlideDirection.values()) {
      assertTrue(new TextBanner().show(activity, container, direction));
      assertEquals(1, container.getChildCount());
      // At 19.9 seconds the banner is still there.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19_900));
      assertEquals(1, container.getChildCount());
      // By 20.6 seconds the slide-out and the posted removal have both run; the direction name
      // labels a failure.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
      assertEquals(direction.name(), 0, container.getChildCount());
    }

    // Once the activity is finishing, the shown banner is still in the container after 21 seconds.
    activity.finish();
    assertTrue(new TextBanner().show(activity, container, SlideDirection.DOWN));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    assertEquals(1, container.getChildCount());
  }
}
