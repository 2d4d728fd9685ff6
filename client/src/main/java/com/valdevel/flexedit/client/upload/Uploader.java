/*
 * Lets the user pick files through a hidden file input opened by clicking a Label, filters them by
 * type, queues them and posts them to one URL one at a time. A click fires the dialog-start
 * handler and opens the input. The input's change event passes the chosen FileList to
 * addFilesToQueue, which gives each file an id, fires a queued or queue-error event per file, then
 * a dialog-complete event. startUpload moves the head of the queue into current and sends it. xhr
 * and current stay set until onDone or cancelUpload clears them, so at most one request runs.
 * Handlers are called without null checks, and their returned booleans are ignored.
 */
package com.valdevel.flexedit.client.upload;

import com.valdevel.flexedit.client.upload.events.FileDialogCompleteEvent;
import com.valdevel.flexedit.client.upload.events.FileDialogCompleteHandler;
import com.valdevel.flexedit.client.upload.events.FileDialogStartEvent;
import com.valdevel.flexedit.client.upload.events.FileDialogStartHandler;
import com.valdevel.flexedit.client.upload.events.FileQueueErrorEvent;
import com.valdevel.flexedit.client.upload.events.FileQueueErrorHandler;
import com.valdevel.flexedit.client.upload.events.FileQueuedEvent;
import com.valdevel.flexedit.client.upload.events.FileQueuedHandler;
import com.valdevel.flexedit.client.upload.events.UploadCompleteEvent;
import com.valdevel.flexedit.client.upload.events.UploadCompleteHandler;
import com.valdevel.flexedit.client.upload.events.UploadErrorEvent;
import com.valdevel.flexedit.client.upload.events.UploadErrorHandler;
import com.valdevel.flexedit.client.upload.events.UploadProgressEvent;
import com.valdevel.flexedit.client.upload.events.UploadProgressHandler;
import com.valdevel.flexedit.client.upload.events.UploadSuccessEvent;
import com.valdevel.flexedit.client.upload.events.UploadSuccessHandler;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DragOverHandler;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * HTML5 upload widget: a Label as the button, which opens a hidden file input, and a queue of
 * files sent one at a time with XMLHttpRequest and FormData (field "file") by POST.
 */
public class Uploader extends FlowPanel {

    /**
     * SELECT_FILES turns on the input's multiple property in setButtonAction; SELECT_FILE turns it
     * off.
     */
    public enum ButtonAction { SELECT_FILE, SELECT_FILES }

    /**
     * setButtonCursor sets a pointer cursor whatever value it is given.
     */
    public enum Cursor { HAND }

    /**
     * Reads xhr at each call, so it gives 1 while a request is open and 0 otherwise; it never
     * counts the queue.
     */
    public class Stats {
        public int getUploadsInProgress() {
            return xhr == null ? 0 : 1;
        }
    }

    private final Label button = new Label();
    private final FileUpload input = new FileUpload();
    private final Stats stats = new Stats();
    /**
     * Files waiting to be sent, oldest first; the file being uploaded has already been taken out
     * into current.
     */
    private final List<File> queue = new ArrayList<File>();
    /** Accepted types: MIME types ("image/*") and suffixes (".gif"); empty accepts any. */
    private final List<String> fileTypes = new ArrayList<String>();
    private String uploadURL;
    /**
     * Counter behind the file ids; it only grows, so ids such as file1 and file2 never repeat
     * within one Uploader.
     */
    private int lastId;
    /**
     * current and xhr are set together in startUpload and cleared together in onDone and
     * cancelUpload; a non-null xhr means an upload is running.
     */
    private File current;
    private JavaScriptObject xhr;

    private FileQueuedHandler fileQueuedHandler;
    private FileQueueErrorHandler fileQueueErrorHandler;
    private FileDialogStartHandler fileDialogStartHandler;
    private FileDialogCompleteHandler fileDialogCompleteHandler;
    private UploadProgressHandler uploadProgressHandler;
    private UploadSuccessHandler uploadSuccessHandler;
    private UploadCompleteHandler uploadCompleteHandler;
    private UploadErrorHandler uploadErrorHandler;

