/*
 * Lets the user edit an existing invoice passed in through the intent and sends the changes to the
 * server. onCreate reads the Invoice and its type, and initViews fills the form from it. The
 * person and unit buttons call switchType, which relabels the two text fields and clears them; the
 * confirm button runs submit. The shared field type (0 personal, 1 unit) decides the labels,
 * hints, title length limit, validation and which request keys get values. SpecialCharFilter
 * limits the title field to letters, digits, apostrophes and CJK ideographs.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.Invoice;
import com.brarorex.vo.Responses;

import java.util.HashMap;

/**
 * 编辑发票
 */
public class EditorInvoiceActivity extends BaseFragment implements
        View.OnClickListener {
    private RelativeLayout backButton;
    private RelativeLayout rightButton;
    private TextView titleView;
    private ImageView tipsImage;

    private Button sureButton;
    private EditText titleEdit;
    private Context mContext;
    private Invoice invoice;

    private Button personButton;
    private Button unitButton;
    private TextView nameLabel;
    private TextView numLabel;
    private EditText phoneEdit;

    private int type = 0; // 0 个人发票， 1单位发票

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_invoice);
        mContext = this;

        // The intent must carry an Invoice under the "invoice" key. Its type is copied before
        // initViews because initViews branches on it.
        invoice = (Invoice) getIntent().getSerializableExtra("invoice");
        type = invoice.getItype();
        initViews();
    }

    /**
     * Looks up every view, attaches listeners and pre-fills the form from the invoice according to
     * the stored type. Type 0 shows the mobile number and name; type 1 shows the taxpayer ID and
     * company.
     */
    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);

        rightButton.setOnClickListener(new MessageBadgeClickListener(
                getApplicationContext(), tipsImage));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("编辑发票");
        sureButton = (Button) findViewById(R.id.sure);
        sureButton.setOnClickListener(this);

        titleEdit = (EditText) findViewById(R.id.invoiceTitle);
        personButton = (Button) findViewById(R.id.btn_person);
        personButton.setOnClickListener(this);
        unitButton = (Button) findViewById(R.id.btn_unit);
        unitButton.setOnClickListener(this);
        nameLabel = (TextView) findViewById(R.id.tv_name);
        numLabel = (TextView) findViewById(R.id.tv_num_name);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        if (type == 0) {
            personButton
                    .setBackgroundResource(R.drawable.half_circle_orange2);
            personButton.setTextColor(getResources().getColor(R.color.white));
            unitButton.setBackgroundResource(R.drawable.half_circle_grey2);
            unitButton.setTextColor(getResources().getColor(R.color.white));
            numLabel.setText("手机号    ");
            nameLabel.setText("发票抬头");
            phoneEdit.setHint("请填写手机号");
            titleEdit.setHint("请填写发票抬头");
            phoneEdit.setText(invoice.getImobilephone() + "");
            titleEdit.setText(invoice.getIname() + "");

            // The filters run in order: special characters are refused first, then the title is
            // capped at 20 characters for personal invoices (100 for units below).
            InputFilter[] filterName = {
                    new SpecialCharFilter(getApplicationContext()),
                    new InputFilter.LengthFilter(20)
            };
            titleEdit.setFilters(filterName);
        } else {
            personButton.setBackgroundResource(R.drawable.half_circle_grey2);
            personButton.setTextColor(getResources().getColor(R.color.white));
            unitButton
                    .setBackgroundResource(R.drawable.half_circle_orange2);
            unitButton.setTextColor(getResources().getColor(R.color.white));
            nameLabel.setText("单位名称");
            numLabel.setText("纳税人识别号");
            phoneEdit.setHint("请填写税号");
            titleEdit.setHint("请填写单位名称");
            phoneEdit.setText(invoice.getItaxpayerid() + "");
            titleEdit.setText(invoice.getIcompany() + "");

            InputFilter[] filterName = {
                    new SpecialCharFilter(getApplicationContext()),
                    new InputFilter.LengthFilter(100)
            };
            titleEdit.setFilters(filterName);
        }
    }

    /**
     * Re-styles the toggle buttons and relabels the form for the chosen type. Both inputs are
     * emptied because text entered for one type does not fit the other, for example a phone number
     * left in the taxpayer-ID field.
     */
    private void switchType(int t) {
        // Returning early keeps the user's input when the already selected button is pressed
        // again; without it the fields would be cleared.
        if (type == t) {
            return;
        }
        type = t;
        if (type == 0) {
            personButton
                    .setBackgroundResource(R.drawable.half_circle_orange2);
            personButton.setTextColor(getResources().getColor(R.color.white));
            unitButton.setBackgroundResource(R.drawable.half_circle_gray);
            unitButton.setTextColor(getResources().getColor(
                    R.color.txt_444444));
            numLabel.setText("手机号    ");
            nameLabel.setText("发票抬头");
            phoneEdit.setHint("请填写手机号");
            titleEdit.setHint("请填写发票抬头");
            phoneEdit.setText("");
            titleEdit.setText("");
            // setFilters replaces the previous array, so switching back and forth leaves only the
            // limit of the current type.
            InputFilter[] filterName = {
                    new SpecialCharFilter(getApplicationContext()),
                    new InputFilter.LengthFilter(20)
            };
            titleEdit.setFilters(filterName);
        } else {
            personButton.setBackgroundResource(R.drawable.half_circle_gray);
            personButton.setTextColor(getResources().getColor(
                    R.color.txt_444444));
            unitButton
                    .setBackgroundResource(R.drawable.half_circle_orange2);
            unitButton.setTextColor(getResources().getColor(R.color.white));
            nameLabel.setText("单位名称");
            numLabel.setText("纳税人识别号");
            phoneEdit.setHint("请填写税号");
            titleEdit.setHint("请填写单位名称");
            phoneEdit.setText("");
            titleEdit.setText("");

            InputFilter[] filterName = {
                    new SpecialCharFilter(getApplicationContext()),
                    new InputFilter.LengthFilter(100)
            };
            titleEdit.setFilters(filterName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                submit();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_person:
                switchType(0);
                break;
            case R.id.btn_unit:
                switchType(1);
                break;
            default:
                break;
        }

    }

    /**
     * Validates the form and posts the update. Each check shows a type-specific toast and returns
     * before anything is sent.
     */
    private void submit() {
        String string = titleEdit.getText().toString().trim();
        if (0 == string.length()) {
            if (type == 0) {
                ToastUtil.show(mContext, "请填写发票抬头！");
            } else {
                ToastUtil.show(mContext, "请填写单位名称");
            }
            return;
        }
        String s = phoneEdit.getText().toString().trim();
        if (s.length() == 0) {
            if (type == 0) {
                ToastUtil.show(mContext, "请填写手机号");

            } else {
                ToastUtil.show(mContext, "请填写纳税人识别号");
            }
            return;
        }

        // 验证手机号
        if (type == 0 && !Validator.isValidPhone(s)) {
            ToastUtil.show(mContext, "请填写正确的手机号");
            return;
        }

        // 验证税号
        if (type == 1 && s.length() != 15 && s.length() != 17 && s.length() != 20 && s.length() != 18) {
            ToastUtil.show(mContext, "请填写正确纳税人识别号");
            return;
        }

        // Disabled so repeated taps cannot send the update twice while the request is pending; the
        // callback re-enables it.
        sureButton.setClickable(false);
        RequestConfig request = new RequestConfig();
        request.url = "https://www.shop.example/api/invoice/update";
        request.parser = new FindPasswordParser();

        HashMap<String, String> map = new HashMap<String, String>();
        // The id ties the update to the invoice being edited. ititle always holds the title text,
        // while the type-specific keys below are filled for the chosen type and sent as empty
        // strings for the other.
        map.put("iid", invoice.getId());
        map.put("icontext", "商品明细");
        map.put("ititle", string);
        if (type == 0) {
            map.put("itype", "0");
            map.put("imobilephone", s);
            map.put("iname", string);

            map.put("icompany", "");
            map.put("itaxpayerid", "");
        } else {
            map.put("itype", "1");
            map.put("imobilephone","");
            map.put("iname", "");

            map.put("icompany", string);
            map.put("itaxpayerid",s);
        }
        request.params = map;
        sendRequestWithLoading(
                1,
                true,
                request,
                new ResultCallback<Responses>() {
                    @Override
                    public void onResult(Responses result, boolean isSuccess) {
                        // Only a response carrying a message closes the screen. Otherwise the user
                        // stays on the form with the button usable again.
                        if (result != null) {
                            if (result != null && result.getResponse() != null) {
                                ToastUtil.show(mContext, result.getResponse());
                                finish();
                            }
                        }
                        // Runs for every callback, success or not, so the button is re-enabled
                        // after any reply.
                        sureButton.setClickable(true);
                    }
                });
    }

    /**
     * Judges an inserted chunk as a whole. If any character in source is outside the allowed set,
     * a toast appears and the returned empty string drops the entire insertion; otherwise source
     * is returned and kept as typed.
     */
    public class SpecialCharFilter implements InputFilter {
        Context context;

        public SpecialCharFilter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The pattern accepts ideographs from U+4E00 to U+9FBB, ASCII letters, digits and the
            // apostrophe, repeated any number of times. Pasting "ab#" fails because of "#", while
            // an empty source, as from a deletion, matches.
            if (!source.toString().matches(
                    "([\u4E00-\u9FBB]|[a-z]|[0-9]|[A-Z]|')*")) {
                ToastUtil.show(context, "不可以输入特殊符号");
                return "";
            }
            return source;
        }
    }
}
