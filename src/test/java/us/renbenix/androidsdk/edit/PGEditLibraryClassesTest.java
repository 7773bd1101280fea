/*
 * Checks two library classes without going through the editor. PGEditDisplayConstants derives
 * grid, icon and spacing sizes from the display and rewrites a view's layout params.
 * PGEditFirstMenuListAdapter builds one row per first-level menu entry decoded from the manifest
 * and marks the row chosen by setSeclection as selected. Both read the Robolectric application
 * context, so every expected number depends on the test display and the test manifest's meta-data.
 */
package us.renbenix.androidsdk.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.renbenix.androidsdk.R;

/**
 * The library's public classes that the editor itself does not call. The display is 320x470 px.
 */
@RunWith(RobolectricTestRunner.class)
public class PGEditLibraryClassesTest {

    @Test
    public void displayConstantsSizeTheGridFromTheDisplay() {
        Context context = RuntimeEnvironment.getApplication();
        PGEditDisplayConstants display = PGEditDisplayConstants.getInstance(context);
        // The asserts expect getDisplayWidth to give the 470 px side and getDisplayHeight the 320
        // px side.
        assertEquals(470, display.getDisplayWidth());
        assertEquals(320, display.getDisplayHeight());
        assertEquals(77, display.getGridViewCloudWidth());
        assertEquals(106, display.getSceneTemplateIconSize());
        assertEquals(8, display.getGridViewSpacing(false));

        // The view starts with 10x10 RelativeLayout params, and both update calls change that
        // params object in place. The cast below throws ClassCastException if either call swaps in
        // another params type.
        View view = new View(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
        display.updateShutterButtonPanl(view);
        display.updateScenePageIndicate(view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Width 80 and bottom margin 8 replace the starting 10 px values, showing the shared
        // params were written; the test does not tell which call set which value.
        assertEquals(80, params.width);
        assertEquals(8, params.bottomMargin);
    }

    @Test
    public void firstMenuAdapterNamesRowsAndMarksTheChosenOne() {
        Context context = RuntimeEnvironment.getApplication();
        PGEditFirstMenuListAdapter adapter = new PGEditFirstMenuListAdapter(context,
                PGManifestDecoder.getEditManifestBeans(context));
        // There are two rows, one per first-level manifest entry: effect at 0 and crop at 1.
        assertEquals(2, adapter.getCount());
        View crop = adapter.getView(1, null, null);
        assertEquals("Crop", ((TextView) crop.findViewById(R.id.pg_sdk_edit_first_menu_item)).getText().toString());
        assertFalse(crop.isSelected());
        // The selection lives in the adapter, not in a view. The crop view, passed back in as
        // convertView, must therefore be re-marked by getView, while a freshly built row 0 stays
        // unselected.
        adapter.setSeclection(1);
        assertTrue(adapter.getView(1, crop, null).isSelected());
        assertFalse(adapter.getView(0, null, null).isSelected());
    }
}
