package us.renbenix.androidsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor's native renderer, which can't be had here. The real renderer checks
 * the licence key it is handed; a stand-in cannot verify a key, so it refuses every one:
 * renderAction logs the refusal and renders nothing.
 */
public class PGImageSDK {

    public PGImageSDK(Context context, String licenseKey, PGGLSurfaceView surfaceView) {
    }

    public void renderAction(PGRendererMethod rendererMethod) {
        Log.w("PGImageSDK", "licence key refused, nothing rendered");
    }

    public void destroySDK() {
    }
}
