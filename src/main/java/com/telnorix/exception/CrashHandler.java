/*
 * Installs itself as the process-wide handler for uncaught exceptions and, on a crash, writes an
 * XML report of device details, a timestamp and stack traces. init must run first: it stores the
 * Context used for paths and logging and saves the previous default handler. uncaughtException
 * calls createExceptionXML, which picks a folder through getSafeCarshPath and
 * getExternalStoragePath. It then passes the crash to the saved handler or, lacking one, ends the
 * process.
 */
package com.telnorix.exception;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.dorviria.logger.LoggerUtils;
import com.telnorix.apputils.DeviceInfo;
import com.telnorix.apputils.StorageHelper;
import com.telnorix.stringutils.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.xmlpull.v1.XmlSerializer;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.<br/>
 * <p>
 * 在Context下使用CrashHandler.getInstance().init(this)进行初始化.
 * 可以调用LoggerUtils.getLogger(context).error("信息")手动添加Logger。
 * </p>
 * 
 */
@SuppressLint("DefaultLocale")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so every getInstance call returns this one object.
     */
    private static CrashHandler    INSTANCE       = new CrashHandler();
    private Context                mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Logger                 mLogger;
    public static final String     INTERNAL_LOG_PATH   = "error_log";
    /**
     * Folder under the external storage root; INTERNAL_LOG_PATH names the private app directory
     * used when no external folder is available.
     */
    public static final String     EXTERNAL_LOG_PATH   = "speedpush" + File.separator + "error_log";

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        // The previous default handler is saved before replacing it, so each crash is passed on to
        // it after the report is written. A second init keeps the one saved first.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written synchronously on the crashing thread, so it is finished before
        // control passes on.
        handleException(ex);
        if (mDefaultHandler != null) {
            // 记录后交给系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // With no saved handler, waits three seconds, then kills its own process and exits
                // with status 1.
                Thread.sleep(3000);
            } catch (InterruptedException e) {

            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并写入文件.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        return createExceptionXML(mContext, ex);
    }

    /**
     * 获取外部存放路径
     */
    private String getExternalStoragePath(String logPath) {
        boolean mHasDirs = false;
        String path = null;
        // Returns the path only when the folder already exists or mkdirs creates it; otherwise it
        // returns null, including when external storage is absent.
        if (StorageHelper.hasExternalStorage()) {
            String url = Environment.getExternalStorageDirectory().getPath();
            path = url + File.separator + logPath;
            File folder = new File(path);
            if (!folder.isDirectory()) {
                if (folder.mkdirs()) {
                    mHasDirs = true;
                }
            } else {
                mHasDirs = true;
            }
        }
        if (!mHasDirs) {
            path = null;
        }
        return path;
    }

    // 获取日志的路径
    private String getSafeCarshPath(Context context) {
        String external_path = getExternalStoragePath(EXTERNAL_LOG_PATH);
        if (!TextUtils.isEmpty(external_path)) {
            return external_path;
        }
        // getDir creates the private directory if it is missing, so this fallback yields a path
        // even without external storage.
        return context.getDir(INTERNAL_LOG_PATH, Context.MODE_PRIVATE).toString();

    }

    /**
     * 创建ExceptionXml
     */
    public boolean createExceptionXML(Context context, Throwable ex) {
        boolean result = false;
        // Joins the current time string and this object's hash code; since the object is a
        // singleton, the hash part is the same for every report.
        String xmlName = TimeUtils.getCurDateHHMMss() + "_" + hashCode() + ".xml";

        // Logger
        mLogger = LoggerUtils.getLogger(context);
        mLogger.error("很不幸,程序挂了,查看文件名:" + xmlName);

        String path = getSafeCarshPath(context);
        File folder = new File(path);
        // mkdirs runs only when the folder is missing; if it still cannot be made, no file is
        // written and false is returned.
        if (folder.isDirectory() || folder.mkdirs()) {
            File xmlFile = new File(path + File.separator + xmlName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(xmlFile);
            } catch (FileNotFoundException e1) {
                // A failed open leaves fos null; the serializer calls that follow sit inside a
                // try, so any exception they throw makes the result false.
                fos = null;
            }
            XmlSerializer serializer = Xml.newSerializer();
            try {
                serializer.setOutput(fos, "UTF-8");
                serializer.startDocument(null, Boolean.valueOf(true));

                serializer.startTag(null, "crachinfo");

                // (1).device,属性为设备相关信息
                serializer.startTag(null, "device");
                Bundle deviceInfo = DeviceInfo.collectDeviceInfo(context);
                // Copying the keys into a TreeSet writes the device attributes in sorted key
                // order.
                Set<String> keys = new TreeSet<String>(deviceInfo.keySet());
                for (String key : keys) {
                    serializer.attribute(null, trimStringSafe(key), trimStringSafe(deviceInfo.getString(key)));
                }
                serializer.endTag(null, "device");

                // (2).time,值为当前时间串
                serializer.startTag(null, "time");
                serializer.text(trimStringSafe(TimeUtils.getCurDateHHMMss()));
                serializer.endTag(null, "time");

                // (3).err,值为错误堆栈
                serializer.startTag(null, "err");
                serializer.text(trimStringSafe(collectCrashCause(ex)));
                serializer.endTag(null, "err");

                serializer.endTag(null, "crachinfo");
                serializer.endDocument();
                serializer.flush();
                // Set only after endDocument and flush succeed; the finally block closes the
                // stream on either outcome.
                result = true;
            } catch (Exception e) {
                result = false;
            } finally {
                // 文件输出流
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable e) {
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 收集错误信息
     * 
     * @param ex
     * @return 字符串
     */
    private String collectCrashCause(Throwable ex) {
        // 错误报告详细信息
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain until getCause returns null, printing each cause's trace after the
        // top one into the same writer.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        // 转换成字符串
        return info.toString();
    }

    // xml化码
    public String trimStringSafe(String src) {
        // Replaces angle brackets and ampersands, so "a<b&c>" becomes "a[b_c]"; null becomes an
        // empty string, so the serializer never receives null.
        if (src != null)
            return src.replaceAll("<", "[").replaceAll(">", "]").replaceAll("&", "_");
        else
            return "";
    }
}
