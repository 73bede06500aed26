/*
 * Models a file message with its name, type, URL and total size, and tracks download progress
 * through downloadedBytes, filePath and state. The file name doubles as the body, and every size
 * text goes through sizeText.
 */
package app.support.domain.conversation.messages;

import java.util.Locale;

/**
 * A file that the support side attached, and how far its download has come.
 */
public class FileMessage extends ConversationMessage {

    public enum DownloadState {
        DOWNLOAD_NOT_STARTED, DOWNLOADING, DOWNLOADED,
        THUMBNAIL_DOWNLOADING, THUMBNAIL_DOWNLOADED, IMAGE_DOWNLOADING, IMAGE_DOWNLOADED
    }

    public final String fileName;
    public final String contentType;
    public final String url;
    public final long size;
    public long downloadedBytes;
    /** Where the downloaded file lies, once it is there. */
    public String filePath;
    /**
     * Every file starts not downloaded; nothing in this class moves the state on.
     */
    public DownloadState state = DownloadState.DOWNLOAD_NOT_STARTED;

    public FileMessage(String messageId, boolean admin, MessageAuthor author, long createdAt, String fileName, String contentType, String url, long size) {
        super(messageId, fileName, admin, author, createdAt);
        this.fileName = fileName;
        this.contentType = contentType;
        this.url = url;
        this.size = size;
    }

    public String getFileSizeText() {
        return sizeText(size);
    }

    public String getDownloadedSizeText() {
        return sizeText(downloadedBytes);
    }

    /** "downloaded / total" while the file comes in. */
    public String getProgressText() {
        // For example, 1536 downloaded of 3145728 bytes gives "1.5 KB/3.0 MB".
        return getDownloadedSizeText() + "/" + getFileSizeText();
    }

    /** 512 B, 2.5 KB, 1.2 MB. */
    public static String sizeText(long bytes) {
        // Below 1024 the raw count is shown, so 0 gives "0 B" and 1023 gives "1023 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            // Locale.US keeps the decimal point a dot on every device; 2560 bytes gives 2560 /
            // 1024 = 2.5, shown as "2.5 KB".
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        // From 1048576 bytes up the unit is MB, so 1258291 bytes gives 1.19999…, shown as "1.2
        // MB"; larger sizes stay in MB.
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
