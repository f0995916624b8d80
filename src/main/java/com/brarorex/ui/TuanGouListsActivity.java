/*
 * Lists group-buy products for a search word or a category, chosen by the "flag" extra, and opens
 * the group-buy detail for a tapped item. onCreate binds the list to an adapter over the products
 * field and sends one request with either the keyword or strCid. The list contents are replaced
 * when the response arrives.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.TuanGouListsAdapter;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.GroupInfoListParser;
import com.brarorex.vo.GroupInfoList;
import com.brarorex.vo.TGProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 团购二级页面：旧团购首页（TuanGouActivity）点分类（flag "0"，strCid、title）或搜索（flag "1"，searchWord）后的商品列表，
 * 点商品进团购详情。
 */
public class TuanGouListsActivity extends BaseActivity implements OnClickListener
{
    private Context mContext;

    private TuanGouListsAdapter adapter;

    /**
     * The backing list is shared with the adapter and changed in place, so the adapter shows the
     * updates after notifyDataSetChanged.
     */
    private List<TGProduct> products = new ArrayList<TGProduct>();

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuangou_lists);
        mContext = this;
        Intent intent = getIntent();
        String flag = intent.getStringExtra("flag");

        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new TuanGouListsAdapter(mContext, products);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // No header views are added, so the click position indexes products directly.
                TGProduct product = products.get(arg2);
                Intent detail = new Intent(mContext, TuanGouGoodsDetailActivity.class);
                // The detail screen receives the product id as "tid" and its name as "tname".
                detail.putExtra("tid", product.getId());
                detail.putExtra("tname", product.getName());
                startActivity(detail);
            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        // Only "1" selects search. Any other value, including a missing flag, uses the category id
        // and title extras.
        if ("1".equals(flag))
        {
            title.setText(intent.getStringExtra("searchWord"));
            params.put("keyword", intent.getStringExtra("searchWord"));
        }
        else
        {
            title.setText(intent.getStringExtra("title"));
            params.put("strCid", intent.getStringExtra("strCid"));
        }
        RequestVo reqVo = new RequestVo("http://tuan.shop.example/api/tuan/list", params, new GroupInfoListParser());
        getDataFromServer(0, true, reqVo, new DataCallback<GroupInfoList>()
        {
            @Override
            public void processData(GroupInfoList paramObject, boolean paramBoolean)
            {
                // A null response or null list keeps the current items. Otherwise the whole list
                // is replaced, not appended to.
                if (paramObject != null && paramObject.getLi() != null)
                {
                    products.clear();
                    products.addAll(paramObject.getLi());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.back)
        {
            finish();
        }
    }
}
