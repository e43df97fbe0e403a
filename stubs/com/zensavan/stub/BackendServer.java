// Stand-in for the app's HTTP backend: answers a path with <dir>/<path>.json, 404 where it has none, and keeps each request.
// Like the backend it speaks the app's wire form (EncryptInterceptor): appParam and the answer to it are DES, hex-coded.
package com.zensavan.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zensavan.basemodule.util.DESUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public static class Request {
        public final String method, path, query, body;
        public final Map<String, String> fields = new LinkedHashMap<>();

        Request(String method, String path, String query, String body, boolean form) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            parse(query);
            if (form) parse(body);
            String param = fields.remove("appParam");
            if (param != null) {
                try {
                    Map<?, ?> map = new Gson().fromJson(DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(param)), key()), Map.class);
                    for (Map.Entry<?, ?> e : map.entrySet()) fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                } catch (Exception e) {
                    fields.put("appParam", param);
                }
            }
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                try {
                    fields.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    fields.put(pair, "");
                }
            }
        }

        @Override
        public String toString() {
            return method + " " + path + (fields.isEmpty() ? body.isEmpty() ? "" : " " + body : " " + fields);
        }
    }

    public volatile File dir;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpServer server;

    public BackendServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        boolean encrypted = body.contains("appParam=");
        requests.add(new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body,
                type != null && type.contains("form-urlencoded")));
        File file = new File(dir, path.replaceAll("^/+|/+$", "") + ".json");
        boolean found = !path.contains("..") && file.isFile();
        byte[] out = found ? Files.readAllBytes(file.toPath())
                : ("{\"state\":\"error\",\"errorCode\":404,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        if (found && encrypted) {
            try {
                out = DESUtil.parseByte2HexStr(DESUtil.encrypt(new String(out, StandardCharsets.UTF_8), key()).getBytes())
                        .getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(found ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The app's own key, from EncryptInterceptor. */
    static String key() throws Exception {
        Field f = Class.forName("com.zensavan.common.interceptor.EncryptInterceptor").getDeclaredField("DES_KEY");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
