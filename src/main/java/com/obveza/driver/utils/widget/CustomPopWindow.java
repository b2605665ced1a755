/*
 * A full-screen popup with three text buttons, inflated from its own layout. The caller's listener
 * handles OK and give-up, while cancel and the layout root call this class's onClick, which
 * dismisses the window. A transparent background and focus let it lie over the activity and take
 * input.
 */
package com.obveza.driver.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obveza.driver.R;

public class CustomPopWindow extends PopupWindow implements OnClickListener{

	private View mMenuView;
	private TextView OK,GiveUp,Cancel;
	
	public CustomPopWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.custom_popwindow, null);
		// A tap on the root that no button takes reaches onClick below and closes the popup.
		mMenuView.setOnClickListener(this);
		
		OK = (TextView) mMenuView.findViewById(R.id.tvPopwindowOK);
		GiveUp = (TextView) mMenuView.findViewById(R.id.tvPopwindowGiveUp);
		Cancel = (TextView) mMenuView.findViewById(R.id.tvPopwindowCancel);
		
		Cancel.setOnClickListener(this);
		// Clicks on OK and give-up go only to the caller's listener, so the popup stays open
		// unless that listener dismisses it.
		OK.setOnClickListener(itemsOnClick);
		GiveUp.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// The background is transparent, so the popup's own layout draws over the activity.
		ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popwindow_anim_style);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
