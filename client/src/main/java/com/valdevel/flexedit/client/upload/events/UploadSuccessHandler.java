/*
 * Receives successful uploads; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface UploadSuccessHandler {
    boolean onUploadSuccess(UploadSuccessEvent event);
}
