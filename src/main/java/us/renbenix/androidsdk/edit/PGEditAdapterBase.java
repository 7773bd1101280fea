/*
 * Base for list adapters over a caller's list, which is held by reference and not copied here.
 * Subclasses read entries through getList and inflate rows with getLayoutInflater, while count,
 * item and id follow list positions.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list; getItem gives the list's element.
 */
public abstract class PGEditAdapterBase extends BaseAdapter {

    protected Context mContext;
    private List<?> mList;

    public PGEditAdapterBase(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    protected List<?> getList() {
        return mList;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the adapter shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows whatever entry sits at that index.
        return position;
    }
}
