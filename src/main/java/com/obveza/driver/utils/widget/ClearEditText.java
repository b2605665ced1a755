/*
 * An EditText that registers itself as its own TextWatcher. After each edit it passes the whole
 * current text to at most one listener. The before-change and during-change callbacks do nothing.
 */
package com.obveza.driver.utils.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reports each change of its text to an OnEditTextWatchChanged.
 */
public class ClearEditText extends EditText implements TextWatcher {

    public interface OnEditTextWatchChanged {
        void onEditextTextWatchChanged(String s);
    }

    private OnEditTextWatchChanged onEditTextWatchChanged;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration happens after super(), so text applied during inflation is not reported.
        // Later changes, from typing or setText, are reported.
        addTextChangedListener(this);
    }

    public void setOnEditTextWatchChanged(OnEditTextWatchChanged listener) {
        this.onEditTextWatchChanged = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only one listener is held; when none is set, the change is dropped.
        if (onEditTextWatchChanged != null) {
            onEditTextWatchChanged.onEditextTextWatchChanged(s.toString());
        }
    }
}
