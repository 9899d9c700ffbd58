/*
 * Only two directions exist; SlideInBannerTest runs a banner through each of them.
 */
package com.ixtalin.horoff.fireletter;

/**
 * The way a {@link SlideInBanner} slides out of view.
 */
public enum SlideDirection {
  UP,
  DOWN
}
