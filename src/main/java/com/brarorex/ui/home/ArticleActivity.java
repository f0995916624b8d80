/*
 * Shows one article by fetching its detail with the "uid" intent extra and rendering the returned
 * HTML body in a WebView, with the heading and creation time in separate text views. initViews
 * must run before loadArticle because the response callback writes into the views it binds.
 * Nothing is shown if the response is missing, its code is not 1, or it has no articleNote.
 */
package com.brarorex.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.DateUtils;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.BaseReq;

import java.util.Date;
import java.util.HashMap;

public class ArticleActivity extends BaseFragment implements  View.OnClickListener {
    private Context mContext;

    private WebView webView;
    private String uid;
    private TextView titleView, timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_article_detail);
        mContext = this;
        // uid is the only request parameter; ArticleListActivity supplies it from the tapped list
        // item.
        uid = getIntent().getStringExtra("uid");

        initViews();
        loadArticle();
    }


    private void loadArticle() {
        RequestConfig config = new RequestConfig();
        config.url = "https://activity.shop.example/api/market/wy/article/detail";
        HashMap<String,String> params = new HashMap<>();
        params.put("uid", uid);
        config.params = params;
        config.parser = new BaseReqParse();
        sendRequestWithLoading(0, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean fromCache) {
                if (result != null && result.getCode() == 1) {
                    JSONObject object = JSONObject.parseObject(result.getData());
                    // Handles data that does not parse to an object, so the rest of the block runs
                    // only when a note is present.
                    String articleNote = object == null ? null : object.getString("articleNote");
                    if (articleNote != null) {
                        // Adds an inline style to every literal "<img" so that images shrink to
                        // the view width. For example, <img src=a> becomes <img
                        // style="max-width:100%;height:auto" src=a>. The match is case-sensitive,
                        // so "<IMG" tags are left as they are.
                        String content = articleNote.replace("<img", "<img style=\"max-width:100%;height:auto\"");
                        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");

                        // The heading and time are filled only when a body was loaded.
                        titleView.setText("" + object.getString("articleName"));
                        String timeStr = object.getString("sysCreated");
                        // An empty creation time leaves the time view unchanged.
                        if (!StringUtils.isEmpty(timeStr)) {
                            Date date = DateUtils.normalizeTimestamp(timeStr);
                            timeView.setText(DateUtils.formatDate(date, 16));
                        }

                    }
                }
            }
        });
    }


    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("详情");

        ImageView msgList = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(
                new MessageBadgeClickListener(getApplicationContext(),
                        msgList));

        findViewById(R.id.back).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_a_title);
        timeView = (TextView) findViewById(R.id.tv_time);

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled so that scripts inside the article HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

}
