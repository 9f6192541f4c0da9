/*
 * Stand-in backend: the app's protocol. Takes off the user encryption (body "text/enc;ver=1",
 * AES with the session's rndkey, X-sign checked) and the JSON-RPC envelope {method, id, params},
 * opens temp-session params {cdata, clientPublicKey, clientNonce}, hands the call to the user
 * centre or the content endpoints, and answers {jsonrpc, id, result} or {error:{code, message,
 * data}} with the X-Retcode header, sealed the same way the request came.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.safety.SafetyCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class RpcHandler implements HttpHandler {
    private static final String ENC_TYPE = "text/enc;ver=1;charset=utf-8";
    private static final String JSON_TYPE = "application/json;charset=utf-8";

    private final Store store;
    private final UserCentre userCentre;
    private final Content content;

    RpcHandler(Store store, UserCentre userCentre, Content content) {
        this.store = store;
        this.userCentre = userCentre;
        this.content = content;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        Session session = userCentre.session(exchange.getRequestHeaders());
        boolean userEnc = contentType.startsWith("text/enc") && session != null;
        String id = exchange.getRequestHeaders().getFirst("X-request-id");
        String[] tempSession = null;
        JsonElement envelope;
        try {
            if (userEnc) {
                checkSign(exchange, session, contentType);
                if (body.length > 0) {
                    body = SafetyCrypto.aesDecrypt(0, session.rndKey.getBytes(StandardCharsets.UTF_8),
                            Base64.getDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim()));
                }
            }
            JsonElement params = null;
            if (body.length > 0 && body[0] == '{') {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                id = request.has("id") ? request.get("id").getAsString() : id;
                params = request.get("params");
                if (params != null && params.isJsonObject() && params.getAsJsonObject().has("clientPublicKey")) {
                    JsonObject sealed = params.getAsJsonObject();
                    tempSession = new String[] {sealed.get("clientPublicKey").getAsString(), sealed.get("clientNonce").getAsString()};
                    byte[] plain = SafetyCrypto.serverSessionOpen(userCentre.serverPrivateKey(),
                            sealed.get("cdata").getAsString(), tempSession[0], tempSession[1]);
                    params = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject().get("params");
                }
            }
            Call call = new Call(path, exchange.getRequestMethod(), query(exchange), exchange.getRequestHeaders(), id, params);
            call.session = session;
            JsonElement result = path.startsWith("/uc/") ? userCentre.handle(call) : content.handle(call);
            envelope = envelope(id, result, null);
        } catch (ApiError error) {
            if (error.code == ApiError.NOT_FOUND) {
                Log.info("404 " + path);
                reply(exchange, 404, JSON_TYPE, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Log.info(path + " -> error " + error.code + " " + error.getMessage());
            exchange.getResponseHeaders().set("X-Retcode", String.valueOf(error.code));
            envelope = envelope(id, null, error);
        } catch (Exception e) {
            Log.info(path + " -> failed: " + e);
            reply(exchange, 500, JSON_TYPE, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            byte[] answer = Store.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            if (tempSession != null) {
                String[] sealed = SafetyCrypto.serverSessionSeal(tempSession[0], tempSession[1], answer);
                JsonObject result = new JsonObject();
                result.addProperty("cdata", sealed[0]);
                result.addProperty("serverPublicKey", sealed[1]);
                result.addProperty("signature", sealed[2]);
                result.addProperty("serverNonce", sealed[3]);
                result.addProperty("kver", 1);
                answer = Store.GSON.toJson(envelope(id, result, null)).getBytes(StandardCharsets.UTF_8);
            }
            if (userEnc) {
                byte[] sealed = SafetyCrypto.aesEncrypt(0, session.rndKey.getBytes(StandardCharsets.UTF_8), answer);
                reply(exchange, 200, ENC_TYPE, Base64.getEncoder().encodeToString(sealed).getBytes(StandardCharsets.US_ASCII));
            } else {
                reply(exchange, 200, JSON_TYPE, answer);
            }
        } catch (Exception e) {
            Log.info(path + " -> sealing failed: " + e);
            reply(exchange, 500, JSON_TYPE, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** X-sign: HMAC of the request's fields with the rndkey, as HeaderInterceptor makes it through SafeUtils. */
    private void checkSign(HttpExchange exchange, Session session, String contentType) throws Exception {
        var headers = exchange.getRequestHeaders();
        String sign = headers.getFirst("X-sign");
        if (sign == null) {
            return;
        }
        StringBuilder url = new StringBuilder("http");
        url.append(String.valueOf(headers.getFirst("Host")).replaceAll(":\\d+$", ""));
        url.append(exchange.getRequestURI().getRawPath());
        new TreeMap<>(query(exchange)).forEach((name, value) -> url.append(name).append('=').append(value));
        byte[] expected = SafetyCrypto.generateHttpSign(0, session.rndKey, exchange.getRequestMethod(), url.toString(),
                contentType, headers.getFirst("X-request-id"), String.valueOf(session.uin), headers.getFirst("X-session"),
                headers.getFirst("X-product"), headers.getFirst("X-device-info"), headers.getFirst("X-device-id"),
                headers.getFirst("X-net"), headers.getFirst("X-lang"), headers.getFirst("X-timestamp"), "",
                headers.getFirst("X-source"));
        if (!HexFormat.of().formatHex(expected).equals(sign)) {
            throw new ApiError(ApiError.SIGN_INVALID, "X-sign does not match");
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static JsonObject envelope(String id, JsonElement result, ApiError error) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("jsonrpc", "2.0");
        envelope.addProperty("id", id);
        if (error != null) {
            JsonObject body = new JsonObject();
            body.addProperty("code", error.code);
            body.addProperty("message", error.getMessage());
            JsonObject data = new JsonObject();
            error.data.forEach(data::addProperty);
            if (error.tips != null) {
                data.addProperty("tips", error.tips);
                data.addProperty("tipsType", 2);
            }
            body.add("data", data);
            envelope.add("error", body);
        } else {
            envelope.add("result", result);
        }
        return envelope;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
