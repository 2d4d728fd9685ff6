/*
 * Receives each queued file; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface FileQueuedHandler {
    boolean onFileQueued(FileQueuedEvent event);
}
