/*
 * Logs messages and throwables to Android logcat under a per-instance tag, and the five-argument
 * error form also writes a LogEntry row to the local database. That row combines the message, a
 * device description built from Build fields, a formatted timestamp and company and user details
 * read through PreferenceUtils. The static helpers format dates as strings or split them into
 * year, month and day. Every logging method catches its own exceptions and reports them under
 * LOG_TAG, so callers never see a logging failure.
 */
package com.dalbeno.AVLInstallerApp.Repositiories;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalbeno.AVLInstallerApp.Common.PreferenceUtils;
import com.dalbeno.AVLInstallerApp.Models.LogEntry;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogTracer {
	public static final boolean DEBUG = false;
	private String TAG = null;
	private static final String LOG_TAG = LogTracer.class.getCanonicalName();

	/**
	 * TAG is the logcat tag for every message from this instance; instance(Class) fills it with a
	 * canonical class name.
	 */
	public LogTracer(String tag) {
		TAG = tag;
	}

	/**
	 * The tag is the class's canonical name. For example, LoginRepository.class gives
	 * "com.dalbeno.AVLInstallerApp.Repositiories.LoginRepository".
	 */
	public static LogTracer instance(@SuppressWarnings("rawtypes") Class tag) {
		return new LogTracer(tag.getCanonicalName());
	}

	public void d(Object msg) {
		try {

			// A null msg throws here and is caught below, so nothing is logged under TAG.
			Log.d(TAG, msg.toString());
			appendLog(msg.toString());
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error logging loggger data on Debug", e);
		}
	}

	public void e(Object msg, Throwable e) {
		try {

			Log.e(TAG, msg.toString(), e);

			// The stack trace is rendered into a String through a PrintWriter over a StringWriter
			// so it can follow the message text.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String stack = sw.toString();
			appendLog(msg.toString() + "\n" + stack);
		} catch (Exception e2) {
			Log.e(LOG_TAG, "Error logging loggger data on Exception", e2);
		}
	}

	public void e(Throwable e) {
		try {

			Log.e(TAG, e.toString(), e);

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String stack = sw.toString();
			appendLog(stack);
		} catch (Exception e2) {
			Log.e(LOG_TAG, "Error logging loggger data on Exception", e2);
		}
	}

	public void e(String msg) {
		try {

			Log.e(TAG, msg);
			// Device model, manufacturer, SDK level and release string are joined with newlines
			// and placed after a row of '>' characters.
			String mSerialNumber = "Device Model : " + Build.MODEL;
			String mDeviceNumber = "Device Name : " + Build.MANUFACTURER;
			String mOSVersion = "Device OS SDK Version : " + Build.VERSION.SDK_INT;
			String mOSNumber = "Device OS Version" + Build.VERSION.RELEASE;
			String deviceStatus = mSerialNumber + "\n" + mDeviceNumber + "\n" + mOSVersion + "\n" + mOSNumber;
			appendLog(msg + ">>>>>>>>>>>>>>>>>>" + deviceStatus);
		} catch (Exception e2) {
			Log.e(LOG_TAG, "Error logging loggger data on Exception", e2);
		}
	}
	public void e(String appDomainName, String processName, String threadName, String msg, Context pContext) {
		try {

			Log.e(TAG, msg);
			StringBuilder mDeviceDetails=new StringBuilder();
			mDeviceDetails.append("Device Model : " + Build.MODEL);
			mDeviceDetails.append("\n");
			mDeviceDetails.append("Device Name : " + Build.MANUFACTURER);
			mDeviceDetails.append("\n");
			mDeviceDetails.append("Device OS SDK Version : " + Build.VERSION.SDK_INT);
			mDeviceDetails.append("\n");
			mDeviceDetails.append("Device OS Version" + Build.VERSION.RELEASE);
			appendLog(msg + ">>>>>>>>>>>>>>>>>>" + mDeviceDetails.toString());
			// Fixed values mark these rows as errors: priority 0, severity "0" and title "Error".
			LogEntry mLogEntry=new LogEntry();
			mLogEntry.setPriority(0);
			mLogEntry.setSeverity("0");
			mLogEntry.setTitle("Error");
			mLogEntry.setTimestamp(getCurrentTimeStamp());
			mLogEntry.setMachineName(mDeviceDetails.toString());
			mLogEntry.setAppDomainName(appDomainName);
			mLogEntry.setProcessName(processName);
			mLogEntry.setThreadName(threadName);
			mLogEntry.setMessage(msg);
			// With company id 7, user id 12 and user name "x", the extended properties read
			// "Company Code :7 User code : 12 User Name : x".
			int mCompanyCode=PreferenceUtils.getCompanyId(pContext);
			String mUSerCode=String.valueOf(PreferenceUtils.getUserId(pContext));
			String mUserName=PreferenceUtils.getUserName(pContext);
			String mExtendedProperties="Company Code :"+mCompanyCode+" User code : "+mUSerCode+" User Name : "+mUserName;
			mLogEntry.setExtendedProperties(mExtendedProperties);
			// A fresh repository per call opens, writes and closes the database, so each logged
			// error costs one connection cycle.
			LogEntryRepository mLogEntryRepository=new LogEntryRepository(pContext);
			mLogEntryRepository.insertLogEntry(mLogEntry);
		} catch (Exception e2) {
			Log.e(LOG_TAG, "Error logging loggger data on Exception", e2);
		}
	}

	public void appendLog(String msg) {
	}

	/**
	 * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default locale; on any exception it
	 * prints the stack trace and returns null.
	 */
	public static String getCurrentTimeStamp(){
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String currentTimeStamp = dateFormat.format(new Date()); // Find todays date

			return currentTimeStamp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Split a date into its components
	 * 
	 * @param date
	 *            A date to be split
	 * @return an array of <yyyy, mm, dd> as integers
	 */
	public static Integer[] formatDateArray(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String formatDate = dateFormat.format(date);
		String[] dateComponents = formatDate.split("-");
		Integer[] dateIntegers = new Integer[3];
		// With the "yyyy-MM-dd" pattern the split yields three parts, and a month part of "03"
		// parses to 3; if the count differs the array stays as three nulls.
		if (dateComponents.length == 3) {
			dateIntegers[0] = Integer.parseInt(dateComponents[0]);
			dateIntegers[1] = Integer.parseInt(dateComponents[1]);
			dateIntegers[2] = Integer.parseInt(dateComponents[2]);

		}
		return dateIntegers;
	}
	/**
	 * Format a date
	 *
	 * @param date A date to format
	 * @return a formatted date in a string in format -> "yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatDate(Date date) throws ParseException {
		// Locale.US keeps the digits ASCII whatever the device language, unlike the pattern
		// overload below, which uses the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		String str = dateFormat.format(date);
		return str;

	}

	/**
	 * Format a date
	 *
	 * @param date A date to format
	 * @return a formatted date in a string
	 */
	public static String formatDate(Date date, String pattern) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		String formatDate = dateFormat.format(date);
		return formatDate;
	}

}
