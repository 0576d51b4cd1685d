package com.df.cooler.service;

import android.content.Context;

import com.df.cooler.utils.SettingsStore;

/**
 * Commands for the lock-screen feature, sent by the ad strategy (placement 9).
 */
public class LockService {

    public static final int COMMAND_OFF = 2;
    public static final int COMMAND_ON = 3;

    /**
     * COMMAND_OFF or COMMAND_ON records the lock-screen status; other commands are ignored.
     */
    public static void startCommand(Context context, int command) {
        if (command == COMMAND_OFF || command == COMMAND_ON) {
            SettingsStore.setLockScreenStatus(command == COMMAND_ON);
        }
    }
}
