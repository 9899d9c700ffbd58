/*
 * Puts a view and its animation into a Runnable, so starting the slide can be handed to anything
 * that runs Runnables later.
 */
package com.ixtalin.horoff.fireletter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the slide animation on the view.
 */
final class StartSlideRunnable implements Runnable {

  private final View view;
  private final Animation animation;

  StartSlideRunnable(View view, Animation animation) {
    this.view = view;
    this.animation = animation;
  }

  @Override
  public void run() {
    view.startAnimation(animation);
  }
}
