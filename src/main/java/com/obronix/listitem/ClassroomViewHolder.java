/*
 * Caches one row's child views, found once in ClassroomAdapter.getView, so recycled rows skip the
 * lookups.
 */
package com.obronix.listitem;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassroomViewHolder {
	ImageView coverImage;
	TextView nameText;
	TextView teacherText;
	TextView timeText;
	ImageView liveIcon;
	ImageView coursewareButton;
	LinearLayout itemLayout;
}
