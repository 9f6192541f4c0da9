/*
 * Stand-in backend: its files. Read-only answers come from the data directory (the text
 * "${baseUrl}" in them becomes the server's own address); users, sessions, uploads and the
 * records of feedback and reports are kept as JSON in the state directory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final File dataDir;
    final File stateDir;
    final String baseUrl;

    Store(File dataDir, File stateDir, String baseUrl) throws IOException {
        this.dataDir = dataDir;
        this.stateDir = stateDir;
        this.baseUrl = baseUrl;
        Files.createDirectories(stateDir.toPath());
    }

    /** The data file for an API path (e.g. /news/v2/picklist -> data/api/news/v2/picklist.json), or null. */
    synchronized JsonElement answer(String path) throws IOException {
        File file = new File(dataDir, "api" + path + ".json");
        if (!file.isFile()) {
            return null;
        }
        String text = Files.readString(file.toPath(), StandardCharsets.UTF_8).replace("${baseUrl}", baseUrl);
        return JsonParser.parseString(text);
    }

    /** A state object (users, sessions...), first taken from the data directory's file of that name. */
    synchronized JsonObject state(String name) throws IOException {
        File file = new File(stateDir, name + ".json");
        if (!file.isFile()) {
            file = new File(dataDir, name + ".json");
        }
        if (!file.isFile()) {
            return new JsonObject();
        }
        return JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    synchronized void save(String name, JsonObject value) throws IOException {
        Files.writeString(new File(stateDir, name + ".json").toPath(), GSON.toJson(value), StandardCharsets.UTF_8);
    }

    /** Adds a record to the state list of that name (feedback, reports...). */
    synchronized void record(String name, JsonElement item) throws IOException {
        File file = new File(stateDir, name + ".json");
        JsonArray list = file.isFile()
                ? JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonArray()
                : new JsonArray();
        list.add(item);
        Files.writeString(file.toPath(), GSON.toJson(list), StandardCharsets.UTF_8);
    }

    /** Files the object store serves besides the uploads (data/oss: the upgrade package, a PDF, ad images). */
    File oss() {
        return new File(dataDir, "oss");
    }

    File uploads() throws IOException {
        File dir = new File(stateDir, "oss");
        Files.createDirectories(dir.toPath());
        return dir;
    }
}
