/*
 * Lists invoices, with each row showing the invoice title, a detail label and an edit button.
 * getView reuses a recycled row through the holder kept in its tag and sets the label from the
 * invoice's icontext. It then binds a new click listener that opens EditorInvoiceActivity with the
 * invoice object plus its title and id as separate extras. The inflater is created once in the
 * constructor from the given context.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.EditorInvoiceActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.Invoice;

import java.io.Serializable;
import java.util.List;

public class InvoiceAdapter extends BaseAdapter {
    private List<Invoice> list;
    private Context context;
    private LayoutInflater inflater;

    public InvoiceAdapter(Context context, List<Invoice> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return (list.size() > 0) ? list.size() : 0;
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        InvoiceViewHolder holder;
        if (convertView == null) {
            holder = new InvoiceViewHolder();
            // The layout is inflated once per row view; later calls reuse convertView and read the
            // cached holder.
            view = inflater.inflate(R.layout.invoice_item, null);
            holder.editButton = (Button) view.findViewById(R.id.right);
            holder.titleText = (TextView) view.findViewById(R.id.tv1);
            holder.detailText = (TextView) view.findViewById(R.id.tv2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (InvoiceViewHolder) view.getTag();
        }
        String icontext = list.get(position).getIcontext();
        // Only an icontext of "3" shows the detail text; other values clear it.
        if (icontext != null && icontext.equals("3")) {
            holder.detailText.setText("商品明细");
        } else {
            holder.detailText.setText("");
        }
        holder.titleText.setText(list.get(position).getItitle());
        // A new listener is set on every bind, replacing the one a recycled row held, so the
        // button always acts on this row's entry.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, EditorInvoiceActivity.class);
                // The cast requires Invoice to implement Serializable, or the click throws
                // ClassCastException. The title and id are also sent on their own under "ititle"
                // and "iid".
                intent.putExtra("invoice", (Serializable) list.get(position));
                intent.putExtra("ititle", list.get(position).getItitle());
                intent.putExtra("iid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    public class InvoiceViewHolder {
        TextView titleText;
        TextView detailText;
        Button editButton;
    }

}
