/*
 * Runs the network library's download, upload, traffic-speed and ping jobs under Robolectric.
 * Transfers go to a JDK HttpServer bound to 127.0.0.1. Each job reports through a callback proxy
 * made by log, which appends one line per call to the shared events list. Tests then wait, through
 * idleUntil and ended, for a success or failure entry. last finds the newest entry for a method,
 * so the assertions read the final progress or the final outcome. The two services are built and
 * started by hand from the intents the helpers send.
 */
package com.sellario.NetWorkLib;

import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sellario.NetWorkLib.download.DownloadCallback;
import com.sellario.NetWorkLib.download.DownloadTask;
import com.sellario.NetWorkLib.ping.NetPingCallback;
import com.sellario.NetWorkLib.ping.NetPingHelper;
import com.sellario.NetWorkLib.ping.NetPingService;
import com.sellario.NetWorkLib.speed.NetSpeedHelper;
import com.sellario.NetWorkLib.speed.SpeedCallback;
import com.sellario.NetWorkLib.speed.SpeedService;
import com.sellario.NetWorkLib.upload.UploadCallback;
import com.sellario.NetWorkLib.upload.UploadTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network jobs no screen reaches: download and upload against a server on 127.0.0.1, the
 * speed and ping services.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkLibJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, because the transfer callbacks may arrive on other threads while the test
     * reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Filled by serve with repeating letters, so it can be compared as bytes and also as ASCII
     * text.
     */
    private final byte[] body = new byte[50000];

    @After
    public void stop() {
        if (server != null) {
            // A delay of 0 closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** A callback that logs each call as "method arg...". */
    @SuppressWarnings("unchecked")
    private <T> T log(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // Each argument is appended through String.valueOf, for example "onProgress <url>
            // 100".
            for (Object arg : args) {
                call.append(' ').append(arg);
            }
            events.add(call.toString());
            return null;
        });
    }

    private String last(String method) {
        // Scans from the end and matches by prefix, so it returns the newest entry for that
        // method, or null if it never happened.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).startsWith(method)) {
                return events.get(i);
            }
        }
        return null;
    }

    private boolean ended() {
        // True once either terminal callback has been logged. It is the condition the transfer
        // tests wait on.
        return last("onSuccess") != null || last("onFailed") != null;
    }

    /**
     * A server on a free port: GET /f.bin gives body, GET /chunked gives it with no length, POST
     * /up echoes the request.
     */
    private String serve() throws Exception {
        for (int i = 0; i < body.length; i++) {
            // Byte i is 'a' + i mod 26, for example index 27 gives 'b'.
            body[i] = (byte) ('a' + i % 26);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", ex -> {
            ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"f.bin\"");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/chunked", ex -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length header.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/up", ex -> {
            byte[] in = ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                // The echo begins with the request's Content-Type and a newline, so the test can
                // check the multipart boundary together with the parts.
                out.write((ex.getRequestHeaders().getFirst("Content-Type") + "\n").getBytes(StandardCharsets.UTF_8));
                out.write(in);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void download(String url) {
        // The save path ends with a slash and names a directory. The file inside it gets the name
        // the server or URL gives.
        new DownloadTask(new DownloadTask.Builder().setUrl(url).setSavePath(app.getCacheDir() + "/"))
                .setCallback(log(DownloadCallback.class)).start();
    }

    private void upload(String url, File file) {
        UploadTask.create().setUrl(url).setFiles(Collections.singletonList(file))
                .setParams(Collections.singletonMap("models", "car"))
                .setUploadCallback(log(UploadCallback.class)).start();
    }

    @Test
    public void downloadSavesTheFileNamedByTheServerWithProgress() throws Exception {
        String url = serve() + "f.bin";
        download(url);

        assertTrue(idleUntil(this::ended, 10000));
        File saved = new File(app.getCacheDir(), "f.bin");
        assertEquals("onSuccess " + url + " " + saved, last("onSuccess"));
        // The length announcement is the first event, ahead of any progress.
        assertEquals("onContentLength " + url + " 50000", events.get(0));
        assertEquals("onProgress " + url + " 100", last("onProgress"));
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));

        // Resumed into the saved file from a server that ignores the range: the whole file it
        // sends replaces the old one.
        events.clear();
        new DownloadTask(new DownloadTask.Builder().setUrl(url).setSavePath(saved.getPath()))
                .setCallback(log(DownloadCallback.class)).start();
        assertTrue(idleUntil(this::ended, 10000));
        assertEquals("onSuccess " + url + " " + saved, last("onSuccess"));
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));

        // A body of unknown length is saved whole once it ends.
        events.clear();
        // This path sends no filename header, so the file is named after the URL's last segment,
        // "chunked".
        download(url.replace("f.bin", "chunked"));
        assertTrue(idleUntil(this::ended, 10000));
        assertEquals("onSuccess " + url.replace("f.bin", "chunked") + " " + new File(app.getCacheDir(), "chunked"), last("onSuccess"));
        assertArrayEquals(body, Files.readAllBytes(new File(app.getCacheDir(), "chunked").toPath()));
    }

    @Test
    public void uploadSendsFilesAndParamsAsMultipartWithProgress() throws Exception {
        String root = serve();
        File file = new File(app.getCacheDir(), "车 1.jpg");
        Files.write(file.toPath(), body);
        upload(root + "up", file);

        assertTrue(idleUntil(this::ended, 10000));
        String echo = last("onSuccess");
        assertTrue(echo, echo.contains(" multipart/form-data; boundary="));
        assertTrue(echo, echo.contains("name=\"file\"; filename=\"%E8%BD%A6+1.jpg\""));
        // The text field's part carries its own Content-Length of 3, the byte count of "car".
        assertTrue(echo, echo.contains("name=\"models\"\r\nContent-Length: 3\r\n\r\ncar"));
        assertTrue(echo, echo.contains(new String(body, StandardCharsets.US_ASCII)));
        assertTrue(last("onProgress").endsWith(" 100"));
    }

    @Test
    public void transfersReportAMissingFileAndAnUnreachableServer() throws Exception {
        String root = serve();
        download(root + "missing.bin");
        assertTrue(idleUntil(this::ended, 10000));
        assertTrue(last("onFailed"), last("onFailed").contains("message='访问的资源不存在[错误代码:404]'"));

        server.stop(0);
        // Cleared so the @After method does not stop the server a second time.
        server = null;
        // Round 0 downloads and round 1 uploads a file that was never written. Both end in the
        // same connection-failure message.
        for (int i = 0; i < 2; i++) {
            events.clear();
            if (i == 0) {
                download(root + "f.bin");
            } else {
                upload(root + "up", new File(app.getCacheDir(), "x"));
            }
            assertTrue(idleUntil(this::ended, 10000));
            assertTrue(last("onFailed"), last("onFailed").contains("message='连接失败，请您确认网络连接是否正常'"));
        }
    }

    @Test
    public void speedServiceReportsReceiveInMbAndSendInKbPerSecond() {
        ShadowTrafficStats.setTotalRxBytes(0);
        // Zero baselines, so the counts set later are the whole traffic seen by the service.
        ShadowTrafficStats.setTotalTxBytes(0);
        NetSpeedHelper.getHelper().setGlobalSpeed(true).setIntervalTime(1).setSpeedCallback(log(SpeedCallback.class)).start();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SpeedService.class.getName(), started.getComponent().getClassName());
        // Robolectric records a started service without running it, so the test creates it and
        // delivers the start intent itself.
        Robolectric.buildService(SpeedService.class, started).create().startCommand(0, 1);

        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(2 * 1024 * 1024);
        assertTrue(idleUntil(() -> events.size() >= 2, 5000));
        // 3145728 bytes / 1024 / 1024 gives 3.00 MB/s received. 2097152 / 1024 gives 2048.00 KB/s
        // sent. Each line also carries the raw byte count.
        assertEquals(Arrays.asList("rxSpeed 3.00MB/s 3145728", "txSpeed 2048.00KB/s 2097152"), events.subList(0, 2));
        NetSpeedHelper.getHelper().stop();
        // Stopping the helper sends a stopService for the same service.
        assertEquals(SpeedService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pingServiceReportsAnEmptyAddress() {
        // The host has no /system/bin/ping, so only the check before it can answer here.
        List<Thread> threads = new CopyOnWriteArrayList<>();
        NetPingCallback log = log(NetPingCallback.class);
        NetPingHelper.getHelper().setPingAddress("").setPingNum(1).setIntervalTime(1)
                .setNetPingCallback((NetPingCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{NetPingCallback.class}, (proxy, method, args) -> {
                            threads.add(Thread.currentThread());
                            return method.invoke(log, args);
                        })).start();
        ServiceController<NetPingService> service = Robolectric.buildService(NetPingService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);

        assertTrue(idleUntil(() -> !events.isEmpty(), 5000));
        assertEquals("onError ping目的主机IP地址为空", events.get(0));
        // the ping is waited for off the main thread, and a stopped service pings no more
        assertTrue(threads.get(0) != Looper.getMainLooper().getThread());
        service.destroy();
        // False means no second event arrived within 3000 ms after destroy.
        assertFalse(idleUntil(() -> events.size() > 1, 3000));
    }
}
