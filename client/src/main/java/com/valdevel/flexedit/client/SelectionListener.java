/*
 * Callback through which a selector reports the index of the chosen option.
 */
package com.valdevel.flexedit.client;

public interface SelectionListener {
	public void onSelection(int index);
}
