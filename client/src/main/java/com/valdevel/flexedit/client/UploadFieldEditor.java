/*
 * Edits a field whose value is a table of uploaded files, one row per file holding its name, type,
 * size and the server's response text. createEditor builds an Uploader aimed at the environment's
 * upload path and wires its events to shared per-file state. Queuing a file adds a progress bar
 * and cancel label, and progress events move the bar. Success records a row, and completion swaps
 * the bar for the file name and calls startUpload again. Opening the file dialog or dropping files
 * while nothing is uploading wipes earlier results, so a new pick replaces the value instead of
 * adding to it. setValue, getValue and validate use state that only createEditor creates, so it
 * must run first.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.ProgressBar;
import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.client.upload.File;
import com.valdevel.flexedit.client.upload.Uploader;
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
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.UploadFieldDefinition;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DragLeaveEvent;
import com.google.gwt.event.dom.client.DragLeaveHandler;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DragOverHandler;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.event.dom.client.DropHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadFieldEditor extends FieldEditor<String> {

    protected VerticalPanel infoPanel;
    /**
     * Keyed by the Uploader's file id, like progressBars and cancelButtons; the queued handler
     * fills all three together, and later handlers look entries up by the same id.
     */
    protected Map<String, HorizontalPanel> progressPanels;
    protected Map<String, ProgressBar> progressBars;
    protected Map<String, Label> cancelButtons;
    /**
     * One row per uploaded file in the order name, type, size, server data; getValue serializes
     * exactly this list, and setValue replaces it.
     */
    protected List<List<String>> uploadedFiles;
    protected Label dropFilesLabel;

    /**
     * A negative progress is the marker the cancel label sets; any other value shows a truncated
     * percent, e.g. getPercent 0.456 gives "45%".
     */
    protected class CancelProgressBarTextFormatter extends ProgressBar.TextFormatter {
        @Override
        protected String getText(ProgressBar bar, double curProgress) {
            if (curProgress < 0) {
                return LocalizedMessages.INSTANCE.uploadCancelled();
            } else {
                return ((int) (100 * bar.getPercent())) + "%";
            }
        }
    }

    protected Uploader uploader;

    /**
     * Read from the field definition in createEditor; when set, the upload URL asks for a public
     * file and onFileUploaded is called after each success.
     */
    private boolean generatePublicUrl;

    public UploadFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    public boolean isTemplateEditorSupported() {
        return true;
    }

    @Override
    public boolean isJavaScriptEditorSupported() {
        return true;
    }

    @Override
    public boolean isNullSupported() {
        return false;
    }

    public Widget createEditor() {
        // State is built here rather than in the constructor, so calling setValue, getValue or
        // validate before createEditor would hit null fields.
        uploadedFiles = new ArrayList<List<String>>();
        infoPanel = new VerticalPanel();
        progressBars = new LinkedHashMap<String, ProgressBar>();
        cancelButtons = new LinkedHashMap<String, Label>();
        progressPanels = new LinkedHashMap<String, HorizontalPanel>();
        generatePublicUrl = ((UploadFieldDefinition) getFieldDefinition()).isGeneratePublicUrl();
        // valueOf throws IllegalArgumentException if the definition's file type string is not the
        // name of a FileType constant.
        UploadFieldDefinition.FileType fileType = UploadFieldDefinition.FileType
                .valueOf(((UploadFieldDefinition) getFieldDefinition()).getFileType());
        String uploadPath = environment.getUploadPath();
        // A null path becomes empty so the concatenation below does not yield "null?public=true".
        if (uploadPath == null) {
            uploadPath = "";
        }
        if (generatePublicUrl) {
            // An index above zero means a query string is already present: "/up?x=1" becomes
            // "/up?x=1&public=true", while "/up" becomes "/up?public=true".
            if (uploadPath.indexOf('?') > 0) {
                uploadPath += "&public=true";
            } else {
                uploadPath += "?public=true";
            }
        }
        // The definition's multiple flag picks multi-file or single-file selection; the filter
        // joins the MIME type and file suffix with ';'.
        uploader = new Uploader().setUploadURL(uploadPath)
                .setButtonText(LocalizedMessages.INSTANCE.upload())
                .setButtonCursor(Uploader.Cursor.HAND)
                .setButtonAction(
                        ((UploadFieldDefinition) getFieldDefinition()).isMultiple() ? Uploader.ButtonAction.SELECT_FILES
                                : Uploader.ButtonAction.SELECT_FILE)
                .setFileTypes(fileType.getMimeType() + ";" + fileType.getFileSuffix())
                .setFileTypesDescription(LookupMessages.INSTANCE.getString(fileType.getKey()));

        uploader.setFileQueuedHandler(new FileQueuedHandler() {
            public boolean onFileQueued(final FileQueuedEvent fileQueuedEvent) {
                // onChange runs before anything else, so the form learns of the edit as soon as a
                // file is queued.
                onChange();
                // Range 0 to 1 with start 0, matching the byte ratio the progress handler sets.
                ProgressBar progressBar = new ProgressBar(0.0, 1.0, 0.0, new CancelProgressBarTextFormatter());

                progressBar.setStyleName("fsfe-UploadProgress");
                progressBar.setTitle(fileQueuedEvent.getFile().getName());
                progressBar.setHeight("17px");
                progressBar.setWidth("200px");
                progressBars.put(fileQueuedEvent.getFile().getId(), progressBar);

                final Label cancelButton = new Label(LocalizedMessages.INSTANCE.cancelUpload());
                cancelButton.setStyleName("cancelButton");
                cancelButton.addClickHandler(new ClickHandler() {
                    public void onClick(ClickEvent event) {
                        // Setting progress to -1 makes the formatter show the cancelled text; the
                        // label is removed so it cannot be clicked again for the same file.
                        uploader.cancelUpload(fileQueuedEvent.getFile().getId(), false);
                        progressBars.get(fileQueuedEvent.getFile().getId()).setProgress(-1);
                        cancelButton.removeFromParent();
                    }
                });
                cancelButtons.put(fileQueuedEvent.getFile().getId(), cancelButton);
                HorizontalPanel progressPanel = new HorizontalPanel();
                progressPanel.add(progressBar);
                progressPanel.add(cancelButton);
                infoPanel.add(progressPanel);
                progressPanels.put(fileQueuedEvent.getFile().getId(), progressPanel);
                return true;
            }
        }).setUploadSuccessHandler(new UploadSuccessHandler() {
            public boolean onUploadSuccess(UploadSuccessEvent uploadSuccessEvent) {
                File uploadedFile = uploadSuccessEvent.getFile();
                // Column order matters: setValue later reads column 0 as the file name to display.
                // The size is stored as its decimal string.
                List<String> columns = Arrays.asList(uploadedFile.getName(), uploadedFile.getType(),
                        String.valueOf(uploadedFile.getSize()), uploadSuccessEvent.getServerData());
                uploadedFiles.add(columns);
                // The hook gets the server's response text only when public URLs were requested.
                if (generatePublicUrl) {
                    onFileUploaded(uploadedFile.getName(), uploadSuccessEvent.getServerData());
                }
                return true;
            }
        }).setUploadProgressHandler(new UploadProgressHandler() {
            public boolean onUploadProgress(UploadProgressEvent uploadProgressEvent) {
                ProgressBar progressBar = progressBars.get(uploadProgressEvent.getFile().getId());
                // The double cast makes the division floating-point, e.g. 512 of 2048 bytes gives
                // 0.25, shown as "25%".
                progressBar.setProgress((double) uploadProgressEvent.getBytesComplete() / uploadProgressEvent.getBytesTotal());
                return true;
            }
        }).setUploadCompleteHandler(new UploadCompleteHandler() {
            public boolean onUploadComplete(UploadCompleteEvent uploadCompleteEvent) {
                // The cancel label is detached, the bar is cleared from its panel and the file
                // name takes its place; startUpload is then called again to continue with whatever
                // is still queued.
                cancelButtons.get(uploadCompleteEvent.getFile().getId()).removeFromParent();
                HorizontalPanel progressPanel = progressPanels.get(uploadCompleteEvent.getFile().getId());
                progressPanel.clear();

                Label filenameLabel = new Label(uploadCompleteEvent.getFile().getName());
                filenameLabel.setStyleName("fsfe-UploadFilename");
                progressPanel.add(filenameLabel);
                uploader.startUpload();
                return true;
            }
        }).setFileDialogStartHandler(new FileDialogStartHandler() {
            public boolean onFileDialogStartEvent(FileDialogStartEvent fileDialogStartEvent) {
                // Reset happens only when no upload is running, because the progress and
                // completion handlers of running uploads still look up their map entries by file
                // id.
                if (uploader.getStats().getUploadsInProgress() <= 0) {
                    infoPanel.clear();
                    progressBars.clear();
                    cancelButtons.clear();
                    uploadedFiles.clear();
                    progressPanels.clear();
                }
                return true;
            }
        }).setFileDialogCompleteHandler(new FileDialogCompleteHandler() {
            @Override
            public boolean onFileDialogComplete(FileDialogCompleteEvent fileDialogCompleteEvent) {
                // Uploading starts here only if files were queued and nothing is already running;
                // otherwise the completion handler's startUpload call carries on with the queue.
                if (fileDialogCompleteEvent.getTotalFilesInQueue() > 0 && uploader.getStats().getUploadsInProgress() <= 0) {
                    uploader.startUpload();
                }
                return true;
            }
        }).setFileQueueErrorHandler(new FileQueueErrorHandler() {
            public boolean onFileQueueError(FileQueueErrorEvent fileQueueErrorEvent) {
                // A queue error is only reported to the user, with the file name, error code and
                // message.
                Window.alert("Upload of file " + fileQueueErrorEvent.getFile().getName() + " failed due to ["
                        + fileQueueErrorEvent.getErrorCode().toString() + "]" + ": " + fileQueueErrorEvent.getMessage());
                return true;
            }
        }).setUploadErrorHandler(new UploadErrorHandler() {
            public boolean onUploadError(UploadErrorEvent uploadErrorEvent) {
                // Only the cancel label goes away after an upload error; the bar and its panel
                // stay in the info panel.
                cancelButtons.get(uploadErrorEvent.getFile().getId()).removeFromParent();
                Window.alert("Upload of file " + uploadErrorEvent.getFile().getName() + " failed due to ["
                        + uploadErrorEvent.getErrorCode().toString() + "]" + ": " + uploadErrorEvent.getMessage());
                return true;
            }
        });

        // set up drag and drop handlers
        dropFilesLabel = uploader.getButton();
        // The hover style is added only while the button is enabled; leaving or dropping always
        // removes it.
        dropFilesLabel.addDragOverHandler(new DragOverHandler() {
            public void onDragOver(DragOverEvent event) {
                if (!uploader.getButtonDisabled()) {
                    dropFilesLabel.addStyleName("dropFilesLabelHover");
                }
            }
        });
        dropFilesLabel.addDragLeaveHandler(new DragLeaveHandler() {
            public void onDragLeave(DragLeaveEvent event) {
                dropFilesLabel.removeStyleName("dropFilesLabelHover");
            }
        });
        dropFilesLabel.addDropHandler(new DropHandler() {
            public void onDrop(DropEvent event) {
                dropFilesLabel.removeStyleName("dropFilesLabelHover");
                // Same idle-only reset as the dialog start handler, so dropped files replace
                // earlier results unless an upload is running.
                if (uploader.getStats().getUploadsInProgress() <= 0) {
                    infoPanel.clear();
                    progressBars.clear();
                    cancelButtons.clear();
                    uploadedFiles.clear();
                    progressPanels.clear();
                }
                uploader.addFilesToQueue(Uploader.getDroppedFiles(event.getNativeEvent()));
                // preventDefault stops the browser's default handling of a drop, such as opening
                // the dropped file itself.
                event.preventDefault();
            }
        });

        // assemble layout
        HorizontalPanel layout = new HorizontalPanel();
        layout.setWidth("100%");
        layout.add(uploader);
        layout.setCellWidth(uploader, "50%");
        layout.add(infoPanel);
        // setStyleName replaces every style name on the upload button, including any leftover
        // hover style.
        dropFilesLabel.setStyleName("fsfe-UploadInfo");
        layout.setCellWidth(infoPanel, "50%");
        layout.setCellHorizontalAlignment(uploader, HorizontalPanel.ALIGN_LEFT);
        layout.setCellHorizontalAlignment(infoPanel, HorizontalPanel.ALIGN_LEFT);
        return layout;
    }

    @Override
    public void setValue(String value) {
        // The parsed rows become uploadedFiles, and only each row's first cell, the name, is
        // shown; the progress maps are left as they were.
        infoPanel.clear();
        List<List<String>> files = SharedUtils.fromTable(value, ',', ';');
        uploadedFiles = files;
        for (List<String> file : files) {
            Label filenameLabel = new Label(file.get(0));
            filenameLabel.setStyleName("fsfe-UploadFilename");
            infoPanel.add(filenameLabel);
        }
    }

    @Override
    public String getValue() {
        // Uses the same two separators as setValue, so a value set and read back keeps its rows
        // and cells.
        return SharedUtils.toTable(uploadedFiles, ',', ';');
    }

    @Override
    public void setValueFromString(String value) {
        setValue(value);
    }

    @Override
    public boolean validate() {
        // Requires at least one file, uploaded in this editor or given by setValue.
        if (getFieldDefinition().isRequired() && uploadedFiles.size() == 0) {
            // A required field fails when no row exists, whether files were uploaded here or
            // loaded through setValue.
            setErrorMessage(LocalizedMessages.INSTANCE.noFilePicked());
            return false;
        } else {
            // Clears any earlier error once the check passes.
            setErrorMessage(null);
        }
        return true;
    }
    
    /**
     * Hook that does nothing here; it is called after each successful upload only when public URLs
     * are on, with the file name and the server's response text.
     */
    protected void onFileUploaded(String name, String serverData) {
        
    }
}
