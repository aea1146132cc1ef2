/*
 * Downloads one app package over HTTP on a background thread. It resumes at the byte offset in its
 * DownloadInfo by sending a Range header and writing from that position with a RandomAccessFile.
 * Progress goes through publishProgress to the main thread, which broadcasts percentages to
 * DownloadReceiver unless the task is paused or finished. DownloadService calls pause and resume,
 * which toggle a volatile flag that the read loop polls. On a normal end, finish updates or
 * deletes the row, broadcasts the result, may start installation and removes the task from
 * DownloadService.tasks.
 */
package com.lanvetro.market.service;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanvetro.market.util.ApkInstaller;
import com.lanvetro.market.util.PathConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<DownloadInfo, DownloadInfo, DownloadInfo> {

	final DownloadService service;
	/**
	 * These flags are volatile because the main thread changes them while doInBackground reads
	 * them.
	 */
	private volatile boolean active = true;
	private volatile boolean paused = false;
	/**
	 * Absolute byte count in the file, counted from the resume offset. The worker writes it, and
	 * the service reads it on pause.
	 */
	int downloadedBytes = 0;

	DownloadTask(DownloadService service) {
		this.service = service;
	}

	DownloadInfo task;
	@Override
	protected DownloadInfo doInBackground(DownloadInfo... params) {
		InputStream inputStream = null;
		RandomAccessFile outputStream = null;
		HttpURLConnection httpUrlConnection=null;
		task = params[0];
		try {			
			httpUrlConnection = (HttpURLConnection) (new URL(task.url).openConnection());
			httpUrlConnection.setConnectTimeout(200000);
			httpUrlConnection.setReadTimeout(1000000);
			httpUrlConnection.setAllowUserInteraction(true);
			httpUrlConnection.setRequestProperty("User-Agent", "NetFox");
			// 从已下载的位置继续下载
			httpUrlConnection.setRequestProperty("Range", "bytes="+ task.offset + "-");
			// getContentLength connects, so the Range header must already be set. It returns the
			// remaining length, e.g. offset 4000 plus 6000 remaining gives a size of 10000.
			task.size=task.offset+httpUrlConnection.getContentLength();
			service.database.execute("update download set status=?, size=? where softId=?",new Object[]{1,task.size,task.softId});
			publishProgress(task);				
			inputStream = httpUrlConnection.getInputStream();						
			File file;		
			String filePath = PathConfig.basePath+"soft/"+task.name+".apk";
			if (!isInsideFolder(new File(PathConfig.basePath+"soft/"), new File(filePath))) {
				throw new IOException("Invalid file name: " + task.name);
			}
			task.filePath = filePath;					
			file = new File(task.filePath);
			outputStream = new RandomAccessFile(file,"rw");
			// Seeking to the offset keeps the bytes already on disk and writes the rest after
			// them.
			outputStream.seek(task.offset);
			byte[] buffer = new byte[10240];
			int readCount = 0;
			downloadedBytes=task.offset;
			while (active && !isCancelled()) {
				// While paused, the thread polls every 500 ms with the connection still open and
				// reads no data.
				while (paused && !isCancelled()) {
					Thread.sleep(500);
				}
				readCount = inputStream.read(buffer);
				if (readCount == -1) {
					break;
				}
				outputStream.write(buffer, 0, readCount);	
				downloadedBytes += readCount;
				// Percentage of the total, e.g. 5000 of 10000 bytes gives 50.
				task.progress= (int) ((downloadedBytes*100f)/task.size);			
				publishProgress(task);					
				// Stops once the expected total is reached, even if the stream has not signalled
				// its end.
				if (downloadedBytes == task.size) {
					break;
				}
				Thread.sleep(10);
			}
			inputStream.close();
			outputStream.close();
			httpUrlConnection.disconnect();
			// Status 7 is also set when the loop ends through cancellation, but a cancelled task
			// gets onCancelled instead of onPostExecute, so finish never sees it.
			task.status = 7;//下载完成
		} catch (Exception e) {
			// Any failure, including a name resolving outside the soft folder, marks the task with
			// status 6, which finish treats as failed.
			task.status=6;//下载失败
			e.printStackTrace();
		}finally{
			// Clearing active here makes reportProgress drop any progress updates still queued for
			// the main thread.
			active = false;
			try {
				if (inputStream != null) {
						inputStream.close();
						if (outputStream != null) {
							outputStream.close();
						}
				}
				if (httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
		return task;
	}

	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(folderPath + File.separator);
	}

	public void pause() {
		paused = true;
	}

	@Override
	protected void onCancelled() {
		active = false;
	}

	@Override
	protected void onPostExecute(DownloadInfo task) {
		finish(task);
	}

	protected void finish(DownloadInfo task) {
						
			// On success, the full size is written as dsize and the finished notification is
			// posted.
			if(task.status==7){
				service.database.execute("update download set status=?, dsize=? where softId=?",new Object[]{7,task.size, task.softId});
				Intent intent1 = new Intent();
				intent1.setClass(service.getBaseContext(), DownloadReceiver.class);
				intent1.putExtra("progress", 101);
				intent1.putExtra("id", task.softId);
				intent1.putExtra("name", task.name);
				intent1.putExtra("fileName", task.filePath);
				service.sendBroadcast(intent1);
				File apkFile=new File(task.filePath);
				// Installation starts only when the file length equals the expected total, e.g.
				// 10000 bytes on disk for a size of 10000.
				if(task.size==apkFile.length()){
					ApkInstaller.install(service, apkFile);					
				}
			}else if(task.status==6){
				// On failure, the partial file and its row are removed and the failed notification
				// is posted.
				File file=new File(task.filePath);
				if(file.exists()){
					file.delete();
				}
				service.database.execute("delete from download where softId="+task.softId);			
				Intent intent1 = new Intent();
				intent1.setClass(service.getBaseContext(), DownloadReceiver.class);
				intent1.putExtra("progress", -2);
				intent1.putExtra("id", task.softId);
				intent1.putExtra("name", task.name);
				intent1.putExtra("fileName", task.filePath);
				service.sendBroadcast(intent1);
			}
			// Removes this task's entry, so a later start command for the same softId can create a
			// new task.
			for(int i=0;i<DownloadService.tasks.size();i++){
				if(DownloadService.tasks.get(i).get(new Integer(task.softId))!=null){
					active = false;
					DownloadService.tasks.remove(i);
					break;
				}
			}


	}

	public void resume() {
		paused = false;
	}

	@Override
	protected void onProgressUpdate(DownloadInfo... values) {
		reportProgress(values);
	}

	protected void reportProgress(DownloadInfo... tasks) {
		// Skipping updates while paused stops queued progress broadcasts from replacing the paused
		// notification, which uses the same id.
		if (!paused&&active) {
			DownloadInfo task = tasks[0];
			Intent intent = new Intent();
			intent.setClass(service.getBaseContext(), DownloadReceiver.class);
			intent.putExtra("progress",task.progress);
			intent.putExtra("id", task.softId);
			intent.putExtra("name", task.name);
			intent.putExtra("fileName", task.filePath);
			service.sendBroadcast(intent);
		}
	}

}
