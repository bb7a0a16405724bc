package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state, in memory: the seed data of seed.json (users, videos, topics,
 * music, ...) as JSON records, the relations made since (follows, likes, black list, ...) and
 * the uploaded files. Media and uploads are named by paths that the records hold as "{base}..."
 * and that {@link #json} turns into URLs of this server.
 */
public class Store {

    public String base = "";
    /** Records by kind ("users", "videos", "topics", "music", ...), each by its id, in seed order. */
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    /** Pairs such as "follow" a>b or "like" user>video, with the time each was made. */
    private final Map<String, Map<String, Long>> links = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextId = 1000;

    public Store() {
        reset();
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        tables.clear();
        links.clear();
        uploads.clear();
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> kind : seed.entrySet()) {
            if (kind.getKey().equals("links")) {
                for (Map.Entry<String, JsonElement> link : kind.getValue().getAsJsonObject().entrySet()) {
                    for (JsonElement pair : link.getValue().getAsJsonArray()) {
                        JsonArray ab = pair.getAsJsonArray();
                        link(link.getKey(), ab.get(0).getAsString(), ab.get(1).getAsString(), true);
                    }
                }
                continue;
            }
            for (JsonElement record : kind.getValue().getAsJsonArray()) {
                add(kind.getKey(), record.getAsJsonObject());
            }
        }
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public JsonObject add(String kind, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", newId());
        }
        table(kind).put(record.get("id").getAsString(), record);
        return record;
    }

    public Map<String, JsonObject> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    public List<JsonObject> all(String kind) {
        return new ArrayList<>(table(kind).values());
    }

    public JsonObject find(String kind, String id) {
        return id == null ? null : table(kind).get(id);
    }

    /** The record, or a refusal with the backend's "no data" status. */
    public JsonObject need(String kind, String id) {
        JsonObject record = find(kind, id);
        if (record == null) {
            throw new Backend.Fail(0, "无数据");
        }
        return record;
    }

    public void remove(String kind, String id) {
        table(kind).remove(id);
    }

    /** Makes or breaks the link a>b of that kind. */
    public void link(String kind, String a, String b, boolean on) {
        Map<String, Long> pairs = links.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        if (on) {
            pairs.putIfAbsent(a + ">" + b, System.currentTimeMillis());
        } else {
            pairs.remove(a + ">" + b);
        }
    }

    public boolean linked(String kind, String a, String b) {
        return a != null && links.getOrDefault(kind, new HashMap<>()).containsKey(a + ">" + b);
    }

    public Long linkTime(String kind, String a, String b) {
        return links.getOrDefault(kind, new HashMap<>()).get(a + ">" + b);
    }

    /** The b of every link a>b of that kind (a null a: every b), newest first. */
    public List<String> to(String kind, String a) {
        List<String> result = new ArrayList<>();
        for (String pair : links.getOrDefault(kind, new HashMap<>()).keySet()) {
            String[] ab = pair.split(">", 2);
            if (a == null || ab[0].equals(a)) result.add(0, ab[1]);
        }
        return result;
    }

    /** The a of every link a>b of that kind, newest first. */
    public List<String> from(String kind, String b) {
        List<String> result = new ArrayList<>();
        for (String pair : links.getOrDefault(kind, new HashMap<>()).keySet()) {
            String[] ab = pair.split(">", 2);
            if (ab[1].equals(b)) result.add(0, ab[0]);
        }
        return result;
    }

    /** The follow relation of me to other: 0 I follow, 1 none, 2 both, 3 they follow me. */
    public int relation(String me, String other) {
        boolean mine = linked("follow", me, other);
        boolean theirs = linked("follow", other, me);
        return mine ? (theirs ? 2 : 0) : (theirs ? 3 : 1);
    }

    /** A copy of the record with every "{base}" in its strings turned into this server's URL. */
    public JsonObject json(JsonObject record) {
        return new JsonParser().parse(record.toString().replace("{base}", base)).getAsJsonObject();
    }

    /** A page of rows, shaped as the app's ListResponseBean. */
    public static JsonObject page(List<?> rows, int currentPage, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (currentPage - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", currentPage);
        page.addProperty("count", rows.size());
        page.addProperty("haveNext", to < rows.size());
        page.add("rows", Backend.GSON.toJsonTree(rows.subList(from, to)));
        return page;
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    public String upload(byte[] data, String extension) {
        String path = "upload/" + newId() + extension;
        uploads.put(path, data);
        return base + path;
    }

    /** A media file of the seed (media/...) or an uploaded one, or null. */
    public byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        if (!path.startsWith("media/") || path.contains("..")) {
            return null;
        }
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
