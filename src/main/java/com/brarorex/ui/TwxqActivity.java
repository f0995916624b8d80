/*
 * Shows a product's rich-text detail as HTML in a WebView. onCreate reads the "pid" extra, builds
 * the views, then requests the detail for that pid. The callback gives image-led paragraphs zero
 * top and bottom margins and loads the result into the WebView. The back button closes the screen,
 * and the right header button is handled by a message badge listener.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TuWenXiangQingParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.TuWenXiangQing;

public class TwxqActivity extends BaseFragment implements View.OnClickListener {
    
    private RelativeLayout backLayout;
    private RelativeLayout rightLayout;
    private TextView titleView;
    private WebView webView;
    private ImageView msgTipsView;
    private Context mContext;
    /**
     * Appended as-is to the request URL's query string; it is null when the extra is missing.
     */
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twxq);
        mContext = this;
        if (getIntent() != null) {
            pid = getIntent().getStringExtra("pid");
        }
        
        // Views are bound before the request so that webView is set when the callback runs.
        initViews();
        
        RequestConfig config = new RequestConfig();
        config.url = "http://www.store.example/api/product/details?pid=" + pid;
        config.parser = new TuWenXiangQingParser();
        sendRequest(0, true, config,
            new ResultCallback<TuWenXiangQing>() {

                @Override
                public void onResult(TuWenXiangQing twxq, boolean status) {
                    
                    // A null or empty response leaves the WebView blank.
                    if (twxq != null && twxq.getResponse() != null) {
                        String data = twxq.getResponse();
                        if (!TextUtils.isEmpty(data)) {
                            // Only the exact text "<p><img" matches, so a paragraph with
                            // attributes, or with whitespace before the image, keeps its default
                            // margins.
                            String content = data.replace("<p><img",
                                    "<p style=\"margin-top: 0px; margin-bottom: 0px;\"><img");
                            // Both the base URL and the history URL are empty strings, and the
                            // content is declared as UTF-8 HTML.
                            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
                        }
                    }
                }
            });
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        
        rightLayout = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsView));
        titleView = findViewById(R.id.title);
        titleView.setText(getString(R.string.twxq));

        webView = (WebView) findViewById(R.id.content);
        // Overview mode together with a wide viewport zooms the page out to fit the view's width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: finish(); break;
            default: break;
        }
    }

}
