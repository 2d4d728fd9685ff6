/*
 * Carries the file whose upload ended, fired after its success or error event.
 */
package com.valdevel.flexedit.client.upload.events;

import com.valdevel.flexedit.client.upload.File;

public class UploadCompleteEvent {

    private final File file;

    public UploadCompleteEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
