/*
 * Shows funds for reordering, with a check box and a make_top image on each row. User actions are
 * reported to the owner as messages through a Handler. Check states live in the public isSelected
 * array, indexed by position and sized to the list at construction, so the owner can read which
 * rows are chosen.
 */
package com.talbelia.fund.view.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbelia.fund.R;

import java.util.ArrayList;

public class SelfFundListOrderAdapter extends BaseAdapter {
    private Context context = null;
    public ArrayList<ArrayList<Object>> data=null;
    private Handler handler;
    /**
     * Holds one flag per row, in list order. Its length is fixed when the adapter is built.
     */
    public boolean[] isSelected;

    public SelfFundListOrderAdapter(Context context, ArrayList<ArrayList<Object>> data, Handler handler) {
        this.context = context;
        this.data = data;
        isSelected = new boolean[data.size()];
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrayList<Object> row = data.get(position);

        Viewholder viewholder = null;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_self_fund_order, parent, false);
            viewholder.fundname = convertView.findViewById(R.id.fundname);
            viewholder.fundcode = convertView.findViewById(R.id.fundcode);
            viewholder.checkBox = convertView.findViewById(R.id.select_all);
            viewholder.make_top = convertView.findViewById(R.id.make_top);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        viewholder.fundname.setText((String) row.get(1));
        viewholder.fundcode.setText((String) row.get(0));
        // The listener is replaced before setChecked. That way, on a recycled row, any change
        // event writes into this position's slot rather than the slot of the row's earlier item.
        viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected[position] = isChecked;
                // Each check change sends what 0x111 with an empty bundle, so the receiver must
                // read isSelected itself to learn the new state.
                Message msg = new Message();
                msg.what = 0x111;
                msg.setData(new Bundle());
                handler.sendMessage(msg);
            }
        });
        // Restores the stored state. If it differs from the recycled box's state, the listener
        // above fires, writes the same value back and also posts 0x111.
        viewholder.checkBox.setChecked(isSelected[position]);
        viewholder.make_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Message msg = new Message();
                // Tapping make_top sends what 0x222 with the row index stored under the key
                // "position".
                msg.what = 0x222;
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    static class Viewholder {
        TextView fundname, fundcode;
        CheckBox checkBox;
        ImageView make_top;
    }


}
