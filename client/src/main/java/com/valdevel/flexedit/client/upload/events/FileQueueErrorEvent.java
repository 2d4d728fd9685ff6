/*
 * Describes a file that Uploader refused to queue. It carries the file with its id already set,
 * the single code INVALID_FILETYPE, and a message that lists the accepted types.
 */
package com.valdevel.flexedit.client.upload.events;

import com.valdevel.flexedit.client.upload.File;

public class FileQueueErrorEvent {

    public enum ErrorCode { INVALID_FILETYPE }

    private final File file;
    private final ErrorCode errorCode;
    private final String message;

    public FileQueueErrorEvent(File file, ErrorCode errorCode, String message) {
        this.file = file;
        this.errorCode = errorCode;
        this.message = message;
    }

    public File getFile() {
        return file;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
