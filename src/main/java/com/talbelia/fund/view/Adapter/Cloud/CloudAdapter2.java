/*
 * Binds each CloudMenu group to a row that shows its name, its file count and a nested list of its
 * files, whose height is fixed from the file count. Tapping the row header toggles the nested list
 * through HiddenAnimUtils and flips the arrow icon. initAdapter turns each group's raw maps into
 * CloudFile items, marks those already on disk and hands them to CloudAdapter3. Tapping a file
 * then downloads it, reports progress or opens it, depending on its download state.
 * resolveLocalFile supplies the on-disk path for these steps and yields null for any path outside
 * the cloud directory.
 */
package com.talbelia.fund.view.Adapter.Cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbelia.fund.R;
import com.talbelia.fund.activity.cloud.ActCloud3;
import com.talbelia.fund.beans.CloudFile;
import com.talbelia.fund.beans.CloudMenu;
import com.talbelia.fund.retrofit.invoker.CloudInvoker;
import com.talbelia.fund.utils.FileUtil;
import com.talbelia.fund.utils.HiddenAnimUtils;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 子menu,每组文件
 */

public class CloudAdapter2 extends BaseAdapter {
    private Context context;
    private List<CloudMenu> data;

    public CloudAdapter2(Context context, List<CloudMenu> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // cloudMenu and viewholder are final so the click listener created below can capture them;
        // each bind installs a new listener, replacing the one from the row's previous use.
        final CloudMenu cloudMenu = data.get(position);
        final Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_list2, parent, false);
            viewholder.tv_name = convertView.findViewById(R.id.cloudfile_name);
            viewholder.tv_num = convertView.findViewById(R.id.cloudfile_num);
            viewholder.iv = convertView.findViewById(R.id.point_down);
            viewholder.listView = convertView.findViewById(R.id.listview);
            viewholder.lyt_click_content = convertView.findViewById(R.id.click_content);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        //填充数据
        viewholder.tv_name.setText(cloudMenu.getName());
        // The count is the number of raw file maps in the group, e.g. 4 maps give "(4篇)".
        viewholder.tv_num.setText("(" + cloudMenu.getFiles().size() + "篇" + ")");
        //设置初始状态
        viewholder.iv.setTag(true);
        // The nested list and its adapter are rebuilt on every bind, so the on-disk checks run
        // again each time the row is shown.
        initAdapter(cloudMenu.getName(), cloudMenu.getFiles(), viewholder.listView);
        viewholder.lyt_click_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int fileCount = cloudMenu.getFiles().size();
                // The value passed is 57 per file, the same per-row figure that initAdapter
                // applies in dp, e.g. 3 files give 171.
                HiddenAnimUtils newInstance = HiddenAnimUtils.newInstance(context, viewholder.listView,
                        null,fileCount*57 , false);
                newInstance.toggle();
                // The flag is flipped first and the icon is then chosen from it: true after the
                // flip shows the up arrow, false shows the down arrow.
                viewholder.iv.setTag(!(boolean)viewholder.iv.getTag());
                if ((boolean)viewholder.iv.getTag()){
                    viewholder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.black_point_up));
                }else{
                    viewholder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.black_point_down));
                }
            }
        });
        return convertView;
    }

    //填充listview
    private void initAdapter(final String plateName, List<Map<String, Object>> list, final ListView listView) {
        // This list is built fresh on each call and shared by reference with CloudAdapter3 and the
        // click handlers, so state changes made here appear after notifyDataSetChanged.
        final List<CloudFile> cloudFiles = new ArrayList<>();
        for (Map<String,Object> map :list){
            // Each map must carry non-null downloads, name, id, url and date values, because
            // toString is called on each.
            final CloudFile cloudFile=new CloudFile(map.get("downloads").toString(),
                    map.get("name").toString(),map.get("id").toString(),map.get("url").toString(),map.get("date").toString());
            String url_file = cloudFile.getUrl();
            // The suffix keeps the dot, e.g. a url ending in report.pdf gives ".pdf". If the url
            // has no dot, lastIndexOf returns -1 and substring throws.
            String suffix = url_file.substring(url_file.lastIndexOf("."));
            File localFile = resolveLocalFile(plateName, cloudFile.getName(), suffix);
            // Only files already present at the resolved path start in state 2; all others keep
            // their initial state.
            if (localFile != null && localFile.exists()){
                cloudFile.setD_state(2);
            }
            cloudFiles.add(cloudFile);
        }
        final CloudAdapter3 cloudAdapter3 = new CloudAdapter3(context, cloudFiles);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Fixes the nested list at 57 dp per file, converted to pixels with the screen density;
        // e.g. 3 files are 171 dp, which is 342 px at density 2.
        linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                list.size()*57, context.getResources().getDisplayMetrics());
        listView.setLayoutParams(linearParams);
        listView.setAdapter(cloudAdapter3);
        //为每个item绑定事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String url = cloudFiles.get(position).getUrl();
                //0状态下点击可以下载，1正在下载中无法被点击，2在本地，可以被直接打开，3正在下载中
                if (cloudFiles.get(position).getD_state() == 0 && url != null) {
                    //执行下载操作
                    MyToast.toast("开始后台下载，请耐心等候...", Toast.LENGTH_LONG);
                    // Setting state 1 before the request starts means further taps on this row
                    // only show the in-progress toast.
                    cloudFiles.get(position).setD_state(1);
                    cloudAdapter3.notifyDataSetChanged();
                    // The request runs asynchronously. The callbacks capture position and the
                    // shared list, so they update the same CloudFile by index.
                    CloudInvoker.downloadFile(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                            // The target path is resolved again from the file's name and url,
                            // giving the same file that the initial existence check looked at.
                            String url_file = cloudFiles.get(position).getUrl();
                            String suffix = url_file.substring(url_file.lastIndexOf("."));
                            final File file = resolveLocalFile(plateName, cloudFiles.get(position).getName(), suffix);
                            if (file == null) {
                                return;
                            }
                            Logger.ee(file.getPath());
                            // The body is written to disk on a separate thread so the transfer
                            // stays off the main thread; every UI change from that thread is
                            // posted back with runOnUiThread.
                            final Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // writeFile2Disk reports progress through onLoading. The
                                    // context must be an Activity for the runOnUiThread casts here
                                    // to succeed.
                                    FileUtil.writeFile2Disk(response, file, new ActCloud3.HttpCallBack() {
                                        @Override
                                        public void onLoading(final long current, final long total) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Progress is a whole percent truncated toward zero,
                                                    // e.g. 512 of 1024 bytes gives 50 and 1023 of 1024
                                                    // gives 99; only exactly 100 counts as finished.
                                                    int progress = (int) ((float) current / total * 100);
                                                    if (progress != 100) {
                                                        // Any partial progress moves the row to state 3, so
                                                        // CloudAdapter3 shows the percentage instead of the
                                                        // waiting text.
                                                        cloudFiles.get(position).setD_state(3);
                                                    } else {
                                                        MyToast.toast("下载完成，点击查看", Toast.LENGTH_LONG);
                                                        // The count arrives as a numeric string that may
                                                        // have a fraction, e.g. "12.0" becomes 12, then 13,
                                                        // and is stored back as "13".
                                                        double down = Double.parseDouble(cloudFiles.get(position).getDownloads());
                                                        int downs = (int) down;
                                                        downs = downs + 1;
                                                        cloudFiles.get(position).setDownloads(downs + "");
                                                        cloudFiles.get(position).setD_state(2);
                                                        //统计下载次数
                                                        CloudInvoker.countDownload(cloudFiles.get(position).getId());
                                                        // Result code 273 is set on the hosting Activity
                                                        // with an empty intent; the Activity hands it to its
                                                        // caller when it finishes.
                                                        Intent intent=new Intent();
                                                        ((Activity) context).setResult(273,intent);
                                                    }
                                                    // The percent is stored in every case, so a finished
                                                    // row holds 100.
                                                    cloudFiles.get(position).setPercent(progress);
                                                    cloudAdapter3.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                    // an error status or a broken transfer leaves no file: the row can be tapped again
                                    if (!file.exists()) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cloudFiles.get(position).setD_state(0);
                                                cloudAdapter3.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            };
                            thread.start();
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A failed request puts the row back in state 0, so a tap on it starts
                            // the download again.
                            cloudFiles.get(position).setD_state(0);
                            cloudAdapter3.notifyDataSetChanged();
                        }
                    }, url);
                } else if (cloudFiles.get(position).getD_state() == 1 || cloudFiles.get(position).getD_state() == 3) {
                    //说明在下载上
                    MyToast.toast("正在下载中...",Toast.LENGTH_LONG);
                }else {
                    //打开本地文件
                    MyToast.toast("正在打开文件...",Toast.LENGTH_LONG);
                    // This branch is reached in state 2, or in any state the branches above do not
                    // handle. The path is resolved the same way as when the file was saved, and a
                    // null result skips opening.
                    String url_file = cloudFiles.get(position).getUrl();
                    String suffix = url_file.substring(url_file.lastIndexOf("."));
                    File localFile = resolveLocalFile(plateName, cloudFiles.get(position).getName(), suffix);
                    if (localFile != null) {
                        FileUtil.openFile(context, localFile);
                    }
                }
            }
        });
    }

    //本地文件路径，必须位于云文件目录内
    private File resolveLocalFile(String plateName, String fileName, String suffix) {
        // The cloud directory for the plate is the containment root; the file sits under a further
        // plateName folder inside it.
        String base = FileUtil.getCloudPath(plateName);
        File file = new File(base + "/" + plateName + "/" + fileName + suffix);
        try {
            // Both paths are made canonical, so ".." segments and symbolic links are resolved
            // before they are compared; a name whose ".." segments climb above the root fails the
            // check.
            String basePath = new File(base + "/").getCanonicalPath();
            // The added separator makes the prefix test match whole directory names, e.g. a root
            // of /a/cloud does not accept /a/cloud2/f.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            // An IOException during canonicalization is only logged; the method then returns null,
            // as it does for a path outside the root.
            Logger.ee(e.getMessage());
        }
        return null;
    }

    /**
     * Caches the row's views. listView is the nested file list that initAdapter fills, and
     * lyt_click_content is the tap area that expands or collapses it.
     */
    static class Viewholder {
        TextView tv_name;
        TextView tv_num;
        ImageView iv;
        LinearLayout lyt_click_content;
        ListView listView;
    }

}
