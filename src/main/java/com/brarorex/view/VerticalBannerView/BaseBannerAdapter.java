/*
 * Holds the item list for VerticalBannerView and notifies one registered listener when it changes,
 * while subclasses create a row view and bind an item into it. A null list is replaced by an empty
 * one, so getCount returns 0 rather than throwing.
 */
package com.brarorex.view.VerticalBannerView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动公告的数据适配器
 */
public abstract class BaseBannerAdapter<T> {

	private List<T> mDatas;
	private OnDataChangedListener mOnDataChangedListener;

	public BaseBannerAdapter(List<T> datas) {
		mDatas = datas == null ? new ArrayList<T>() : datas;
	}

	public void setData(List<T> datas) {
		mDatas = datas == null ? new ArrayList<T>() : datas;
		notifyDataChanged();
	}

	public int getCount() {
		return mDatas.size();
	}

	public T getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * 创建一条公告的视图
	 */
	public abstract View createView(VerticalBannerView parent);

	/**
	 * 把数据填到视图上
	 */
	public abstract void bindView(View view, T data);

	/**
	 * This is package-private so VerticalBannerView can register. Only one listener is kept, and a
	 * new one replaces any earlier one.
	 */
	void setOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	/**
	 * After editing the list in place, call this so the banner rebuilds its views; setData already
	 * calls it.
	 */
	public void notifyDataChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}

	interface OnDataChangedListener {
		void onChanged();
	}
}
