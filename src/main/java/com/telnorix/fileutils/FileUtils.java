/*
 * Static helpers for Android file work: reading and writing text and raw bytes, saving and
 * decoding bitmaps, registering images with the media store, hashing, downloading over HTTP and
 * copying files. Image bytes on disk flow through getBitmapfromByteFile into makeBimapFromByte,
 * which picks a sample factor from a bounds-only decode before decoding pixels. Image registration
 * runs from fileScan into newImage, which reads the EXIF rotation through getJpgRotation. No state
 * is shared between calls apart from the public constants. Failures inside the read, write, hash,
 * copy and download methods are caught there, so callers see them only as a null, false or empty
 * result, or as a file left unwritten.
 */
package com.telnorix.fileutils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telnorix.apputils.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.DecimalFormat;

import org.apache.commons.codec.digest.DigestUtils;

public class FileUtils {

	/**
	 * Chunk size for the buffered streams and for the read loop in getBitmapfromByteFile: 8 * 1024
	 * = 8192 bytes.
	 */
	public static final int IO_BUFFER_SIZE = 8 * 1024;

	public static final long SINA_MAX_SIZE = 5 * 1024 * 1024;// 最大是5M

	/**
	 * 4 MiB (4,194,304 bytes); makeBimapFromByte switches to this divisor once the 6 MiB factor
	 * reaches 3.
	 */
	public static final long MID4SIZE = 4 * 1024 * 1024;

	public static final long MAX4SIZE = 2 * 1024 * 1024;

	/**
	 * 6 MiB (6,291,456 bytes); makeBimapFromByte first divides the estimated decoded size by this
	 * to get a sample factor.
	 */
	public static final long MAXSIZE = 6 * 1024 * 1024;

	public static final int SINA_MAX_SIDE_640 = 640;

	public static final int SINA_MAX_SIDE_720 = 720;

	public static final int SINA_MAX_SIDE_1024 = 1080;

	public static final int SINA_MAX_SIDE_2048 = 2048;

	/**
	 * Maps the EXIF orientation tag to degrees for paths ending in .jpg, .JPG or .dat. The three
	 * pure rotations give 90, 180 or 270. Every other case gives 0: normal and mirrored
	 * orientations, other extensions, a null path, a missing or empty tag, and any read or parse
	 * error. For example, a tag of 6 (ORIENTATION_ROTATE_90) gives 90.
	 */
	public static int getJpgRotation(String path) {

		if (path != null
				&& (path.endsWith(".jpg") || path.endsWith(".JPG") || path
						.endsWith(".dat"))) {
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				String rotationValue = exifInterface
						.getAttribute(ExifInterface.TAG_ORIENTATION);
				if (rotationValue != null && rotationValue.length() > 0) {
					int rotationInt = Integer.parseInt(rotationValue);

					switch (rotationInt) {
					case ExifInterface.ORIENTATION_ROTATE_90: {
						return 90;
					}
					case ExifInterface.ORIENTATION_ROTATE_180: {
						return 180;
					}
					case ExifInterface.ORIENTATION_ROTATE_270: {
						return 270;
					}
					}
				}
			} catch (Exception e) {
			}
		}

