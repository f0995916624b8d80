/*
 * Lists pay ways with radio buttons and hands the chosen one to a DialogListener when sure is
 * pressed. The constructor copies the given ways into its own list. onCreate sizes the window,
 * wires both buttons and installs MyAdapter, which tracks the highlighted row and sets
 * checkedPayWay. Row 0 is preselected, so pressing sure without a tap answers the first way. With
 * an empty list, checkedPayWay stays null and sure only closes the dialog.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarorex.interfaces.DialogListener;
import com.brarorex.ui.R;
import com.brarorex.vo.PayWay;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 选择支付方式；确定后以 doExec(支付方式名称, 支付方式 id) 返回
 */
public class DialogPayWay extends Dialog {

    private Context mContext;
    private TextView title;
    private Button sure;
    private Button cancel;
    private MyAdapter adapter;
    private ListView listview;
    /**
     * Filled with addAll, so later changes to the caller's list do not reach this dialog.
     */
    private List<PayWay> list = new ArrayList<PayWay>();
    /**
     * Set only through MyAdapter.setSelection; it stays null until a row inside the list is
     * selected.
     */
    private PayWay checkedPayWay;
    private DialogListener listener;

    public DialogPayWay(Context mContext, List<PayWay> payways) {
        super(mContext, R.style.CustomDialog);
        this.mContext = mContext;
        // A null argument leaves the list empty, and the dialog shows no rows.
        if (payways != null) {
            this.list.addAll(payways);
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the coupon dialog layout; the title text is replaced below.
        setContentView(R.layout.dialog_discount_coupons);

        // Casts the context to Activity, so building this dialog with any other context throws
        // ClassCastException here.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: on a display 1080 pixels wide, the dialog is 972 pixels wide.
        lp.width = (int) ((double) width * 0.9);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        title = (TextView) findViewById(R.id.title);
        title.setText("选择支付方式");

        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener or no selection, sure still closes the dialog but sends
                // nothing.
                if (listener != null && checkedPayWay != null) {
                    // Answers the name first and the pay way id second; PayWayDialog passes them
                    // on in that order.
                    listener.doExec(checkedPayWay.getName(), checkedPayWay.getPayway_id());
                }
                dismiss();
            }
        });

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        adapter = new MyAdapter();
        // Preselects row 0 before the list is shown. setSelection checks the bound, so this does
        // not fail when there are no ways.
        adapter.setSelection(0);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Updates both the highlight index and checkedPayWay, then redraws so only the
                // tapped row shows as checked.
                adapter.setSelection(i);
                adapter.notifyDataSetChanged();
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Index of the highlighted row. If it lies past the end of the list, no row shows as
         * checked.
         */
        int index;

        public void setSelection(int position) {
            index = position;
            // The bound check keeps index 0 from throwing on an empty list; in that case
            // checkedPayWay keeps its old value.
            if (position < list.size()) {
                checkedPayWay = list.get(position);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View v = view;
            ViewHold hold;
            // Rows are recycled: a holder is made once for each inflated view and read back from
            // the tag afterwards.
            if (view == null) {
                hold = new ViewHold();
                v = LayoutInflater.from(mContext).inflate(R.layout.dialog_payway_item, null);
                hold.radiobtn = (RadioButton) v.findViewById(R.id.radiobtn);
                hold.desc = (TextView) v.findViewById(R.id.desc);
                v.setTag(hold);
            } else {
                hold = (ViewHold) v.getTag();
            }
            // Set on every bind, because a recycled row still carries the checked state of its
            // previous position.
            hold.radiobtn.setChecked(index == i);
            hold.desc.setText(list.get(i).getName());
            return v;
        }

        public class ViewHold {
            RadioButton radiobtn;
            TextView desc;
        }
    }
}
