/*
 * Shows a scanned product in a custom dialog and lets the user confirm it with either a quantity
 * or a typed price. The constructor builds the views through init and then wires the buttons.
 * bindGoods must then be given a ScanResult before the user acts, because it chooses which of two
 * layouts is visible and seeds the count. Single goods take a quantity changed by the add and
 * minus taps; other goods take a typed price, mirrored as a formatted yuan label. On confirm,
 * validateAndApply writes the result into that same ScanResult and hands it to the callback.
 */
package com.brarorex.selfpay.dialog;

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
import com.brarorex.util.ToastUtil;
import com.brarorex.ui.R;

public class GoodsDialog {

    private Dialog dialog;
    private Window window;
    /**
     * 窗口的布局文件
     */
    private View view;
    private ImageView addButton;
    private ImageView minusButton;
    private TextView priceText;
    private TextView detailText;
    private Button leftButton;
    private Button rightButton;
    private TextView goodsNameText;
    private TextView countText;
    private TextView numText;
    private TextView unitText;

    private EditText priceInput;
    /**
     * Formatted copy of the typed price, such as ￥12.50; validateAndApply reads the price from
     * here rather than from priceInput.
     */
    private TextView inputPriceText;

    private GoodsCallback callback;
    private Context context;
    /**
     * Set by bindGoods; confirm and the quantity taps write num and price back into this same
     * object.
     */
    private ScanResult goods;
    private LinearLayout selfSupportLayout;
    private LinearLayout unitSupportLayout;


