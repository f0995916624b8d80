/*
 * Shows a list of District entries in a dialog and reports the picked entry's name and id to a
 * DistrictListener. The constructor stores the list and the listener before calling init, because
 * init builds the adapter and the click handler, which both read districtList. Tapping a row calls
 * onDistrictChoose with that row's entry when a listener is set, then dismisses the dialog.
 * MyAdapter shows each entry's name in a recycled row view.
 */
package com.brarorex.fw.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.fw.model.vo.personal.District;
import com.brarorex.ui.R;

import java.util.List;

public class DistrictDialog {
	private Dialog dialog;
	private View view;
	private Window mWindow;

	private Context context;

	/**
	 * Held by reference and read on every adapter call and every click; a null list shows zero
	 * rows.
	 */
	private List<District> districtList;

	private DistrictListener listener;

	private ListView lv_dist;

	public DistrictDialog(Context activity, List<District> districtList, DistrictListener listener) {
		super();
		context = activity;
		this.listener = listener;
		this.districtList = districtList;
		init(activity);
	}

	public void init(Context activity) {
		view = LayoutInflater.from(activity).inflate(
				R.layout.fw_dialog_district, null);

		dialog = new Dialog(activity, R.style.mydialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;

		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = (int) (0.75 * display.getWidth());

		mWindow.setAttributes(lp);

     
		lv_dist = (ListView)view.findViewById(R.id.lv_dist);

		
		lv_dist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int pos,
					long id) {

				if(listener != null) {
					// pos indexes districtList directly, which lines up because getItem and
					// getItemId map list positions one to one.
					listener.onDistrictChoose(districtList.get(pos).getName(),districtList.get(pos).getId());
				}
				dialog.dismiss();
			}
		});

		MyAdapter adapter = new MyAdapter();
		lv_dist.setAdapter(adapter);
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

	public void dismiss() {
		dialog.dismiss();
	}

	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list yields zero rows, so getView is never asked for an item in that case.
			if(districtList != null)
				return districtList.size();
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(districtList != null)
				return districtList.get(position);
			return null;
		}

		@Override
		public long getItemId(int position) {
			if(districtList != null)
				return position;
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// On first use, the row layout fw_item_district is inflated and its TextView is cached
			// in a ViewHolder stored as the view's tag. Recycled rows reuse that cached TextView,
			// and only the text is reset.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.fw_item_district, null);
				holder.tv_item = (TextView)convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.tv_item.setText(districtList.get(position).getName());
			return convertView;
		}

		class ViewHolder {
			TextView tv_item;
		}

	}

	public interface DistrictListener {
		void onDistrictChoose(String text, String id);
	}
}
