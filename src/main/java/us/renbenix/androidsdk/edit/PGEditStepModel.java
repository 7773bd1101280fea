/*
 * Keeps an undo/redo history of edit steps as a list of beans. Each bean names the saved display
 * JPEG, the previous display JPEG, the big photo to render and the first step's thumbnail. A save
 * writes the shown bitmap to a uniquely named JPEG under a per-session folder, drops any steps
 * after the current position, appends the new bean and moves the position to the end. init must
 * run first to pick the folder, and getLastStep and getNextStep move a shared position that
 * hasLastStep and hasNextStep check.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.util.LinkedList;

import us.renbenix.androidsdk.util.PGSDKLog;

/**
 * mNowPosition indexes mBeanList and starts at 0, which is also where saveStepForFirst leaves it
 * on a fresh model.
 */
public class PGEditStepModel {
    /**
     * 需要清除的路径
     */
    private String mSaveFilePath;
    /**
     * 保留当前步骤的bitmap
     */
    private Bitmap mNowShowBitmap;
    /**
     * 保留源图的bitmap
     */
    private Bitmap mOrgBitmap;
    /**
     * 当前步骤
     */
    private int mNowPosition;
    /**
     * 保存每个步骤的bean
     */
    LinkedList<PGEditStepBean> mBeanList = new LinkedList<PGEditStepBean>();

    /**
     * @return true:存在上一步
     */
    public boolean hasLastStep() {
        return mNowPosition != 0;
    }

    /**
     * @return true:存在下一步
     */
    public boolean hasNextStep() {
        // An empty list has no next step; without this check size() - 1 would be -1, and position
        // 0 would then report one.
        if (mBeanList.size() == 0) {
            return false;
        }
        // At the last index there is nothing to redo; with 3 steps and position 1 this returns
        // true.
        return mNowPosition != mBeanList.size() - 1;
    }

    /**
     * 保存完成一次操作后需要把当前步骤移动到最后进行存储
     */
    void moveToLast() {
        mNowPosition = mBeanList.size() - 1;
    }