    /**
     * init has to run first, since it looks up the buttons these listeners attach to. Neither
     * button dismisses the dialog; the callback's owner decides that.
     */
    public GoodsDialog(Context context,GoodsCallback callback){
        this.callback = callback;
        init(context);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GoodsDialog.this.callback != null){
                    GoodsDialog.this.callback.onCancel();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before bindGoods has set goods, and the callback is reached only
                // when validation passes.
                if (GoodsDialog.this.callback != null && goods != null){
                    boolean enable = validateAndApply();
                    if (enable){
                        GoodsDialog.this.callback.onConfirm(goods);
                    }
                }
            }
        });

        addButton = (ImageView) view.findViewById(R.id.add);
        minusButton = (ImageView) view.findViewById(R.id.minus);

        QuantityListener quantityListener = new QuantityListener();
        addButton.setOnClickListener(quantityListener);
        minusButton.setOnClickListener(quantityListener);

        selfSupportLayout = (LinearLayout) view.findViewById(R.id.lly_self_support);
        unitSupportLayout = (LinearLayout) view.findViewById(R.id.lly_unit_support);
        
    }

    /**
     * Single goods take the shown count, or 1 when it is blank. Other goods get num 1 and a price
     * taken from the formatted label with the symbol and dot removed, so ￥12.50 becomes 1250. A
     * zero price, or more than nine digits, is refused with a toast.
     */
    private boolean validateAndApply(){
        if (goods.isSingleGoods()){
            if (countText.getText().toString().trim().equals("")){
                goods.setNum("1");
            }else{
                goods.setNum(countText.getText().toString().trim());
            }
            return true;
        }else{
            String price = priceInput.getText().toString().trim();
            if (price == null || "".equals(price)){
                ToastUtil.show(context,"请输入价格");
                return false;
            }else{
                goods.setNum("1");
                String pr1 = inputPriceText.getText().toString();
                // Inputs such as 0, 0. and 0.0 all format to this string, so each of them counts
                // as no price.
                if ("￥0.00".equals(pr1)){
                    ToastUtil.show(context,"请输入价格");
                    return false;
                }else{
                    String pr2 = pr1.replace("￥","");
                    pr2 = pr2.replace(".","");
                    if (pr2.length() > 9){
                        ToastUtil.show(context,"输入价格太高了");
                        return false;
                    }else{
                        goods.setInputPrice(pr2);
                        return true;
                    }
                }
            }
        }
    }

    /**
     * The window is sized to 90% of the screen width, so a 1080 px screen gives 972 px, and an
     * outside touch does not close it.
     */
    public void init(Context context){
        this.context = context;
        view = LayoutInflater.from(context).inflate(
                R.layout.self_dialog_goods,null);

        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();

        // 获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width= (int) (((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth() * 0.9);
        window.setAttributes(lp);

        goodsNameText = (TextView) view.findViewById(R.id.tv_goods_name);
        detailText = (TextView) view.findViewById(R.id.tv_goods_detail);
        leftButton = (Button) view.findViewById(R.id.btn_left);
        rightButton = (Button) view.findViewById(R.id.btn_right);

        countText = (TextView) view.findViewById(R.id.tv_count);
        priceText = (TextView) view.findViewById(R.id.tv_goods_price);
        unitText = (TextView) view.findViewById(R.id.tv_goods_unit);
        numText = (TextView) view.findViewById(R.id.tv_goods_num);

        priceInput = (EditText) view.findViewById(R.id.edt_input);
        inputPriceText = (TextView) view.findViewById(R.id.tv_input_price);
        addPriceWatcher();
    }

    private void addPriceWatcher(){

        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text to two decimals: in 3.456 the dot is at index 1 and three digits
                // follow it, so the text becomes 3.45. setText fires this watcher again with the
                // shorter text, and the cursor is moved to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1- s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        priceInput.setText(s);
                        priceInput.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    priceInput.setText(s);
                    priceInput.setSelection(2);
                }
                updatePriceText(priceInput.getText().toString());

                // A leading zero not followed by a dot collapses back to 0, so typing 05 leaves 0.
                // The label is refreshed again because the text changed after the earlier update.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        priceInput.setText(s.subSequence(0, 1));
                        priceInput.setSelection(1);
                        updatePriceText(priceInput.getText().toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Pads the number to two decimals: empty gives ￥0.00, 5 and 5. give ￥5.00, and 5.1 gives
     * ￥5.10. Text that already has two decimals is shown as it is.
     */
    private void updatePriceText(String input){
        if ("".equals(input.trim())){
            inputPriceText.setText("￥0.00");
        }else{
            if (input.contains(".")){
                int length = input.length() - 1 - input.indexOf(".");
                String append = "";
                if (length == 0){
                    append = "00";
                }else if (length == 1){
                    append = "0";
                }
                inputPriceText.setText("￥"+input + append);
            }else{
                inputPriceText.setText("￥"+input + ".00");
            }
        }

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Both layouts are hidden, then one is shown: price entry for goods that are not single, or
     * else prices, unit and a count reset to 1. The discounted and full totals are compared as
     * strings; when they differ, both are shown.
     */
    public void bindGoods(ScanResult goods){
        this.goods = goods;
        numText.setText("商品编码："+goods.getProductSn());
        goodsNameText.setText(goods.getProductName());

        selfSupportLayout.setVisibility(View.GONE);
        unitSupportLayout.setVisibility(View.GONE);
        if (!goods.isSingleGoods()){
            unitSupportLayout.setVisibility(View.VISIBLE);
        }else{
            selfSupportLayout.setVisibility(View.VISIBLE);
            if (goods.getDiscTotalPrice().equals(goods.getTotalPrice())){
                priceText.setText("价格："+"￥"+goods.getDiscTotalPrice());
                detailText.setVisibility(View.GONE);
            }else{
                priceText.setText("优惠价："+"￥"+goods.getDiscTotalPrice());
                detailText.setText("原价："+"￥"+goods.getTotalPrice());
                detailText.setVisibility(View.VISIBLE);
            }

            unitText.setText("单位："+goods.getSl()+"×"+goods.getUnit() + "        规格："+goods.getModel());
            countText.setText("1");
        }
    }

    /**
     * Steps the shown count and the goods num together, and minus stops at 1. Both parse the count
     * as an int, so bindGoods must already have set it and goods.
     */
    private class QuantityListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.add:
                    // The count is a whole number: the cart reads num with Integer.parseInt.
                    int count = Integer.parseInt(countText.getText().toString().trim());
                    countText.setText(""+(count+1));
                    goods.setNum(""+(count + 1));
                    break;

                case R.id.minus:
                    int count2 = Integer.parseInt(countText.getText().toString().trim());
                    if (count2 > 1){
                        countText.setText(""+(count2-1));
                        goods.setNum(""+(count2 - 1));
                    }
                    break;

            }
        }
    }

    /**
     * onConfirm receives the same ScanResult that was passed to bindGoods, already updated.
     */
    public interface GoodsCallback{
        public void onConfirm(ScanResult result);
        public void onCancel();
    }

}
