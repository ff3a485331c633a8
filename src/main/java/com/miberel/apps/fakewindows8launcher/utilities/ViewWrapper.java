/*
 * Holds one app-row view and finds its icon, name, package and background layout children on first
 * request, caching each one so recycled rows skip findViewById.
 */
package com.miberel.apps.fakewindows8launcher.utilities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miberel.apps.fakewindows8launcher.R;

public class ViewWrapper {

	View base;
	ImageView ivIcon, ivIcon1;
	TextView tvName, tvName1;
	TextView tvPack, tvPack1;
	LinearLayout linearLayoutCurrent;

	static int flag = -1;

	public ViewWrapper(View base) {
		this.base = base;
		flag = 1;
	}

	TextView getTvName() {
		if (tvName == null) {
			tvName = (TextView) base.findViewById(R.id.tvName);
		}
		return (tvName);
	}

	TextView getTvPack() {
		if (tvPack == null) {
			tvPack = (TextView) base.findViewById(R.id.tvPack);
		}
		return (tvPack);
	}

	ImageView getIvIcon() {
		if (ivIcon == null) {
			ivIcon = (ImageView) base.findViewById(R.id.ivIcon);
		}
		return (ivIcon);
	}
	
	/**
	 * Returns the layout with id linearLayoutUsed, whose background the adapter sets to the app's
	 * color.
	 */
	LinearLayout getCurrentLinearLayout(){
		
		if(linearLayoutCurrent == null){
			linearLayoutCurrent = (LinearLayout) base.findViewById(R.id.linearLayoutUsed);
		}
		
		return linearLayoutCurrent;
	}
}
