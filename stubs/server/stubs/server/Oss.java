/*
 * Stand-in backend: the object store (/oss/v1/...). Upload/<category> takes the multipart "file"
 * (and its "md5" part), keeps it in the state directory and answers {ossId, ossUrl};
 * Download/<id> (or Download/?ossid=<id>) streams it back (or the file of that name in data/oss); RealUrl?ossid= answers the
 * download address and how long it stays valid (seconds, as UpgradeHelper.shouldRemind reads it).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

final class Oss implements HttpHandler {
    private final Store store;

    Oss(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String id = exchange.getRequestHeaders().getFirst("X-request-id");
        JsonElement result;
        if (path.startsWith("/oss/v1/Upload/")) {
            String category = path.substring("/oss/v1/Upload/".length()).replaceAll("[^A-Za-z0-9_-]", "");
            byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
            if (file == null) {
                RpcHandler.reply(exchange, 400, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String ossId = category + "-" + UUID.randomUUID();
            Files.write(new File(store.uploads(), ossId).toPath(), file);
            Log.info("upload " + ossId + " (" + file.length + " bytes)");
            result = UserCentre.object("ossId", ossId, "ossUrl", store.baseUrl + "/oss/v1/Download/" + ossId);
        } else if (path.startsWith("/oss/v1/Download/")) {
            String name = path.substring("/oss/v1/Download/".length());
            name = (name.isEmpty() ? RpcHandler.query(exchange).getOrDefault("ossid", "") : name).replaceAll("[/\\\\]", "");
            File file = new File(store.uploads(), name);
            if (!file.isFile()) {
                file = new File(store.oss(), name);
            }
            if (!file.isFile()) { // the object storage's answer to a missing key: a short error document
                String error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message><Key>" + name + "</Key></Error>\n";
                RpcHandler.reply(exchange, 404, "application/xml", error.getBytes(StandardCharsets.UTF_8));
                return;
            }
            RpcHandler.reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            return;
        } else if (path.equals("/oss/v1/RealUrl")) {
            String ossId = RpcHandler.query(exchange).getOrDefault("ossid", "");
            result = UserCentre.object("realUrl", store.baseUrl + "/oss/v1/Download/" + ossId,
                    "effectiveTime", 3600L);
        } else {
            RpcHandler.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject envelope = UserCentre.object("jsonrpc", "2.0", "id", id);
        envelope.add("result", result);
        RpcHandler.reply(exchange, 200, "application/json;charset=utf-8", Store.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"file\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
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
}
