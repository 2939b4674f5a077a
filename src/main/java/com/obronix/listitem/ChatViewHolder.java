/*
 * Caches the three text views of one chat row for reuse.
 */
package com.obronix.listitem;

import android.widget.TextView;

public class ChatViewHolder {
	TextView senderView;
	TextView timeView;
	TextView contentView;
}
