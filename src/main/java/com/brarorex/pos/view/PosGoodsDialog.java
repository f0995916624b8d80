/*
 * Shows a dialog where the cashier sets a quantity, a sale discount, a member discount and a clerk
 * number for one goods item, then hands the updated Goods to a GoodsBtnListener. The constructor
 * inflates the views, fills them from the goods when it has a name, and wires the clicks; the
 * confirm button is wired only when the stock parsed from getO_kcsl is above zero. Confirm works
 * only once a listener is set, checks the count against stock and requires a clerk number, writes
 * vsl, vlszk and vyyyh into the same Goods object, and calls confirm. The plus and minus buttons
 * change the count by one, and minus acts only while the count is above 1.
 */
package com.brarorex.pos.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarorex.pos.helper.SPHelper;
import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtils;

import java.math.BigDecimal;

/**
 * 功能:可添加数量和金额的对话框dialog
 *          添加商品到购物车的弹窗
 */
public class PosGoodsDialog {

    private Dialog dialog;
    private Button btn_confirm;
    private ImageView img_add,img_minus;
    private EditText edt_num;
    private TextView tv_goods_name,tv_goods_detail,tv_count;
    private Activity activity;
    private Window mWindow;
    private GoodsBtnListener listener;
    private Goods goods;
    /**
     * Can be null; the member discount button is shown only when a member with a rate other than
     * "1" is given.
     */
    private Member curMember
            ;
    private RadioGroup rg_sale,rg_member_sale;
    private RadioButton rb_11,rb_12;
    private View view;
    /**
     * The clerk number read from preferences in showGoodsInfo, null until that runs.
     */
    private String usernum;
        public interface GoodsBtnListener {
            void confirm(Goods item);
         }

    /**
     * init must run first because showGoodsInfo and setListener use its views; goods.getO_kcsl()
     * must be a number string, since both parse it with Double.valueOf.
     */
    public PosGoodsDialog(Activity activity,Goods goods,Member member) {
        super();
        this.activity=activity;
        this.curMember=member;
        init(activity);

        this.goods=goods;
        if(goods.getO_name()!=null){
            showGoodsInfo();

        }
        setListener();

    }

    private void setListener() {
        MyListener listener=new MyListener();
        img_add.setOnClickListener(listener);
        img_minus.setOnClickListener(listener);
        // With no stock, confirm gets no click listener, so tapping it does nothing.
        if(Double.valueOf(goods.getO_kcsl())<=0){

        }else{
            // Confirm shares one MyListener with the plus and minus buttons, which routes clicks
            // by view id.
            btn_confirm.setOnClickListener(listener);;
        }
    }

    public GoodsBtnListener getListener() {
        return listener;
    }

    public void setListener(GoodsBtnListener listener) {
        this.listener = listener;
    }

    private void setGoodsInfo() {

         // Stock is checked again, so an item with no stock is never passed to the listener.
         String kcgs=goods.getO_kcsl();
        if(Double.valueOf(kcgs)<=0){
            return;
        }
          String str=tv_count.getText().toString().trim();

          // The count shown in tv_count is the quantity; it must be a number string or BigDecimal
          // throws NumberFormatException.
          BigDecimal bigCount= new BigDecimal(str);
        bigCount.setScale(4);
          // compareTo returns 1 only when the count is above stock, e.g. count 5 against "4.00"
          // shows the toast and stops, while a count equal to stock passes.
          if(kcgs != null && !"".equals(kcgs) && bigCount.compareTo(new BigDecimal(kcgs))==1){
            ToastUtils.show(activity, "数量超过最大库存");
            return;
         }
        // Stored as the plain BigDecimal text, e.g. "3".
        goods.setVsl(bigCount+"");

     // rb_1 means no discount and sets "1"; rb_2 to rb_4 store their own label text, so those
     // labels must be the rate strings.
     int rb_id=rg_sale.getCheckedRadioButtonId();
        RadioButton rb=(RadioButton)view.findViewById(rb_id);
        switch (rb_id) {
            case R.id.rb_1:
                goods.setVlszk("1");
                break;
            case R.id.rb_2:
                goods.setVlszk(rb.getText().toString().trim());
                break;
            case R.id.rb_3:
                goods.setVlszk(rb.getText().toString().trim());
                break;
            case R.id.rb_4:
                goods.setVlszk(rb.getText().toString().trim());
                break;
            default:
                break;
        }

       //设置会员的打折
        int mid=rg_member_sale.getCheckedRadioButtonId();

        // The member choice runs after the sale choice. rb_12 overwrites vlszk; rb_11 sets "1"
        // only when no sale discount (rb_2 to rb_4) was chosen.
        switch (mid){
            case R.id.rb_11:
                if(rb_id!=R.id.rb_2&&rb_id!=R.id.rb_3&&rb_id!=R.id.rb_4)
                    goods.setVlszk("1");
                break;
            case R.id.rb_12:
                // rb_12 is visible only when curMember is non-null, so curMember can be read here.
                goods.setVlszk(curMember.getO_Rzkl());
                break;

            default:
                break;
        }

        // An empty clerk number shows a red hint and stops, leaving the goods unconfirmed.
        String yyyh=edt_num.getText().toString().trim();
        if("".equals(yyyh)){
            edt_num.setHint("请输入营业员工号！");
            edt_num.setHintTextColor(Color.RED);
            return;
        }else{
            // usernum is set only in showGoodsInfo, so it is null if the goods name was null; the
            // typed number is then checked by CheckNum.
            if(yyyh.equals(usernum)){
                // The stored clerk number was filled in at start, so an unedited field confirms
                // directly.
                goods.setVyyyh(usernum);
                listener.confirm(goods);
                return;
            }else{
                // CheckNum returns true for every input, so any non-empty number is stored and
                // confirmed.
                if(CheckNum(yyyh)){
                    goods.setVyyyh(yyyh);
                    listener.confirm(goods);
                    return;
                }
            }
        }
    }

