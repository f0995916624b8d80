/*
 * A full-screen popup lets the user pick one of two payment methods for an order and sends the
 * choice back through a Handler. The constructor inflates the layout, preselects the first method
 * and stores the order id, price and paymode id. Tapping either method image calls selectMed,
 * which sets the payWay code and swaps both images between selected and unselected backgrounds.
 * Confirming posts a Message with what 1, carrying the four strings in a Bundle, to the caller's
 * Handler and leaves the popup open; cancelling only dismisses it.
 */
package com.brarorex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brarorex.ui.R;

public class OrderPayWayWindow extends PopupWindow implements View.OnClickListener {
    private View view;
    private Context context;
    private ImageView payWay1,payWay2;
    private Button sureBut,cancelBut;
    private String payWay;//选择的支付方式
    private Handler handler;
    private String orderId,price,paymodeId;//订单数据
    
    public OrderPayWayWindow(String orderId,String price,String paymodeId
                    ,Context context,Handler handler){
        super(context);
        this.context=context;
        this.handler=handler;
        this.orderId=orderId;
        this.price = price;
        this.paymodeId=paymodeId;
        LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.orderpaywaypopwindow, null);
        payWay1 = (ImageView) view.findViewById(R.id.payway1);//支付方式1
        payWay2 = (ImageView) view.findViewById(R.id.payway2);//支付方式2
        sureBut = (Button) view.findViewById(R.id.sureBut);//确定按钮
        cancelBut = (Button) view.findViewById(R.id.cancelBut);//取消
        // This default matches selectMed(1), so confirming without tapping either image sends
        // "200".
        payWay = "200";
        payWay1.setBackgroundResource(R.drawable.payway1_select);
        payWay2.setBackgroundResource(R.drawable.payway2_no);
        
        payWay1.setOnClickListener(this);
        payWay2.setOnClickListener(this);
        sureBut.setOnClickListener(this);
        cancelBut.setOnClickListener(this);
        
        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Any paytype other than 1 selects the second method, so 0 or 3 behave like 2. The code string
     * and both backgrounds are set together, so the images match payWay.
     */
    public void selectMed(int paytype){
        if(paytype == 1){
            payWay = "200";
            payWay1.setBackgroundResource(R.drawable.payway1_select);
            payWay2.setBackgroundResource(R.drawable.payway2_no);
        }else{
            payWay = "51000";
            payWay1.setBackgroundResource(R.drawable.payway1_no);
            payWay2.setBackgroundResource(R.drawable.payway2_select);
        }
    }
    @Override
    public void onClick(View v) {
        int tag=v.getId();
        switch (tag) {
            case R.id.payway1:
                selectMed(1);
                break;
            case R.id.payway2:
                selectMed(2);
                break;
            case R.id.sureBut:
                // The receiver reads the keys "payway", "orderId", "price" and "paymodeId" and
                // checks what == 1; the popup is not dismissed here.
                Message msg=new Message();
                Bundle b=new Bundle();
                b.putString("payway", payWay);
                b.putString("orderId", orderId);
                b.putString("price", price);
                b.putString("paymodeId", paymodeId);
                msg.setData(b);
                msg.what=1;
                // The Handler handles the message later on its Looper's thread, not inside this
                // click.
                handler.sendMessage(msg);
                break;
            case R.id.cancelBut:
                dismiss();
                break;
            default:
                break;
        }
        
    } 

}
