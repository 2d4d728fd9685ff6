package com.valdevel.flexedit.client;

import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/** All browser tests of the client, compiled once (one suite per GWT module). */
public class FlexEditSuite extends GWTTestSuite {
  public static Test suite() {
    GWTTestSuite suite = new GWTTestSuite("FlexEdit browser tests");
    suite.addTestSuite(PageTest.class);
    suite.addTestSuite(DesignerTest.class);
    suite.addTestSuite(MaterialDesignTest.class);
    suite.addTestSuite(FieldEditorsTest.class);
    return suite;
  }
}
