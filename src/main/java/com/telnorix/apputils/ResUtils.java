/*
 * Reads a raw resource as text, line by line with the platform default charset, and joins the
 * lines with no separators.
 */
package com.telnorix.apputils;

import android.content.Context;

import com.telnorix.fileutils.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResUtils {
	
	/**
	 * 从raw/中获取数据
	 * @param context
	 * @param id
	 * @return
	 */
	public static String readXmlFromRaw(Context context, int id) {
		// A null context returns null; an IOException while reading also returns null, because
		// datasPath is only set after the loop ends.
		if (context == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		InputStream input = context.getResources().openRawResource(id);
		BufferedInputStream buffIn = null;
		BufferedReader reader = null;
		String datasPath = null;
		try {
			buffIn = new BufferedInputStream(input);
			reader = new BufferedReader(new InputStreamReader(buffIn));
			String line = "";
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			
			datasPath = builder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the streams from the outermost wrapper inward.
			StreamUtils.closeSilently(reader);
			StreamUtils.closeSilently(buffIn);
			StreamUtils.closeSilently(input);
		}
		
		return datasPath;
	}
}
