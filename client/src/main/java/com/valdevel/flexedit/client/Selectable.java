/*
 * Contract for widgets that accept a listener to report selection to.
 */
package com.valdevel.flexedit.client;

public interface Selectable
{
  public void setSelectionListener(SelectionListener selectionListener);
}
