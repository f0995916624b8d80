/*
 * Shows the group-buy categories loaded from the server, plus a keyword search box; tapping a
 * category or searching opens TuanGouListsActivity in category mode (flag "0") or search mode
 * (flag "1"). The adapter is built in initView over the groups list, and the server callback
 * refills that same list in place, so initView must run before the request is sent.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.adapter.TuanGouAdapter;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.GroupListParser;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.Group;
import com.brarorex.vo.GroupList;

import java.util.ArrayList;

/**
 * 团购一级页面
 * 
 */
public class TuanGouActivity extends BaseActivity implements OnClickListener
{
    private Context mContext;

    private Button back;

    private TextView title;

    private Button rightBtn;

    private ListView listview;

    private TuanGouAdapter adapter;

    private Button search;

    private EditText edittext;

    /**
     * Refilled with clear and addAll rather than replaced, so the object handed to the adapter
     * stays current; the whole list is also passed to search results.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuangou);
        mContext = this;
        initView();
        RequestVo reqVo = new RequestVo();
        reqVo.requestUrl = "http://203.0.113.10:8080/api/tuan/index";
        reqVo.parserJson = new GroupListParser();
        // The first argument is 0 and the second is true.
        getDataFromServer(0, true, reqVo, new DataCallback<GroupList>()
        {
            @Override
            public void processData(GroupList paramObject, boolean paramBoolean)
            {
                // A null result or a null list keeps whatever groups were shown before.
                if (paramObject != null && paramObject.getGroupbylist() != null)
                {
                    groups.clear();
                    groups.addAll(paramObject.getGroupbylist());
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    private void initView()
    {
        back = (Button) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.INVISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.tuangou));
        listview = (ListView) findViewById(R.id.listview);
        adapter = new TuanGouAdapter(mContext, groups);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // Opens category mode with flag "0", the tapped position as typeIndex, and the
                // group's title and value as title and strCid.
                Group group = (Group) arg0.getItemAtPosition(arg2);
                if (group != null)
                {
                    Intent intent = new Intent(mContext, TuanGouListsActivity.class);
                    intent.putExtra("flag", "0");
                    intent.putExtra("typeIndex", arg2);
                    intent.putExtra("title", group.getTitle());
                    intent.putExtra("strCid", group.getValue());
                    startActivity(intent);
                }
            }
        });
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);
        edittext = (EditText) findViewById(R.id.edittext);
        String content = edittext.getText().toString();
        // Puts the cursor after any preset text in the search box.
        edittext.setSelection(content.length());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                String searchWord = edittext.getText().toString().trim();
                // A keyword that is empty after trimming shows a toast and leaves the screen as it
                // is. Otherwise search mode starts with flag "1", typeIndex 0, and the full
                // category list.
                if(searchWord.length() == 0)
                {
                    ToastUtils.show(mContext, "\u8bf7\u8f93\u5165\u5173\u952e\u5b57\uff01");
                    break;
                }
                Intent intent = new Intent(mContext, TuanGouListsActivity.class);
                intent.putExtra("searchWord", searchWord);
                intent.putExtra("flag", "1");
                intent.putExtra("groups", groups);
                intent.putExtra("typeIndex", 0);
                startActivity(intent);
                break;
        }
    }
}
