/*
 * Shows a scrollable, paged list of coupons fetched from a remote service for the phone number
 * held in UserDao, with each row marked as used or as no longer valid. onCreate binds the views,
 * then init reads the phone, then setupList builds the adapter and load-more helper, then
 * loadCoupons requests the first page. init must run before loadCoupons because the request sends
 * phone. Each successful response appends to coupons, records total and advances pageNum. The
 * load-more helper calls loadCoupons again until the adapter count reaches total, and tapping a
 * row opens a web page for that coupon in NormalWebActivity.
 */
package com.brarorex.ui.youzan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.YouzanCouponReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.util.DateUtils;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.RebateCalculator;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.YouzanCoupon;
import com.brarorex.vo.YouzanCouponReq;
import com.brarorex.wm.util.AlertUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class YouzanUnableCouponActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Backing list shared by CouponAdapter and the request callback; the callback is its only
     * writer, and rows are read from it by position.
     */
    private List<YouzanCoupon> coupons = new ArrayList<YouzanCoupon>();
    @BindView(R.id.lv_coupon)
    ListView lv_coupon;
    private CouponAdapter adapter;

    /**
     * Next page to request; starts at 1 and is advanced only after a successful response, so a
     * failed request is retried with the same page number.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Item count the server reports for all pages; compared with the adapter count to decide
     * whether another page exists.
     */
    private int total;
    private String phone;
    private LoadMoreHelper listLoader;
    private UserDao userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzan_coupon);
        ButterKnife.bind(this);
        init();
        setupList();
        loadCoupons();
    }

    private void setupList() {
        adapter = new CouponAdapter();
        lv_coupon.setAdapter(adapter);
        lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > coupons.size()) {
                    return;
                }
                YouzanCoupon item = coupons.get(position);
                Intent i = new Intent(getApplicationContext(), NormalWebActivity.class);
                // The detail page address is built from the clicked coupon's kdtId plus the
                // couponId and couponType of its voucher identity, and is passed under the "url"
                // extra.
                i.putExtra("url", "https://shop.store.example/wscump/coupon/detail?kdtId=" + item.getKdtId() + "&couponId=" + item.getVoucherIdentity().getCouponId() + "&groupType=card&couponType=" + item.getVoucherIdentity().getCouponType());
                startActivity(i);
            }
        });
        listLoader = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with total 45 and pages of 20, the helper fetches page 2 at 20 rows and
                // page 3 at 40 rows; at 45 rows the next trigger turns load-more off instead.
                if (adapter.getCount() < total) {
                    loadCoupons();
                } else {
                    listLoader.setLoadMoreEnabled(false);
                }
            }
        });
        listLoader.attachToList(lv_coupon, adapter);
        listLoader.setLoadMoreEnabled(true);
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        ImageView iv_right_tips = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(
                new MessageBadgeClickListener(getApplicationContext(), iv_right_tips));
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText("速购券");

        userStore = new UserDao(this);
        // The stored mobile number keys the coupon request; without it the screen shows a prompt
        // to fill it in and closes.
        phone = userStore.queryValue(ConfigKeys.mobileKey);
        if (StringUtils.isEmpty(phone)) {
            AlertUtil.showReusableToast(getApplicationContext(), "请完善手机号");
            finish();
        }
    }

    /**
     * 获取有赞优惠券
     */
    private void loadCoupons() {
        RequestConfig config = new RequestConfig();
        config.url = "https://extpoint.store.example/api/coupon/findUserCouponsOnline";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // The same status filter is sent with every page; each returned row is then labelled by
        // its own status in getView.
        params.put("status", "4");
        config.params = params;
        config.parser = new YouzanCouponReqParse();
        sendRequestWithLoading(0, true, config,
                new ResultCallback<YouzanCouponReq>() {

                    @Override
                    public void onResult(YouzanCouponReq data, boolean isCache) {
                        // Cleared before the result is checked, so the helper can trigger another
                        // load even after a failed or rejected response.
                        listLoader.setLoading(false);
                        // A first-page response replaces the list rather than appending to it.
                        if (pageNum == 1) {
                            coupons.clear();
                        }
                        if (data == null) {
                            ToastUtil.showToast(getApplicationContext(), "当前网络不稳定");
                            return;
                        }
                        if (data.getCode() != 200) {
                            ToastUtil.showToast(getApplicationContext(), data.getMsg());
                            return;
                        }
                        // total, pageNum and the list change together and only on code 200, which
                        // keeps pageNum one past the last page held.
                        total = data.getTotal();
                        pageNum++;
                        coupons.addAll(data.getData());
                        adapter.notifyDataSetChanged();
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


    class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return coupons != null ? coupons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return coupons != null ? coupons.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row inflates the layout and caches its subviews in a
            // ViewHolder tag, while a reused row reads the holder back from the tag.
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.item_youzan_coupon, null);
                vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                vh.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                vh.shouldValueView = (TextView) convertView.findViewById(R.id.tv_should_value);
                vh.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                vh.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
                vh.statusView = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Colours are reset on every bind so a recycled row never keeps another row's styling.
            vh.unitView.setTextColor(getResources().getColor(R.color.txt_888888));
            vh.titleView.setTextColor(getResources().getColor(R.color.txt_888888));
            vh.valueView.setTextColor(getResources().getColor(R.color.txt_888888));

            YouzanCoupon coupon = coupons.get(position);
            vh.titleView.setText(coupon.getTitle());
            // Worked values: a coupon value of 500 gives 5.0 with the 元 unit in mode 1, and a
            // value of 85 gives 8.5 with the 折 unit in mode 2. Only modes 1 and 2 set these two
            // views.
            double val = RebateCalculator.divide(coupon.getValue(), 100.0);
            double val_2 = RebateCalculator.divide(coupon.getValue(), 10.0);
            double shoudValue = RebateCalculator.divide(coupon.getThresholdAmount(), 100.0);
            if (coupon.getPreferentialMode() == 1) {
                vh.unitView.setText("元");
                vh.valueView.setText(val + "");
            } else if (coupon.getPreferentialMode() == 2) {
                vh.unitView.setText("折");
                vh.valueView.setText(val_2 + "");
            }

            // The threshold is divided by 100 and cut to an int for display: 9950 gives 99.5 and
            // then 订单满99可用, while 0 gives the no-threshold text.
            if (shoudValue == 0) {
                vh.shouldValueView.setText("无使用门槛");
            } else {
                vh.shouldValueView.setText("订单满" + (int) shoudValue + "可用");
            }

            String startTime = DateUtils.formatDate(
                    DateUtils.normalizeTimestamp(coupon.getValidStartTime() + ""),
                    10);
            Date exprieDate = DateUtils.normalizeTimestamp(coupon.getValidEndTime() + "");
            String endTime = DateUtils.formatDate(exprieDate,
                    10);

            // The day of the year and the year are compared.
            Calendar c = Calendar.getInstance();
            // Today's day and year are read before setTime reuses the same Calendar for the expiry
            // date.
            int today = c.get(Calendar.DAY_OF_YEAR);
            int year = c.get(Calendar.YEAR);
            c.setTime(exprieDate);
            if (c.get(Calendar.DAY_OF_YEAR) - today == 0 && c.get(Calendar.YEAR) == year) {
                // For an expiry falling today, the five characters from index 11 of the 16-length
                // formatted date replace the end date after the 今天 label.
                String expireTime = DateUtils.formatDate(exprieDate, 16).substring(11, 16);
                vh.timeView.setText(startTime + " - " + "今天" + expireTime);
            } else {
                vh.timeView.setText(startTime + " - " + endTime);
            }

            vh.statusView.setVisibility(View.VISIBLE);
            // Status 3 shows the 已使用 label; every other status shows 已失效.
            if (coupon.getStatus() == 3) {
                vh.statusView.setText("已使用");
            } else {
                vh.statusView.setText("已失效");
            }

            return convertView;
        }

    }

    /**
     * Holds one row's subviews so getView can rebind a recycled row without looking them up again.
     */
    class ViewHolder {

        TextView titleView;
        TextView valueView;
        TextView shouldValueView;
        TextView timeView;
        TextView unitView;
        TextView statusView;
    }

}
