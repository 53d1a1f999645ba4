/*
 * Keeps process-wide state in static fields: an exit flag, the version update record and an IMEI
 * string. Both the static methods and the instance methods read and write these same fields. Any
 * instance, or none at all, therefore sees the same values.
 */
package com.pr.zpzkhd.app;

import com.pr.zpzkhd.modle.updateVersionClass;

public class MyApplication {

	private static boolean isProgramExit = false;
	private static updateVersionClass versionClass;
	/**
	 * Starts as an empty string and stays that way until setIMEI is called on some instance.
	 */
	private static String IMEI = "";

	public static boolean isProgramExit() {
		return isProgramExit;
	}

	public static void setProgramExit(boolean isProgramExit) {
		MyApplication.isProgramExit = isProgramExit;
	}

	public static updateVersionClass getVersionClass() {
		return versionClass;
	}

	public static void setVersionClass(updateVersionClass versionClass) {
		MyApplication.versionClass = versionClass;
	}

	/** 设置用户是否退出应用程序 */
	public void setExit(boolean isExit) {
		MyApplication.isProgramExit = isExit;
	}

	public boolean isExit() {
		return isProgramExit;
	}

	public void setIMEI(String imei) {
		MyApplication.IMEI = imei;
	}

	public static String getIMEI() {
		return IMEI;
	}

	public void setupdateClass(updateVersionClass vClass) {
		// versionClass is static, so this instance-style write replaces the value for every caller
		// of getVersionClass too.
		this.versionClass = vClass;
	}

	public updateVersionClass getupdateClass() {
		return versionClass;
	}
}
