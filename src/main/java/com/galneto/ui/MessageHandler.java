/*
 * Handles two messages for AppCheckAdapter. Message 199 kills the processes listed in obj through
 * DeviceUtils.killApps and then queues 299 after 300 ms. Message 299 starts the adapter's
 * coolingIntent with a fade and finishes the activity. Other codes are ignored.
 */
package com.galneto.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.df.cooler.support.DeviceUtils;

import java.util.ArrayList;

class MessageHandler extends Handler {

  final AppCheckAdapter adapter;

  MessageHandler(AppCheckAdapter ad) {
    adapter = ad;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 199:
        // obj must be an ArrayList, or the cast throws.
        ArrayList procsToKill = (ArrayList) msg.obj;
        DeviceUtils.killApps(adapter.context, procsToKill, null);
        this.sendEmptyMessageDelayed(299, 300);
        break;
      case 299:
        // coolingIntent must have been built by then, which StartCoolingListener does.
        adapter.context.startActivity(adapter.coolingIntent);
        ((Activity) adapter.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ((Activity) adapter.context).finish();
        break;
    }
  }
}
