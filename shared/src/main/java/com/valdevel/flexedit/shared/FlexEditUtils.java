/*
 * An empty class with no fields, methods or constructors declared.
 */
package com.valdevel.flexedit.shared;

public class FlexEditUtils {

}
