/*
 * Builds the property-service home screen. On view creation it wires up the header, the service
 * tiles, a horizontal strip of article types, an article list and an auto-advancing image banner.
 * It then sends two independent requests: one for the article types plus a default article list,
 * and one for the banner data. Each callback clears and refills the shared lists the adapters were
 * built on and then notifies them, so those lists are never replaced. A background scheduler
 * advances bannerIndex and posts message 10 to mHandler, which moves the pager and the dots on the
 * main thread; any page selection restarts that scheduler.
 */
package com.brarorex.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.ApiClient;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.HomeArticleIndexParse;
import com.brarorex.parse.HomeArticleListParse;
import com.brarorex.ui.BaseFragment.ResultCallback;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanGouMainNew;
import com.brarorex.ui.home.adapter.ArticleAdapter;
import com.brarorex.ui.home.adapter.ArticleTypeAdapter;
import com.brarorex.ui.home.adapter.BannerAdapter;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.FixedDurationScroller;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.HomeArticleIndexReq;
import com.brarorex.vo.HomeArticleItem;
import com.brarorex.vo.HomeArticleListReq;
import com.brarorex.vo.HomeArticleType;
import com.brarorex.vo.HomeBanner;
import com.brarorex.widget.MyViewPager;
import com.brarorex.wm.view.LoadingDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 新首页
 */
public class HomeMainFragmentNew extends Fragment implements View.OnClickListener {

    private View view; // fragment的根视图
    // 轮播相关
    private MyViewPager bannerPager; // 图片轮播的ViewPager
    private LinearLayout pointsLayout; // 图片轮播的点指示器布局
    private ArrayList<ImageView> pointViews = new ArrayList<>(); // 图片轮播的指示点图片
    /**
     * Index of the banner page to show. The scheduler thread and the page listener both write it,
     * and mHandler reads it when it handles message 10.
     */
    private int bannerIndex;
    private BannerAdapter bannerAdapter; // 图片轮播广告的适配器
    /**
     * A page selection replaces this with a fresh executor, so the field points at the executor
     * that is currently ticking; onDestroyView shuts that one down.
     */
    private ScheduledExecutorService bannerScheduler; // 自动轮播的定时任务
    // 文章类型标签列表
    private RecyclerView labelRecycler;
    private ArticleTypeAdapter labelAdapter;
    // 文章展示列表
    private ArticleAdapter articleAdapter;
    private ListView articleListView;
    // 数据
    private List<HomeBanner> banners = new ArrayList<>();
    /**
     * Filled only by the index request, and only while still empty; it is also passed to the list
     * screen from the more link.
     */
    private List<HomeArticleType> articleTypes = new ArrayList<>();
    /**
     * Both the index load and the per-type load write this list, so whichever callback arrives
     * last decides what is shown.
     */
    private List<HomeArticleItem> articles = new ArrayList<>();
    // 当前选中的文章类型索引
    private int selectedTypeIndex;
    // 其他
    private Context mContext;
    BrarorexApplication app;
    private LoadingDialog loadingDialog;
    private int screenWidth;

