/*
 * Holds analytics event names and sends one event with a value string to TCAgent. Both strings
 * first go to Logger under the "GA_Event" id. The names form groups for the result, more, lucky
 * and uninstall-reminder pages, each with request, impression and click events for two ad sources.
 * Separate names cover the update reminder, popup ads, entering the main page, and unlocking the
 * auto-kill task.
 */
package com.df.cooler.support;

import android.content.Context;

import com.df.cooler.app.CoolerMasterApplication;
import com.tendcloud.tenddata.TCAgent;

public class AnalyticsEvents {
	/**
	 * The constant values themselves are sent as event names, so editing a value changes what
	 * reports record, while renaming a constant does not.
	 */
	public static final String UPDATE_REMINDER_IMPRESSION = "Update Reminder Impression";//更新提醒展示
	public static final String UPDATE_REMINDER_CLICK_OK = "Update Reminder Click OK";//更新提醒点击OK
	public static final String POPUP_AD_IMPRESSION = "Popup Ad Impression";//弹窗广告展示
	public static final String POPUP_AD_CLICK = "Popup Ad Click";//弹窗广告点击
	public static final String ENTER_MAIN_PAGE = "Enter Main Page";//进入首页

	/**
	 * Result-page group: request, impression and click for the first ad source, then the same
	 * three for the second. The more, lucky and uninstall groups below follow the same order.
	 */
	public static final String RESULT_DOFUN_AD_REQUEST = "Result Page Dofun Ad Request";
	public static final String RESULT_DOFUN_AD_IMPRESSION = "Result Page Dofun Ad Impression";
	public static final String RESULT_DOFUN_AD_CLICK = "Result Page Dofun Ad Click";
	public static final String RESULT_KIKA_AD_REQUEST = "Result Page Kika Ad Request";//结果页kika广告请求
	public static final String RESULT_KIKA_AD_IMPRESSION = "Result Page Kika Ad Impression";//结果页kika广告展示
	public static final String RESULT_KIKA_AD_CLICK = "Result Page Kika Ad Click";//结果页kika广告点击

	public static final String MORE_DOFUN_AD_REQUEST = "More Page Dofun Ad Requestk";
	public static final String MORE_DOFUN_AD_IMPRESSION = "More Page Dofun Ad Impression";
	public static final String MORE_DOFUN_AD_CLICK = "More Page Dofun Ad Click";
	public static final String MORE_KIKA_AD_REQUEST = "More Page Kika Ad Request";//More页 KIKA广告请求
	public static final String MORE_KIKA_AD_IMPRESSION = "More Page Kika Ad Impression";//More页 KIKA广告impression
	public static final String MORE_KIKA_AD_CLICK = "More Page Kika Ad Click";//More页 KIKA广告click

	public static final String LUCKY_DOFUN_AD_REQUEST = "Lucky Page Dofun Ad Request";
	public static final String LUCKY_DOFUN_AD_IMPRESSION = "Lucky Page Dofun Ad Impression";
	public static final String LUCKY_DOFUN_AD_CLICK = "Lucky Page Dofun Ad Click";
	public static final String LUCKY_KIKA_AD_REQUEST = "Lucky Page Kika Ad Request";//Lucky界面KIKA广告请求
	public static final String LUCKY_KIKA_AD_IMPRESSION = "Lucky Page Kika Ad Impression";//Lucky界面KIKA广告impression
	public static final String LUCKY_KIKA_AD_CLICK = "Lucky Page Kika Ad Click";//Lucky界面KIKA广告click

	public static final String UNINSTALL_DOFUN_AD_REQUEST = "Uninstall Reminder Dofun Ad Request";
	public static final String UNINSTALL_DOFUN_AD_IMPRESSION = "Uninstall Reminder Dofun Ad Impression";
	public static final String UNINSTALL_DOFUN_AD_CLICK = "Uninstall Reminder Dofun Ad Click";
	public static final String UNINSTALL_KIKA_AD_REQUEST = "Uninstall Reminder Kika Ad Request";//卸载提醒KIKA广告请求
	public static final String UNINSTALL_KIKA_AD_IMPRESSION = "Uninstall Reminder Kika Ad Impression";//卸载提醒KIKA广告impression
	public static final String UNINSTALL_KIKA_AD_CLICK = "Uninstall Reminder Kika Ad Click";//卸载提醒KIKA广告click

	/**
	 * Stand-alone event that belongs to no ad group.
	 */
	public static final String UNLOCK_AUTO_KILL_TASK = "Unlock Auto Kill Task";

	/**
	 * Uses the application singleton as context, so it must not run before
	 * CoolerMasterApplication.onCreate. The name and value are passed to TCAgent.onEvent
	 * unchanged, and the string concatenation for logging still runs even though Logger discards
	 * it.
	 */
	public static void trackEvent(String eventName, String eventValues) {
		Logger.debug("GA_Event", "TalkingData_eventName: " + eventName);
		Logger.debug("GA_Event", "TalkingData_eventValues: " + eventValues);
		Context context = CoolerMasterApplication.getInstance();
		TCAgent.onEvent(context, eventName, eventValues);
	}
}
