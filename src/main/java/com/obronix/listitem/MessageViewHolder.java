/*
 * Holds one message row's five text views, so MessageAdapter looks them up once.
 */
package com.obronix.listitem;

import android.widget.TextView;

public class MessageViewHolder {
	TextView nameText;
	TextView teacherText;
	TextView timeText;
	TextView questionText;
	TextView answerText;
}
