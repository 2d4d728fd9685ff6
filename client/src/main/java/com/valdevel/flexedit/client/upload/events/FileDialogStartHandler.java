/*
 * Receives the dialog-open event; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface FileDialogStartHandler {
    boolean onFileDialogStartEvent(FileDialogStartEvent event);
}
