/*
 * Builds a form field whose value is the list of files uploaded through an Uploader widget, either
 * picked with its button or dropped onto it. createEditor builds the widget and wires every
 * handler, and it also creates infoPanel and uploadedFiles, so it must run before setValue,
 * getValue or validate. Each successful upload appends one row (name, type, size, server data) to
 * uploadedFiles and shows its name in infoPanel. getValue turns the rows into a table string, and
 * setValue parses such a string back. Uploads are chained: a closed dialog starts the queue, and
 * each completion starts the next file.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.client.FieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.LocalizedMessages;
import com.valdevel.flexedit.client.LookupMessages;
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
import com.google.gwt.event.dom.client.DragLeaveEvent;
import com.google.gwt.event.dom.client.DragLeaveHandler;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DragOverHandler;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.event.dom.client.DropHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialDesignUploadFieldEditor extends FieldEditor<String> {

    protected VerticalPanel infoPanel;
    /**
     * Each inner list holds the file name, MIME type, size in bytes as text and the server
     * response, in that order. setValue replaces the whole list with the parsed table.
     */
    protected List<List<String>> uploadedFiles;
    protected Uploader uploader;
    /**
     * The uploader's button. It is also the drop target and holds the infoPanel element.
     */
    protected Label dropFilesLabel;

    public MaterialDesignUploadFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    public boolean isTemplateEditorSupported() {
        return false;
    }

    @Override
    public boolean isJavaScriptEditorSupported() {
        return false;
    }

    @Override
    public boolean isNullSupported() {
        return false;
    }

    @Override
    public Widget createEditor() {
        uploadedFiles = new ArrayList<>();
        infoPanel = new VerticalPanel();
        infoPanel.setStyleName("fsfe-UploadedFiles");
        String uploadPath = environment.getUploadPath();
        boolean generatePublicUrl = ((UploadFieldDefinition) getFieldDefinition()).isGeneratePublicUrl();
        if (generatePublicUrl) {
            // Picks the query separator: "/upload?x=1" becomes "/upload?x=1&public=true", and
            // "/upload" becomes "/upload?public=true".
            if (uploadPath.indexOf('?') > 0) {
                uploadPath += "&public=true";
            } else {
                uploadPath += "?public=true";
            }
        }
        // The anonymous subclass attaches infoPanel inside the button once the widget loads.
        // dropFilesLabel is set further down, before the widget is returned, so it is non-null by
        // then.
        uploader = new Uploader() {
            @Override
            protected void onLoad() {
                super.onLoad();
                // Show the uploaded file names inside the drop area
                dropFilesLabel.getElement().appendChild(infoPanel.getElement());
            }
        }.setUploadURL(uploadPath)
                .setButtonText(LocalizedMessages.INSTANCE.upload())
                .setButtonCursor(Uploader.Cursor.HAND)
                .setButtonAction(((UploadFieldDefinition) getFieldDefinition()).isMultiple() ? Uploader.ButtonAction.SELECT_FILES : Uploader.ButtonAction.SELECT_FILE);
        // valueOf throws IllegalArgumentException if the definition's file type string is not a
        // constant name of FileType.
        UploadFieldDefinition.FileType fileType = UploadFieldDefinition.FileType.valueOf(((UploadFieldDefinition) getFieldDefinition()).getFileType());
        // The file filter is the MIME type and the suffix joined with ';'. The description shown
        // in the picker is looked up by the type's key.
        uploader.setFileTypes(fileType.getMimeType() + ";" + fileType.getFileSuffix())
                .setFileTypesDescription(LookupMessages.INSTANCE.getString(fileType.getKey()));

        uploader.setFileQueuedHandler(new FileQueuedHandler() {
                    @Override
                    public boolean onFileQueued(FileQueuedEvent fileQueuedEvent) {
                        // Marks the field as changed as soon as a file is queued, before its
                        // upload finishes.
                        onChange();
                        environment.showProgress(true);
                        return true;
                    }
                })
                .setUploadSuccessHandler(new UploadSuccessHandler() {
                    @Override
                    public boolean onUploadSuccess(UploadSuccessEvent uploadSuccessEvent) {
                        File uploadedFile = uploadSuccessEvent.getFile();
                        // The column order matters, because setValue shows get(0) as the file
                        // name.
                        List<String> columns = Arrays.asList(uploadedFile.getName(), uploadedFile.getType(), String.valueOf(uploadedFile.getSize()), uploadSuccessEvent.getServerData());
                        Label filenameLabel = new Label(uploadedFile.getName());
                        filenameLabel.setStyleName("fsfe-UploadFilename");
                        infoPanel.add(filenameLabel);
                        uploadedFiles.add(columns);
                        return true;
                    }
                })
                .setUploadProgressHandler(new UploadProgressHandler() {
                    @Override
                    public boolean onUploadProgress(UploadProgressEvent uploadProgressEvent) {
                        environment.showProgress(true);
                        // Multiplies by 100L before dividing so the long arithmetic keeps
                        // precision. For example, 512 of 2048 bytes gives 25.
                        environment.setProgress((int) (uploadProgressEvent.getBytesComplete() * 100L / uploadProgressEvent.getBytesTotal()));
                        return true;
                    }
                })
                .setUploadCompleteHandler(new UploadCompleteHandler() {
                    @Override
                    public boolean onUploadComplete(UploadCompleteEvent uploadCompleteEvent) {
                        environment.showProgress(false);
                        // Starts the next queued file, so queued files upload one after another
                        // until the queue is empty.
                        uploader.startUpload();
                        return true;
                    }
                })
                .setFileDialogStartHandler(new FileDialogStartHandler() {
                    @Override
                    public boolean onFileDialogStartEvent(FileDialogStartEvent fileDialogStartEvent) {
                        // Clears the earlier list only when nothing is uploading. Opening the
                        // dialog during an upload adds to the current list instead.
                        if (uploader.getStats().getUploadsInProgress() <= 0) {
                            infoPanel.clear();
                            uploadedFiles.clear();
                        }
                        return true;
                    }
                })
                .setFileDialogCompleteHandler(new FileDialogCompleteHandler() {
                    @Override
                    public boolean onFileDialogComplete(FileDialogCompleteEvent fileDialogCompleteEvent) {
                        // Starts the queue only if files were chosen and none is uploading.
                        // Otherwise the complete handler will reach the new files.
                        if (fileDialogCompleteEvent.getTotalFilesInQueue() > 0) {
                            if (uploader.getStats().getUploadsInProgress() <= 0) {
                                uploader.startUpload();
                            }
                        }
                        return true;
                    }
                })
                .setFileQueueErrorHandler(new FileQueueErrorHandler() {
                    @Override
                    public boolean onFileQueueError(FileQueueErrorEvent fileQueueErrorEvent) {
                        // Shows one alert per file the queue rejected, with its error code and
                        // message.
                        Window.alert("Upload of file " + fileQueueErrorEvent.getFile().getName() + " failed due to ["
                                + fileQueueErrorEvent.getErrorCode().toString() + "]" + ": " + fileQueueErrorEvent.getMessage());
                        return true;
                    }
                })
                .setUploadErrorHandler(new UploadErrorHandler() {
                    @Override
                    public boolean onUploadError(UploadErrorEvent uploadErrorEvent) {
                        // Shows one alert per failed upload. Rows are added only on success, so a
                        // failed file never reaches uploadedFiles.
                        Window.alert("Upload of file " + uploadErrorEvent.getFile().getName() + " failed due to ["
                                + uploadErrorEvent.getErrorCode().toString() + "]" + ": " + uploadErrorEvent.getMessage());
                        return true;
                    }
                });

        dropFilesLabel = uploader.getButton();
        dropFilesLabel.addDragOverHandler(new DragOverHandler() {
            @Override
            public void onDragOver(DragOverEvent event) {
                // The hover style is shown only while the button is enabled, so a disabled
                // uploader gives no drop cue.
                if (!uploader.getButtonDisabled()) {
                    dropFilesLabel.addStyleName("dropFilesLabelHover");
                }
            }
        });

        dropFilesLabel.addDragLeaveHandler(new DragLeaveHandler() {
            @Override
            public void onDragLeave(DragLeaveEvent event) {
                // Leaving the area removes the cue whether or not it was added.
                dropFilesLabel.removeStyleName("dropFilesLabelHover");
            }
        });

        dropFilesLabel.addDropHandler(new DropHandler() {
            @Override
            public void onDrop(DropEvent event) {
                dropFilesLabel.removeStyleName("dropFilesLabelHover");
                // Uses the same clearing rule as opening the dialog, so a drop during an upload
                // adds to the list.
                if (uploader.getStats().getUploadsInProgress() <= 0) {
                    infoPanel.clear();
                    uploadedFiles.clear();
                }
                uploader.addFilesToQueue(Uploader.getDroppedFiles(event.getNativeEvent()));
                // Stops the browser from handling the dropped files itself, for example by opening
                // them.
                event.preventDefault();
            }
        });

        // setStyleName replaces every style name on the button, including a leftover hover class.
        dropFilesLabel.setStyleName("fsfe-UploadInfo");
        return uploader;
    }


    @Override
    public void setValue(String value) {
        // Removes the shown names before rebuilding them from the new value.
        infoPanel.clear();
        // Parses with the same separators that getValue writes, so a value read from getValue
        // restores the same rows.
        List<List<String>> files = SharedUtils.fromTable(value, ',', ';');
        // Uses the parsed list itself as the new state, so later uploads append to it.
        uploadedFiles = files;
        for (List<String> file : files) {
            Label filenameLabel = new Label(file.get(0));
            filenameLabel.setStyleName("fsfe-UploadFilename");
            infoPanel.add(filenameLabel);
        }
    }

    @Override
    public String getValue() {
        // Writes the rows collected by the upload handlers or by setValue back into the table
        // format.
        return SharedUtils.toTable(uploadedFiles, ',', ';');
    }

    @Override
    public void setValueFromString(String value) {
        // String input uses the same table format as setValue.
        setValue(value);
    }

    @Override
    public boolean validate() {
        // Counts the files uploaded through this editor or given by setValue.
        if (getFieldDefinition().isRequired() && uploadedFiles.size() == 0) {
            // A required field with no rows fails validation and shows the "no file picked"
            // message.
            setErrorMessage(LocalizedMessages.INSTANCE.noFilePicked());
            return false;
        } else {
            // Clears any earlier error once the field passes validation.
            setErrorMessage(null);
            return true;
        }
    }
}
