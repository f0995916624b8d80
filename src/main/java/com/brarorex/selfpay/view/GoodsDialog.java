/*
 * Shows a product-confirmation dialog for a scanned ScanResult and returns it, updated, through
 * BtnListener.confirm. The constructor inflates the layout in init, then wires the buttons and
 * count controls. setGoods must be called before confirm has any effect, since it fills the views
 * and picks one of two panels. For single goods the user sets a quantity with plus and minus
 * buttons; otherwise the user types a price, which a text watcher limits to two decimals and
 * mirrors into a formatted price label. On confirm, setGoodsInfo copies the quantity or price into
 * the goods object and only then calls the listener.
 */
package com.brarorex.selfpay.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.selfpay.model.ScanResult;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtils;

public class GoodsDialog {

    private Context context;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_goods_detail;
    private TextView tv_goods_unit;
    private TextView tv_goods_num;
    private Button btn_left;
    private Button btn_right;
    private ImageView img_add;
    private ImageView img_minus;
    private TextView tv_count;
    private LinearLayout lly_self_support;
    private LinearLayout lly_unit_support;
    private Dialog dialog;
    private Window mWindow;
    private View view;
    /**
     * Reference to the caller's object set by setGoods; the count handlers and setGoodsInfo write
     * into it directly, so the changes appear in the caller's instance.
     */
    private ScanResult goods;
    private BtnListener listener;
    private EditText edt_input;
    private TextView tv_input_price;

    public interface BtnListener {
        void clickLeft();
        void confirm(ScanResult goods);
    }

