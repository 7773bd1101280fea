/*
 * Checks preview sizing and the JPEG helpers of PGEditTools on generated photos in a temporary
 * folder, which JUnit deletes after each test.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PGEditToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void previewIsBoundedOnItsLongSide() throws Exception {
        DisplayMetrics dm = new DisplayMetrics();
        dm.widthPixels = 1080;
        dm.heightPixels = 1920;
        dm.density = 3;
        // For a 1080x1920 screen at density 3, initPreviewImageData gives a 1560 px bound.
        assertEquals(1560, new PGEditUIController().initPreviewImageData(dm));

        String photo = PGEditTestSupport.writePhoto(folder.getRoot(), 300, 1000);
        // A 300x1000 photo bounded to 240 is scaled by its long side: 1000 becomes 240 and 300
        // becomes 72, keeping the 0.3 ratio.
        Bitmap bounded = PGEditTools.getBitmap(photo, 240);
        assertEquals(72, bounded.getWidth());
        assertEquals(240, bounded.getHeight());
        // A bound above the long side leaves the photo at full size rather than enlarging it.
        Bitmap small = PGEditTools.getBitmap(photo, 1560);
        assertEquals(300, small.getWidth());
        assertEquals(1000, small.getHeight());
        // An empty file can't be decoded, and getBitmap gives null instead of throwing.
        assertNull(PGEditTools.getBitmap(folder.newFile("empty.jpg").getPath(), 240));
    }

    @Test
    public void jpegIsWrittenWithItsFoldersOrRefused() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File step = new File(folder.getRoot(), "session/step.jpg");
        // The session folder doesn't exist yet, so this passes only if the helper creates missing
        // parent folders.
        assertEquals(true, PGEditTools.bitmapChangeJPGFile(bitmap, step.getPath()));
        assertEquals(true, step.isFile());
        // A path under an existing file can't get its folder made, and the helper returns false
        // instead of throwing.
        assertFalse(PGEditTools.bitmapChangeJPGFile(bitmap, new File(step, "under-a-file.jpg").getPath()));
    }
}
