/*
 * Renders one CloudFile per row: name, date, download count and a status area chosen by the file's
 * download state. States 0 and 2 show only an icon, each with a different drawable; state 1 shows
 * a waiting label and state 3 the stored percentage. CloudAdapter2 changes these states and calls
 * notifyDataSetChanged to redraw.
 */
package com.talbelia.fund.view.Adapter.Cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbelia.fund.R;
import com.talbelia.fund.beans.CloudFile;
import com.talbelia.fund.utils.Logger;

import java.util.List;

/**
 * cloudfile,子menu，每组文件的列表分配
 */

public class CloudAdapter3 extends BaseAdapter {

    private Context context;
    private List<CloudFile> data;

    public CloudAdapter3(Context context, List<CloudFile> data) {
        this.context = context;
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CloudFile cloudFile = data.get(position);
        Viewholder viewholder;
        // A null convertView means no recycled row is available; the holder saved in the tag
        // spares repeated findViewById calls.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_list3, parent, false);
            viewholder.tv_name = convertView.findViewById(R.id.name);
            viewholder.date = convertView.findViewById(R.id.date);
            viewholder.downloads = convertView.findViewById(R.id.downloads);
            viewholder.download_tip = convertView.findViewById(R.id.download_tip);
            viewholder.download_tip1 = convertView.findViewById(R.id.download_tip1);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        //填充数据
        viewholder.tv_name.setText(cloudFile.getName());
        viewholder.date.setText(cloudFile.getDate());
        // The count string may have a fraction, which is truncated, e.g. "7.0" shows 7; a
        // non-numeric string makes parseDouble throw.
        viewholder.downloads.setText("下载" + (int) Double.parseDouble(cloudFile.getDownloads()) + "次");
        // download_tip (text) and download_tip1 (icon) are shown one at a time, and each branch
        // sets both, so a recycled row cannot keep the other state's view.
        if (cloudFile.getD_state() == 0) {
            viewholder.download_tip.setVisibility(View.GONE);
            viewholder.download_tip1.setVisibility(View.VISIBLE);
            viewholder.download_tip1.setImageDrawable(context.getResources().getDrawable(R.drawable.search_added));
        } else if (cloudFile.getD_state() == 1) {
            viewholder.download_tip.setVisibility(View.VISIBLE);
            viewholder.download_tip1.setVisibility(View.GONE);
            viewholder.download_tip.setText("等待下载");
        } else if (cloudFile.getD_state() == 2) {
            viewholder.download_tip.setVisibility(View.GONE);
            viewholder.download_tip1.setVisibility(View.VISIBLE);
            viewholder.download_tip1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_download_nums));
        }else if (cloudFile.getD_state()==3){
            try {
                viewholder.download_tip.setVisibility(View.VISIBLE);
                viewholder.download_tip1.setVisibility(View.GONE);
                // The percent is an int set by the download progress callback, e.g. 50 displays
                // "50%".
                viewholder.download_tip.setText(cloudFile.getPercent()+"%");
            } catch (Exception e) {
                Logger.ee("出错啦啦啦啦啦啦");
                Logger.ee(e.getMessage());
            }
        }

        return convertView;
    }

    static class Viewholder {
        TextView tv_name;
        TextView date;
        TextView downloads;
        TextView download_tip;
        ImageView download_tip1;
    }

}
