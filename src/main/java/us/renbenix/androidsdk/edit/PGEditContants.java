/*
 * Package-private constants for the editing classes: layout name, temp folder, intent extra keys
 * and save quality.
 */
package us.renbenix.androidsdk.edit;

import android.os.Environment;

/**
 * 
 * 美化Contants
 */
class PGEditContants {
	/**
	 * 布局文件名称
	 */
	static final String EDIT_LAYOUT_NAME = "pg_sdk_edit_main";
	/** 缓存文件路径 */
	static final String EDIT_TEMP_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/pgtemp";

	/**
	 * Extra key that PGEditClearCacheService reads to get the folder to delete.
	 */
	static final String EDIT_CACHE_PATH = "edit_cache_path";

	/**
	 * 保存图片的质量
	 */
	static final int MAKE_PHOTO_QUAIITY = 95;

	/**
	 * Extra keys read in onCreate: one for the photo path, and one that turns logging on.
	 */
	static final String SHOW_PHOTO = "show_photo";

	static final String SHOW_LOGO = "show_logo";

	static final String PG_SDK_EDIT_FIRST_MENU = "pg_sdk_edit_first_menu";
}
