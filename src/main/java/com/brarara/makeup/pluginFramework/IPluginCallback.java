package com.brarara.makeup.pluginFramework;

import android.os.IInterface;

/**
 * What the plugin service tells its clients: a task's message (ServiceHandler lists the codes),
 * with the plugin's name and the message's extra int.
 */
public interface IPluginCallback extends IInterface {
	void onTaskState(int result, int what, String name, int arg);
}
