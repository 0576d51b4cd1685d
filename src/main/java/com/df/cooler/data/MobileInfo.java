/*
 * Serializable snapshot of device state: usage, level, temperature, memory use, USB connection,
 * app count, a phone state code and the list of running apps. It only stores values; callers set
 * and read them through the accessors.
 */
package com.df.cooler.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private long Usage;
		private int level;
		private double temperature;
		private double memoryUse;// 内存占用情况	
		private boolean isUsb;
		private int appSize;
		private int phoneState;
		private ArrayList<Application> applist;
		public long getUsage() {
			return Usage;
		}
		public void setUsage(long usage) {
			Usage = usage;
		}
		public int getLevel() {
			return level;
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public double getTemperature() {
			return temperature;
		}
		public void setTemperature(double temperature) {
			this.temperature = temperature;
		}
		public double getMemoryUse() {
			return memoryUse;
		}
		public void setMemoryUse(double memoryUse) {
			this.memoryUse = memoryUse;
		}
		public boolean isUsb() {
			return isUsb;
		}
		public void setUsb(boolean isUsb) {
			this.isUsb = isUsb;
		}
		public int getAppSize() {
			return appSize;
		}
		public void setAppSize(int appSize) {
			this.appSize = appSize;
		}
		public int getPhoneState() {
			return phoneState;
		}
		public void setPhoneState(int phoneState) {
			this.phoneState = phoneState;
		}
		/**
		 * Returns the stored list itself, so changes made through it alter this object.
		 */
		public ArrayList<Application> getApplist() {
			return applist;
		}
		public void setApplist(ArrayList<Application> applist) {
			this.applist = applist;
		}
		/**
		 * Takes every field except phoneState, which stays 0 until setPhoneState is called.
		 * applist is kept by reference, not copied.
		 */
		public MobileInfo(long usage, int level, double temperature, double memoryUse, boolean isUsb, int appSize,ArrayList<Application> applist) {
			super();
			Usage = usage;
			this.level = level;
			this.temperature = temperature;
			this.memoryUse = memoryUse;
			this.isUsb = isUsb;
			this.appSize = appSize;
			this.applist = applist;
		}
		@Override
		public String toString() {
			return "usage:" + Usage + ";" + "level:" + level + ";" + "temperature:" + temperature + ";" + "memoryUse"
					+ memoryUse+ ";" + "isUsb" + isUsb + ";" +  "appSize:" + appSize;
		}
		
}
