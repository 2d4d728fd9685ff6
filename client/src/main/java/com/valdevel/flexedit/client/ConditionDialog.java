/*
 * Dialog for editing a condition string in a text area. On submit, it passes the text to the
 * callback given to the constructor.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.OkCancelDialog;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

public class ConditionDialog extends OkCancelDialog {

  public ConditionDialog(String condition, ConditionCallback conditionCallback) {
    super("Enter condition", "Apply", "Cancel");
    this.conditionCallback = conditionCallback;
    // Needs getContent to have created conditionEditor before this line; otherwise setText fails
    // on null.
    conditionEditor.setText(condition);
  }

  private TextArea conditionEditor;
  private ConditionCallback conditionCallback;

  @Override
  public Widget getContent() {
    conditionEditor = new TextArea();
    conditionEditor.setStyleName("fs-DialogDefaultContent");
    return conditionEditor;
  }

  @Override
  protected void onSubmit() {
    conditionCallback.onCondition(conditionEditor.getText());
  }

}
