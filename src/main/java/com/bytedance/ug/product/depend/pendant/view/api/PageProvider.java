package com.bytedance.ug.product.depend.pendant.view.api;

/**
 * Names the page a pendant sits on; the name is sent as enter_from with the pendant's events.
 */
public interface PageProvider {
    /**
     * The returned name is attached to the pendant's events, so it should stay the same for a
     * given page.
     */
    String getPage();
}
