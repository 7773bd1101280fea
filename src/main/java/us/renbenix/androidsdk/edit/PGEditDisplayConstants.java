/*
 * Keeps one shared set of screen measurements and turns them into pixel sizes for the edit grids
 * and camera controls. The first getInstance call builds the single instance from that call's
 * context. Its constructor stores the resources and records the display size with the longer side
 * as width and the shorter as height. The size and spacing methods combine those two values with
 * dimension resources. The update methods rewrite a view's RelativeLayout parameters from the same
 * resources.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import us.renbenix.androidsdk.R;

/**
 * 根据分辨率等API，修改各元素位置的控制类
 *
 */

public class PGEditDisplayConstants {

    public static String TAG = PGEditDisplayConstants.class.getSimpleName();

    /**
     * 长度
     */
    private int mDisplayWidth;

    /**
     * 高度
     */
    private int mDisplayHeight;


    /**
     * Created lazily by getInstance; every caller after the first gets this same object.
     */
    private static PGEditDisplayConstants instance;

    /**
     * Taken from the context given to the first getInstance call and reused by every later size
     * lookup.
     */
    private Resources mResources = null;

    /**
     * 私有construct，单例模式
     *
     * @param context
     */
    private PGEditDisplayConstants(Context context) {
        mResources = context.getResources();
        init();
    }

    /**
     * 初始化宽与高，即能处理机器旋转的情况
     */
    private void init() {
        // Read once at construction, so later rotations do not change the stored values.
        DisplayMetrics metrics = mResources.getDisplayMetrics();
        int tmpWidth = metrics.widthPixels;
        int tmpHeight = metrics.heightPixels;

        // The larger side always becomes the width. For example, a portrait 1080x1920 screen and a
        // landscape 1920x1080 screen both store width 1920 and height 1080.
        mDisplayWidth = tmpWidth > tmpHeight ? tmpWidth : tmpHeight;

        mDisplayHeight = tmpWidth < tmpHeight ? tmpWidth : tmpHeight;
    }

    /**
     * 获取控制实例
     *
     * @param context
     * @return
     */
    public static PGEditDisplayConstants getInstance(Context context) {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the inner check stops two racing threads from both constructing it. The
        // context of any call after the first is ignored.
        if (instance == null) {
            synchronized (PGEditDisplayConstants.class) {
                if (instance == null) {
                    instance = new PGEditDisplayConstants(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取设备的宽，已经自动处理了设备旋转
     *
     * @return
     */
    public int getDisplayWidth() {
        return mDisplayWidth;
    }

    /**
     * 获取设备的高，已经自动处理了设备旋转
     *
     * @return
     */
    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    /**
     * 获取icon正方形的边长
     *
     * @return
     */
    public int getGridViewCloudWidth() {
        int leftSpace = mResources.getDimensionPixelSize(R.dimen.camera_boom_width);
        int rifhtSpace = mResources.getDimensionPixelSize(R.dimen.common_title_width);
        int space = mResources.getDimensionPixelSize(R.dimen.scene_grid_cloum_space);
        // Fits a grid of 3 rows and 4 columns: 4 gaps across the height, and 5 gaps across the
        // width left between the two side bars. Example with space 10, sides 100 and 80 on
        // 1920x1080: h = (1080-40)/3 = 346 and w = (1920-180-50)/4 = 422. The smaller, 346, keeps
        // the square icon within both limits.
        int h = (getDisplayHeight() - 4 * space) / 3;
        int w = (getDisplayWidth() - leftSpace - rifhtSpace - 5 * space) / 4;

        return h < w ? h : w;
    }

    /**
     * 获取场景模板页面方形icon的边长
     *
     * @return
     */
    public int getSceneTemplateIconSize() {
        int leftSpace = mResources.getDimensionPixelSize(R.dimen.camera_boom_width);
        int rifhtSpace = mResources.getDimensionPixelSize(R.dimen.common_title_width);
        int space = mResources.getDimensionPixelSize(R.dimen.scene_grid_cloum_space);
        // Same approach for a 2-row, 3-column grid, with 3 gaps vertically and 4 horizontally.
        int h = (getDisplayHeight() - 3 * space) / 2;
        int w = (getDisplayWidth() - leftSpace - rifhtSpace - 4 * space) / 3;

        return h < w ? h : w;
    }

    /**
     * 修改拍摄页快门按钮区域的大小
     *
     * @param v
     */
    public void updateShutterButtonPanl(View v) {
        // The cast requires the view to sit in a RelativeLayout; any other parameter type throws
        // ClassCastException.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) v.getLayoutParams();
        para.width = mResources.getDimensionPixelSize(R.dimen.shutter_btn_size) + mResources.getDimensionPixelSize(R.dimen.shutter_btn_panding);
        v.setLayoutParams(para);
    }

    /**
     * 修改场景模板页面，页面indicate的位置，与左右手无关，只能用在模板页面，其他页面勿用
     *
     * @param v
     */
    public void updateScenePageIndicate(View v) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // Bottom margin is the shutter button size plus its padding, minus camera_boom_width. The
        // result can be negative if the bar is wider than the button area.
        int margin = mResources.getDimensionPixelSize(R.dimen.shutter_btn_size) + mResources.getDimensionPixelSize(R.dimen.shutter_btn_panding) - mResources.getDimensionPixelSize(R.dimen.camera_boom_width);
        para.setMargins(0, 0, 0, margin);
        v.setLayoutParams(para);
    }

    /**
     * 根据不同的场景，返回不同的spacing，自动计算
     *
     * @param isTemplate
     * @return
     */
    public int getGridViewSpacing(boolean isTemplate) {
        int leftSpace = mResources.getDimensionPixelSize(R.dimen.camera_boom_width);
        int rifhtSpace = mResources.getDimensionPixelSize(R.dimen.common_title_width);

        int cloudWidth = getGridViewCloudWidth();
        int rows = 4;
        int cloums = 5;

        // The template grid takes its icon size from getSceneTemplateIconSize and uses 3 and 4 as
        // the counts; otherwise it uses getGridViewCloudWidth with 4 and 5.
        if (isTemplate) {
            cloudWidth = getSceneTemplateIconSize();
            rows = 3;
            cloums = 4;
        }
        // Spacing is the room left after the icons, divided by the gap count, using integer
        // division. The smaller of the vertical and horizontal results is returned so that both
        // directions fit.
        int heightSpace = (mDisplayHeight - cloudWidth * (rows - 1)) / (cloums - 1);
        int widthSpace = (mDisplayWidth - leftSpace - rifhtSpace - rows * cloudWidth) / cloums;

        return heightSpace < widthSpace ? heightSpace : widthSpace;
    }
}
