package com.ixtalin.horoff.fireletter;

/**
 * Whatever hosts a {@link SlideInBanner}'s animation; the banner calls none of its members.
 */
public interface AnimationHost {
}
