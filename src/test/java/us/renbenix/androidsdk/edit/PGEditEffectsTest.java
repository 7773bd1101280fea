/*
 * Robolectric tests of the effect panel through the editor's own clicks. The effect button toggles
 * a grid of classes, and a class opens its entries in a sideways strip with a title and an opacity
 * bar. An entry previews, Use renders a new step, Cancel restores the step, undo and redo move
 * between steps, and pressing the photo shows the original. Private controller, step-model and
 * renderer fields are read by reflection through PGEditTestSupport.field, so their names matter
 * here. previewEntry and applyEntry run by hand the renders the editor hands the renderer.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import us.renbenix.androidsdk.R;

/**
 * The effect jobs through the editor's own handlers. Rendering stays behind the renderer's licence
 * check, so a render begins behind it: the test runs the PGEditRendererMethod that
 * PGSDKMangaer.makeEffect builds, as the renderer does for a licensed key.
 */
@RunWith(RobolectricTestRunner.class)
public class PGEditEffectsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PGEditActivityMain activity;
    private PGEditController controller;
    private PGEditImageView effectView;

    @Before
    public void openEditor() throws Exception {
        activity = PGEditTestSupport.openEditor(folder.getRoot()).get();
        controller = PGEditTestSupport.field(activity, "mPGEditController");
        effectView = view(R.id.pg_sdk_edit_imageview_eft);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The icon that a grid or list row shows. */
    private static Bitmap icon(View row) {
        // Unwraps the row's icon to its bitmap so two rows can be compared with sameAs; this needs
        // the icon to be a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.pg_sdk_edit_iv_effect_icon)).getDrawable()).getBitmap();
    }

    /** Opens the effect panel, taps the class at the grid position and selects an entry. */
    private PGEditEffectChildGridAdapter chooseEntry(int classPosition, int entryPosition) {
        view(R.id.pg_sdk_edit_txt_function_effect).performClick();
        ((GridView) view(R.id.pg_sdk_edit_gridview_effect_class)).performItemClick(null, classPosition, classPosition);
        PGEditHorizontalListView entries = view(R.id.pg_sdk_edit_gridview_effect_child);
        // idle lets the strip's selection callback run before the adapter is returned.
        entries.setSelection(entryPosition);
        PGEditTestSupport.idle();
        return (PGEditEffectChildGridAdapter) entries.getAdapter();
    }

    /** The preview render that changeEditPhotoForEffect hands the renderer; gives the effect. */
    private String previewEntry() throws Exception {
        // The effect string is what the controller stored on selection, and it is rendered over
        // the original view's bitmap, not the effect view's.
        String effect = PGEditTestSupport.field(controller, "mEffectString");
        PGEditRendererMethod method = new PGEditRendererMethod(RuntimeEnvironment.getApplication(),
                ((PGEditImageView) view(R.id.pg_sdk_edit_imageview_org)).getBitmap(),
                PGEditTestSupport.field(activity, "mPGRAL"));
        method.changePhotoForEffect(effect);
        method.rendererAction();
        PGEditTestSupport.idle();
        return effect;
    }

    /** Use, then the render that makeEffect hands the renderer. */
    private void applyEntry() throws Exception {
        view(R.id.pg_sdk_edit_btn_save).performClick();
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_progress_layer).getVisibility());
        PGEditStepModel steps = PGEditTestSupport.field(controller, "mPgEditStepModel");
        // The seek bar's current progress is the strength passed to getEffectValue, so moving the
        // slider changes what is rendered.
        int progress = ((SeekBar) view(R.id.pg_sdk_edit_adjust_progress)).getProgress();
        PGEditRendererMethod method = new PGEditRendererMethod(RuntimeEnvironment.getApplication(),
                effectView.getBitmap(), PGEditTestSupport.field(activity, "mPGRAL"));
        // The render reads the current step's big photo and writes to the next step's file name,
        // as the controller's own render would.
        method.makePhotoForEffect(steps.getNowStep().getBigPhoto(), steps.getStepJPGPhotoName(),
                PGSDKMangaer.getEffectValue(PGEditTestSupport.field(controller, "mEffectString"), progress));
        method.rendererAction();
        PGEditTestSupport.idle();
    }

    @Test
    public void effectButtonAndChangeButtonToggleTheClassGrid() {
        View effect = view(R.id.pg_sdk_edit_txt_function_effect);
        GridView grid = view(R.id.pg_sdk_edit_gridview_effect_class);
        effect.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(effect.isSelected());
        assertFalse(view(R.id.pg_sdk_edit_txt_function_crop).isSelected());
        // Rows come straight from the adapter, so their text and icon are checked without layout.
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("Old photo", ((TextView) item.findViewById(R.id.tv_effect_title)).getText().toString());
        assertTrue(((android.widget.ImageView) item.findViewById(R.id.pg_sdk_edit_iv_effect_icon)).getDrawable() != null);
        // A row reused for another class shows that class's icon.
        assertTrue(icon(grid.getAdapter().getView(0, item, grid)).sameAs(icon(grid.getAdapter().getView(0, null, grid))));
        // Three classes reach the grid, and after idle each laid-out row must end inside the
        // grid's height.
        assertEquals(3, grid.getAdapter().getCount());
        PGEditTestSupport.idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each class name shows whole, "Black and white" on two lines too.
            assertTrue(grid.getChildAt(i).getBottom() <= grid.getHeight());
        }
        effect.performClick();
        assertEquals(View.GONE, grid.getVisibility());

        // Once a class is chosen, the change button shows the grid, and a second press hides it
        // again and clears the effect button's selection.
        grid.performItemClick(null, 0, 0);
        View change = view(R.id.pg_sdk_edit_btn_effect_selected);
        change.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        change.performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertFalse(effect.isSelected());
    }

    @Test
    public void classShowsItsEntriesReversedWithTitleAndOpacityBar() {
        view(R.id.pg_sdk_edit_txt_function_effect).performClick();
        GridView grid = view(R.id.pg_sdk_edit_gridview_effect_class);
        grid.performItemClick(null, 2, 2);

        // Position 2 is Black and white, and only the tapped class row reports itself selected.
        assertTrue(grid.getAdapter().getView(2, null, grid).isSelected());
        assertFalse(grid.getAdapter().getView(0, null, grid).isSelected());
        PGEditHorizontalListView entries = view(R.id.pg_sdk_edit_gridview_effect_child);
        // The strip holds the class's entries reversed, so Art is at 0 and Normal at 1. A row
        // reused from Art must then show Normal's icon.
        assertEquals(PGEditManifestEnum.bw.Art, ((PGEditManifestBean) entries.getAdapter().getItem(0)).getEnumName());
        assertEquals(PGEditManifestEnum.bw.Normal, ((PGEditManifestBean) entries.getAdapter().getItem(1)).getEnumName());
        View art = entries.getAdapter().getView(0, null, entries);
        assertTrue(icon(entries.getAdapter().getView(1, art, entries)).sameAs(icon(entries.getAdapter().getView(1, null, entries))));
        assertEquals("Black and white", text(R.id.pg_sdk_edit_top_title));
        assertEquals("Cancel", text(R.id.pg_sdk_edit_btn_back));
        assertEquals("Use", text(R.id.pg_sdk_edit_btn_save));
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_child_effect).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_adjust_bar).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
    }

    @Test
    public void entryPreviewsItsEffectAndIsMarked() throws Exception {
        // Class 0, entry 1: the adapter marks index 1, and the preview yields a new bitmap of the
        // same width.
        PGEditEffectChildGridAdapter adapter = chooseEntry(0, 1);
        assertEquals(1, adapter.getSelectEffectIndex());
        Bitmap shown = effectView.getBitmap();
        assertEquals("Effect=C360_Enhance_Cool", previewEntry());
        assertNotSame(shown, effectView.getBitmap());
        assertEquals(shown.getWidth(), effectView.getBitmap().getWidth());
    }

    @Test
    public void opacitySliderShowsPreviewOverOriginalAndButtonTogglesIt() {
        chooseEntry(0, 0);
        SeekBar seekBar = view(R.id.pg_sdk_edit_adjust_progress);
        // Progress 40 sets the effect view's alpha to 255 * 40 / 100 = 102 and shows the original
        // view beneath it.
        activity.onProgressChanged(seekBar, 40, true);
        assertEquals(255 * 40 / 100, effectView.getImageAlpha());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_imageview_org).getVisibility());

        // The adjust button hides the bar as INVISIBLE, which keeps its space, and a second press
        // shows it again.
        view(R.id.pg_sdk_edit_ajust_btn).performClick();
        assertEquals(View.INVISIBLE, seekBar.getVisibility());
        view(R.id.pg_sdk_edit_ajust_btn).performClick();
        assertEquals(View.VISIBLE, seekBar.getVisibility());
    }

    @Test
    public void useRendersANewStepAndReturnsToFirstMenu() throws Exception {
        // Class 1, entry 0. After the render, the new step's big and shown photos both exist as
        // files under EDIT_TEMP_PATH.
        chooseEntry(1, 0);
        applyEntry();
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_child_effect).getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_progress_layer).getVisibility());
        assertEquals("Save", text(R.id.pg_sdk_edit_btn_save));
        assertTrue(view(R.id.pg_sdk_edit_btn_last_step).isEnabled());
        PGEditStepModel steps = PGEditTestSupport.field(controller, "mPgEditStepModel");
        assertTrue(new java.io.File(steps.getNowStep().getBigPhoto()).isFile());
        assertTrue(new java.io.File(steps.getNowStep().getNowShowPhoto()).isFile());
        assertTrue(steps.getNowStep().getBigPhoto().startsWith(PGEditContants.EDIT_TEMP_PATH));
    }

    @Test
    public void useWhoseStepCannotBeSavedShowsTheMessageAndReturnsToFirstMenu() throws Exception {
        chooseEntry(0, 0);
        PGEditStepModel steps = PGEditTestSupport.field(controller, "mPgEditStepModel");
        // A plain file with the session folder's name leaves nowhere to write the step file.
        File session = new File(steps.getNowStep().getNowShowPhoto()).getParentFile();
        PGEditTools.deleteFileAndFolder(session.getPath());
        assertTrue(session.createNewFile());
        try {
            applyEntry();
        } finally {
            session.delete();
        }
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_progress_layer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
        // No step was added, so undo stays disabled, and the storage message shows while the
        // editor returns to the first menu.
        assertFalse(view(R.id.pg_sdk_edit_btn_last_step).isEnabled());
        assertEquals(activity.getString(R.string.pg_sdk_edit_sd_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelGoesBackToFirstMenuWithOpacityReset() throws Exception {
        Bitmap step = effectView.getBitmap();
        chooseEntry(0, 0);
        previewEntry();
        SeekBar seekBar = view(R.id.pg_sdk_edit_adjust_progress);
        seekBar.setProgress(30);
        // The listener method is called directly with the new progress, as the seek bar would call
        // it.
        activity.onProgressChanged(seekBar, 30, true);
        view(R.id.pg_sdk_edit_btn_back).performClick();

        assertEquals("Back", text(R.id.pg_sdk_edit_btn_back));
        assertEquals(View.VISIBLE, view(R.id.pg_sdk_edit_lay_bottom_first).getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_lay_child_effect).getVisibility());
        assertEquals(View.GONE, view(R.id.pg_sdk_edit_adjust_bar).getVisibility());
        // Cancel resets the bar to 100 and the alpha to a full 255, and it brings back the step's
        // own bitmap object.
        assertEquals(100, seekBar.getProgress());
        assertEquals(255, effectView.getImageAlpha());
        assertSame(step, effectView.getBitmap());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void undoAndRedoMoveBetweenSteps() throws Exception {
        chooseEntry(0, 0);
        applyEntry();
        View undo = view(R.id.pg_sdk_edit_btn_last_step);
        View redo = view(R.id.pg_sdk_edit_btn_next_step);
        Bitmap applied = effectView.getBitmap();
        undo.performClick();
        // The other step's bitmap arrives later, so waitFor polls until the shown object changes.
        PGEditTestSupport.waitFor(() -> effectView.getBitmap() != applied);
        // With two steps, only redo is enabled after undo, and only undo after redo.
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        Bitmap first = effectView.getBitmap();
        redo.performClick();
        PGEditTestSupport.waitFor(() -> effectView.getBitmap() != first);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        assertEquals(applied.getWidth(), effectView.getBitmap().getWidth());
    }

    @Test
    public void pressingThePhotoShowsTheOriginal() {
        View org = view(R.id.pg_sdk_edit_imageview_org);
        long now = SystemClock.uptimeMillis();
        // A press at (5, 5) swaps in the original view and hides the effect view. Release swaps
        // back and takes the original out of layout with GONE.
        effectView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, org.getVisibility());
        assertEquals(View.INVISIBLE, effectView.getVisibility());
        effectView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, effectView.getVisibility());
        assertEquals(View.GONE, org.getVisibility());
    }
}
