/*
 * Helpers the editor tests share. startEditor launches a plain host Activity, lets
 * PGEditController.startPGEdit send its intent, and builds PGEditActivityMain from the intent
 * Robolectric recorded. openEditor adds a generated photo and then waits. The photo is loaded on a
 * worker thread, so waitFor polls a condition while idling the main looper between checks, and
 * waitForPhoto applies it to the image view's bitmap. field reads private editor state by
 * reflection.
 */
package us.renbenix.androidsdk.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the editor as a host app does, and waits for the photo that its worker thread loads.
 */
public final class PGEditTestSupport {

    private PGEditTestSupport() {
    }

    /**
     * A JPEG of the given size, left half red and right half blue, with a green block in its
     * top left corner, a quarter of each side long, so that every turn and flip tells apart.
     */
    public static String writePhoto(File folder, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Blue covers x from width/2 upward, so with an odd width the middle column is blue.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // The green block covers x < width/4 and y < height/4, for example 20x15 px on an 80x60
        // photo.
        for (int x = 0; x < width / 4; x++) {
            for (int y = 0; y < height / 4; y++) {
                bitmap.setPixel(x, y, Color.GREEN);
            }
        }
        // The name is always photo.jpg, so a second call in the same folder overwrites the first.
        File file = new File(folder, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, so pixels next to the colour borders are not exact
            // colours.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /** Starts the editor through startPGEdit from a host activity and runs it. */
    public static ActivityController<PGEditActivityMain> startEditor(String photoPath) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch activities the host starts; it records their intents.
        // getNextStartedActivity returns that intent, so the editor is built with the same extras.
        PGEditController.startPGEdit(host, photoPath);
        // setup() takes the editor through create, start, postCreate and resume and makes it
        // visible.
        return Robolectric.buildActivity(PGEditActivityMain.class,
                shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Opens the editor on an 80x60 photo written into the folder and waits for it to load. */
    public static ActivityController<PGEditActivityMain> openEditor(File folder) throws Exception {
        ActivityController<PGEditActivityMain> editor = startEditor(writePhoto(folder, 80, 60));
        waitForPhoto(editor.get());
        return editor;
    }

    /** Runs the main looper until the shown photo is set, or for at most five seconds. */
    public static void waitForPhoto(PGEditActivityMain activity) throws InterruptedException {
        PGEditImageView view = activity.findViewById(us.renbenix.androidsdk.R.id.pg_sdk_edit_imageview_eft);
        waitFor(() -> view.getBitmap() != null);
    }

    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The loop ends when done is true or five seconds have passed. On timeout it returns
        // without error, so a caller that needs the condition must check it again.
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Sleeping gives the worker thread time; idle then runs the tasks queued on the main
            // looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the tasks already queued on the main looper once, without waiting for background
     * threads.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A private field of the editor, read as the renderer's own callers see it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own runtime class. A field declared in a
        // superclass therefore throws NoSuchFieldException, and a wrong T fails only where the
        // caller uses the value.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
