/*
 * Displays an image field as a full-width panel holding a single image. Alignment, URL, tooltip
 * and width all come from the field's ImageFieldDefinition.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ImageFieldDefinition;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class ImageFieldEditor extends VoidFieldEditor {

	public ImageFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
	}

	public Widget createEditor() {
		ImageFieldDefinition imageFieldDefinition = (ImageFieldDefinition) getFieldDefinition();
		HorizontalPanel layout = new HorizontalPanel();
		layout.setWidth("100%");
		layout.setSpacing(0);
		String align = imageFieldDefinition.getAlign();
		// Only the three values offered by ImageFieldDefinitionEditor are recognised. Any other
		// non-null string leaves the panel at its default alignment.
		if (align.equals("left")) {
			layout.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		} else if (align.equals("center")) {
			layout.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		} else if (align.equals("right")) {
			layout.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		}

		// A missing URL falls back to a fixed error-image address instead of producing an image
		// without a source.
		Image image = new Image(imageFieldDefinition.getImageUrl() == null ? "http://www.images.example/error.png"
				: imageFieldDefinition.getImageUrl());
		image.setStyleName("fsfe-Image");
		image.setTitle(imageFieldDefinition.getHelpText());
		// A null or empty width makes the image fill the panel at 100%. Otherwise the stored text
		// is used as the CSS width exactly as written.
		image.setWidth(imageFieldDefinition.getWidth() == null || imageFieldDefinition.getWidth().isEmpty() ? "100%" : imageFieldDefinition
				.getWidth());
		layout.add(image);

		return layout;
	}

	@Override
	protected String getHelpTextStyle() {
		// description is rendered as tooltip of the image
		return null;
	}

}
