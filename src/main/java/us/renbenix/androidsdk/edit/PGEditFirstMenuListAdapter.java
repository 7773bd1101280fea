/*
 * Shows the first-level menu as a text-only grid in which each row displays its bean's string
 * resource. getView inflates a row, or reuses a recycled one through its tagged holder, then sets
 * the row's selected state from mSelection and fills in the title. setSeclection changes the
 * highlighted position and forces every visible row to redraw.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class PGEditFirstMenuListAdapter extends PGEditAdapterBase {
    public static final String TAG = PGEditFirstMenuListAdapter.class.getSimpleName();
    /**
     * Until setSeclection is called, the item at position 0 appears highlighted.
     */
    private int mSelection = 0; //为默认选择

    public PGEditFirstMenuListAdapter(Context context, List<PGEditManifestBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            // The layout and view ids are looked up by name through PGEditTools using the
            // inherited mContext.
            convertView = getLayoutInflater().inflate(PGEditTools.getLayout(mContext, PGResNameEnum.PGViewName.pg_sdk_edit_first_menu_grid_item.name()), null);
            holder = new Holder();
            holder.firstMenuItemMain = (RelativeLayout) convertView.findViewById(PGEditTools.getId(mContext, PGResNameEnum.PGViewName.pg_sdk_edit_first_menu_item_main.name()));
            holder.tvFirstMenuItem = (TextView) convertView.findViewById(PGEditTools.getId(mContext, PGResNameEnum.PGViewName.pg_sdk_edit_first_menu_item.name()));
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        // Set in both branches because a reused row may still be marked selected for its previous
        // position.
        if (mSelection == position){
            holder.firstMenuItemMain.setSelected(true);
        }
        else{
            holder.firstMenuItemMain.setSelected(false);
        }
        bindData(holder, position);
        return convertView;

    }
    private void bindData(Holder holder, int position) {
        // Elements must be PGEditManifestBean; the int is passed as a resource id to
        // TextView.setText, so it must name a valid string resource.
        PGEditManifestBean beans = (PGEditManifestBean) getList().get(position);
        holder.tvFirstMenuItem.setText(beans.getStringId());
    }


    private class Holder {
        Bitmap bitmap;
        RelativeLayout firstMenuItemMain;
        TextView tvFirstMenuItem;
    }


    /**
     * notifyDataSetChanged makes getView rerun, which moves the highlight to the new position.
     */
    public void setSeclection(int index) {
        mSelection = index;
        notifyDataSetChanged();
    }

}
