/*
 * Runs a bound service that, on creation, copies app and device metadata into its string fields,
 * starts two worker threads constructed with this service, and registers a receiver for package
 * add, remove and replace broadcasts. dispatchTask turns a task plus a connectivity flag into one
 * or two handler messages, and it may record the task and submit it to a cached thread pool. Most
 * shared fields (pluginNames, taskQueue, callbacks, lock, serviceRunning, priority and the
 * metadata strings) are package-private, so classes handed this instance can reach them. onDestroy
 * kills the callbacks, clears pluginNames and the thread references, and unregisters the receiver.
 */
package com.brarara.makeup.pluginFramework;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.telephony.TelephonyManager;

import com.brarara.makeup.appinfo.AppMetaInfo;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.pluginFramework.common.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginFrameworkService extends Service {

    private IBinder binder = new PluginServiceBinder(this);
    ExecutorService executor = Executors.newCachedThreadPool();
    PluginWorkerThread pluginThread = null;
    private NetworkWorkerThread networkThread = null;
    private PackageChangeReceiver packageReceiver = null;
    List<String> pluginNames = new ArrayList();
    /**
     * A concurrent queue, so tasks can be offered and polled from several threads without holding
     * lock.
     */
    ConcurrentLinkedQueue<PluginInfo> taskQueue = new ConcurrentLinkedQueue();
    private List<PluginInfo> runningTasks = new ArrayList();
    /**
     * Remote callbacks stay registered here until onDestroy calls kill, which unregisters all of
     * them.
     */
    final RemoteCallbackList<IPluginCallback> callbacks = new RemoteCallbackList();
    byte[] lock = new byte[0];
    boolean serviceRunning = true;
    /**
     * Starts at 4 and becomes 1 in onCreate when NetworkUtils reports type 2; the worker threads
     * still get priority 4 either way.
     */
    int priority = 4;
    private final Handler handler = new ServiceHandler(this);
    String appId = "";
    String channelId = "";
    String networkType = "";
    String userId = "";
    String versionId = "";
    String projectId = "";

    int retryCount = 0;

    /**
     * Packs a task update into one message: what selects the handler case, arg1 carries the result
     * code, arg2 the extra argument and obj the task.
     */
    final void sendTaskMessage(int result, int what, PluginInfo task, int arg) {
        Message message = handler.obtainMessage(what);
        message.arg1 = result;
        message.obj = task;
        message.arg2 = arg;
        handler.sendMessage(message);
    }

    /**
     * When connected and the service is running, the task is reported, added to runningTasks and
     * submitted to the pool. When the service is not running, a second message is sent only if the
     * device is connected, and its code depends on whether the task's file exists.
     */
    final void dispatchTask(PluginInfo task, boolean connected) {
        if (connected) {
            if (serviceRunning) {
                sendTaskMessage(100, 3, task, 0);
                runningTasks.add(task);
                executor.submit(new PluginTaskRunnable(this, task));
            } else {
                // Trace for a stopped service: code 0 with result 200 is always sent. Then, if the
                // device is online, a missing task file gives code 2 and an existing one gives
                // code 3.
                sendTaskMessage(200, 0, task, 0);
                if (PluginUtils.isConnected(getApplicationContext()))
                    sendTaskMessage(200, !PluginUtils.fileExists(task.getFilePath()) ? 2 : 3, task, 0);
            }
        } else {
            // When the caller reports no connection, code 2 with result 100 is sent, and the task
            // is neither recorded nor run.
            sendTaskMessage(100, 2, task, 0);
        }
    }


    public IBinder onBind(Intent intent) {
        return binder;
    }


    public void onCreate() {
        LogUtil.i("PluginFrameworkService", "PluginFramework Service start");
        if (NetworkUtils.getNetworkType(getApplicationContext()) == 2)
            priority = 1;
        // "phone" is the value of Context.TELEPHONY_SERVICE.
        TelephonyManager telephonymanager = (TelephonyManager) getSystemService("phone");
        AppMetaInfo metainfo = new AppMetaInfo(telephonymanager, this);
        appId = metainfo.getAppId();
        channelId = metainfo.getChannelId();
        networkType = metainfo.getNetworkType();
        userId = "";
        versionId = metainfo.getVersionId();
        projectId = metainfo.getProjectId();
        pluginThread = new PluginWorkerThread(this);
        networkThread = new NetworkWorkerThread(this);
        packageReceiver = new PackageChangeReceiver(this);
        pluginThread.setPriority(4);
        pluginThread.start();
        networkThread.setPriority(4);
        networkThread.start();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentfilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentfilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match none of them.
        intentfilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentfilter);
        super.onCreate();
    }


    public void onDestroy() {
        LogUtil.i("PluginFrameworkService", "PluginFramework Service stop");
        callbacks.kill();
        pluginNames = null;
        pluginThread = null;
        networkThread = null;
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command marks the service running again, which decides the branch taken in
        // dispatchTask; the result of Service's default is returned.
        serviceRunning = true;
        return super.onStartCommand(intent, flags, startId);
    }


}
