/*
 * Holds one pin-row view and finds its label, icon and checkbox children on first request, caching
 * each one so later calls skip findViewById.
 */
package com.miberel.apps.fakewindows8launcher.utilities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberel.apps.fakewindows8launcher.R;

public class PinAppViewWrapper {
	
	View base;
	
	TextView pin_app_label;
	ImageView pin_app_icon;
	CheckBox pin_app_checkbox;
	
	public PinAppViewWrapper(View base){
		this.base = base;
	}

	/**
	 * If the layout has no view with this id, null is returned and the lookup runs again on the
	 * next call.
	 */
	TextView getPinAppLabel(){
		if(pin_app_label == null){
			pin_app_label = (TextView) base.findViewById(R.id.pin_app_label);
		}
		return (pin_app_label);
	}
	
	ImageView getPinAppIcon(){
		if(pin_app_icon == null){
			pin_app_icon = (ImageView) base.findViewById(R.id.pin_app_icon);
		}
		return (pin_app_icon);
	}
	
	CheckBox getPinAppCheckbox(){
		if(pin_app_checkbox == null){
			pin_app_checkbox = (CheckBox) base.findViewById(R.id.pin_app_checkbox);
		}
		return (pin_app_checkbox);
	}
}