    public GoodsDialog(Context context, BtnListener listener) {
        this.listener = listener;
        init(context);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GoodsDialog.this.listener != null) {
                    GoodsDialog.this.listener.clickLeft();
                }
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GoodsDialog.this.listener != null && goods != null) {
                    // The listener fires only when setGoodsInfo accepts the entry; on rejection a
                    // toast is shown and the dialog stays open.
                    if(setGoodsInfo()) GoodsDialog.this.listener.confirm(goods);
                }
            }
        });
        // These views are looked up here rather than in init, so they exist only once the
        // constructor has finished.
        img_add = (ImageView) view.findViewById(R.id.add);
        img_minus = (ImageView) view.findViewById(R.id.minus);
        MyListener clickListener = new MyListener();
        img_add.setOnClickListener(clickListener);
        img_minus.setOnClickListener(clickListener);
        lly_self_support = (LinearLayout) view.findViewById(R.id.lly_self_support);
        lly_unit_support = (LinearLayout) view.findViewById(R.id.lly_unit_support);
    }

    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    // The count is read back from the label, so the label and goods.setNum stay
                    // equal; e.g. "3" becomes 4 in both.
                    int add = Integer.parseInt(tv_count.getText().toString().trim());
                    add ++;
                    tv_count.setText(add + "");
                    goods.setNum(add + "");
                    break;
                case R.id.minus:
                    int minus = Integer.parseInt(tv_count.getText().toString().trim());
                    // Minus stops at 1: from "1" nothing changes, and from "2" both become 1.
                    if (minus > 1) {
                        tv_count.setText((--minus) + "");
                        goods.setNum(minus + "");
                    }
                    break;
            }
        }
    }

    private boolean setGoodsInfo() {
        // Single goods take their quantity from the count label, falling back to 1 if it is blank;
        // no price is set.
        if (goods.isSingleGoods()) {
            if (tv_count.getText().toString().trim().equals("")) goods.setNum("1");
            else goods.setNum(tv_count.getText().toString().trim());
            return true;
        }

        String input = edt_input.getText().toString().trim();
        if (input == null || "".equals(input)) {
            ToastUtils.show(context, "请输入价格");
            return false;
        }

        // Goods priced by input always count as one item.
        goods.setNum("1");
        String price = tv_input_price.getText().toString();
        // Every zero entry, e.g. "0", "0." or "0.00", formats to this label, so zero prices are
        // rejected.
        if ("￥0.00".equals(price)) {
            ToastUtils.show(context, "请输入价格");
            return false;
        }
        // The label always has two decimals, so removing the symbol and the point gives the amount
        // in hundredths: "12.5" shows "￥12.50" and becomes "1250".
        price = price.replace("￥", "").replace(".", "");
        // More than nine digits is rejected, e.g. 10000000.00 gives "1000000000" (ten digits); the
        // largest accepted amount is 9999999.99.
        if (price.length() > 9) {
            ToastUtils.show(context, "输入价格太高了");
            return false;
        }
        goods.setInputPrice(price);
        return true;
    }

    public void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.self_dialog_goods, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
        mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        /**
         * 设置对话框宽度
         */
        lp.width =(int) (((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() * .9);
        mWindow.setAttributes(lp);

        tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_goods_detail = (TextView) view.findViewById(R.id.tv_goods_detail);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        btn_right = (Button) view.findViewById(R.id.btn_right);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        tv_goods_unit = (TextView) view.findViewById(R.id.tv_goods_unit);
        tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
        edt_input = (EditText) view.findViewById(R.id.edt_input);
        tv_input_price = (TextView) view.findViewById(R.id.tv_input_price);
        setOnInputListener();
    }

    /**
     * Corrections call setText inside onTextChanged, and EditText then notifies this watcher again
     * with the corrected text, which passes the checks unchanged.
     */
    private void setOnInputListener() {
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Cuts the input to two decimals: "1.234" becomes "1.23", with the cursor
                    // moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edt_input.setText(s);
                        edt_input.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." with the cursor after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    edt_input.setText(s);
                    edt_input.setSelection(2);
                }
                // Reads from the field rather than s, so the label reflects any correction made
                // above.
                setPriceTextView(edt_input.getText().toString());

                // A leading zero followed by a digit collapses to "0", e.g. "05" becomes "0";
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_input.setText(s.subSequence(0, 1));
                        edt_input.setSelection(1);
                        setPriceTextView(edt_input.getText().toString());
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Pads to two decimals: "" gives "￥0.00", "3" and "3." give "￥3.00", "3.5" gives "￥3.50", and
     * "3.25" is shown as it is.
     */
    private void setPriceTextView(String s) {
        if ("".equals(s.trim())) {
            tv_input_price.setText("￥0.00");
        } else if (s.contains(".")) {
            int index = s.length() - 1 - s.indexOf(".");
            String value = "";
            if (index == 0) {
                value = "00";
            } else if (index == 1) {
                value = "0";
            }
            tv_input_price.setText("￥" + s + value);
        } else {
            tv_input_price.setText("￥" + s + ".00");
        }
    }

    /**
     * 设置点击对话框外部时是否关闭
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ScanResult getGoods() {
        return goods;
    }

    /**
     * Both panels are hidden first, then exactly one is shown: the price-input panel unless the
     * goods are single goods.
     */
    public void setGoods(ScanResult goods) {
        this.goods = goods;
        tv_goods_num.setText("商品编码：" + goods.getProductSn());
        tv_goods_name.setText(goods.getProductName());

        lly_self_support.setVisibility(View.GONE);
        lly_unit_support.setVisibility(View.GONE);
        if (!goods.isSingleGoods()) {
            lly_unit_support.setVisibility(View.VISIBLE);
        } else {
            lly_self_support.setVisibility(View.VISIBLE);
            // The discounted and full prices are compared as strings; when they match only one
            // price is shown, otherwise the original appears as a second line.
            if (goods.getDiscTotalPrice().equals(goods.getTotalPrice())) {
                tv_goods_price.setText("价格：￥" + goods.getDiscTotalPrice());
                tv_goods_detail.setVisibility(View.GONE);
            } else {
                tv_goods_price.setText("优惠价：￥" + goods.getDiscTotalPrice());
                tv_goods_detail.setText("原价：￥" + goods.getTotalPrice());
                tv_goods_detail.setVisibility(View.VISIBLE);
            }
            tv_goods_unit.setText("单位：" + goods.getSl() + "×" + goods.getUnit() + "        规格：" + goods.getModel());
            // The quantity resets to 1 on each setGoods for single goods, so a reused dialog does
            // not carry over the last count.
            tv_count.setText("1");
        }
    }

}
