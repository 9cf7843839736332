/*
 * Exercises the shared utility library under Robolectric, with each test calling the utilities the
 * way an app would. setUp starts a loopback HTTP server on a free port. Its single handler records
 * the method, raw query, content type and body of the latest request in seen, and answers with a
 * fixed line that ends in the request method. tearDown stops the server and clears the proxy
 * properties that some tests set to send lookups to it. request wraps one HttpUtils call with a
 * Result listener, while settle and collectResult pump the main looper between short sleeps so the
 * location service's background work can be observed.
 */
package com.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import com.telnorix.location.LocationInfo;
import com.telnorix.location.NetStateService;
import com.telnorix.location.SinaLocInfo;
import android.telephony.SignalStrength;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import com.amap.api.location.AMapLocation;
import com.sun.net.httpserver.HttpServer;
import com.telnorix.apputils.AppUtils;
import com.telnorix.datacache.MemoryCache;
import com.telnorix.datautils.JsonTypeUtils;
import com.telnorix.datautils.Mbundle;
import com.telnorix.exception.CrashHandler;
import com.telnorix.fileutils.FileUtils;
import com.telnorix.hanzitopinyin.SortHelper;
import com.telnorix.httputils.HttpUtils;
import com.telnorix.location.AMapLoc;
import com.telnorix.location.CellIDInfo;
import com.telnorix.location.CellInfoManager;
import com.telnorix.location.GpsInfoManager;
import com.telnorix.location.IpAddressUtils;
import com.telnorix.stringutils.DesUtils;
import com.telnorix.stringutils.SinaStrHelper;
import com.telnorix.stringutils.TextsUtils;
import com.telnorix.stringutils.TimeUtils;
import com.telnorix.update.VersionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The com.telnorix utilities, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    Application app;
    HttpServer server;
    /** What the server last saw: method, query, content type and body. */
    final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // The list is cleared only after the body has been read, so each request replaces the
            // record of the one before.
            seen.clear();
            seen.add(exchange.getRequestMethod());
            seen.add(exchange.getRequestURI().getRawQuery());
            // String.valueOf turns a missing header into the text "null" rather than a null entry.
            seen.add(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            seen.add(body.toString("UTF-8"));
            // The reply ends with the request method, so a test can tell from the body alone that
            // its request arrived and how. The bracketed address is what getNetIp is expected to
            // pull out.
            byte[] reply = ("本机IP：[10.1.2.3] " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length; passing 0 here would switch the
            // reply to chunked encoding.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once. The proxy properties are JVM-wide, so leaving them set
        // would route later tests' HTTP through a stopped server.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /**
     * Records what HttpUtils reports to its listener: the final body and the last progress pair.
     */
    static class Result implements HttpUtils.HttpProgressListener {
        String body;
        float progress;
        float max;

        public void onPostFinish(String result) {
            body = result;
        }

        public void onPostProgress(float progress, float max) {
            this.progress = progress;
            this.max = max;
        }
    }

    Result request(String method, Mbundle params) throws Exception {
        HttpUtils http = new HttpUtils();
        Result result = new Result();
        http.setHttpListener(result);
        // The Result is read as soon as openUrl returns, so every check relies on the listener
        // having been called before then.
        http.openUrl(url(), method, params);
        return result;
    }

    @Test
    public void httpGetPostAndMultipartUpload() throws Exception {
        Mbundle params = new Mbundle();
        params.add("q", "中文 a");
        assertTrue(request("GET", params).body.endsWith("GET"));
        // GET puts the parameters in the query string, URL-encoded as UTF-8 with the space written
        // as '+'.
        assertEquals(Arrays.asList("GET", "q=%E4%B8%AD%E6%96%87+a"), seen.subList(0, 2));

        Result post = request("POST", params);
        assertTrue(post.body.endsWith("POST"));
        // POST without a file sends the same encoded pairs as a form body.
        assertEquals("application/x-www-form-urlencoded", seen.get(2));
        assertEquals("q=%E4%B8%AD%E6%96%87+a", seen.get(3));

        File file = new File(app.getCacheDir(), "photo.jpg");
        byte[] bytes = new byte[3000];
        Arrays.fill(bytes, (byte) 'x');
        Files.write(file.toPath(), bytes);
        Mbundle upload = new Mbundle();
        upload.add("note", "hello");
        // A value that is the path of a readable file, together with the formname entry, switches
        // the request to multipart. formname names the file part, and the file's own name becomes
        // its filename.
        upload.add("pic", file.getPath());
        upload.add("formname", "image");
        Result sent = request("POST", upload);
        assertTrue(sent.body.endsWith("POST"));
        assertTrue(seen.get(2).startsWith("multipart/form-data;boundary="));
        String body = seen.get(3);
        assertTrue(body.contains("name=\"note\"\r\n\r\nhello\r\n"));
        assertTrue(body.contains("name=\"image\"; filename=\"photo.jpg\""));
        assertTrue(body.contains(new String(bytes, StandardCharsets.US_ASCII)));
        // Progress is reported in kilobytes: 3000 bytes give a max of 3000 / 1024 ≈ 2.93, and the
        // last report must reach that max.
        assertEquals(sent.max, sent.progress, 0.001);
        assertEquals(3000 / 1024f, sent.max, 0.001);

        // An instance whose last request was cancelled sends the whole file the next time.
        HttpUtils reused = new HttpUtils();
        reused.setHttpListener(new Result());
        // The cancel comes before any request; all 3000 bytes must still arrive afterwards.
        reused.cancel();
        Mbundle again = new Mbundle();
        again.add("pic", file.getPath());
        again.add("formname", "image");
        reused.openUrl(url(), "POST", again);
        assertTrue(seen.get(3).contains(new String(bytes, StandardCharsets.US_ASCII)));

        // A picture that cannot be read fails the upload.
        Mbundle missing = new Mbundle();
        missing.add("pic", new File(app.getCacheDir(), "missing.jpg").getPath());
        missing.add("formname", "image");
        assertFalse(request("POST", missing).body.endsWith("POST"));
    }

    @Test
    public void publicIpIsReadThroughTheProxy() {
        // The standard http.proxyHost and http.proxyPort properties send the lookup to the local
        // server. getNetIp must return just the text inside the brackets of its reply.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        assertEquals("10.1.2.3", IpAddressUtils.getNetIp());
        // The lookup is made with GET.
        assertEquals("GET", seen.get(0));
    }

    @Test
    public void filesWrittenReadCopiedAndHashed() throws Exception {
        File dir = app.getFilesDir();
        File utf8 = new File(dir, "utf8.txt");
        // Written text must read back unchanged, including the Chinese characters and the newline.
        FileUtils.saveTextToFile("第一行\n第二行，中文", utf8);
        assertEquals("第一行\n第二行，中文", FileUtils.readTextFromFile(utf8));

        File gbk = new File(dir, "gbk.txt");
        String text = "这是一段用国标码保存的中文文字，用来检查编码识别是否正确。";
        // The file holds GBK bytes with no marker, so readTextFromFile has to recognise the
        // encoding itself to return the same text.
        Files.write(gbk.toPath(), text.getBytes(Charset.forName("GBK")));
        assertEquals(text, FileUtils.readTextFromFile(gbk));

        File copies = new File(dir, "copies");
        // The copies directory does not exist yet; copyFile must create it and write copy.txt
        // inside it.
        FileUtils.copyFile(utf8, copies, "copy.txt");
        assertEquals("第一行\n第二行，中文", FileUtils.readTextFromFile(new File(copies, "copy.txt")));

        File abc = new File(dir, "abc.bin");
        Files.write(abc.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
        // The expected value is the well-known SHA-1 of "abc", compared in lower case.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", FileUtils.getFileSha1Hex(abc.getPath()).toLowerCase());

        // Any context adds a file to the media store.
        FileUtils.fileScan(app, abc.getPath());

        // The newest camera picture, read from the media store, which is then let go.
        MatrixCursor images = new MatrixCursor(new String[] { "_data", "bucket_display_name", "date_modified",
                "orientation", "_size", "_id", "datetaken", "date_added", "mime_type" });
        // One row for a camera image. The provider below returns this same cursor for every query,
        // whatever its arguments.
        images.addRow(new Object[] { "/sdcard/DCIM/Camera/a.jpg", "Camera", 1, 0, 100L, 1, 1, 1, "image/jpeg" });
        // Registering under the media authority routes the media-store query made by
        // getLatestCameraPicture to this stub.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                return images;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        // An activity that is built but not set up is enough as the context; the returned path
        // comes from the _data column.
        assertEquals("/sdcard/DCIM/Camera/a.jpg", AppUtils.getLatestCameraPicture(Robolectric.buildActivity(Activity.class).get()));
        // The helper must close the cursor it was given.
        assertTrue(images.isClosed());

        // A download that breaks off leaves no file.
        try (ServerSocket broken = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket client = broken.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    // The reply announces a chunk of 0x400 = 1024 bytes but sends only nine, then
                    // the socket closes, so the download breaks off mid-body.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "400\r\nonly part").getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                }
            }).start();
            File saved = new File(dir, "download.png");
            FileUtils.downLoadImageByUrl("http://127.0.0.1:" + broken.getLocalPort() + "/a.png", saved);
            // No partial file may be left at the target path.
            assertFalse(saved.exists());
        }
    }

    @Test
    public void chineseNamesSortByPinyin() {
        List<String> names = new ArrayList<>(Arrays.asList("张三", "李四", "Bob", "王五", "安娜"));
        // Sorts in place by pinyin, placing Latin names by their letters among the Chinese ones:
        // an, B, li, wang, zhang.
        SortHelper.sortByPinYin(names);
        assertEquals(Arrays.asList("安娜", "Bob", "李四", "王五", "张三"), names);
    }

    static long size(MemoryCache cache) throws Exception {
        // Reads the private mCurSize field by reflection so the test can check the byte total the
        // cache keeps.
        Field field = MemoryCache.class.getDeclaredField("mCurSize");
        field.setAccessible(true);
        return field.getLong(cache);
    }

    @Test
    public void memoryCachePutGetRemoveFlush() throws Exception {
        MemoryCache cache = new MemoryCache(app);
        Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        cache.put("a", a);
        cache.put("b", b);
        assertSame(a, cache.get("a"));
        // ARGB_8888 uses 4 bytes per pixel, so 10 × 10 × 4 = 400 plus 20 × 10 × 4 = 800 gives
        // 1200.
        assertEquals(1200, size(cache));
        cache.remove("a");
        assertNull(cache.get("a"));
        assertEquals(800, size(cache));

        // Only the 800-byte limit is set here. b is then removed by hand, and flush must clear a
        // and bring the total to 0.
        cache.setLimit(800);
        cache.put("a", a);
        cache.remove("b");
        assertNull(cache.get("b"));
        cache.flush();
        assertNull(cache.get("a"));
        assertEquals(0, size(cache));
    }

    @Test
    public void crashHandlerWritesReportAndLogThenHandsOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // The JVM-wide default handler is saved and replaced by one that records what it is
        // handed. The finally block restores it so other tests are unaffected.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().init(app);
            // Calling init a second time must not wrap the handler twice: the crash has to be
            // handed on exactly once.
            CrashHandler.getInstance().init(app);
            RuntimeException crash = new IllegalStateException("boom");
            // The crash is delivered by calling the installed default handler directly instead of
            // throwing it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Arrays.asList(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        List<File> reports = new ArrayList<>();
        // A report may land on external storage or in the app's private log directory; exactly one
        // .xml report must exist across both. A directory that is missing gives null from
        // listFiles and is skipped.
        for (File dir : new File[] { new File(Environment.getExternalStorageDirectory(), CrashHandler.EXTERNAL_LOG_PATH),
                app.getDir(CrashHandler.INTERNAL_LOG_PATH, Context.MODE_PRIVATE) }) {
            File[] files = dir.listFiles((d, n) -> n.endsWith(".xml"));
            if (files != null) {
                reports.addAll(Arrays.asList(files));
            }
        }
        assertEquals(1, reports.size());
        assertTrue(new String(Files.readAllBytes(reports.get(0).toPath()), StandardCharsets.UTF_8).contains("boom"));
        // The log at files/log/app.log must name the report file.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "log/app.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains(reports.get(0).getName()));
    }

    @Test
    public void stringJsonAndCipherHelpers() {
        // Encrypting and then decrypting with the same key must give back the Chinese text
        // unchanged.
        DesUtils des = new DesUtils("key");
        String secret = des.encrypt("北京时间 10:00");
        assertNotEquals("北京时间 10:00", secret);
        assertEquals("北京时间 10:00", des.decrypt(secret));
        assertEquals("hello", AppUtils.decryptString("k", AppUtils.encryptString("k", "hello")));

        // The expected value is the well-known MD5 of "abc", compared in lower case.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", TextsUtils.md5("abc").toLowerCase());
        // The brackets and the space after the comma are dropped from each item.
        assertEquals(Arrays.asList("3", "6"), Arrays.asList(TextsUtils.splitArrayStr("[3, 6]")));
        String twenty = "一二三四五六七八九十十一二三四五六七八九";
        // Twenty characters with a limit of 12 split into two pieces of ten, each prefixed with
        // its index and the count, such as 1/2).
        assertEquals(Arrays.asList("1/2)" + twenty.substring(0, 10), "2/2)" + twenty.substring(10)),
                TextsUtils.chkAndSplitStrLenth(twenty, 12));
        // Only the text inside an anchor is kept; text without an anchor comes back as it is.
        assertEquals("Client", SinaStrHelper.formatSource("<a href=x>Client</a>"));
        assertEquals("text<br>", SinaStrHelper.formatSource("text<br>"));
        // GregorianCalendar months start at 0, so month 1 is February.
        assertEquals("2024年02月29日(星期四)",
                TimeUtils.getCurDateFormat(new java.util.GregorianCalendar(2024, 1, 29).getTimeInMillis()));

        long second;
        String countdown;
        String appCountdown;
        do { // both texts taken within one wall-clock second
            // The target lies 65.5 seconds past the start of the current second. The loop repeats
            // until both texts were taken within that same second, so the clock moving on cannot
            // change the expected 1:05.
            second = System.currentTimeMillis() / 1000 * 1000;
            countdown = TimeUtils.getIntervalMSFromCurTIme(second + 65_500, "%s:%s");
            // The clock app's own countdown helper must give the same text as the library's.
            appCountdown = com.dorviria.speakingclock.TimeUtils.getIntervalMSFromCurTIme(second + 65_500, "%s:%s");
        } while (System.currentTimeMillis() / 1000 * 1000 != second);
        assertEquals("1:05", countdown);
        assertEquals("1:05", appCountdown);

        // Classification depends on the text: an object, an array, or anything else as an error.
        assertEquals(JsonTypeUtils.JsonType.JSON_TYPE_OBJECT, JsonTypeUtils.getJSONType("{\"a\":1}"));
        assertEquals(JsonTypeUtils.JsonType.JSON_TYPE_ARRAY, JsonTypeUtils.getJSONType("[1]"));
        assertEquals(JsonTypeUtils.JsonType.JSON_TYPE_ERROR, JsonTypeUtils.getJSONType("abc"));

        // Fields come from the JSON object, and a missing changelog becomes an empty string. A
        // JSON array in place of an object leaves versionCode null.
        VersionBean version = new VersionBean("{\"versionCode\":\"12\",\"versionName\":\"1.2\",\"downloadUrl\":\"http://x/a.apk\"}");
        assertEquals("12", version.versionCode);
        assertEquals("1.2", version.versionName);
        assertEquals("", version.changelogText);
        assertNull(new VersionBean("[1]").versionCode);
    }

    @Test
    public void amapGivesOneFixFromTheLocationManager() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider has to be enabled for start to register for updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<AMapLocation> fixes = new ArrayList<>();
        AMapLoc loc = new AMapLoc(app, new AMapLoc.OnAMapLoctionListener() {
            public void onResult(AMapLocation location) {
                fixes.add(location);
            }

            public void onCountDown(int second) {
            }
        });
        loc.start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // Two fixes are delivered, each followed by draining the main looper, yet only one result
        // may reach the listener.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        assertEquals(39.9, fixes.get(0).getLatitude(), 1e-9);
        // After the first fix no location listener may remain registered.
        assertFalse(shadowOf(manager).getLocationUpdateListeners().iterator().hasNext());
    }

    @Test
    public void cellAndGpsManagersReadTheDevice() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4321, 1234);
        shadowOf(phone).setCellLocation(cell);
        // Not on a network: no serving cell.
        shadowOf(phone).setNetworkOperator("");
        CellInfoManager cells = new CellInfoManager(app);
        assertTrue(cells.getCellIDInfos().isEmpty());
        // With an operator code and a ready SIM, getIspType gives the operator type the test
        // expects.
        shadowOf(phone).setNetworkOperator("46002");
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(CellInfoManager.IspType.CHINAMOBILE, cells.getIspType());
        int[] heard = { 0 };
        cells.setOnCellListener(new CellInfoManager.OnCellListener() {
            public void onGetIspType(CellInfoManager.IspType type) {
            }

            public void onCollectCells(List<CellIDInfo> list) {
                heard[0]++;
            }
        });
        // After stop, a signal-strength change must not reach onCollectCells.
        cells.stop();
        shadowOf(phone).setSignalStrength(new SignalStrength());
        assertEquals(0, heard[0]);

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off and network on, start must report the GPS state once, as disabled, and
        // nothing more up to stop.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        List<Boolean> gps = new ArrayList<>();
        GpsInfoManager fixes = new GpsInfoManager(app);
        fixes.setOnGpsInfoListener(new GpsInfoManager.GpsInfoListener() {
            public void onGpsLoction(Location location) {
            }

            public void onGpsStart() {
            }

            public void onGpsProviderEnable(boolean enabled) {
                gps.add(enabled);
            }

            public void onNetworkProviderEnable(boolean enabled) {
            }
        });
        fixes.start();
        fixes.stop();
        assertEquals(Arrays.asList(false), gps);
    }

    @Test
    public void netStateServiceCollectsWifiCellAndGpsAndBroadcastsThem() throws Exception {
        // Any public-IP lookup goes to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(phone).setNetworkOperator("46000");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4321, 1234);
        shadowOf(phone).setCellLocation(cell);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult ap = new ScanResult();
        ap.BSSID = "00:11:22:33:44:55";
        ap.SSID = "office";
        ap.level = -50;
        shadowOf(wifi).setScanResults(Arrays.asList(ap));

        // The service is created, its main-looper work settled, and a wifi-enabled broadcast sent,
        // all before the collect command.
        NetStateService service = Robolectric.buildService(NetStateService.class).create().get();
        settle();
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        settle();
        // The collect command starts one round; the scan-results broadcast then hands it the
        // stubbed access point.
        service.onStartCommand(new Intent().putExtra(NetStateService.COMMAND_KEY, NetStateService.COMMAND_COLLECT_INFOS), 0, 1);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(location).simulateLocation(fix);
        // The GPS fix completes the round. Up to 50 settle passes of about 100 ms each are allowed
        // for the result broadcast.
        LocationInfo result = collectResult(50);
        assertEquals("00:11:22:33:44:55", result.wifiInfoArray.get(0).m_BSSID);
        // The cell id comes from the GSM cell location, and the country code from the first three
        // digits of the operator code.
        assertEquals(1234, result.cellInfoArray.get(0).cellId);
        assertEquals("460", result.cellInfoArray.get(0).mobileCountryCode);
        assertEquals(31.2, result.locationInfoArray.get(0).getLatitude(), 1e-9);
        // The post JSON built from the result carries the cell id under cell_id.
        assertTrue(new SinaLocInfo(result).createPostJSON().toString().contains("\"cell_id\":1234"));

        // The user has turned wifi off: the next round turns it on for its scan, reads the
        // scan's results when they come, and only then turns it off again.
        shadowOf(app).clearBroadcastIntents();
        // Old broadcasts are cleared so that collectResult sees only this round's result. The last
        // known GPS location is cleared so the round has no stored fix to use.
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        wifi.setWifiEnabled(false);
        service.onStartCommand(new Intent().putExtra(NetStateService.COMMAND_KEY, NetStateService.COMMAND_COLLECT_INFOS), 0, 2);
        settle();
        // Wifi is on before any state broadcast arrives, switched on by the round itself.
        assertTrue(wifi.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        // Right after the enabled broadcast and a short wait, wifi must still be on, since the
        // round has not yet read its scan.
        assertTrue(wifi.isWifiEnabled());
        settle();
        // After more settling the round has read its scan and switched wifi back off.
        assertFalse(wifi.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        settle();
        // The GPS provider goes off while the round waits on it alone: the round ends.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Disabling GPS with no fix yet ends the round, which must still broadcast the wifi data
        // within 20 passes.
        result = collectResult(20);
        assertEquals("00:11:22:33:44:55", result.wifiInfoArray.get(0).m_BSSID);
    }

    /** The service's broadcast collection result, waited for over the given rounds. */
    LocationInfo collectResult(int rounds) throws InterruptedException {
        LocationInfo result = null;
        // Stops at the first pass that finds a result, and returns null if none appears within the
        // given number of passes. When several result broadcasts are present, the last one in the
        // list is kept.
        for (int i = 0; i < rounds && result == null; i++) {
            settle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (NetStateService.NETSTATE_BROADCAST.equals(sent.getAction())
                        && sent.getIntExtra(NetStateService.RESULT_KEY, -1) == NetStateService.RESULT_COLLECT_RESULT) {
                    result = sent.getParcelableExtra(NetStateService.INFO_COLLECT_RESULT);
                }
            }
        }
        return result;
    }

    static void settle() throws InterruptedException {
        // Five passes of a 20 ms sleep followed by draining the main looper give background
        // threads time to post work and let it run on the main thread.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
