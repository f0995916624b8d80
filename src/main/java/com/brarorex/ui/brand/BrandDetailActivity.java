/*
 * Shows one brand membership. It reads the MemberBrand passed in the intent, sizes the brand logo
 * to a 5:3 box as wide as the screen less 30dp, then requests the member's card for that brand and
 * fills the header views and the activity list from the reply. onCreate has to run initViews
 * before setActivityClickListener and loadBrandMember, because both use the list view and adapter
 * that initViews creates. The activities list backs the adapter and is also indexed by the item
 * click handler, so the request callback refills it in place. The rights HTML saved by setData is
 * what toRight later hands to the web screen.
 */
package com.brarorex.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BrandVipReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.brand.adapter.BrandActivityAdapter;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.BrandActivity;
import com.brarorex.vo.BrandVip;
import com.brarorex.vo.BrandVipReq;
import com.brarorex.vo.MemberBrand;
import com.brarorex.wm.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class BrandDetailActivity extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private ListView activityList;

    private BrandActivityAdapter activityAdapter;

    /**
     * Cleared and refilled in place rather than reassigned, because this same object is handed to
     * BrandActivityAdapter in initViews and is indexed by position in the item click handler.
     */
    private ArrayList<BrandActivity> activities = new ArrayList<>();

    /**
     * Read from the "memberBrand" intent extra in onCreate and dereferenced by initViews, the
     * member request, toMore, toRecordList and the item-click intent, so the screen needs that
     * extra to start.
     */
    private MemberBrand memberBrand;

    private ImageView headImage;
    private ImageView brandImage;

    private TextView memberNameView;

    private TextView goldText;
    private TextView levelView;
    private TextView expText;
    private ProgressBar expProgress;

    /**
     * Rights HTML taken from the card detail; it stays null until setData runs, and toRight checks
     * it before opening the web screen.
     */
    private String content;

    private FinalBitmap bitmapUtils;

    /**
     * Pixel size of the brand logo box: the screen width minus 30dp, with a height of three fifths
     * of that. For example, if 30dp is 90px on a 1080px screen, width = 990 and imageHeight =
     * 990*3/5 = 594.
     */
    private int width;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        mContext = this;
        bitmapUtils = FinalBitmap.create(this);
        memberBrand = (MemberBrand) getIntent().getSerializableExtra("memberBrand");
        width = getResources().getDisplayMetrics().widthPixels;
        width = width -  DensityUtil.dip2px(this,30);
        // Multiplying before dividing truncates only once. For width 1004 this gives 3012/5 = 602,
        // whereas 1004/5*3 would give 600.
        int heightTmp = width * 3;
        imageHeight = heightTmp / 5;
        // Order matters: initViews needs memberBrand and imageHeight, and it creates the list view
        // and adapter that the next two calls use.
        initViews();
        setActivityClickListener();
        loadBrandMember();
    }

    /**
     * Opens the brand's full activity list, passing both the brand id and the whole MemberBrand;
     * the signature matches an android:onClick layout handler.
     */
    public void toMore(View view) {
        Intent intent = new Intent();
        intent.putExtra("brandId", memberBrand.getBrandId());
        intent.setClass(BrandDetailActivity.this, BrandActivityActivity.class);
        intent.putExtra("memberBrand", memberBrand);
        startActivity(intent);
    }

    /**
     * Opens the experience-point record list for this brand, passing only the brand id, which is
     * the one extra BrandRecordListActivity reads.
     */
    public void toRecordList(View view) {
        Intent intent = new Intent();
        intent.putExtra("brandId", memberBrand.getBrandId());
        intent.setClass(BrandDetailActivity.this, BrandRecordListActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the member-rights page with the HTML saved by setData, and does nothing while content
     * is empty, such as before the card has loaded.
     */
    public void toRight(View view) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.setClass(BrandDetailActivity.this, BrandWebActivity.class);
        startActivity(intent);
    }

    // 品牌会员信息
    private void loadBrandMember() {
        // The CRM member id stored locally identifies the user; it is sent as memberId together
        // with the brand id.
        UserDao userDao = new UserDao(this);
        String userId = userDao.queryValue(ConfigKeys.crmMemberId);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://www.mall.example/api/miniapp/brandMember/index";
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("memberId", userId);
        maps.put("brandId", memberBrand.getBrandId());
        requestConfig.params = maps;
        requestConfig.parser = new BrandVipReqParse();
        // The callback clears the list first, so a null or failed reply leaves no stale
        // activities; the header views keep whatever they showed before.
        sendRequestWithLoading(0, true, requestConfig, new ResultCallback<BrandVipReq>() {
            @Override
            public void onResult(BrandVipReq data, boolean isTimeout) {
                activities.clear();
                // A result of 1 marks success, and only then are data.getData() and its activities
                // read.
                if (data != null && data.getResult() == 1) {
                    activities.addAll(data.getData().getActivities());
                    setData(data.getData());
                }
                // Runs on every outcome so that the list view shows the clear above even when the
                // request failed.
                activityAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("品牌信息");
        // 消息数量
        ImageView imgTip = (ImageView) findViewById(R.id.img_msg_tips);

        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), imgTip));

        findViewById(R.id.back).setOnClickListener(this);
        activityList = (ListView) findViewById(R.id.lv_activity);
        brandImage = (ImageView) findViewById(R.id.img_brand);
        TextView tvBrand = (TextView) findViewById(R.id.tv_brand);
        tvBrand.setText(memberBrand.getBrandName());

        memberNameView = (TextView) findViewById(R.id.tv_name);

        headImage = (ImageView) findViewById(R.id.img_head);

        goldText = (TextView) findViewById(R.id.tv_gold);
        levelView = (TextView) findViewById(R.id.tv_level);
        expText = (TextView) findViewById(R.id.tv_exp);
        expProgress = (ProgressBar) findViewById(R.id.pb_exp);

        // The logo view is resized to the precomputed box before setData loads any image into it.
        ViewGroup.LayoutParams params = brandImage.getLayoutParams();
        params.height = imageHeight;
        params.width = width;
        brandImage.setLayoutParams(params);

        activityAdapter = new BrandActivityAdapter(this, activities);
        activityList.setAdapter(activityAdapter);

    }

    /**
     * Each row opens the activity detail screen for the clicked entry's bill number. The position
     * indexes activities directly because the adapter was built over that list and no header views
     * are added.
     */
    private void setActivityClickListener(){
        activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), BrandActivityDetailActivity.class);
                intent.putExtra("billNo", activities.get(position).getBillNo());
                intent.putExtra("memberBrand", memberBrand);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the header from the card reply; getCardHead() and getCardDetail() are dereferenced
     * directly, so a successful reply has to carry both.
     */
    private void setData(BrandVip data) {
        String head = data.getCardHead().getAvatar();
        // A non-null avatar URL goes through Universal Image Loader, which shows the default head
        // drawable for an empty URI or a failed load, caches in memory and on disk, and decodes as
        // RGB_565. A null avatar shows the default drawable directly.
        if (head != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.head_minecenter)
                    .showImageOnFail(R.drawable.head_minecenter)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(head, headImage, options);
        } else {
            headImage.setImageResource(R.drawable.head_minecenter);
        }
        bitmapUtils.display(brandImage, data.getCardDetail().getBrandLogo());
        memberNameView.setText(data.getCardDetail().getName());
        // Joins the points name and amount with a full-width colon; for example, name P and amount
        // 120 give "P：120".
        goldText.setText(data.getCardDetail().getJfName() + "：" + data.getCardDetail().getJfAmount());
        // When the reply has no level, the level text keeps its layout default.
        if (!StringUtils.isEmpty(data.getCardDetail().getLevel())) {
            levelView.setText(data.getCardDetail().getLevel());
        }
        // Progress is set only for a positive next-level threshold, so a zero threshold leaves the
        // bar and text untouched. For example, 350 points with a threshold of 500 put the bar at
        // 350 of 500 and the text at "经验值：350/500".
        if (data.getCardDetail().getLevelUpPointsAmount() > 0) {
            expProgress.setMax(data.getCardDetail().getLevelUpPointsAmount());
            expProgress.setProgress(data.getCardDetail().getPoints());
            expText.setText("经验值：" + data.getCardDetail().getPoints() + "/" +
                    data.getCardDetail().getLevelUpPointsAmount());
        }
        // Saved for toRight, and overwritten by any later successful reply.
        content = data.getCardDetail().getRightLink();
    }

    /**
     * Only the back button is handled here; it finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
