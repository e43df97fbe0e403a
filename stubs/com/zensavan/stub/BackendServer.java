// Stand-in for the app's HTTP backend and object store: answers a path with <dir>/<path>.json, 404 where it has none, takes uploads (PUT) and serves them back, and keeps each request.
// Like the backend it speaks the app's wire form (EncryptInterceptor): appParam and the answer to it are DES, hex-coded.
package com.zensavan.stub;

import com.google.gson.Gson;
import com.zensavan.basemodule.util.DESUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
            return method + " " + path + ("PUT".equals(method) ? " (an upload)" : fields.isEmpty() ? body.isEmpty() ? "" : " " + body : " " + fields);
        }
    }

    public volatile File dir;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final ServerSocket server;

    public BackendServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public String url() {
        return "http://localhost:" + server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** One HTTP/1.1 exchange a connection: the request line, the headers, a body of Content-Length bytes. */
    private void serve(Socket s) {
        try (Socket socket = s; InputStream in = socket.getInputStream(); OutputStream os = socket.getOutputStream()) {
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            // Only a Content-Length body is read, so a chunked request body, which an HTTP/1.1
            // server must accept, arrives here as empty.
            byte[] raw = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int n = 0, r; n < raw.length && (r = in.read(raw, n, raw.length - n)) > 0; ) n += r;
            URI target = URI.create(line[1].replaceFirst("^/+", "/"));
            String path = target.getPath(), type = headers.get("content-type"), body = new String(raw, StandardCharsets.UTF_8);
            requests.add(new Request(line[0], path, target.getRawQuery(), body, type != null && type.contains("form-urlencoded")));
            // a PUT is an upload to the object store: taken as it is, and served back at its path
            File file = new File(dir, path.replaceAll("^/+|/+$", "") + ".json");
            boolean put = line[0].equals("PUT"), found = put || uploads.containsKey(path) || !path.contains("..") && file.isFile();
            if (put) uploads.put(path, raw);
            byte[] out = put ? new byte[0] : uploads.containsKey(path) ? uploads.get(path) : found ? Files.readAllBytes(file.toPath())
                    : ("{\"state\":\"error\",\"errorCode\":404,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            if (found && !put && body.contains("appParam="))
                out = DESUtil.parseByte2HexStr(DESUtil.encrypt(new String(out, StandardCharsets.UTF_8), key()).getBytes()).getBytes(StandardCharsets.UTF_8);
            // Every answer carries Connection: close whatever the client asked for, so a
            // keep-alive client has to open a new connection for each request.
            os.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: application/json;charset=UTF-8\r\n"
                    + "ETag: \"" + Integer.toHexString(body.hashCode()) + "\"\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            os.write(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') buf.write(c);
        return buf.toString("UTF-8");
    }

    /** The app's own key, from EncryptInterceptor. */
    static String key() throws Exception {
        Field f = Class.forName("com.zensavan.common.interceptor.EncryptInterceptor").getDeclaredField("DES_KEY");
        f.setAccessible(true);
        return (String) f.get(null);
    }
}
