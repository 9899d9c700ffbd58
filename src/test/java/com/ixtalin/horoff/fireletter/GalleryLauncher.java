/*
 * Runs as a Robolectric test to open one gallery, draw its whole window into an ARGB_8888 bitmap
 * and save the result as a PNG. For example, -Dgallery=Gallery73286 opens
 * com.ixtalin.horoff.fireletter.Gallery73286 and writes target/Gallery73286.png.
 */
package com.ixtalin.horoff.fireletter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It opens the gallery named by -Dgallery (Gallery73275
 * when none is named) from its launcher entry and writes its screen to target/GalleryNNNNN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryLauncher {

  @Test
  public void start() throws Exception {
    String name = System.getProperty("gallery", "Gallery73275");
    // The class name is built from this class's package, so -Dgallery takes only the simple class
    // name.
    GalleryActivity gallery = GalleryTest.open(getClass().getPackage().getName() + "." + name);
    View screen = gallery.getWindow().getDecorView();
    // The bitmap takes the size that the decor view was laid out to when setup ran.
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    File png = new File("target", name + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // The quality argument has no effect for PNG, which is lossless.
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // Prints the photo count that the gallery's adapter reports.
    System.out.println(gallery.getTitle() + ": " + gallery.pager.getAdapter().getCount()
        + " photos; screen written to " + png.getAbsolutePath());
  }
}
