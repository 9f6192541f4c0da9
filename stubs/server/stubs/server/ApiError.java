/* Stand-in backend: a business error, answered as the envelope's error and the X-Retcode header. */
package stubs.server;

import java.util.Map;

final class ApiError extends Exception {
    static final int PARAM_INVALID = 100001;
    static final int CODE_INVALID = 100002;
    static final int SIGN_INVALID = 100003;
    static final int NOT_FOUND = 100004;
    static final int SESSION_INVALID = 100008;

    final int code;
    final String tips;
    final Map<String, String> data;

    ApiError(int code, String message, String tips, Map<String, String> data) {
        super(message);
        this.code = code;
        this.tips = tips;
        this.data = data;
    }

    ApiError(int code, String message, String tips) {
        this(code, message, tips, Map.of());
    }

    ApiError(int code, String message) {
        this(code, message, null);
    }
}
