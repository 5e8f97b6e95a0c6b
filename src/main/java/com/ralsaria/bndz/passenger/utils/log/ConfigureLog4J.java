/*
 * Configures log4j through LogConfigurator to write only to a file on external storage, with no
 * logcat output. The file sits in a folder named after the current day and is named by the exact
 * second, so each call starts a new log file. DEBUG is the root level, and org.apache loggers are
 * limited to INFO.
 */
package com.ralsaria.bndz.passenger.utils.log;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.Level;

/**
 * 配置log4j Loging目录： /_ralsaria_err_logs_p/log/
 *
 */
public class ConfigureLog4J {
	public static void configure() {
		final LogConfigurator logConfigurator = new LogConfigurator();

		SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");

		Calendar cal = Calendar.getInstance();
		String curDate = s.format(cal.getTime());// 当前日期
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added. Month and day are not zero-padded, so
		// single-digit values keep one digit in the folder name.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		String date = year + "-" + month + "-" + day;

		// Two calls within the same second produce the same file name.
		String fileName = Environment.getExternalStorageDirectory() + "/_ralsaria_err_logs_p/log/" + date + "/"
				+ curDate + ".log";

		logConfigurator.setFileName(fileName);
		logConfigurator.setRootLevel(Level.DEBUG);
		logConfigurator.setLevel("org.apache", Level.INFO);
		logConfigurator
				.setFilePattern("==================== \n %d %-5p [%c{2}]-[%L] %m%n \n====================");
		logConfigurator.setLogCatPattern("%m%n");

		// Each file is capped at 10485760 bytes (10 MB), with up to 10 rolled backups kept.
		logConfigurator.setMaxFileSize(1024 * 1024 * 10);
		logConfigurator.setMaxBackupSize(10);
		logConfigurator.setImmediateFlush(true);

		logConfigurator.setUseLogCatAppender(false);
		logConfigurator.setUseFileAppender(true);
		// Resetting clears any earlier log4j setup, so calling configure again replaces the
		// appenders instead of adding to them.
		logConfigurator.setResetConfiguration(true);
		logConfigurator.setInternalDebugging(false);

		logConfigurator.configure();
	}

}
