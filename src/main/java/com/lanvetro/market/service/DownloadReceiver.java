/*
 * Turns download-state broadcasts into status-bar notifications, one per app, keyed by the "id"
 * extra so each new state replaces the app's previous notification. The "progress" extra picks the
 * state: -1 start, 101 finished, 1000 paused, 9999 cancelled, -2 failed, and any other value is
 * drawn as a percentage. DownloadService and DownloadTask send these broadcasts. Tapping most of
 * the notifications opens ActivitySoftwareInfo with the app's softId, while the finished one opens
 * the downloaded package for installing.
 */
package com.lanvetro.market.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.ActivitySoftwareInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception is printed and no notification is posted for that broadcast, for example a
		// null fileName reaching new File in the finished branch.
		try{
			NotificationManager mNotificationMgr = null;
			int progress=0;
			int softId=0;
			String name=null;
			String fileName=null;
			// A missing int extra defaults to 0, so a broadcast without "progress" falls through
			// to the in-progress branch and shows 0%.
			progress=intent.getIntExtra("progress", 0);
			softId=intent.getIntExtra("id", 0);
			name=intent.getStringExtra("name");				
			fileName=intent.getStringExtra("fileName");
			mNotificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			if(progress==-1){//表示下载开始
				Notification mNotification = new Notification();
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.when = System.currentTimeMillis();
				Intent intent1 = new Intent();
				intent1.setClass(context.getApplicationContext(), ActivitySoftwareInfo.class);
				Bundle bundle=new Bundle();	
				bundle.putInt("softId", softId);
				intent1.putExtras(bundle);
				// Using softId as the request code with FLAG_UPDATE_CURRENT gives each app its own
				// PendingIntent and refreshes its softId extra rather than reusing another app's.
				PendingIntent contentIntent = PendingIntent.getActivity(context, softId, intent1,  PendingIntent.FLAG_UPDATE_CURRENT);
				mNotification.icon = R.drawable.mk_app_download;
				mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.mk_download);
				mNotification.tickerText = name+context.getResources().getString(R.string.mk_test_kaishixiazai);
				mNotification.contentIntent = contentIntent;
				// Indeterminate mode is on, so the -1 progress value is ignored and the bar
				// animates until the first real percentage arrives.
				mNotification.contentView.setProgressBar(R.id.mk_progressBar, 100,progress,true);
				mNotification.contentView.setTextViewText(R.id.mk_tv_name, name);
				mNotificationMgr.notify(softId,mNotification);
			}else if(progress==101){//表示下载完毕
				// Records an analytics event whose value joins the id and name, e.g. "42:Camera".
				MobclickAgent.onEvent(context, "Download", softId+":"+name);
				Uri insUri=Uri.fromFile(new File(fileName));
				Notification mNotification = new Notification();
				mNotification.when = System.currentTimeMillis();
				mNotification.icon = R.drawable.mk_app_downloaded_ok;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent1 = new Intent(Intent.ACTION_VIEW,insUri);	          		
				intent1.setDataAndType(insUri, "application/vnd.android.package-archive");
				intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				PendingIntent contentIntent = PendingIntent.getActivity(context, softId, intent1,PendingIntent.FLAG_UPDATE_CURRENT);
				mNotification.setLatestEventInfo(context, context.getResources().getString(R.string.mk_test_dianjianzhuang),name,contentIntent);
				mNotificationMgr.notify(softId,mNotification);
				
			}else if(progress==1000){//表示下载暂停
				Notification mNotification = new Notification();
				mNotification.when = System.currentTimeMillis();
				mNotification.icon = R.drawable.mk_app_download;	
				// Unlike the other states, the paused notification cannot be swiped away, and
				// tapping it does not dismiss it.
				mNotification.flags = Notification.FLAG_NO_CLEAR;
				Intent intent1 = new Intent();
				intent1.setClass(context.getApplicationContext(), ActivitySoftwareInfo.class);
				Bundle bundle=new Bundle();	
				bundle.putInt("softId", softId);
				intent1.putExtras(bundle);
				PendingIntent contentIntent = mNotification.contentIntent=PendingIntent.getActivity(context, softId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
				// The "msg" extra carries the percentage reached, so the text reads e.g.
				// "Camera(37%)".
				mNotification.setLatestEventInfo(context, context.getResources().getString(R.string.mk_test_zantingzhong), name+"("+intent.getStringExtra("msg")+")", contentIntent);	
				mNotificationMgr.notify(softId,mNotification);
			}else if(progress==9999){//表示下载取消
				// Removes whatever notification is showing for this app and posts nothing new.
				mNotificationMgr.cancel(softId);  
			}else if(progress==-2){//表示下载失败
				Notification mNotification = new Notification();
				mNotification.when = System.currentTimeMillis();
				mNotification.icon = R.drawable.mk_app_download;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent1 = new Intent();
				intent1.setClass(context.getApplicationContext(), ActivitySoftwareInfo.class);			
				// Puts softId directly as an extra, which lands in the same extras bundle that the
				// other branches build explicitly.
				intent1.putExtra("softId", softId);
				PendingIntent contentIntent = PendingIntent.getActivity(context, softId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
				mNotification.setLatestEventInfo(context, name, context.getResources().getString(R.string.mk_test_xiazaishibai), contentIntent);
				mNotificationMgr.notify(softId,mNotification);
			}else{//表示下载中
				Notification mNotification = new Notification();
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.when = System.currentTimeMillis();
				Intent intent1 = new Intent();
				intent1.setClass(context.getApplicationContext(), ActivitySoftwareInfo.class);
				Bundle bundle=new Bundle();	
				bundle.putInt("softId", softId);
				intent1.putExtras(bundle);
				PendingIntent contentIntent = PendingIntent.getActivity(context, softId, intent1,  PendingIntent.FLAG_UPDATE_CURRENT);
				mNotification.icon = R.drawable.mk_stat_download;
				mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.mk_download);
				mNotification.tickerText=context.getResources().getString(R.string.mk_test_wenjianxiazai);
				mNotification.contentIntent = contentIntent;
				// Determinate bar with a maximum of 100, so progress must be a 0–100 percentage,
				// as DownloadTask computes it.
				mNotification.contentView.setProgressBar(R.id.mk_progressBar, 100, progress, false);
				mNotification.contentView.setTextViewText(R.id.mk_tv_name, name);
				mNotification.contentView.setTextViewText(R.id.mk_tv_progress,progress+"%");				
				mNotificationMgr.notify(softId,mNotification);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
