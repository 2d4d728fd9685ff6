/*
 * Builds the widget for a field whose definition holds a source URL: a full-width panel that
 * embeds that URL in a frame, or shows a notice label instead when the URL still has a template
 * placeholder.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.IFrameFieldDefinition;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class IFrameFieldEditor extends VoidFieldEditor {

	public IFrameFieldEditor(FieldDefinition fieldDefinition,FormEnvironment environment) {
		super(fieldDefinition,environment);
	}

	/**
	 * A source URL that still contains "${" is not loaded; a notice label is shown in its place.
	 */
	public Widget createEditor() {
		IFrameFieldDefinition iframeFieldDefinition = (IFrameFieldDefinition) getFieldDefinition();
		// The panel is the returned editor widget and gets exactly one child, either the notice
		// label or the frame.
		HorizontalPanel layout = new HorizontalPanel();
		layout.setWidth("100%");
		layout.setSpacing(0);

		String srcUrl = iframeFieldDefinition.getSrcUrl();
		// A null source URL does not count as templated, so it takes the frame branch.
		if (srcUrl != null && srcUrl.contains("${")) {
			layout.add(new Label(LocalizedMessages.INSTANCE.dynamicEditor()));
		} else {
			Frame iframe = new Frame(iframeFieldDefinition.getSrcUrl());
			iframe.setStyleName("fsfe-IFrame");
			// A missing or blank width or height falls back to 100%.
			iframe.setWidth(iframeFieldDefinition.getWidth() == null || iframeFieldDefinition.getWidth().isEmpty() ? "100%" : iframeFieldDefinition.getWidth());
			iframe.setHeight(iframeFieldDefinition.getHeight() == null || iframeFieldDefinition.getHeight().isEmpty() ? "100%" : iframeFieldDefinition.getHeight());
			layout.add(iframe);
		}
		return layout;
	}

}
