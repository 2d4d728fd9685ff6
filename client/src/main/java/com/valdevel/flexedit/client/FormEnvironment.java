/*
 * Declares what form editors need from their host: the visual layout style, upload path, icon
 * names, factories for template, code and toggle editors, progress display control, and callbacks
 * for focus, blur and value changes.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.TooltipButton;

public interface FormEnvironment {

	public static enum Layout {
		VALDEVEL_DESIGN, MATERIAL_DESIGN
	}

	Layout getLayout();

	String getUploadPath();

	String getFormatIcon(FieldFactory.FieldType fieldType);

	String getAddIcon();

	String getRemoveIcon();

	String getStartIcon();

	String getStopIcon();

	String getTemplateIcon();

	String getJavaScriptIcon();

	String getNullIcon();

    TemplateEditor createSingleLineTemplateEditor();
    TemplateEditor createMultiLineTemplateEditor();
    CodeEditor createCodeEditor(CodeEditor.Mode mode);

    TooltipButton createToggleStateButton();

	void showProgress(boolean visible);

	void setProgress(int progress);

	void onFocus();

	void onBlur();

	void onChange();
}
