/*
 * Base for dialogs that take a click callback; each constructor stores the given
 * OnDialogClickInterface and passes the context and optional theme on to AbsDialog.
 */
package com.obveza.driver.utils.widget.dialog;

import android.content.Context;

/**
 * 可点击的基类dialog
 */
public abstract class AbsClickableDialog extends AbsDialog {

    private OnDialogClickInterface onDialogClickInterface;


    public AbsClickableDialog(Context context,OnDialogClickInterface callback) {
        super(context);
        this.onDialogClickInterface = callback;
    }

    public AbsClickableDialog(Context context, OnDialogClickInterface callback, int theme) {
        super(context, theme);
        this.onDialogClickInterface = callback;
    }
}
