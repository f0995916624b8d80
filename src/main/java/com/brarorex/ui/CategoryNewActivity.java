/*
 * Shows a seller's top-level product categories in a grid and opens the category's goods list when
 * an item is tapped. onCreate reads sellerId from the intent, wires the title bar and grid, then
 * requests the category list through BaseActivity's GET path with a progress HUD. The callback
 * appends the parsed items to categoryList and installs a new adapter. The adapter and the click
 * handler both index the same list, so a grid position is also a list position.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.net.RequestVo;
import com.brarorex.parse.FirstCategoryParse;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.vo.CategoriesItem;
import com.brarorex.vo.FirstCategoryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CategoryNewActivity extends BaseActivity implements OnClickListener{

    private GridView gv_category;
    private String sellerId;

    /**
     * Filled only by the request callback; the adapter reads it directly.
     */
    private List<CategoriesItem> categoryList = new ArrayList<CategoriesItem>();
    private FinalBitmap finalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_new);
        finalBitmap = FinalBitmap.create(this);
        // A missing extra gives null, which is put into the request map as-is.
        sellerId = getIntent().getStringExtra("sellerId");
        init();
        getFirstCategory();
    }

    private void init() {
        ((TextView) findViewById(R.id.title)).setText("分类");
        findViewById(R.id.back).setOnClickListener(this);
        ImageView imgMsg = (ImageView)findViewById(R.id.img_msg_tips);
        // The right button uses a shared listener that is also given the message-tips image.
        findViewById(R.id.rightBtn).setOnClickListener(new BtnOnclickListener(getApplicationContext(),imgMsg));
        gv_category = (GridView) findViewById(R.id.gv_category);
        // A transparent selector removes the grid's highlight on press.
        gv_category.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_category.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes categoryList directly, because the adapter shows it in the
                // same order.
                Intent it = new Intent();
                it.setClass(getApplicationContext(),
                        GoodsCategoryListActivity.class);
                it.putExtra("title", categoryList.get(position).getOuterName());
                it.putExtra("pid", categoryList.get(position).getId());
                startActivity(it);
            }
        });
    }

    private void getFirstCategory() {
        RequestVo requestVo = new RequestVo();
        // Sent as a GET (type 0) with a HUD; FirstCategoryParse turns the response into a
        // FirstCategoryList.
        requestVo.requestUrl = "http://www.shop.example/api/CategoriesV5.0";
        requestVo.reqMap = new HashMap<String, String>();
        requestVo.reqMap.put("sellerId", sellerId);

        requestVo.parserJson = new FirstCategoryParse();
        getDataFromServerNew(0, true, requestVo,
                new DataCallback<FirstCategoryList>() {

                    @Override
                    public void processData(FirstCategoryList t, boolean result) {
                        // On failure paths t is null and the grid stays empty; items are appended
                        // rather than replaced, and onCreate calls this once.
                        if (t != null) {
                            if (t.getCategoriesItems() == null) {
                                return;
                            }
                            categoryList.addAll(t.getCategoriesItems());
                            // A new adapter is set on each successful response instead of
                            // notifying an existing one.
                            MyAdapter adapter = new MyAdapter();
                            gv_category.setAdapter(adapter);
                        }
                    }
                });
    }


    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Guards against a null list, although the field is initialised at construction.
            return (categoryList == null) ? 0 : categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return (categoryList == null) ? null : categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder vh = null;

            // The first use inflates a cell and stores its views in a ViewHolder tag; recycled
            // cells reuse the tag instead of calling findViewById again.
            if (convertView == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_multi_btn, null);
                vh.img = (ImageView) view.findViewById(R.id.btn_img);
                vh.tv_btn_name = (TextView) view.findViewById(R.id.tv_btn_name);
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }

            CategoriesItem shakeUser = categoryList.get(position);
            // FinalBitmap loads the image from picurl into the cell's ImageView, which may be
            // recycled.
            finalBitmap.display(vh.img, shakeUser.getPicurl());
            vh.tv_btn_name.setText(shakeUser.getOuterName());
            return view;
        }

        class ViewHolder{
            ImageView img;
            TextView tv_btn_name;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks are ignored.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
