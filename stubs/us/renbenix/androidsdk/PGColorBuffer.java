package us.renbenix.androidsdk;

/**
 * Stand-in for the vendor's native renderer's result buffer: ARGB pixels with their size.
 */
public class PGColorBuffer {

    private final int[] mColorBuffer;
    private final int mImageWidth;
    private final int mImageHeight;

    public PGColorBuffer(int[] colorBuffer, int imageWidth, int imageHeight) {
        mColorBuffer = colorBuffer;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public int[] getColorBuffer() {
        return mColorBuffer;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }
}
