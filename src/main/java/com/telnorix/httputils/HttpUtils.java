/*
 * Sends one HTTP GET or POST per openUrl call and hands the response text, or an exception's text,
 * to a listener instead of returning it. Bundle parameters are URL-encoded into the query string.
 * A POST then either sends them again as a form body or, when a file path is given, streams a
 * multipart body built by postTextParams and postImage around a per-instance boundary. Progress
 * reaches the listener through setProgress, gated by showEnabled. The live connection is a field
 * shared with cancel(), and the listener must be set before openUrl because its finally block
 * calls it.
 */
package com.telnorix.httputils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnorix.datautils.Mbundle;
import com.telnorix.fileutils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpUtils {
	private static final String TAG = "HttpUtils";
	/**
	 * Both timeouts are 2 * 60 * 1000 = 120000 ms, and both GET and POST apply them.
	 */
	public static final int CONNECT_TIMEOUT = 2 * 60 * 1000;
	public static final int READ_TIMEOUT = 2 * 60 * 1000;
	/**
	 * Set once from a random UUID in the constructor, so every multipart request from one instance
	 * reuses it; PRE_BOUNDARY opens each part and END_BOUNDARY closes the body.
	 */
	public String BOUNDARY = null;
	public String PRE_BOUNDARY = null;
	public String END_BOUNDARY = null;
	/**
	 * Non-null only while openUrl has a request in flight; cancel() and openUrl's finally block
	 * both null it after disconnecting.
	 */
	private HttpURLConnection conn;
	public HttpProgressListener mHttpListener = null;
	/**
	 * When false, setProgress drops updates; a "pic" request clears it, so the fixed 1–9 steps go
	 * unreported, and only the multipart branch turns it back on for the upload's byte progress.
	 */
	private boolean showEnabled = true;
	/**
	 * Set by cancel(); postImage's loop and openUrl's catch blocks read it.
	 */
	private boolean cancelEnabled = false;

	/**
	 * For ordinary requests onPostProgress gets max 10 and steps 1 to 9; for uploads both values
	 * are in KiB.
	 */
	public interface HttpProgressListener {
		void onPostFinish(String result);

		void onPostProgress(float progress, float max);
	}

	public void setHttpListener(HttpProgressListener listener) {
		this.mHttpListener = listener;
	}

	public HttpUtils() {
		BOUNDARY = UUID.randomUUID().toString();
		PRE_BOUNDARY = "--" + BOUNDARY;
		END_BOUNDARY = "--" + BOUNDARY + "--";
	}

	public void disconnect() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}

	/**
	 * A proxy is used only when both system properties are non-empty; a non-numeric port makes
	 * Integer.valueOf throw, which openUrl catches as a general Exception.
	 */
	private static Proxy getProxy() {
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		return !TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort) ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.valueOf(proxyPort).intValue())) : null;
	}

	/**
	 * Blocks until the request ends. The caller's bundle is changed: "pic" and "formname" are
	 * removed before the remaining entries are encoded.
	 */
	@SuppressLint("TrulyRandom")
	public void openUrl(String url, String method, Mbundle mbundle) throws IOException {
		String result = "";
		// A cancel() ends only the request it was called for.
		cancelEnabled = false;
		DataOutputStream outStream = null;
		InputStream instream = null;
		try {
			byte[] data = null;
			String picPath = null;
			String picFile = "pic";
			// A "pic" entry turns a POST into a multipart upload of that file
			if (mbundle.contains(picFile)) {
				showEnabled = false;
				picPath = mbundle.getValue(picFile);
				mbundle.remove(picFile);
				picFile = mbundle.getValue("formname");
				mbundle.remove("formname");
			} else {
				showEnabled = true;
			}

			url += "?";
			url += encodeParams(mbundle);
			this.setProgress(1, 10);
			conn = null;
			Proxy proxy = getProxy();
			if (url.startsWith("https")) {
				conn = proxy == null ? (HttpsURLConnection) (new URL(url)).openConnection() : (HttpsURLConnection) (new URL(url)).openConnection(proxy);
			} else {
				conn = proxy == null ? (HttpURLConnection) (new URL(url)).openConnection() : (HttpURLConnection) (new URL(url)).openConnection(proxy);
			}

			if (method.equals("POST")) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
				if (picPath != null && picPath.trim().length() > 0) {
					showEnabled = true;
					// Chunked streaming lets the body go out without a Content-Length, since no
					// file size is put in the headers.
					conn.setChunkedStreamingMode(1024);
					conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
					conn.connect();
					outStream = new DataOutputStream(conn.getOutputStream());
					this.postTextParams(outStream, mbundle.mParameters);
					this.postImage(outStream, picFile, picPath);
					outStream.write(("\r\n" + END_BOUNDARY + "\r\n").getBytes());
					outStream.flush();
				} else {
					this.setProgress(2, 10);
					// The body is the same encoded string already placed in the URL.
					data = encodeParams(mbundle).getBytes();
					this.setProgress(3, 10);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					this.setProgress(4, 10);
					// URL-encoded output is ASCII, so the byte count equals the character count.
					conn.setRequestProperty("Content-Length", String.valueOf(data.length));
					this.setProgress(5, 10);
					conn.connect();
					this.setProgress(6, 10);
					outStream = new DataOutputStream(conn.getOutputStream());
					this.setProgress(7, 10);
					outStream.write(data);
					this.setProgress(8, 10);
					outStream.flush();
					this.setProgress(9, 10);
				}
			} else {
				this.setProgress(5, 10);
				conn.setDoOutput(false);
				conn.setDoInput(true);
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
				conn.setRequestProperty("Accept-Language", "zh-cn");
				this.setProgress(9, 10);
			}

			// HttpURLConnection throws an IOException here for 4xx and 5xx statuses, so those
			// error bodies are read in the IOException catch; the else branch below sees other
			// non-2xx codes.
			instream = conn.getInputStream();

			int responseCode = conn.getResponseCode();
			// Integer division matches 200 through 299, e.g. 204 / 100 = 2.
			if (responseCode / 100 == 2) {
				result = this.readInputStream(conn, instream);
			} else {
				result = this.readInputStream(conn, conn.getErrorStream());
			}
		} catch (ConnectException e) {
			result = e.toString();
		} catch (SocketTimeoutException e) {
			result = e.toString();
		} catch (UnknownHostException e) {
			result = e.toString();
		} catch (IOException e) {
			result = e.toString();
			// Shares the lock with cancel(): after a cancel the flag is set or conn is null, so no
			// read is attempted on a dropped connection.
			synchronized (this) {
				if (!cancelEnabled && conn != null) {
					result = this.readInputStream(conn, conn.getErrorStream());
				}
			}
		} catch (Exception e) {
			result = e.toString();
			synchronized (this) {
				if (!cancelEnabled && conn != null) {
					result = this.readInputStream(conn, conn.getErrorStream());
				}
			}
		} finally {
			// Synchronized so it cannot race cancel() disconnecting the same connection.
			synchronized (this) {
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			}

			StreamUtils.closeSilently(outStream);
			StreamUtils.closeSilently(instream);
			// Reached on every outcome; a null listener here throws NullPointerException out of
			// openUrl.
			mHttpListener.onPostFinish(result);
		}

	}

	public String readInputStream(HttpURLConnection conn, InputStream inputStream) {
		inputStream = this.GzipInStream(conn, inputStream);

		String res = StreamUtils.read(inputStream);
		return res;
	}

	/**
	 * Wraps only when Content-Encoding is exactly "gzip"; "deflate", though advertised, passes
	 * through undecoded. If the gzip header is bad, the trace is printed and the unwrapped stream
	 * is returned.
	 */
	public InputStream GzipInStream(HttpURLConnection conn, InputStream inputStream) {
		if (inputStream != null) {
			String charset = conn.getContentEncoding();
			if ("gzip".equals(charset)) {
				try {
					inputStream = new GZIPInputStream(inputStream);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return inputStream;
	}

	/**
	 * Joins pairs in index order with "&"; an empty or null value becomes a space, which
	 * URLEncoder writes as "+", e.g. {a:"", b:"x y"} gives "a=+&b=x+y". A null bundle gives "".
	 */
	public String encodeParams(Mbundle nameValuePairs) {
		if (nameValuePairs != null) {
			StringBuilder builder = new StringBuilder();
			boolean first = true;

			for (int mi = 0; mi < nameValuePairs.size(); ++mi) {
				String key;
				String value;
				if (first) {
					first = false;
				} else {
					builder.append("&");
				}

				key = nameValuePairs.getKey(mi);
				value = nameValuePairs.getValue(mi);
				if (TextUtils.isEmpty(value)) {
					value = " ";
				}

				builder.append(this.encodeUTF8(key)).append("=").append(this.encodeUTF8(value));
			}

			return builder.toString();
		} else {
			return "";
		}
	}

	public String encodeUTF8(String text) {
		String val = null;

		try {
			// UTF-8 is a charset every Java platform supports, so the catch below is not reached
			// for it.
			val = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			;
		}

		return val;
	}

	/**
	 * Writes one form-data part per Bundle key, in keySet order; getString yields null for
	 * non-string values, which StringBuilder writes as "null". Write errors are printed, not
	 * thrown, so the upload goes on.
	 */
	public void postTextParams(OutputStream outStream, Bundle parameters) {
		if (parameters != null) {
			StringBuilder temp = new StringBuilder();

			try {
				Iterator iterator = parameters.keySet().iterator();

				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					temp.append(this.PRE_BOUNDARY).append("\r\n");
					temp.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
					temp.append(parameters.getString(key)).append("\r\n");
				}
			} catch (Exception e) {
				;
			}

			byte[] res = temp.toString().getBytes();

			try {
				outStream.write(res);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Writes the part header with the file's name and a fixed octet-stream type, then streams 1
	 * KiB reads with progress in KiB. For a 3000-byte file, progress goes 1.0, 2.0, 2.93 against a
	 * max of 3000 / 1024 ≈ 2.93.
	 */
	private void postImage(OutputStream outStream, String key, String picPath) throws IOException {
		FileInputStream fileIs = null;
		int len = 0;
		long sendsize = 0L;
		float fileSize = 0;
		try {
			File tempFile = new File(picPath);
			StringBuilder temp = new StringBuilder();
			temp.append(this.PRE_BOUNDARY).append("\r\n");
			temp.append("Content-Disposition: form-data; ");
			temp.append("name=\"" + key + "\"; ");
			temp.append("filename=\"" + tempFile.getName());
			temp.append("\"\r\n");
			String filetype = "application/octet-stream";
			temp.append("Content-Type:" + filetype).append("\r\n\r\n");
			byte[] res = temp.toString().getBytes();
			outStream.write(res);
			fileSize = getFileSize(tempFile) / 1024f;
			fileIs = new FileInputStream(tempFile);
			byte[] buffer = new byte[1024];
			float remain = 0f;
			// The flag is tested after each read, so a cancel stops the loop at the next chunk and
			// the chunk just read is not sent.
			while ((len = fileIs.read(buffer)) != -1 && !this.cancelEnabled) {
				sendsize += len;
				outStream.write(buffer, 0, len);
				remain = sendsize / 1024f;
				this.setProgress(remain, fileSize);
			}
		} catch (IOException e) {
			// The request fails with the file: openUrl reports the error instead of a body.
			throw e;
		} finally {
			if (fileIs != null) {
				StreamUtils.closeSilently(fileIs);
			}

		}

	}

	/**
	 * Takes available() on a fresh stream as the size. A missing file gives 0, so setProgress
	 * clamps every value to 0.
	 */
	private static long getFileSize(File file) {
		long size = 0L;
		if (file.exists()) {
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(file);
				size = fis.available();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					StreamUtils.closeSilently(fis);
				}

			}
		}

		return size;
	}

	/**
	 * Loads the whole file into memory; returns null if it cannot be opened or read.
	 */
	public byte[] toBinaney(String picPath) {
		byte[] buff = null;
		File picFile = new File(picPath);
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(picFile);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			int len;
			while ((len = fis.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}

			outStream.close();
			fis.close();
			buff = outStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeSilently(fis);
		}

		return buff;
	}

	/**
	 * Meant to be called from another thread while openUrl blocks: disconnecting makes the pending
	 * I/O fail, and openUrl's catch then sees the flag and keeps the exception text as the result.
	 */
	public void cancel() {
		synchronized (this) {
			// The flag holds until the next openUrl on this instance clears it.
			cancelEnabled = true;
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					;
				} finally {
					conn = null;
				}
			}

		}
	}

	/**
	 * Caps the current value at max, e.g. (3.0, 2.93) reports 2.93.
	 */
	private void setProgress(float remain, float fileSize) {
		if (this.showEnabled) {
			float p = remain > fileSize ? fileSize : remain;
			mHttpListener.onPostProgress(p, fileSize);
		}
	}

	public class NullHostNameVerifier implements HostnameVerifier {
		public NullHostNameVerifier() {
		}

		/**
		 * Returns true for any host name and session without inspecting either.
		 */
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}
}
