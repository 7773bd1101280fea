package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.util.PGSDKLog;

/**
 * Renders one pending action on each rendererAction call. If both big-image paths are set, it runs
 * in make mode: it renders from the file, writes a JPEG and reports makeFinish. Otherwise it runs
 * in change mode: it renders mBitmap and reports changeFinish.
 */
public class PGEditRendererMethod extends PGRendererMethod {
    /**当前需要的action*/
    private int mNowAction;
    private Context mContext;
    /**特效ACTION*/
    private static final int EFFECT_ACTION = 1;
    /**旋转ACTION*/
    private static final int ROTATE_ACTION = 2;
    /**镜像ACTION*/
    private static final int MIRROR_ACTION = 3;
    /**裁切ACTION*/
    private static final int CROP_ACTION = 4;
    /**旋转默认值  0度*/
    private static final int ROTATE_DEFAULT = 0;
    /**裁切默认值*/
    private static final int DST_MAX_DEFAULT = 0;
    /**
     * 镜像传入值
     */
    private static final int MIRROR_DEFAULT = 0;
    private static final int MIRROR_X = 1;
    private static final int MIRROR_Y = 2;
    /**用于保存照片的特效PATH*/
    private String msaveEffectBigPathString;
    /**需要渲染的BigPATH*/
    private String mBigPathString;
    private PGEditRendererActionListener mPGEditRendererAction;
    /**
     * 旋转角度
     */
    private int mRotate;
    /**
     * 渲染当前镜像
     */
    private int mMirror;
    /**
     * 需要变化照片Bitmap
     */
    private Bitmap mBitmap;
    /**
     * 渲染当前的特效CLASS
     */
    private String mEffect;

    /**渲染回调接口*/
    public interface PGEditRendererActionListener {
        /**
         * 制作照片完成，即便不成功也要回调
         * @param bitmap 完成后返回的Bitmap
         * @param rotateOrFlipPhotoPathString 修改等待缓存的大图PATH
         */
        void makeFinish(Bitmap bitmap, String rotateOrFlipPhotoPathString);

        /**
         * 照片变更完成，即便不成功也要回调此事件，参数1为必传，参数二为可传可不传(裁切镜像旋转特效的时候的参数2)
         * @param bitmap
         * @param otherBitmap 完成后返回的Bitmap
         */
        void changeFinish(Bitmap bitmap, Bitmap otherBitmap);
    }

    /**
     * 渲染SDK初始化
     *
     * @param bitmap 需要渲染的mBitmap(sdk范围内渲染)
     * @param pgERAL 回调参数
     */
    public PGEditRendererMethod(Context context, Bitmap bitmap, PGEditRendererActionListener pgERAL) {
        mBitmap = bitmap;
        mPGEditRendererAction = pgERAL;
        mContext = context;
    }

    /**
     * 制作照片先添加bigPath与特效生成大图PATH
     *
     * @param bigPath           bigPath
     * @param saveEffectBigPath 特效大图PATH
     */
    private void addBigPathAndEffectBigPath(String bigPath, String saveEffectBigPath) {
        mBigPathString = bigPath;
        msaveEffectBigPathString = saveEffectBigPath;
    }

    /**
     * Only addBigPathAndEffectBigPath sets these paths, and nothing here clears them. After any
     * makePhotoFor* call, every later rendererAction therefore runs in make mode, even after
     * changePhotoForEffect.
     */
    private boolean isMakePhoto() {
        return mBigPathString != null && msaveEffectBigPathString != null;
    }

    @Override
    public void rendererAction() {
        if (isMakePhoto()) {
            makePhotoWithAction();
            getMakedImage2JpegFile(msaveEffectBigPathString, PGEditContants.MAKE_PHOTO_QUAIITY);
            // Called whether or not rendering succeeded, because makeOrChangePhoto only logs
            // failures. The bitmap passed is the constructor's input, and the rendered result is
            // only at msaveEffectBigPathString.
            mPGEditRendererAction.makeFinish(mBitmap, msaveEffectBigPathString);
        } else {
            changePhotoWithAction();
            // A null buffer is reported as changeFinish(null, null), so the listener must accept a
            // null bitmap. The second argument is always null in this path.
            PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
            if (pgColorBuffer != null) {
                // Wraps the rendered int color buffer as an ARGB_8888 bitmap of the reported width
                // and height.
                Bitmap bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
                mPGEditRendererAction.changeFinish(bitmap, null);
            } else {
                PGSDKLog.i("PGColorBuffer is null");
                mPGEditRendererAction.changeFinish(null, null);
            }
        }
    }

    /**
     * mBitmap渲染特效
     *
     * @param effect 特效CLASS
     */
    public void changePhotoForEffect(String effect) {
        mEffect = effect;
        mNowAction = EFFECT_ACTION;
    }

    /**
     * 特效制作
     *
     * @param bigPath           bigPath
     * @param saveEffectBigPath 保存特效图路径
     * @param effect            特效class
     */
    public void makePhotoForEffect(String bigPath, String saveEffectBigPath, String effect) {
        addBigPathAndEffectBigPath(bigPath, saveEffectBigPath);
        mEffect = effect;
        mNowAction = EFFECT_ACTION;
    }

    /**
     * 镜像 X轴
     *
     * @param bigPath           bigPath
     * @param saveEffectBigPath 保存特效图路径
     */
    public void makePhotoForMirrorX(String bigPath, String saveEffectBigPath) {
        // mMirror must be set here, because makePhotoForMirror only stores the paths and the
        // action.
        mMirror = MIRROR_X;
        makePhotoForMirror(bigPath, saveEffectBigPath);
    }

