package com.obronix.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.net.ImageCache;

import java.util.List;

/**
 * Adapter for the course list with cover, teacher, topics and a price label.
 */
public class CourseAdapter extends BaseAdapter {
	private boolean ready = false;

	private List<CourseItem> courses;

	private Context context;

	private LayoutInflater inflater;

	public CourseAdapter(Context context, List<CourseItem> courses) {
		this.courses = courses;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return courses.size();
	}

	public Object getItem(int position) {
		return courses.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are recycled through the tag holder, so each row's fields must be reset on every bind.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		CourseViewHolder holder;
		if (convertView == null) {
			holder = new CourseViewHolder();
			convertView = inflater.inflate(R.layout.item_course, null);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.course_image);
			
			holder.teacherView = (TextView) convertView
					.findViewById(R.id.teacher_name);
			holder.playIcon=(ImageView)convertView.findViewById(R.id.play_image);
			
			holder.topicsView=(TextView)convertView.findViewById(R.id.courseTopics);
			
			holder.priceView=(TextView)convertView.findViewById(R.id.price);

			convertView.setTag(holder);
		} else {
			holder = (CourseViewHolder) convertView.getTag();
		}
		
		// A null course keeps the recycled row's old content.
		final CourseItem course=courses.get(position);
		if(course!=null){
			// The cover is cleared and tagged with its address, so neither a failed load nor a late
			// one for the row's earlier course leaves another course's cover on it.
			holder.coverImage.setImageDrawable(null);
			holder.coverImage.setTag(course.thumbImgUrl);
			ImageCache.fetchBitmap(course.thumbImgUrl, new CourseImageCallback(holder, course.thumbImgUrl));
			
			holder.teacherView.setText(course.teacherName);
			
			holder.topicsView.setText(course.courseTopics);
			// A price above 0 shows paid for isPay 1 and the price for isPay 0; a price of 0
			// or below is free. For any other isPay on a priced course the old label stays.
			if(course.price>0 && course.isPay==1){
				holder.priceView.setText("已支付");
			}else if(course.price>0 && course.isPay==0){
				holder.priceView.setText("￥"+course.price);
			}else if(course.price<=0){
				holder.priceView.setText("免费");
			}
		}

		return convertView;
	}
}
