/*
 * Carries the queue length that Uploader reports once a batch of chosen files has been sorted.
 */
package com.valdevel.flexedit.client.upload.events;

public class FileDialogCompleteEvent {

    private final int totalFilesInQueue;

    public FileDialogCompleteEvent(int totalFilesInQueue) {
        this.totalFilesInQueue = totalFilesInQueue;
    }

    public int getTotalFilesInQueue() {
        return totalFilesInQueue;
    }
}
