package com.valdevel.flexedit.client.upload.events;

/**
 * Fired when the file dialog opens.
 */
public class FileDialogStartEvent {
}