		return 0;
	}

	/**
	 * 把图片路径放入系统图片列表
	 */
	public static void fileScan(final Context context, String path) {

		if (path == null) {
			return;
		}
		Uri data = newImage(context, path);
		if (data == null) {
			data = Uri.parse("file://" + path);
		}

		File sdPath = Environment.getExternalStorageDirectory();
		String strSDPath = null;
		if (sdPath != null)
			strSDPath = sdPath.getPath();
		if (strSDPath != null) {
			// The scan broadcast goes out only for paths that start with the external storage
			// directory path; other paths get at most the media store row from newImage.
			if (path.startsWith(strSDPath)) {
				if (context != null)
					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
			}
		}
	}

	/**
	 * Inserts one row describing an existing file into the external images table and returns its
	 * content Uri. It returns null when the file does not exist, the resolver is null or the
	 * insert throws. DATE_TAKEN is stored in milliseconds, while DATE_MODIFIED and DATE_ADDED are
	 * in seconds, so a clock reading of 12,345 ms stores 12 in the latter two.
	 */
	public static Uri newImage(Context mContext, String g_szCaptureFilePath) {

		File imagesFile = new File(g_szCaptureFilePath);

		if (!imagesFile.exists()) {
			return null;
		}

		ContentResolver crContentResolver = mContext.getContentResolver();

		// Orientation comes from EXIF, so paths without a .jpg, .JPG or .dat ending are recorded
		// as 0.
		int rotation = getJpgRotation(g_szCaptureFilePath);
		// update MediaStore
		long dateTaken = System.currentTimeMillis();
		String title = imagesFile.getName();
		long lFileSize = imagesFile.length();

		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken
				/ 1000);
		values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken / 1000);
		values.put(MediaStore.Images.ImageColumns.DATA, g_szCaptureFilePath);
		values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
		values.put(MediaStore.Images.ImageColumns.ORIENTATION, rotation);
		values.put(MediaStore.Images.ImageColumns.SIZE, lFileSize);

		Uri ttt = null;
		if (crContentResolver != null) {
			try {
				ttt = crContentResolver.insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} catch (Throwable e) {
			}
		}

		return ttt;
	}

	/**
	 * Formats a file length with two decimals, in the default locale's number format, and a B, Kb
	 * or Mb suffix. A missing file gives "0Kb" rather than "0.00B". For example, 1,536 bytes gives
	 * 1.50Kb and 2,621,440 bytes gives 2.50Mb.
	 */
	public static String getFileSize(File f) {
		DecimalFormat df = new DecimalFormat("0.00");
		String filesize;
		if (f.exists()) {
			long fileS = f.length();
			if (fileS < 1024) {// 小于1k
				filesize = df.format((float) fileS) + "B";
			} else if (fileS < 1048576) {// 小于1M
				filesize = df.format(fileS / 1024.0F) + "Kb";
			} else {
				filesize = df.format(fileS / 1024.0F / 1024.0F) + "Mb";
			}
		} else {
			filesize = "0Kb";
		}

		return filesize;
	}

	/**
	 * Uses the same thresholds as the File overload, applied to a byte count: 512 gives 512.00B
	 * and 1,048,576 gives 1.00Mb.
	 */
	public static String getFileSize(Float f) {
		DecimalFormat df = new DecimalFormat("0.00");
		String filesize;
		if (f >= 1024.0F) {
			if (f < 1048576.0F) {// 小于1M
				filesize = df.format(f / 1024.0F) + "Kb";
			} else {
				filesize = df.format(f / 1024.0F / 1024.0F) + "Mb";
			}
		} else {
			filesize = df.format(f) + "B";
		}

		return filesize;
	}

	public static void saveTextToFile(String content, File file) {
		// Splits the file into its parent directory and name and delegates, so the parent is
		// created if needed.
		saveTextToFile(content, new File(file.getParent()), file.getName());
	}

	public static void saveTextToFile(String content, File filePath,
			String fileName) {

		FileOutputStream out = null;
		try {
			// Creates the directory chain if absent, then replaces any existing content of the
			// file. The string is encoded with the platform default charset. Nothing is written
			// when the directory cannot be created, and errors are only printed.
			if (filePath.isDirectory() || filePath.mkdirs()) {
				File tempFile = new File(filePath, fileName);
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
				out = new FileOutputStream(tempFile);
				out.write(content.getBytes());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeSilently(out);
		}
	}

	public static String readTextFromFile(File txtFile) {

		// Detects the file's encoding through CpdetectorUtils and decodes with it.
		String charset = CpdetectorUtils.getFileEncodeing(txtFile
				.getAbsolutePath());
		return readTextFromFile(txtFile, charset);
	}

	/**
	 * Reads line by line, rejoins the lines with "\n" and then drops the final separator. As a
	 * result, "\r\n" endings become "\n" and a trailing newline is lost: "a\r\nb\n" comes back as
	 * "a\nb". On a missing file or read error, the text read so far is returned, which is empty if
	 * nothing was read.
	 */
	public static String readTextFromFile(File txtFile, String charset) {
		InputStream fis = null;
		BufferedReader buffReader = null;
		StringBuffer stringBuffer = null;
		try {
			stringBuffer = new StringBuffer();

			fis = new FileInputStream(txtFile);
			buffReader = new BufferedReader(new InputStreamReader(fis,
					charset));
			String currentLine;
			while ((currentLine = buffReader.readLine()) != null) {
				stringBuffer.append(currentLine).append("\n");
			}
			if (stringBuffer.length() > 0) {
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeSilently(buffReader);
			StreamUtils.closeSilently(fis);
		}
		return stringBuffer.toString();

	}

	/**
	 * Creates dirName if missing, joins it to fileName with "/", and writes the bitmap in the
	 * given format at quality 100, overwriting any existing file. A null bitmap does nothing.
	 */
	static public void saveBmToSdcard(Bitmap photoBm, String dirName,
			String fileName, Bitmap.CompressFormat format) {
		if (photoBm != null) {
			creatFolder(dirName);
			String filePath = dirName + "/" + fileName;

			File dstFile = new File(filePath);

			OutputStream out = null;
			BufferedOutputStream bos = null;
			try {
				if (!dstFile.exists()) {
					dstFile.createNewFile();
				}

				out = new FileOutputStream(dstFile);
				bos = new BufferedOutputStream(out);
				photoBm.compress(format, 100, bos);
				out.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeSilently(bos);
				StreamUtils.closeSilently(out);
			}
		}
	}

	/**
	 * Writes to dstFile at quality 100 through an 8 KiB buffer. The parent directory must already
	 * exist; otherwise the create or open fails and the error is only printed.
	 */
	static public void saveBmToSdcard(Bitmap photoBm, File dstFile,
			Bitmap.CompressFormat format) {
		if (photoBm != null) {
			OutputStream out = null;
			BufferedOutputStream bos = null;
			try {
				if (!dstFile.exists()) {
					dstFile.createNewFile();
				}

				out = new FileOutputStream(dstFile);
				bos = new BufferedOutputStream(out, IO_BUFFER_SIZE);

				photoBm.compress(format, 100, bos);
				bos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeSilently(bos);
				StreamUtils.closeSilently(out);
			}
		}
	}

	// 校验文件是否是图片
	public static boolean checkImageValid(String path) {
		// A bounds-only decode reads the header without allocating pixels. The path counts as an
		// image only if the file exists, is non-empty and yields a positive width and height; an
		// empty or null path gives false.
		boolean result = true;
		if (!TextUtils.isEmpty(path)) {
			File mFile = new File(path);
			if (mFile.exists() && mFile.length() > 0) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, opt);
				result = opt.outWidth > 0 && opt.outHeight > 0;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 默認85质量
	 * 
	 * @param photoBm
	 * @param dstFile
	 */
	static public void saveBmToSdcard(Bitmap photoBm, File dstFile) {
		// Fixed to JPEG at quality 85, so any alpha channel in the bitmap is not kept.
		if (photoBm != null) {
			OutputStream out = null;
			BufferedOutputStream bos = null;
			try {
				if (!dstFile.exists()) {
					dstFile.createNewFile();
				}

				out = new FileOutputStream(dstFile);
				bos = new BufferedOutputStream(out, IO_BUFFER_SIZE);

				photoBm.compress(Bitmap.CompressFormat.JPEG, 85, bos);
				bos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeSilently(bos);
				StreamUtils.closeSilently(out);
			}
		}
	}

	/**
	 * JPEG at the caller's quality, which Bitmap.compress takes in the range 0 to 100.
	 */
	static public void saveBmToSdcard(Bitmap photoBm, File dstFile, int quality) {
		if (photoBm != null) {
			OutputStream out = null;
			BufferedOutputStream bos = null;
			try {
				if (!dstFile.exists()) {
					dstFile.createNewFile();
				}

				out = new FileOutputStream(dstFile);
				bos = new BufferedOutputStream(out, IO_BUFFER_SIZE);

				photoBm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeSilently(bos);
				StreamUtils.closeSilently(out);
			}
		}
	}

	/**
	 * mkdirs builds every missing parent. Its result is not checked, so callers learn of a failure
	 * only when a later write fails.
	 */
	static public void creatFolder(String dirName) {
		File fileDir = new File(dirName);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
	}

	/**
	 * Overwrites dstFile with the bytes. Both I/O exceptions are dropped without printing, so a
	 * failed write is invisible to the caller.
	 */
	static public void saveByteToSdcard(byte[] fileData, File dstFile) {
		if (fileData != null) {
			FileOutputStream out = null;
			BufferedOutputStream bos = null;
			try {
				if (!dstFile.exists()) {
					dstFile.createNewFile();
				}
				out = new FileOutputStream(dstFile);
				bos = new BufferedOutputStream(out, IO_BUFFER_SIZE);
				bos.write(fileData);
				bos.flush();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				StreamUtils.closeSilently(bos);
				StreamUtils.closeSilently(out);
			}
		}
	}

	/**
	 * Reads the whole file into memory in 8 KiB chunks and hands the bytes to makeBimapFromByte. A
	 * missing file gives null, and so does a read failure, because fileBytes then stays null.
	 */
	static public Bitmap getBitmapfromByteFile(String fileName) {
		Bitmap bitmap = null;
		File file = new File(fileName);
		if (file.exists()) {

			FileInputStream in = null;
			BufferedInputStream bis = null;
			FlushedInputStream fis = null;
			ByteArrayOutputStream bos = null;
			byte[] fileBytes = null;
			try {
				/* Read data from file */
				in = new FileInputStream(fileName);
				fis = new FlushedInputStream(in);
				bis = new BufferedInputStream(fis);

				byte[] buffer = new byte[IO_BUFFER_SIZE];
				bos = new ByteArrayOutputStream();
				int readBytes = 0;

				while ((readBytes = bis.read(buffer)) > 0) {
					bos.write(buffer, 0, readBytes);
				}
				bos.flush();
				fileBytes = bos.toByteArray();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
			} catch (Exception e) {
			} finally {
				StreamUtils.closeSilently(bos);
				StreamUtils.closeSilently(bis);
				StreamUtils.closeSilently(fis);
				StreamUtils.closeSilently(in);
			}
			bitmap = makeBimapFromByte(fileBytes);
		}
		return bitmap;
	}

	/**
	 * Decodes image bytes into an RGB_565 bitmap, first picking a sample factor so that large
	 * images decode smaller. Null input gives null.
	 */
	public static Bitmap makeBimapFromByte(byte[] data) {
		if (data == null) {
			return null;

		}

		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inJustDecodeBounds = true;

		BitmapFactory.decodeByteArray(data, 0, data.length, opt);

		checkFileDecodeValid(data);

		if (opt.outWidth > 0 && opt.outHeight > 0) {

			// Estimates the decoded size at 2 bytes per pixel (16 bits / 8). Example: a 4000 x
			// 3000 image gives 24,000,000 bytes. Divided by MAXSIZE that is 3, which triggers the
			// 4 MiB divisor and gives 5.
			long sizeInByte = opt.outWidth * opt.outHeight
					* Integer.valueOf(4 * 4) / 8;

			opt.inSampleSize = (int) (sizeInByte / MAXSIZE);// 先计算大于6M的系数

			if (opt.inSampleSize >= 3) {
				opt.inSampleSize = (int) (sizeInByte / MID4SIZE);// 计算4M的系数
			}

			// A width-based factor is computed against AppUtils.mScreenWidth, and the larger of
			// the two factors wins. With a value of 1080, the example above gives 4000 / 1080 = 3,
			// so 5 is kept. An 800 x 600 image gives 0 for both, which is then raised to 1.
			int myInSamle = opt.outWidth / AppUtils.mScreenWidth;

			if (opt.inSampleSize > myInSamle) {
				myInSamle = opt.inSampleSize;
			}

			opt.inSampleSize = myInSamle;

			if (opt.inSampleSize <= 0) {
				opt.inSampleSize = 1;
			}
		}
		// This pass still has inJustDecodeBounds set, so it only refills outWidth and outHeight,
		// now with inSampleSize applied; those values become the canvas size below.
		BitmapFactory.decodeByteArray(data, 0, data.length, opt);

		int width = opt.outWidth;

		int height = opt.outHeight;

		opt.inJustDecodeBounds = false;

		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		// The real decode, at the chosen sample factor and 2 bytes per pixel. If decoding fails,
		// temp is null and null is returned.
		Bitmap temp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		if (temp != null && opt.inSampleSize != 1) {

			// When sampling was applied, the smaller result is drawn centred on a width x height
			// canvas and scaled about the centre by width over its own width. For a canvas 4000
			// wide and a decoded width of 1000, x is 1500 and the scale is 4.
			int x = Integer.valueOf((width - temp.getWidth()) / 2);

			int y = Integer.valueOf((height - temp.getHeight()) / 2);

			float scale = width / (float) temp.getWidth();

			Matrix mMatrix = new Matrix();

			mMatrix.postTranslate(x, y);

			mMatrix.postScale(scale, scale, width / 2, height / 2);

			Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

			Canvas canvas = new Canvas(thumb);

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			canvas.drawBitmap(temp, mMatrix, null);

			// Once drawn, temp is no longer needed, so its pixel memory is released before the
			// copy is returned.
			temp.recycle();

			return thumb;

		} else {

			return temp;

		}
	}

	/**
	 * Bounds-only decode of an in-memory image. Returns true only for a positive width and height,
	 * and false for null or undecodable bytes.
	 */
	public static boolean checkFileDecodeValid(byte[] filePah) {
		boolean result = false;
		if (filePah != null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(filePah, 0, filePah.length, opt);
			int width = opt.outWidth;
			int height = opt.outHeight;
			if (width > 0 && height > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The same check, read from the file's absolute path; the File must not be null.
	 */
	public static boolean checkFileDecodeValid(File filePah) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePah.getAbsolutePath(), opt);
		int width = opt.outWidth;
		int height = opt.outHeight;
		return width > 0 && height > 0;

	}

	/**
	 * Strips the last dot and everything after it from the final path segment. "/x/a.b.jpg" gives
	 * "a.b", a name without a dot comes back whole, ".nomedia" gives an empty string, and an empty
	 * or null path gives "".
	 */
	public static String getNameWithoutExtension(String path) {
		String name = "";
		if (TextUtils.isEmpty(path)) {
			return name;
		} else {
			File f = new File(path);
			name = f.getName();
			int dot = name.lastIndexOf('.');
			if ((dot > -1) && (dot < (name.length()))) {
				return name.substring(0, dot);
			}
		}
		return name;
	}

	/**
	 * @param path
	 *            return 没有. 返回空字符串
	 */
	public static String getFileExtension(String path) {
		// Returns the text after the last dot of the final segment, with case kept: "photo.JPG"
		// gives "JPG", and a name ending in a dot gives "".
		if (TextUtils.isEmpty(path)) {
			return "";
		} else {
			File f = new File(path);
			String name = f.getName();
			int dot = name.lastIndexOf('.');
			if ((dot > -1) && (dot < (name.length()))) {
				return name.substring(dot + 1);
			}
		}
		return "";
	}

	public static boolean checkPicPathFromLocal(String localPath) {
		// Returns true when the file exists with content. It also returns true when the file does
		// not exist but the path starts with the external storage, data, download cache or system
		// root directory. Any other path, and an empty one, gives false.
		boolean result = false;
		if (!TextUtils.isEmpty(localPath)) {
			File mFile = new File(localPath);
			if (mFile.exists() && mFile.length() > 0) {
				result = true;
			} else {
				String sExternalPath = Environment
						.getExternalStorageDirectory().getAbsolutePath();

				String sDataPath = Environment.getDataDirectory()
						.getAbsolutePath();

				String sDownLoadPath = Environment.getDownloadCacheDirectory()
						.getAbsolutePath();

				String sRootPath = Environment.getRootDirectory()
						.getAbsolutePath();

				if (localPath.startsWith(sExternalPath)
						|| localPath.startsWith(sDataPath)
						|| localPath.startsWith(sDownLoadPath)
						|| localPath.startsWith(sRootPath)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * SHA-1 of the file as a hex string, or null on error.
	 */
	public static String getFileSha1Hex(String path) {
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			// Streams the file through SHA-1 1 KiB at a time, so large files are never held in
			// memory whole.
			digest = DigestUtils.getSha1Digest();
			in = new FileInputStream(new File(path));
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}

			byte[] ms = digest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ms.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
				// preserves a leading zero: byte 0x0a gives 266, then "10a", then "0a". The result
				// is 40 lowercase hex characters.
				sb.append(Integer.toString((ms[i] & 0xff) + 0x100, 16)
						.substring(1));
			}
			return sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			StreamUtils.closeSilently(in);
		}
		return null;
	}

	/**
	 * Decodes an image file for thumbnails. Files over 30 KiB are subsampled so the longer side
	 * ends near sThumbSize; smaller files are decoded whole. A missing or empty file gives null.
	 */
	public static Bitmap getLocalThumbBitmap(String path,
			final int sThumbSize) {
		File imageFile = new File(path);
		Bitmap bitmap = null;
		if (imageFile.exists()) {
			int bufferSize = (int) imageFile.length();

			if (bufferSize > 0) {
				byte[] picData = new byte[bufferSize];
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(imageFile);
					// The buffer is sized from the file length and filled by one read call.
					fis.read(picData);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					StreamUtils.closeSilently(fis);
				}
				if (picData.length > 30 * 1024) {// 大于30K的图片，做缩略图
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(picData, 0, picData.length,
							options);
					// 计算缩放
					options.inJustDecodeBounds = false;
					if (options.outWidth > 0 && options.outHeight > 0
							&& sThumbSize > 0) {
						// Example: 4000 x 3000 with sThumbSize 200 gives 4000 / 200 = 20. An image
						// smaller than sThumbSize gives 0, which the decoder treats as no
						// subsampling.
						options.inSampleSize = Math.max(options.outWidth,
								options.outHeight) / sThumbSize;
					}
					bitmap = BitmapFactory.decodeByteArray(picData, 0,
							picData.length, options);
				} else {
					bitmap = BitmapFactory.decodeByteArray(picData, 0,
							picData.length);
				}
			}

		}
		return bitmap;
	}

	/**
	 * Fetches urlPath with a GET and streams the body into saveFile, overwriting it. Only status
	 * 200 is written, so any other status leaves saveFile untouched and reports nothing.
	 */
	public static void downLoadImageByUrl(String urlPath, File saveFile) {

		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		BufferedOutputStream bufos = null;
		FlushedInputStream inFlush = null;
		try {
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(false);
			conn.setRequestMethod("GET");
			// Connect and read timeouts are 120 seconds each.
			conn.setConnectTimeout(120 * 1000);
			conn.setReadTimeout(120 * 1000);
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();

				inFlush = new FlushedInputStream(is);
				fos = new FileOutputStream(saveFile);

				bufos = new BufferedOutputStream(fos);
				byte buff[] = new byte[1024];
				int len;
				while ((len = inFlush.read(buff)) != -1) {
					bufos.write(buff, 0, len);
				}

				bufos.flush();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// A download that broke off leaves no truncated file behind.
			if (fos != null) {
				saveFile.delete();
			}
		} finally {
			StreamUtils.closeSilently(bufos);
			StreamUtils.closeSilently(fos);
			StreamUtils.closeSilently(inFlush);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * copy文件
	 * 
	 * @param srcFile
	 *            原始文件
	 * @param dstDirs
	 *            目标文件夹
	 * @param newFileName
	 *            如果不为null，为目标文件名
	 */
	public static void copyFile(File srcFile, File dstDirs, String newFileName) {
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		FileInputStream in = null;
		FileOutputStream out = null;
		// Does nothing when srcFile does not exist.
		if (srcFile.exists()) {
			String dstFileName = srcFile.getName();
			// Creates the destination directory chain if needed; if that fails, nothing is copied.
			if (dstDirs.exists() || dstDirs.mkdirs()) {
				// A null or empty newFileName keeps the source file's name.
				if (newFileName != null && !"".equals(newFileName)) {
					dstFileName = newFileName;
				}
				File dstFile = new File(dstDirs, dstFileName);
				try {
					in = new FileInputStream(srcFile);
					out = new FileOutputStream(dstFile);
					inChannel = in.getChannel();
					outChannel = out.getChannel();

					// Copies from offset 0 for the source's full size into dstFile, which
					// FileOutputStream has already truncated if it existed.
					inChannel.transferTo(0, inChannel.size(), outChannel);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					StreamUtils.closeSilently(in);
					StreamUtils.closeSilently(inChannel);
					StreamUtils.closeSilently(out);
					StreamUtils.closeSilently(outChannel);
				}
			}

		}

	}
}
