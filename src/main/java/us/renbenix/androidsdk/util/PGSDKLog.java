/*
 * Static wrappers over android.util.Log that write under the tag pg_sdk at each priority, doing
 * nothing while PGSDKContants.isShowLog is false.
 */
package us.renbenix.androidsdk.util;

import android.util.Log;

public class PGSDKLog {

	private static final String PG_SDK = "pg_sdk";

	static public void e(String msg) {
		// The flag is read on every call, so changing it at runtime takes effect immediately.
		if(PGSDKContants.isShowLog){
			Log.e(PG_SDK,msg);
		}
	}
	static public void i(String msg) {
		if(PGSDKContants.isShowLog){
			Log.i(PG_SDK,msg);
		}
	}
	static public void w(String msg) {
		if(PGSDKContants.isShowLog){
			Log.w(PG_SDK,msg);
		}
	}
	static public void d(String msg) {
		if(PGSDKContants.isShowLog){
			Log.d(PG_SDK,msg);
		}
	}
	static public void v(String msg) {
		if(PGSDKContants.isShowLog){
			Log.v(PG_SDK,msg);
		}
	}
}
