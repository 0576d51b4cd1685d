/*
 * Abstract scanner of Application entries: scan takes temperature, charging and force flags plus
 * an ActionCallback.
 */
package com.df.cooler.support;

import com.df.cooler.data.Application;

import java.util.ArrayList;

public abstract class AppScanner {

	public abstract ArrayList<Application> getAppList();

	public abstract void cancelScan();

	public abstract void scan(double temperature,boolean isCharging,boolean forceScan,ActionCallback callback);
}
