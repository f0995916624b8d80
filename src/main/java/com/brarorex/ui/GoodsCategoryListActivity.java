/*
 * Shows a shop's two-level category picker beside a paged product list, lets the user add a
 * product to the cart, and keeps a cart-count badge up to date. onCreate reads the parent category
 * and title from the Intent and the shop id from preferences, wires the views and listeners, then
 * requests the first page. The first response that carries categories fills both category lists.
 * Picking a category resets paging through defautParameter and fetches again, and scrolling to the
 * bottom fetches the next page. requestSerial ties each response to the category choice that sent
 * it, so replies from an earlier choice are dropped.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.CategoryAAdapter;
import com.brarorex.adapter.CategoryBAdapter;
import com.brarorex.adapter.GoodsCategoryAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.CategoryGoodsListParse;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MultiSPHelper;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.CategoriesMain;
import com.brarorex.vo.CategoryGoodsList;
import com.brarorex.vo.NewShopCarBean;
import com.brarorex.vo.Product;
import com.brarorex.vo.ProductList;
import com.brarorex.vo.SubCategory;
import com.brarorex.wm.view.WaitingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 商品分类列表
 */
public class GoodsCategoryListActivity extends BaseActivity implements View.OnClickListener {

    private BrarorexApplication mApplication;

    private ListView lv_categroy_a;
    private RecyclerView rv_category_b;
    private CategoryAAdapter categoryAAdapter;
    /**
     * First-level categories, shared with CategoryAAdapter; filled once from the first response
     * that carries categories.
     */
    private List<SubCategory> categoryListA = new ArrayList<>();
    /**
     * Sub-categories of the selected first-level entry, shared with CategoryBAdapter; cleared and
     * refilled whenever a first-level entry is picked.
     */
    private List<SubCategory> categoryListB = new ArrayList<>();
    private CategoryBAdapter categoryBAdapter;

    private ListView lv_goods;
    /**
     * Products from every page loaded so far for the current category; cleared by defautParameter.
     */
    private List<Product> goodsList = new ArrayList<>();
    private GoodsCategoryAdapter goodsListAdapter;

    private TextView record;
    private WaitingDialog wd;
    /**
     * Sent as parent_cate on every product request.
     */
    private String parent_cate;
    /**
     * Stays "0" until a category is picked; sent as categoriesid.
     */
    private String categoriesid = "0";

