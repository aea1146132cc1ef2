/*
 * Plays sound resources from the given package through a single MediaPlayer. playResource resets
 * the player, points it at an android.resource Uri built from the package name and resource id,
 * and prepares it. onPrepared starts playback, and onCompletion stops and resets the player so
 * that the next call begins from idle.
 */
package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
   private MediaPlayer player;
   private boolean prepared;
   final CameraActivity activity;
   private Context context;
   private String resourceBase;

   SoundPlayer(CameraActivity activity, Context context, String packageName) {
      this.activity = activity;
      this.player = null;
      this.prepared = false;
      this.context = context;
      this.resourceBase = new StringBuilder().append(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://").append(packageName).append("/").toString();

      // If the player cannot be created it stays null, and play, stop and release then do nothing.
      try {
         this.player = new MediaPlayer();
         this.player.setOnPreparedListener(this);
         this.player.setOnCompletionListener(this);
      } catch (Exception e) {
      }
   }

   final void playResource(int resId) {
      if(this.player != null) {
         try {
            // Reset comes first so that a player that is prepared, playing or in an error state
            // can take a new data source.
            this.player.reset();
            StringBuilder path = new StringBuilder().append(this.resourceBase).append(resId);
            Uri uri = Uri.parse(path.toString());
            this.player.setDataSource(this.context, uri);
            // prepare blocks until the resource is ready; any failure is swallowed and no sound
            // plays.
            this.player.prepare();
         } catch (IllegalArgumentException e) {
            return;
         } catch (SecurityException e) {
            return;
         } catch (IllegalStateException e) {
            return;
         } catch (IOException e) {
            return;
         }
      }

   }

   /**
    * The field keeps the released player, so call this only when no more sounds are needed.
    */
   public void release() {
      if(this.player != null) {
         this.player.release();
      }

   }

   public void stopPlayback() {
      if(this.player != null) {
         try {
            // Stop throws in the idle state (nothing played, or reset after completion) and after
            // release; there is nothing to stop then.
            this.player.stop();
         } catch (IllegalStateException e) {
         }
      }

   }

   @Override
   public void onCompletion(MediaPlayer mediaPlayer) {
      // Stop and then reset return the player to idle, ready for the next playResource.
      mediaPlayer.stop();
      mediaPlayer.reset();
   }

   @Override
   public void onPrepared(MediaPlayer mediaPlayer) {
      mediaPlayer.start();
   }
}
