package com.brarara.makeup.pluginFramework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin framework's front: starts and binds PluginFrameworkService, hands it the plugins to
 * download, and passes what it reports on to the listener.
 */
public class PluginManager {
	private static PluginManager instance;
	private Context context;
	private PluginListener listener;
	private PluginServiceBinder binder;
	private boolean bound;
	private final List<PluginInfo> pending = new ArrayList<PluginInfo>();

	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Starts the service, which runs its tasks again, and binds it once. */
	public void start(Context context) {
		Intent intent = new Intent(context, PluginFrameworkService.class);
		context.startService(intent);
		if (!bound) {
			bound = context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	/** The plugins handed to the service from now on wait until the next start. */
	public void pause(Context context) {
		if (binder != null) {
			binder.pause();
		}
	}

	/** Leaving the plugin home ends the framework: the service is unbound and stopped. */
	public synchronized void onBackKey() {
		if (bound) {
			context.unbindService(connection);
			context.stopService(new Intent(context, PluginFrameworkService.class));
		}
		bound = false;
		binder = null;
	}

	public void setListener(PluginListener listener) {
		this.listener = listener;
	}

	/** Opens the plugin when it is installed and up to date; else downloads and installs it. */
	public void open(Context context, PluginInfo plugin) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(plugin.getPackageName());
		if (plugin.isInstalled() && !plugin.hasUpdate() && launch != null) {
			context.startActivity(launch);
		} else {
			downloadPlugin(plugin);
		}
	}

	/** Hands the plugin to the service to download and install; before it is bound, when it is. */
	public synchronized void downloadPlugin(PluginInfo plugin) {
		if (binder != null) {
			binder.addTask(plugin);
		} else {
			pending.add(plugin);
		}
	}

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (PluginManager.this) {
				binder = (PluginServiceBinder) service;
				binder.registerCallback(callback);
				for (PluginInfo plugin : pending) {
					binder.addTask(plugin);
				}
				pending.clear();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	/** The service's messages (ServiceHandler lists them), as the listener's calls. */
	private final IPluginCallback callback = new CallbackBinder();

	private class CallbackBinder extends Binder implements IPluginCallback {
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void onTaskState(int result, int what, String name, int arg) {
			PluginListener l = listener;
			if (l == null) {
				return;
			}
			if (what == 1) {
				l.onDownloadProgress(arg);
			} else if (what == 3 && result == 100) {
				l.onIconStartDownload(name);
			} else if (what == 4) {
				l.onIconInstalling(name);
			} else {
				l.onIconStoreChanged();
			}
		}
	}
}
