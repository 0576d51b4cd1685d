/*
 * Stops and releases a MediaPlayer once its playback completes, ignoring null. After release the
 * player cannot be used again.
 */
package com.galneto.ui;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

  final SoundStarter starter;
  SoundCompletionListener(SoundStarter starter) {
    this.starter = starter;
  }

  public void onCompletion(MediaPlayer mp) {
    if (mp != null) {
      mp.stop();
      mp.release();
    }
  }
}
