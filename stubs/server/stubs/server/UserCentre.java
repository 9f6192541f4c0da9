/*
 * Stand-in backend: the user centre (/uc/...). SMS codes are made here and printed to the log
 * instead of being sent; login tickets are opened with the code (SafetyCrypto.openTicket), which
 * hands over the client's rndkey; sessions (token, uin, rndkey, expiry) and users are kept in the
 * state directory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.obrodex.safety.SafetyCrypto;
import com.sun.net.httpserver.Headers;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class UserCentre {
    private static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;
    private static final long RESEND_MILLIS = 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    /** SMS codes sent, by the salt handed out with them: {account, code, ts}. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();

    UserCentre(Store store) {
        this.store = store;
    }

    String serverPrivateKey() throws IOException {
        return store.state("session_key").get("privateKey").getAsString();
    }

    /** The live session named by the X-uin and X-session ("session=...") headers, or null. */
    Session session(Headers headers) throws IOException {
        String uin = headers.getFirst("X-uin");
        String value = headers.getFirst("X-session");
        if (uin == null || value == null) {
            return null;
        }
        String token = value.replaceFirst("^session=", "");
        JsonObject saved = store.state("sessions").getAsJsonObject(token);
        if (saved == null || !uin.equals(saved.get("uin").getAsString())
                || saved.get("expire").getAsLong() < System.currentTimeMillis()) {
            return null;
        }
        return new Session(saved.get("uin").getAsLong(), token, saved.get("rndkey").getAsString(), saved.get("expire").getAsLong());
    }

    JsonElement handle(Call call) throws Exception {
        switch (call.path) {
            case "/uc/v1/dir/GetTime":
                return object("ts", System.currentTimeMillis());
            case "/uc/v1/te1/CodeSend":
                return sendCode(call);
            case "/uc/v1/te1/CodeVerify":
                openTicket(call, null);
                return object("clientStatus", "1", "hlId", 0);
            case "/uc/v1/dir/LoginCode":
                return login(call.required("id"), openTicket(call, call.required("id"))[1], phoneOf(codes.get(call.required("salt"))));
            case "/uc/v1/te1/LoginToken":
                return loginByToken(call);
            case "/uc/v1/dir/DeviceReport":
                store.record("device_reports", call.params);
                return JsonNull.INSTANCE;
            case "/uc/v1/s1/GetUserInfo":
                return userInfo(call.user());
            case "/uc/v1/s1/UpdateUser":
                return updateUser(call);
            case "/uc/v1/s1/SessionExtend":
                return extendSession(call);
            case "/uc/v1/s1/Logout":
                return logout(call);
            case "/uc/v1/s1/LcsAuthQuery":
                return userField(call.user(), "lcsAuth");
            case "/uc/v1/s1/MyCommission":
                return userField(call.user(), "commission");
            case "/uc/v1/PhoneModify":
                return modifyPhone(call);
            default:
                throw new ApiError(ApiError.NOT_FOUND, "no such endpoint");
        }
    }

    private JsonElement sendCode(Call call) throws ApiError {
        String account = call.required("value");
        long now = System.currentTimeMillis();
        for (String[] sent : codes.values()) {
            if (sent[0].equals(account) && now - Long.parseLong(sent[2]) < RESEND_MILLIS) {
                throw new ApiError(110112, "code sent less than a minute ago",
                        "Please wait a minute before asking for a new code", Map.of("lastCodeSendTs", sent[2]));
            }
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String salt = HexFormat.of().formatHex(RANDOM.generateSeed(8));
        codes.put(salt, new String[] {account, code, String.valueOf(now), String.valueOf(call.param("areaCode"))});
        Log.info("SMS code for +" + userKey(account) + ": " + code + " (scene " + call.param("scene") + ")");
        return object("aver", "1", "salt", salt, "ts", String.valueOf(now));
    }

    /** Opens the ticket with the code sent under its salt: {ts, rndKey}. */
    private String[] openTicket(Call call, String account) throws ApiError {
        String[] sent = codes.get(call.required("salt"));
        if (sent == null || (account != null && !account.equals(sent[0]))) {
            throw new ApiError(ApiError.CODE_INVALID, "no code was sent for this salt", "Please get a new verification code");
        }
        try {
            return SafetyCrypto.openTicket(call.required("ticket"), sent[0], sent[1], call.required("salt"));
        } catch (GeneralSecurityException e) {
            throw new ApiError(ApiError.CODE_INVALID, "verification code wrong", "The verification code is wrong");
        }
    }

    private JsonElement loginByToken(Call call) throws Exception {
        JsonElement account = store.state("login_tokens").get(call.required("token"));
        if (account == null) {
            throw new ApiError(ApiError.CODE_INVALID, "login token unknown", "One-click login failed, please use an SMS code");
        }
        String rndKey = HexFormat.of().formatHex(RANDOM.generateSeed(16));
        JsonObject result = login(account.getAsString(), rndKey);
        // a token login has no ticket to carry the client's key, so the (temp-session sealed) answer brings one
        result.addProperty("rndkey", rndKey);
        return result;
    }

    /** The phone as the app keeps it, "areaCode-number" (UserInfo.areaCode/phone split it at the dash). */
    private static String phoneOf(String[] sent) {
        return sent.length > 3 && sent[0].startsWith(sent[3]) ? sent[3] + "-" + sent[0].substring(sent[3].length()) : sent[0];
    }

    /** Users are kept under their account without the app's "+". */
    private static String userKey(String account) {
        return account.replaceFirst("^\\+", "");
    }

    private JsonObject login(String account, String rndKey) throws IOException {
        return login(account, rndKey, account);
    }

    /** Finds or creates the user of this account and opens a session with the client's rndkey. */
    private JsonObject login(String account, String rndKey, String phone) throws IOException {
        JsonObject users = store.state("users");
        String key = userKey(account);
        JsonObject user = users.getAsJsonObject(key);
        if (user == null) {
            user = object("uin", 10_000_000L + users.size() + 1, "nickname", "User" + account.substring(Math.max(0, account.length() - 4)),
                    "avatar", "", "phone", phone, "status", 1);
            users.add(key, user);
            store.save("users", users);
            Log.info("new user " + user.get("uin") + " for +" + key);
        }
        codes.values().removeIf(sent -> sent[0].equals(account));
        return openSession(user.get("uin").getAsLong(), rndKey);
    }

    private JsonObject openSession(long uin, String rndKey) throws IOException {
        String token = HexFormat.of().formatHex(RANDOM.generateSeed(16));
        long expire = System.currentTimeMillis() + SESSION_MILLIS;
        JsonObject sessions = store.state("sessions");
        sessions.add(token, object("uin", uin, "rndkey", rndKey, "expire", expire));
        store.save("sessions", sessions);
        JsonObject result = object("uin", uin, "salt", "", "session", token, "expire", expire);
        JsonObject info = userInfo(new Session(uin, token, rndKey, expire));
        result.add("userInfo", info);
        return result;
    }

    private JsonObject userInfo(Session session) throws IOException {
        JsonObject info = findUser(session.uin).deepCopy();
        info.remove("lcsAuth");
        info.remove("commission");
        info.addProperty("session", session.token);
        info.addProperty("expire", session.expire);
        return info;
    }

    private JsonElement userField(Session session, String name) throws IOException {
        JsonElement value = findUser(session.uin).get(name);
        return value == null ? new JsonObject() : value;
    }

    private JsonElement updateUser(Call call) throws Exception {
        Session session = call.user();
        JsonObject users = store.state("users");
        JsonObject user = findUser(users, session.uin);
        if (call.param("nickName") != null) {
            user.addProperty("nickname", call.param("nickName"));
        }
        if (call.param("avatar") != null) {
            user.addProperty("avatar", call.param("avatar"));
        }
        store.save("users", users);
        return userInfo(session);
    }

    private JsonElement extendSession(Call call) throws Exception {
        Session session = call.user();
        String rndKey = call.param("rndkey") != null ? call.param("rndkey") : session.rndKey;
        dropSession(session.token);
        return openSession(session.uin, rndKey);
    }

    private JsonElement logout(Call call) throws Exception {
        dropSession(call.user().token);
        return new JsonPrimitive("ok");
    }

    private void dropSession(String token) throws IOException {
        JsonObject sessions = store.state("sessions");
        sessions.remove(token);
        store.save("sessions", sessions);
    }

    /** Changes the user's phone once the codes sent to the old and the new phone check out. */
    private JsonElement modifyPhone(Call call) throws Exception {
        Session session = call.user();
        String[] oldSent = codes.get(String.valueOf(call.param("oldSalt")));
        String[] newSent = codes.get(call.required("newSalt"));
        if (oldSent == null || !oldSent[1].equals(call.param("oldCode"))
                || newSent == null || !newSent[1].equals(call.param("newCode"))) {
            throw new ApiError(ApiError.CODE_INVALID, "verification code wrong", "The verification code is wrong");
        }
        JsonObject users = store.state("users");
        JsonObject user = findUser(users, session.uin);
        users.remove(userKey(user.get("phone").getAsString().replace("-", "")));
        user.addProperty("phone", phoneOf(newSent));
        users.add(userKey(newSent[0]), user);
        store.save("users", users);
        return new JsonArray();
    }

    private JsonObject findUser(long uin) throws IOException {
        return findUser(store.state("users"), uin);
    }

    private static JsonObject findUser(JsonObject users, long uin) {
        for (Map.Entry<String, JsonElement> entry : users.entrySet()) {
            if (entry.getValue().getAsJsonObject().get("uin").getAsLong() == uin) {
                return entry.getValue().getAsJsonObject();
            }
        }
        throw new IllegalStateException("no user " + uin);
    }

    static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], Store.GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }
}
