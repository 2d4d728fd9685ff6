/*
 * Starts a browser page that places a form designer beside a live form preview so the two can be
 * tried together. onModuleLoad builds one environment object that supplies icons, colors, editors
 * and callbacks, and passes it to both the designer and the form. A button bar copies content out
 * of the form and back in, pushes the designer's current definition into the form and runs
 * validation. The environment's onChange writes the time of the last change into a label.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.OkCancelDialog;
import com.valdevel.appcore.client.TooltipButton;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;

import java.util.Date;
import java.util.Map;

public class FlexEdit implements EntryPoint, ClientConstants {
  /**
   * Snapshot taken by the Get button and written back by Set; it stays null until Get is first
   * clicked, so a Set before any Get hands null to the form.
   */
  private Map<String, String> content;
  /**
   * Read by the environment's onChange, but assigned only after the designer and the environment
   * have been created.
   */
  private Label changeLabel;
  /**
   * The button handlers read this field when clicked, so it can be assigned after they are
   * created.
   */
  private Form form;

  public void onModuleLoad() {
    FormDesignerEnvironment environment = new FormDesignerEnvironment() {
      @Override
      public String getFormatIcon(FieldFactory.FieldType fieldType) {
        if (fieldType == FieldFactory.FieldType.BOOLEAN) {
          return FORMAT_BOOLEAN;
        } else if (fieldType == FieldFactory.FieldType.DATE) {
          return FORMAT_DATE;
        } else if (fieldType == FieldFactory.FieldType.DATE_TIME) {
          return FORMAT_DATE_TIME;
        } else if (fieldType == FieldFactory.FieldType.NUMBER) {
          return FORMAT_NUMBER;
        } else if (fieldType == FieldFactory.FieldType.OPTION) {
          return FORMAT_ENUMERATION;
        } else if (fieldType == FieldFactory.FieldType.STRING) {
          return FORMAT_STRING;
        } else if (fieldType == FieldFactory.FieldType.TEXT) {
          return FORMAT_TEXT;
        } else if (fieldType == FieldFactory.FieldType.EMAIL) {
          return FORMAT_EMAIL;
        } else if (fieldType == FieldFactory.FieldType.PHONE) {
          return "&#xe0a5;";
        } else if (fieldType == FieldFactory.FieldType.URL) {
          return FORMAT_URL;
        } else if (fieldType == FieldFactory.FieldType.TIME) {
          return FORMAT_TIME;
        } else if (fieldType == FieldFactory.FieldType.DURATION) {
          return FORMAT_DURATION;
        } else if (fieldType == FieldFactory.FieldType.TIMER) {
          return "&#xe910;";
        } else if (fieldType == FieldFactory.FieldType.LIST) {
          return FORMAT_LIST;
        } else if (fieldType == FieldFactory.FieldType.SCALE) {
          return FORMAT_SCALE;
        } else if (fieldType == FieldFactory.FieldType.GRID) {
          return FORMAT_GRID;
        } else if (fieldType == FieldFactory.FieldType.MULTIPLE_CHOICE) {
          return FORMAT_MULTIPLE_CHOICE;
        } else if (fieldType == FieldFactory.FieldType.CHECKBOXES) {
          return FORMAT_CHECKBOXES;
        } else if (fieldType == FieldFactory.FieldType.TABLE) {
          return FORMAT_TABLE;
        } else if (fieldType == FieldFactory.FieldType.JAVA_SCRIPT) {
          return FORMAT_JAVA_SCRIPT;
        } else if (fieldType == FieldFactory.FieldType.JSON) {
          return FORMAT_JSON;
        } else if (fieldType == FieldFactory.FieldType.UPLOAD) {
          return FORMAT_UPLOAD;
        } else if (fieldType == FieldFactory.FieldType.MARKDOWN) {
          return FORMAT_MARKDOWN;
        } else if (fieldType == FieldFactory.FieldType.SECTION) {
          return FORMAT_SECTION;
        } else if (fieldType == FieldFactory.FieldType.SIGNATURE) {
          return "&#xe921;";
        } else if (fieldType == FieldFactory.FieldType.PARAGRAPH) {
          return FORMAT_PARAGRAPH;
        } else if (fieldType == FieldFactory.FieldType.IMAGE) {
          return FORMAT_IMAGE;
        } else if (fieldType == FieldFactory.FieldType.IFRAME) {
          return FORMAT_IFRAME;
        } else if (fieldType == FieldFactory.FieldType.VIDEO) {
          return FORMAT_VIDEO;
        } else if (fieldType == FieldFactory.FieldType.REPEATING_SECTION) {
          return REPEAT_ICON;
        } else if (fieldType == FieldFactory.FieldType.SELECTABLE_SECTION) {
          return "&#xe64a;";
        } else if (fieldType == FieldFactory.FieldType.NAME) {
          return "&#xe613;";
        } else if (fieldType == FieldFactory.FieldType.ADDRESS) {
          return FORMAT_POSTAL_ADDRESS;
        } else if (fieldType == FieldFactory.FieldType.CREDIT_CARD) {
          return FORMAT_CREDIT_CARD;
        }
        return FORMAT_ANY;
      }

      @Override
      public String getFormatColor(FieldFactory.FieldType fieldType) {
        // Returns the same color for every field type.
        return "#000000";
      }

      @Override
      public String getMoveUpIcon() {
        return "&#xe607;";
      }

      @Override
      public String getMoveDownIcon() {
        return "&#xe608;";
      }

      @Override
      public String getAddIcon() {
        return "&#xe25e;";
      }

      @Override
      public String getRemoveIcon() {
        return REMOVE_ICON;
      }

      @Override
      public String getStartIcon() {
        return "&#xe601;";
      }

      @Override
      public String getStopIcon() {
        return STOP_ICON;
      }

      @Override
      public String getSetDefaultIcon() {
        return "&#xe206;";
      }

      @Override
      public String getOffIcon() {
        return OFF_ICON;
      }

      @Override
      public String getHelpIcon() {
        return HELP_ICON;
      }

      @Override
      public String getOpenIcon() {
        return OPEN_ICON;
      }

      @Override
      public String getCloseIcon() {
        return CLOSE_ICON;
      }

      @Override
      public String getTemplateIcon() {
        return "&#xe618;";
      }

      @Override
      public String getJavaScriptIcon() {
        return JAVASCRIPT_ICON;
      }

      @Override
      public String getNullIcon() {
        return NULL_ICON;
      }

      @Override
      public TemplateEditor createSingleLineTemplateEditor() {
        return new StringEditor();
      }

      @Override
      public TemplateEditor createMultiLineTemplateEditor() {
        return new TextEditor();
      }

      @Override
      public CodeEditor createCodeEditor(CodeEditor.Mode mode) {
        return new DefaultCodeEditor(FormEnvironment.Layout.VALDEVEL_DESIGN);
      }

      @Override
      public TooltipButton createToggleStateButton() {
        return new TooltipButton(new PushButton(), "Switch state", null, null, null);
      }

      @Override
      public String getUploadPath() {
        return "/uploadFiles";
      }

      @Override
      public void showProgress(boolean show) {
      }

      @Override
      public void setProgress(int progress) {
      }

      @Override
      public void onFocus() {
      }

      @Override
      public void onBlur() {
      }

      @Override
      public FormEnvironment.Layout getLayout() {
        return FormEnvironment.Layout.VALDEVEL_DESIGN;
      }

      @Override
      public OkCancelDialog getConditionDialog(String condition, ConditionCallback callback) {
        return new ConditionDialog(condition, callback);
      }

      @Override
      public void onChange() {
        // Overwrites the label on each change with the current client time, so it shows only the
        // most recent change.
        changeLabel.setText("Last change: " + new Date());
      }
    };

    // The designer and the form below share this one environment, so both get the same icons,
    // editors and change callback.
    final FormDesigner formDesigner = new FormDesigner(true, environment);

    // Because of this unit, the sizes given to addSouth and addEast are pixels.
    DockLayoutPanel layout = new DockLayoutPanel(Style.Unit.PX);

    HorizontalPanel buttons = new HorizontalPanel();
    PushButton getButton = new PushButton("Get");
    getButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        // Stores the form's current content for a later Set; each Get replaces the previous
        // snapshot.
        content = form.getContent();
      }
    });
    PushButton setButton = new PushButton("Set");
    setButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        form.setContent(content);
      }
    });
    PushButton reloadButton = new PushButton("Reload form definition");
    reloadButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        // Copies the designer's current definition into the preview, which is how edits made in
        // the designer reach the form.
        form.setFormDefinition(formDesigner.getFormDefinition());
      }
    });
    PushButton validateButton = new PushButton("Validate");
    validateButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        form.validate();
      }
    });

    buttons.add(getButton);
    buttons.add(setButton);
    buttons.add(reloadButton);
    buttons.add(validateButton);
    changeLabel = new Label("Last change:");
    buttons.add(changeLabel);
    // A 50 px strip along the bottom of the page.
    layout.addSouth(buttons, 50.0);

    form = new Form(environment);
    // A 500 px column on the right; the ScrollPanel lets a long form scroll within it.
    layout.addEast(new ScrollPanel(form), 500.0);
    // Added last because a DockLayoutPanel's center widget must follow all its edge widgets; the
    // designer fills the remaining space.
    layout.add(formDesigner);

    // RootLayoutPanel sizes the layout to the browser window and resizes it along with the window.
    RootLayoutPanel.get().add(layout);
  }
}
