package com.telnorix.fileutils;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.IOException;

public class CpdetectorUtils {

	/**
	 * The charset that the file's bytes are written in; UTF-8 when the file cannot be read or
	 * tells nothing.
	 */
	public static String getFileEncodeing(String path) {
		try {
			String charset = UniversalDetector.detectCharset(new File(path));
			return charset == null ? "UTF-8" : charset;
		} catch (IOException e) {
			return "UTF-8";
		}
	}
}
