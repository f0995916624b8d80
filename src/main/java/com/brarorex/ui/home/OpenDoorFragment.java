/*
 * Runs a door-access screen with two tabs: one opens a chosen door of a chosen room, the other
 * shows, uploads, replaces or deletes the face registered for that room. All requests go through
 * FaceRecognizeApi, which receives this fragment as its FaceCallback, so results arrive in the on…
 * callback methods. onRoomsResult sorts the rooms, then refreshRoomView picks defaults for
 * currentRoom and currentDoor and updates the panels. For a room whose right code is "1",
 * refreshRoomView also requests face info. The open, upload and delete actions all read that
 * shared selection. The room and door pickers change it and call refreshRoomView again.
 */
package com.brarorex.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.home.face.FaceCallback;
import com.brarorex.ui.home.face.FaceRecognizeApi;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.view.LoadingDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.LilinDoor;
import com.brarorex.vo.LilinFace;
import com.brarorex.vo.LilinRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OpenDoorFragment extends Fragment implements View.OnClickListener, FaceCallback{

    private Context mContext;
    private View view;
    /**
     * Tab ids.
     */
    private int TAB_OPEN_DOOR = 1;
    private int TAB_FACE = 2;

    private LinearLayout tabLayout;
    private TextView openDoorTab;
    private TextView faceTab;
    private View openDoorTabIndicator;
    private View faceTabIndicator;
    private View openDoorLayout;
    private View faceLayout;

    private RelativeLayout hasPhotoLayout;
    private RelativeLayout noPhotoLayout;

    /**
     * Sends the room, face, door-open and face-removal requests on behalf of this fragment.
     */
    private FaceRecognizeApi presenter;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    /**
     * A single spinner shared by three request pairs: rooms, face loading and face removal. Each
     * loading callback shows it, and the matching result callback dismisses it.
     */
    private com.brarorex.wm.view.WaitingDialog progressDialog;
    /**
     * Null until the first non-null room result arrives. After that it holds the rooms sorted by
     * right code.
     */
    private ArrayList<LilinRoom> roomList;
    private TextView homeNameText;
    private TextView homeNameText2;
    private TextView doorTypeText;
    private LinearLayout doorNullLayout;
    private LinearLayout canOpenLayout;
    private LinearLayout doorNullLayout2;
    private TextView nullTipsText;
    private TextView nullTipsText2;
    /**
     * The shared selection. Both fields start null, and refreshRoomView fills them with the first
     * room and that room's first door.
     */
    private LilinRoom currentRoom;
    private LilinDoor currentDoor;

    /**
     * Both indexes start at 0, matching the defaults that refreshRoomView picks with get(0).
     */
    private int selectedRoomIndex = 0;
    private int selectedDoorIndex = 0;
    private CheckBox agreeCheckBox;

    AlertDialog pickerDialog;
    private int pendingRoomIndex;//选择房屋界面 选中的临时房屋
    private int pendingDoorIndex;//选择房屋界面 选中的临时门
    /**
     * switchTab sets this field. It starts on the open-door tab, matching the switchTab call in
     * onCreateView.
     */
    private int currentTab = TAB_OPEN_DOOR;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_open_door, null);
        mContext = getActivity();
        presenter = new FaceRecognizeApi(getContext());
        initViews();
        // Created once and reused for every delete confirmation. confirmDeleteFace replaces its
        // text and listener each time it is shown.
        confirmDialog = new ConfirmDialog(getActivity());
        switchTab(TAB_OPEN_DOOR);

        // The views already exist here, so the room callbacks can update them when results arrive.
        presenter.loadRooms(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {//fragment显示
            if (currentRoom != null && "1".equals(currentRoom.getRightCode())) {
                presenter.loadFace(this, currentRoom);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //fragment显示
        if (!hidden) {
            if (currentRoom != null && "1".equals(currentRoom.getRightCode())) {
                presenter.loadFace(this, currentRoom);
            }
        }
    }

    private void initViews() {
        view.findViewById(R.id.back).setOnClickListener(this);

        ImageView imgMsgTips = (ImageView) view.findViewById(R.id.img_msg_tips);
        view.findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(mContext, imgMsgTips));

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("智能门禁");

        tabLayout = (LinearLayout) view.findViewById(R.id.lly_tab);
        openDoorTab = (TextView) view.findViewById(R.id.tv_opendoor);
        openDoorTab.setOnClickListener(this);
        faceTab = (TextView) view.findViewById(R.id.tv_face);
        faceTab.setOnClickListener(this);

        openDoorTabIndicator = view.findViewById(R.id.tab_opendoor);
        faceTabIndicator = view.findViewById(R.id.tab_face);
        openDoorLayout = view.findViewById(R.id.layout_open_door);
        faceLayout = view.findViewById(R.id.layout_face);
        faceLayout.setVisibility(View.GONE);//默认隐藏

        progressDialog = new com.brarorex.wm.view.WaitingDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        homeNameText = (TextView) view.findViewById(R.id.tv_home_name);
        homeNameText2 = (TextView) view.findViewById(R.id.tv_home_name2);
        doorTypeText = (TextView) view.findViewById(R.id.tv_door_type);
        canOpenLayout = (LinearLayout) view.findViewById(R.id.lly_can_open);
        doorNullLayout = (LinearLayout) view.findViewById(R.id.lly_door_null);
        doorNullLayout2 = (LinearLayout) view.findViewById(R.id.lly_door_null2);
        nullTipsText = (TextView) view.findViewById(R.id.tv_null_tips);
        nullTipsText2 = (TextView) view.findViewById(R.id.tv_null_tips2);

        homeNameText.setOnClickListener(this);
        homeNameText2.setOnClickListener(this);
        doorTypeText.setOnClickListener(this);

        hasPhotoLayout = (RelativeLayout) view.findViewById(R.id.rly_has_photo);
        noPhotoLayout = (RelativeLayout) view.findViewById(R.id.rly_no_photo);

        view.findViewById(R.id.btn_open_door).setOnClickListener(this);
        view.findViewById(R.id.btn_upload).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_update).setOnClickListener(this);

        agreeCheckBox = (CheckBox) view.findViewById(R.id.cb_regist);
        view.findViewById(R.id.tv_rule).setOnClickListener(this);
    }

    /**
     * Any value other than TAB_OPEN_DOOR selects the face tab. The two text colours and the two
     * indicators swap between tabs.
     */
    private void switchTab(int type) {
        if (type == TAB_OPEN_DOOR) {
            currentTab = TAB_OPEN_DOOR;
            openDoorTab.setTextColor(getResources().getColor(R.color.jinghuang));
            faceTab.setTextColor(getResources().getColor(R.color.txt_444444));
            openDoorTabIndicator.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the hidden indicator's space in the layout.
            faceTabIndicator.setVisibility(View.INVISIBLE);

            showOpenDoorPanel();
        } else {
            currentTab = TAB_FACE;
            openDoorTab.setTextColor(getResources().getColor(R.color.txt_444444));
            faceTab.setTextColor(getResources().getColor(R.color.jinghuang));
            openDoorTabIndicator.setVisibility(View.INVISIBLE);
            faceTabIndicator.setVisibility(View.VISIBLE);

            showFacePanel();
        }
    }

    private void showOpenDoorPanel() {
        openDoorLayout.setVisibility(View.VISIBLE);
        faceLayout.setVisibility(View.GONE);
    }

    private void showFacePanel() {
        openDoorLayout.setVisibility(View.GONE);
        faceLayout.setVisibility(View.VISIBLE);
    }

    //加载房屋门禁
    @Override
    public void onRoomsLoading() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onRoomsResult(String code, ArrayList<LilinRoom> rooms) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (rooms == null) {
            ToastUtil.showToast(getContext(), code);
            return;
        }

        // Rooms are ordered by the string compareTo of their right codes. For example, codes "2",
        // "1", "0" come out as "0", "1", "2". currentRoom survives a reload because
        // refreshRoomView only picks a default when it is null.
        Collections.sort(rooms, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRightCode((LilinRoom)o1, (LilinRoom)o2);
            }

            public int compareByRightCode(LilinRoom o1, LilinRoom o2) {
                return o1.getRightCode().compareTo(o2.getRightCode());
            }
        });
        roomList = rooms;
        refreshRoomView();
    }


    @Override
    public void onDoorOpening() {
        //开门回调
        loadingDialog = LoadingDialog.create(getActivity(), "开门中", false, null);
    }

    @Override
    public void onDoorOpened(int code) {
        // Code 1 switches the dialog to its success state. Any other code just closes it.
        if (code == 1) {
            LoadingDialog.showSuccess(loadingDialog);
        } else {
            loadingDialog.dismiss();
        }
    }

    //获取人脸信息

    @Override
    public void onFaceResult(int code, String msg, LilinFace info) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Both panels are hidden first, so any code other than 1 leaves neither one showing.
        hasPhotoLayout.setVisibility(View.GONE);
        noPhotoLayout.setVisibility(View.GONE);
        // code 1: a face is registered when info is present, otherwise none yet
        if (code == 1) {
            (info != null ? hasPhotoLayout : noPhotoLayout).setVisibility(View.VISIBLE);
        }
    }

    //删除人脸
    @Override
    public void onRemoving() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onRemoveResult(BaseReq result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null result gets a generic "network unstable" toast and no reload.
        if (result == null) {
            ToastUtil.showToast(getActivity(), "当前网络不稳定，请稍后再试");
            return;
        }
        ToastUtil.showToast(getActivity(), result.getMsg());
        if (result.getCode() == 1) {
            // 删除成功后重新请求人脸信息
            presenter.loadFace(this, currentRoom);
        }
    }

    //加载人脸
    @Override
    public void onFaceLoading() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void refreshRoomView() {
        // A default is picked only when nothing is selected, so a room chosen earlier stays
        // selected after a room reload.
        if (currentRoom == null && roomList != null && roomList.size() > 0) {
            currentRoom = roomList.get(0);
        }

        if (currentRoom == null) {
            return;
        }
        homeNameText.setText(currentRoom.getRoomDetailName());

        if (currentRoom.getAccessList() != null && currentRoom.getAccessList().size() > 0) {
            doorTypeText.setVisibility(View.VISIBLE);
            // A door is defaulted only when currentDoor is null. showRoomPicker clears it before
            // calling here, so a newly picked room starts at its first door. showDoorPicker sets
            // it directly, so its choice is kept. A room with no doors hides the door label, and
            // currentDoor keeps whatever value it had.
            if (currentDoor == null) {
                currentDoor = currentRoom.getAccessList().get(0);
            }
            doorTypeText.setText(currentDoor.getDeviceName());
        } else {
            doorTypeText.setVisibility(View.GONE);
        }

        //刷新界面
        if ("1".equals(currentRoom.getRightCode())) {//可开门
            doorNullLayout.setVisibility(View.GONE);
            doorNullLayout2.setVisibility(View.GONE);
            canOpenLayout.setVisibility(View.VISIBLE);
        } else {//不可以开门
            doorNullLayout.setVisibility(View.VISIBLE);
            doorNullLayout2.setVisibility(View.VISIBLE);
            canOpenLayout.setVisibility(View.GONE);

            nullTipsText.setText(currentRoom.getRightMsg());
            nullTipsText2.setText(currentRoom.getRightMsg());

            // Rooms without right code "1" get no face request, so both face panels are hidden
            // here rather than left with stale content.
            hasPhotoLayout.setVisibility(View.GONE);
            noPhotoLayout.setVisibility(View.GONE);
        }
        homeNameText2.setText(currentRoom.getRoomDetailName());

        // 只有有权限的房屋才请求人脸信息
        if ("1".equals(currentRoom.getRightCode())) {//可开门
            presenter.loadFace(this, currentRoom);
        }
    }

    @Override
    public void onClick(View view) {
        // Upload (type 1) requires the agreement checkbox, but update (type 2) does not. Both
        // room-name labels open the same room picker. Opening a door passes currentRoom and
        // currentDoor as they stand.
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.tv_opendoor:
                switchTab(TAB_OPEN_DOOR);
                break;
            case R.id.tv_face:
                switchTab(TAB_FACE);
                break;
            case R.id.btn_upload:
                if (!agreeCheckBox.isChecked()) {
                    ToastUtil.showToast(mContext, "请先同意示例商城隐私政策");
                    return;
                }
                openGetPicActivity(1);
                break;
            case R.id.tv_update:
                openGetPicActivity(2);
                break;
            case R.id.tv_delete:
                confirmDeleteFace();
                break;
            case R.id.tv_home_name:
            case R.id.tv_home_name2:
                // The pickers only open after rooms have loaded, because their items come from
                // roomList and currentRoom.
                if (roomList != null && roomList.size() > 0) {
                    showRoomPicker();
                }
                break;
            case R.id.tv_door_type:
                if (roomList != null && roomList.size() > 0) {
                    showDoorPicker();
                }
                break;
            case R.id.tv_rule:
                Intent intent = new Intent();
                intent.putExtra("url", "https://www.mall.example/zt/mallPCweb/explainInfo/helpinfodetail-01.html");
                intent.setClass(mContext, NormalWebActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_open_door:
                presenter.openDoor(this, currentRoom, currentDoor);
                break;
        }
    }

    /**
     * The current room goes along as the "room" extra, and type tells GetPicActivity which action
     * was chosen: 1 for upload, 2 for update. The activity is started from the context, so no
     * result comes back to this fragment. Face info is refreshed instead when the fragment
     * resumes.
     */
    private void openGetPicActivity(int type) {
        Intent intent = new Intent(getContext(), GetPicActivity.class);
        intent.putExtra("room", currentRoom);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    /**
     * Removal targets currentRoom as it is when the user confirms, not as it was when the dialog
     * opened. The confirm dialog closes before removeFace starts.
     */
    private void confirmDeleteFace() {
        confirmDialog.showNoticeHtml("确定删除人脸信息？删除后无法使用人脸【刷脸】开门");
        confirmDialog.setButtonTexts("取消", "确定");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {//取消
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {//确定删除
                confirmDialog.dismiss();
                presenter.removeFace(OpenDoorFragment.this, currentRoom);
            }
        });
        confirmDialog.show();
    }

    /**
     * Tapping an item only updates pendingRoomIndex. The selection changes only on the positive
     * button, and cancel discards the pending choice. For example, with room 0 selected, tapping
     * room 2 and then cancelling keeps selectedRoomIndex at 0, and the next opening preselects
     * room 0 again.
     */
    private void showRoomPicker() {
        if (roomList == null || roomList.size() <= 0) {
            return;
        }
        final String[] items = new String[roomList.size()];
        for (int i=0;i<roomList.size();i++) {
            items[i] = roomList.get(i).getRoomDetailName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 5);
        // Resetting the pending index from the committed one means confirming without a tap keeps
        // the current room.
        pendingRoomIndex = selectedRoomIndex;
        builder.setSingleChoiceItems(items, selectedRoomIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingRoomIndex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // pickerDialog always holds the most recently built picker, so each button closes
                // its own dialog.
                pickerDialog.dismiss();
                // Clearing the door and its index makes refreshRoomView default to the new room's
                // first door. It also keeps the door preselection in range for that room's list.
                currentDoor = null;
                selectedDoorIndex = 0;
                selectedRoomIndex = pendingRoomIndex;
                currentRoom = roomList.get(selectedRoomIndex);
                refreshRoomView();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();

    }

    /**
     * Follows the same pending-then-commit pattern as the room picker, over the doors of
     * currentRoom. On confirm it sets currentDoor directly, and refreshRoomView keeps that choice
     * because the field is no longer null.
     */
    private void showDoorPicker() {
        if (currentRoom == null || currentRoom.getAccessList() == null || currentRoom.getAccessList().size() <= 0) {
            return;
        }
        final String[] items = new String[currentRoom.getAccessList().size()];
        for (int i=0;i<currentRoom.getAccessList().size();i++) {
            items[i] = currentRoom.getAccessList().get(i).getDeviceName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 5);
        pendingDoorIndex = selectedDoorIndex;
        builder.setSingleChoiceItems(items, selectedDoorIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingDoorIndex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickerDialog.dismiss();
                currentDoor  = currentRoom.getAccessList().get(pendingDoorIndex);
                selectedDoorIndex = pendingDoorIndex;
                refreshRoomView();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();


    }

}
