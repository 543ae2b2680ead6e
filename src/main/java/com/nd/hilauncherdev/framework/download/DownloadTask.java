/*
 * Downloads one URL on its own thread into saveDir/fileName, resuming from a ".temp" file by
 * requesting the bytes after the temp file's current length and renaming the temp file once the
 * stream ends. Progress, finish, stop and error pass through private notify helpers, which update
 * the optional downloadInfo state and then call the abstract callbacks a subclass implements.
 * start() decides whether the thread runs at all. Without downloadInfo it must win a slot in
 * DownloadQueue; with downloadInfo it goes through DownloadScheduler and starts only when no other
 * task is active. pause() and cancel() set stopReason and interrupt the thread, which the read
 * loop checks after each read that returns data.
 */
package com.nd.hilauncherdev.framework.download;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadScheduler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程类
 */
public abstract class DownloadTask extends Thread {

	/**
	 * Last percentage computed inside the read loop, as returned by getProgress(); it stays 0
	 * until the loop runs.
	 */
	private int progress;
	/**
	 * Full file size in bytes once the server answers: the remaining length it reports plus the
	 * bytes already in the temp file; download() resets it to 0 first.
	 */
	private long contentLength;
    protected Context context;
	/**
	 * Absolute final path set by prepareFile; partial data is kept beside it at filePath +
	 * ".temp".
	 */
	private String filePath;

	// 保存地址
	public String saveDir;
	// 网络地址
	public String url;
	// 下载终止码，1：暂停，2：取消
	private int stopReason = 3;

	// 文件名和后缀名
	public String fileName;
	public String suffix;

	public DownloadTask(String url, String saveDir, String name, String suffix) {
		this.url = HttpRequest2.encodeUrl(url);;
		this.saveDir = saveDir;
		this.suffix = suffix;
        this.fileName = name;
		if (this.suffix == null)
			this.suffix = "";
        context = PandaPaths.getContext();
		// fileName is assigned before this call because prepareFile joins this.saveDir and
		// fileName into filePath.
		prepareFile(saveDir);
	}

    /**
     * Sends the info's identification, URL, progress, sizes and the given state code as broadcast
     * extras; a null context or info sends nothing. start() uses state 4 when it puts a task into
     * waiting.
     */
    public static void sendStateBroadcast(Context context, BaseDownloadInfo info, int state) {

        if (context == null || info == null)
            return;

        Intent intent = new Intent("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");

        intent.putExtra("identification", info.identification);
        intent.putExtra("download_url", info.downloadUrl);
        intent.putExtra("progress", info.progress);
        intent.putExtra("download_size", info.downloadSize);
        intent.putExtra("total_size", info.totalSize);
        intent.putExtra("state", state);

        context.sendBroadcast(intent);

    }

    /**
     * Renames the temp file only if nothing exists at filePath yet, so an existing final file is
     * left as it is.
     */
    private void renameTempFile(File file, String filePath) {
        File dest = new File(filePath);
        if (!dest.exists()) {
            file.renameTo(dest);
        }
    }

    /**
     * Errors put the info into the paused state rather than a separate failed one, so the task can
     * be started again later. With no downloadInfo, onComplete receives null.
     */
    private void notifyError(String url, String saveUrl) {
        if (downloadInfo == null) {
            onComplete(downloadInfo, url, saveUrl);
        }else {
            downloadInfo.setState(downloadInfo.getPausedState());
            onComplete(downloadInfo, url, saveUrl);
        }
    }
    
