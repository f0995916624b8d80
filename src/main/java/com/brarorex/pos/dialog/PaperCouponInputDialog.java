/*
 * Shows a modal dialog with a notice, an info line and a text field, and passes the trimmed text
 * to an InputConfirmListener when the right button is tapped. A text watcher keeps inputText in
 * step with the field. It also colours the right button grey when the field is empty and orange
 * otherwise. Button handlers are attached only in setInputConfirmListener, so that method must be
 * called before the buttons respond.
 */
package com.brarorex.pos.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarorex.ui.R;

/**
 * 抵价券输入框
 */
public class PaperCouponInputDialog {
	private Dialog dialog;
	private Button btnLeft, btnRight;
	private TextView tvNotice ;
	private TextView tvInfo ;
	private Window window;
	private EditText edtInput;
	private View view;
	/**
	 * Trimmed copy of the field, updated after every edit; while it is empty the right button does
	 * nothing.
	 */
	private String inputText = "";
	public PaperCouponInputDialog(Activity activity) {
		init(activity);
	}

	/**
	 * 确定按钮点击的回调
	 */
	public void setInputConfirmListener(InputConfirmListener listener) {
		this.listener = listener;
		// The left button only closes the dialog.
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input is ignored; otherwise the text goes to the listener and the dialog
				// stays open.
				if (("").equals(inputText)) {
					return;
				} else {
					if (listener != null) {
						listener.confirm(inputText);
					}

				}
			}
		});
	}

	public void setNotice(String notice){
		if(tvNotice!=null){
			// The notice is parsed as HTML, so markup in it is rendered rather than shown as text.
			tvNotice.setText(Html.fromHtml(notice));

		}
	}
	private InputConfirmListener listener ;
	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		window = dialog.getWindow();
		window.getAttributes().x = 0;
		window.getAttributes().y = 0;
		WindowManager.LayoutParams params = window.getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		params.width = (int) ((wm.getDefaultDisplay().getWidth()) * 0.9);
		window.setAttributes(params);
		tvNotice = (TextView) view.findViewById(R.id.notice);
		btnLeft = (Button) view.findViewById(R.id.btn_left);
		btnRight = (Button) view.findViewById(R.id.btn_right);
		edtInput = (EditText) view.findViewById(R.id.edt_input);
		tvInfo = (TextView) view.findViewById(R.id.tv_info);

		edtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// Trimmed so that spaces alone count as empty, e.g. "  " gives "".
					inputText = s.toString().trim();
				}else{
					inputText = "" ;
				}
				if (("").equals(inputText)) {
					btnRight.setTextColor(Color.parseColor("#888888"));
				} else {
					btnRight.setTextColor(Color.parseColor("#F75F22"));
				}
			}

		});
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
	public void setInfo(String info) {
		// Shown as plain text, unlike setNotice.
		tvInfo.setText(info);
	}
	public interface InputConfirmListener {
		 void confirm(String inputText) ;
	}
}
