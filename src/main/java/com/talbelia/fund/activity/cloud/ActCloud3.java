/*
 * Lists the files of one folder, passed as JSON, and tracks a download state for each row. The
 * code uses 0 for not downloaded, 1 for requested, 3 for receiving and 2 for on disk. A row starts
 * at 2 when a file already exists at the path localFile builds. Tapping a state-0 row downloads
 * through CloudInvoker.downloadFile, and FileUtil.writeFile2Disk writes the body on a background
 * thread. Progress is posted back to the UI thread. When a download reaches 100 percent, it is
 * counted on the server and result 273 is set for ActCloud1.
 */
package com.talbelia.fund.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbelia.fund.R;
import com.talbelia.fund.base.BaseActivity;
import com.talbelia.fund.beans.CloudFile;
import com.talbelia.fund.retrofit.invoker.CloudInvoker;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.FileUtil;
import com.talbelia.fund.utils.Logger;
import com.talbelia.fund.utils.MyToast;
import com.talbelia.fund.view.Adapter.Cloud.CloudAdapter3;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ActCloud3 extends BaseActivity {

    @BindView(R.id.listview) ListView listView;
    @BindView(R.id.header_name) TextView tv_header_name;

    /**
     * cloudFiles matches fileMaps one to one. The click handler, the network callbacks and the
     * writer thread all reach rows by position in this list.
     */
    private List<Map<String, Object>> fileMaps;
    private List<CloudFile> cloudFiles;
    CloudAdapter3 cloudAdapter3;
    /**
     * Serves as the header text and as a path part in localFile, so it must be set before
     * initListAdapter runs.
     */
    private String plateName;

    @OnClick(R.id.iv_close) void close() {
        this.finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cloud_manager3);
        ButterKnife.bind(this);

        // Any exception here is swallowed, including one from a row with a missing key. The list
        // is then left without an adapter.
        try {
            fileMaps =
                FastJsonTools.getObjListMap_object(getIntent().getStringExtra("json"));

            plateName = getIntent().getStringExtra("plateName");
            tv_header_name.setText(plateName);
            initListAdapter();
        } catch (Exception e) {
        }
    }

    private void initListAdapter() {
        cloudFiles = new ArrayList<>();
        for (Map<String, Object> objectMap : fileMaps) {
            // All five keys must be present; a null value throws NullPointerException, which the
            // catch in onCreate takes.
            CloudFile cloudFile = new CloudFile(objectMap.get("downloads").toString(),
                objectMap.get("name").toString(), objectMap.get("id").toString(),
                objectMap.get("url").toString(), objectMap.get("date").toString());
            // localFile returns null for a path that resolves outside the base folder, so such a
            // row is never marked as downloaded.
            File localFile = localFile(cloudFile);
            if (localFile != null && localFile.exists()) {
                cloudFile.setD_state(2);
            }
            cloudFiles.add(cloudFile);
        }
        cloudAdapter3 = new CloudAdapter3(this, cloudFiles);
        listView.setAdapter(cloudAdapter3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final String url = cloudFiles.get(position).getUrl();
                // Only state 0 with a non-null url starts a download. Setting state 1 at once
                // sends later taps to the "in progress" branch, so a second download is not
                // started.
                if (cloudFiles.get(position).getD_state() == 0 && url != null) {
                    MyToast.toast("\u5f00\u59cb\u540e\u53f0\u4e0b\u8f7d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019...", Toast.LENGTH_LONG);
                    cloudFiles.get(position).setD_state(1);
                    cloudAdapter3.notifyDataSetChanged();
                    CloudInvoker.downloadFile(new retrofit2.Callback<ResponseBody>() {
                        @Override public void onResponse(Call<ResponseBody> call,
                            final Response<ResponseBody> response) {
                            // The path is rebuilt when the response arrives. If it is rejected,
                            // the row goes back to 0 so it can be tapped again.
                            final File file = localFile(cloudFiles.get(position));
                            if (file == null) {
                                cloudFiles.get(position).setD_state(0);
                                cloudAdapter3.notifyDataSetChanged();
                                return;
                            }
                            Logger.ee(file.getPath());
                            // Writing the body is blocking I/O, so it runs on a new thread. Every
                            // change to cloudFiles or the adapter is posted with runOnUiThread.
                            new Thread() {
                                @Override public void run() {
                                    super.run();
                                    FileUtil.writeFile2Disk(response, file,
                                        new HttpCallBack() {
                                            @Override public void onLoading(final long current,
                                                final long total) {

                                                runOnUiThread(new Runnable() {
                                                    @Override public void run() {
                                                        // Float math: 512 of 2048 bytes gives 0.25 × 100 =
                                                        // 25. Only exactly 100 counts as finished; below
                                                        // that the row is in state 3. With total 0 and
                                                        // current 0 the result is NaN, which casts to 0.
                                                        final int progress =
                                                            (int) (current * 1.0f / total * 100.0f);
                                                        if (progress != 100) {
                                                            cloudFiles.get(position).setD_state(3);
                                                        } else {
                                                            MyToast.toast("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u70b9\u51fb\u67e5\u770b",
                                                                Toast.LENGTH_LONG);
                                                            // The count may come as a decimal string such as
                                                            // "12.0", so it is parsed as a double and truncated
                                                            // before adding one, which stores "13".
                                                            int downloads =
                                                                (int) Double.parseDouble(cloudFiles.get(position).getDownloads());
                                                            cloudFiles.get(position)
                                                                .setDownloads(
                                                                    (downloads + 1) + "");
                                                            cloudFiles.get(position)
                                                                .setD_state(2);

                                                            // The server count is bumped only on the update that
                                                            // reports 100, never on partial progress.
                                                            CloudInvoker.countDownload(
                                                                cloudFiles.get(position).getId());
                                                            Intent intent = new Intent();
                                                            // lets ActCloud1 reload the list
                                                            setResult(273,
                                                                intent);
                                                        }
                                                        // Percent is stored in both branches, so a finished
                                                        // row keeps 100.
                                                        cloudFiles.get(position)
                                                            .setPercent(progress);
                                                        cloudAdapter3.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        });
                                    // an error status or a broken transfer leaves no file: the row can be tapped again
                                    if (!file.exists()) {
                                        // Reset to 0 on the UI thread, like the progress updates,
                                        // so the row can be tapped to retry.
                                        runOnUiThread(new Runnable() {
                                            @Override public void run() {
                                                cloudFiles.get(position).setD_state(0);
                                                cloudAdapter3.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }.start();
                        }

                        @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure puts the row back to 0 with no message, so a later
                            // tap retries.
                            cloudFiles.get(position).setD_state(0);
                            cloudAdapter3.notifyDataSetChanged();
                        }
                    }, url);
                } else if (cloudFiles.get(position).getD_state() == 1
                    || cloudFiles.get(position).getD_state() == 3) {
                    // States 1 and 3 only show a toast; no second request is made.
                    MyToast.toast("\u6b63\u5728\u4e0b\u8f7d\u4e2d...", Toast.LENGTH_LONG);
                } else {
                    // already downloaded: open the local copy
                    MyToast.toast("\u6b63\u5728\u6253\u5f00\u6587\u4ef6...", Toast.LENGTH_LONG);
                    // Any other state, in practice 2, opens the file. The path is rebuilt from the
                    // name and url the same way as when writing, so it points at the downloaded
                    // copy.
                    final File file = localFile(cloudFiles.get(position));

                    if (file != null) {
                        FileUtil.openFile(ActCloud3.this, file);
                    }
                }
            }
        });
    }

    /**
     * Builds base/plateName/name+suffix. base comes from FileUtil.getCloudPath(plateName), and
     * suffix is everything from the url's last dot. For example, name "Q1" with url
     * ".../report.pdf" gives base/plateName/Q1.pdf. A url with no dot makes substring(-1) throw
     * StringIndexOutOfBoundsException. It returns null when the canonical path falls outside base
     * or canonicalization fails.
     */
    private File localFile(CloudFile cloudFile) {
        String url = cloudFile.getUrl();
        String suffix = url.substring(url.lastIndexOf("."));
        String base = FileUtil.getCloudPath(plateName);
        File file = new File(base + "/" + plateName + "/" + cloudFile.getName() + suffix);
        try {
            String basePath = new File(base).getCanonicalPath();
            // Adding the separator makes a sibling folder such as "base2" fail the prefix test,
            // which "base" alone would pass.
            if (file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            Logger.ee(e.getMessage());
        }
        return null;
    }

    /**
     * Progress callback handed to FileUtil.writeFile2Disk. The implementation above posts each
     * call to the UI thread, so it may be called from the writing thread.
     */
    public interface HttpCallBack {
        void onLoading(long current, long total);
    }
}
