/*
 * Shows the user's bound rooms in a list and offers login-gated shortcuts to repair, complaint,
 * suggestion, payment and order screens. Each time the fragment becomes visible, including right
 * after its view is built, loadBoundRooms fetches the rooms for the stored user id. showRooms then
 * copies the parsed result into homeDetails, the same list object RoomAdapter was built on, and
 * tells the adapter to redraw. Unbinding starts in the adapter's unbind callback and passes
 * through a confirmation dialog to unbindRoom. unbindRoom posts the request and reloads the list
 * when the server answers with code 1.
 */
package com.brarorex.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ApiClient2;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanOrderListNewActivity;
import com.brarorex.ui.home.adapter.RoomAdapter;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.HomeDetail;
import com.brarorex.vo.MyHomeList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyHomeFragment extends Fragment implements View.OnClickListener{

    private View view;
    /**
     * RoomAdapter receives this exact list object in initViews, so the list is only changed in
     * place with clear and addAll. Reassigning the field would leave the adapter holding its
     * reference to the old list.
     */
    private List<HomeDetail> homeDetails = new ArrayList<>();
    private Context mContext;
    private RoomAdapter homeAdapter;
    private ConfirmDialog confirmDialog;
    private ListView roomListView;
    BrarorexApplication brarorexApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_mine, null);
        brarorexApp = BrarorexApplication.instance;
        mContext = getActivity();
        initViews();
        // The first load happens here through a direct call. The framework only calls
        // onHiddenChanged when hide or show state changes, not when the view is first created.
        onHiddenChanged(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadBoundRooms();
        }
    }

    private void initViews() {
        view.findViewById(R.id.back).setOnClickListener(this);
        ImageView imgMsgTips = (ImageView) view.findViewById(R.id.img_msg_tips);
        view.findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(mContext, imgMsgTips));

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("业主权益");

        roomListView = (ListView) view.findViewById(R.id.lv_mine);
        homeAdapter = new RoomAdapter(getContext(), homeDetails);
        roomListView.setAdapter(homeAdapter);
        // The list starts hidden. showRooms makes it visible only after a code-1 result with at
        // least one room.
        roomListView.setVisibility(View.GONE);

        view.findViewById(R.id.btn_new).setOnClickListener(this);

        view.findViewById(R.id.my_fix).setOnClickListener(this);
        view.findViewById(R.id.my_pay).setOnClickListener(this);
        view.findViewById(R.id.my_tousu).setOnClickListener(this);
        view.findViewById(R.id.my_jianyi).setOnClickListener(this);
        view.findViewById(R.id.my_order).setOnClickListener(this);

        homeAdapter.setOnUnbindListener(new RoomAdapter.OnUnbindListener() {
            @Override
            public void onUnbind(HomeDetail homeDetail) {
                // A new dialog is built for every unbind request. It is kept in the field so the
                // listener's callbacks can dismiss it.
                confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.showNoticeHtml("确认解除绑定房屋?");
                confirmDialog.setButtonTexts("取消", "确认");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // The request is asynchronous, so the dialog closes right away and does
                        // not wait for the server's answer.
                        unbindRoom(homeDetail);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });

    }

    /**
     * With no stored user id, the method opens the login screen and sends nothing. Otherwise it
     * posts userId and the room's code with the common headers. The success handler shows the
     * server's message and reloads the room list on code 1. Failures go to the base handler's
     * default behaviour.
     */
    private void unbindRoom(HomeDetail room) {
        String userId = new UserDao(getActivity()).queryValue(ConfigKeys.userId);
        if (StringUtils.isEmpty(userId)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        Header[] headers = ApiClient2.buildCommonHeaders(mContext);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("roomCode", room.getCode());

        HttpHelper.postWithParams(mContext, "https://activity.mall.example/api/myProperty/unBind", params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.e("我的房屋", response);
                try {
                    BaseReq result = JSON.parseObject(response, BaseReq.class);
                    if (result != null) {
                        ToastUtil.showToast(getContext(), result.getMsg());
                        // Only code 1 triggers a reload. Any other code only shows the message,
                        // and the current list stays on screen.
                        if (result.getCode() == 1) {
                            loadBoundRooms();
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // my_fix, my_tousu and my_jianyi all open FixRecordListActivity and differ only in the
        // busiType extra, which is 1, 2 and 3 respectively. my_pay and my_order open their own
        // screens without extras. Every branch except back sends a logged-out user to
        // LoginActivity instead.
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.btn_new:
                // btn_new opens room selection only for a logged-in user.
                if(ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ChooseHomeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_fix:
                // 我的维修记录
                if(ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("busiType", 1);
                    intent.setClass(getContext(), FixRecordListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_tousu:
                // 我的投诉
                if(ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("busiType", 2);
                    intent.setClass(getContext(), FixRecordListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_jianyi:
                // 我的建议
                if(ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("busiType", 3);
                    intent.setClass(getContext(), FixRecordListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.my_pay:
                // 我的缴费
                if(ApiClient2.isLoggedIn(getContext())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PayListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.my_order:
                // 我的订单
                if(ApiClient2.isLoggedIn(getContext())) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getContext(), TuanOrderListNewActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * Unlike unbindRoom, this method does not redirect to login when the stored user id is empty.
     * It sends the id as stored in a GET request. The parsed MyHomeList goes to showRooms, and any
     * exception from parsing or from showRooms is dropped.
     */
    private void loadBoundRooms() {
        String userId = new UserDao(getActivity()).queryValue(ConfigKeys.userId);
        Header[] headers = ApiClient2.buildCommonHeaders(mContext);
        RequestParams params = new RequestParams();
        params.put("userId", userId);

        HttpHelper.getWithParams(mContext, "https://activity.mall.example/api/myProperty/getBindRooms", params, headers, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String response) {
                Log.e("我的房屋", response);
                try {
                    MyHomeList result = JSON.parseObject(response, MyHomeList.class);
                    showRooms(result);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * A null result leaves the list and its visibility as they were. A non-null result always
     * clears homeDetails first. Rooms are added back only when the code is 1 and the data is
     * non-null, and only that path updates visibility. For example, three rooms make the list
     * VISIBLE, and an empty data list makes it GONE. A code of 0 empties the list but leaves the
     * visibility unchanged. The adapter is notified in every non-null case, so a cleared list is
     * also redrawn.
     */
    private void showRooms(MyHomeList result) {
        if (result == null) return;
        homeDetails.clear();
        if (result.getCode() == 1) {
            if (result.getData() != null) {
                homeDetails.addAll(result.getData());
                if (homeDetails.size() == 0) {
                    roomListView.setVisibility(View.GONE);
                } else {
                    roomListView.setVisibility(View.VISIBLE);
                }
            }
        }
        homeAdapter.notifyDataSetChanged();
    }
}
