/*
 * Shows a three-entry settings list, and each tapped row picks its action by its position. Row 0
 * opens a managed dialog that saves a new user name through PreferenceOperations. Row 1 shows an
 * About box, and row 2 opens a developer store page in a browser.
 */
package com.miberel.apps.fakewindows8launcher.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miberel.apps.fakewindows8launcher.R;
import com.miberel.apps.fakewindows8launcher.utilities.PreferenceOperations;

/**
 * Activity to handle settings:
 * edit user name, about and more apps
 */
public class Settings extends ListActivity {

	/**
	 * The order of these labels must match the case numbers in onListItemClick, so reordering them
	 * changes which action each row runs.
	 */
	private String[] settings_items = {"Edit User Name","About","More from Sample Studio"};
	private PreferenceOperations prefOps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page);
		// Runs before any row can be tapped, so prefOps is set by the time the name dialog's OK
		// handler uses it.
		init();
		
		setListAdapter(
                new ArrayAdapter<String>(getApplicationContext(),
                	android.R.layout.simple_list_item_1,	
                    settings_items)
                );
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		switch (position) {
		
		case 0:
			// As a managed dialog, id 0 is built by onCreateDialog only on first use and reused
			// after, so the text field keeps what was last typed.
			showDialog(0);
			break;
		
		case 1:
			// Unlike the name dialog, the About box is rebuilt on every tap.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("About");
			
			String msg = "Fake Windows 8 - Launcher\nVersion 1.1\n\nFor Further information:\n" +
					"contact@sample-studio.example\n\nDevelopers:\nAlex\nSam";
		
			alert.setMessage(msg);
			alert.setNeutralButton("close", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
			  	//Do nothing
			  }
			});
			alert.show();
			
			break;
		
		case 2:
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
			Intent help_browser = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(help_browser);
			
			break;
		}
	}

	/**
	 * Function to initalize the pref object
	 */
	
	private void init() {
		prefOps = new PreferenceOperations(getApplicationContext());
	}
	@Override
    protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than 0, and that null is returned.
		Dialog dialog = null;
		AlertDialog.Builder alert;
		EditText user_name_edittext;
		LinearLayout user_name_linear_layout;
		TextView title_textview;
		
    	switch(id) {
        
        case 0: 
			alert = new AlertDialog.Builder(this);
			
			user_name_linear_layout = new LinearLayout(this);
			user_name_linear_layout.setOrientation(LinearLayout.VERTICAL);
			
			user_name_edittext = new EditText(this);
			
			title_textview = new TextView(this, null, android.R.attr.textAppearanceMedium);
			title_textview.setText("Enter your new user name:");
			
			user_name_linear_layout.addView(title_textview);
			user_name_linear_layout.addView(user_name_edittext);
			
			alert.setView(user_name_linear_layout);
			
			alert.setTitle("Edit user name");
			
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			   // The text is stored exactly as typed, so an empty field stores an empty name.
			   String user_name = user_name_edittext.getText().toString();
			   prefOps.storeUserName(user_name);
              }
				});
				
        		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		          // Cancelling closes the dialog without storing anything.
		          dialog.cancel();
        		  }
        		});
        
        		dialog = alert.create();
    	    	break;
    	    }
    	return dialog;
    }
}