    public Uploader() {
        button.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // The start handler runs before the input is cleared and opened, and it must
                // already be set.
                fileDialogStartHandler.onFileDialogStartEvent(new FileDialogStartEvent());
                // Cleared so that choosing the same file again fires a change.
                input.getElement().setPropertyString("value", "");
                input.click();
            }
        });
        input.addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event) {
                // The input's files property is a FileList, cast to a JsArray so addFilesToQueue
                // can index it.
                JsArray<?> files = input.getElement().getPropertyJSO("files").cast();
                addFilesToQueue(files);
            }
        });
        // The browser lets files be dropped only where dragover is cancelled.
        button.addDragOverHandler(new DragOverHandler() {
            public void onDragOver(DragOverEvent event) {
                event.preventDefault();
            }
        });
        // Only the button is shown; the hidden input is opened by the click handler above.
        input.setVisible(false);
        add(button);
        add(input);
    }

    /**
     * Each setter returns this, so the configuration can be chained.
     */
    public Uploader setUploadURL(String url) {
        uploadURL = url;
        return this;
    }

    public Uploader setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public Uploader setButtonCursor(Cursor c) {
        // HAND is the only cursor.
        button.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        return this;
    }

    public Uploader setButtonAction(ButtonAction a) {
        // Turns multiple on only for SELECT_FILES; any other value, null included, turns it off.
        input.getElement().setPropertyBoolean("multiple", a == ButtonAction.SELECT_FILES);
        return this;
    }

    /**
     * Takes "mimeType;*.suf1;*.suf2", for example "image/*;*.gif;*.jpg"; ";" accepts any file.
     */
    public Uploader setFileTypes(String types) {
        fileTypes.clear();
        for (String type : types.split(";")) {
            type = type.trim().toLowerCase();
            if (type.startsWith("*.")) {
                fileTypes.add(type.substring(1));
            } else if (!type.isEmpty()) {
                fileTypes.add(type);
            }
        }
        // The accept attribute only narrows what the dialog offers; addFilesToQueue still checks
        // each file with fits.
        input.getElement().setAttribute("accept", String.join(",", fileTypes));
        return this;
    }

    /**
     * HTML5 file dialogs show no description of the types, so it is not used.
     */
    public Uploader setFileTypesDescription(String d) {
        return this;
    }

    public Uploader setFileQueuedHandler(FileQueuedHandler h) {
        fileQueuedHandler = h;
        return this;
    }

    public Uploader setUploadSuccessHandler(UploadSuccessHandler h) {
        uploadSuccessHandler = h;
        return this;
    }

    public Uploader setUploadProgressHandler(UploadProgressHandler h) {
        uploadProgressHandler = h;
        return this;
    }

    public Uploader setUploadCompleteHandler(UploadCompleteHandler h) {
        uploadCompleteHandler = h;
        return this;
    }

    public Uploader setFileDialogStartHandler(FileDialogStartHandler h) {
        fileDialogStartHandler = h;
        return this;
    }

    public Uploader setFileDialogCompleteHandler(FileDialogCompleteHandler h) {
        fileDialogCompleteHandler = h;
        return this;
    }

    public Uploader setFileQueueErrorHandler(FileQueueErrorHandler h) {
        fileQueueErrorHandler = h;
        return this;
    }

    public Uploader setUploadErrorHandler(UploadErrorHandler h) {
        uploadErrorHandler = h;
        return this;
    }

    public Label getButton() {
        return button;
    }

    public boolean getButtonDisabled() {
        // Nothing disables the button.
        return false;
    }

    public Stats getStats() {
        return stats;
    }

    /**
     * Queues the files that fit the types, then reports the number of files in the queue.
     */
    public void addFilesToQueue(JsArray<?> files) {
        // Every file gets an id, rejected ones too. Example: three files with the second rejected
        // get file1, file2 and file3, and only file1 and file3 are queued.
        for (int i = 0; i < files.length(); i++) {
            File file = files.get(i).cast();
            file.setId("file" + (++lastId));
            if (fits(file)) {
                queue.add(file);
                fileQueuedHandler.onFileQueued(new FileQueuedEvent(file));
            } else {
                fileQueueErrorHandler.onFileQueueError(new FileQueueErrorEvent(file,
                        FileQueueErrorEvent.ErrorCode.INVALID_FILETYPE, "Accepted types: " + String.join(", ", fileTypes)));
            }
        }
        // The count is the whole queue, files from earlier batches included, but not the file in
        // current.
        fileDialogCompleteHandler.onFileDialogComplete(new FileDialogCompleteEvent(queue.size()));
    }

    /**
     * Reads the FileList carried by a drop event, in the form addFilesToQueue takes.
     */
    public static native JsArray<?> getDroppedFiles(NativeEvent e) /*-{
        return e.dataTransfer.files;
    }-*/;

    /**
     * Sends the next queued file unless an upload is running.
     */
    public void startUpload() {
        // Keeps uploads to one at a time; calling it while one runs, or with an empty queue, does
        // nothing.
        if (xhr != null || queue.isEmpty()) {
            return;
        }
        // The file leaves the queue before it is sent, so cancelling it later goes through the
        // current branch of cancelUpload.
        current = queue.remove(0);
        xhr = send(uploadURL, current);
    }

    /**
     * A matching current file is aborted and its state cleared; otherwise the first queued file
     * with the id is removed. An unknown id changes nothing, but the startUpload call at the end
     * still runs, so while idle it starts the next queued file.
     */
    public void cancelUpload(String fileId, boolean triggerErrorEvent) {
        File file = null;
        if (current != null && current.getId().equals(fileId)) {
            file = current;
            abort(xhr);
            xhr = null;
            current = null;
        } else {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getId().equals(fileId)) {
                    file = queue.remove(i);
                    break;
                }
            }
        }
        // Fires only for a found file and only when asked. No complete event follows a cancel.
        if (file != null && triggerErrorEvent) {
            uploadErrorHandler.onUploadError(new UploadErrorEvent(file, UploadErrorEvent.ErrorCode.FILE_CANCELLED,
                    "Cancelled"));
        }
        // No complete event follows an abort, so the queue moves on here.
        startUpload();
    }

    private boolean fits(File file) {
        if (fileTypes.isEmpty()) {
            return true;
        }
        String name = file.getName().toLowerCase();
        String type = file.getType();
        for (String fileType : fileTypes) {
            if (fileType.startsWith(".") ? name.endsWith(fileType)
                    : fileType.endsWith("/*") ? type.startsWith(fileType.substring(0, fileType.length() - 1))
                    : type.equals(fileType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * loaded and total come as doubles from the browser's progress event and are truncated to
     * longs. The event names the file in current.
     */
    private void onProgress(double loaded, double total) {
        uploadProgressHandler.onUploadProgress(new UploadProgressEvent(current, (long) loaded, (long) total));
    }

    /**
     * Called when the request ends; status 0 means it never got an answer.
     */
    private void onDone(int status, String text) {
        // State is cleared before any handler runs, so a handler that calls startUpload passes its
        // guard and sends the next file.
        File file = current;
        xhr = null;
        current = null;
        // onload fires for every HTTP status, so the status is sorted here: 201 is a success, 404
        // gives HTTP_ERROR with "HTTP 404", and 0 comes only from onerror.
        if (status >= 200 && status < 300) {
            uploadSuccessHandler.onUploadSuccess(new UploadSuccessEvent(file, text));
        } else if (status == 0) {
            uploadErrorHandler.onUploadError(new UploadErrorEvent(file, UploadErrorEvent.ErrorCode.IO_ERROR,
                    "No answer from " + uploadURL));
        } else {
            uploadErrorHandler.onUploadError(new UploadErrorEvent(file, UploadErrorEvent.ErrorCode.HTTP_ERROR,
                    "HTTP " + status));
        }
        // Fires after the success or error event on every path, with the same file.
        uploadCompleteHandler.onUploadComplete(new UploadCompleteEvent(file));
    }

    /**
     * Posts the file as the form field "file". The callbacks reach onProgress and onDone through
     * self and are wrapped in $entry so they run as GWT entry points. The returned request is kept
     * in xhr so cancelUpload can abort it.
     */
    private native JavaScriptObject send(String url, File file) /*-{
        var self = this;
        var xhr = new $wnd.XMLHttpRequest();
        xhr.upload.onprogress = $entry(function(e) {
            self.@com.valdevel.flexedit.client.upload.Uploader::onProgress(DD)(e.loaded, e.total);
        });
        xhr.onload = $entry(function() {
            self.@com.valdevel.flexedit.client.upload.Uploader::onDone(ILjava/lang/String;)(xhr.status, xhr.responseText);
        });
        xhr.onerror = $entry(function() {
            self.@com.valdevel.flexedit.client.upload.Uploader::onDone(ILjava/lang/String;)(0, "");
        });
        var data = new $wnd.FormData();
        data.append("file", file);
        xhr.open("POST", url);
        xhr.send(data);
        return xhr;
    }-*/;

    private static native void abort(JavaScriptObject xhr) /*-{
        xhr.abort();
    }-*/;
}
