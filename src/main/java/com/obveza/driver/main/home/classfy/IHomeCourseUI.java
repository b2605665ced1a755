/*
 * Marker view type for the home course screen; it adds nothing to IUI.
 */
package com.obveza.driver.main.home.classfy;

import com.obveza.driver.mvp.IUI;

public interface IHomeCourseUI extends IUI {
}
