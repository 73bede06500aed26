/*
 * prepare turns the input's file path into an AttachmentFile. It uses the file's path, the file's
 * own name and the clock time at the moment of the call. A null path, a missing file or a
 * directory gives null.
 */
package app.support.conversation.flow;

import app.conversation.data.AttachmentFile;
import app.support.conversation.model.AttachmentInput;
import app.support.sync.core.Domain;

import java.io.File;

/**
 * Makes a picked file into an attachment: its name as the title and the time it was picked; a
 * path that is no file gives none.
 */
public class AttachmentFlow {
    public final Domain domain;
    public final AttachmentInput input;

    public AttachmentFlow(Domain domain, AttachmentInput input) {
        this.domain = domain;
        this.input = input;
    }

    public AttachmentFile prepare() {
        File file = input.filePath == null ? null : new File(input.filePath);
        // isFile is false both for a path that does not exist and for a directory.
        if (file == null || !file.isFile()) {
            return null;
        }
        return new AttachmentFile(file.getPath(), file.getName(), System.currentTimeMillis());
    }
}
