/*
 * Feeds a list of chapters to a list view, one row each, showing the chapter's image and name.
 * Each row also has a courseware button that opens the chapter's course list with the teacher id
 * given at construction. Rows are recycled through a ViewHolder kept in the row's tag, so
 * inflation and view lookups happen only when no old row is passed in. Images load through
 * ImageCache, with a callback that checks the image view's tag before drawing.
 */
package com.obronix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.listitem.Chapter;
import com.obronix.net.ImageCache;

import java.util.List;

public class ClassRoomAdapter extends BaseAdapter
{
  final TeacherDetailActivity activity;
  Context context;
  private LayoutInflater inflater;
  private List<Chapter> items;
  /**
   * Copied into every Classroom built by a courseware click, so all rows share this one teacher.
   */
  int teacherId;

  public ClassRoomAdapter(TeacherDetailActivity activity, Context context, List<Chapter> items, int teacherId)
  {
    this.activity = activity;
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(this.context);
    this.teacherId = teacherId;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Row ids are positions, so they change when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder(this);
      // Inflated with a null parent, so the layout parameters on the item layout's root are not
      // applied.
      convertView = this.inflater.inflate(R.layout.myclass_item_room, null);
      holder.classImage = ((ImageView)convertView.findViewById(R.id.classroom_image));
      holder.classNameView = ((TextView)convertView.findViewById(R.id.classroom_name));
      holder.coursewareButton = ((ImageView)convertView.findViewById(R.id.courseware_bt));
      holder.teacherNameView = ((TextView)convertView.findViewById(R.id.teacher_name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    Chapter chapter = this.items.get(position);
    holder.teacherNameView.setVisibility(View.GONE);
    if (chapter != null)
    {
      // The image is cleared and tagged with its address, so neither a failed load nor a late one
      // for the row's earlier item leaves another item's image on it.
      holder.classImage.setImageDrawable(null);
      holder.classImage.setTag(chapter.imageUrl);
      ImageCache.fetchBitmap(chapter.imageUrl, new ClassImageCallback(this, holder, chapter.imageUrl));
      holder.classNameView.setText(chapter.name);
      holder.coursewareButton.setOnClickListener(new CoursewareClickListener(this, chapter));
    }
    return convertView;
  }
}
