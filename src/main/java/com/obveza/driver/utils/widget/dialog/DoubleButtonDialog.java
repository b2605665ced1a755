/*
 * A two-button dialog whose view comes from SingleButtonDialog's static helpers. The exit button,
 * the confirm button and a cancel each call one method of the listener set through
 * setClicklistener.
 */
package com.obveza.driver.utils.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * Dialog with a title, a message, an exit button and a confirm button.
 */
public class DoubleButtonDialog extends AbsDialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();

        void doExit();
    }

    private final String title, message, exit, confirm;
    private ClickListenerInterface clickListener;

    public DoubleButtonDialog(Context context, String title, String message, String exit, String confirm, boolean intoDemo) {
        super(context);
        this.title = title;
        this.message = message;
        this.exit = exit;
        this.confirm = confirm;
        // initData runs inside the constructor, so the view exists at once. The handlers read
        // clickListener only when fired, so the listener may be set after construction but before
        // the user acts.
        initData();
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void initData() {
        LinearLayout layout = SingleButtonDialog.content(this, title, message);
        // The exit button is added first, so it sits above the confirm button in the vertical
        // layout.
        SingleButtonDialog.addButton(layout, exit).setOnClickListener(v -> clickListener.doExit());
        SingleButtonDialog.addButton(layout, confirm).setOnClickListener(v -> clickListener.doConfirm());
        // Cancelling by Back or by an outside touch reaches doCancel, not doExit.
        setOnCancelListener((DialogInterface d) -> clickListener.doCancel());
    }
}
