/*
 * Single-line text box used as a TemplateEditor, mapping blank text to a null template; both
 * constructors apply the same dialog styling and full width.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.TextBox;

public class StringEditor extends TextBox implements TemplateEditor {

	public StringEditor() {
		setStyleName("fs-DialogInput");
		setWidth("100%");
	}
	
	public StringEditor(Element element) {
		super(element);
		setStyleName("fs-DialogInput");
		setWidth("100%");
	}

	@Override
	public String getTemplate() {
		String text = getText();
		if (text == null || text.isEmpty())
			text = null;
		return text;
	}

	@Override
	public void setTemplate(String template) {
		setText(template);
	}
	
	@Override
	public void setPlaceholder(String placeholder) {
		// A null placeholder leaves any existing placeholder attribute unchanged.
		if (placeholder != null) {
			getElement().setAttribute("placeholder", placeholder);
		}
	}
}
