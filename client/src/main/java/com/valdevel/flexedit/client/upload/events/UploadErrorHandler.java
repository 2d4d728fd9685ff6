/*
 * Receives upload failures and cancels; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface UploadErrorHandler {
    boolean onUploadError(UploadErrorEvent event);
}
