/*
 * Stand-in backend: one API call as the endpoints see it, after the envelope and any encryption
 * were taken off: path, HTTP method, query, headers, the JSON-RPC id and params, and the user
 * whose session the X-uin/X-session headers name (null when there is none).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import java.util.Map;

final class Call {
    final String path;
    final String httpMethod;
    final Map<String, String> query;
    final Headers headers;
    final String id;
    final JsonElement params;
    Session session;

    Call(String path, String httpMethod, Map<String, String> query, Headers headers, String id, JsonElement params) {
        this.path = path;
        this.httpMethod = httpMethod;
        this.query = query;
        this.headers = headers;
        this.id = id;
        this.params = params == null ? JsonNull.INSTANCE : params;
    }

    /** A string parameter from the params object, or from the query. */
    String param(String name) {
        if (params.isJsonObject()) {
            JsonElement value = ((JsonObject) params).get(name);
            if (value != null && !value.isJsonNull()) {
                return value.getAsString();
            }
        }
        return query.get(name);
    }

    String required(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.PARAM_INVALID, "missing parameter " + name);
        }
        return value;
    }

    Session user() throws ApiError {
        if (session == null) {
            throw new ApiError(ApiError.SESSION_INVALID, "session invalid or expired");
        }
        return session;
    }
}
