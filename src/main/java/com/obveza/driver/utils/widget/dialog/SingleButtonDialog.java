/*
 * A one-button dialog whose view is built in code rather than from a layout file. Its
 * package-visible static helpers, content and addButton, are also used by DoubleButtonDialog and
 * UpdateDialog to stack a title, an optional message and buttons vertically. doConfirm runs on the
 * button and doCancel on a cancel.
 */
package com.obveza.driver.utils.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title (HTML), a message and one button.
 */
public class SingleButtonDialog extends AbsDialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    private final String title, message, button;
    private ClickListenerInterface clickListener;

    public SingleButtonDialog(Context context, String title, String message, String button) {
        super(context);
        this.title = title;
        this.message = message;
        this.button = button;
        // The view is built during construction. Both handlers look up clickListener only when
        // they fire, so it must be set before the user taps or cancels.
        initData();
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void initData() {
        LinearLayout layout = content(this, title, message);
        addButton(layout, button).setOnClickListener(v -> clickListener.doConfirm());
        setOnCancelListener((DialogInterface d) -> clickListener.doCancel());
    }

    /** A vertical layout holding the title and, when there is one, the message. */
    static LinearLayout content(AbsDialog dialog, String title, String message) {
        Context context = dialog.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        TextView tvTitle = new TextView(context);
        // The title and message are parsed as HTML, so tags render and any literal < or & in the
        // text is read as markup.
        tvTitle.setText(Html.fromHtml(title));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        layout.addView(tvTitle);
        // An empty or null message adds no second TextView. The first button then becomes child 1
        // of the layout instead of child 2.
        if (!TextUtils.isEmpty(message)) {
            TextView tvMessage = new TextView(context);
            tvMessage.setText(Html.fromHtml(message));
            tvMessage.setGravity(Gravity.CENTER);
            layout.addView(tvMessage);
        }
        // content also installs the layout as the dialog's view. Callers then append buttons to
        // the returned layout.
        dialog.setContentView(layout);
        return layout;
    }

    static Button addButton(LinearLayout layout, String text) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        // Each button is appended below what the layout already holds, so call order sets button
        // order.
        layout.addView(button);
        return button;
    }
}
