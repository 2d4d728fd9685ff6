package com.valdevel.flexedit.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;

/**
 * Module-specific resources defined using GWT's ClientBundle.
 */
public interface Resources extends ClientBundle
{
  /**
   * Single shared bundle instance; GWT.create supplies the implementation.
   */
  Resources INSTANCE = GWT.create(Resources.class);
}
