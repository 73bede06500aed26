/*
 * Gives a File for a path naming an existing regular file; a null, missing or directory path gives
 * null.
 */
package app.util;

import java.io.File;

/**
 * The file at a local path, when it is there.
 */
public class FileResolver {

    public static File resolveFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
