/*
 * Opens the editor the way a host app would and saves a picture of it. startEditor launches it on
 * the path in the photo system property. waitForPhoto idles the main looper until the photo has
 * loaded. The window's decor view is then drawn into a bitmap and written as a PNG to the path in
 * the png property.
 */
package us.renbenix.androidsdk.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: a host app opens the editor on the photo given as -Dphoto, and the editor's window
 * is written as a PNG to -Dpng. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PGEditHostExample {

    @Test
    public void openEditor() throws Exception {
        PGEditActivityMain activity = PGEditTestSupport.startEditor(System.getProperty("photo")).get();
        PGEditTestSupport.waitForPhoto(activity);
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is only known because
        // startEditor's setup has already made the window visible.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Without -Dpng the path is null, and FileOutputStream throws NullPointerException before
        // anything is written.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png"))) {
            // PNG is lossless, so Android ignores the quality of 100 here.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
