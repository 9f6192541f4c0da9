/*
 * Stand-in backend: every endpoint outside the user centre. Reports the app sends (feedback,
 * network-log reports, ad views) are recorded in the state directory; the rest is answered from
 * the data file of its path (data/api/<path>.json), lists paged by the start/count the app asks for.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
