/*
 * Displays an editable bitmap and applies rotations and flips to it in place. setBitmap stores the
 * source image. Each transform method builds a new bitmap from mBitmap through a Matrix, shows it,
 * and stores it back as mBitmap, so successive calls build on each other. Each transform also
 * records its degree argument. onTouch re-displays mBitmap when a touch is released.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import us.renbenix.androidsdk.util.PGSDKLog;

/**
 * 图片显示控件
 */
public class PGEditImageView extends ImageView implements View.OnTouchListener {

    /**
     * Must be set through setBitmap before any transform, since the transforms read its width and
     * height.
     */
    private Bitmap mBitmap = null;
    /**
     * Holds only the degree value from the most recent transform call; it is not a running total.
     */
    private int mCurrentImageDegree = 0;   //当前图片的旋转角度

    public PGEditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        this.setImageBitmap(mBitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void showBitmap() {
        return;
    }

    public void rotateImageLeft(int degree) {
        // The degree is stored before the bitmap is built, so it stays updated even if the copy
        // fails.
        mCurrentImageDegree = degree;
        Matrix matrixEft = new Matrix();
        matrixEft.setRotate(degree);
        Bitmap bitmap2 = null;
        try {
            // Passing true for filtering smooths the rotated pixels. With a 90 or 270 degree turn,
            // the new bitmap's width and height are swapped.
            bitmap2 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
                    matrixEft, true);
            this.setImageBitmap(bitmap2);
            mBitmap = bitmap2;
        } catch (OutOfMemoryError e) {
            PGSDKLog.e("bitmap2 is null");
        }
    }

    public void rotateImageRight(int degree) {
        mCurrentImageDegree = degree;
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        Bitmap bitmap2 = null;
        try {
            bitmap2 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
                    matrix, true);
            this.setImageBitmap(bitmap2);
            mBitmap = bitmap2;
        } catch (OutOfMemoryError e) {
            PGSDKLog.e("bitmap2 is null");
        }
    }

    public void rotateHorizontal(int degree) {
        mCurrentImageDegree = degree;
        Matrix matrix = new Matrix();
        // Scaling x by -1 mirrors the image left to right; the degree argument is stored but plays
        // no part in the matrix.
        matrix.postScale(-1, 1);
        Bitmap bitmap2 = null;
        try {
            bitmap2 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
                    matrix, true);

            this.setImageBitmap(bitmap2);
            mBitmap = bitmap2;

        } catch (OutOfMemoryError e) {
            PGSDKLog.e("bitmap2 is null");
        }
    }

    public void rotateVertical(int degree) {
        mCurrentImageDegree = degree;
        Matrix matrix = new Matrix();

        // Scaling y by -1 mirrors the image top to bottom.
        matrix.postScale(1, -1);
        Bitmap bitmap2 = null;
        try {
            bitmap2 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
                    matrix, true);
            this.setImageBitmap(bitmap2);
            mBitmap = bitmap2;
        } catch (OutOfMemoryError e) {
            PGSDKLog.e("bitmap2 is null");
        }
    }

    /**
     * 获取当前图片的旋转角度
     */
    public int getCurrentImageViewDegree() {
        return mCurrentImageDegree;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down and up actions are handled; any other action falls through to the false
        // return.
        switch (event.getAction()) {
            //ACTION_DOWN直接传递给父视图，ACTION_MOVE 或者ACTION_UP没有接收ACTION_DOWN是收不到的
            case MotionEvent.ACTION_DOWN:
                PGSDKLog.i("imageview onTouch Down");
                break;
            case MotionEvent.ACTION_UP:
                PGSDKLog.i("imageview onTouch Up");
                if (null != this.mBitmap) {
                    // Re-shows the stored bitmap when the finger lifts, restoring the current
                    // transformed image.
                    this.setImageBitmap(mBitmap);
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own handling still receives
        // it.
        return false;
    }
}
