/*
 * Backs a chooser list whose level depends on the type field: 0 reads homeInfoList, 1 and 2 both
 * read unitList (1 shows getPunitName, 2 shows getName), and 3 reads roomList. getCount, getItem
 * and getView all switch on the same type, so the type and the list it reads must be set together.
 * The setters only store values and nothing here redraws the list. The row at selectedPos gets one
 * text colour and every other row another, with -1 meaning no row is marked.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.HomeProject;
import com.brarorex.vo.HomeRoom;
import com.brarorex.vo.HomeUnit;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {

    private Context context;
    private List<HomeProject> homeInfoList;
    private List<HomeRoom> roomList;
    private List<HomeUnit> unitList;

    /**
     * Stays 0 for the list constructor; the type constructor sets it but leaves every list null
     * until a setter fills one.
     */
    private int type = 0;
    /**
     * -1 matches no position, so no row is tinted until setSelectedPos is called.
     */
    private int selectedPos = -1;

    public ProjectAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    public ProjectAdapter(Context context, List<HomeProject> homeInfoList) {
        this.context = context;
        this.homeInfoList = homeInfoList;
    }

    @Override
    public int getCount() {
        // A type outside 0 to 3, or a type whose list is still null, yields 0 rows, so getView is
        // not asked to read that list.
        switch (type) {
            case 0:
                return homeInfoList != null ? homeInfoList.size() : 0;
            case 1:
                return unitList != null ? unitList.size() : 0;
            case 2:
                return unitList != null ? unitList.size() : 0;
            case 3:
                return roomList != null ? roomList.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        switch (type) {
            case 0:
                return homeInfoList != null ? homeInfoList.get(position) : null;
            case 1:
                return unitList != null ? unitList.get(position) : null;
            case 2:
                return unitList != null ? unitList.get(position) : null;
            case 3:
                return roomList != null ? roomList.get(position) : null;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_choose_home, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Starts empty so that a type outside 0 to 3 leaves the name blank.
        String name = "";
        switch (type) {
            case 0:
                name = homeInfoList.get(position).getName();
                break;
            case 1:
                name = unitList.get(position).getPunitName();
                break;
            case 2:
                name = unitList.get(position).getName();
                break;
            case 3:
                name = roomList.get(position).getName();
                break;
        }
        holder.tv_name.setText(name);

        // Both branches set a colour because a recycled row keeps the colour of whatever position
        // it last showed.
        if (position == selectedPos) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
        }else{
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.txt_444444));
        }
        return view;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView img_ok;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Only stores the index; the new colour appears when the rows are next bound.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitList(List<HomeUnit> unitList) {
        this.unitList = unitList;
    }

    public List<HomeRoom> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<HomeRoom> roomList) {
        this.roomList = roomList;
    }
}
