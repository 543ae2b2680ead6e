/*
 * Progress window for a direct APK download. onCreate reads the "URL" and "NAME" extras and sets
 * up the title, progress bar, texts and cancel button. It then starts an ApkDownloadThread that
 * reports to downloadHandler and registers that thread with TaskManager under the URL.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

/**
 * 等待下载窗口
 */
public class WaitForDownloadDialog extends Activity {
    String url = null;
    String name = null;
    private TextView titleView = null;
    ProgressBar progressBar = null;
    TextView progressText = null;

    private TextView percentText = null;
    private Button cancelButton = null;

    /**
     * Built with this activity when the fields are set up, then handed to the download thread as
     * the target of its 1000 to 1003 messages.
     */
    private Handler downloadHandler = new DownloadProgressHandler(this);


    /**
     * 初始化按钮
     */
    private void initCancelButton() {
        cancelButton = (Button) findViewById(R.id.waitfor_download_cancel);
        cancelButton.setOnClickListener(new CancelDownloadListener(this));
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleView = (TextView) findViewById(R.id.waitfor_soft_download_title_text);
        titleView.setText(name);
    }

    /**
     * 初始化进度条
     */
    private void initProgress() {
        progressBar = ((ProgressBar) findViewById(R.id.waitfor_soft_download_progressbar));
        progressBar.setProgress(0);
    }

    /**
     * 初始化文本显示
     */
    private void initTextViews() {
        percentText = (TextView) findViewById(R.id.waitfor_download_percent_text);
        percentText.setTextColor(Color.BLUE);
        progressText = (TextView) findViewById(R.id.waitfor_download_text);
        // Initial text, shown before any message from the download thread is handled.
        progressText.setText("0 / 0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waitfor_soft_download_dialog);
        url = getIntent().getStringExtra("URL");
        name = getIntent().getStringExtra("NAME");
        // The views are set up before the thread starts, so they exist before its first message is
        // delivered.
        initTitle();
        initProgress();
        initTextViews();
        initCancelButton();
        ActivityUtils.initActivity(this);
        // start() must be used rather than run(), because start() clears the stop flag and creates
        // the download directories first. NAME becomes the file stem, giving
        // "<downloadDir>/<NAME>.apk".
        ApkDownloadThread apkThread = new ApkDownloadThread(downloadHandler,url, name);
        apkThread.start();
        TaskManager.getInstance().addTask(url,apkThread);
    }
}
