/*
 * Opens the guide, taps through to the tabs, and prints each screen's class name and visible texts
 * to standard output, walking the view tree depth first.
 */
package com.obveza.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveza.driver.guide.GuideActivity;
import com.obveza.driver.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: opens the launcher under Robolectric with the stand-in server and shows each screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends JobTest {

    @Test
    public void start() throws Exception {
        GuideActivity guide = open(GuideActivity.class, new Intent());
        print(guide);
        click(guide, R.id.btRegister);
        print(next(guide, MainTabActivity.class));
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
    }

    private static void print(View v) {
        // A view that is not visible is skipped along with all its children, even visible ones.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only text views with non-empty text are printed, indented by two spaces; groups are then
        // walked in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
