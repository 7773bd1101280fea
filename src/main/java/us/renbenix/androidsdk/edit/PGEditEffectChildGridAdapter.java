/*
 * Shows a grid of PGEditManifestBean entries, each as an icon decoded from the bean's drawable id
 * with a title from its string id. getView inflates a row or reuses one, decodes the icon into the
 * row's holder, and sets the highlight from mSelected. bindData then pushes the holder's contents
 * into the views. setSelectEffect changes the highlighted index and redraws the grid through
 * notifyDataSetChanged.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import us.renbenix.androidsdk.R;
import us.renbenix.androidsdk.util.PGEditSDKApiHelper;

/**
 * 画质二级菜单 Adapter
 *
 */
public class PGEditEffectChildGridAdapter extends PGEditAdapterBase {

    /**
     * No position equals Integer.MAX_VALUE, so this default leaves every item unhighlighted.
     */
    private int mSelected = Integer.MAX_VALUE; //Integer.MAX_VALUE时不显示

    private Context mContext;

    public PGEditEffectChildGridAdapter(Context context, List list) {
        super(context, list);
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A row is inflated fresh when none is offered for reuse, or whenever AFTER_HONEYCOMB_MR2
        // is false. In that second case recycled rows are never used.
        if (convertView == null || !PGEditSDKApiHelper.AFTER_HONEYCOMB_MR2) {
            convertView = getLayoutInflater().inflate(PGEditTools.getLayout(mContext, PGResNameEnum.PGViewName.pg_sdk_edit_effect_child_grid_item.name()), null);
            holder = new Holder();
            holder.layMain = (RelativeLayout) convertView.findViewById(PGEditTools.getId(mContext, PGResNameEnum.PGViewName.pg_sdk_edit_effect_child_grid_main.name()));
            holder.ivEffectIcon = (ImageView) convertView.findViewById(R.id.pg_sdk_edit_iv_effect_icon);
            holder.tvEffectTitle = (TextView) convertView.findViewById(R.id.tv_effect_title);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every list element must be a PGEditManifestBean, or this cast throws.
        PGEditManifestBean beans = (PGEditManifestBean) getList().get(position);
        // The icon is decoded for the position the row now shows, whether the row is new or
        // reused. bindData only shows this stored bitmap.
        holder.bitmap= BitmapFactory.decodeResource(mContext.getResources(),beans.getDrawableId());
        // The selected state is set in both branches because a reused row may still carry the
        // highlight of the position it showed before.
        if (mSelected == position){
            holder.layMain.setSelected(true);
        }
        else{
            holder.layMain.setSelected(false);
        }

        bindData(holder, position);

        return convertView;
    }
    /**
     * Must run after getView has filled holder.bitmap, which is the only bitmap it shows.
     */
    private void bindData(Holder holder, int position) {
        PGEditManifestBean beans = (PGEditManifestBean) getList().get(position);
        holder.ivEffectIcon.setImageBitmap(holder.bitmap);
        holder.tvEffectTitle.setText(beans.getStringId());
    }

    /**
     * Any value that matches no position, such as Integer.MAX_VALUE, clears the highlight.
     */
    public void setSelectEffect(int index) {
        this.mSelected = index;
        notifyDataSetChanged();
    }

    public int getSelectEffectIndex() {
        return this.mSelected;
    }

    private class Holder {
        Bitmap bitmap;
        RelativeLayout layMain;
        ImageView ivEffectIcon;
        TextView tvEffectTitle;
    }
}
