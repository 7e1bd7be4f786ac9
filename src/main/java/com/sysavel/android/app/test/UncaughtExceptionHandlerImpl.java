/*
 * Handles uncaught exceptions by logging a fixed error line and printing the throwable's stack
 * trace, without rethrowing it.
 */
package com.sysavel.android.app.test;

import android.util.Log;

/**
 * 程序unCaught异常捕捉处理类 此类实现了Thread.UncaughtExceptionHandler方法实现uncaughtException 在该方法中添加自定义异常处理
 */
public class UncaughtExceptionHandlerImpl implements
		Thread.UncaughtExceptionHandler {
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("error", "error");
		ex.printStackTrace();
	}
}
