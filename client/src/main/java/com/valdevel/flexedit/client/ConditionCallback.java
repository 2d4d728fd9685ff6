/*
 * Receives the condition text that ConditionDialog submits.
 */
package com.valdevel.flexedit.client;

public interface ConditionCallback {
  void onCondition(String condition);
}
