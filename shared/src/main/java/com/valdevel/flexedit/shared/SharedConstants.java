/*
 * Holds string constants: two prefixes that end in a colon, plus the keys "selection" and
 * "checked".
 */
package com.valdevel.flexedit.shared;

public interface SharedConstants {

    public static final String TEMPLATE_PREFIX = "_UDX_TEMPLATE:";
    
    public static final String JAVASCRIPT_PREFIX = "_UDX_JS:";

    public static final String SELECTION = "selection";

    public static final String OPTION = "checked";
}
