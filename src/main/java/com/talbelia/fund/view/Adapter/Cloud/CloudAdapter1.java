/*
 * Feeds a list view with one text row per CloudMenu, showing only its name. Row views are inflated
 * once and then recycled: the holder saved in the view's tag keeps the found TextView, so later
 * binds skip findViewById.
 */
package com.talbelia.fund.view.Adapter.Cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.beans.CloudMenu;

import java.util.List;

/**
 *  file,主Adapter
 */

public class CloudAdapter1 extends BaseAdapter {
    private Context context;
    private List<CloudMenu> data;

    public CloudAdapter1(Context context, List<CloudMenu> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list is stored by reference, so changes the caller makes to it appear after
        // notifyDataSetChanged.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CloudMenu cloudMenu = data.get(position);
        Viewholder viewholder;
        // convertView is null only when the list has no recycled row to reuse; otherwise the
        // holder set in the tag is read back.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_list1, parent, false);
            viewholder.tv_cloudname = convertView.findViewById(R.id.cloudfile_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        //填充数据
        viewholder.tv_cloudname.setText(cloudMenu.getName());
        return convertView;
    }

    static class Viewholder {
        TextView tv_cloudname;
    }

}
