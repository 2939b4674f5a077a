/*
 * Positive-button handler for the join hint dialog that does nothing itself; the AlertDialog
 * closes when the button is pressed.
 */
package com.obronix.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final AllClassroomListFragment fragment;

	EmptyDialogClickListener(AllClassroomListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
