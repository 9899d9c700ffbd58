/*
 * Decodes an image stream into a Bitmap shrunk by a power-of-two sample size, so it fits within
 * 1024 x 1024 or within a smaller max texture size. decodeSampled first reads only the image
 * bounds, then gets the factor from calculateInSampleSize, resets the stream and decodes it again.
 * The stream must be able to reset to its start for the second pass to see the whole image.
 */
package com.ixtalin.horoff.fireletter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {

    /**
     * Static limits shared by every call; zero or negative values fall back to 1024.
     */
    static int maxTextureWidth;
    static int maxTextureHeight;

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int maxTextureWidth = BitmapSampler.maxTextureWidth > 0 ? BitmapSampler.maxTextureWidth : 1024;
        int maxTextureHeight = BitmapSampler.maxTextureHeight > 0 ? BitmapSampler.maxTextureHeight : 1024;
        // Only a limit below 1024 replaces the requested size; a larger limit leaves reqWidth and
        // reqHeight as passed.
        if (1024 > maxTextureWidth) {
            reqWidth = maxTextureWidth;
        }
        if (1024 > maxTextureHeight) {
            reqHeight = maxTextureHeight;
        }
        // Doubles until both integer quotients fit, e.g. 3000 x 2000 with 1024: factor 2 still
        // leaves 1500 > 1024, so it returns 4 (750 x 500).
        while (true) {
            if (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            } else {
                break;
            }
        }
        return inSampleSize;
    }

    // Decodes the stream downsampled to fit 1024 x 1024 and the max texture size
    public static Bitmap decodeSampled(InputStream imageInputStream) {
        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageInputStream, null, options);
        // Calculate inSampleSize
        final int reqWidth = 1024;
        final int reqHeight = 1024;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            // A failed reset is only logged; the second decode then reads from wherever the first
            // pass stopped.
            imageInputStream.reset();
        } catch (IOException e) {
            Log.w("ImageUtils", "Attempt to reset image stream failed: " + e);
        }
        return BitmapFactory.decodeStream(imageInputStream, null, options);
    }
}
