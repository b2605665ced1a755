/*
 * Interface with no members, used as FindPresenter's view type.
 */
package com.obveza.driver.main.find;

import com.obveza.driver.mvp.IUI;

public interface IFindUI extends IUI {
}