    private String titleName;
    /**
     * Next page to request; starts at 1 and advances only when a page brings at least one product.
     */
    private int page = 1;
    private int per_page = 10;
    private String sellerid = "";
    /**
     * Whether more pages may exist; scroll loading stops once it is false.
     */
    private boolean isAdd = true;
    /**
     * Blocks a second scroll-triggered load while one is in flight.
     */
    private boolean isLoading = false;
    private int totalGoods;
    /**
     * Generation counter bumped on each category change; a callback whose captured value differs
     * is ignored.
     */
    private int requestSerial = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_new);

        mApplication = BrarorexApplication.mApplication;
        wd = new WaitingDialog(this);
        //上级分类id
        parent_cate = getIntent().getStringExtra("pid");
        titleName = getIntent().getStringExtra("title");
        sellerid = MultiSPHelper.getString(this, MultiSPHelper.multiShopId, "");
        //初始化界面
        init();
        //分类选择
        initCategoryListOnItemClick();
        initThirdListOnItemClick();
        //下滑动分页加载
        initLoadMore();

        getGoodsData();
    }

    /**
     * Loads the next page when scrolling stops with the last row in view, e.g. first=5, visible=5,
     * total=10 gives lastVisibleItem=10, which equals the item count of 10.
     */
    private void initLoadMore() {
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Kept up to date by onScroll so onScrollStateChanged can tell whether the bottom is
            // reached.
            private int lastVisibleItem;
            private int totalItemCount;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
                    // No request while the server total says nothing is left or a load is already
                    // running.
                    if (isAdd && !isLoading) {
                        isLoading = true;
                        getGoodsData();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshes the badge each time the screen returns to the foreground, e.g. after visiting
        // the cart.
        super.onResume();
        //更新底部数目
        updateBottomNum();
    }

    /**
     * Must run before the two click-listener setups in onCreate, since they attach to the adapters
     * created here.
     */
    private void init() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(titleName);
        title.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        //A列表的布局
        lv_categroy_a = (ListView) findViewById(R.id.lv_categroy_a);
        categoryAAdapter = new CategoryAAdapter(this, categoryListA);
        lv_categroy_a.setAdapter(categoryAAdapter);
        //B列表的布局
        rv_category_b = (RecyclerView) findViewById(R.id.rv_category_b);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rv_category_b.setLayoutManager(linearLayoutManager);
        categoryBAdapter = new CategoryBAdapter(this, categoryListB);
        rv_category_b.setAdapter(categoryBAdapter);
        //商品的Listview
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        goodsListAdapter = new GoodsCategoryAdapter(this, goodsList);
        // The adapter reports add-to-cart taps on a row; the product goes straight to addCartNet.
        goodsListAdapter.setAddCartListener(new GoodsCategoryAdapter.AddCartListener() {
            @Override
            public void addCart(Product prd) {
                addCartNet(prd);
            }
        });
        lv_goods.setAdapter(goodsListAdapter);
        //底部购物车数目
        record = (TextView) findViewById(R.id.record);
        // Hidden until updateBottomNum finds at least one item in the cart.
        record.setVisibility(View.GONE);
        findViewById(R.id.rly_search).setOnClickListener(this);
        findViewById(R.id.rly_shop_cart).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Title opens the category screen for the same shop; search and cart areas open their
        // screens; back closes this one.
        switch (v.getId()) {
            case R.id.title:
                Intent catIntent = new Intent(this, CategoryNewActivity.class);
                catIntent.putExtra("sellerId", sellerid);
                this.startActivity(catIntent);
                break;
            case R.id.rly_search://搜索
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.rly_shop_cart://跳转到购物车
                toCart();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void toCart() {
        // Static tab index set before MainActivity starts.
        MainActivity.currentTab = 2;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * 添加购物车
     */
    private void addCartNet(Product mPro) {
        // The waiting dialog is dismissed in both the success and failure callbacks.
        wd.show();
        Header[] headers = NetUtil.setHeader(this);
        // The data value is the product id followed by ",1", e.g. id 88 gives "88,1".
        StringBuffer param = new StringBuffer().append(mPro.getProduct_id()).append(",").append(1);
        RequestParams params = new RequestParams();
        params.put("data", param.toString());
        String url = "https://www.shop.example/api/shoppingCart/operate";
        HttpUtil.post(this, url, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                Log.e("success", arg0);
                if (wd != null) {
                    wd.dismiss();
                }
                JSONObject res = JSONObject.parseObject(arg0);
                String code = "";
                // Only the first entry of productresults is read, since a single product is sent.
                int resultcode = res.getJSONArray("productresults").getJSONObject(0).getInteger("resultcode");
                switch (resultcode) {
                    // Code 1 shows the success toast and refreshes the badge; the return skips the
                    // error toast below.
                    case 1:
                        ToastUtils.show(getApplicationContext(), "加入购物车成功");
                        updateBottomNum();
                        return;
                    case 200101:
                        code = "商品为空";
                        break;
                    case 200102:
                        code = "商品价格为空";
                        break;
                    case 200103:
                        code = "加入购物车数量小于等于0";
                        break;
                    case 200104:
                        code = "商家为非经营状态";
                        break;
                    case 200105:
                        code = "商品不可卖";
                        break;
                    case 200106:
                        code = "购买价格为空";
                        break;
                    case 200107:
                        code = "购买价格为空";
                        break;
                    case 200108:
                    case 200109:
                        code = "库存不足，未能全部加入购物车";
                        break;
                    case 200201:
                        code = "商品为空";
                        break;
                    case 200202:
                        code = "商品价格为空";
                        break;
                    case 200203:
                        code = "价格为0";
                        break;
                    case 200204:
                    case 200205:
                        code = "商品未能全部加入购物车";
                        break;
                    case 200206:
                    case 200207:
                        code = "商品超出限购数量";
                        break;
                }
                // Any code not listed leaves code as its initial empty string when it reaches the
                // toast.
                ToastUtils.show(getApplicationContext(), code);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2,
                                  String arg3) {
                // On failure only the dialog is dismissed; no message reaches the user.
                System.out.println("add shopcar------->error");
                if (wd != null) {
                    wd.dismiss();
                }
            }
        });
    }

    /**
     * 更新购物车数字
     */
    private void updateBottomNum() {
        // Parses totalAmount as an int: "0" hides the badge and "3" shows "3". Any exception, such
        // as a non-numeric amount, is swallowed and the badge is left as it was.
        String url = "https://www.shop.example/api/shoppingCart/show";
        Header[] headers = NetUtil.setHeader(this);
        HttpUtil.post(this, url, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    NewShopCarBean shopCar = JSON.parseObject(arg0, NewShopCarBean.class);
                    int num = Integer.parseInt(shopCar.getTotalAmount());
                    if (num < 1)
                        record.setVisibility(View.GONE);
                    else {
                        record.setVisibility(View.VISIBLE);
                        record.setText(num + "");
                    }

                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 获取商品数据
     */
    private void getGoodsData() {
        // The request parameters come from page and categoriesid as they are at call time, and
        // serial records which category choice this request belongs to.
        isLoading = true;
        final int serial = requestSerial;
        RequestVo requestVo = new RequestVo();
        HashMap<String, String> normalMap = putNormalMap();
        requestVo.reqMap = normalMap;


        requestVo.requestUrl = "http://www.shop.example/api/categoriesProductListV5.0";

        requestVo.parserJson = new CategoryGoodsListParse();
        getDataFromServerNew(0, true, requestVo, new DataCallback<CategoryGoodsList>() {
            @Override
            public void processData(CategoryGoodsList paramObject, boolean isLoadMore) {
                // A reply to a request made before the last category change is dropped; the newer
                // request keeps isLoading set until its own reply arrives.
                if (serial != requestSerial) {
                    return;
                }
                // Cleared before the null check so an empty or failed reply still allows another
                // scroll load.
                isLoading = false;

                if (paramObject == null) {
                    return;
                }
                // Categories are taken only while list A is empty, so later pages and category
                // switches never rebuild the picker.
                if (categoryListA.size() == 0 && paramObject.getCategoriesMain() != null) {
                    setCategoryData(paramObject.getCategoriesMain());
                }
                if (paramObject.getSearchListVO() != null) {
                    totalGoods = paramObject.getSearchListVO().getTotal_count();
                    // Compared before this page is appended. With a total of 25, 20 loaded and 5
                    // arriving, isAdd stays true. It turns false on the next reply, once the list
                    // already holds all 25.
                    isAdd = totalGoods > goodsList.size();
                    setGoodsData(paramObject.getSearchListVO());

                }
            }
        });


    }

    /**
     * Appends every first-level category. List B gets the sub-categories of the first entry, when
     * it has any.
     */
    private void setCategoryData(CategoriesMain categoriesMain) {
        categoryListA.addAll(categoriesMain.getCategories_pictext());
        categoryAAdapter.notifyDataSetChanged();
        if (categoriesMain.getCategories_pictext().get(0).getSub_categories() != null)
            categoryListB.addAll(categoriesMain.getCategories_pictext().get(0).getSub_categories());
        categoryBAdapter.notifyDataSetChanged();
    }


    /**
     * Appends the page and advances page only when products came back, so an empty reply leaves
     * the same page number for the next request. Notifying every time also redraws a list that
     * defautParameter just cleared.
     */
    private void setGoodsData(ProductList slp) {
        if (slp.getSlp() != null && slp.getSlp().size() > 0) {
            this.goodsList.addAll(slp.getSlp());
            this.page++;

        }


        goodsListAdapter.notifyDataSetChanged();
    }

    /**
     * 公共留参数
     */
    private HashMap<String, String> putNormalMap() {
        // Built fresh for each request; searchtype is always "1", and sellerid may be the empty
        // default from preferences.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("parent_cate", parent_cate);
        hashMap.put("page", Integer.toString(page));
        hashMap.put("per_page", Integer.toString(per_page));
        hashMap.put("sellerid", sellerid);
        hashMap.put("categoriesid", categoriesid);
        hashMap.put("searchtype", "1");
        return hashMap;
    }

    /**
     * 一级分类点击
     */
    private void initCategoryListOnItemClick() {
        // Tapping the already selected entry does nothing, so no duplicate fetch is made.
        lv_categroy_a.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (categoryAAdapter.getSelectPos() == position) {
                    return;
                }
                //Listview更新
                categoryAAdapter.setSelectPos(position);
                categoryAAdapter.notifyDataSetChanged();
                //更新B级目录
                categoryListB.clear();
                // Sub-category selection goes back to the first position for the new set.
                categoryBAdapter.setSelectPos(0);
                if (categoryListA.get(position).getSub_categories() != null)
                    categoryListB.addAll(categoryListA.get(position).getSub_categories());
                categoryBAdapter.notifyDataSetChanged();
                //重置默认参数
                String categoriesid = "";
                if (categoryListA.get(position).getSub_categories() != null && categoryListA.get(position).getSub_categories().size() > 0)
                    categoriesid = categoryListA.get(position).getSub_categories().get(0).getId();
                else categoriesid = categoryListA.get(position).getId();

                // Clears the products and bumps the serial before the fetch, so a reply still in
                // flight for the old category is ignored.
                defautParameter(categoriesid);
                //更新商品
                goodsListAdapter.notifyDataSetChanged();
                //netWork
                getGoodsData();
            }
        });
    }

    /**
     * 二级分类点击
     */
    private void initThirdListOnItemClick() {
        // Same pattern for a sub-category tap: a repeat tap is ignored, otherwise the tapped
        // sub-category's id becomes the query.
        categoryBAdapter.setOnItemClickListener(new CategoryBAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SubCategory subCategory) {
                if (categoryBAdapter.getSelectPos() == position) {
                    return;
                }
                //列表状态更新
                categoryBAdapter.setSelectPos(position);
                categoryBAdapter.notifyDataSetChanged();
                //重置默认参数
                String categoriesid = categoryListB.get(position).getId();
                defautParameter(categoriesid);
                //获取商品数据
                getGoodsData();
            }
        });
    }

    /**
     * Restarts paging at page 1 with an empty list and isAdd true. isLoading is left alone,
     * because getGoodsData sets it right after.
     */
    private void defautParameter(String categoriesid) {
        goodsList.clear();
        isAdd = true;
        page = 1;
        requestSerial++;
        this.categoriesid = categoriesid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here and nulling it means a late add-to-cart callback skips its
        // own dismiss through the null check.
        if (wd != null) {
            wd.dismiss();
            wd = null;
        }
    }

}
