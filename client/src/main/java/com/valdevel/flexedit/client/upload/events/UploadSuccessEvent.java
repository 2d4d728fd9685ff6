/*
 * Carries a file whose upload ended with a 2xx status, together with the response text, which
 * Uploader passes on without parsing.
 */
package com.valdevel.flexedit.client.upload.events;

import com.valdevel.flexedit.client.upload.File;

public class UploadSuccessEvent {

    private final File file;
    private final String serverData;

    public UploadSuccessEvent(File file, String serverData) {
        this.file = file;
        this.serverData = serverData;
    }

    public File getFile() {
        return file;
    }

    /**
     * The text of the server's answer.
     */
    public String getServerData() {
        return serverData;
    }
}
