/*
 * Receives each finished upload; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface UploadCompleteHandler {
    boolean onUploadComplete(UploadCompleteEvent event);
}
