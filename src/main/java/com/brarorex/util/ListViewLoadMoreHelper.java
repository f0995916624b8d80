/*
 * Calls a caller-supplied loadMore callback when a ListView stops scrolling with its last item in
 * view. During scrolling, the listener records the position just past the last visible row and the
 * total row count. On an idle state change it compares the two and fires the callback. isLoading
 * blocks repeat calls until the caller resets it with setLoading(false). setAdd(false) stops any
 * further loads.
 */
package com.brarorex.util;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * ListView加载更多工具类，可以指定是否加载。
 * 使用方法，adapter继承自BaseAdapter，确定没有更多的数据时，给isAdd赋值false。
 */
public class ListViewLoadMoreHelper {
    private int lastVisibleIndex;
    private boolean isAdd = true;
    private boolean isLoading = false;
    private LoadMoreListener loadMoreListener;

    /**
     * The listener may be null; then the scroll handler never loads anything.
     */
    public ListViewLoadMoreHelper(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * The adapter argument is not used by the listener. Calling this replaces any scroll listener
     * already set on the list.
     */
    public void addLoadMoreListner(ListView listView, final BaseAdapter adapter){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //最后一个可见条目之后的位置
            int lastVisibleItem = 0;
            int totalItemCount = 0;

            // 当滑动状态 发生改变的时候 执行的方法
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // 假如说当前listview 是空闲的 必须滑动到底部
                if (totalItemCount == lastVisibleItem && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //加载下一页数据
                    if (loadMoreListener != null && isAdd && !isLoading) {
                        // Set before the callback so that later idle events do not fire it again.
                        // It stays true until the caller calls setLoading(false).
                        isLoading = true;
                        loadMoreListener.loadMore();
                    }
                }
            }

            // 当滑动的过程中执行的方法
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 当前的listview
                // 第一个可见条目位置的索引值
                // 当前窗体一共显示多少条数据
                // 总条目数
                //滑动最后一条的时候 获取listview 条目总数(包含所有条目)
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                // The field needs "this." because the parameter of the same name hides it.
                // Example: firstVisibleItem 15 and visibleItemCount 5 give lastVisibleItem 20,
                // which matches a totalItemCount of 20, so the list is at its end.
                this.totalItemCount = totalItemCount;
            }
        });
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public interface LoadMoreListener{
        void loadMore();
    }
}
