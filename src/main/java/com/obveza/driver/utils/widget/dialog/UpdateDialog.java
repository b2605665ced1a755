/*
 * An update prompt built with SingleButtonDialog's helpers. It has a labelled confirm button and a
 * fixed second button; each dismisses the dialog and then calls the matching callback method. A
 * cancel calls the callback's cancel method.
 */
package com.obveza.driver.utils.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * Offers a new version of the app: confirm starts the update, the other button and Back close it.
 */
public class UpdateDialog extends AbsClickableDialog {

    private final String button, message, title;
    private final OnDialogClickInterface callback;

    public UpdateDialog(Context context, String button, String message, String title, OnDialogClickInterface callback) {
        super(context, callback);
        this.button = button;
        this.message = message;
        this.title = title;
        // The callback is kept here as well as being handed to the superclass, because the
        // handlers in initData call it directly.
        this.callback = callback;
        initData();
    }

    @Override
    public void initData() {
        LinearLayout layout = SingleButtonDialog.content(this, title, message);
        SingleButtonDialog.addButton(layout, button).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so it is gone before the update or exit
            // work begins.
            dismiss();
            callback.confirm();
        });
        SingleButtonDialog.addButton(layout, "以后再说").setOnClickListener(v -> {
            dismiss();
            callback.exit();
        });
        // This handler does not dismiss, because a cancelled dialog is already closing.
        setOnCancelListener((DialogInterface d) -> callback.cancel());
    }
}
