/*
 * Exercises the undo history of PGEditStepModel, where each saved step records the photo it shows
 * and the one shown before it, and the effect string built by PGSDKMangaer.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PGEditStepModelTest {

    @Test
    public void savingAfterUndoDropsTheStepsAfterIt() {
        PGEditStepModel model = new PGEditStepModel();
        // init must come before any save.
        model.init();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // saveStepForFirst seeds the history with a single step, so there is nothing to step back
        // or forward to.
        assertTrue(model.saveStepForFirst(bitmap, "first"));
        String firstShown = model.getNowStep().getNowShowPhoto();
        assertFalse(model.hasLastStep());
        assertFalse(model.hasNextStep());
        model.saveStep(bitmap, "second");
        model.saveStep(bitmap, "third");
        // The two getLastStep calls walk back from third to first, leaving second and third ahead
        // as redo steps.
        model.getLastStep();
        model.getLastStep();
        assertTrue(model.hasNextStep());

        // Saving after the undos discards second and third. The list then holds first and fourth
        // (size 2), fourth's last shown photo is first's shown photo, and no redo remains.
        model.saveStep(bitmap, "fourth");
        assertEquals(2, model.mBeanList.size());
        assertEquals("fourth", model.getNowStep().getBigPhoto());
        assertEquals(firstShown, model.getNowStep().getLastShowPhoto());
        assertFalse(model.hasNextStep());
        assertEquals("first", model.getLastStep().getBigPhoto());
    }

    @Test
    public void effectValueCarriesTheOpacity() {
        // The opacity is appended as an EffectOpacity key after a | separator.
        assertEquals("Effect=C360_BW_Art|EffectOpacity=40", PGSDKMangaer.getEffectValue("Effect=C360_BW_Art", 40));
    }
}
