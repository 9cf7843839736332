package com.telnorix.apputils;

public class MemoryUtils {

	/** The most the Java heap may grow to, in bytes. */
	public static long getJavaHeapMaxMemory() {
		return Runtime.getRuntime().maxMemory();
	}

	/** The Java heap in use, in bytes. */
	public static long getJavaHeapUsedMemory() {
		Runtime runtime = Runtime.getRuntime();
		return runtime.totalMemory() - runtime.freeMemory();
	}
}
