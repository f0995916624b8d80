/*
 * Calls a load-more listener when a ListView comes to rest with its last item in view, guarded by
 * an enabled flag and an in-progress flag. The caller attaches it once and receives onLoadMore.
 * After each load it must call setLoading(false), or no further callback fires.
 */
package com.brarorex.util;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class LoadMoreHelper {
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private boolean loadMoreEnabled = true; // 添加加载更多可用标志
    private boolean loading = false;

    private LoadMoreListener listener;

    public LoadMoreHelper(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void attachToList(ListView listView, final BaseAdapter adapter) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastVisiblePosition;
            int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // lastVisiblePosition is an exclusive end. For example, a first item of 10 with 5
                // visible gives 15, which equals a total of 15, so the end of the list is showing.
                if (totalItemCount == lastVisiblePosition
                        && scrollState == SCROLL_STATE_IDLE
                        && listener != null          // 有监听器
                        && loadMoreEnabled           // 且监听状态为可用
                        && !loading) {               // 且当前不在加载中
                    // The flag is set before calling out, so another idle event during the load
                    // does not fire a second time.
                    loading = true;
                    listener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.lastVisiblePosition = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled) { // 设置加载更多状态
        this.loadMoreEnabled = enabled;
    }

    public void setLoading(boolean value) {
        this.loading = value;
    }
}
