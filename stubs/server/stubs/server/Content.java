/*
 * Stand-in backend: every endpoint outside the user centre. Reports the app sends (feedback,
 * network-log reports, ad views) are recorded in the state directory; the app upgrade is offered
 * when its version is above the one in the app's X-product header; the rest is answered from
 * the data file of its path (data/api/<path>.json), lists paged by the start/count the app asks for.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;

final class Content {
    private final Store store;

    Content(Store store) {
        this.store = store;
    }

    JsonElement handle(Call call) throws Exception {
        switch (call.path) {
            case "/help/v1/FeedbackSubmit":
                return record("feedback", call);
            case "/log/v1/report":
                return record("log_reports", call);
            case "/ad/v1/AdViewed":
                return record("ad_views", call);
            case "/lcs-cms/v1/AppUpgrade":
                return upgrade(call);
            case "/mc/v1/UnReadSummary":
                call.user();
                return store.answer(call.path);
            case "/news/v2/type/list":
            case "/news/v2/picklist":
                return news(call);
            default:
                JsonElement answer = store.answer(call.path);
                if (answer == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "no such endpoint");
                }
                return page(answer, call);
        }
    }

    private JsonElement record(String name, Call call) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("ts", System.currentTimeMillis());
        item.addProperty("uin", call.session == null ? null : call.session.uin);
        item.add("params", call.params);
        store.record(name, item);
        Log.info(name + " recorded: " + call.params);
        return new JsonPrimitive("ok");
    }

    /**
     * data/api/lcs-cms/v1/AppUpgrade.json holds the latest version, its package (a file of data/oss) and
     * its upgradeInfo; an app below that version gets needUpgrade 1 and the upgradeInfo with the md5 of
     * the package bytes that /oss/v1/Download serves.
     */
    private JsonElement upgrade(Call call) throws Exception {
        JsonObject latest = store.answer(call.path).getAsJsonObject();
        String product = String.valueOf(call.headers.getFirst("X-product"));
        String appVersion = product.replaceAll(".*version=([0-9.]+).*", "$1");
        if (!product.contains("version=") || compareVersions(latest.get("version").getAsString(), appVersion) <= 0) {
            return UserCentre.object("needUpgrade", 0, "upgradeInfo", null);
        }
        JsonObject info = latest.getAsJsonObject("upgradeInfo");
        byte[] apk = Files.readAllBytes(new File(store.oss(), latest.get("package").getAsString()).toPath());
        info.addProperty("md5", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(apk)));
        info.addProperty("version", latest.get("version").getAsString());
        JsonObject result = UserCentre.object("needUpgrade", 1);
        result.add("upgradeInfo", info);
        Log.info("upgrade " + appVersion + " -> " + latest.get("version").getAsString() + " offered");
        return result;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** A list answer ("list" or "records") cut to the start/count asked for, with its total. */
    private static JsonElement page(JsonElement answer, Call call) {
        if (!answer.isJsonObject() || call.param("count") == null) {
            return answer;
        }
        JsonObject object = answer.getAsJsonObject();
        String key = object.has("records") ? "records" : "list";
        if (!object.has(key) || !object.get(key).isJsonArray()) {
            return answer;
        }
        JsonArray all = object.getAsJsonArray(key);
        int start = call.param("start") == null ? 0 : Integer.parseInt(call.param("start"));
        int count = Integer.parseInt(call.param("count"));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(all.size(), start + count); i++) {
            page.add(all.get(i));
        }
        object.add(key, page);
        object.addProperty("start", start);
        object.addProperty("count", page.size());
        object.addProperty("total", all.size());
        return object;
    }

    /**
     * A news list (NewsParams): the data file's items of the asked type, topped or not as headlineTopped asks,
     * of the asked dailyNewsType kinds, from after the item with the given id, at most num of them. The
     * picklist (news of the user's own stocks) is for a logged-in user only.
     */
    private JsonElement news(Call call) throws Exception {
        if (call.path.equals("/news/v2/picklist")) {
            call.user();
        }
        JsonArray all = store.answer(call.path).getAsJsonObject().getAsJsonArray("list");
        String type = call.param("type");
        String topped = call.param("headlineTopped");
        String after = call.param("id");
        int num = call.param("num") == null ? 20 : Integer.parseInt(call.param("num"));
        JsonElement kinds = call.params.isJsonObject() ? call.params.getAsJsonObject().get("dailyNewsType") : null;
        JsonArray list = new JsonArray();
        boolean started = after == null;
        for (JsonElement element : all) {
            JsonObject item = element.getAsJsonObject();
            if (!started) {
                started = after.equals(item.get("id").getAsString());
                continue;
            }
            boolean kindAsked = kinds == null || !kinds.isJsonArray() || kinds.getAsJsonArray().isEmpty()
                || (item.has("dailyNewsType") && kinds.getAsJsonArray().contains(item.get("dailyNewsType")));
            if ((type == null || !item.has("type") || type.equals(item.get("type").getAsString()))
                && (topped == null || topped.equals("1") == item.has("top"))
                && kindAsked && list.size() < num) {
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("count", list.size());
        return result;
    }
}
