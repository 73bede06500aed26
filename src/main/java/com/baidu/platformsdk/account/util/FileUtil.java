/*
 * Deletes a download file by path and treats a file that is already absent as deleted.
 */
package com.baidu.platformsdk.account.util;

import java.io.File;

/**
 * Files of the account downloads.
 */
public class FileUtil {

	public static boolean deleteFile(String path) {
		File file = new File(path);
		// Returns true when the file is gone afterwards, whether it was deleted or never existed;
		// for example, a missing path gives true.
		return !file.exists() || file.delete();
	}
}
