/*
 * Lets the user pick a delivery method from a single-choice list in a dialog. The constructor
 * copies the given delivery branches and, when any self-pickup points exist, appends one synthetic
 * pickup entry with the id "ziti". An inner adapter draws a radio row per entry and records the
 * row at its selection index as checkedDelivery while drawing; row taps move that index and
 * redraw. Confirming passes checkedDelivery to the listener and closes the dialog.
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

import com.brarorex.ui.R;
import com.brarorex.vo.DeliveryRuleBranch;
import com.brarorex.vo.SelfAddressBranch;

import java.util.ArrayList;

/**
 * 描述: 选择配送方式
 */
public class DialogDeliveryMethod extends Dialog {

    private Context mContext;
    private TextView title;
    private Button sure;
    private Button cancel;
    private MyAdapter adapter;
    private ListView listview;
    /**
     * Entries shown in the list: the given branches first, then at most one pickup entry.
     */
    private ArrayList<DeliveryRuleBranch> list = new ArrayList<DeliveryRuleBranch>();
    /**
     * Set by getView when it draws the selected row; stays null if the list is empty, and then the
     * listener receives null.
     */
    private DeliveryRuleBranch checkedDelivery;
    private DeliveryMethodListener listener;

    public DialogDeliveryMethod(Context mContext, ArrayList<DeliveryRuleBranch> mShops,ArrayList<SelfAddressBranch> mSelfList) {
        super(mContext, R.style.CustomDialog);
        this.mContext = mContext;
        this.list.clear();
        if(mShops!=null&&mShops.size()>0){
            this.list.addAll(mShops);
        }

        // Only the presence of pickup points is used here; their details are not copied, and the
        // added entry's memo prompts the user to choose one.
        if(mSelfList!=null&&mSelfList.size()>0){
            DeliveryRuleBranch data=new DeliveryRuleBranch();
            data.setId("ziti");
            data.setDistributionModeBranchName("自提");
            data.setTitle("自提");
            data.setDistributionModeBranchMemo("请选择自提点");
            this.list.add(data);
        }
    }

    public void setDeliveryMethodListener(DeliveryMethodListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discount_coupons);

        // mContext must be an Activity, or these casts throw ClassCastException.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) ((double) width * 0.9);
        // Division comes first, so a 1000-pixel height gives 333 * 2 = 666.
        lp.height=height/3*2;
        lp.gravity= Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        title = (TextView) findViewById(R.id.title);
        title.setText("选择配送方式");

        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.deliveryMethod(checkedDelivery);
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
        // The first entry starts selected, so confirming without a tap returns the first branch
        // once it has been drawn.
        adapter.setSelection(0);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyAdapter.ViewHold hold = (MyAdapter.ViewHold) view.getTag();
                // notifyDataSetChanged below redraws every row from index, which sets the checked
                // state and checkedDelivery again.
                hold.radiobtn.toggle();
                adapter.setSelection(i);
                adapter.notifyDataSetChanged();
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Position of the selected row; getView compares each position against it.
         */
        int index;

        //save default selection
        public void setSelection(int position) {
            index = position;

        }

        @Override
        public int getCount() {
            // Same as list.size(), which is never negative.
            return list.size()>0?list.size():0;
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
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // saved in the tag is reused.
            if (view == null) {
                hold = new ViewHold();
                v = LayoutInflater.from(mContext).inflate(R.layout.dialog_payway_item, null);
                hold.radiobtn = (RadioButton) v.findViewById(R.id.radiobtn);
                hold.desc = (TextView) v.findViewById(R.id.desc);
                v.setTag(hold);
            } else {
                hold = (ViewHold) v.getTag();
            }

            // Every row is set checked or unchecked here, since a recycled row may still show the
            // state of another position.
            if (index == i) {
                hold.radiobtn.setChecked(true);
                checkedDelivery = list.get(i);
            } else {
                hold.radiobtn.setChecked(false);
            }

            hold.desc.setText(list.get(i).getDistributionModeBranchName());

            return v;
        }

        public class ViewHold {
            RadioButton radiobtn;
            TextView desc;

        }
    }

    /**
     * Receives the chosen entry on confirm; a pickup entry is recognised by the id "ziti".
     */
    public interface DeliveryMethodListener {
        void deliveryMethod(DeliveryRuleBranch rule);
    }


}
