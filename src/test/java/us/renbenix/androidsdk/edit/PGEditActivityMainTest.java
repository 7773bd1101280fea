/*
 * Robolectric tests of opening a photo in PGEditActivityMain. A readable photo appears at preview
 * size in both the effect and original views and adds one step file, while an unreadable path
 * shows nothing and adds none. stepFiles counts files across every session folder under
 * EDIT_TEMP_PATH, so each test compares against the count it takes first.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.renbenix.androidsdk.R;

@RunWith(RobolectricTestRunner.class)
public class PGEditActivityMainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static int stepFiles() {
        int count = 0;
        // listFiles is null while the temp folder doesn't exist, which counts as zero.
        File[] sessions = new File(PGEditContants.EDIT_TEMP_PATH).listFiles();
        for (File session : sessions == null ? new File[0] : sessions) {
            count += session.list().length;
        }
        return count;
    }

    @Test
    public void opensPhotoAtPreviewSizeAndSavesFirstStep() throws Exception {
        int before = stepFiles();
        String photo = PGEditTestSupport.writePhoto(folder.getRoot(), 800, 600);
        PGEditActivityMain activity = PGEditTestSupport.startEditor(photo).get();
        PGEditTestSupport.waitForPhoto(activity);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The expected size comes from the same display metrics the editor reads. Because 800 is
        // the photo's long side, width must equal maxSide and height is 600 scaled by the same
        // ratio, for example 360 when maxSide is 480. This holds only while maxSide is at most
        // 800, since getBitmap never enlarges.
        int maxSide = new PGEditUIController().initPreviewImageData(dm);
        Bitmap shown = ((PGEditImageView) activity.findViewById(R.id.pg_sdk_edit_imageview_eft)).getBitmap();
        assertEquals(maxSide, shown.getWidth());
        assertEquals(Math.round(600f * maxSide / 800), shown.getHeight());
        assertEquals(shown, ((PGEditImageView) activity.findViewById(R.id.pg_sdk_edit_imageview_org)).getBitmap());
        assertEquals(before + 1, stepFiles());
        assertFalse(us.renbenix.androidsdk.util.PGSDKContants.isShowLog);

        TextView effect = activity.findViewById(R.id.pg_sdk_edit_txt_function_effect);
        TextView crop = activity.findViewById(R.id.pg_sdk_edit_txt_function_crop);
        assertEquals(View.VISIBLE, effect.getVisibility());
        assertEquals("Effect", effect.getText().toString());
        assertEquals("Crop", crop.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pg_sdk_edit_txt_function_adjust).getVisibility());
    }

    @Test
    public void unreadablePhotoShowsNothingAndSavesNoStep() throws Exception {
        int before = stepFiles();
        PGEditActivityMain activity = PGEditTestSupport.startEditor(new File(folder.getRoot(), "none.jpg").getPath()).get();
        PGEditTestSupport.waitFor(() -> false);
        assertNull(((PGEditImageView) activity.findViewById(R.id.pg_sdk_edit_imageview_eft)).getBitmap());
        assertEquals(before, stepFiles());
    }
}
