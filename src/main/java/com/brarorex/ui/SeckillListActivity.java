/*
 * Shows one seller's flash-sale sessions as a horizontal time strip, with the goods of the
 * selected session in a list below, a per-second countdown label, and an immediate-buy action. The
 * seller comes from the "shopId" extra. onResume always calls getData, which resets all state,
 * fetches the sessions, selects session 0, fills `childList` and starts initTimer. Tapping a
 * session swaps `childList` and `timePos`. Each timer tick decrements every session and refreshes
 * the label for `timePos`. When a session reaches zero while the screen is in front, the data is
 * reloaded. buyMed posts the chosen product and spec to the buy-now endpoint behind a progress
 * dialog.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.SeckillListAdapter;
import com.brarorex.adapter.SeckillTimeAdapter;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.ShopSeckillListParse;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.BuyResultUtil;
import com.brarorex.util.CountdownUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.view.ProgressHUD;
import com.brarorex.vo.SecKillGoods;
import com.brarorex.vo.SeckillList;
import com.brarorex.vo.ShopSeckillList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class SeckillListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * `list` holds the sessions and is shared with timeAdapter; `childList` holds the selected
     * session's products and is shared with goodsAdapter. Both are refilled in place.
     */
    private List<SeckillList> list = new ArrayList<SeckillList>();
    private RelativeLayout back;
    private SeckillListAdapter goodsAdapter;
    private ListView lv_seckill;
    private RecyclerView rv_seckill_time;
    private SeckillTimeAdapter timeAdapter;
    private String sellerId;
    private TextView tv_lasttime;// 显示拼接成的倒计时字符串，如：抢购中！距结束 00:00:00
    private CountDownTimer timer;
    private List<SecKillGoods> childList = new ArrayList<>();
    /**
     * Index into `list` of the selected session; reset to 0 on every load to match
     * setChoosePos(0).
     */
    private int timePos = 0;
    private boolean curActivity = true;//当前的Activity是否为此Activity
    private RelativeLayout rightBtn;
    private ImageView img_msg_tips;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_list);
        sellerId = getIntent().getStringExtra("shopId");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        curActivity = true;
        Log.e("SeckillListActivity ", "curActivity = ture;");
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        curActivity = false;
        Log.e("SeckillListActivity ", "curActivity = false;");
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(Long.MAX_VALUE, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Every session is decremented, not only the selected one, so switching sessions
                // shows an up-to-date remaining time.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getRestTime() <= 0) {
                        // getData cancels this timer before requesting, and initTimer only
                        // restarts it after a non-empty response, so no further ticks arrive while
                        // a reload is pending.
                        if (curActivity) {//判断Activity是否为当前Activity
                            getData();
                            return;
                        }
                    } else {
                        list.get(i).setRestTime(list.get(i).getRestTime() - 1);
                        // The label always follows the selected session: if timePos is 0 and
                        // session 0 is running with restTime 3661, this tick makes it 3660, and
                        // the label shows the end countdown built from 3660.
                        setTimerShow(timePos);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void init() {
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        img_msg_tips = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new BtnOnclickListener(getApplicationContext(), img_msg_tips));
        title = (TextView) findViewById(R.id.title);
        title.setText("限时抢购");
        lv_seckill = (ListView) findViewById(R.id.lv_seckill_goods);
        rv_seckill_time = (RecyclerView) findViewById(R.id.rv_seckill_time);
        // A horizontal LinearLayoutManager lays the session strip out as a single scrolling row.
        LinearLayoutManager ms = new LinearLayoutManager(SeckillListActivity.this);
        tv_lasttime = (TextView) findViewById(R.id.tv_lasttime);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_seckill_time.setLayoutManager(ms);
        rv_seckill_time.setHasFixedSize(true);
        goodsAdapter = new SeckillListAdapter(SeckillListActivity.this, childList);
        lv_seckill.setAdapter(goodsAdapter);
        lv_seckill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), GoodsDetailActivity.class);
                intent.putExtra("formSeckill", 1);
                // The ListView has no header views added, so the click position indexes
                // `childList` directly.
                intent.putExtra("pid", childList.get(position).getProductId());
                startActivity(intent);
            }
        });
        // The adapter's buy callback passes (itemId, productId); itemId becomes the specId
        // argument of buyMed.
        goodsAdapter.setListener(new SeckillListAdapter.BuyListener() {
            @Override
            public void newBuyMed(String itemId, String productId) {
                buyMed(itemId, productId);
            }
        });
        timeAdapter = new SeckillTimeAdapter(getApplicationContext(), list);
        rv_seckill_time.setAdapter(timeAdapter);
    }

    private void getData() {
        // Sessions and products are cleared and the timer is stopped before the request, so stale
        // goods disappear at once and no tick reads sessions that are being replaced.
        list.clear();
        if (timer != null) {
            timer.cancel();
        }
        timePos = 0;
        childList.clear();
        goodsAdapter.notifyDataSetChanged();

        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "https://www.shop.example/api/secKill/items";
        requestVo.parserJson = new ShopSeckillListParse();
        HashMap requestMap = new HashMap<String, String>();
        requestMap.put("sellerId", sellerId);

        requestVo.reqMap = requestMap;
        getDataFromServer(1, true, requestVo, new DataCallback<ShopSeckillList>() {
            @Override
            public void processData(ShopSeckillList paramObject, boolean paramBoolean) {
                // A null response leaves both lists empty, blanks the countdown label and starts
                // no timer.
                if (paramObject == null) {
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    if (timeAdapter != null) {
                        timeAdapter.notifyDataSetChanged();
                    }
                    tv_lasttime.setText("");
                    return;
                }

                list.addAll(paramObject.getItemList());
                timeAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    rv_seckill_time.setVisibility(View.VISIBLE);
                    // The selection resets to the first session and the click listener is
                    // installed again on each successful non-empty load.
                    timeAdapter.setChoosePos(0);
                    setTimeClick();
                    childList.addAll(list.get(0).getProductList());
                    goodsAdapter.setAddress(paramObject.getAddress());
                    goodsAdapter.setIsRunning(list.get(0).getIsRunning());
                    goodsAdapter.notifyDataSetChanged();
                    initTimer();
                } else {
                    rv_seckill_time.setVisibility(View.GONE);
                    // With no sessions, the strip is hidden and the label shows the fixed ended
                    // text instead of a countdown.
                    tv_lasttime.setText("已结束");
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    if (timeAdapter != null) {
                        timeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    protected void setTimeClick() {
        timeAdapter.setListener(new SeckillTimeAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Positions outside `list` are ignored, for example a click arriving after a
                // reload has cleared the sessions.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                timeAdapter.setChoosePos(position);
                timeAdapter.notifyDataSetChanged();
                childList.clear();
                childList.addAll(list.get(position).getProductList());
                goodsAdapter.setIsRunning(list.get(position).getIsRunning());
                goodsAdapter.notifyDataSetChanged();
                // timePos is updated last; the next tick then shows this session's countdown in
                // the label.
                timePos = position;
            }
        });
    }

    private void setTimerShow(int position) {
        // The same restTime is shown as time until the end when isRunning is 1, and as time until
        // the start otherwise.
        if (list.get(position).getIsRunning() == 1) {
            tv_lasttime.setText("抢购中！距结束 " + CountdownUtil.longToString(list.get(position).getRestTime()));
        } else {
            tv_lasttime.setText("距开始" + CountdownUtil.longToString(list.get(position).getRestTime()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created only when no dialog exists and set back to null in both callbacks, so repeated buy
     * taps while a request is pending do not stack dialogs.
     */
    private ProgressHUD dialog;

    private void buyMed(final String specId, final String productId) {
        if (dialog == null) {
            dialog = ProgressHUD.show(SeckillListActivity.this, "", true, false, null);
        }
        Header[] header = NetUtil.setHeader(SeckillListActivity.this);

        StringBuffer sb = new StringBuffer();
        // The single "data" parameter joins product and spec with a comma; for example, productId
        // "12" and specId "7" give "12,7".
        sb.append(productId).append(",").append(specId);
        RequestParams param = new RequestParams();
        param.put("data", sb.toString());
        HttpUtil.post(SeckillListActivity.this, "https://www.shop.example/api/shoppingCart/buyNow", param, header, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                System.out.println("add lijigouami------->" + response);
                // The dialog is dismissed only if the activity is not finishing, but the field is
                // cleared either way so the next purchase shows a fresh dialog.
                if (!SeckillListActivity.this.isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
                // The raw response text is passed on to BuyResultUtil.SpecialExceptionMsg together
                // with this activity.
                BuyResultUtil.SpecialExceptionMsg(SeckillListActivity.this, response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errString) {
                System.out.println("add shopcar------->error");
                if (!SeckillListActivity.this.isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
                // On failure, the dialog reference is reset and only the console line above
                // records the error.
                dialog = null;

            }
        });

    }

}