    /**
     * Builds a GET connection with a 15 s connect timeout and a 30 s read timeout; the caller adds
     * the Range header and connects.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
    	URL urlObject= new URL(HttpRequest2.encodeUrl(url));
    	HttpURLConnection HttpUrlConnection= (HttpURLConnection)urlObject.openConnection();
    	HttpUrlConnection.setRequestMethod("GET");
    	HttpUrlConnection.setDoInput(true);
    	HttpUrlConnection.setConnectTimeout(15000);
    	HttpUrlConnection.setReadTimeout(30000);
    	HttpUrlConnection.setRequestProperty("Accept",
		"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
    	HttpUrlConnection.setRequestProperty("Charset", "UTF-8");
    	HttpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
    	return HttpUrlConnection;
    }

    /**
     * Only code 1 (pause) changes the info's state here; codes 2 and 3 go straight to
     * onStatusChanged.
     */
    private void notifyStatus(String url, String saveUrl, int code, long contentLength, long downloadLength) {
        if (code == 1 && downloadInfo != null) {
            downloadInfo.setState(downloadInfo.getPausedState());
        }
        onStatusChanged(url, saveUrl, code, contentLength, downloadLength);
    }

    /**
     * Used once, before connecting, to report the bytes already on disk and the starting
     * percentage while the total is still unknown.
     */
    private void notifyProgress(String url, String saveUrl, long downloadLength, int progress) {
        if (downloadInfo != null) {
            downloadInfo.setState(downloadInfo.getDownloadingState());
            downloadInfo.progress = progress;
        }
        onProgress(url, saveUrl, downloadLength, progress);
    }

    /**
     * Used after the total size is known, and repeatedly from the read loop.
     */
    private void notifyDownloading(String url, String saveUrl, long contentLength, long downloadLength, int progress) {
        if (downloadInfo != null) {
            downloadInfo.setState(downloadInfo.getDownloadingState());
            downloadInfo.progress = progress;
        }
        onProgressUpdate(url, saveUrl, contentLength, downloadLength, progress);
    }

    private void notifyFinished(String url, String saveUrl, String fileName, long fileSize) {
        if (downloadInfo != null) {
            downloadInfo.setState(downloadInfo.getFinishedState());
        }
        onFinish(url, saveUrl, fileName, fileSize);
    }

