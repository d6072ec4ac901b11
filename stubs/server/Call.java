// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// One request: its path, headers and parameters (query string, urlencoded or multipart body), and the answer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpExchange exchange;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private int status;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        // the code writes some paths with doubled slashes ("//appWalletAccountApi//read/..."); sent as a
        // path alone (https), such a path reads as a host name to URI, so that part is put back
        URI uri = exchange.getRequestURI();
        String raw = uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() + uri.getPath()
                : uri.getPath();
        this.path = raw.replaceAll("/{2,}", "/");
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF8));
            } else if (lower.startsWith("multipart/form-data")) {
                parseMultipart(body, type);
            }
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The path with doubled slashes folded; the host is not part of the routing. */
    public String path() {
        return path;
    }

    public String host() {
        URI uri = exchange.getRequestURI();
        return uri.getScheme() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter from the query string or the form body, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value != null ? value : fallback;
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        return Integer.parseInt(value.trim());
    }

    public Map<String, String> params() {
        return params;
    }

    /** The bytes of an uploaded file part of a multipart body, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** One page of the rows by the request's pageNum and pageSize (default 1 and 10), in the paging block the app reads. */
    public JsonObject page(List<JsonObject> rows) {
        int pageNum = Math.max(1, intParam("pageNum", 1));
        int pageSize = Math.max(1, intParam("pageSize", 10));
        int pages = (rows.size() + pageSize - 1) / pageSize;
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(rows.size(), pageNum * pageSize); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("pages", pages);
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("size", list.size());
        page.addProperty("isFirstPage", pageNum == 1);
        page.addProperty("isLastPage", pageNum >= pages);
        page.addProperty("hasPreviousPage", pageNum > 1);
        page.addProperty("hasNextPage", pageNum < pages);
        page.add("list", list);
        return page;
    }

    int status() {
        return status;
    }

    // ---- answers ----

    /** The app's envelope {httpCode, msg, data, timestamp}, over HTTP 200. */
    public void envelope(int httpCode, String msg, Object data) throws IOException {
        json(200, Server.envelope(httpCode, msg, data));
    }

    public void ok(Object data) throws IOException {
        envelope(200, "操作成功", data);
    }

    public void ok(String msg, Object data) throws IOException {
        envelope(200, msg, data);
    }

    /** A refusal in the envelope: httpCode other than 200, no data. */
    public void fail(int httpCode, String msg) throws IOException {
        envelope(httpCode, msg, null);
    }

    /** Any JSON (a JsonElement, a bean, a map...) as it is, without the envelope. */
    public void json(int httpStatus, Object body) throws IOException {
        JsonElement tree = body instanceof JsonElement ? (JsonElement) body
                : body == null ? JsonNull.INSTANCE : Server.GSON.toJsonTree(body);
        send(httpStatus, "application/json;charset=UTF-8", Server.GSON.toJson(tree).getBytes(UTF8));
    }

    public void text(int httpStatus, String contentType, String body) throws IOException {
        send(httpStatus, contentType, body.getBytes(UTF8));
    }

    public void send(int httpStatus, String contentType, byte[] body) throws IOException {
        status = httpStatus;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- request parsing ----

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break; // closing delimiter
            }
            headersStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, UTF8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = dispositionValue(headers, "name");
            if (name != null) {
                if (dispositionValue(headers, "filename") != null) {
                    files.put(name, content);
                    params.put(name, dispositionValue(headers, "filename"));
                } else {
                    params.put(name, new String(content, UTF8));
                }
            }
            start = next;
        }
    }

    private static String dispositionValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.substring(line.indexOf(':') + 1).split(";")) {
                item = item.trim();
                if (item.startsWith(key + "=")) {
                    return item.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
