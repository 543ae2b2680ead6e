/*
 * Gives callers in this process access to the download service in a separate process. The
 * constructor starts DownloadServerService when no ready connection exists. connect binds and
 * reports readiness through an EventCallback. Each task method first calls ensureBound and then
 * forwards to the shared remote interface. Exceptions never reach the caller: each wrapper turns a
 * missing connection or a thrown exception into null, false, 0 or a silent return.
 * onServiceConnected and onServiceDisconnected set and clear both the shared connection and this
 * instance's bound flag, which unbind consults.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.util.Map;

/**
 * 下载进程操作对象
 */
public class DownloadServiceClient implements ServiceConnection {

    /**
     * Static, so every client in this process shares one connection; a disconnect seen by any
     * client clears it for all. Volatile, so that ensureBound's wait on a worker thread sees the
     * connection that onServiceConnected sets on the main thread.
     */
    private static volatile IDownloadManagerService remoteService = null;
    /**
     * Used for startService, bindService and unbindService. This object itself is the
     * ServiceConnection, so unbind releases the binding this instance made.
     */
    private Context context = null;
    /**
     * Set by connect. It receives true once connected and false when the bind is refused.
     */
    private EventCallback callback;
    /**
     * Per instance, unlike remoteService. It is true only after this instance's
     * onServiceConnected, so unbind skips unbindService for an instance that never saw a
     * connection.
     */
    private boolean bound = false;

    public DownloadServiceClient(Context ctx) {
        this.context = ctx;
        try {
            // Starts the service, not only binds to it, when there is no connection or it reports
            // not ready. A failing isReady call lands in the catch and starts it too.
            if ((remoteService == null) || (!remoteService.isReady())) {
                ctx.startService(new Intent(this.context, DownloadServerService.class));
                return;
            }
        } catch (Exception e) {
            ctx.startService(new Intent(this.context, DownloadServerService.class));
        }
    }

    public Map getDownloadMap() {
        if (ensureBound()) {
            try {
                Map downloadMap = remoteService.getAllTasks();
                return downloadMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void connect(EventCallback cb) {
        this.callback = cb;
        // When the shared connection is already ready, the callback gets true at once and no bind
        // is made.
        if (isServiceReady()) {
            if (this.callback != null) {
                this.callback.dispatch(new Boolean[]{new Boolean(true)});
            }
        } else if ((!this.context.bindService(new Intent(this.context, DownloadServerService.class), this, Context.BIND_AUTO_CREATE)) && (this.callback != null)) {
            this.callback.dispatch(new Boolean[]{new Boolean(false)});
        }
    }

    public void deleteFile(File file) {
        if (ensureBound()) {
            try {
                remoteService.deleteFile(file.getAbsolutePath());
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    public boolean addTask(BaseDownloadInfo downloadInfo) {
        boolean added = false;
        // remoteService is checked again because onServiceDisconnected can clear the shared field
        // after ensureBound has returned.
        if (ensureBound() && remoteService != null) {
            try {
                added = remoteService.addTask(downloadInfo);
                return added;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the remote call threw, and the task counts as not added.
            return added = false;
        }
        return added = false;
    }

    public boolean startTask(String downloadTaskUrl) {
        boolean started = false;
        if (ensureBound() && remoteService != null) {
            try {
                started = remoteService.startTask(downloadTaskUrl);
                return started;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return started = false;
        }
        return started = false;
    }

    public int getActiveCount() {
        if (ensureBound()) {
            try {
                // A result of 0 also stands for no connection or a failed call, so callers cannot
                // tell these apart from having no active downloads.
                return remoteService.getActiveCount();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public boolean pauseTask(String downloadTaskUrl) {
        boolean paused = false;
        if (ensureBound() && remoteService != null) {
            try {
                paused = remoteService.pauseTask(downloadTaskUrl);
                return paused;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return paused = false;
        }
        return paused = false;
    }

    public void unbind() {
        try {
            if (this.bound) {
                // Exceptions from unbindService, such as those for a binding already released, are
                // printed and ignored.
                this.context.unbindService(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasTask(String id) {
        if (ensureBound()) {
            try {
                return remoteService.hasTask(id);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public BaseDownloadInfo getTaskInfo(String taskId) {
        if (ensureBound()) {
            try {
                return remoteService.getTaskInfo(taskId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 绑定下载服务，最多等待5秒直到服务可用
     */
    public synchronized boolean ensureBound() {
        // An already ready connection returns true with no new bind. Otherwise it requests a bind,
        // then polls isServiceReady without sleeping until it succeeds or 5000 ms have passed. For
        // example, a connection ready after 1200 ms returns true at that point, while one that
        // arrives at 6000 ms gives false.
        if (!isServiceReady()) {
            try {
                // Each call that finds no ready connection issues another bindService using this
                // same connection object.
                boolean bindAccepted = this.context.bindService(new Intent(this.context, DownloadServerService.class), this, Context.BIND_AUTO_CREATE);
                if (bindAccepted) {
                    long startTime = System.currentTimeMillis();
                    do {
                        if (isServiceReady()) {
                            return true;
                        }
                    } while (System.currentTimeMillis() - startTime < 5000L);
                    return false;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After a failure while binding or polling, any binding this object may hold is
                // released. An error from that release is ignored as well.
                try {
                    this.context.unbindService(this);
                    return false;
                } catch (Exception ignored) {
                    return false;
                }
            }
        }

        return true;
    }

    public boolean isServiceReady() {
        try {
            // Ready needs both a connection and a true answer from the remote isReady. Any
            // exception, such as one from a dead remote process, counts as not ready.
            boolean ready = (remoteService != null) && (remoteService.isReady());
            if (ready) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean deleteTask(String id) {
        if (ensureBound()) {
            try {
                return remoteService.deleteTask(id);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // asInterface returns the stub itself when the service runs in this process, and a
            // proxy otherwise.
            IDownloadManagerService service = DownloadManagerStub.asInterface(binder);
            // Stored in the static field, so every client in the process sees this connection from
            // now on.
            remoteService = service;
            bound = true;
            if (callback != null) {
                callback.dispatch(new Boolean[]{new Boolean(true)});
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        remoteService = null;
        bound = false;
    }

}
