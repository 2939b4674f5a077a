/*
 * Supplies a list of chat lines to a list view, with each row showing sender, time and content. A
 * row is inflated once and tagged with a ChatViewHolder, and a recycled row is refilled through
 * that holder.
 */
package com.obronix.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oitor.phone.R;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private List<ChatLine> messages;

	private LayoutInflater inflater;

	private Context context;

	public ChatAdapter(Context context, List<ChatLine> messages) {
		this.context = context;
		// The list is kept by reference, so the caller's later changes show after
		// notifyDataSetChanged.
		this.messages = messages;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	/**
	 * The position doubles as the id, so an item's id changes when items before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ChatViewHolder holder;
		if (convertView == null) {
			holder = new ChatViewHolder();
			convertView = inflater.inflate(R.layout.item_chat, null);
			holder.senderView = (TextView) convertView
					.findViewById(R.id.sendperson_name);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.send_time);

			holder.contentView = (TextView) convertView
					.findViewById(R.id.send_content);

			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		final ChatLine message = messages.get(position);
		// A null entry leaves a recycled row showing its previous message.
		if (message != null) {

			holder.senderView.setText(message.getSenderName());
			holder.timeView.setText(message.getTime());
			holder.contentView.setText(message.getContent());
		}
		return convertView;
	}

}
