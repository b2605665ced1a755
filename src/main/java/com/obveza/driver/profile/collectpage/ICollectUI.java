/*
 * UI interface for the collections screen that adds no methods to IUI.
 */
package com.obveza.driver.profile.collectpage;

import com.obveza.driver.mvp.IUI;

public interface ICollectUI extends IUI {
}
