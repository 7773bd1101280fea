/*
 * Records once, at class load, whether the running platform is newer than HONEYCOMB_MR2.
 */
package us.renbenix.androidsdk.util;

import android.os.Build;

/**
 * Which platform behaviours the running SDK level offers.
 */
public class PGEditSDKApiHelper {
    public static final boolean AFTER_HONEYCOMB_MR2 = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2;
}
