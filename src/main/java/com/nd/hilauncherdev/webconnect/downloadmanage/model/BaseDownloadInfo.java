/*
 * Holds one download's description and progress, and hands user actions to a DownloadState object
 * built for this info. The state is stored as an object but exchanged as an integer code: getState
 * turns it into a code, and stateOf turns a code back into a fresh state object, which is how
 * copies, parcels and database rows carry it. start hands the info to a new
 * DownloadTaskController, while pause and cancel go to the state first and reach the task only
 * when no state is set. Equality and hashing depend on the identification string alone.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.format.FileSizeFormatter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.state.CompletedState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.state.DownloadState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.state.DownloadingState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.state.InstallState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.state.InstallingState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.state.PausedState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.state.QueuedState;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 下载任务信息：标识、地址、保存位置、进度和当前状态。两个对象的标识相同即视为同一任务。
 */
public class BaseDownloadInfo implements Parcelable {

    /** 没有状态时的状态码 */
    private static final int STATE_NONE = 6;

    /**
     * The only key for equality and hashing, and the key under which the download service maps
     * tasks.
     */
    public String identification;
    public String downloadUrl;
    public DownloadFileType fileType = DownloadFileType.FILE_NONE;
    public String title;
    public String summary;
    public String savedDir;
    public String fileName;
    public String iconPath;
    public String packageName;
    public String versionName;
    public String channel;
    public String tag;
    public int progress;
    /**
     * Readable size text such as "0.0MB", refreshed from the temp file by updateDownloadSize.
     */
    public String downloadSize = "0.0MB";
    public String totalSize;
    public long totalLength;
    /** 下载完成后要请求一次的地址 */
    public String resolvedUrl;
    /**
     * Set by start() and cleared by cancel(); pause and cancel use it only when no state is set.
     */
    public DownloadTask downloadTask;

    /**
     * Extra string pairs, null until set, and copied on set so later changes to the caller's map
     * do not reach this info.
     */
    private HashMap<String, String> additionInfo;
    private DownloadState state;

    public BaseDownloadInfo(String identification) {
        this.identification = identification;
    }

    public BaseDownloadInfo(String identification, DownloadFileType fileType, String downloadUrl) {
        this.identification = identification;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
    }

    public BaseDownloadInfo(String identification, DownloadFileType fileType, String downloadUrl, String title, String savedDir) {
        this(identification, fileType, downloadUrl);
        this.title = title;
        this.savedDir = savedDir;
    }

    /**
     * Copies every field and gives the copy its own additionInfo map. The state is rebuilt from
     * its code so the new state object is bound to the copy, while the DownloadTask reference is
     * shared, not copied.
     */
    public BaseDownloadInfo(BaseDownloadInfo other) {
        this(other.identification, other.fileType, other.downloadUrl, other.title, other.savedDir);
        summary = other.summary;
        fileName = other.fileName;
        iconPath = other.iconPath;
        packageName = other.packageName;
        versionName = other.versionName;
        channel = other.channel;
        tag = other.tag;
        progress = other.progress;
        downloadSize = other.downloadSize;
        totalSize = other.totalSize;
        totalLength = other.totalLength;
        resolvedUrl = other.resolvedUrl;
        downloadTask = other.downloadTask;
        if (other.additionInfo != null) {
            additionInfo = new HashMap<String, String>(other.additionInfo);
        }
        setState(stateOf(other.getState()));
    }

    public String getFilePath() {
        // Plain concatenation, so savedDir must end with a separator: "/sdcard/dl/" and "a.apk"
        // give "/sdcard/dl/a.apk".
        return savedDir + fileName;
    }

    public HashMap<String, String> getAdditionInfo() {
        return additionInfo;
    }

    public void setAdditionInfo(Map<String, String> info) {
        additionInfo = info == null ? null : new HashMap<String, String>(info);
    }

    /**
     * 从数据库保存的JSON文本还原附加信息
     */
    public void setAdditionInfo(String json) {
        // Cleared first, so null, empty or unparsable text all leave no additional info; the map
        // is assigned only after every key has been read.
        additionInfo = null;
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<String, String>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                // optString turns JSON values that are not strings, such as numbers, into their
                // text.
                map.put(key, object.optString(key, null));
            }
            additionInfo = map;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    /**
     * @return 当前状态的状态码，没有状态时为6
     */
    public int getState() {
        return state == null ? STATE_NONE : state.getStateCode();
    }

    public DownloadState getDownloadingState() {
        return new DownloadingState(getContext(), this);
    }

    public DownloadState getPausedState() {
        return new PausedState(getContext(), this);
    }

    public DownloadState getWaitingState() {
        return new QueuedState(getContext(), this);
    }

    public DownloadState getFinishedState() {
        return new CompletedState(getContext(), this);
    }

    public DownloadState getInstalledState() {
        return new InstallState(getContext(), this);
    }

    public DownloadState getInstallingState() {
        return new InstallingState(getContext(), this);
    }

