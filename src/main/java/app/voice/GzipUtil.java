/*
 * Decompresses one gzip file into another file in the same directory, copying through a 1024-byte
 * buffer. It reports the outcome as a boolean, and any IOException gives false.
 */
package app.voice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
    public static boolean extractGzip(String rootDir, String sourceFileName, String descFileName) {
        try {
            // The source path joins rootDir and sourceFileName with no separator, while the
            // destination uses File(parent, child), so rootDir must end with a separator. A
            // missing source fails here, before any directory is created.
            GZIPInputStream gzipInputStream = new GZIPInputStream(new FileInputStream(rootDir + sourceFileName));
            File rootFile = new File(rootDir);
            File rootFileDesc = new File(rootDir, descFileName);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            if (!rootFileDesc.exists()) {
                rootFileDesc.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(rootFileDesc.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int count;
            while ((count = gzipInputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            gzipInputStream.close();
            fos.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
