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

/**
 * List adapter for classroom rows; each row shows an image, a name and a courseware button that
 * opens the course list.
 */
public class ClassRoomAdapter extends BaseAdapter
{
  final TeacherDetailActivity activity;
  Context context;
  private LayoutInflater inflater;
  private List<Chapter> items;
  /**
   * Copied into every Classroom built by a row's courseware button.
   */
  int mode;

  public ClassRoomAdapter(TeacherDetailActivity paramTeacherDetailActivity, Context paramContext, List paramList, int paramInt)
  {
    this.activity = paramTeacherDetailActivity;
    this.context = paramContext;
    this.items = paramList;
    this.inflater = LayoutInflater.from(this.context);
    this.mode = paramInt;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids are only stable while the list order is unchanged.
    return paramInt;
  }

  /**
   * Reuses recycled rows through the ViewHolder kept in the view tag, so views are looked up only
   * when a row is first inflated.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    Object localObject;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder(this);
      paramView = this.inflater.inflate(R.layout.myclass_item_room, null);
      localViewHolder.classImage = ((ImageView)paramView.findViewById(R.id.classroom_image));
      localViewHolder.classNameView = ((TextView)paramView.findViewById(R.id.classroom_name));
      localViewHolder.coursewareButton = ((ImageView)paramView.findViewById(R.id.courseware_bt));
      localViewHolder.teacherNameView = ((TextView)paramView.findViewById(R.id.teacher_name));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localObject = paramView.getTag();
      localViewHolder = (ViewHolder)localObject;
    }
    localObject = this.items.get(paramInt);
    // The teacher name is always hidden in this list, including on recycled rows.
    localViewHolder.teacherNameView.setVisibility(View.GONE);
    // A null item leaves the row's image, name and button as they were, which on a recycled row
    // shows the previous item's content.
    if (localObject != null)
    {
      // The image is cleared and tagged with its address, so neither a failed load nor a late one
      // for the row's earlier item leaves another item's image on it.
      localViewHolder.classImage.setImageDrawable(null);
      localViewHolder.classImage.setTag(((Chapter)localObject).imageUrl);
      ImageCache.fetchBitmap(((Chapter)localObject).imageUrl, new ClassImageCallback(this, localViewHolder, ((Chapter)localObject).imageUrl));
      localViewHolder.classNameView.setText(((Chapter)localObject).name);
      // A new listener is set every time so a recycled button opens the chapter now shown, not the
      // earlier one.
      localViewHolder.coursewareButton.setOnClickListener(new CoursewareClickListener(this, (Chapter)localObject));
    }
    return paramView;
  }
}