    /**
     * 做好图后需要支持步骤的保存
     *
     * @param bitmap   显示的bitmap
     * @param bigPhoto 需要渲染的PATH
     * @return 保存状态
     */
    private boolean saveStep(Bitmap bitmap, String bigPhoto, boolean isFirst) {
        // Both arguments are required. A null throws before any file is written, while a failed
        // JPEG write returns false and leaves the list unchanged.
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap is null");
        } else if (bigPhoto == null) {
            throw new IllegalArgumentException("bigPhoto is null");
        } else {
            String nowShowPhoto = getStepJPGPhotoName();
            boolean result = PGEditTools.bitmapChangeJPGFile(bitmap, nowShowPhoto);
            PGSDKLog.i("PGEditTools.bitmapChangeJPGFile result is " + result);
            if (result) {
                PGEditStepBean pgeBean = new PGEditStepBean();
                pgeBean.setBigPhoto(bigPhoto);
                // The first step uses its own JPEG as the original, current and previous display,
                // and keeps its bitmap as the source image.
                if (isFirst) {
                    pgeBean.setOriginalThumbPhoto(nowShowPhoto);//原始小图
                    pgeBean.setNowShowPhoto(nowShowPhoto);//第一张显示图
                    pgeBean.setLastShowPhoto(nowShowPhoto);//第一张显示图
                    mOrgBitmap = bitmap;
                } else {
                    // A non-first step requires the first step at index 0. On an empty list,
                    // get below throws IndexOutOfBoundsException.
                    pgeBean.setOriginalThumbPhoto(mBeanList.get(0).getOriginalThumbPhoto());
                    pgeBean.setNowShowPhoto(nowShowPhoto);
                    // The previous display is the one at the current position, which after an undo
                    // may come before the last step.
                    PGEditStepBean pgeBeanLast = mBeanList.get(mNowPosition);
                    pgeBean.setLastShowPhoto(pgeBeanLast.getNowShowPhoto());
                }
                // 删除当前步骤之后的所有步骤
                int removeCount = mBeanList.size() - 1 - mNowPosition;
                // Trims the redo history: with 4 steps at position 1, removeCount is 2, leaving 2
                // steps. The new bean then makes 3, and moveToLast sets the position to 2.
                for (int i = 0; i < removeCount; i++) {
                    mBeanList.removeLast();
                    PGSDKLog.i("saveStep removeLast,nowPosition is " + mNowPosition);
                }
                mBeanList.add(pgeBean);
                mNowShowBitmap = bitmap;
                // A first save keeps the current position, so on a fresh model it stays 0, which
                // is already the last index.
                if (!isFirst) {
                    moveToLast();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean saveStep(Bitmap bitmap, String bigPhoto) {
        return saveStep(bitmap, bigPhoto, false);
    }

    public boolean saveStepForFirst(Bitmap bitmap, String bigPhoto) {
        return saveStep(bitmap, bigPhoto, true);
    }

    /**
     * 获取上一步状态
     * @return 上一步bean
     */
    public synchronized PGEditStepBean getLastStep() {
        // Does no bounds check; callers need hasLastStep first, because at position 0 the position
        // becomes -1 and get throws.
        mNowPosition--;
        return mBeanList.get(mNowPosition);
    }

    /**
     * 获取下一步状态
     * @return 下一步bean
     */
    public synchronized PGEditStepBean getNextStep() {
        // Likewise needs hasNextStep first, because get throws past the last index.
        mNowPosition++;
        return mBeanList.get(mNowPosition);
    }

    /**
     * 获取当前步骤状态
     * @return 当前这一步状态
     */
    public synchronized PGEditStepBean getNowStep() {
        return mBeanList.get(mNowPosition);
    }

    /**
     * 初始化步骤缓存目录
     */
    public void init() {
        // Each call picks a new folder under EDIT_TEMP_PATH, named by the current time in
        // milliseconds. It must run before any save, since every step path is built from this
        // folder.
        String folderName = String.valueOf(System.currentTimeMillis());
        mSaveFilePath = PGEditContants.EDIT_TEMP_PATH + File.separator + folderName;
    }

    /**
     * 清理步骤所产生的所有无用图片
     * @param context 上下文引用
     */
    public void clearStepCache(Context context) {
        // Deletion runs in PGEditClearCacheService, which receives the session folder under the
        // EDIT_CACHE_PATH extra.
        Intent intent = new Intent(context, PGEditClearCacheService.class);
        intent.putExtra(PGEditContants.EDIT_CACHE_PATH, mSaveFilePath);
        context.startService(intent);
    }

    /**
     * 通用生成步骤图片的目录与文件名称的私有方法
     * @param suffix 文件后缀.jpg
     * @return 文件目录
     */
    private String getStepPhotoName(String suffix) {
        // A fresh PGEditTools.getUUID() value names each file inside the session folder, with the
        // suffix appended.
        return mSaveFilePath + File.separator + PGEditTools.getUUID() + suffix;
    }

    /**
     * 需要保存的图片目录
     * @return 图片目录
     */
    public String getStepJPGPhotoName() {
        return getStepPhotoName(".jpg");
    }

    /**
     * 步骤Bean类
     */
    public static class PGEditStepBean {
        /**保存当前显示的图片*/
        private String nowShowPhoto;
        /**保存前一步显示的图片*/
        private String lastShowPhoto;
        /**保存,渲染修改的图片*/
        private String bigPhoto;
        /**保存原始的小图*/
        private String originalThumbPhoto;

        public String getNowShowPhoto() {
            return nowShowPhoto;
        }

        public void setNowShowPhoto(String nowShowPhoto) {
            this.nowShowPhoto = nowShowPhoto;
        }

        public String getLastShowPhoto() {
            return lastShowPhoto;
        }

        public void setLastShowPhoto(String lastShowPhoto) {
            this.lastShowPhoto = lastShowPhoto;
        }

        public String getBigPhoto() {
            return bigPhoto;
        }

        public void setBigPhoto(String bigPhoto) {
            this.bigPhoto = bigPhoto;
        }

        public String getOriginalThumbPhoto() {
            return originalThumbPhoto;
        }

        public void setOriginalThumbPhoto(String originalThumbPhoto) {
            this.originalThumbPhoto = originalThumbPhoto;
        }


    }

    /**
     * The bitmap from saveStepForFirst; later saves do not change it.
     */
    public Bitmap getmOrgBitmap() {
        return mOrgBitmap;
    }

    public Bitmap getmNowShowBitmap() {
        return mNowShowBitmap;
    }

    public void setmNowShowBitmap(Bitmap mNowShowBitmap) {
        this.mNowShowBitmap = mNowShowBitmap;
    }
}