    /**
     * Message 10 is the only message handled. It applies bannerIndex to the pager and the dots, so
     * the scheduler thread can ask for a page change without touching views itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                bannerPager.setCurrentItem(bannerIndex);
                highlightPoint(bannerIndex); // 根据图片滚动的索引值在点列表中点亮相应索引位置的点
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root is not laid out against the container when it is
        // inflated.
        view = inflater.inflate(R.layout.home_fragment_main_new, null);
        app = BrarorexApplication.instance;
        mContext = getActivity();
        loadingDialog = new LoadingDialog(getActivity());
        // Read before initViews because adjustBannerHeight sizes the banner from this width.
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        // Views and adapters must exist before the loads start, because the callbacks notify these
        // adapters.
        initViews();
        // 加载页面数据
        loadArticleIndex(); // 主页需要的数据（文章列表）
        // The two requests are independent, and their callbacks can arrive in either order.
        loadBanners(); // 轮播数据

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // Stops the auto-advance thread and drops any pending page-change message, so neither
        // touches views after they are destroyed.
        if (bannerScheduler != null) {
            bannerScheduler.shutdownNow();
        }
        mHandler.removeMessages(10);
        super.onDestroyView();
    }

    private void initViews() {
        view.findViewById(R.id.back).setOnClickListener(this);
        ImageView imgMsg = view.findViewById(R.id.img_msg_tips);
        view.findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(mContext, imgMsg));
        ((TextView) view.findViewById(R.id.title)).setText("物业服务");

        // 图片轮播相关
        bannerPager = view.findViewById(R.id.main_banner); // 图片轮播广告ViewPager
        pointsLayout = view.findViewById(R.id.points); // 图片轮播点的布局
        setBannerScroller(bannerPager); // 给ViewPager设置滑动动画的Duration
        bannerPager.setOnPageChangeListener(new BannerPageListener()); // 图片切换监听
        adjustBannerHeight(); // 广告的宽高比
        // The first tick comes after 2 seconds, then one every 4 seconds. Until showBanners adds
        // dots, each tick does nothing because pointViews is empty.
        bannerScheduler = Executors.newSingleThreadScheduledExecutor();
        bannerScheduler.scheduleAtFixedRate(new BannerAutoScroller(), 2, 4, TimeUnit.SECONDS); // 定时切换下一张图

        view.findViewById(R.id.rly_pay).setOnClickListener(this);
        view.findViewById(R.id.rly_fix).setOnClickListener(this);
        view.findViewById(R.id.lly_tousu).setOnClickListener(this);
        view.findViewById(R.id.lly_yijian).setOnClickListener(this);
        view.findViewById(R.id.rly_right).setOnClickListener(this);
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        view.findViewById(R.id.lly_tuan).setOnClickListener(this);
        view.findViewById(R.id.lly_myhome).setOnClickListener(this);
        view.findViewById(R.id.lly_activity).setOnClickListener(this);
        view.findViewById(R.id.rly_about).setOnClickListener(this);
        labelRecycler = view.findViewById(R.id.rv_label);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        manager.setAutoMeasureEnabled(true);
        labelRecycler.setLayoutManager(manager);
        labelAdapter = new ArticleTypeAdapter(getContext(), articleTypes);
        labelAdapter.setOnTabSelectListener(new ArticleTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTabSelected(int position, HomeArticleType labelBean) {
                // The index is stored before the same-tab check, so re-tapping the current tab
                // still records it but skips the reload.
                selectedTypeIndex = position;
                // 刷新当前类别的文章数据
                if (position == labelAdapter.getSelectedIndex())
                    return;
                // The adapter's selected index is the guard against refetching the tab already
                // shown, so it is updated before the request goes out.
                labelAdapter.setSelectedIndex(position);
                labelAdapter.notifyDataSetChanged();
                // 加载页面的文章信息
                loadArticles(labelBean);
            }
        });
        labelRecycler.setAdapter(labelAdapter);
        articleListView = view.findViewById(R.id.lv_article);
        articleAdapter = new ArticleAdapter(getContext(), articles);
        articleListView.setAdapter(articleAdapter);
        articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the shared list directly; this matches the rows because the
                // adapter was built on the same list object.
                intent.putExtra("uid", articles.get(position).getWyArticleoid());
                intent.setClass(getActivity(), ArticleActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void loadArticles(HomeArticleType type) {
        // Emptying and refreshing first means the previous type's articles disappear while the
        // request is in flight.
        articles.clear();
        articleAdapter.notifyDataSetChanged();
        // The dialog is shown only when it is not already visible, so quick tab switches do not
        // stack dialogs.
        if (!loadingDialog.getDialog().isShowing()) {
            loadingDialog.show();
        }
        ApiClient apiClient = new ApiClient(getContext());
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://activity.mall.example/api/market/wy/article/byType";
        HashMap<String, String> params = new HashMap<>();
        params.put("typeCode", type.getTypeCode());
        requestConfig.params = params;
        requestConfig.parser = new HomeArticleListParse();
        apiClient.submit(false, 0, requestConfig, new ResultCallback<HomeArticleListReq>() {

            @Override
            public void onResult(HomeArticleListReq object, boolean success) {
                // Dismissed on every response, failures included, before the result is checked.
                loadingDialog.dismiss();
                // Code 1 is the only accepted case. With any other code or a null result, the list
                // stays empty from the clear above and only the final notify runs.
                if (object != null && object.getCode() == 1) {
                    if (object.getData() != null) {
                        // 更新数据
                        if (object.getData() != null) {
                            articles.clear();
                            articles.addAll(object.getData());
                        }
                    } else {
                        // 数据为空，弹Toast提示
                        ToastUtil.show(getContext(), "" + object.getMsg());
                    }
                }
                // 刷新界面
                articleAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadBanners() {
        // 发送请求
        ApiClient apiClient = new ApiClient(getContext());
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://activity.mall.example/api/market/wy/banner";
        HashMap<String, String> params = new HashMap<>();
        requestConfig.params = params;
        requestConfig.parser = new BaseReqParse();
        apiClient.submit(false, 0, requestConfig, new ResultCallback<BaseReq>() {

            @Override
            public void onResult(BaseReq req, boolean success) {
                if (req != null && req.getCode() == 1) {
                    if (req.getData() != null) {
                        // 更新banner
                        List<HomeBanner> homeBanners = JSON.parseArray(req.getData(), HomeBanner.class);
                        showBanners(homeBanners);
                    } else {
                        // 数据为空，弹Toast提示
                        ToastUtil.show(getContext(), "" + req.getMsg());
                    }
                }
            }
        });
    }

    private void loadArticleIndex() {
        // 发送请求
        ApiClient apiClient = new ApiClient(getContext());
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://activity.mall.example/api/market/wy/article/index";
        HashMap<String, String> params = new HashMap<>();
        requestConfig.params = params;
        requestConfig.parser = new HomeArticleIndexParse();
        apiClient.submit(false, 0, requestConfig, new ResultCallback<HomeArticleIndexReq>() {

            @Override
            public void onResult(HomeArticleIndexReq object, boolean success) {
                if (object != null && object.getCode() == 1) {
                    if (object.getData() != null) {
                        // 更新文章类型标签和文章列表
                        if (object.getData().getTypes() != null && articleTypes.size() == 0) {
                            articleTypes.addAll(object.getData().getTypes());
                            labelAdapter.notifyDataSetChanged();
                        }
                        // Replaces whatever articles are shown, even a per-type list that arrived
                        // earlier.
                        if (object.getData().getIndexArticle() != null) {
                            articles.clear();
                            articles.addAll(object.getData().getIndexArticle());
                            articleAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // 数据为空，弹Toast提示
                        ToastUtil.show(getContext(), "" + object.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Most tiles check login first and send logged-out users to LoginActivity. For the four
        // property tiles, a host status of 0 opens HomeStartActivity instead of the service.
        switch (v.getId()) {
            case R.id.rly_pay:
                if (ApiClient2.isLoggedIn(getContext())) {
                    // Casts the host to HomeMainActivity, so these tiles depend on the fragment
                    // being hosted there.
                    if (((HomeMainActivity) getActivity()).status == 0)
                        startActivity(new Intent(getContext(), HomeStartActivity.class));
                    else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), PayListActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rly_fix:
                if (ApiClient2.isLoggedIn(getContext())) {
                    if (((HomeMainActivity) getActivity()).status == 0)
                        startActivity(new Intent(getContext(), HomeStartActivity.class));
                    else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ReportFixActivity.class);
                        // This tile passes type 1; lly_tousu and lly_yijian reuse
                        // ReportFixActivity with 2 and 3.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lly_tousu:
                if (ApiClient2.isLoggedIn(getContext())) {
                    if (((HomeMainActivity) getActivity()).status == 0)
                        startActivity(new Intent(getContext(), HomeStartActivity.class));
                    else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ReportFixActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lly_yijian:
                if (ApiClient2.isLoggedIn(getContext())) {
                    if (((HomeMainActivity) getActivity()).status == 0)
                        startActivity(new Intent(getContext(), HomeStartActivity.class));
                    else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ReportFixActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The web tiles open NormalWebActivity with a fixed url extra, after the login check
            // but without the status check.
            case R.id.rly_right:
                if (ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), NormalWebActivity.class);
                    intent.putExtra("url", "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/app/static/userRights/service_all.html?10");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rly_about:
                if (ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), NormalWebActivity.class);
                    intent.putExtra("url", "https://www.mall.example/zt/hd/202010WY/202010WY.html");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lly_activity:
                if (ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), NormalWebActivity.class);
                    intent.putExtra("url", "https://www.mall.example/html/project/ownerActivity/index.html");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lly_myhome:
                if (ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), NormalWebActivity.class);
                    intent.putExtra("url", "https://www.mall.example/zt/hd/202010YZ/202010YZ.html");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.lly_tuan:
                // Opens with no login check and passes a fixed strCid.
                Intent intent = new Intent();
                intent.setClass(getContext(), TuanGouMainNew.class);
                intent.putExtra("strCid", "237218");
                startActivity(intent);
                break;
            case R.id.tv_more:
                Intent intent1 = new Intent();
                // Passes the loaded types and the last tapped tab index, so the list screen can
                // open on the same type.
                if (articleTypes != null)
                    intent1.putExtra("typeList", (Serializable) articleTypes);
                else
                    ToastUtil.show(getActivity(), "暂无更多内容");
                intent1.putExtra("selectPos", selectedTypeIndex);
                intent1.setClass(getContext(), ArticleListActivity.class);
                startActivity(intent1);
                break;
        }
    }

    // ---------------------------------------------------------------------Banner 轮播图相关--------------------------------------

    private void showBanners(List<HomeBanner> pBanners) {
        // Copies into the shared banners list and builds a new adapter on every call instead of
        // reusing the previous one.
        banners.clear();
        banners.addAll(pBanners);
        bannerAdapter = new BannerAdapter(mContext, banners); // 适配器实例化
        bannerPager.setAdapter(bannerAdapter); // 置广告背景图
        bannerAdapter.notifyDataSetChanged();
        // Old dots are removed from both the layout and the list, so a second banner load does not
        // leave extra dots.
        pointsLayout.removeAllViews(); // 清空点指示器
        if (pointViews != null) { // 清空管理所有点指示器图片的集合
            pointViews.clear();
        }
        if (pBanners != null && pBanners.size() > 0) {
            addBannerPoints(banners);
            // Resets to the first page and posts message 10 so the pager moves there on the
            // handler's next turn, while the first dot is lit at once.
            bannerIndex = 0;
            Message msg = mHandler.obtainMessage();
            msg.what = 10;
            mHandler.sendMessage(msg);
            highlightPoint(bannerIndex); // 根据图片滚动的索引值在点列表中点亮相应索引位置的点
        }
    }

    // 按屏幕宽度设置轮播区域的宽高（宽高比550:180）
    private void adjustBannerHeight() {
        FrameLayout bannerFrame = view.findViewById(R.id.frame);
        ViewGroup.LayoutParams layoutParams = bannerFrame.getLayoutParams();
        layoutParams.width = screenWidth - BitmapEncoder.dpToPx(getContext(), 20);
        // Example: on a 1080 px screen where 20 dp is 60 px, the width is 1020 and the height is
        // 1020 * 180 / 550 = 333 with integer division.
        layoutParams.height = layoutParams.width * 180 / 550;
        bannerFrame.setLayoutParams(layoutParams);
    }

    /**
     * 根据图片的数目，在底部生成相应个数的点图片布局(轮播图点视图）
     */
    private void addBannerPoints(List<HomeBanner> pBanners) {
        // Gives exactly one dot per banner, in page order, so a page index is also a dot index.
        pointViews = new ArrayList<>();
        for (int i = 0; i < pBanners.size(); i++) {
            ImageView pointImg = new ImageView(mContext);
            pointImg.setBackgroundResource(R.drawable.point1);
            // 将每个点布局设置宽高，左边间距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(BitmapEncoder.dpToPx(mContext, 5), BitmapEncoder.dpToPx(mContext, 5)));
            // This margin is in raw pixels, unlike the 5 dp dot size.
            params.leftMargin = 3;
            pointsLayout.addView(pointImg, params); // 将点添加到视图中
            pointViews.add(pointImg); // 点图片集合
        }
    }

