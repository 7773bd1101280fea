package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.renbenix.androidsdk.R;

/**
 * The crop jobs through the editor's clicks; the photo is red on its left half and blue on its
 * right.
 */
@RunWith(RobolectricTestRunner.class)
public class PGEditCropTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PGEditActivityMain activity;
    private PGEditImageView effectView;

    @Before
    public void openCrop() throws Exception {
        activity = PGEditTestSupport.openEditor(folder.getRoot()).get();
        effectView = view(R.id.pg_sdk_edit_imageview_eft);
        view(R.id.pg_sdk_edit_txt_function_crop).performClick();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Whether the pixel is mostly red (true) or mostly blue (false). */
    private static boolean red(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        return Color.red(pixel) > Color.blue(pixel);
    }

    @Test
    public void cropButtonShowsCropBarTitleAndCancelUse() {
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_crop).getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_top_title).getVisibility());
        assertEquals("Crop", text(R.id.pg_sdk_edit_top_title));
        assertEquals("Cancel", text(R.id.pg_sdk_edit_btn_back));
        assertEquals("Use", text(R.id.pg_sdk_edit_btn_save));
    }

    @Test
    public void turnsAndFlipsTheShownPhoto() {
        view(R.id.pg_sdk_edit_crop_rotate_right).performClick();
        Bitmap shown = effectView.getBitmap();
        assertEquals(60, shown.getWidth());
        assertTrue(red(shown, 30, 2));
        view(R.id.pg_sdk_edit_crop_rotate_left).performClick();
        assertEquals(80, effectView.getBitmap().getWidth());
        assertTrue(red(effectView.getBitmap(), 2, 30));
        view(R.id.pg_sdk_edit_crop_rotate_horizontal).performClick();
        assertTrue(red(effectView.getBitmap(), 77, 30));
        view(R.id.pg_sdk_edit_crop_rotate_left).performClick();
        view(R.id.pg_sdk_edit_crop_rotate_vertical).performClick();
        assertEquals(60, effectView.getBitmap().getWidth());
        assertTrue(red(effectView.getBitmap(), 30, 77));
    }

    @Test
    public void useKeepsTheShownTurnAsANewStep() throws Exception {
        view(R.id.pg_sdk_edit_crop_rotate_right).performClick();
        view(R.id.pg_sdk_edit_btn_save).performClick();
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_progress_layer).getVisibility());

        // Behind the licence check: the render that the crop's use hands the renderer.
        PGEditController controller = PGEditTestSupport.field(activity, "mPGEditController");
        PGEditStepModel steps = PGEditTestSupport.field(controller, "mPgEditStepModel");
        PGEditRendererMethod method = new PGEditRendererMethod(RuntimeEnvironment.getApplication(),
                effectView.getBitmap(), PGEditTestSupport.field(activity, "mPGRAL"));
        method.makePhotoForRotate(steps.getNowStep().getBigPhoto(), steps.getStepJPGPhotoName(),
                effectView.getCurrentImageViewDegree());
        method.rendererAction();
        PGEditTestSupport.idle();

        Bitmap saved = BitmapFactory.decodeFile(steps.getNowStep().getBigPhoto());
        assertEquals(60, saved.getWidth());
        assertEquals(80, saved.getHeight());
        assertTrue(red(saved, 30, 2));
        assertTrue(view(R.id.pg_sdk_edit_btn_last_step).isEnabled());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_progress_layer).getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_bottom_crop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
    }

    @Test
    public void cancelGoesBackToFirstMenu() {
        view(R.id.pg_sdk_edit_btn_back).performClick();
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_bottom_crop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
        assertEquals("Back", text(R.id.pg_sdk_edit_btn_back));
        assertEquals("Save", text(R.id.pg_sdk_edit_btn_save));
    }
}
