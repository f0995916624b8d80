/*
 * Shows the current user's submitted records of one business type in a list. onCreate reads
 * busiType from the launching intent, binds the views, attaches RecordAdapter to the ListView,
 * sets the title for types 1 to 3, and then calls loadRecords. loadRecords posts the stored user
 * id and busiType to the server and, on a code-1 reply, appends the returned items to records and
 * tells the adapter to redraw. RecordAdapter reads that same records list and busiType to fill
 * each row, including a horizontal strip of pictures.
 */
package com.brarorex.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.HomeFixRecordListParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.home.adapter.PicAdapter;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.HomeFixRecord;
import com.brarorex.vo.HomeFixRecordList;

import java.util.ArrayList;
import java.util.HashMap;

public class FixRecordListActivity extends BaseFragment implements View.OnClickListener {

    private ListView recordList;
    private RecordAdapter recordAdapter;
    private Context mContext;
    /**
     * Business type 1, 2 or 3. It picks the title, the time label in each row and the type sent to
     * the server. It stays 0 when there is no intent, and then no title or label is set.
     */
    private int busiType;
    private TextView titleView;

    /**
     * Appended to by the request callback in loadRecords and read by RecordAdapter, so the adapter
     * must be notified after every change.
     */
    private ArrayList<HomeFixRecord> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_fix_list);
        mContext = this;
        if (getIntent() != null) {
            // Falls back to type 1 when the extra is absent.
            busiType = getIntent().getIntExtra("busiType", 1);
        }
        // bindViews must run before setupList and before the title switch, since both use the
        // views it looks up.
        bindViews();
        setupList();
        switch (busiType) {
            case 1:
                titleView.setText("报修记录");
                break;
            case 2:
                titleView.setText("投诉记录");
                break;
            case 3:
                titleView.setText("建议记录");
                break;
        }
        // Runs after setupList because the reply handler calls notifyDataSetChanged on
        // recordAdapter, which is only assigned there.
        loadRecords();
    }

    /**
     * Builds the request from the stored user id and busiType, with HomeFixRecordListParse set as
     * the parser for the reply.
     */
    private void loadRecords() {
        UserDao dao = new UserDao(this);
        String userId = dao.queryValue(ConfigKeys.userId);
        RequestConfig config = new RequestConfig();

        config.url = "https://activity.mall.example/api/repair/repairListByType";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("busiType", busiType + "");
        config.params = params;
        config.parser = new HomeFixRecordListParse();

        sendRequestWithLoading(0, true, config, new ResultCallback<HomeFixRecordList>() {
            @Override
            public void onResult(HomeFixRecordList result, boolean fromCache) {

                // A null result or any code other than 1 is dropped with no message. Code 1 with
                // no data shows the server message instead.
                if (result != null && result.getCode() == 1) {
                    if (result.getData() != null) {
                        // addAll appends rather than replaces, so each call adds to what is
                        // already listed; this method is called once, from onCreate.
                        records.addAll(result.getData());
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), result.getMsg() + "");
                    }

                }
            }
        });

    }

    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (records != null) {
                return records.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (records != null) {
                return records.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder: child views are looked up once when a row is inflated and kept in its
            // tag, so recycled rows skip findViewById.
            RecordViewHolder holder = null;
            if (convertView == null) {
                holder = new RecordViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.home_item_fix, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.picList = (RecyclerView) convertView.findViewById(R.id.rv_pic);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            HomeFixRecord record = records.get(position);

            // The label prefix follows busiType, and any other type leaves it empty.
            String timeStr = "";
            switch (busiType) {
                case 1:
                    timeStr = "报修时间：";
                    break;
                case 2:
                    timeStr = "投诉时间：";
                    break;
                case 3:
                    timeStr = "建议时间：";
                    break;
            }
            if (record != null) {

                holder.nameView.setText(record.getRoomName());
                // The row reads as label, commit time, four spaces, then status.
                holder.timeView.setText(timeStr + record.getCommintTime() + "    " + record.getStatus());
                holder.contentView.setText(record.getLinkContent());

                // File addresses arrive as one comma-separated string, and empty pieces are
                // dropped. For example, "a.jpg,,b.jpg" gives two pictures.
                if (!StringUtils.isEmpty(record.getFileAddress())) {
                    String[] pics = record.getFileAddress().split(",");
                    ArrayList<String> picList = new ArrayList<>();
                    for (int i = 0; i < pics.length; i++) {
                        if (!StringUtils.isEmpty(pics[i])) {
                            picList.add(pics[i]);
                        }
                    }
                    if (picList.size() > 0) {
                        // A fresh horizontal layout manager and PicAdapter are set on every bind,
                        // because a recycled row still holds the previous record's pictures.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(
                                getApplicationContext());
                        layoutManager.setOrientation(layoutManager.HORIZONTAL);
                        layoutManager.setAutoMeasureEnabled(true);
                        holder.picList.setLayoutManager(layoutManager);
                        PicAdapter picAdapter = new PicAdapter(mContext, picList,
                                1);
                        holder.picList.setAdapter(picAdapter);
                        holder.picList.setVisibility(View.VISIBLE);
                    } else {
                        // Hidden explicitly in both no-picture branches, since a recycled row may
                        // have been showing a strip.
                        holder.picList.setVisibility(View.GONE);
                    }
                }else{
                    holder.picList.setVisibility(View.GONE);
                }

            }
            return convertView;
        }

    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(this);
        recordList = (ListView) findViewById(R.id.lv_fix);
    }

    private void setupList() {
        recordAdapter = new RecordAdapter();
        recordList.setAdapter(recordAdapter);
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    class RecordViewHolder {
        RecyclerView picList;
        TextView timeView;
        TextView contentView;
        TextView nameView;
    }
}
