package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.Serializable;

/**
 * Action定义
 * 根据客户端的不同需求，定义与下载对应的动作
 * 该动作为一组,通常关联在一起使用
 */
public interface DownloadAction extends Serializable {
    //返回操作名称
    String getLabel();
    
    //响应操作的指定动作
    void execute(Context context,ViewHolder viewHolder ,BaseDownloadInfo info);

    //下载完成后，根据数据实体对象进行相应的处理
    void onDownloaded(Context context, BaseDownloadInfo info,String filePath);
    
    /**
     * 下载队列中某任务状态发生变化时，进行相应的处理
     * @param context
     * @param info
     * @param jobId
     * @param state
     */
    void onStatusChanged(Context context, BaseDownloadInfo info,String jobId,String state);
    
    
    /**
     * 下载队列中产生事件时，进行相应的处理
     * @param context
     * @param event 产生的事件
     * @param jobId
     */
    void onEvent(Context context, String event, String jobId);
    
    /**
     * 返回 操作 时，所用的图标
     * @return
     */
    String getIconKey();
}
