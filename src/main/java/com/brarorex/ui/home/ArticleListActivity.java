/*
 * Lists the articles of one type, with a horizontal row of tabs that narrows the list by community
 * code. The starting type and the full type list arrive in the intent. The first request uses that
 * type with an empty community code; its response fills the tabs once and the article list every
 * time. Tapping a tab requests the same type again with that tab's code, and tapping an article
 * opens ArticleActivity with the article's id. The types and articles lists are shared with their
 * adapters, so they are changed in place, and each change is followed by a notify call.
 */
package com.brarorex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.HomeArticleIndexParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.home.adapter.ArticleAdapter;
import com.brarorex.ui.home.adapter.ArticleTypeAdapter;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.HomeArticleIndexReq;
import com.brarorex.vo.HomeArticleItem;
import com.brarorex.vo.HomeArticleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleListActivity extends BaseFragment implements View.OnClickListener{
    private RelativeLayout rightBtn;
    private TextView titleView;
    private ImageView msgTipsView;

    private ArticleTypeAdapter typeAdapter;
    private RecyclerView labelList;
    /**
     * Tabs returned by the server and held by typeAdapter; this list is filled only inside
     * loadArticles, and only once.
     */
    private List<HomeArticleType> types = new ArrayList<>();
    /**
     * The caller's list of article types. selectedPos indexes into it and is set only in loadData.
     */
    private ArrayList<HomeArticleType> typeList;
    private int selectedPos;

    private ListView articleListView;
    private List<HomeArticleItem> articles = new ArrayList<>();
    private ArticleAdapter articleAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_article_list);

        init();
        loadData();

    }

    private void loadData() {
        Intent intent = getIntent();
        selectedPos = intent.getIntExtra("selectPos", 0);
        // Unchecked cast of the serialized extra. A missing extra leaves typeList null, and then
        // no request is made.
        typeList = (ArrayList) intent.getSerializableExtra("typeList");
        typeAdapter.notifyDataSetChanged();

        // Requests and sets the title only when the index is in range. The first load uses an empty community code.
        if (typeList != null && typeList.size() > selectedPos){
            loadArticles(typeList.get(selectedPos), "");
            titleView.setText(typeList.get(selectedPos).getTypeName());
        }

    }

    private void loadArticles(HomeArticleType type, String code) {
        RequestConfig config = new RequestConfig();
        config.url = "https://activity.shop.example/api/market/wy/article/type/index";
        HashMap<String, String> params = new HashMap<>();
        params.put("typeCode", type.getTypeCode());
        params.put("communityCode", code);
        config.params = params;
        config.parser = new HomeArticleIndexParse();
        sendRequestWithLoading(0, true, config, new ResultCallback<HomeArticleIndexReq>() {
            @Override
            public void onResult(HomeArticleIndexReq result, boolean fromCache) {
                // Clearing first means a null result or a code other than 1 leaves the list empty,
                // rather than still showing the previous load's articles.
                articles.clear();
                if (result != null && result.getCode() == 1){
                    if (result.getData() != null){
                        // Tabs are taken only from the first response that brings them, because
                        // later calls find types non-empty. For example, a second load after a tab
                        // tap keeps the original tabs.
                        if (result.getData().getTypes() != null && types.size() == 0){
                            types.addAll(result.getData().getTypes());
                            typeAdapter.notifyDataSetChanged();
                        }

                        if (result.getData().getIndexArticle() != null){
                            articles.clear();
                            articles.addAll(result.getData().getIndexArticle());
                        }
                    }else{
                        // A code of 1 with no data shows the server message; a failed code shows
                        // no message.
                        ToastUtil.showToast(getApplicationContext(), "" + result.getMsg());
                    }
                }
                // Runs on every response, failures included, so the list view always matches the
                // cleared or refilled articles.
                articleAdapter.notifyDataSetChanged();
            }
        });
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);

        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new MessageBadgeClickListener(
                getApplicationContext(), msgTipsView));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("");

        labelList = (RecyclerView) findViewById(R.id.rv_label);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        labelList.setLayoutManager(layoutManager);
        typeAdapter = new ArticleTypeAdapter(this, types);
        typeAdapter.setType(1);
        typeAdapter.setOnTabSelectListener(new ArticleTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTabSelected(int position, HomeArticleType type) {

                // Tapping the tab that is already selected does nothing, so no duplicate request
                // is sent.
                if (position == typeAdapter.getSelectedIndex()){
                    return;
                }
                typeAdapter.setSelectedIndex(position);
                typeAdapter.notifyDataSetChanged();

                // The type stays the one from the intent; only the community code changes, to the
                // tapped tab's code. typeList holds selectedPos here, because tabs exist only
                // after loadArticles has run, and loadArticles is first called only when that
                // index is in range.
                loadArticles(typeList.get(selectedPos), type.getCode());
            }
        });
        labelList.setAdapter(typeAdapter);

        articleListView = (ListView) findViewById(R.id.lv_article);
        articleAdapter = new ArticleAdapter(this, articles);
        articleListView.setAdapter(articleAdapter);
        articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The article's id is sent under the "uid" key, which ArticleActivity reads as its
                // request parameter.
                intent.putExtra("uid", articles.get(position).getWyArticleoid());
                intent.setClass(getApplicationContext(), ArticleActivity.class);
                startActivity(intent);
            }
        });


    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back){
            finish();
        }
    }
}
