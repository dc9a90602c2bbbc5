package com.sellario.NetWorkLib.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.upload.UploadCallback;
import com.sellario.NetWorkLib.upload.UploadTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * NetWorkLib's calls against a server on 127.0.0.1 that echoes what it got (content type, token
 * header, body), or answers /status/NNN with that status.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private static final Map<String, String> HEADERS = Collections.singletonMap("Access-Token", "t-1");

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Strips the 8 characters of "/status/", so "/status/500" answers with status 500.
            int status = path.startsWith("/status/") ? Integer.parseInt(path.substring(8)) : 200;
            byte[] reply = (exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("Access-Token") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            // The reply always has a fixed length, even when the status is an error.
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** What the callback of one call gets: the body, or the failure's code and message. */
    private static String reply(Consumer<OnRespondCallback> call) throws Exception {
        // Whichever callback runs first completes the future. get throws if neither runs within 10
        // s.
        CompletableFuture<String> reply = new CompletableFuture<>();
        call.accept(new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                reply.complete(data);
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable error) {
                // A failure reads as "code message", for example "1003 服务器内部错误[错误代码:500]".
                reply.complete(error.code + " " + error.message);
            }
        });
        return reply.get(10, SECONDS);
    }

    @Test
    public void postsJsonFormAndMultipartAndGetsTheBodyBack() throws Exception {
        // The client adds a UTF-8 charset to the JSON content type and passes the token header
        // through.
        assertEquals("application/json; charset=utf-8 t-1\n{\"PHONE\":\"13800000000\"}",
                reply(cb -> HttpClient.create().setUrl(url + "json").setHeaders(HEADERS)
                        .executePostJson("{\"PHONE\":\"13800000000\"}", cb)));

        // A LinkedHashMap keeps insertion order, so the encoded body's field order is predictable.
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("papers_code", "460100");
        form.put("client_type", 3);
        assertEquals("application/x-www-form-urlencoded t-1\npapers_code=460100&client_type=3",
                reply(cb -> HttpClient.create().setUrl(url + "form").setHeaders(HEADERS).executePostForm(form, cb)));

        // As RefundVehicleRepository uploads car photos: files in parts named "file", fields as text parts.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEG-BYTES".getBytes(UTF_8));
        CompletableFuture<String> upload = new CompletableFuture<>();
        UploadTask.create().setHeaders(HEADERS)
                .setUrl(url + "upload")
                .setParams(Collections.singletonMap("car_num", "A12345"))
                .setFiles(Collections.singletonList(photo))
                .setMultipartName("file")
                .setUploadCallback(new UploadCallback() {
                    @Override
                    public void onProgress(String taskId, int progress) {
                    }

                    @Override
                    public void onSuccess(String taskId, String value) {
                        upload.complete(value);
                    }

                    @Override
                    public void onFailed(String taskId, ExceptionHandler.ResponeThrowable t) {
                        upload.complete(t.message);
                    }
                })
                .start();
        String echoed = upload.get(10, SECONDS);
        assertTrue(echoed, echoed.startsWith("multipart/form-data; boundary="));
        // Here the temp file's plain ASCII name appears unencoded in the filename attribute.
        assertTrue(echoed, echoed.contains("name=\"file\"; filename=\"" + photo.getName() + "\""));
        assertTrue(echoed, echoed.contains("JPEG-BYTES"));
        assertTrue(echoed, echoed.contains("name=\"car_num\"") && echoed.contains("A12345"));
    }

    @Test
    public void anErrorStatusComesBackThroughOnFailedWithTheCodesMessage() throws Exception {
        assertEquals("1003 服务器内部错误[错误代码:500]",
                reply(cb -> HttpClient.create().setUrl(url + "status/500").setHeaders(HEADERS).executePostJson("{}", cb)));
        // 599 (token no longer valid) gets the general text, which carries the code the app looks for.
        assertEquals("1003 网络连接异常[错误代码:599]，请您确认网络连接是否正常",
                reply(cb -> HttpClient.create().setUrl(url + "status/599").setHeaders(HEADERS).executePostForm(null, cb)));
    }
}
