package us.renbenix.androidsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the vendor's native renderer's render method. It keeps the images set into its
 * slots, applies adjustImage's rotation and mirrors, and records the effect of setEffect; make()
 * gives the result, slot 0 as adjusted, that getMakedImage2Buffer and getMakedImage2JpegFile hand
 * out. It draws no effects.
 */
public abstract class PGRendererMethod {

    public enum EM_MAKE_TYPE {
        RENDER_NORMAL
    }

    private final Bitmap[] mSlots = new Bitmap[16];
    private EM_MAKE_TYPE mMakeType;
    private String mEffect;
    private Bitmap mMaked;

    /** Called by the renderer to run this method's actions. */
    public abstract void rendererAction();

    public void renderType(EM_MAKE_TYPE makeType) {
        mMakeType = makeType;
    }

    public boolean setImageFromARGB(int slot, int[] argb, int width, int height) {
        if (argb == null || width <= 0 || height <= 0 || argb.length < width * height) {
            return false;
        }
        mSlots[slot] = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        return true;
    }

    public boolean setImageFromPath(int slot, String path) {
        mSlots[slot] = BitmapFactory.decodeFile(path);
        return mSlots[slot] != null;
    }

    public boolean setEffect(String effect) {
        mEffect = effect;
        return effect != null;
    }

    public boolean adjustImage(int slot, boolean crop, int rotate, RectF cropRect, boolean mirrorX,
                               boolean mirrorY, int outputSize) {
        Bitmap image = mSlots[slot];
        if (image == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        matrix.postScale(mirrorX ? -1 : 1, mirrorY ? -1 : 1);
        mSlots[slot] = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        return true;
    }

    public boolean make() {
        mMaked = mSlots[0];
        return mMaked != null;
    }

    public PGColorBuffer getMakedImage2Buffer() {
        if (mMaked == null) {
            return null;
        }
        int width = mMaked.getWidth();
        int height = mMaked.getHeight();
        int[] argb = new int[width * height];
        mMaked.getPixels(argb, 0, width, 0, 0, width, height);
        return new PGColorBuffer(argb, width, height);
    }

    public boolean getMakedImage2JpegFile(String path, int quality) {
        if (mMaked == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return mMaked.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
