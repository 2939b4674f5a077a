/*
 * ListView with pull-to-refresh and load-more. The header and footer are added with a negative top
 * padding equal to their measured height, so they start hidden. Dragging down at the top pulls the
 * header by half the drag and switches Pull_Down to Release_Refresh once it is fully shown;
 * lifting then switches to Refreshing and calls onRefresh. Reaching the bottom while idle or
 * flinging reveals the footer and calls onLoadMore. The caller ends either operation with
 * onRefreshComplete, and a running footer load takes precedence there.
 */
package com.obronix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.listener.VisibilityListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private View footerView;
	private int footerHeight;
	/**
	 * Set by onScroll when the last row, header and footer rows included, is on screen.
	 */
	private boolean atBottom = false;
	/**
	 * True from a load-more trigger until onRefreshComplete, and blocks further triggers in
	 * between.
	 */
	private boolean loading = false;
	/**
	 * Each list pages on its own from page one; pageSize is static, the same for every list.
	 * isAllLoaded compares currentPage with totalCount, and pageSize is only logged.
	 */
	public int currentPage = 1;
	public static int pageSize = 10;
	public int totalCount = 0;
	private int touchStartY;
	/**
	 * The drag is measured from the first MOVE of each gesture, not from DOWN; UP re-arms this
	 * flag.
	 */
	private boolean firstMove = true;
	/**
	 * Latest first visible position; the header can be pulled only while this is 0.
	 */
	private int firstVisibleItem;

	private View headerView;

	private int headerHeight;

	private ImageView arrowImage;

	private ProgressBar progressBar;

	private TextView stateText;

	private TextView lastUpdateText;

	private Animation rotateUpAnim;

	private Animation rotateDownAnim;

	private RefreshState state = RefreshState.Pull_Down;

	private VisibilityListener refreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化头布局
		initHeader();
		// 初始化尾布局
		initFooter();
		// 设置滚动监听
		this.setOnScrollListener(this);
	}

	/**
	 * 手动测量视图 宽，高（保证不出现空指针异常）
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Views inflated with a null parent have no layout params, so MATCH_PARENT width and
		// WRAP_CONTENT height are assumed.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// With a zero parent spec, width is measured UNSPECIFIED and does not limit the child.
		int widthSpec = getChildMeasureSpec(0, 0, params.width);
		int height = params.height;
		int heightSpec;
		// A fixed positive height is measured exactly; MATCH_PARENT (-1) and WRAP_CONTENT (-2)
		// fall to UNSPECIFIED and give the natural height.
		if (height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	private void initFooter() {
		footerView = LayoutInflater.from(getContext()).inflate(
				R.layout.activity_listview_refresh_footer, null);
		measureView(footerView);
		// Moving the top padding up by the full height hides the footer without removing it;
		// onScrollStateChanged sets the padding to 0 to show it.
		footerHeight = footerView.getMeasuredHeight();

		// 上下左右的内边距
		footerView.setPadding(0, -footerHeight, 0, 0);

		// 把尾布局添加到ListView中
		this.addFooterView(footerView);
	}

	/**
	 * 初始化头布局
	 */
	private void initHeader() {
		// 添加一个头布局
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.activity_listview_refresh_header, null);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.iv_listview_header_down_arrow);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pb_listview_header_progress);
		stateText = (TextView) headerView
				.findViewById(R.id.tv_listview_header_state);
		lastUpdateText = (TextView) headerView
				.findViewById(R.id.tv_listview_header_last_update_time);
		progressBar.setVisibility(View.GONE);
		arrowImage.setMinimumWidth(50);
		lastUpdateText.setText("最后刷新时间: " + getLastUpdateTime());
		measureView(headerView);
		// The header is hidden the same way; pulling raises its padding toward 0 and beyond.
		headerHeight = headerView.getMeasuredHeight();

		// 上下左右的内边距
		headerView.setPadding(0, -headerHeight, 0, 0);

		// 把头布局添加到ListView中
		this.addHeaderView(headerView);

		// 初始化动画
		initAnimations();
		}

	/**
	 * 放置下拉箭头的动画
	 */
	private void initAnimations() {
		// The up animation turns the arrow from 0 to -180 degrees about its centre, and the down
		// animation goes on from -180 to -360, so the arrow ends where it began; fillAfter keeps
		// the final angle.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setDuration(500); // 动画时间
		rotateUpAnim.setFillAfter(true); // 是否保存当前结束的状态

		rotateDownAnim = new RotateAnimation(-180.0f, -360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setDuration(500); // 动画时间
		rotateDownAnim.setFillAfter(true); // 是否保存当前结束的状态
	}

	/**
	 * 根据最新refresh的状态刷新头视图
	 */
	private void updateHeaderState() {
		if (state == RefreshState.Pull_Down) {
			arrowImage.startAnimation(rotateDownAnim);
			stateText.setText("下拉刷新");
		} else if (state == RefreshState.Release_Refresh) {
			arrowImage.startAnimation(rotateUpAnim);
			stateText.setText("松开刷新");
		} else if (state == RefreshState.Refreshing) {
			// Refreshing swaps the arrow for the progress bar, and onRefreshComplete brings the
			// arrow back.
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			stateText.setText("正在刷新中..");
		}
	}
	/**
	 * 全部加载完毕
	 */
	private boolean isAllLoaded() {
		System.out.println(" page = " + currentPage + " pagesize = " + pageSize
				+ " total_count = " + totalCount);
		// This class never changes either field, so callers advance currentPage and set
		// totalCount; currentPage 3 with totalCount 3, or anything higher, counts as all loaded.
		return currentPage >= (totalCount);
	}
	/**
	 * 获取格式化的最后刷新时间
	 */
	private String getLastUpdateTime() {
		// A new formatter is built on each call and uses the default locale and time zone.
		String lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		return lastUpdateTime;
	}

	/**
	 * 当刷新数据成功, 初始化刷新头控件的状态
	 */
	public void onRefreshComplete() {
		// A running load-more takes precedence: only the footer is hidden and the header is left
		// as it is.
		if (loading) {
			loading = false;
			atBottom = false;
			footerView.setPadding(0, -footerHeight, 0, 0);
		} else {
			headerView.setPadding(0, -headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE); // 隐藏圆圈
			arrowImage.setVisibility(View.VISIBLE);
			lastUpdateText.setText("最后刷新时间: " + getLastUpdateTime());
			// The header goes back to hidden Pull_Down, ready for the next pull.
			state = RefreshState.Pull_Down;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		Log.i("RefreshListView", "----firstVisibleItem:" + firstVisibleItem);
		Log.i("RefreshListView", "----visibleItemCount:" + visibleItemCount);
		Log.i("RefreshListView", "----totalItemCount:" + totalItemCount);
		// For example first 8, visible 5 and total 13 count as the bottom, since 8 + 5 >= 13.
		if (firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > 0) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only on idle or fling at the bottom, and not while the header refreshes. loading
		// blocks repeats until onRefreshComplete; once every page is in, the listener is only told so.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
				&& atBottom && !loading && state != RefreshState.Refreshing) {
			// Once everything is loaded the footer stays hidden and loading stays false, so each
			// later idle or fling at the bottom reports onLoadMore(true) again.
			if (isAllLoaded()) {
				if (refreshListener != null) {
					refreshListener.onLoadMore(true);
				}
				return;
			}
			// Revealing the footer and jumping past the last row brings the loading footer into
			// view.
			footerView.setPadding(0, 0, 0, 0);
			// 瞬时移动
			setSelection(getCount());
			loading = true;
			if (refreshListener != null) {
				// The all-loaded case returned above, so this passes false.
				refreshListener.onLoadMore(isAllLoaded());
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			firstMove = true;
			touchStartY = -1;

			// Pull_Down hides the header. Release_Refresh shows it fully and fires onRefresh once.
			// Refreshing stays as it is.
			if (state == RefreshState.Pull_Down) {
				headerView.setPadding(0, -headerHeight, 0, 0);
			} else if (state == RefreshState.Release_Refresh) {
				headerView.setPadding(0, 0, 0, 0); // 完整显示刷新头
				state = RefreshState.Refreshing;
				updateHeaderState();
				progressBar.setVisibility(View.VISIBLE);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			// While refreshing, drags neither move the header nor change the state, but the list
			// still scrolls through super.
			if (state == RefreshState.Refreshing) {
				break;
			}

			// 需要按下的时候的位置
			if (firstMove) {
				touchStartY = (int) ev.getY();
				firstMove = false;
			}

			int dy = (int) ev.getY() - touchStartY;
			// Upward moves and downward moves under 5 px go straight to the list and skip the
			// header logic.
			if (dy < 5) {
				return super.onTouchEvent(ev);
			}
			// Padding follows half the drag: with headerHeight 120, a 100 px drag gives -120 + 50
			// = -70, and past 240 px the padding turns positive and arms Release_Refresh.
			int topPadding = -headerHeight + dy / 2;

			// Only at the top row; anywhere else the move just scrolls the list.
			if (firstVisibleItem == 0 && topPadding > (-headerHeight)) {
				if (topPadding > 0 && state == RefreshState.Pull_Down) {
					Log.i("RefreshListView", "松开刷新");
					state = RefreshState.Release_Refresh;
					updateHeaderState();
				} else if (topPadding < 0
						&& state == RefreshState.Release_Refresh) {
					Log.i("RefreshListView", "下拉刷新");
					state = RefreshState.Pull_Down;
					updateHeaderState();
				}
				// 更改padding值,
				headerView.setPadding(0, topPadding, 0, 0);
			}
			break;
		}
		// Every event still reaches ListView, so the list keeps scrolling while the header is
		// pulled.
		return super.onTouchEvent(ev);
	}

	 /**
	  * The listener gets onRefresh for a pull and onLoadMore, with an all-loaded flag, for the
	  * footer.
	  */
	 public void setOnRefreshListener(VisibilityListener listener) {
	 this.refreshListener = listener;
	 }

}
