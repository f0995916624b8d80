/*
 * Lists the current user's experience-point records for one brand, whose id comes from the
 * "brandId" extra. onCreate sets up the views and the inner RecordAdapter once, and loadRecords
 * runs in onResume, so the records are refetched each time the screen comes back to the
 * foreground. The request callback clears the shared records list and refills it on success.
 * RecordAdapter reads that same list by position, so the notifyDataSetChanged after each refill
 * brings the rows in line with it.
 */
package com.brarorex.ui.brand;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BrandRecordListParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.BrandRecord;
import com.brarorex.vo.BrandRecordList;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandRecordListActivity extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private ListView recordList;

    private RecordAdapter recordAdapter;

    /**
     * Owned by the activity and read directly by the inner RecordAdapter; loadRecords refills it
     * in place.
     */
    private ArrayList<BrandRecord> records = new ArrayList<>();

    /**
     * Taken from the "brandId" extra and used only as a request parameter.
     */
    private String brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_my_activity layout, so initViews looks up the list under the id
        // lv_activity.
        setContentView(R.layout.activity_my_activity);
        mContext = this;
        brandId = getIntent().getStringExtra("brandId");
        initViews();
    }

    /**
     * Fetching here rather than in onCreate refreshes the records on each resume, including the
     * first one that follows onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }

    /**
     * Queries the records for the stored CRM member id and this brand id, with tranType fixed to
     * "C"; BrandRecordListParse turns the reply into a BrandRecordList.
     */
    private void loadRecords() {
        UserDao userDao = new UserDao(this);
        String userId = userDao.queryValue(ConfigKeys.crmMemberId);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://www.mall.example/api/brandMem/common/valueRecord";
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("customerMemId", userId);
        maps.put("brandId", brandId);
        maps.put("tranType", "C");
        requestConfig.params = maps;
        requestConfig.parser = new BrandRecordListParse();
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BrandRecordList>() {
            @Override
            public void onResult(BrandRecordList data, boolean isTimeout) {
                // Clearing first means a null or failed reply shows an empty list instead of the
                // previous records.
                records.clear();
                // A result of 1 marks success, and only then is getData() read.
                if (data != null && data.getResult() == 1) {
                    records.addAll(data.getData());
                }
                recordAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("经验值明细");
        // 消息数量
        ImageView imgTip = (ImageView) findViewById(R.id.img_msg_tips);

        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), imgTip));

        findViewById(R.id.back).setOnClickListener(this);

        recordList = (ListView) findViewById(R.id.lv_activity);

        // The adapter keeps no data of its own and reads records whenever the list asks for rows.
        recordAdapter = new RecordAdapter();
        recordList.setAdapter(recordAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Caches the four text views of a row so that a recycled row skips the findViewById lookups.
     */
    class RecordViewHolder {
        TextView contentText;
        TextView timeText;
        TextView shopText;
        TextView amountText;
    }

    /**
     * Adapter over the outer records list, with one BrandRecord per position.
     */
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
            // Row ids are just positions, so they change meaning when the list is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder viewHolder = null;
            // Only a new row is inflated and given a holder; a recycled convertView already
            // carries its holder in the tag.
            if (convertView == null) {
                viewHolder = new RecordViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_brand_record, null);
                viewHolder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
                viewHolder.shopText = (TextView) convertView.findViewById(R.id.tv_shop);
                viewHolder.contentText = (TextView)convertView.findViewById(R.id.tv_content);
                viewHolder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RecordViewHolder) convertView.getTag();
            }
            // Each row shows the amount after "数量：", followed by the comment, store name and cost
            // date as returned; for example, an amount of 20 shows "数量：20".
            viewHolder.amountText.setText("数量：" + records.get(position).getAmount());
            viewHolder.contentText.setText(records.get(position).getComment());
            viewHolder.shopText.setText(records.get(position).getStoreName());
            viewHolder.timeText.setText(records.get(position).getCostDate());
            return convertView;
        }
    }
}
