/*
 * Deletes a cache folder, named by an intent extra, on the IntentService worker thread. The path
 * must first resolve inside the edit temp folder.
 */
package us.renbenix.androidsdk.edit;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

/**
 * 清除编辑时所用到的缓存文件夹
 */
public class PGEditClearCacheService extends IntentService {

	/**
	 * The constructor that Android creates the service with.
	 */
	public PGEditClearCacheService() {
		// Android creates the service through this no-argument constructor; the name labels its
		// worker thread.
		this("PGEditClearCacheService");
	}

	/**
	 * 实例化服务
	 * @param name 实例名称
	 */
	public PGEditClearCacheService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String tempFolderPath = intent.getStringExtra(PGEditContants.EDIT_CACHE_PATH);
		// A missing path, or one outside the temp folder, is ignored and nothing is deleted.
		if (!isInsideCacheFolder(tempFolderPath)) {
			return;
		}
		PGEditTools.deleteFileAndFolder(tempFolderPath);
	}

	private static boolean isInsideCacheFolder(String path) {
		if (path == null) {
			return false;
		}
		try {
			// Canonical paths resolve ".." and links before comparing. Adding the separator keeps
			// a path such as /x/pgtemp2 from matching /x/pgtemp. The temp folder itself is
			// accepted. An IOException rejects the path.
			String base = new File(PGEditContants.EDIT_TEMP_PATH).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
