package com.obronix.view;

/**
 * Header states go pull down, then release, then refreshing. onRefreshComplete resets them to
 * Pull_Down.
 */
public enum RefreshState {
	// 下拉刷新
	Pull_Down,
	// 松开刷新
	Release_Refresh,
	// 刷新中
	Refreshing;
}
