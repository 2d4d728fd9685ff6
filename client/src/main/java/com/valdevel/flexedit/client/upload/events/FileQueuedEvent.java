/*
 * Carries a file that passed the type check and joined Uploader's queue.
 */
package com.valdevel.flexedit.client.upload.events;

import com.valdevel.flexedit.client.upload.File;

public class FileQueuedEvent {

    private final File file;

    public FileQueuedEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
