package us.renbenix.androidsdk;

/**
 * Stand-in for the vendor's native renderer's surface; the editor only hands it on, as null.
 */
public class PGGLSurfaceView {
}
