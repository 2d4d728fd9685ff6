/*
 * Configures a file upload field: whether several files may be chosen, whether a public URL is
 * generated, and which file type is accepted. The file type is stored as a plain string rather
 * than as the FileType enum. getFileType substitutes the name of FileType.ANY when none has been
 * set.
 */
package com.valdevel.flexedit.shared;

public class UploadFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "upload";
    private boolean multiple;

    private boolean generatePublicUrl;

    /**
     * Each constant pairs a key string with a MIME type and a semicolon-separated list of filename
     * patterns. ANY has empty strings for both of these.
     */
    public enum FileType {
        ANY("mimeTypeAny", "", ""), IMAGE("mimeTypeImage", "image/*",
                "*.gif;*.jpg;*.jpeg;*.png;*.tiff;*.tif"), PDF("mimeTypePdf",
                "application/pdf", "*.pdf"), WORD("mimeTypeWord",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "*.doc;*.docx"), ODT("mimeTypeOdt",
                "application/vnd.oasis.opendocument.text", "*.odt");

        private String key;
        private String mimeType;
        private String fileSuffix;

        private FileType(String key, String mimeType, String fileSuffix) {
            this.key = key;
            this.mimeType = mimeType;
            this.fileSuffix = fileSuffix;
        }

        public String getKey() {
            return key;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getFileSuffix() {
            return fileSuffix;
        }
    }

    private String fileType;

    @Override
    public String getType() {
        return TYPE;
    }

    public boolean isGeneratePublicUrl() {
        return generatePublicUrl;
    }

    public void setGeneratePublicUrl(boolean generatePublicUrl) {
        this.generatePublicUrl = generatePublicUrl;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getFileType() {
        // A null value becomes "ANY", the name of that enum constant, so FileType.valueOf can read
        // the default. A value that has been set is returned without any check.
        return fileType == null ? FileType.ANY.name() : fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

}
