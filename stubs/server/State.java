// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The server's data, kept in memory as one JSON tree, seeded from seed.json (and any seed-*.json beside it,
// whose top-level keys are added) in the folder given by -Dserver.data (default stubs/server).
// Requests are handled while holding this object's monitor; code outside the server may do the same.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class State {

    private final File folder;
    private JsonObject root;
    private long lastId;

    State(File folder) throws IOException {
        this.folder = folder;
        reset();
    }

    /** Forgets every change and reads the seed files again. */
    public synchronized void reset() throws IOException {
        JsonObject merged = read(new File(folder, "seed.json"));
        File[] more = folder.listFiles();
        if (more != null) {
            Arrays.sort(more);
            for (File file : more) {
                if (file.getName().startsWith("seed-") && file.getName().endsWith(".json")) {
                    for (Map.Entry<String, JsonElement> entry : read(file).entrySet()) {
                        merged.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        root = merged;
        lastId = 1000;
    }

    public synchronized JsonObject root() {
        return root;
    }

    /** The top-level array of that name, made empty if the seed has none. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The top-level object of that name, made empty if the seed has none. */
    public synchronized JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The first element of the list whose field has that value (compared as text), or null. */
    public synchronized JsonObject find(String list, String field, Object value) {
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull()
                    && item.get(field).getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /** The elements of the list whose field, read by text(), equals value, in the list's order. */
    public synchronized List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : list(list)) {
            if (text(element.getAsJsonObject(), field).equals(value)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** A field as text: "" when the object is null or the field is absent or null. */
    public static String text(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }

    /** Sorts the items by createTime, newest first, and returns them. */
    public static List<JsonObject> newestFirst(List<JsonObject> items) {
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
            }
        });
        return items;
    }

    /** A LeanCloud object by class name and object id ("leancloud" → class → id), or null. */
    public synchronized JsonObject leanObject(String className, String objectId) {
        JsonObject classes = object("leancloud");
        if (!classes.has(className) || !classes.getAsJsonObject(className).has(objectId)) {
            return null;
        }
        return classes.getAsJsonObject(className).getAsJsonObject(objectId);
    }

    /** A new id, unique within this state, as text. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    private static JsonObject read(File file) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
    }
}
