/*
 * Lists bound cars, each row showing the plate number and a status, and wires an edit button and a
 * delete button on every row. A flag of "Y" selects the in-effect status text and shows the delete
 * button. Any other flag, null included, shows the pending-review text and hides both buttons.
 * Edit opens BindCarActivity with the car as the "car" extra. Delete hands the car to the listener
 * registered through setOnDeleteListener, so the owning screen decides how removal happens.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.BindCarActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.BindCar;

import java.util.List;

public class BindCarAdapter extends BaseAdapter {
    private List<BindCar> cars;
    private Context context;

    public BindCarAdapter(Context context, List<BindCar> cars) {
        this.context = context;
        this.cars = cars;
    }

    /**
     * A null list counts as empty, so the list shows no rows instead of failing.
     */
    @Override
    public int getCount() {
        if (cars != null) {
            return cars.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (cars != null) {
            return cars.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarHolder holder = null;
        if (convertView == null) {
            holder = new CarHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bind_car, null);
            holder.carNum = (TextView) convertView.findViewById(R.id.tv_car_num);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.editButton = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);

            convertView.setTag(holder);
        } else {
            holder = (CarHolder) convertView.getTag();
        }
        final BindCar car = cars.get(position);
        holder.carNum.setText(car.getCarNo());
        // Calling equals on the literal means a null flag falls into the pending branch rather
        // than throwing.
        if ("Y".equals(car.getFlag())) {
            holder.status.setText("已生效");
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.status.setText("待审核");
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind because the row may be recycled. Each anonymous
        // class captures this position's car, so a click acts on the car currently shown.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BindCarActivity.class);
                // NEW_TASK lets the activity start from a Context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("car", car);
                context.startActivity(intent);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a delete click does nothing.
                if (listener != null) {
                    listener.onDelete(car);
                }
            }
        });

        return convertView;
    }

    class CarHolder {
        TextView carNum;
        TextView status;
        TextView editButton;
        TextView deleteButton;
    }

    /**
     * Receiver for delete clicks; it stays null until setOnDeleteListener is called.
     */
    private OnCarSelectedListener listener;

    public void setOnDeleteListener(OnCarSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCarSelectedListener {
        void onDelete(BindCar car);
    }
}
