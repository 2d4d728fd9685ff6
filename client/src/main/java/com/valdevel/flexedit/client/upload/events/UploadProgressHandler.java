/*
 * Receives progress reports; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface UploadProgressHandler {
    boolean onUploadProgress(UploadProgressEvent event);
}
