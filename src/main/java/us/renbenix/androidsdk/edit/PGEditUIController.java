/*
 * Drives the widgets of a photo-edit screen. It fills the first-menu labels from manifest beans
 * and stores each bean in its view's tag, so initSecondMenuUI can later read the child list back
 * from a tapped view. It also sizes the preview, pushes bitmaps into the image views and toggles
 * the visibility, selection, enabled state and animation of views. Every setter skips null views
 * except initFirstMenuUI, initSecondMenuUI and the bitmap methods.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.androidsdk.util.PGSDKLog;

final class PGEditUIController {

    /**
     * Set to the list given to initFirstMenuUI; the field refers to the caller's list itself.
     */
    private List<PGEditManifestBean> mBeans;

    public PGEditUIController() {
    }

    /**
     * views[0] takes the effect bean and views[1] the crop bean, so at least two views are needed
     * when such beans appear. Null beans are skipped, a repeated bean overwrites the earlier label
     * and tag, and a view with no match keeps its visibility.
     */
    void initFirstMenuUI(Context context, List<PGEditManifestBean> beans, TextView... views) {
        mBeans = beans;
        for (PGEditManifestBean pmbFirst : beans) {
            if (pmbFirst != null) {
                if (pmbFirst.getEnumName() == PGEditManifestEnum.firstMenu.effect) {
                    views[0].setVisibility(View.VISIBLE);
                    views[0].setText(pmbFirst.getStringId());
                    views[0].setTag(pmbFirst);
                }
                if (pmbFirst.getEnumName() == PGEditManifestEnum.firstMenu.crop) {
                    views[1].setVisibility(View.VISIBLE);
                    views[1].setText(pmbFirst.getStringId());
                    views[1].setTag(pmbFirst);
                }
            }
        }
    }

    List<PGEditManifestBean> initSecondMenuUI(Context context, View firstView) {
        // A view never tagged by initFirstMenuUI yields null here, and getChildList then throws a
        // NullPointerException.
        PGEditManifestBean firstBean = (PGEditManifestBean) firstView.getTag();
        return firstBean.getChildList();
    }


    /**
     * Reserves 120dp of height and 10dp on each side. For 1080x1920 at density 3, height is
     * 1920-360=1560 and width is 1080-60=1020, so 1560 is returned.
     */
    int initPreviewImageData(DisplayMetrics dm) {
        int heightMax = dm.heightPixels - (Math.round(dm.density * 120.0F));
        int widthMax = dm.widthPixels - (Math.round(dm.density * 2 * 10.0F));
        PGSDKLog.i("initPreviewImageData,width: " + widthMax + ",height: " + heightMax);
        return Math.max(heightMax, widthMax);

    }


    void showEditPhoto(PGEditImageView eftImageView, PGEditImageView orgImageView, Bitmap effectBitmap,
                       Bitmap orgBitmap) {
        // orgImageView is only touched when orgBitmap is non-null, which lets showEffectEditPhoto
        // pass null for both.
        eftImageView.setBitmap(effectBitmap);
        if (orgBitmap != null)
            orgImageView.setBitmap(orgBitmap);
    }

    void showEffectEditPhoto(PGEditImageView eftImageView, Bitmap effectBitmap) {
        showEditPhoto(eftImageView, null, effectBitmap, null);
    }

    void setOrgPhoto(PGEditImageView orgImageView, Bitmap orgBitmap) {
        orgImageView.setImageBitmap(orgBitmap);
    }


    /**
     * 下一步的显示逻辑：
     */
    void setNextStepClickState(View view, boolean isClick) {
        // Selected and enabled always follow the same flag.
        if (view != null) {
            view.setSelected(isClick);
            view.setEnabled(isClick);
        }

    }

    /**
     * 上一步的显示逻辑：
     */
    void setLastStepClickState(View view, boolean isClick) {
        if (view != null) {
            view.setSelected(isClick);
            view.setEnabled(isClick);
        }
    }


    /**
     * listIds is read at the same index as the views, so it needs at least as many entries; each
     * entry is a string resource id.
     */
    void setAllTextViewTxt(ArrayList<TextView> viewArrayList, ArrayList<Integer> listIds) {
        if (viewArrayList != null) {
            for (int i = 0; i < viewArrayList.size(); i++) {
                viewArrayList.get(i).setText(listIds.get(i));
            }
        }
    }

    void setTextViewTxt(TextView textView, int textResourceId) {
        if (textView != null) {
            textView.setText(textResourceId);
        }
    }

    void showAllViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE frees the layout space, unlike the INVISIBLE used by hideViewsInvisble.
     */
    void hideAllViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.GONE);
        }
    }

    void hideViewsInvisble(View views) {
        if (views != null)
            views.setVisibility(View.INVISIBLE);
    }

    void setViewSelected(View view) {
        if (view != null) {
            view.setSelected(true);
            PGSDKLog.i("setViewSelected");
        }
    }

    /**
     * The array itself must be non-null; only its elements are null-checked.
     */
    void setViewsUnSelected(View[] views) {
        for (View view : views) {
            if (view != null)
                view.setSelected(false);
        }
    }

    void setTextViewTxt(TextView textView, String effectName) {
        if (textView != null) {
            textView.setText(effectName);
        }
    }

    public void startAnimation(View view, Animation al) {
        if (view != null && al != null) {
            // startNow makes the animation begin from the current time instead of its next frame.
            view.setAnimation(al);
            al.startNow();
        }
    }

}
