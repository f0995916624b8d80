/*
 * Lists group-buy specials under a pull-to-refresh layout. onCreate sets up the title and back
 * button, the refresh layout, and a list backed by the inner SpecialAdapter, which reads the
 * activities list directly. initList seeds that list with two default MyActivity entries, and each
 * row shows one fixed name for any non-null entry. A refresh resets page to 1 and calls loadData.
 * pageLoader is never assigned here, so the refresh handler's null check skips it.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorex.util.LoadMoreHelper;
import com.brarorex.vo.MyActivity;
import com.brarorex.wm.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购专题
 */
public class TuanSpecialActivity extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    /**
     * SpecialAdapter reads this field directly instead of receiving the list.
     */
    private List<MyActivity> activities = new ArrayList<MyActivity>();
    private int page = 1;
    private int pageSize = 10;
    private MySwipeRefreshLayout refreshLayout;
    private ListView listView;
    private LoadMoreHelper pageLoader;
    private SpecialAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_special);
        mContext = this;
        getIntent();

        initViews();
        initRefresh();
        initList();
        loadData();
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("订单列表");
        findViewById(R.id.back).setOnClickListener(this);

        listView = findViewById(R.id.lv_main);
        refreshLayout = findViewById(R.id.sr_special);
    }

    private void initList() {
        adapter = new SpecialAdapter();
        // Two default entries make the list show two rows from the start.
        activities.add(new MyActivity());
        activities.add(new MyActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    private void initRefresh() {
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.sr_special);
        refreshLayout.setColorSchemeResources(R.color.cl_orange_ff7701);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page returns to 1 before loadData runs. The load-more step only applies when a
                // helper exists.
                page = 1;
                loadData();

                if (pageLoader != null) {
                    pageLoader.setLoadMoreEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    private void loadData() {

    }

    /**
     * Holds a row's name view so a recycled row skips findViewById.
     */
    class SpecialViewHolder {
        TextView nameView;
    }

    class SpecialAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (activities != null) return activities.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            if (activities != null) return activities.get(position);
            else return null;
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            SpecialViewHolder holder = null;
            // A null view means there is nothing to recycle, so a row is inflated and its holder
            // stored as the tag. Otherwise the stored holder is reused.
            if (view == null) {
                holder = new SpecialViewHolder();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_tuan_special, null);
                holder.nameView = view.findViewById(R.id.tv_goods_name);
                view.setTag(holder);
            } else {
                holder = (SpecialViewHolder) view.getTag();
            }

            MyActivity activity = activities.get(position);
            // A null entry leaves whatever text the recycled view already showed.
            if (activity != null) {
                holder.nameView.setText("发到很高高房价丁");
            }

            return view;
        }
    }
}
