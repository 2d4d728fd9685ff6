/*
 * Uses the table field editor as is, except that the inherited table gets zero cell padding, set
 * after the parent constructor has run.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.TableFieldEditor;
import com.valdevel.flexedit.shared.FieldDefinition;

public class MaterialDesignTableFieldEditor extends TableFieldEditor {

	public MaterialDesignTableFieldEditor(FieldDefinition fieldDefinition,
			FormEnvironment environment) {
		super(fieldDefinition, environment);
		table.setCellPadding(0);
	}
}
