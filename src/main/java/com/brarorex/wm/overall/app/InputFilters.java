/*
 * Supplies Android InputFilter classes that each check newly typed or pasted text against one
 * regular expression. A filter returns the source unchanged to accept the insertion, or an empty
 * string so that the insertion is discarded. The filters built with a Context also show a toast
 * when they reject text, using that Context. Each pattern ends in "*", which also matches an empty
 * string, so deletions (where the source is empty) always pass.
 */
package com.brarorex.wm.overall.app;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.brarorex.wm.overall.util.ToastUtil;

public class InputFilters {
	// 只能输入字母和数字
	public static class IdFilter implements InputFilter {
		/**
		 * The whole source string is tested, not just the start..end slice, and a rejection drops
		 * the entire insertion: pasting "ab!" inserts nothing at all, not "ab". UserNameFilter and
		 * PasswordFilter use this same letters-and-digits pattern.
		 */
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String str = source.toString();
			if (str.matches("([a-z]|[A-Z]|[0-9])*")) {
				return source;
			} else {
				return "";
			}
		}
	}

	// 只能输入字母、数字、中文和常用标点
	public static class NormalFilter implements InputFilter {
		Context context;
		public NormalFilter(Context context){
			this.context=context;
		}
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String str = source.toString();
			if (str
					.matches("([\u4e00-\u9fbb]|[a-z]|[0-9]|[A-Z]|，|。|,|\\.|-|'|！|？|#| )*")) {
				return source;
			} else {
				// The toast repeats the whole rejected insertion, so pasting "hi@x" shows all four
				// characters, not just "@".
				ToastUtil.show(context, "请不要输入符号："+str);
				return "";
			}
		}
	}

	// 只能输入字母和 负责人的中文
	public static class PersonInChargeNameFilter implements InputFilter {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String name = source.toString();
			if (name.matches("([\u4e00-\u9fbb]|[a-z]|[A-Z])*")) {
				return source;
			} else {
				return "";
			}
		}
	}

	public static class AddressFilter implements InputFilter {
		private Context context;

		public AddressFilter(Context context) {
			this.context = context;
		}

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String str = source.toString();
			if (str
					.matches("([\u4e00-\u9fbb]|[a-z]|[0-9]|[A-Z]|，|。|,|\\.|-|'|#| )*")) {
				return source;
			} else {
				ToastUtil.show(context, "不可以输入符号" + str);
				return "";
			}
		}
	}

	public static class CompanyNameFilter implements InputFilter {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String str = source.toString();
			if (str.matches("([\u4e00-\u9fbb]|[a-z]|[0-9]|[A-Z]|-)*")) {
				return source;
			} else {
				return "";
			}
		}
	}

	// 用户名
	public static class UserNameFilter implements InputFilter {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String str = source.toString();
			if (str.matches("([a-z]|[A-Z]|[0-9])*")) {
				return source;
			} else {
				return "";
			}
		}
	}

	// 密码
	public static class PasswordFilter implements InputFilter {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			String str = source.toString();
			if (str.matches("([a-z]|[A-Z]|[0-9])*")) {
				return source;
			} else {
				return "";
			}
		}
	}

	// 名字
	public static class NameFilter implements InputFilter {

		Context context;

		public NameFilter(Context context) {
			this.context = context;
		}

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
		
			String str = source.toString();
			// The apostrophe is allowed so that names such as O'Neil pass; digits, spaces and
			// hyphens are rejected.
			if (str.matches("([\u4e00-\u9fbb]|[a-z]|[A-Z]|')*")) {
				return source;
			} else {
				ToastUtil.show(context, "只可输入汉字或英语~");
				return "";
			}
		}
	}

	// 重量
	public static class WeightFilter implements InputFilter {

		private Context context;

		public WeightFilter(Context context) {
			this.context = context;
		}

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			String str = source.toString();
			// Accepts only digits and dots and does not limit how many dots appear, so "1.2.3"
			// passes; whether the value is a valid number has to be checked after input.
			if (str.matches("([0-9]||\\.)*")) {
				return source;
			} else {
				ToastUtil.show(context, "不可以输入符号" + str);
				return "";
			}
		}
	}

	// 身份证号
	public static class IdCardFilter implements InputFilter {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String str = source.toString();
			// Accepts digits with x or X anywhere in the text and in any count; the length and the
			// position of the check character are not checked here.
			if (str.matches("([0-9]|x|X)*")) {
				return source;
			} else {
				return "";
			}
		}
	}


	// 文字
	public static class WordFilter implements InputFilter {

		private Context context;

		public WordFilter(Context context) {
			this.context = context;
		}

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String str = source.toString();
			if (str.matches("([\u4e00-\u9fbb]|[a-z]|[0-9]|[A-Z]|-|')*")) {
				return source;
			} else {
				ToastUtil.show(context, "不可以输入符号");
				return "";
			}
		}
	}


}
