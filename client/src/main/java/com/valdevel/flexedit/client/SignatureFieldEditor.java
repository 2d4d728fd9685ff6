/*
 * Captures a drawn signature on a canvas driven by a SignaturePad object from the host page, and
 * stores it as a PNG data URL string. createEditor sizes the canvas from the definition and must
 * run before any value method, because addSignaturePad sets the signaturePad field that the native
 * methods use. An empty pad reads back as an empty string. setValue only loads strings beginning
 * with data: and ignores anything else.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.SignatureFieldDefinition;
import com.google.gwt.canvas.client.Canvas;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

public class SignatureFieldEditor extends FieldEditor<String> {

	private JavaScriptObject signaturePad;

	public SignatureFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
	}

	@Override
	public String getValue() {
		return getSignatureImage();
	}

	@Override
	public void setValue(String value) {
		if (value != null && value.startsWith("data:")) {
			setSignatureImage(value);
		}
	}

	@Override
	public void setValueFromString(String value) {
		setValue(value);
	}

	@Override
	public boolean isTemplateEditorSupported() {
		return true;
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
		SignatureFieldDefinition signatureFieldDefinition = (SignatureFieldDefinition) fieldDefinition;
		int width = signatureFieldDefinition.getWidth();
		int height = signatureFieldDefinition.getHeight();
		AbsolutePanel layout = new AbsolutePanel();
		layout.setSize(width + "px", height + "px");

		Canvas canvas = Canvas.createIfSupported();
		canvas.setStyleName("fsfe-Signature");
		canvas.setSize(width + "px", height + "px");
		// Matching the coordinate space to the CSS size keeps one drawing unit per pixel, so
		// strokes aren't stretched.
		canvas.setCoordinateSpaceWidth(width);
		canvas.setCoordinateSpaceHeight(height);
		addSignaturePad(canvas.getElement(), width, height);
		layout.add(canvas, 0, 0);
		HTML removeButton;
		if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
			removeButton = new HTML("clear");
			removeButton.setStyleName("material-icons");
		} else {
			removeButton = new HTML(environment.getRemoveIcon());
			removeButton.setStyleName("fsc-FontIcon");
		}
		// Clearing counts as a change, so onChange fires after the pad is wiped.
		removeButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				clearSignature();
				onChange();
			}
		});
		removeButton.addStyleName("fsfe-TableRowRemove");
		// Places the clear icon 8px past the top-right corner, e.g. at x 292, y -8 for a 300px
		// wide pad. Visible overflow stops the part outside the panel from being clipped.
		layout.add(removeButton, width - 8, -8);
		layout.getElement().getStyle().setOverflow(Style.Overflow.VISIBLE);
		return layout;
	}

	/**
	 * Returns an empty string rather than a blank PNG when nothing is drawn, so an untouched pad
	 * is stored as empty.
	 */
	public native String getSignatureImage() /*-{
												var dataUrl = this.@com.valdevel.flexedit.client.SignatureFieldEditor::signaturePad.toDataURL("image/png");
												var result;
												if(this.@com.valdevel.flexedit.client.SignatureFieldEditor::isSignatureEmpty()())
												result = "";
												else
												result = dataUrl;
												return result;
												}-*/;

	/**
	 * Clears the pad before loading, so the stored image replaces the current strokes rather than
	 * overlaying them.
	 */
	public native void setSignatureImage(String imageData) /*-{
			this.@com.valdevel.flexedit.client.SignatureFieldEditor::signaturePad.clear();
			this.@com.valdevel.flexedit.client.SignatureFieldEditor::signaturePad.clear();
			this.@com.valdevel.flexedit.client.SignatureFieldEditor::signaturePad.fromDataURL(imageData);
	}-*/;

	public native void clearSignature() /*-{
										this.@com.valdevel.flexedit.client.SignatureFieldEditor::signaturePad.clear();
										}-*/;

	public native boolean isSignatureEmpty() /*-{
												return this.@com.valdevel.flexedit.client.SignatureFieldEditor::signaturePad.isEmpty();
												}-*/;

	/**
	 * Stroke width varies between 1 and 4, with black ink.
	 */
	public native void addSignaturePad(Element canvasElement, int width, int height) /*-{
			var pad = new $wnd.SignaturePad(canvasElement, {
			minWidth: 1,
			maxWidth: 4,
			penColor: "rgb(0, 0, 0)"
			});
			this.@com.valdevel.flexedit.client.SignatureFieldEditor::signaturePad = pad;
	}-*/;

	@Override
	public boolean validate() {
		if (fieldDefinition.isRequired() && isSignatureEmpty()) {
			setErrorMessage(LocalizedMessages.INSTANCE.noSignature());
			return false;
		} else {
			// A passing check clears any earlier error message.
			setErrorMessage(null);
			return true;
		}
	}
}
