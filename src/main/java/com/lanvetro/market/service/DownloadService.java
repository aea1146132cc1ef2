/*
 * Receives download commands as start intents and drives one DownloadTask per app id. The "flag"
 * extra picks start (1), pause (3), resume (4) or cancel (5). Each command updates the download
 * table through the application's DatabaseHelper, and start, pause and cancel also broadcast a
 * state code to DownloadReceiver. Live tasks are held in the static tasks list, which is shared
 * with DownloadTask, and a task removes its own entry when it finishes normally.
 */
package com.lanvetro.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.lanvetro.market.db.DatabaseHelper;
import com.lanvetro.market.util.MarketApplication;
import com.lanvetro.market.util.PathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {
	/**
	 * Each entry is a one-element map from softId to its running task, and lookups scan the list
	 * and stop at the first match.
	 */
	public static List<Map<Integer,DownloadTask>> tasks=new ArrayList<Map<Integer,DownloadTask>>();
	private MarketApplication app;
	private final IBinder binder = new DownloadBinder(this);
	DatabaseHelper database;	
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		app = (MarketApplication)this.getApplication();
		// The database must be set before onStart runs, because every command writes to it, and
		// Android calls onCreate first.
		database=app.getDatabase();		
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart(Intent intent, int startId) {
		try{
			// Missing extras give softId -1, offset 0 and flag 1, so a bare intent is treated as a
			// start command.
			String path=intent.getStringExtra("path");
			String name=intent.getStringExtra("name");
			int softId=intent.getIntExtra("softId", -1);
			int size=intent.getIntExtra("hasRead", 0);
			int flag=intent.getIntExtra("flag", 1);//1:开始下载 3：暂停下载 4：继续下载 5：取消下载
			DownloadInfo task=new DownloadInfo(this);
			task.name=name;
			task.url=path;
			task.softId=softId;
			task.offset=size;
			task.flag=flag;
		    // The target path comes from the name, e.g. name "Camera" gives basePath +
		    // "soft/Camera.apk".
		    task.filePath = PathConfig.basePath+"soft/"+name+".apk";					
			// A name such as "../x" resolves outside the soft folder, and then the command is
			// dropped with no broadcast.
			if(!isInsideFolder(new File(PathConfig.basePath+"soft/"), new File(task.filePath))){
				return;
			}
			if(flag==1){//点击下载				
					boolean isDownload=false;
					for(int i=0;i<tasks.size();i++){
						if(tasks.get(i).get(new Integer(task.softId))!=null){
							isDownload=true;
							break;
						}
					}
					// A second start for an app already downloading inserts no row and starts no
					// task, but the start notification below is still posted.
					if(!isDownload){
						// "insert or replace" resets any earlier row for this app to status 1 with
						// zero sizes.
						database.execute("insert or replace into download (softId,status,size,dsize,durl) values (?,?,?,?,?)",new Object[]{task.softId,1,0,0,task.url});
						start(task);
					}
					Intent intent1 = new Intent();
					intent1.setClass(getBaseContext(), DownloadReceiver.class);
					intent1.putExtra("progress", -1);
					intent1.putExtra("id", task.softId);
					intent1.putExtra("name", task.name);
					intent1.putExtra("fileName", task.filePath);
					sendBroadcast(intent1);		
			}else if(flag==3){//暂停下载
				for(int i=0;i<tasks.size();i++){
					DownloadTask t=tasks.get(i).get(new Integer(task.softId));
					if(t!=null){
						// Pausing only sets a flag that the task's read loop polls, and dsize
						// records downloadedBytes at this moment.
						t.pause();
						DownloadInfo t1=t.task;
						if(t1!=null){
							database.execute("update download set status=?, dsize=? where softId=?",new Object[]{3,t.downloadedBytes, t1.softId});
						}
						// With a live task, the broadcast uses that task's DownloadInfo and is
						// skipped if that info is null. Without a live task, the info built from
						// the intent is used.
						task=t1;
						break;
					}
				}
				if(task!=null){
					Intent intent1 = new Intent();
					intent1.setClass(getBaseContext(), DownloadReceiver.class);
					intent1.putExtra("progress", 1000);
					intent1.putExtra("id", task.softId);
					intent1.putExtra("name", task.name);
					intent1.putExtra("fileName", task.filePath);
					intent1.putExtra("msg", task.progress+"%");
					sendBroadcast(intent1);
				}
			}else if(flag==4){//继续下载
				boolean isDownload=false;
				for(int i=0;i<tasks.size();i++){
					DownloadTask t=tasks.get(i).get(new Integer(task.softId));
					if(t!=null){
						t.resume();
						// Only size and status are refreshed, and the dsize saved at pause is left
						// as it is.
						database.execute("update download set size=?,status=? where softId=?",new Object[]{t.task.size,2,  task.softId});
						isDownload=true;
						break;
					}
				}
				if(!isDownload){//no live task, as after the app was restarted: go on from hasRead
					// The new task requests data from the hasRead offset and writes at that
					// position in the existing file.
					start(task);
				}
			}else if(flag==5){//取消下载
				for(int i=0;i<tasks.size();i++){
					DownloadTask t=tasks.get(i).get(new Integer(task.softId));
					if(t!=null){
						// cancel(false) does not interrupt the thread. The task sees isCancelled
						// in its loop, and AsyncTask then calls onCancelled instead of
						// onPostExecute, so the entry is removed here rather than by the task.
						t.cancel(false);	
						tasks.remove(i);
						break;
					}
				}
				// The partial file and the row are deleted even when no live task was found.
				File file=new File(task.filePath);
				if(file.exists()){
					file.delete();
				}
				database.execute("delete from download where softId="+task.softId);			
				Intent intent1 = new Intent();
				intent1.setClass(getBaseContext(), DownloadReceiver.class);
				intent1.putExtra("progress", 9999);				
				intent1.putExtra("id", task.softId);
				intent1.putExtra("name", task.name);
				intent1.putExtra("fileName", task.filePath);
				sendBroadcast(intent1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/** Runs a task for the app's download, on the pool, so a paused one holds up no other. */
	private void start(DownloadInfo task){
		DownloadTask t=new DownloadTask(this);
		Map<Integer,DownloadTask> entry=new Hashtable<Integer, DownloadTask>();
		entry.put(new Integer(task.softId), t);
		tasks.add(entry);
		t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
	}

	private static boolean isInsideFolder(File folder, File file) throws java.io.IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Canonical paths resolve ".." first. The added separator rejects the folder itself and
		// any sibling sharing its prefix, e.g. ".../softer/a.apk" does not match ".../soft/".
		return filePath.startsWith(folderPath + File.separator);
	}
	
}
