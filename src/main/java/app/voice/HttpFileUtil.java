/*
 * Moves voice files over HTTP and prepares where they are stored. One method creates the recording
 * file under the static VoiceConstants.rootDir, one sends text fields plus an optional FormPart as
 * a multipart POST, and one saves the body at a URL to a file. The network methods catch every
 * exception themselves, so callers learn of failure only from the return value.
 */
package app.voice;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFileUtil {

    //创建录音文件的父级文件夹和文件
    public static File createVoiceFile(String fileName) {
        // Both the folder and the file sit under VoiceConstants.rootDir, which must be set first;
        // VoiceRecorder's constructor sets it. An existing file is kept rather than emptied, and
        // an IOException returns null.
        File fileJia = new File(VoiceConstants.rootDir + "/voice/");
        File file = new File(VoiceConstants.rootDir + "/voice/", fileName);
        try {
            if (!fileJia.exists()) {
                fileJia.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public static String postMultipart(String urlStr, Map<String, String> textParameters, FormPart formParts) {
        String result = "";
        try {
            // Each part opens with two dashes and this value, and the body ends with the value
            // followed by two more dashes.
            String BOUNDARY = "---------7d4a6d158c9"; // 定义数据分隔线

            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The connect and read timeouts are 30000 ms each, so a stalled server fails after 30
            // seconds in either phase.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + BOUNDARY);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : textParameters.entrySet()) {
                /**
                 * 第一行：--分隔符
                 */
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                /**
                 * name 表示提交请求的参数名
                 */
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n\r\n");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }
            // This separator is written after the text fields in every case, so it is the line
            // that opens the file part when formParts is given.
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            DataOutputStream das = new DataOutputStream(conn.getOutputStream());
            das.write(sb.toString().getBytes());
            if (formParts != null) {
                InputStream is;
                byte[] bufferOut;
                int bytes;
                // The part header follows the separator written above. The part's stream is then
                // copied in 1024-byte chunks until it ends, and the stream is closed here.
                das.writeBytes(
                        "Content-Disposition: form-data; name=\"" + formParts.getFieldName() + "\"; filename=\""
                                + formParts.getFileName() + "\"\r\n" + "Content-Type: " + formParts.getContentType()
                                + "\r\n\r\n");
                is = formParts.getStream();
                bufferOut = new byte[1024];
                while ((bytes = is.read(bufferOut)) != -1) {
                    das.write(bufferOut, 0, bytes);
                }
                das.writeBytes("\r\n");
                is.close();
            }
            das.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            das.flush();
            InputStream in = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(in, "utf-8");
            BufferedReader bf = new BufferedReader(isr);
            // Only the first line of the response is returned. An empty body gives null, and any
            // exception leaves the initial value in place.
            result = bf.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean downloadFile(String fileUrl, String dirPath, String fileName) {
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // HttpURLConnection throws here for an HTTP error status, so such a download returns
            // false before any folder or file is touched.
            InputStream inputStream = conn.getInputStream();
            int byteread = 0;
            File fileDir = new File(dirPath);
            File fileFile = new File(dirPath,fileName);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // An existing file is deleted and created anew, so old contents never mix with the new
            // download.
            if(fileFile.exists()){
                fileFile.delete();
            }
            fileFile.createNewFile();
            FileOutputStream fs = new FileOutputStream(fileFile);
            byte[] buffer = new byte[4096];
            while ((byteread = inputStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            fs.flush();
            fs.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
