/*
 * Binds a list of Classroom objects to rows showing a cover image, name, teacher, time and live
 * icon, and reuses inflated rows through ClassroomViewHolder. Cover images come from ImageCache
 * through a HolderImageCallback, which checks the ImageView's tag so that a result for a classroom
 * the row no longer shows is dropped. A click on the cover opens teacher details and the
 * courseware button opens the course list, and both listeners gate access on login state.
 */
package com.obronix.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.net.ImageCache;

import java.util.List;

public class ClassroomAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<Classroom> items;
	private boolean editable = false;
	private ImageLoader imageLoader;

	public ClassroomAdapter(Context ct, List<Classroom> clsList) {
		this.context = ct;
		this.items = clsList;
		inflater = LayoutInflater.from(this.context);
		// Constructing the loader builds a memory cache, a file cache and a pool of five threads
		// (see ImageLoader).
		imageLoader = new ClassroomImageLoader(this, ct);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id follows the row rather than the classroom.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassroomViewHolder vh;
		// A null convertView means a fresh row: the layout is inflated once and its views are
		// cached in the tag, and recycled rows reuse them.
		if (convertView == null) {
			vh = new ClassroomViewHolder();
			convertView = inflater.inflate(R.layout.myclass_item_room, null);
			vh.coverImage = (ImageView) convertView
					.findViewById(R.id.classroom_image);
			vh.nameText = (TextView) convertView
					.findViewById(R.id.classroom_name);
			vh.teacherText = (TextView) convertView
					.findViewById(R.id.teacher_name);
			vh.timeText = (TextView) convertView
					.findViewById(R.id.classroom_time);
			vh.liveIcon = (ImageView) convertView.findViewById(R.id.inclass);
			vh.coursewareButton = (ImageView) convertView
					.findViewById(R.id.courseware_bt);
			vh.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.myclass_item);
			convertView.setTag(vh);
		} else {
			vh = (ClassroomViewHolder) convertView.getTag();
		}

		final Classroom item = items.get(position);

		if (item != null) {
			// The image is cleared and tagged with its address, so neither a failed load nor a late
			// one for the row's earlier classroom leaves another classroom's image on it.
			vh.coverImage.setImageDrawable(null);
			vh.coverImage.setTag(item.roomImgUrl);
			ImageCache.fetchBitmap(item.roomImgUrl, new HolderImageCallback(this, vh, item.roomImgUrl));
			vh.nameText.setText(item.classRoomName);
			vh.teacherText.setText(item.teacherName);
			// A roomStatus of 1 shows the live icon.
			if (item.roomStatus == 1) {
				vh.liveIcon.setVisibility(View.VISIBLE);
				vh.timeText.setText(item.classTime);
			} else {
				vh.liveIcon.setVisibility(View.GONE);
				vh.timeText.setText(item.classTime);
			}

			vh.coverImage.setOnClickListener(new ClassroomClickListener(this, item));
		}

		// Set on every row, so the recycled row's listener for an earlier classroom is always
		// replaced.
		vh.coursewareButton.setOnClickListener(new CourseButtonListener(this, item));

		return convertView;
	}

}
