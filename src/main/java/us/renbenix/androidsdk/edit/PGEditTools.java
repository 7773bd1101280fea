/*
 * Static helpers for the editor. They resolve layout, id, string and drawable names to resource
 * ids in the app's own package, decode a photo down to a preview size, write a bitmap as a JPEG,
 * read a bitmap's pixels and delete a file tree. getBitmap and bitmapChangeJPGFile report failure
 * by returning null or false.
 */
package us.renbenix.androidsdk.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import us.renbenix.androidsdk.util.PGSDKLog;

/**
 * Resource lookups by name, and the bitmap and file helpers of the editor.
 */
final class PGEditTools {

    private PGEditTools() {
    }

    static int getLayout(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    static int getString(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    static int getDrawable(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    private static int getResourceId(Context context, String name, String type) {
        // getIdentifier gives 0 when the package has no resource of that name and type, so callers
        // must treat 0 as missing.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Decodes the photo no larger than maxSide on its long side; null when it can't be read.
     */
    static Bitmap getBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, and a missing or undecodable file leaves the size
        // non-positive, which is how null is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The largest power of two that keeps the long side at least maxSide, then an exact scale.
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // For a 4000-pixel long side and maxSide 960, 4000/2 = 2000 and 4000/4 = 1000 both reach
        // 960 but 4000/8 = 500 does not. inSampleSize therefore stops at 4, and the decode is
        // about 1000 pixels long. A photo already under maxSide keeps 1.
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The size is read again from the decoded bitmap. With the 1000-pixel decode above, scale
        // is 0.96 and the long side becomes 960. A bitmap at or under maxSide is returned as it is
        // and is never enlarged.
        longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Writes the bitmap as a JPEG, making its folders; false when it can't.
     */
    static boolean bitmapChangeJPGFile(Bitmap bitmap, String path) {
        File file = new File(path);
        File folder = file.getParentFile();
        // An existing folder passes. A parent that exists as a plain file fails mkdirs, so false
        // is returned before any stream opens.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            PGSDKLog.e("can't make folder " + folder);
            return false;
        }
        // try-with-resources closes the stream even when compress returns false, and that false is
        // passed back.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, PGEditContants.MAKE_PHOTO_QUAIITY, out);
        } catch (IOException e) {
            PGSDKLog.e("can't write " + path + ": " + e);
            return false;
        }
    }

    static String getUUID() {
        return UUID.randomUUID().toString();
    }

    static int[] getARGB(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        return argb;
    }

    /**
     * Deletes the file, or the folder and all in it.
     */
    static void deleteFileAndFolder(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion.
        // Children go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
