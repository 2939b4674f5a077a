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

/**
 * Adapter for the classroom list; each row shows cover, name, teacher, time and icons chosen by
 * isAttend and roomStatus.
 */
public class AllClassroomAdapter extends BaseAdapter {
	private List<Classroom> classrooms;

	private LayoutInflater inflater;
	
	Context context;
	
	public AllClassroomAdapter(Context context, List<Classroom> classrooms) {
		this.context = context;
		this.classrooms = classrooms;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// The list is the caller's own, not a copy; changes show after notifyDataSetChanged.
		return classrooms.size();
	}

	public Object getItem(int position) {
		return classrooms.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row, not a classroom.
		return position;
	}

	/**
	 * Rows are recycled: a reused convertView keeps its holder in its tag, so every field set here
	 * must be set on both branches or old values from another classroom remain.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		AllClassroomViewHolder holder;
		if (convertView == null) {
			holder = new AllClassroomViewHolder();
			convertView = inflater.inflate(R.layout.allclass_item_room, null);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.classroom_image);
			
			holder.nameView = (TextView) convertView
					.findViewById(R.id.classroom_name);
			holder.teacherView = (TextView) convertView
					.findViewById(R.id.teacher_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.classroom_time);
			
			holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.myclass_item);

			holder.addIcon = (ImageView) convertView.findViewById(R.id.add_class);
			holder.inClassIcon = (ImageView) convertView.findViewById(R.id.inclass);
			holder.coursewareIcon = (ImageView) convertView.findViewById(R.id.courseware_bt);

			// The else branch relies on every recycled row carrying this holder in its tag.
			convertView.setTag(holder);
		} else {
			// A view passed back here must come from this adapter; a row of another layout would
			// carry no such tag.
			holder = (AllClassroomViewHolder) convertView.getTag();
		}

		// A null entry still gets a row, but its texts and icons keep whatever the recycled view
		// last showed.
		final Classroom classroom = classrooms.get(position);
		if (classroom != null) {
			// The image is cleared and tagged with its address, so neither a failed load nor a late
			// one for the row's earlier classroom leaves another classroom's image on it.
			holder.coverImage.setImageDrawable(null);
			holder.coverImage.setTag(classroom.roomImgUrl);
			ImageCache.fetchBitmap(classroom.roomImgUrl,
					new ClassroomImageCallback(holder, classroom.roomImgUrl));
			
			// A null name or teacher shows as empty text.
			holder.nameView.setText(classroom.classRoomName);
			
			holder.teacherView.setText(classroom.teacherName);
			
			// isAttend 0 shows the apply icon; any other value shows the courseware icon
			// instead.
			if (classroom.isAttend == 0) {
				// 申请或添加
				System.out.println("申请图片");
				// addIcon and coursewareIcon are always set opposite, so exactly one of the two
				// shows.
				holder.addIcon.setVisibility(View.VISIBLE);
				holder.coursewareIcon.setVisibility(View.GONE);
			}else{
				System.out.println("课件图片");
				holder.addIcon.setVisibility(View.GONE);
				holder.coursewareIcon.setVisibility(View.VISIBLE);
			}
			
			// Only roomStatus 1 counts as in class and shows the live icon.
			if (classroom.roomStatus == 1) {
				// The time is set on both branches so a recycled row never keeps another
				// classroom's time.
				holder.timeView.setText(classroom.classTime);
				holder.inClassIcon.setVisibility(View.VISIBLE);
			} else {
				holder.inClassIcon.setVisibility(View.GONE);
				holder.timeView.setText(classroom.classTime);
			}
		}
		
		// Listeners are replaced on every bind so clicks act on the classroom now shown in this
		// row.
		holder.addIcon.setOnClickListener(new ApplyClickListener(this, holder, classroom));
		
		// 教室图片
		holder.coverImage.setOnClickListener(new TeacherDetailClickListener(this, classroom));
		
		//课件跳转
		holder.coursewareIcon.setOnClickListener(new CourseListClickListener(this, classroom));
		
		return convertView;
	}
}
