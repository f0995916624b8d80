/*
 * Shows a product's comments under four tabs, each with its own type code, plus summary counts,
 * percentages and bars, and loads comment pages as the user pulls up from the list's end. A tab
 * click resets paging, increments tabSeq, clears the shared list and loads the first page through
 * getDataFromServer, which also fills the summary. Pull-up runs requestServer on a worker thread,
 * which posts a Message to mHandler on the UI thread. The handler appends rows only when the
 * message's tabSeq snapshot still matches, so late replies for an earlier tab are dropped. The
 * right button opens comment writing for logged-in users, otherwise login.
 */
package com.brarorex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarorex.adapter.GoodsCommentAdapter;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.CommentListParser;
import com.brarorex.vo.CommentList;
import com.brarorex.vo.Comments;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class GoodsCommentActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * The activity itself, passed to the adapter, the network checks and the request headers.
     */
    private Context mContext;
    private ImageView cursor;// 动画图片
    private int bmpWidth = 0;// 动画图片宽度
    private RelativeLayout back;
    private TextView title;
    private Button rightBtn;
    private LinearLayout tab1, tab2, tab3, tab4;
    private TextView quanbu, haoping, zhongping, chaping;
    private TextView totalPercent, goodPercent, middlePercent, poorPercent;
    private ProgressBar goodbar, middlebar, poorbar;
    private TextView goodCount, middleCount, poorCount;
    private PullToRefreshListView mListView;
    private GoodsCommentAdapter adapter;
    /**
     * Width of one tab, a quarter of the screen; the cursor's width and its slide distances are
     * multiples of it.
     */
    private int offset;
    /**
     * Position of the selected tab, 0 to 3, used to compute where the cursor starts and ends its
     * slide.
     */
    private int index;
    private int count = 10;//加载条目数
    /**
     * Next page to request, starting at 1; reset to 1 on each tab click and advanced only after a
     * page that actually held rows.
     */
    private int page = 1;
    private String pid;
    /**
     * Filter sent as the type query parameter, "0" to "3", set by the tab click.
     */
    private String type = "0";
    /**
     * Server's all_count for the current tab; pull-up stops requesting once the adapter holds this
     * many rows.
     */
    private int totalCount;
    /**
     * Counter raised on every tab switch; background requests carry a copy so the handler can tell
     * stale replies apart.
     */
    private int tabSeq;

    /**
     * Backing list the adapter reads; both load paths append to it and a tab switch clears it.
     */
    private List<Comments> list = new ArrayList<Comments>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_comment);
        mContext = this;
        // pid is taken only when the extra is present; it goes into every request URL and is
        // passed on to CommentsActivity.
        if (getIntent().getStringExtra("pid") != null) {
            pid = getIntent().getStringExtra("pid");
        }
        initView();
    }


    private void initView() {
        // For example a 1080 px wide screen gives offset 270.
        offset = getWindowManager().getDefaultDisplay().getWidth() / 4;
        bmpWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.cursor_bg).getWidth();// 获取图片宽度
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor = (ImageView) findViewById(R.id.cursor);
        cursor.setImageMatrix(matrix);
        // The cursor is sized to exactly one tab so a slide by offset moves it onto the next tab.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        lp.width = offset;
        cursor.setLayoutParams(lp);

        back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this);
        rightBtn.setText(getString(R.string.pinglun));
        title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.shangpinpinglun));

        tab1 = (LinearLayout) findViewById(R.id.tab1);
        tab1.setOnClickListener(TabListener);
        tab2 = (LinearLayout) findViewById(R.id.tab2);
        tab2.setOnClickListener(TabListener);
        tab3 = (LinearLayout) findViewById(R.id.tab3);
        tab3.setOnClickListener(TabListener);
        tab4 = (LinearLayout) findViewById(R.id.tab4);
        tab4.setOnClickListener(TabListener);

        quanbu = (TextView) findViewById(R.id.quanbu);
        haoping = (TextView) findViewById(R.id.haoping);
        zhongping = (TextView) findViewById(R.id.zhongping);
        chaping = (TextView) findViewById(R.id.chaping);

        totalPercent = (TextView) findViewById(R.id.totalPercent);
        goodPercent = (TextView) findViewById(R.id.goodPercent);
        middlePercent = (TextView) findViewById(R.id.middlePercent);
        poorPercent = (TextView) findViewById(R.id.poorPercent);

        goodbar = (ProgressBar) findViewById(R.id.goodbar);
        middlebar = (ProgressBar) findViewById(R.id.middlebar);
        poorbar = (ProgressBar) findViewById(R.id.poorbar);

        goodCount = (TextView) findViewById(R.id.goodCount);
        middleCount = (TextView) findViewById(R.id.middleCount);
        poorCount = (TextView) findViewById(R.id.poorCount);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Only pulling from the end is enabled, so a pull always means load the next page, never
        // refresh from the top.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new GoodsCommentAdapter(mContext, list);
        mListView.setAdapter(adapter);
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // 是否从底部开始
                if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Pull, release and loading labels are replaced with the activity's own texts
                    // and the last-updated label is blanked.
                    refreshView.getLoadingLayoutProxy().setPullLabel(
                            "上拉加载更多");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel(
                            "松开加载更多");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel(
                            "正在加载...");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("");
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // More rows exist while fewer are shown than totalCount; with totalCount 25 and 20
                // rows shown, the next page is requested.
                if (adapter.getCount() < totalCount) {

                    requestServer(5, page);
                } else {
                    // Nothing left to load, so the refreshing indicator is ended through the
                    // view's message queue instead of inside this callback.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                }
            }
        });

        // The first load reuses the tab handler as if tab1 were clicked, which sets page, type and
        // colours and fetches page 1 with the summary.
        TabListener.onClick(tab1);

    }

    /**
     * Result codes in arg1: 0 parsed reply in obj, 1 other IO error, 2 connect timeout, 3 no
     * network; what is echoed so the handler can route it.
     */
    private void requestServer(final int what, final int page2) {
        if (NetUtil.hasNetwork(mContext)) {
            // Snapshot taken on the UI thread before the worker starts, so a tab switch during the
            // request leaves this copy unchanged.
            final int seq = tabSeq;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    try {
                        msg.what = what;
                        msg.arg2 = seq;
                        RequestVo requestVo = new RequestVo();
                        // The URL is built when the worker runs, from the current count, page, pid
                        // and type fields.
                        requestVo.requestUrl = "http://www.shop.example/api/product/discuss?count=" + count + "&page=" + page + "&pid=" + pid + "&type=" + type;
                        requestVo.parserJson = new CommentListParser();
                        // NetUtil.get fetches and parses with CommentListParser; the parsed object
                        // travels to the handler in obj.
                        msg.obj = NetUtil.get(requestVo,
                                NetUtil.setHeader(mContext));
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        if (e instanceof ConnectTimeoutException) {
                            msg.arg1 = 2;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.arg1 = 1;
                            mHandler.sendMessage(msg);
                        }
                    }

                }
            }).start();
        } else {
            // No network: no thread is started and arg2 is left at its default of 0.
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = 3;
            mHandler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 5:
                    // The refresh indicator is ended for every outcome, success or failure.
                    mListView.onRefreshComplete();
                    if (msg.arg1 == 0) {
                        // addView receives 2 on success and 1 for every failure code.
                        addView(2);
                        // A reply is used only if its tab snapshot is current; a page requested
                        // under tabSeq 1 but arriving after a switch to tabSeq 2 is discarded.
                        if (msg.obj!=null && msg.arg2 == tabSeq) {
                            CommentList cl=(CommentList) msg.obj;
                            if (cl.getQuestionlist() != null && cl.getQuestionlist().size() > 0) {
                                totalCount = cl.getAll_count();
                                list.addAll(cl.getQuestionlist());
                                adapter.notifyDataSetChanged();
                                // Advancing only on a non-empty page means an empty reply makes
                                // the next pull ask for the same page again.
                                page++;
                            }
                        }

                    } else if (msg.arg1 == 3) {
                        addView(1);
                    } else if (msg.arg1 == 2||msg.arg1==1) {//服务器连接不上，显示请求错误
                        addView(1);
                    }
                    break;
            }
        }
    };

    View.OnClickListener TabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Animation animation = null;
            // Start position uses the old index, end position the new one; with offset 270, going
            // from tab1 to tab3 slides from 0 to 540.
            int one = offset * index;// 页卡单位偏移量
            switch (v.getId()) {
                case R.id.tab1:
                    page = 1;
                    index = 0;
                    type = "0";
                    quanbu.setTextColor(Color.parseColor("#f18416"));
                    haoping.setTextColor(Color.WHITE);
                    zhongping.setTextColor(Color.WHITE);
                    chaping.setTextColor(Color.WHITE);
                    break;
                case R.id.tab2:
                    page = 1;
                    index = 1;
                    type = "1";
                    quanbu.setTextColor(Color.WHITE);
                    haoping.setTextColor(Color.parseColor("#f18416"));
                    zhongping.setTextColor(Color.WHITE);
                    chaping.setTextColor(Color.WHITE);
                    break;
                case R.id.tab3:
                    page = 1;
                    index = 2;
                    type = "2";
                    quanbu.setTextColor(Color.WHITE);
                    haoping.setTextColor(Color.WHITE);
                    zhongping.setTextColor(Color.parseColor("#f18416"));
                    chaping.setTextColor(Color.WHITE);
                    break;
                case R.id.tab4:
                    page = 1;
                    index = 3;
                    type = "3";
                    quanbu.setTextColor(Color.WHITE);
                    haoping.setTextColor(Color.WHITE);
                    zhongping.setTextColor(Color.WHITE);
                    chaping.setTextColor(Color.parseColor("#f18416"));
                    break;
            }
            int two = offset * index;
            animation = new TranslateAnimation(one, two, 0, 0);// 平移动画
            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            animation.setDuration(300);// 动画持续时间0.3秒
            cursor.startAnimation(animation);// 是用ImageView来显示动画的
            // Incrementing here invalidates any pull-up request still in flight for the previous
            // tab.
            tabSeq++;
            // Old rows are removed before the request so the previous tab's comments do not stay
            // visible while loading.
            list.clear();
            adapter.notifyDataSetChanged();
            RequestVo vo = new RequestVo();
            vo.requestUrl = "http://www.shop.example/api/product/discuss?count=" + count + "&page="
                    + page + "&pid=" + pid + "&type=" + type;
            vo.parserJson = new CommentListParser();
            // The callback's parameter named list shadows the field, so the field is reached
            // through GoodsCommentActivity.this.list.
            getDataFromServer(0, true, vo, new DataCallback<CommentList>() {
                @Override
                public void processData(CommentList list, boolean parseOk) {
                    // Summary widgets and rows are updated only when the reply and its comment
                    // list are both non-null.
                    if (list != null && list.getQuestionlist() != null) {
                        if(list.getQuestionlist().size()>0){
                            page++;
                        }
                        totalCount = list.getAll_count();
                        goodCount.setText(list.getGood_count());
                        middleCount.setText(list.getMiddle_count());
                        poorCount.setText(list.getPoor_count());
                        totalPercent.setText(list.getGood_percent());
                        goodPercent.setText("好评("+list.getGood_percent()+")");
                        middlePercent.setText("中评("+list.getMiddle_percent()+")");
                        poorPercent.setText("差评("+list.getPoor_percent()+")");
                        // Percentage strings such as "85.5%" become whole numbers for the progress
                        // bars through formatStr.
                        goodbar.setProgress(formatStr(list.getGood_percent()));
                        middlebar.setProgress(formatStr(list.getMiddle_percent()));
                        poorbar.setProgress(formatStr(list.getPoor_percent()));
                        GoodsCommentActivity.this.list.addAll(list
                                .getQuestionlist());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Removes every percent sign, parses the rest as a float and truncates toward zero, so "85.5%"
     * gives 85; null gives 0, and text that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    private int formatStr(String percent) {
        int i = 0;
        if (percent != null) {
            i = (int) Float.parseFloat(percent.replace("%", ""));
        }
        return i;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightBtn:
                // Writing a comment requires login; users who are not logged in are sent to
                // LoginActivity and this screen is not reloaded afterwards.
                if (NetUtil.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommentsActivity.class);
                    intent.putExtra("pid", pid);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            default:
                break;
        }

    }
}
