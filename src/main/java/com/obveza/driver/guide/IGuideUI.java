/*
 * Guide-screen view contract; it adds nothing to IUI.
 */
package com.obveza.driver.guide;

import com.obveza.driver.mvp.IUI;

public interface IGuideUI extends IUI {
}
