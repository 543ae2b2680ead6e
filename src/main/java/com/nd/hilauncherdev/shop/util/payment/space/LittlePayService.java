/*
 * Background service that turns queued requests into downloads. Each start intent with an
 * "ndaction" extra becomes a PayTask that holds that JSON text and a ProductInfo built from the
 * other extras. PayQueueWorker takes tasks from taskQueue, calls fetchDownloadUrl and sends the
 * results to the handler as messages. A "stop" extra sets stopRequested, after which the worker
 * signals the handler and exits once the queue is empty; onDestroy clears running to end the
 * worker's loop.
 */
package com.nd.hilauncherdev.shop.util.payment.space;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.nd.hilauncherdev.kitset.json.JsonNode;
import com.nd.hilauncherdev.kitset.json.JsonParser;
import com.nd.hilauncherdev.kitset.json.JsonPath;
import com.nd.hilauncherdev.kitset.json.exception.JsonParseException;
import com.nd.hilauncherdev.kitset.json.exception.JsonPathException;
import com.nd.hilauncherdev.kitset.json.exception.JsonValue;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.down.DownloadService;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 获取付费资源下载地址服务
 */
public class LittlePayService extends Service {

    /**
     * Set by a "stop" intent and read by the worker; reset when a finished worker is replaced.
     */
    boolean stopRequested;

    private final IBinder binder = new PayBinder(this);

    /**
     * Created in onCreate, so it is null until the service is created; onStartCommand fills it and
     * PayQueueWorker drains it.
     */
    LinkedBlockingQueue taskQueue = null;

    boolean running = true;

    /**
     * Receives message 100 with a download URL and product, and message 101 when the worker stops
     * after a stop request.
     */
    Handler handler = new PayHandler(this);

    private Thread workerThread = new PayQueueWorker(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopRequested = false;
        taskQueue = new LinkedBlockingQueue();
        workerThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts the worker if onCreate has not done so; a worker that has already ended is
        // replaced by a new one.
        if (!workerThread.isAlive()) {
            if (workerThread.getState() == Thread.State.TERMINATED) {
                stopRequested = false;
                workerThread = new PayQueueWorker(this);
            }
            workerThread.start();
        }
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A stop request queues nothing; the worker ends once it sees stopRequested set and the
        // queue empty.
        if (intent.getBooleanExtra("stop", false)) {
            stopRequested = true;
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getStringExtra("ndaction");
        intent.getStringExtra("themeid");
        intent.getStringExtra("title");
        if (action != null) {
            PayTask task = new PayTask(this);
            task.action = action;
            ProductInfo product = new ProductInfo();
            product.setId(intent.getStringExtra("id"));
            product.setName(intent.getStringExtra("name"));
            product.setPrice(intent.getStringExtra("price"));
            product.setMarketUrl(intent.getStringExtra("marketurl"));
            product.setLargePostersUrl(intent.getStringExtra("largePostersUrl"));
            product.setVersion(intent.getStringExtra("version")); // 主题包版本
            product.setCid(intent.getStringExtra("cid")); // 资源所属 cid
            task.product = product;
            try {
                // The queue was created without a capacity argument, so put does not wait for
                // space and throws only if this thread is interrupted.
                taskQueue.put(task);
            } catch (InterruptedException e) {
                Log.e("LittlePayService", e.getMessage());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns result.data.item.downloadUrl only when result.resultState.code is the string "0";
     * any other code, or a missing URL node, gives null. For example,
     * {"result":{"resultState":{"code":"0"},"data":{"item":{"downloadUrl":"u"}}}} yields "u", and
     * code "1" yields null.
     */
    final String fetchDownloadUrl(String action) throws JsonValue, JsonParseException, JsonPathException {
        String downloadUrl = null;
        JsonNode rootNode = JsonParser.parse(action);
        List<JsonNode> nodes = JsonPath.select(rootNode, "result.resultState.code");
        String code = nodes.get(0).getValue();
        if (code.equals("0")) {
            nodes = JsonPath.select(rootNode, "result.data.item.downloadUrl");
            if (nodes != null && !nodes.isEmpty()) {
                downloadUrl = nodes.get(0).getValue();
            }
        }
        return downloadUrl;
    }

    /**
     * Passes a single download to DownloadService; the incoming extras "name" and "marketurl" go
     * out under the keys "title" and "marketUrl".
     */
    final void startDownload(String downloadUrl, ProductInfo product) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("count", 1);
        intent.putExtra("url", downloadUrl);
        intent.putExtra("id", product.getId());
        intent.putExtra("title", product.getName());
        intent.putExtra("largePostersUrl", product.getLargePostersUrl());
        intent.putExtra("price", product.getPrice());
        intent.putExtra("marketUrl", product.getMarketUrl());
        intent.putExtra("version", product.getVersion());// 主题包版本
        intent.putExtra("cid", product.getCid());// 主题包 cid
        startService(intent);
    }

}
