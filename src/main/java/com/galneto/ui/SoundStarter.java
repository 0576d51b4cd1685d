/*
 * Plays the raw sound through DeviceUtils.playSound and stores the returned player on
 * CoolingActivity. If a player was returned, it is set to be stopped and released when it
 * finishes.
 */
package com.galneto.ui;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;

class SoundStarter implements Runnable {
  final CoolingActivity activity;

  SoundStarter(CoolingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mediaPlayer = DeviceUtils.playSound(R.raw.fengshan);
    // A null player gets no completion listener.
    if (activity.mediaPlayer != null) {
      activity.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
    }
  }
}
