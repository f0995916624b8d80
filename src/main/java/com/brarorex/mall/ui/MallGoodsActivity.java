/*
 * Shows one shop's goods in a pull-to-refresh list and lets the user search, sort and filter them,
 * reloading from the server after each change. getDataMed posts the shared query fields (shop,
 * category, keyword, order, filterCondition) for page 1 and replaces goodsList, while
 * onFooterRefresh posts the same fields for the next page and appends to that list. The sort
 * popup, the filter popup and the search popup only update those fields and then call getDataMed,
 * so a field must be set before that call to take effect. flag picks which of two adapters over
 * the same goodsList the list view shows, and dialog keeps at most one progress HUD alive across
 * requests.
 */
package com.brarorex.mall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.mall.adapter.MallGoodsListAdapter;
import com.brarorex.mall.adapter.MallGoodsLsListAdapter;
import com.brarorex.mall.bean.MallCategorys;
import com.brarorex.mall.bean.SimplePorduct;
import com.brarorex.mall.view.PullToRefreshView;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.R;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.ProgressHUD;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 店铺商品列表页面
 */
public class MallGoodsActivity extends Activity implements OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private RelativeLayout back;
    private ListView goodsListView;
    private MallGoodsListAdapter goodsListAdapter;
    private MallGoodsLsListAdapter goodsLsListAdapter;
    private PullToRefreshView refreshView;
    private List<SimplePorduct> goodsList;
    private ProgressHUD dialog;
    private ImageView rightImg;
    private RelativeLayout rightBtn;
    private TextView nothingTips;
    /**
     * List style switch read by getListFlagButBg and both response handlers: 1 binds
     * goodsListAdapter with a 2-pixel divider, any other value binds goodsLsListAdapter with no
     * divider. It starts at 2, matching the divider height of 0 set in initView.
     */
    private int flag = 2;

    /**
     * Labels of the five sort rows in the sort popup; softMed paints the chosen one orange and the
     * rest dark grey.
     */
    private TextView text1, text2, text3, text4, text5;
    private LinearLayout lin1, lin2, lin3, lin4, lin5;
    private LinearLayout LineYH, LineCX;
    private CheckBox checkBoxYH, checkBoxCX;
    private TextView YHText, ZXText;
    private LinearLayout search, tab1, tab2, tab3;
    /**
     * Holds the product list of the latest parsed response, page 1 or a later page, before it is
     * copied into goodsList.
     */
    private List<SimplePorduct> SimpleProductList;
    private TextView tabText1, tabText2, tabText3;
    private MallCategorys mallCategorys;

    private InputMethodManager inputManager;
    private EditText searchEditText;
    private PopupWindow popSearch; // 搜索弹框
    private LayoutInflater searchInflater;
    private View searchView;
    private LayoutInflater sortInflater;
    private PopupWindow popSort;
    private View sortView;
    private LayoutInflater screenInflater;
    private PopupWindow popScreen;
    private View screenView;
    private RelativeLayout backReal;
    private Button searchBtnReal;

    private TextView tv_nds_search; // TitleBar 标题

    private int statusBarHeight; // 状态栏高度(像素单位)

    /**
     * The query fields below are shared by getDataMed and onFooterRefresh, so a load-more request
     * repeats whatever search, sort and filter the last full load used.
     */
    String shopId;
    String categoryId = "603"; // 默认类目 603
    String keyword = "";
    String order = "";
    String per_page = "10";
    String brand = "";
    String filterCondition = "0"; // 默认 0
    /**
     * Current page number: getDataMed sets it to 1, onFooterRefresh raises it before its request
     * and lowers it again only in onFailure.
     */
    int page = 1;
    /**
     * Static reference set in onCreate; the search button uses it as the context for its
     * empty-keyword toast.
     */
    public static MallGoodsActivity activity;
    private String come_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_goods_list);

        BrarorexApplication.getInstance().addMallActivity(this);
        // 软键盘始终隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The intent extras read below replace the field defaults; getStringExtra returns null for
        // an extra that was not passed, so a missing categoryId or keyword becomes null rather
        // than keeping its default.
        activity = MallGoodsActivity.this;
        initView();
        shopId = getIntent().getStringExtra("shopId");
        categoryId = getIntent().getStringExtra("categoryId");
        keyword = getIntent().getStringExtra("keyword");
        come_flag = getIntent().getStringExtra("jumpflag");

        // Runs after initView because the response handler writes into the list view, the
        // empty-state text and the refresh view found there.
        getDataMed();
    }

    /**
     * Finds the page views and builds the three popups (sort, filter, search) once, wiring every
     * clickable row to this activity's onClick or to an inline listener. The popups are created
     * here and only shown or dismissed later, so their child views and the field values they edit
     * outlive each showing.
     */
    public void initView() {
        // 悬浮框
        tab1 = (LinearLayout) findViewById(R.id.tab1);
        tab2 = (LinearLayout) findViewById(R.id.tab2);
        tab3 = (LinearLayout) findViewById(R.id.tab3);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);

        tabText1 = (TextView) findViewById(R.id.tabText1);
        tabText2 = (TextView) findViewById(R.id.tabText2);
        tabText3 = (TextView) findViewById(R.id.tabText3);
        // The first tab (default order) starts highlighted in orange while the other two are
        // white, matching the state defaultMed produces.
        tabText1.setTextColor(Color.parseColor("#FF8000"));
        tabText2.setTextColor(Color.parseColor("#FFFFFF"));
        tabText3.setTextColor(Color.parseColor("#FFFFFF"));

        tv_nds_search = (TextView) findViewById(R.id.tv_nds_search); // 搜索本店商品
        tv_nds_search.setText("搜索本店商品");

        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        nothingTips = (TextView) findViewById(R.id.nothingTip);
        rightImg = (ImageView) findViewById(R.id.rightBtn);
        rightBtn = (RelativeLayout) findViewById(R.id.listFlagBut);
        rightBtn.setOnClickListener(this);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        goodsListView = (ListView) findViewById(R.id.googsListView);
        goodsListView.setDividerHeight(0);

        sortInflater = LayoutInflater.from(this);
        // Replaces the inflater obtained on the previous line with the one from the system
        // service; only this second one is used to inflate.
        sortInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        sortView = sortInflater.inflate(R.layout.popupwindow_listview, null);
        // Full-screen, focusable popup: focus lets it take touches and be dismissed by touching
        // outside, and the 0xb0 alpha in the background dims the list behind it.
        popSort = new PopupWindow();
        popSort.setContentView(sortView);
        popSort.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popSort.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popSort.setFocusable(true); // 获取焦点
        popSort.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        popSort.setAnimationStyle(R.style.popwindowAnimation);
        // 设置PopupWindow的背景 半透明
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popSort.setBackgroundDrawable(colorDrawable);
        // Tapping the title area of the sort popup closes it without changing the order.
        RelativeLayout relative = (RelativeLayout) sortView.findViewById(R.id.relative1); // popupwindow_listview_title
        relative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popSort.dismiss();
            }
        });

        lin1 = (LinearLayout) sortView.findViewById(R.id.lin1);
        lin2 = (LinearLayout) sortView.findViewById(R.id.lin2);
        lin3 = (LinearLayout) sortView.findViewById(R.id.lin3);
        lin4 = (LinearLayout) sortView.findViewById(R.id.lin4);
        lin5 = (LinearLayout) sortView.findViewById(R.id.lin5);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);
        lin5.setOnClickListener(this);

        text1 = (TextView) sortView.findViewById(R.id.text1);
        text2 = (TextView) sortView.findViewById(R.id.text2);
        text3 = (TextView) sortView.findViewById(R.id.text3);
        text4 = (TextView) sortView.findViewById(R.id.text4);
        text5 = (TextView) sortView.findViewById(R.id.text5);

        // ---------------------------------------------------------------------------
        screenInflater = LayoutInflater.from(this);
        screenInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        screenView = screenInflater.inflate(R.layout.popupwindow_screenview, null);

        // The filter popup reuses the same semi-transparent drawable instance as the sort popup.
        popScreen = new PopupWindow();
        popScreen.setContentView(screenView);
        popScreen.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popScreen.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popScreen.setFocusable(true); // 获取焦点
        popScreen.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        popScreen.setAnimationStyle(R.style.popwindowAnimation);
        // 设置PopupWindow的背景 半透明
        popScreen.setBackgroundDrawable(colorDrawable);

        // relative2 (R.id.relative2)
        RelativeLayout relative2 = (RelativeLayout) screenView.findViewById(R.id.relative2);
        relative2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popScreen.dismiss();
            }

        });

        LineYH = (LinearLayout) screenView.findViewById(R.id.LineYH);
        LineCX = (LinearLayout) screenView.findViewById(R.id.LineCX);
        // 点击线性布局切换复选框状态
        LineYH.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkBoxYH.isChecked()) {
                    checkBoxYH.setChecked(false);
                } else {
                    checkBoxYH.setChecked(true);
                }
            }

        });
        LineCX.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkBoxCX.isChecked()) {
                    checkBoxCX.setChecked(false);
                } else {
                    checkBoxCX.setChecked(true);
                }
            }

        });

        checkBoxYH = (CheckBox) screenView.findViewById(R.id.checkBoxYH);
        checkBoxCX = (CheckBox) screenView.findViewById(R.id.checkBoxCX);
        YHText = (TextView) screenView.findViewById(R.id.YHText);
        ZXText = (TextView) screenView.findViewById(R.id.ZXText);
        Button sureBut = (Button) screenView.findViewById(R.id.sureBut);

        // 复选框状态改变，文字颜色也发生改变
        checkBoxYH.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    YHText.setTextColor(Color.parseColor("#FF8000"));
                } else {
                    YHText.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        checkBoxCX.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ZXText.setTextColor(Color.parseColor("#FF8000"));
                } else {
                    ZXText.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        // Turns the two checkboxes into the filterCondition code sent to the server: both checked
        // gives "3", only the discount box gives "1", only the promotion box gives "2", neither
        // gives "0". For example, ticking only checkBoxCX and confirming reloads page 1 with
        // filterCondition "2".
        sureBut.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                if (checkBoxYH.isChecked()) {
                    if (checkBoxCX.isChecked()) {
                        // 双选
                        filterCondition = "3";
                    } else {
                        // 仅优惠
                        filterCondition = "1";
                    }
                } else {
                    if (checkBoxCX.isChecked()) {
                        // 仅促销
                        filterCondition = "2";
                    } else {
                        // 啥也不选(默认)
                        filterCondition = "0";
                    }
                }

                popScreen.dismiss();
                // Reloads with the new filter while keeping the current keyword and order.
                getDataMed();
                reset();// 重置

            }

        });

        // --------------------------------------------------------------------------
        search = (LinearLayout) findViewById(R.id.search);
        search.setOnClickListener(this);

        searchInflater = LayoutInflater.from(this);
        searchInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        searchView = searchInflater.inflate(R.layout.popupwindow_search, null);

        // The search field and its buttons live inside the search popup, so they only receive
        // input while popSearch is showing.
        searchEditText = (EditText) searchView.findViewById(R.id.searchEdit);
        searchBtnReal = (Button) searchView.findViewById(R.id.searchButReal);
        searchBtnReal.setOnClickListener(this);

        RelativeLayout gone = (RelativeLayout) searchView.findViewById(R.id.goneBut);
        gone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popSearch != null) {
                    popSearch.dismiss();
                }
            }
        });
        backReal = (RelativeLayout) searchView.findViewById(R.id.backReal);
        backReal.setOnClickListener(this);

        getResources();
        // Width fills the screen and height wraps the search bar; the last argument makes the
        // popup focusable so the edit text can take keyboard input.
        popSearch = new PopupWindow(searchView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popSearch.setFocusable(true); // 获取焦点
        popSearch.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        ColorDrawable colorDrawable1 = new ColorDrawable(0xb0000000);
        popSearch.setBackgroundDrawable(colorDrawable1); // 设置PopupWindow的背景 半透明

        // 回车键触发搜索
        searchEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Unlike the search button, this path does not reject an empty keyword, so
                    // pressing Enter on an empty field reloads the list with no keyword.
                    keyword = searchEditText.getText().toString(); // 获取 searchEditText 传递过来的关键字
                    getDataMed();
                    // The field is cleared after the keyword was copied out; keyword keeps the
                    // value for later reloads and load-more requests.
                    searchEditText.setText("");
                    // 退出
                    if (popSearch != null) {
                        popSearch.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // 已显示则关闭, 否则显示在顶部栏位置
                if (popSearch.isShowing()) {
                    popSearch.dismiss();
                    searchEditText.clearFocus();
                    searchEditText.setFocusable(false);
                } else {
                    statusBarHeight = getStatusBarHeight();
                    // Anchoring below the top bar and shifting up by that bar's height makes the
                    // popup cover the top bar instead of appearing beneath it.
                    popSearch.showAsDropDown(findViewById(R.id.top), 0,
                            -(findViewById(R.id.top).getHeight()));
                }

                // These focus steps run in both branches, so the field is made focusable again
                // right after the dismiss branch cleared it.
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();

                Timer timer = new Timer();//设置定时器
                //弹出软键盘的定时器
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //自动弹出键盘
                        inputManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(searchEditText, 0);
                    }
                }, 100);
                break;
            // Each sort row maps to a fixed sort code in softMed; lin1 to lin5 pass 1 to 5.
            case R.id.lin1:
                softMed(1);
                break;
            case R.id.lin2:
                softMed(2);
                break;
            case R.id.lin3:
                softMed(3);
                break;
            case R.id.lin4:
                softMed(4);
                break;
            case R.id.lin5:
                softMed(5);
                break;
            // The first tab restores default sorting and filtering; defaultMed both clears the
            // query fields and reloads.
            case R.id.tab1:
                tabText1.setTextColor(Color.parseColor("#FF8000"));
                tabText2.setTextColor(Color.parseColor("#FFFFFF"));
                tabText3.setTextColor(Color.parseColor("#FFFFFF"));
                tabText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiala_sanjiao_baise, 0);
                tabText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiala_sanjiao_baise, 0);
                defaultMed();
                break;
            case R.id.tab2:
                // Opens the sort popup as a drop-down under the tapped tab; if it is already
                // showing, nothing is dismissed here, and the popup closes through its own rows,
                // title area or an outside touch.
                if (popSort.isShowing()) {
                    reset();
                } else {
                    popSort.showAsDropDown(v);
                }
                tabText1.setTextColor(Color.parseColor("#FFFFFF"));
                tabText2.setTextColor(Color.parseColor("#FF8000"));
                tabText3.setTextColor(Color.parseColor("#FFFFFF"));
                tabText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiala_sanjiao_chengse, 0);
                tabText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiala_sanjiao_baise, 0);
                break;
            case R.id.tab3:
                // The tab highlight only moves to the filter tab when the popup is opened, not
                // when this tab is tapped while it is already showing.
                if (popScreen.isShowing()) {
                    reset();
                } else {
                    popScreen.showAsDropDown(v);
                    tabText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiala_sanjiao_chengse, 0);
                    tabText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiala_sanjiao_baise, 0);
                    tabText1.setTextColor(Color.parseColor("#FFFFFF"));
                    tabText2.setTextColor(Color.parseColor("#FFFFFF"));
                    tabText3.setTextColor(Color.parseColor("#FF8000"));
                }
                break;
            case R.id.searchButReal:
                // 隐藏输入法软键盘
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                if (popSearch != null) {
                    popSearch.dismiss();
                }

                // 关键词为空时提示, 否则检索
                keyword = searchEditText.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    getDataMed();
                } else {
                    ToastUtils.show(activity, "搜索内容不能为空！");
                }

                break;
            case R.id.backReal:
                if (popSearch != null) {
                    popSearch.dismiss();
                }
                break;
            // Toggles between the two list styles without requesting new data.
            case R.id.listFlagBut:
                getListFlagButBg();
                break;
        }
    }

    private void reset() {
    }

    /**
     * Clears the sort highlight, both filter checkboxes and the order and filter fields, then
     * reloads page 1. The keyword and categoryId stay as they are, so an active search survives a
     * return to default order.
     */
    public void defaultMed() {// 默认排序
        text1.setTextColor(Color.parseColor("#333333"));
        text2.setTextColor(Color.parseColor("#333333"));
        text3.setTextColor(Color.parseColor("#333333"));
        text4.setTextColor(Color.parseColor("#333333"));
        text5.setTextColor(Color.parseColor("#333333"));

        checkBoxYH.setChecked(false);
        checkBoxCX.setChecked(false);
        // Only YHText is set directly; ZXText is recoloured through checkBoxCX's change listener
        // when the checkbox goes from checked to unchecked.
        YHText.setTextColor(Color.parseColor("#333333"));

        // brand is cleared here, but the requests send an empty brand literal rather than this
        // field.
        order = "";
        brand = "";
        filterCondition = "0";
        getDataMed();
    }

    /**
     * Picks a server sort string from softFlag, highlights the matching label, closes the sort
     * popup and reloads page 1. For example softFlag 4 sets order to "mer_price---string---asc"
     * and turns text4 orange. A value outside 1 to 5 greys all five labels, leaves order unchanged
     * and still reloads.
     */
    public void softMed(int softFlag) {
        text1.setTextColor(Color.parseColor("#333333"));
        text2.setTextColor(Color.parseColor("#333333"));
        text3.setTextColor(Color.parseColor("#333333"));
        text4.setTextColor(Color.parseColor("#333333"));
        text5.setTextColor(Color.parseColor("#333333"));
        if (softFlag == 1) {
            // 销量由高到低
            text1.setTextColor(Color.parseColor("#FF8000"));
            order = "mer_sellcount---string---desc";
        } else if (softFlag == 2) {
            // 销量由低到高
            text2.setTextColor(Color.parseColor("#FF8000"));
            order = "mer_sellcount---string---asc";
        } else if (softFlag == 3) {
            // 价格由高到低
            text3.setTextColor(Color.parseColor("#FF8000"));
            order = "mer_price---string---desc";
        } else if (softFlag == 4) {
            // 价格由低到高
            text4.setTextColor(Color.parseColor("#FF8000"));
            order = "mer_price---string---asc";
        } else if (softFlag == 5) {
            // 最新
            text5.setTextColor(Color.parseColor("#FF8000"));
            order = "mndsModifyDate---string---desc";
        }
        popSort.dismiss();
        reset();// 重置
        getDataMed();
    }

    /**
     * Swaps the list style each time it is called: from flag 1 it shows the type1 icon and binds
     * goodsLsListAdapter with no divider, from any other value it shows the type2 icon and binds
     * goodsListAdapter with a 2-pixel divider. Both adapters wrap the same goodsList, so switching
     * does not lose loaded pages.
     */
    public void getListFlagButBg() {
        if (flag == 1) {
            rightImg.setBackgroundResource(R.drawable.list_type1);
            flag = 2;
            goodsListView.setDividerHeight(0);
            goodsListView.setAdapter(goodsLsListAdapter);
        } else {
            rightImg.setBackgroundResource(R.drawable.list_type2);
            flag = 1;
            goodsListView.setDividerHeight(2);
            goodsListView.setAdapter(goodsListAdapter);
        }
    }

    // 获取数据
    public void getDataMed() {

        // Reuses a HUD that is still showing from an earlier request; each response path dismisses
        // it and sets dialog back to null, so a later call shows a new one.
        if (dialog == null) {
            dialog = ProgressHUD.show(MallGoodsActivity.this, "", true, false, null);
        }

        // 设置请求头
        Header[] headers = NetUtil.setHeader(this);

        // 设置http访问请求参数 (post请求)
        RequestParams params = new RequestParams();
        params.put("sellerId", shopId);//   【店铺 id】
        params.put("categoryId", categoryId);//   【类目 id】
        // The encoded result is stored back into keyword. Because the output contains only
        // characters up to 255, encoding it again on the next reload leaves it unchanged: "%D6"
        // stays "%D6".
        keyword = toGBKString(keyword); // 搜索关键词转为 GBK 百分号编码
        // Every call restarts at the first page, which is what makes onHeaderRefresh and each
        // search, sort or filter change a full reload.
        page = 1;
        params.put("keyword", keyword);
        params.put("order", order);
        params.put("page", Integer.toString(page)); // 页数从 1 ~ N
        params.put("per_page", "10");
        params.put("brand", "");// 根据品牌筛选
        params.put("filterCondition", filterCondition);//  【筛选条件】0 默认 1 仅优惠 2 仅促销 3 双选
        HttpUtil.post(this, "http://mall.example/api/shop/list", params, headers,
                new AsyncHttpResponseHandler() {

                    // Builds a fresh goodsList for page 1, parses the response into MallCategorys
                    // and shows its product list, or the empty-state text when the list is null or
                    // empty. Both the normal path and the catch path dismiss the HUD and end the
                    // header refresh animation.
                    @Override
                    public void onSuccess(String responeString) {
                        System.out.println("here");
                        System.out.println(responeString);
                        Log.i("zyq", responeString);
                        // A new list replaces the old one, so pages appended earlier by
                        // onFooterRefresh are dropped on every full reload.
                        goodsList = new ArrayList<SimplePorduct>();
                        goodsList.clear();
                        try {
                            // Any parse error or a null MallCategorys lands in the catch block,
                            // which shows the empty-state text; goodsList then stays empty.
                            mallCategorys = JSON.parseObject(responeString, MallCategorys.class);
                            SimpleProductList = mallCategorys.getSimpleProductList();

                            if (SimpleProductList != null) {
                                goodsList.addAll(SimpleProductList);
                                goodsListAdapter = new MallGoodsListAdapter(goodsList, MallGoodsActivity.this);
                                goodsLsListAdapter = new MallGoodsLsListAdapter(MallGoodsActivity.this);
                                goodsLsListAdapter.setData(goodsList);
                                // Binds the adapter that matches the current list style, using the
                                // same flag values as getListFlagButBg.
                                if (flag == 1) {
                                    goodsListView.setAdapter(goodsListAdapter);
                                } else {
                                    goodsListView.setAdapter(goodsLsListAdapter);
                                }

                                if (SimpleProductList.size() == 0) {
                                    nothingTips.setVisibility(View.VISIBLE);
                                } else {
                                    nothingTips.setVisibility(View.GONE);
                                }

                            } else {
                                nothingTips.setVisibility(View.VISIBLE);
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            dialog = null;
                            refreshView.onHeaderRefreshComplete();
                        } catch (Exception e) {
                            Log.e("ZYQ", e.toString());
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            dialog = null;

                            nothingTips.setVisibility(View.VISIBLE);
                            refreshView.onHeaderRefreshComplete();
                        } finally {
                            // Runs on success and on error, so the list view is always rebound to
                            // adapters over the current goodsList; after a failed parse this shows
                            // an empty list instead of the previous results.
                            goodsListAdapter = new MallGoodsListAdapter(goodsList, MallGoodsActivity.this);
                            goodsLsListAdapter = new MallGoodsLsListAdapter(MallGoodsActivity.this);
                            goodsLsListAdapter.setData(goodsList);
                            if (flag == 1) {
                                goodsListView.setAdapter(goodsListAdapter);
                            } else {
                                goodsListView.setAdapter(goodsLsListAdapter);
                            }
                            goodsListAdapter.notifyDataSetChanged();
                            goodsLsListAdapter.notifyDataSetChanged();
                        }
                    }

                    // On a network or HTTP error the previous list stays on screen; only the HUD
                    // and the pull-down animation are ended.
                    @Override
                    public void onFailure(int arg0, Header[] arg1, Throwable arg2,
                                          String arg3) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = null;
                        refreshView.onHeaderRefreshComplete();
                    }
                });
    }

    // 上拉加载更多数据
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        if (dialog == null) {
            dialog = ProgressHUD.show(MallGoodsActivity.this, "", true, false, null);
        }

        // The page is raised before the request; only onFailure lowers it again, so after a
        // successful but empty page the next pull asks for the page after that.
        page++;

        Header[] headers = NetUtil.setHeader(this);

        // 设置http访问请求参数 (post请求)
        RequestParams params = new RequestParams();
        params.put("sellerId", shopId);//   【店铺 id】
        params.put("categoryId", categoryId);//   【类目 id】
        // Already-encoded keywords pass through unchanged, so repeated load-more calls send the
        // same keyword string.
        keyword = toGBKString(keyword); // 搜索关键词转为 GBK 百分号编码
        params.put("keyword", keyword);
        params.put("order", order);
        params.put("page", Integer.toString(page)); // 页数从N开始
        params.put("per_page", "10");
        params.put("brand", "");// 根据品牌筛选
        params.put("filterCondition", filterCondition);//  【筛选条件】0 默认 1 仅优惠 2 仅促销 3 双选

        HttpUtil.post(this, "http://mall.example/api/shop/list", params, headers,
                new AsyncHttpResponseHandler() {

                    // Appends the new products and shows "已是全部" when the server returns no list or
                    // an empty one, telling the user that everything is loaded.
                    @Override
                    public void onSuccess(String responeString) {
                        System.err.println(responeString);
                        try {
                            mallCategorys = JSON.parseObject(responeString, MallCategorys.class);
                            SimpleProductList = mallCategorys.getSimpleProductList();

                            if (SimpleProductList != null) {
                                goodsList.addAll(SimpleProductList);
                                if (SimpleProductList.size() == 0) {
                                    ToastUtils.show(MallGoodsActivity.this, "已是全部");
                                }
                            } else {
                                ToastUtils.show(MallGoodsActivity.this, "已是全部");
                            }
                            // In list style 1 the adapter already holds goodsList, so a
                            // data-changed notice is enough; the other adapter is handed the list
                            // again through setData.
                            if (flag == 1) {
                                goodsListAdapter.notifyDataSetChanged();
                            } else {
                                goodsLsListAdapter.setData(goodsList);
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            dialog = null;
                            refreshView.onFooterRefreshComplete();
                        } catch (Exception e) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            dialog = null;
                            refreshView.onFooterRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, Throwable arg2,
                                          String arg3) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = null;
                        // Undoes the earlier increment so the next pull retries the same page
                        // instead of skipping it.
                        page--;
                        refreshView.onFooterRefreshComplete();
                    }
                });
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        page = 1;
        getDataMed();
    }

    // 字符串转 GBK 百分号编码
    public static String toGBKString(String inputString) {
        StringBuffer sb = new StringBuffer();
        String source = inputString;
        String tmpString;
        for (int i = 0; i < source.length(); i++) {
            int asc = (int) source.charAt(i);

            // 码值不超过 255 的字符原样保留
            if (asc >= 0 && asc <= 255) {
                sb.append(source.charAt(i));
                continue;
            }
            byte[] ch;
            try {
                // Each char is encoded alone, so a character stored as a surrogate pair is encoded
                // one half at a time.
                ch = String.valueOf(source.charAt(i)).getBytes("GBK"); // 转换为 GBK 字节
            } catch (Exception ex) {
                System.out.println(ex);
                // If the encoding throws, the character produces no bytes and is dropped from the
                // output.
                ch = new byte[0];
            }
            for (int j = 0; j < ch.length; j++) {
                // Java bytes are signed; adding 256 to a negative byte gives its unsigned value,
                // so -42 becomes 214, which is written as "%D6".
                int ii = ch[j];
                if (ii < 0)
                    ii = ii + 256;
                // Integer.toHexString gives no leading zero, so a byte value below 16 would be
                // written with a single hex digit.
                sb.append("%" + Integer.toHexString(ii).toUpperCase()); // 每个字节转换为 %XX
            }

        }
        tmpString = sb.toString();
        return tmpString;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height"); // system
                int x = (Integer) field.get(o);
                // The reflected field holds a resource id; getDimensionPixelSize turns that
                // dimension into whole pixels for this device's density.
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
