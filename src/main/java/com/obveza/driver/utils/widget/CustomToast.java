/*
 * Builds each toast's view in code as a centred TextView and puts it in place of the default toast
 * view. The look therefore comes from that TextView alone.
 */
package com.obveza.driver.utils.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toast in the middle of the screen, with an optional icon above the text.
 */
public class CustomToast {

    public static void ToastShow(Context context, String text) {
        // An icon id of 0 means no drawable, because setCompoundDrawablesWithIntrinsicBounds
        // treats 0 as none.
        ToastShow(context, 0, text);
    }

    public static void ToastShow(Context context, int iconId, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
