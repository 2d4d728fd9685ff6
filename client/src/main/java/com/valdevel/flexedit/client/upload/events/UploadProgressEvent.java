/*
 * Reports how far the current file's upload has got, as byte counts taken from the browser's
 * progress event. Uploader truncates both counts to whole numbers before building the event.
 */
package com.valdevel.flexedit.client.upload.events;

import com.valdevel.flexedit.client.upload.File;

public class UploadProgressEvent {

    private final File file;
    private final long bytesComplete;
    private final long bytesTotal;

    public UploadProgressEvent(File file, long bytesComplete, long bytesTotal) {
        this.file = file;
        this.bytesComplete = bytesComplete;
        this.bytesTotal = bytesTotal;
    }

    public File getFile() {
        return file;
    }

    public long getBytesComplete() {
        return bytesComplete;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }
}
