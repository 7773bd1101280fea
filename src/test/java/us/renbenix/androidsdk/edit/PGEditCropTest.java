/*
 * Robolectric tests of the crop panel through the editor's own buttons. Turn and flip buttons
 * change the shown bitmap at once, Use saves it as a new step, and Cancel restores the step.
 * Rendering waits on the licence check, so use() replays by hand the render that Use would start,
 * from the controller's mCropMirror and mCropRotate. The photo is 80 by 60, so single pixels
 * reveal where each side went.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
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
 * right, with a green block in its top left corner.
 */
@RunWith(RobolectricTestRunner.class)
public class PGEditCropTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PGEditActivityMain activity;
    private PGEditController controller;
    private PGEditStepModel steps;
    private PGEditImageView effectView;

    @Before
    public void openCrop() throws Exception {
        activity = PGEditTestSupport.openEditor(folder.getRoot()).get();
        // Private fields are read by reflection through PGEditTestSupport.field, so renaming
        // mPGEditController, mPgEditStepModel, mCropMirror, mCropRotate or mPGRAL breaks these
        // tests.
        controller = PGEditTestSupport.field(activity, "mPGEditController");
        steps = PGEditTestSupport.field(controller, "mPgEditStepModel");
        effectView = view(R.id.pg_sdk_edit_imageview_eft);
        // Every test starts with the crop panel already open.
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
        // Only red and blue are compared, so the checked points lie away from the green block.
        return Color.red(pixel) > Color.blue(pixel);
    }

    private void tap(int... ids) {
        for (int id : ids) {
            view(id).performClick();
        }
    }

    /**
     * Use, then, behind the licence check, the render that the crop's use hands the renderer for
     * the turns and flips that the controller counted. Gives the new step's big photo.
     */
    private Bitmap use() throws Exception {
        // Use shows the progress layer and leaves the render pending. The test builds that render
        // itself, from the current step's big photo to the next step's file name.
        view(R.id.pg_sdk_edit_btn_save).performClick();
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_progress_layer).getVisibility());
        String bigPhoto = steps.getNowStep().getBigPhoto();
        String newBigPhoto = steps.getStepJPGPhotoName();
        PGEditRendererMethod method = new PGEditRendererMethod(RuntimeEnvironment.getApplication(),
                effectView.getBitmap(), PGEditTestSupport.field(activity, "mPGRAL"));
        // The mirror is applied before the rotation, and useKeepsTurnsAndFlipsInTheirOrder checks
        // that this reproduces whatever order was tapped.
        if (PGEditTestSupport.<Boolean>field(controller, "mCropMirror")) {
            method.makePhotoForMirrorX(bigPhoto, newBigPhoto);
        }
        method.makePhotoForRotate(bigPhoto, newBigPhoto, PGEditTestSupport.<Integer>field(controller, "mCropRotate"));
        method.rendererAction();
        // idle lets the render's result reach the editor before the new current step's big photo
        // is decoded.
        PGEditTestSupport.idle();
        return BitmapFactory.decodeFile(steps.getNowStep().getBigPhoto());
    }

    /** The colour that most of the pixel is: 0 red, 1 green, 2 blue. */
    private static int colour(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        int red = Color.red(pixel), green = Color.green(pixel), blue = Color.blue(pixel);
        // Ties go to red, then to green, so a pixel with equal green and blue counts as green.
        return red >= green && red >= blue ? 0 : green >= blue ? 1 : 2;
    }

    /** Same size, and the same colours at each eighth of the way across and down. */
    private static void assertSamePhoto(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        // Samples at one, three, five and seven eighths: for 80 by 60 that is x 10, 30, 50, 70 and
        // y 7, 22, 37, 52, sixteen points in all.
        for (int i = 1; i < 8; i += 2) {
            for (int j = 1; j < 8; j += 2) {
                int x = expected.getWidth() * i / 8, y = expected.getHeight() * j / 8;
                assertEquals(x + "," + y, colour(expected, x, y), colour(actual, x, y));
            }
        }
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
        // A right turn makes 80 by 60 into 60 by 80 with the left half on top, so (30, 2) is red.
        // A left turn undoes it and puts red back at the left edge.
        view(R.id.pg_sdk_edit_crop_rotate_right).performClick();
        Bitmap shown = effectView.getBitmap();
        assertEquals(60, shown.getWidth());
        assertTrue(red(shown, 30, 2));
        view(R.id.pg_sdk_edit_crop_rotate_left).performClick();
        assertEquals(80, effectView.getBitmap().getWidth());
        assertTrue(red(effectView.getBitmap(), 2, 30));
        // A horizontal flip moves red to the right edge. A left turn then lifts red to the top,
        // and a vertical flip drops it to the bottom at (30, 77).
        view(R.id.pg_sdk_edit_crop_rotate_horizontal).performClick();
        assertTrue(red(effectView.getBitmap(), 77, 30));
        view(R.id.pg_sdk_edit_crop_rotate_left).performClick();
        view(R.id.pg_sdk_edit_crop_rotate_vertical).performClick();
        assertEquals(60, effectView.getBitmap().getWidth());
        assertTrue(red(effectView.getBitmap(), 30, 77));
    }

    @Test
    public void useKeepsTheShownTurnAsANewStep() throws Exception {
        tap(R.id.pg_sdk_edit_crop_rotate_right);
        Bitmap shown = effectView.getBitmap();
        Bitmap saved = use();

        // The saved photo keeps the turn shown on screen, and the shown bitmap object stays in
        // place rather than being reloaded.
        assertEquals(60, saved.getWidth());
        assertEquals(80, saved.getHeight());
        assertTrue(red(saved, 30, 2));
        assertSamePhoto(shown, saved);
        assertSame(shown, effectView.getBitmap());
        assertTrue(view(R.id.pg_sdk_edit_btn_last_step).isEnabled());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_progress_layer).getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_bottom_crop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
    }

    @Test
    public void useKeepsEveryTurnTapped() throws Exception {
        tap(R.id.pg_sdk_edit_crop_rotate_right, R.id.pg_sdk_edit_crop_rotate_right);
        Bitmap saved = use();
        // Two right turns make a half turn, so red moves right and the green top-left block lands
        // bottom right, read at (70, 52).
        assertEquals(80, saved.getWidth());
        assertFalse(red(saved, 10, 30));
        assertTrue(red(saved, 70, 30));
        assertEquals(1, colour(saved, 70, 52));
    }

    @Test
    public void useKeepsTurnsAndFlipsInTheirOrder() throws Exception {
        tap(R.id.pg_sdk_edit_crop_rotate_right, R.id.pg_sdk_edit_crop_rotate_horizontal);
        assertSamePhoto(effectView.getBitmap(), use());
        // The second crop session starts from the step just saved, so flip, turn and flip are
        // checked against that turned photo.
        view(R.id.pg_sdk_edit_txt_function_crop).performClick();
        tap(R.id.pg_sdk_edit_crop_rotate_horizontal, R.id.pg_sdk_edit_crop_rotate_left,
                R.id.pg_sdk_edit_crop_rotate_vertical);
        assertSamePhoto(effectView.getBitmap(), use());
    }

    @Test
    public void useWithNothingTappedLeavesTheStep() throws Exception {
        tap(R.id.pg_sdk_edit_crop_rotate_right);
        Bitmap turned = use();
        // Using with nothing tapped must give back the same photo, so no turn from the earlier use
        // may carry over.
        view(R.id.pg_sdk_edit_txt_function_crop).performClick();
        assertSamePhoto(turned, use());
    }

    @Test
    public void cancelGoesBackToFirstMenuShowingTheStep() {
        Bitmap step = effectView.getBitmap();
        // Cancel brings back the very bitmap shown before cropping, together with the first-menu
        // labels.
        tap(R.id.pg_sdk_edit_crop_rotate_left, R.id.pg_sdk_edit_btn_back);
        assertSame(step, effectView.getBitmap());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_bottom_crop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
        assertEquals("Back", text(R.id.pg_sdk_edit_btn_back));
        assertEquals("Save", text(R.id.pg_sdk_edit_btn_save));

        // The undo and redo group lies over the crop's title, each label on one line.
        PGEditTestSupport.idle();
        // idle has let layout run, so the rectangles hold real bounds.
        Rect group = new Rect(), title = new Rect();
        view(R.id.pg_sdk_edit_lay_top_first).getGlobalVisibleRect(group);
        view(R.id.pg_sdk_edit_top_title).getGlobalVisibleRect(title);
        assertTrue(group.contains(title));
        assertEquals(1, ((TextView) view(R.id.pg_sdk_edit_btn_last_step)).getLineCount());
        assertEquals(1, ((TextView) view(R.id.pg_sdk_edit_btn_next_step)).getLineCount());
    }
}