    /**
     * 根据当前页卡点亮相应的指示点
     *
     * @param index 下标
     */
    private void highlightPoint(int index) {
        // Resets every dot, then lights the one at index. index must be within pointViews; callers
        // derive it from a page count equal to the dot count.
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setImageResource(R.drawable.point1);
        }
        pointViews.get(index).setImageResource(R.drawable.point2);
    }

    /**
     * 设置 viewpager 的滑动动画时长
     */
    private void setBannerScroller(ViewPager pViewpager) {
        try {
            // Reaches ViewPager's private mScroller by reflection. Any failure is swallowed and
            // the default scroller stays in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            field.set(pViewpager, new FixedDurationScroller(pViewpager.getContext(), interpolator));
        } catch (Exception e) {
        }
    }

    /**
     * 图片轮播Runnable能实现自动翻页
     */
    private class BannerAutoScroller implements Runnable {
        public void run() {
            // Locks on the pager object while it reads the dot count and advances the index.
            synchronized (bannerPager) {
                if (pointViews.size() > 0) { // 滚动到最后一个就回到第一个
                    // Wraps around: with 3 dots, index 2 becomes (2 + 1) % 3 = 0.
                    bannerIndex = (bannerIndex + 1) % pointViews.size();
                    Message msg = mHandler.obtainMessage(); // 从handler消息池中获取消息
                    msg.what = 10;
                    mHandler.sendMessage(msg); // 申请发送一个消息，在handler中执行
                }
            }
        }
    }

    /**
     * 图片轮播到新的一页时执行的操作
     */
    class BannerPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) { // 滚动中执行的操作
        }

        @Override
        public void onPageSelected(int index) { // 新的页卡被选中后执行的操作
            // Also fires when the handler changes the page, so an automatic advance restarts the
            // scheduler too, and the next advance comes after the new 3-second initial delay.
            bannerIndex = index;
            // Re-posting 10 with the same index leaves the pager where it is and refreshes the
            // dots.
            mHandler.obtainMessage(10).sendToTarget(); // 视图切换
            // shutdown lets a tick already running finish; the replacement executor's first tick
            // comes 3 seconds later.
            bannerScheduler.shutdown(); // 停止自动翻页
            bannerScheduler = Executors.newSingleThreadScheduledExecutor();
            bannerScheduler.scheduleAtFixedRate(new BannerAutoScroller(), 3, 4, TimeUnit.SECONDS); // 重新开始自动翻页
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
    // ---------------------------------------------------------------------END Banner 轮播图相关--------------------------------------
}
