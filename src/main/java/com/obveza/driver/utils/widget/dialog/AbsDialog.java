/*
 * Abstract Dialog base that passes the context and optional theme straight to Dialog; subclasses
 * must implement initData to show their data.
 */
package com.obveza.driver.utils.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog基类，显示数据initData()
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(Context context) {
        super(context);
    }

    public AbsDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract void initData();
}
