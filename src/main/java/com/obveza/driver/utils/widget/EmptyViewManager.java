/*
 * Inflates the empty_view layout into a new, parentless view each call and puts the given text in
 * its text view, for the caller to show when a list has no content.
 */
package com.obveza.driver.utils.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obveza.driver.R;

public class EmptyViewManager {
	public static View getEmptyView(Context context, String content) {

		View emptyView = LayoutInflater.from(context).inflate(
				R.layout.empty_view, null);
		TextView tvEmptyView = (TextView) emptyView
				.findViewById(R.id.tvEmptyView);
		tvEmptyView.setText(content);
		return emptyView;
	}
}
