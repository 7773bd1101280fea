/*
 * Checks that PGManifestDecoder turns the test app's manifest meta-data into a menu tree of three
 * levels. The first level holds effect and crop, effect classes sit under effect, and effects sit
 * under each class. Each bean carries its enum constant, level, string and drawable, and at the
 * effect level the renderer's effect name. Also checks that an enum lookup by an entry's second
 * name finds the entry within its own enum.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.renbenix.androidsdk.R;

@RunWith(RobolectricTestRunner.class)
public class PGManifestDecoderTest {

    @Test
    public void buildsMenuTreeFromManifestMetaData() {
        Context context = RuntimeEnvironment.getApplication();
        List<PGEditManifestBean> first = PGManifestDecoder.getEditManifestBeans(context);
        assertEquals(2, first.size());
        assertEquals(PGEditManifestEnum.firstMenu.effect, first.get(0).getEnumName());
        assertEquals(R.string.pg_sdk_edit_function_effect, first.get(0).getStringId());
        assertEquals(PGEditManifestEnum.firstMenu.crop, first.get(1).getEnumName());
        // Crop has no sub-menu, so its child list is empty rather than null.
        assertTrue(first.get(1).getChildList().isEmpty());

        List<PGEditManifestBean> classes = first.get(0).getChildList();
        assertEquals(3, classes.size());
        assertEquals(PGEditManifestEnum.secondMenuEffectClass.oldPhotoBackTo1839, classes.get(1).getEnumName());
        // Effect classes report level 2, and the effects under them report level 3.
        assertEquals(2, classes.get(1).getLevelClass());
        assertEquals(R.drawable.pg_sdk_edit_eft_ic_1839, classes.get(1).getDrawableId());

        List<PGEditManifestBean> bw = classes.get(2).getChildList();
        assertEquals(2, bw.size());
        assertEquals(PGEditManifestEnum.bw.Art, bw.get(1).getEnumName());
        assertEquals(3, bw.get(1).getLevelClass());
        // The value id is the effect name used after Effect= in the string that
        // PGSDKMangaer.getEffectValue extends.
        assertEquals("C360_BW_Art", bw.get(1).getValueId());
        assertEquals(R.string.bw_dan_cai, bw.get(1).getStringId());
        assertEquals(R.drawable.pg_sdk_edit_bw_dan_cai, bw.get(1).getDrawableId());
        // The 1839 class holds its own effect, C360_Old_BackTo1839, as its first child.
        assertEquals("C360_Old_BackTo1839", classes.get(1).getChildList().get(0).getValueId());

        // For this test app's manifest, getKeyString is expected to give null, not an empty
        // string.
        assertNull(PGManifestDecoder.getKeyString(context));
    }

    @Test
    public void entriesAreFoundByTheirOtherNameInTheirOwnClass() {
        // The lookup name need not match the constant's name: "dream1839" resolves to backTo1839.
        assertEquals(PGEditManifestEnum.bw.Art, PGEditManifestEnum.bw.getEffectClass("Art"));
        assertEquals(PGEditManifestEnum.oldPhotoBackTo1839.backTo1839,
                PGEditManifestEnum.oldPhotoBackTo1839.getEffectClass("dream1839"));
    }
}
