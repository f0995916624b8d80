/*
 * Shows the user's coupons from a paged endpoint queried with status 1, keyed by the phone number
 * stored in user config. onCreate binds views, reads the phone, builds the list and a footer link
 * to the unusable-coupon screen, then requests page 1. LoadMoreHelper asks for further pages while
 * the list holds fewer rows than the server's reported total. Every response clears the list on
 * page 1 or appends to it otherwise, and advances pageNum on success. Tapping a coupon opens its
 * detail page in a web screen.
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

import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.YouzanCouponReqParse;
import com.brarorex.util.DateUtils;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.RebateCalculator;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.wm.util.AlertUtil;
import com.brarorex.vo.YouzanCoupon;
import com.brarorex.vo.YouzanCouponReq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class YouzanCouponActivity extends BaseFragment implements View.OnClickListener {

    @BindView(value = R.id.lv_coupon)
    ListView lv_coupon;

    private View footerView;
    private TextView footerTextView;
    private LoadMoreHelper loadMoreHelper;

    /**
     * Shared by the adapter, the item-click handler and the load callback; page 1 replaces its
     * contents, and later pages append.
     */
    private List<YouzanCoupon> coupons = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and is incremented only after a successful response.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    /**
     * Row count reported by the server; it stays 0 until the first success, so a load-more before
     * then disables loading.
     */
    private int total;

    private String phone;
    private CouponAdapter couponAdapter;
    private UserDao userPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzan_coupon);
        // Fills lv_coupon through the generated binding, and must run before setupViews uses the
        // list.
        ButterKnife.bind(this);
        init();
        setupViews();

        // Runs after setupViews because the callback uses loadMoreHelper and couponAdapter.
        loadCoupons();
    }


    private void setupViews() {
        footerView = LayoutInflater.from(this).inflate(R.layout.item_text2,
                null);
        footerTextView = (TextView) footerView.findViewById(R.id.tv_item);
        footerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), YouzanUnableCouponActivity.class);
                startActivity(intent);
            }
        });

        // The footer is added before setAdapter, which older platform versions require.
        lv_coupon.addFooterView(footerView);

        couponAdapter = new CouponAdapter();
        lv_coupon.setAdapter(couponAdapter);
        lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer sits at position == coupons.size()
                if (position >= coupons.size()) {
                    return;
                }
                YouzanCoupon coupon = coupons.get(position);
                Intent intent = new Intent(getApplicationContext(), NormalWebActivity.class);
                // The detail URL is built from the shop id plus the coupon id and coupon type in
                // the voucher identity.
                intent.putExtra("url", "https://coupons.example/wscump/coupon/detail?kdtId="
                        + coupon.getKdtId() + "&couponId=" + coupon.getVoucherIdentity().getCouponId() +
                        "&groupType=card&couponType=" + coupon.getVoucherIdentity().getCouponType());
                startActivity(intent);
            }
        });

        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Equals coupons.size(); the footer row is not counted.
                int curSize = couponAdapter.getCount(); //获取列表中数据的总数
                if (curSize < total) {
                    loadCoupons();
                } else {
                    // With total 45 and pageSize 30, page 1 brings 30 rows (30 < 45) and page 2
                    // loads; at 45 rows loading is turned off.
                    loadMoreHelper.setLoadMoreEnabled(false);
                }
            }
        });
        loadMoreHelper.attachToList(lv_coupon, couponAdapter);

        loadMoreHelper.setLoadMoreEnabled(true);
    }


    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        final ImageView imgTips = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), imgTips));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("速购券");

        userPreference = new UserDao(this);
        // The stored phone number is the key sent with every coupon request.
        phone = userPreference.queryValue(ConfigKeys.mobileKey);
        if (StringUtils.isEmpty(phone)) {
            AlertUtil.showReusableToast(getApplicationContext(), "请完善手机号");
            finish();
        }
    }

    /**
     * Requests the current pageNum; YouzanCouponReqParse turns the response into a YouzanCouponReq
     * for the callback.
     */
    private void loadCoupons() {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://points.example/api/coupon/findUserCouponsOnline";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("status", "1");
        requestConfig.params = params;

        requestConfig.parser = new YouzanCouponReqParse();
        sendRequestWithLoading(0, true, requestConfig,
                new ResultCallback<YouzanCouponReq>() {
                    @Override
                    public void onResult(YouzanCouponReq req, boolean succeed) {
                        // Cleared first, for every outcome, so the helper can trigger another
                        // load.
                        loadMoreHelper.setLoading(false);

                        // The clear happens before the result is checked, so even a failed
                        // first-page response empties the list.
                        if (pageNum == 1) {
                            coupons.clear();
                        }
                        if (req == null) {
                            ToastUtil.showToast(getApplicationContext(), "当前网络不稳定");
                        } else {
                            // The body's code, not the HTTP status, decides success; any code
                            // other than 200 shows the server's message.
                            if (req.getCode() != 200) {
                                 ToastUtil.showToast(getApplicationContext(), req.getMsg());
                            } else {
                                total = req.getTotal();
                                // Advanced only on success, so a failed page is requested again
                                // with the same number.
                                pageNum++;

                                coupons.addAll(req.getData());
                                couponAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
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
            CouponViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new CouponViewHolder();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_youzan_coupon, null);
                holder.title = (TextView) view.findViewById(R.id.tv_title);
                holder.value = (TextView) view.findViewById(R.id.tv_value);
                holder.shouldValue = (TextView) view.findViewById(R.id.tv_should_value);
                holder.time = (TextView) view.findViewById(R.id.tv_time);
                holder.unit = (TextView) view.findViewById(R.id.tv_unit);

                view.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
                view = convertView;
            }
            YouzanCoupon coupon = coupons.get(position);
            holder.title.setText(coupon.getTitle());
            // The same raw value is scaled two ways: 500 / 100 gives 5.0 for an amount, and 85 /
            // 10 gives 8.5 for a discount.
            double value = RebateCalculator.divide(coupon.getValue(), 100.0);
            double discount = RebateCalculator.divide(coupon.getValue(), 10.0);
            double shouldValue = RebateCalculator.divide(coupon.getThresholdAmount(), 100.0);
            // Mode 1 shows the amount with 元 and mode 2 shows the discount with 折; any other mode
            // sets neither field, so a recycled row keeps its old text.
            if (coupon.getPreferentialMode() == 1) {
                holder.unit.setText("元");
                holder.value.setText(value + "");
            } else if (coupon.getPreferentialMode() == 2) {
                holder.unit.setText("折");
                holder.value.setText(discount + "");
            }
            // A threshold of 0 shows that there is no minimum; otherwise it is truncated, so 9950
            // becomes 99.5, which shows 订单满99可用.
            if (shouldValue == 0) {
                holder.shouldValue.setText("无使用门槛");
            } else {
                holder.shouldValue.setText("订单满" + ((int) shouldValue) + "可用");
            }
            String startTime = DateUtils.formatDate(DateUtils.normalizeTimestamp(coupon.getValidStartTime() + ""), 10);
            Date endDate = DateUtils.normalizeTimestamp(coupon.getValidEndTime() + "");
            String endTime =  DateUtils.formatDate(endDate, 10);
            // The calendar is read for today's day and year first, then reused for the end date.
            Calendar curCld = Calendar.getInstance();
            int curDay = curCld.get(Calendar.DAY_OF_YEAR);
            int curYear = curCld.get(Calendar.YEAR);
            curCld.setTime(endDate);
            // Compares day and year; a coupon ending today shows "今天" plus the end time
            // instead of the end date.
            int delta = curCld.get(Calendar.DAY_OF_YEAR) - curDay;
            // Both fields must match; the same day of the year in a different year gives a delta
            // of 0 but fails the year check.
            if (delta == 0 && curCld.get(Calendar.YEAR) == curYear) {
                // Characters 11 to 15 of the longer formatted end date supply the time shown after
                // 今天.
                String t = DateUtils.formatDate(endDate, 16).substring(11, 16);
                holder.time.setText(startTime + " - " + "今天" + t);
            } else {
                holder.time.setText(startTime + " - " + endTime);
            }

            return view;
        }
    }

    class CouponViewHolder {
        TextView title;
        TextView value;
        TextView shouldValue;
        TextView time;
        TextView unit;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button routes here; the right button has its own badge listener.
        if (id == R.id.back) {
            finish();
        }
    }
}