    private boolean CheckNum(String yyyh) {
        return  true;
    }

    private void showGoodsInfo() {
        // The empty default leaves the clerk field blank when no userNumber is stored.
        usernum= SPHelper.getString(activity, SPHelper.userNumber, "");
        edt_num.setText(usernum);
        tv_goods_name.setText(goods.getO_name());
        tv_goods_detail.setText("商品编号:"+goods.getO_code()+"\n"+"单位:"+goods.getO_unit()+"    "+"零售价:￥"+goods.getO_lsj()+"  成交价:￥"+goods.getO_cjj());
        // The member rate must be non-null when a member is given, since equals is called on it.
        if(curMember!=null&&!curMember.getO_Rzkl().equals("1")){
            // Both branches select rb_11 first; the member rate button is only offered, never
            // chosen by default.
            rb_11.setChecked(true);
            rb_12.setVisibility(View.VISIBLE);
            rb_12.setText(curMember.getO_Rzkl()+"折扣");
        }else{
            rb_11.setChecked(true);
            rb_12.setVisibility(View.GONE);

        }
        // The button style matches setListener: no stock gives a grey button that is never wired.
        double kc=Double.valueOf(goods.getO_kcsl());
       if(kc<=0){
           btn_confirm.setBackgroundResource(R.color.txt_888888);
           btn_confirm.setText("暂无库存，不可购买");
       }else{
           btn_confirm.setBackgroundResource(R.color.txt_f75f22);
           btn_confirm.setText("确认加入购物车");
       }
    }

    /**
     * Looks up every view the other methods use; all of them stay null until this runs.
     */
    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.pos_dialog_goods, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
         dialog.setCanceledOnTouchOutside(false);
        mWindow = dialog.getWindow();
         mWindow.getAttributes().x = 0;
        mWindow.getAttributes().y = 0;
        android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        // The dialog is 90% of the screen width, e.g. 1080 gives 972.
        lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        mWindow.setAttributes(lp);

        tv_goods_name= (TextView) view.findViewById(R.id.tv_goods_name);
        tv_goods_detail=(TextView)  view.findViewById(R.id.tv_goods_detail);
        tv_count=(TextView)  view.findViewById(R.id.tv_count);
        edt_num=(EditText)  view.findViewById(R.id.edt_num);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        img_add= (ImageView) view.findViewById(R.id.img_add);
        img_minus=(ImageView)  view.findViewById(R.id.img_minus);
        rg_sale=(RadioGroup) view.findViewById(R.id.rg_sale);
        rg_member_sale=(RadioGroup) view.findViewById(R.id.rg_member_sale);
        rb_11=(RadioButton) view.findViewById(R.id.rb_11);
        rb_12=(RadioButton) view.findViewById(R.id.rb_12);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

         public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

     /**
      * The null check covers a call made before init has created the dialog.
      */
     public void dismiss(){
        if (dialog!=null)
         dialog.dismiss();
     }

    private class MyListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
              switch (v.getId()){
               case R.id.img_minus:
                   String str=tv_count.getText().toString().trim();
                   BigDecimal bigCount= new BigDecimal(str);


                   // Subtracts only while the count is above 1, so 2 becomes 1 and stays there,
                   // but 1.5 becomes 0.5.
                   if(bigCount.compareTo(new BigDecimal(1))==1){
                       bigCount=bigCount.subtract(new BigDecimal(1));
                       tv_count.setText(bigCount+"");
                   }
                   break;
               // There is no upper limit here; stock is checked only when confirm is pressed.
               case R.id.img_add:
                   String str0=tv_count.getText().toString().trim();
                   BigDecimal bigCount0= new BigDecimal(str0);
                   bigCount0.setScale(4);
                   bigCount0=bigCount0.add(new BigDecimal(1));
                   tv_count.setText(bigCount0+"");

                   break;
               case R.id.btn_confirm:
                   // With no listener set, confirm does nothing, since setGoodsInfo would end by
                   // calling it.
                   if(listener!=null)
                       setGoodsInfo();
                    break;
           }
        }
    }
}
