/*
 * Receives the dialog-complete event; Uploader ignores the returned boolean.
 */
package com.valdevel.flexedit.client.upload.events;

public interface FileDialogCompleteHandler {
    boolean onFileDialogComplete(FileDialogCompleteEvent event);
}
