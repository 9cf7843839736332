/*
 * Returns the shared log4j logger and, on the first call, attaches a file appender that appends
 * timestamped lines to log/app.log in the app's files directory.
 */
package com.dorviria.logger;

import android.content.Context;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.File;
import java.io.IOException;

/**
 * The app's log4j logger, writing to log/app.log under the app's files.
 */
public class LoggerUtils {

	private static final String NAME = "com.dorviria";

	public static synchronized Logger getLogger(Context context) {
		Logger logger = Logger.getLogger(NAME);
		// The appender's name marks that it is already attached, so later calls return the same
		// logger without a second writer; after an IOException nothing is attached and the next
		// call tries again.
		if (logger.getAppender(NAME) == null) {
			File file = new File(context.getFilesDir(), "log/app.log");
			try {
				FileAppender appender = new FileAppender(
						new PatternLayout("%d{yyyy-MM-dd HH:mm:ss} %-5p %m%n"), file.getPath(), true);
				appender.setName(NAME);
				logger.addAppender(appender);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return logger;
	}
}
