/*
 * Extends FormEnvironment with what the designer needs: a colour string for each field type, icon
 * strings for the designer's buttons, and a dialog for editing a condition that reports through a
 * ConditionCallback.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.OkCancelDialog;

public interface FormDesignerEnvironment extends FormEnvironment {
	// Images
	String getFormatColor(FieldFactory.FieldType type);
	
	String getHelpIcon();

	String getMoveUpIcon();
	
	String getMoveDownIcon();
	
	String getSetDefaultIcon();

	String getOffIcon();

	String getOpenIcon();

	String getCloseIcon();
	
	OkCancelDialog getConditionDialog(String condition, ConditionCallback conditionCallback);
	
}
