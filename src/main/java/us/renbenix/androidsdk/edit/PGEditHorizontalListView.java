/*
 * A Gallery that layouts inflate through the attribute constructor, giving the editor a sideways
 * strip whose selection, scrolling and callbacks all come from Gallery.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal list of menu entries: a tap on an item selects it and reports onItemSelected, and
 * setSelection moves to an item.
 */
@SuppressWarnings("deprecation")
public class PGEditHorizontalListView extends Gallery {

    public PGEditHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
