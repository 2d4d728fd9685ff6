/*
 * Receives refused files; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface FileQueueErrorHandler {
    boolean onFileQueueError(FileQueueErrorEvent event);
}
