/*
 * Callback contract for the cancel, confirm and exit actions of a dialog.
 */
package com.obveza.driver.utils.widget.dialog;

public interface OnDialogClickInterface extends OnClickInterface{


	public void cancel();

	public void confirm();

	public void exit();
}
