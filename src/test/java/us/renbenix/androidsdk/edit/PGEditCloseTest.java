/*
 * Robolectric tests of leaving the editor. Back finishes it, and save writes a second JPEG beside
 * the photo and finishes. A failed save shows the storage message and stays open. Destroying the
 * activity starts PGEditClearCacheService with the session folder, which the service then removes.
 * Each test opens the editor on photo.jpg in a fresh temporary folder.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import us.renbenix.androidsdk.R;

/**
 * Back, save and the clearing of the session folder when the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PGEditCloseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String photo;
    private ActivityController<PGEditActivityMain> editor;

    @Before
    public void openEditor() throws Exception {
        editor = PGEditTestSupport.openEditor(folder.getRoot());
        // The opened photo sits at this path, and the tests delete it or check it still exists.
        photo = new File(folder.getRoot(), "photo.jpg").getPath();
    }

    @Test
    public void backClosesTheEditor() {
        editor.get().findViewById(R.id.pg_sdk_edit_btn_back).performClick();
        assertTrue(editor.get().isFinishing());
    }

    @Test
    public void saveWritesACopyBesideThePhotoAndCloses() {
        editor.get().findViewById(R.id.pg_sdk_edit_btn_save).performClick();
        assertTrue(editor.get().isFinishing());
        List<String> names = Arrays.asList(folder.getRoot().list());
        assertEquals(2, names.size());
        // The folder holds exactly the source and the copy, so the copy is whichever name isn't
        // photo.jpg. Its width of 80 matches the photo the editor opened.
        String copy = names.get(0).equals("photo.jpg") ? names.get(1) : names.get(0);
        assertTrue(copy.endsWith(".jpg"));
        assertEquals(80, BitmapFactory.decodeFile(new File(folder.getRoot(), copy).getPath()).getWidth());
    }

    @Test
    public void saveThatCannotWriteShowsTheMessageAndStays() {
        // Deleting the source photo is what makes this save fail, and idle lets the toast be
        // posted before it is read.
        new File(photo).delete();
        editor.get().findViewById(R.id.pg_sdk_edit_btn_save).performClick();
        PGEditTestSupport.idle();
        assertFalse(editor.get().isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pg_sdk_edit_sd_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingDeletesTheSessionFolderButNothingOutsideTheCache() throws Exception {
        editor.pause().stop().destroy();
        // Destroy hands the session folder to the service in the EDIT_CACHE_PATH extra, and at
        // that point the folder holds the single step saved on opening.
        Intent clear = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        File session = new File(clear.getStringExtra(PGEditContants.EDIT_CACHE_PATH));
        assertEquals(1, session.list().length);
        Robolectric.buildService(PGEditClearCacheService.class, clear).create().startCommand(0, 1);
        PGEditTestSupport.waitFor(() -> !session.exists());
        assertFalse(session.exists());

        // A folder outside the editor's cache, passed straight to onHandleIntent, must be left
        // alone, so the photo still exists afterwards.
        Intent outside = new Intent().putExtra(PGEditContants.EDIT_CACHE_PATH, folder.getRoot().getPath());
        Robolectric.buildService(PGEditClearCacheService.class, outside).create().get().onHandleIntent(outside);
        assertTrue(new File(photo).exists());
    }
}
