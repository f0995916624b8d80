/*
 * Dialog that lets the user pick one entry from a list of strings under a fixed title, with the
 * entry equal to name preselected. The window is 90% of the screen wide and two thirds high, and
 * onCreate casts the context to Activity to read the display size, so an Activity must be passed.
 * The adapter checks the selected row and copies its text back into name while drawing; the sure
 * button hands name to the ChooseListener and closes, while cancel only closes.
 */
package com.brarorex.view;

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

import java.util.List;

/**
 * 如遇缺货时的处理方式选择
 *
 */
public class DialogLessTips extends Dialog {
    Context mContext;
    private List<String> list;
    private String name;
    private ListView listview;
    MyAdapter adapter;
    Button sure;
    Button cancel;
    TextView title;
    ChooseListener listener;

    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }

    public DialogLessTips(Context context, List<String> list, String name) {
        super(context, R.style.CustomDialog);
        mContext = context;
        this.list = list;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discount_coupons);
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * 0.9);
        // The division happens first: a 1920 px tall display gives 1920 / 3 * 2 = 1280 px.
        lp.height = height / 3 * 2;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        title = (TextView) findViewById(R.id.title);
        title.setText("如遇缺货");
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoose(name);
                }
                DialogLessTips.this.dismiss();
            }
        });
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        adapter = new MyAdapter();
        // Finds the position of name in the list, so name must be non-null here; when name is
        // absent the loop ends with index equal to list.size(), no row matches it and none is
        // checked.
        int index = 0;
        for (String str : list) {
            if (name.equals(str)) {
                break;
            }
            index++;
        }
        adapter.setSelection(index);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View convertView, int position,
                                    long l) {
                // The clicked row's tag holds the ViewHold set in getView; the toggle gives
                // immediate feedback, and the redraw after setSelection leaves this row as the
                // only checked one and updates name.
                DialogLessTips.MyAdapter.ViewHold hold = (DialogLessTips.MyAdapter.ViewHold) convertView.getTag();
                hold.radiobtn.toggle();
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        int index;

        public void setSelection(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            return list.size() > 0 ? list.size() : 0;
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View v;
            ViewHold hold;
            if (convertView == null) {
                hold = new ViewHold();
                v = LayoutInflater.from(mContext).inflate(R.layout.dialog_payway_item, null);
                hold.radiobtn = (RadioButton) v.findViewById(R.id.radiobtn);
                hold.desc = (TextView) v.findViewById(R.id.desc);
                v.setTag(hold);
            } else {
                v = convertView;
                hold = (ViewHold) v.getTag();
            }
            // Drawing the selected row also stores its text in name, so name follows the selection
            // only once that row is rendered; the sure button sends whatever name holds at that
            // moment.
            if (index == i) {
                hold.radiobtn.setChecked(true);
                name = list.get(i);
            } else
                hold.radiobtn.setChecked(false);
            hold.desc.setText(list.get(i));
            return v;
        }

        class ViewHold {
            RadioButton radiobtn;
            TextView desc;
        }
    }

    public interface ChooseListener {
        void onChoose(String str);
    }
}
