/*
 * Checks BitmapSampler's sample-size rules and the easeOutCubic curve. The sampler's maximum
 * texture size lives in static fields, so every test resets it.
 */
package com.ixtalin.horoff.fireletter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

  @After
  public void unsetMaxTexture() {
    // Static state would otherwise carry over into later tests; 0 is the value those tests expect.
    BitmapSampler.maxTextureWidth = 0;
    BitmapSampler.maxTextureHeight = 0;
  }

  @Test
  public void decodeSampledHalvesUntilTheImageFits() {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    Bitmap sampled = BitmapSampler.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
    // 2048×1536 is halved once to 1024×768.
    assertEquals(1024, sampled.getWidth());
    assertEquals(768, sampled.getHeight());
  }

  @Test
  public void aSmallerMaxTextureLowersTheRequestedSize() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.outWidth = 4000;
    options.outHeight = 3000;
    // A 4000×3000 image asked for at 1024 gives a sample size of 4. Once the maximum texture is
    // 512, the same request gives 8.
    assertEquals(4, BitmapSampler.calculateInSampleSize(options, 1024, 1024));
    BitmapSampler.maxTextureWidth = 512;
    BitmapSampler.maxTextureHeight = 512;
    assertEquals(8, BitmapSampler.calculateInSampleSize(options, 1024, 1024));
  }

  @Test
  public void easeOutCubicRunsFromZeroToTheChange() {
    assertEquals(0f, Easing.easeOutCubic(0, 8, 2), 1e-6f);
    // Halfway through a duration of 2, the result is 8 × (1 − 0.5³) = 7.
    assertEquals(7f, Easing.easeOutCubic(1, 8, 2), 1e-6f);
    assertEquals(8f, Easing.easeOutCubic(2, 8, 2), 1e-6f);
  }
}
