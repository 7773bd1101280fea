/*
 * Backs a grid of effect items, showing each bean's decoded drawable and its title string. getView
 * inflates and looks up the row views by resource name through PGEditTools, or reuses a recycled
 * row's holder. It then decodes the icon and marks the row selected if it matches mSelection.
 * setSeclection moves the highlight and refreshes every visible row.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class PGEditEffectGridAdapter extends PGEditAdapterBase {
    public static final String TAG = PGEditEffectGridAdapter.class.getSimpleName();
    /**
     * Starts at 0, so the first item is highlighted until setSeclection is called.
     */
    private int mSelection = 0;

    public PGEditEffectGridAdapter(Context context, List<PGEditManifestBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A recycled row keeps its holder; its icon is decoded again for the position it now shows.
        if (convertView == null) {
            // mContext is inherited from PGEditAdapterBase; the layout and ids are resolved by
            // name rather than through the R class.
            convertView = getLayoutInflater().inflate(PGEditTools.getLayout(mContext, PGResNameEnum.PGViewName.pg_sdk_edit_effect_grid_item.name()), null);
            holder = new Holder();
            holder.layMain = (RelativeLayout) convertView.findViewById(PGEditTools.getId(mContext, PGResNameEnum.PGViewName.lay_effect_item_main.name()));
            holder.ivEffectIcon = (ImageView) convertView.findViewById(PGEditTools.getId(mContext, PGResNameEnum.PGViewName.pg_sdk_edit_iv_effect_icon.name()));
            holder.tvEffectTitle = (TextView) convertView.findViewById(PGEditTools.getId(mContext, PGResNameEnum.PGViewName.tv_effect_title.name()));
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // The cast requires PGEditManifestBean elements. An icon bitmap is decoded on every call,
        // including for reused rows.
        PGEditManifestBean beans=(PGEditManifestBean)getList().get(position);
        Resources resources=mContext.getResources();
        holder.bitmap= BitmapFactory.decodeResource(resources,beans.getDrawableId());

        // Both branches matter, so a recycled row drops any highlight from the position it showed
        // before.
        if (mSelection == position){
            holder.layMain.setSelected(true);
        }
        else{
            holder.layMain.setSelected(false);
        }

        bindData(holder, position);
        return convertView;

    }
    private void bindData(Holder holder, int position) {
        PGEditManifestBean beans = (PGEditManifestBean) getList().get(position);
        holder.ivEffectIcon.setImageBitmap(holder.bitmap);
        holder.tvEffectTitle.setText(beans.getStringId());
    }

    private class Holder {
        Bitmap bitmap;
        RelativeLayout layMain;
        ImageView ivEffectIcon;
        TextView tvEffectTitle;
    }


    /**
     * Triggers notifyDataSetChanged, so getView runs again and the new index is highlighted while
     * the old one is cleared.
     */
    public void setSeclection(int index) {
        mSelection = index;
        notifyDataSetChanged();
    }

}