	/**
	 * Every path ends in exactly one of notifyFinished, notifyStatus or notifyError.
	 */
	private void download() {

        String url = resolveUrl();

        // One buffer is reused for every read across all retry attempts.
        byte data[] = new byte[HttpRequest2.BUFFER_SIZE];
        contentLength = 0;

        HttpURLConnection httpConnection = null;
        InputStream inputStream = null;
        RandomAccessFile videoFile = null;

        // 文件路径为空时直接回调错误
        if (filePath != null) {

            final String tempFilePath = filePath + ".temp";

            try {

                File file = new File(filePath);
                // An existing final file counts as finished without any network request, and its
                // size on disk is reported.
                if (file.exists()) {
                    notifyFinished(url, this.url, filePath, file.length());
                    return;
                }

                // A task without downloadInfo starts its reported progress at 0.
                int startProgress = downloadInfo != null ? downloadInfo.progress : 0;

                //如果当前文件不存在，在新建
                File videoTempFile = new File(tempFilePath);
                if (!videoTempFile.exists()) {
                    videoTempFile.createNewFile();
                    // A temp file created just now holds no earlier bytes, so any stored progress
                    // is ignored.
                    startProgress = 0;
                }

                //根据新建的临时文件获取临时文件长度
                videoFile = new RandomAccessFile(tempFilePath, "rw");

                int failedTime = 0;
                boolean tryAgain = true;
                // Resume offset. For example, 40,000 bytes already on disk lead to the header
                // "Range: bytes=40000-".
                long totalReadSize = videoTempFile.length();

                notifyProgress(url, this.url, totalReadSize, startProgress);

                // Allows up to three attempts. Each exception adds one to failedTime and sleeps 2
                // s, and the third failure reports an error. A retry resends Range from
                // totalReadSize, which already counts the bytes written by the failed attempt.
                while (tryAgain && failedTime < 3) {

                    try {
                        httpConnection = openConnection(this.url);

                        httpConnection.setRequestProperty("Range", "bytes=" + totalReadSize + "-");
                        //该方法可以将HTTP请求头部完整发送，并完成从Socket读取响应头部的任务
                        httpConnection.connect();
                        //这里获取的长度是文件剩余长度
                        contentLength = httpConnection.getContentLength();

                        // -1 means the server gave no length, and it is reported as an error at
                        // once rather than retried.
                        if (contentLength == -1) {
                            //如果剩余文件长度为-1，说明文件下载出错
                            notifyError(url, this.url);
                            break;
                        } else if (contentLength == 0) {
                            //如果剩余长度为0，说明文件已经下载完毕
                            renameTempFile(videoTempFile, filePath);
                            notifyFinished(url, this.url, filePath, totalReadSize);
                            break;
                        }

                        //根据剩余文件长度和临时文件大小，获取实际文件长度
                        contentLength = contentLength + totalReadSize;
                        if (downloadInfo != null) {
                            downloadInfo.totalLength = contentLength;
                            downloadInfo.totalSize = FileUtil.formatFileSize(contentLength);
                            //保存下载信息
                            DownloadInfoUtils.saveDownloadInfo(context, downloadInfo);
                        }

                        // The total is remaining plus existing bytes. Example: 40,000 on disk and
                        // 60,000 remaining give 100,000, which is saved in the info before this
                        // first update reports 40%.
                        notifyDownloading(url, this.url, contentLength, totalReadSize, (int) ((totalReadSize * 100) / contentLength));

                        // Writing starts at the end of the existing data so earlier bytes are not
                        // overwritten.
                        videoFile.seek(totalReadSize);

                        inputStream = httpConnection.getInputStream();

                        int counter = 0;

                        while (true) {

                            int size = inputStream.read(data);
                            if (size != -1) {

                                // The bytes just read are discarded when interrupted. Pause keeps
                                // the temp file so a later task can resume from it, and cancel
                                // deletes it.
                                if (this.isInterrupted()) {

                                    if (stopReason == 1) {
                                        //This task was paused.
                                    } else if (stopReason == 2) {
                                        // This task was canceled,so we will remove the task resource
                                        if (videoTempFile.exists()) videoTempFile.delete();
                                    }

                                    // Passes the raw stopReason, which is 1 or 2 after pause() or
                                    // cancel(), or 3 if the thread was interrupted some other way.
                                    notifyStatus(url, this.url, stopReason, contentLength, totalReadSize);

                                    // Returning still runs both finally blocks, which close the
                                    // stream, the connection and the file.
                                    return;

                                }

                                videoFile.write(data, 0, size);
                                totalReadSize += size;

                                // Progress is reported on the first read and on every 50th read
                                // after it, not after every buffer. Example: 55,000 of 100,000
                                // bytes gives 55.
                                if (counter % 50 == 0) {
                                    progress = (int) ((totalReadSize * 100) / contentLength);
                                    notifyDownloading(url, this.url, contentLength, totalReadSize, progress);
                                }

                            } else {

                                // End of stream means the download is complete; the reported size
                                // is the computed total, not a count of bytes written.
                                renameTempFile(videoTempFile, filePath);

                                notifyFinished(url, this.url, filePath, contentLength);

                                return;

                            }

                            counter ++;

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        failedTime++;
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Only the third failure reports an error; earlier failures fall through
                        // to another attempt.
                        if (failedTime == 3) {
                            notifyError(url, this.url);
                        }
                    } finally {
                        // Runs after every attempt, so each retry opens a fresh connection.
                        try {
                            if (inputStream != null) inputStream.close();
                            if (httpConnection != null) httpConnection.disconnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                // Failures before the retry loop, such as creating the temp file or opening it for
                // writing, are reported once with no retry.
                e.printStackTrace();
                notifyError(url, this.url);
            } finally {
                if (videoFile != null) {
                    try {
                        videoFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        notifyError(url, this.url);
	}

    /**
     * With downloadInfo, callbacks receive its identification as url, but the request itself
     * always uses this.url.
     */
    private String resolveUrl() {
        if (downloadInfo == null)
            return this.url;
        else
            return downloadInfo.identification;
    }

	/**
	 * 删除文件
	 */
	public void deleteFiles() {
		File file = new File(filePath);
		if (file.exists())
			file.delete();
		// The temp file is removed only when DownloadQueue holds no task for this URL, so partial
		// data of a queued download is kept.
		if(!DownloadQueue.containsTask(url)) {
			try {
				File tmpFile = new File(filePath + ".temp");
				if(tmpFile.exists())
					tmpFile.delete();
			} catch (Exception e) {
    			e.printStackTrace();
    		}
		}		
	}

    /**
     * Called on every error path, with the info already set to paused, or with null when the task
     * has none.
     */
    protected abstract void onComplete(BaseDownloadInfo downloadInfo, String url, String saveUrl);

	/**
	 * 文件夹准备
	 * 
	 * @param saveDir 下载路径
	 */
	protected void prepareFile(String saveDir) {
		File file = new File(saveDir);
		if (!file.exists())
			file.mkdirs();
		// The directory created above comes from the parameter, while the path is built from the
		// field this.saveDir.
		filePath = new File(this.saveDir, fileName).getAbsolutePath();
	}

	/**
	 * 状态发生改变的时候
	 * 
	 * @param code 状态码
	 */
	protected abstract void onStatusChanged(String url, String saveUrl, int code, long contentLength, long downloadLength);

	/**
	 * 进度发生改变的时候
	 * 
	 */
	protected abstract void onProgress(String url, String saveUrl, long downloadLength, int progress);

    /**
	 * 进度发生改变的时候
	 *
	 */
	protected abstract void onProgressUpdate(String url, String saveUrl, long contentLength, long downloadLength, int progress);

	/**
	 * 下载完毕
	 * 
	 * @param filePath 文件下载保存路径
	 */
	protected abstract void onFinish(String url, String saveUrl, String filePath, long fileSize);

    /**
     * Takes effect at the read loop's next check, which happens only after a read returns data.
     */
    public final void pause() {
        stopReason = 1;
        this.interrupt();
    }

    /**
     * Works the same way as pause(), but the read loop deletes the temp file before reporting code
     * 2.
     */
    public void cancel() {
        stopReason = 2;
        this.interrupt();
    }

    public int getProgress() {
		return progress;
	}

	public long getContentLength() {
		return contentLength;
	}

	@Override
	public void run() {
		download();
	}

	/**
	 * Starts the thread only if the task is admitted. Without downloadInfo, a URL already in
	 * DownloadQueue leaves the thread unstarted. With downloadInfo, the info is first stored if
	 * absent, and then the scheduler decides.
	 */
	@Override
	public synchronized void start() {
        if (downloadInfo == null) {

            if (DownloadQueue.addTask(this.url, this)) {
                super.start();
            }

        } else {

            if(!DownloadInfoUtils.hasDownloadInfo(context, downloadInfo))
                DownloadInfoUtils.insertDownloadInfo(context, downloadInfo);

            // An identification the scheduler already holds means this info is waiting or running,
            // so the call changes nothing.
            if (DownloadScheduler.hasTask(downloadInfo.identification)) {
                return;
            }

            //设置为等待状态
            downloadInfo.setState(downloadInfo.getWaitingState());
            //发送状态改变广播
            sendStateBroadcast(context, downloadInfo, 4);

            // The thread starts here only when no other scheduled task is active. Otherwise the
            // info joins the pending list and this thread is not started.
            if (DownloadScheduler.hasNoActiveTasks()) {
                if (DownloadScheduler.addActiveTask(downloadInfo)) {
                    //设置为下载状态
                    downloadInfo.setState(downloadInfo.getDownloadingState());
                    super.start();
                }
            } else {
                //设置为等待状态
                downloadInfo.setState(downloadInfo.getWaitingState());
                DownloadScheduler.addPendingTask(downloadInfo);
            }
        }

	}

    /**
     * Optional. When it is null the task uses DownloadQueue and reports this.url; when it is set
     * the task uses DownloadScheduler, stored state and the info's identification. It must be set
     * before start().
     */
    protected BaseDownloadInfo downloadInfo;

}
