/*
 * Shows a member-rights HTML page in a WebView, taking the HTML directly from the "content" extra
 * or, when that is absent, fetching it for the "brandId" extra. onCreate reads both extras before
 * calling init, which picks the source. Content wins when both extras are present, and with
 * neither one the WebView is left empty.
 */
package com.brarorex.ui.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BrandInfoReqParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BrandInfoReq;

import java.util.HashMap;

public class BrandWebActivity extends BaseFragment implements View.OnClickListener {
    String content;
    private String brandId;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopping);
        Intent intent = getIntent();
        if (intent.hasExtra("content")) {
            content = getIntent().getStringExtra("content");
        }
        if (intent.hasExtra("brandId")) {
            brandId = getIntent().getStringExtra("brandId");
        }
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void init() {
        TextView textTitle = (TextView) findViewById(R.id.title);
        textTitle.setText("会员权益");
        findViewById(R.id.back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        if (content != null) {
            // Loads the HTML from a string with an empty base URL instead of navigating to an
            // address.
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        } else {
            if (brandId != null) {
                loadBrandInfo();
            }
        }
    }

    /**
     * Requests the brand's extra info and shows its right field as HTML. Other results show the
     * server message in a toast, and a null reply does nothing.
     */
    private void loadBrandInfo() {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://www.mall.example/api/brandMem/common/brandExInfo";
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("brandId", brandId);
        requestConfig.params = maps;
        requestConfig.parser = new BrandInfoReqParse();
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BrandInfoReq>() {
            @Override
            public void onResult(BrandInfoReq data, boolean isTimeout) {
                if (data != null) {
                    if (data.getResult() == 1) {
                        webView.loadDataWithBaseURL("", data.getData().getRight(), "text/html", "UTF-8", "");
                    } else {
                        ToastUtil.show(getApplicationContext(), data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Only back is acted on; any other id falls to the empty default.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