    /**
     * 镜像 Y轴
     *
     * @param bigPath           bigPath
     * @param saveEffectBigPath 保存特效图路径
     */
    public void makePhotoForMirrorY(String bigPath, String saveEffectBigPath) {
        mMirror = MIRROR_Y;
        makePhotoForMirror(bigPath, saveEffectBigPath);
    }

    /**
     * 旋转
     *
     * @param bigPath           bigPath
     * @param saveEffectBigPath 保存特效图路径
     * @param rotate            旋转角度
     */
    public void makePhotoForRotate(String bigPath, String saveEffectBigPath, int rotate) {
        addBigPathAndEffectBigPath(bigPath, saveEffectBigPath);
        mRotate = rotate;
        mNowAction = ROTATE_ACTION;
    }

    /**
     * 镜像制作
     *
     * @param bigPath           bigPath
     * @param saveEffectBigPath 保存特效图路径
     */
    private void makePhotoForMirror(String bigPath, String saveEffectBigPath) {
        addBigPathAndEffectBigPath(bigPath, saveEffectBigPath);
        mNowAction = MIRROR_ACTION;
    }

    /**
     * 制作照片
     */
    private void makePhotoWithAction() {
        // Any action other than effect, mirror or rotate (including the initial 0) loads and
        // renders nothing before the JPEG write. A mirror and a rotate asked for on the same
        // method are made together: the rotation first, then the mirror.
        switch (mNowAction) {
            case EFFECT_ACTION:
                makePhoto(mBigPathString, mEffect, ROTATE_DEFAULT, MIRROR_DEFAULT);
                break;
            case MIRROR_ACTION:
            case ROTATE_ACTION:
                makePhoto(mBigPathString, null, mRotate, mMirror);
                break;
            default:
                break;
        }
    }

    /**
     * 变换照片
     */
    private void changePhotoWithAction() {
        // Change mode applies effects only. Mirror and rotate are requested through makePhotoFor*,
        // which sets the paths and so always selects make mode.
        switch (mNowAction) {
            case EFFECT_ACTION:
                changePhoto(mBitmap, mEffect);
                break;
            default:
                break;
        }
    }

    /**
     * 制作照片
     *
     * @param path   mBitmap需要渲染的PATH
     * @param effect 渲染特效
     * @param rotate 旋转角度
     */
    private void makePhoto(String path, String effect, int rotate, int mirror) {
        PGSDKLog.i("makePhoto");
        makeOrChangePhoto(null, path, effect, rotate, mirror);

    }

    /**
     * 变换照片mBitmap
     * @param bitmap 需要渲染的mBitmap
     * @param effect 特效
     */
    private void changePhoto(Bitmap bitmap, String effect) {
        PGSDKLog.i("changePhoto");
        makeOrChangePhoto(bitmap, null, effect, ROTATE_DEFAULT, MIRROR_DEFAULT);
    }

    /**
     * 渲染制作，此为私有公用方法
     * @param bitmap 变换照片mBitmap
     * @param path makePhoto制作照片
     * @param effect 特效
     * @param rotate 旋转角度
     */
    private void makeOrChangePhoto(Bitmap bitmap, String path, String effect, int rotate, int mirror) {
        // Order matters: render type, then the source image into slot 0, then the adaptation
        // (which may load a texture into slot 8), then the effect or adjustment, and finally make.
        // Any failing step logs and returns before make.
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        // The bitmap takes precedence over the path. With both null, no source image is set in
        // this call.
        if (bitmap != null) {
            if (!setImageFromARGB(0, PGEditTools.getARGB(bitmap), bitmap.getWidth(), bitmap.getHeight())) {
                PGSDKLog.i("setImageFromARGB is fail");
                return;
            }
        } else if (path != null) {
            if (!setImageFromPath(0, path)) {
                PGSDKLog.i("setImageFromPath is fail");
                return;
            }
        }
        adaptationForSDK(effect);
        if (effect != null) {
            if (!setEffect(effect)) {
                PGSDKLog.i("setEffect is fail");
                return;
            }
        } else {
            // A non-null effect skips the adjustment. Otherwise one call turns the image by rotate
            // and then mirrors it as mirror asks.
            if (rotate != ROTATE_DEFAULT || mirror != MIRROR_DEFAULT) {
                if (!adjustImage(0, false, rotate, null, mirror == MIRROR_X, mirror == MIRROR_Y, 0)) {
                    PGSDKLog.i("adjustImage is fail");
                    return;
                }
            }
        }
        if (!make()) {
            PGSDKLog.i("make is fail");
            return;
        }
    }

    /**
     * SDK需要对渲染做的一些适配方法
     *
     * @param effect PGRendererMethod.effect
     */
    void adaptationForSDK(String effect) {
        // The old-photo effect needs an extra texture in slot 8 before setEffect. A load or set
        // failure is only logged, and rendering continues.
        if ("Effect=C360_Old_BackTo1839".equals(effect)) {//老照片特效，需要先注入一张载图
            try (InputStream is = mContext.getAssets().open("load_texture.png")) {
                Bitmap tempBitmap = BitmapFactory.decodeStream(is);
                int width = tempBitmap.getWidth();
                int height = tempBitmap.getHeight();
                int[] argb = PGEditTools.getARGB(tempBitmap);
                // Recycled once its pixels have been read into argb; only the array is used
                // afterwards.
                tempBitmap.recycle();
                if (!setImageFromARGB(8, argb, width, height)) {
                    PGSDKLog.i("BackTo1839 is fail");
                }
            } catch (IOException e) {
                e.printStackTrace();
                PGSDKLog.i("BackTo1839 is IOException");
            }
        }
    }
}
