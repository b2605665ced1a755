/*
 * Marker view type shared by the page-test fragments; it adds nothing to IUI.
 */
package com.obveza.driver.main.pagetest;

import com.obveza.driver.mvp.IUI;

public interface IPageUI extends IUI {
}