    /**
     * Maps a state code to a new state for this info: 0 downloading, 1 paused, 3 completed, 4
     * queued, 5 installed, 10000 installing. Any other code, including 6, gives no state.
     */
    private DownloadState stateOf(int code) {
        switch (code) {
            case 0:
                return getDownloadingState();
            case 1:
                return getPausedState();
            case 3:
                return getFinishedState();
            case 4:
                return getWaitingState();
            case 5:
                return getInstalledState();
            case 10000:
                return getInstallingState();
            default:
                return null;
        }
    }

    /**
     * 从数据库读出后还原状态：已下载完的为完成状态，其余为暂停状态
     */
    void restoreState() {
        // Rows without a stored size get the same "0.0MB" text as a new info.
        if (downloadSize == null) {
            downloadSize = "0.0MB";
        }
        // Only progress of exactly 100 counts as finished, so a row at 99 is restored as paused.
        setState(progress == 100 ? getFinishedState() : getPausedState());
    }

    /**
     * 按临时文件的长度刷新已下载大小
     */
    public String updateDownloadSize() {
        // The unfinished download is expected at the file path plus ".temp"; when that file is
        // gone, the last size text is kept.
        File temp = new File(getFilePath() + ".temp");
        if (temp.exists()) {
            downloadSize = FileSizeFormatter.formatSize(temp.length());
        }
        return downloadSize;
    }

    public void bindViewHolder(ViewHolder holder) {
        if (state != null) {
            state.bindViewHolder(holder);
        }
    }

    public void onActionButtonClick(Context context, ViewHolder holder, DownloadServiceClient client) {
        if (state != null) {
            state.onActionButtonClick(context, holder, client);
        }
    }

    public void start() {
        // Each start makes a new controller and replaces the previous task reference.
        downloadTask = new DownloadTaskController(this);
        downloadTask.start();
    }

    public void pause() {
        // When a state is set, pausing is the state's job; the task is paused directly only when
        // no state is set.
        if (state != null) {
            state.pause();
        } else if (downloadTask != null) {
            downloadTask.pause();
        }
    }

    /**
     * 删除任务：由当前状态停止下载并清理记录和文件
     */
    public void cancel() {
        if (state != null) {
            state.cancel();
        } else if (downloadTask != null) {
            downloadTask.cancel();
        }
        // Cleared after both branches, so a later pause or cancel without a state finds no task.
        downloadTask = null;
    }

    public String getPackageName(Context context) {
        // Read once from the archive at getFilePath and then cached. If the archive cannot be
        // read, the field stays null and the next call tries again.
        if (packageName == null) {
            PackageInfo info = AssetApkHelper.getArchivePackageInfo(context, getFilePath());
            if (info != null) {
                packageName = info.packageName;
            }
        }
        return packageName;
    }

    public int getVersionCode(Context context) {
        // Not cached: the archive is read on every call.
        return AssetApkHelper.getArchiveVersionCode(context, getFilePath());
    }

    private static Context getContext() {
        return PandaPaths.getContext();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseDownloadInfo)) {
            return false;
        }
        String other = ((BaseDownloadInfo) o).identification;
        // Two infos whose identification is null are equal to each other.
        return identification == null ? other == null : identification.equals(other);
    }

    @Override
    public int hashCode() {
        return identification == null ? 0 : identification.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel exactly, because a Parcel is read back
        // by position.
        dest.writeString(identification);
        // fileType travels as its ordinal and is read back through DownloadFileType.fromCode, so
        // the two must agree.
        dest.writeInt(fileType.ordinal());
        dest.writeString(downloadUrl);
        dest.writeString(title);
        dest.writeString(savedDir);
        dest.writeString(summary);
        dest.writeString(fileName);
        dest.writeString(iconPath);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeString(channel);
        dest.writeString(tag);
        dest.writeInt(progress);
        dest.writeString(downloadSize);
        dest.writeString(totalSize);
        dest.writeLong(totalLength);
        dest.writeString(resolvedUrl);
        dest.writeMap(additionInfo);
        // The state is sent as its code and rebuilt on the receiving side; downloadTask is not
        // written.
        dest.writeInt(getState());
    }

    public static final Parcelable.Creator<BaseDownloadInfo> CREATOR = new Parcelable.Creator<BaseDownloadInfo>() {
        @SuppressWarnings("unchecked")
        @Override
        public BaseDownloadInfo createFromParcel(Parcel source) {
            // Reads identification, type, url, title and savedDir in the same order as the first
            // five writes.
            BaseDownloadInfo info = new BaseDownloadInfo(source.readString(),
                    DownloadFileType.fromCode(source.readInt()), source.readString(),
                    source.readString(), source.readString());
            info.summary = source.readString();
            info.fileName = source.readString();
            info.iconPath = source.readString();
            info.packageName = source.readString();
            info.versionName = source.readString();
            info.channel = source.readString();
            info.tag = source.readString();
            info.progress = source.readInt();
            info.downloadSize = source.readString();
            info.totalSize = source.readString();
            info.totalLength = source.readLong();
            info.resolvedUrl = source.readString();
            info.additionInfo = source.readHashMap(BaseDownloadInfo.class.getClassLoader());
            // stateOf builds the state for this new info, so it never refers to the sender's state
            // object.
            info.setState(info.stateOf(source.readInt()));
            return info;
        }

        @Override
        public BaseDownloadInfo[] newArray(int size) {
            return new BaseDownloadInfo[size];
        }
    };
}
