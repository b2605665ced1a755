/*
 * A ViewPager subclass with only the inflation constructor; it adds no behaviour of its own.
 */
package com.obveza.driver.utils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The exercise pager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
