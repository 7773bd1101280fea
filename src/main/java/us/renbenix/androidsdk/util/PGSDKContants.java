/*
 * Holds a fixed VERSION and the mutable isShowLog flag that PGSDKLog reads.
 */
package us.renbenix.androidsdk.util;

public class PGSDKContants {
	public static final int VERSION = 1;
	public static boolean isShowLog = true ;
	
}
