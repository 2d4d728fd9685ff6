/*
 * Calls the page's componentHandler.upgradeDom through JSNI so newly added elements get their
 * Material behaviour.
 */
package com.valdevel.flexedit.client.material;

public class MaterialDesignUtils {
    public static native void upgradeDom()/*-{
        $wnd.componentHandler.upgradeDom();
    }-*/;
}
