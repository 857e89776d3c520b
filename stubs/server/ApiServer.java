// Stand-in for the app's API server (BuildConfig.My_api, AppConstants' URL): answers every method_name both app versions post, from a JSON data file.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Requests: a form POST to any path with one field {@code data}, the Base64 (MIME, line-wrapped)
 * of the request JSON, which carries {@code salt}, {@code sign} = md5(SIGN_KEY + salt) and
 * {@code method_name}. Answers: {@code {"status":"0","message":...}} on error, otherwise
 * {@code {"khwaja_status_app": <data>}}. GET /placeholder.png and /media/NAME serve generated files.
 * In the data file "{base}" stands for this server's http://host:port, and "{id}" (in
 * status_defaults) for the status id.
 */
public final class ApiServer {
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    static final String DATA_KEY = "khwaja_status_app";
    static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "gif", "image/gif", "mp4", "video/mp4");

    private final String host;
    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> statuses;
    private final List<JsonObject> contactMessages = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "api-server");
        t.setDaemon(true); // a test JVM may end while the server runs
        return t;
    });

    /** A refusal, answered as {"status":"0","message":...}. */
    @SuppressWarnings("serial")
    private static final class ApiError extends RuntimeException {
        ApiError(String message) { super(message); }
    }

    private ApiServer(String host, int port, Path dataFile) throws IOException {
        this.host = host;
        this.data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        this.statuses = items("statuses");
        this.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on host:port (0 = a free port) with the given data file. */
    public static ApiServer start(String host, int port, Path dataFile) {
        try {
            return new ApiServer(host, port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The API URL the app posts to, with the trailing "/" Retrofit needs. */
    public String url() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/api.php/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The user_contact_us messages received so far, oldest first. */
    public List<JsonObject> contactMessages() {
        return List.copyOf(contactMessages);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("API server stand-in at " + start("127.0.0.1", port, dataFile).url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST")) {
                String hostHeader = ex.getRequestHeaders().getFirst("Host");
                String base = "http://" + (hostHeader != null ? hostHeader : host + ":" + http.getAddress().getPort());
                String json = GSON.toJson(answer(form(ex).get("data"))).replace("{base}", base);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
            } else if (ex.getRequestMethod().equals("GET") && (path.equals("/placeholder.png") || path.startsWith("/media/"))) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, TYPES.getOrDefault(extension(name), "application/octet-stream"), media(name));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /** A generated 256x256 solid-colour image for image names, a small text payload for anything else. */
    private byte[] media(String name) {
        return media.computeIfAbsent(name, n -> {
            String ext = extension(n);
            if (!Set.of("png", "jpg", "jpeg", "gif").contains(ext)) return ("Stand-in media file " + n + "\n").repeat(400).getBytes(UTF_8);
            BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            int rgb = n.equals("placeholder.png") ? 0x9E9E9E : Color.HSBtoRGB((n.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.75f);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, ext.equals("jpeg") ? "jpg" : ext, out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    // ---- Protocol ----

    private JsonObject answer(String encoded) {
        JsonObject req;
        try { // Android's Base64.DEFAULT wraps lines; a "+" sent unescaped arrives as a space.
            req = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(encoded.replace(' ', '+')), UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("Invalid request");
        }
        if (str(req, "salt").isEmpty() || !str(req, "sign").equals(md5(SIGN_KEY + str(req, "salt")))) return error("Invalid sign");
        try {
            JsonObject answer = new JsonObject();
            answer.add(DATA_KEY, call(str(req, "method_name"), req));
            return answer;
        } catch (ApiError e) {
            return error(e.getMessage());
        }
    }

    private JsonElement call(String method, JsonObject req) {
        Predicate<JsonObject> layout = layoutFilter(req);
        return switch (method) {
            case "app_settings" -> appSettings(req);
            case "home" -> home(req);
            case "landscape_status" -> page(req, select(req, statuses, s -> is(s, "status_layout", "Landscape")));
            case "portrait_status" -> page(req, select(req, statuses, s -> is(s, "status_layout", "Portrait")));
            case "search_status" -> page(req, select(req, statuses, layout.and(searchFilter(req))));
            case "status_by_cat_id" -> {
                String catId = required(req, "cat_id");
                yield page(req, select(req, statuses, layout.and(s -> is(s, "cat_id", catId))));
            }
            case "related_status" -> {
                String catId = str(req, "cat_id"), postId = str(req, "post_id");
                yield page(req, select(req, statuses, layout.and(s -> (catId.isEmpty() || is(s, "cat_id", catId)) && !is(s, "id", postId))));
            }
            case "single_status" -> single(required(req, "status_id"));
            case "cat_list" -> categories(req, Integer.MAX_VALUE);
            case "home_cat_list" -> categories(req, data.getAsJsonObject("settings").get("categoriesToShow").getAsInt());
            case "get_language" -> data.get("languages");
            case "get_trending_suggestion_tags" -> data.get("tags");
            case "get_contact" -> data.get("contacts");
            case "user_contact_us" -> contactUs(req);
            case "get_promotional_app" -> object("categoryList", data.get("promotional_apps"));
            case "get_live_link" -> { // is_home_enable "1": only the links shown on the home card
                boolean homeOnly = str(req, "is_home_enable").equals("1");
                yield object("categoryList", toArray(list("live_links").stream().filter(l -> !homeOnly || is(l, "is_home_enable", "1")).toList()));
            }
            default -> throw new ApiError("Unknown method: " + method);
        };
    }

    /** The settings; with vCode, isUpdate/isForceUpdate say whether it is below latest_vcode/min_vcode. */
    private JsonObject appSettings(JsonObject req) {
        JsonObject settings = data.getAsJsonObject("settings").deepCopy(), update = data.getAsJsonObject("update");
        if (!str(req, "vCode").isEmpty()) {
            int version = Integer.parseInt(str(req, "vCode"));
            settings.addProperty("isUpdate", version < update.get("latest_vcode").getAsInt());
            settings.addProperty("isForceUpdate", version < update.get("min_vcode").getAsInt());
        }
        return settings;
    }

    private JsonObject home(JsonObject req) {
        Set<String> sliderIds = new HashSet<>();
        data.getAsJsonArray("slider_ids").forEach(id -> sliderIds.add(id.getAsString()));
        JsonObject home = object("slider_status", toArray(select(req, statuses, s -> sliderIds.contains(s.get("id").getAsString()))));
        home.add("portrait_status", page(1, select(req, statuses, s -> is(s, "status_layout", "Portrait"))));
        return home;
    }

    private JsonArray single(String id) {
        for (JsonObject s : statuses) if (is(s, "id", id)) return toArray(List.of(s));
        throw new ApiError("Status not found");
    }

    private JsonArray categories(JsonObject req, int limit) {
        Set<String> langs = langIds(req);
        return toArray(list("categories").stream()
                .filter(c -> langs.isEmpty() || Arrays.stream(c.get("lang_ids").getAsString().split(",")).anyMatch(langs::contains))
                .limit(limit).toList());
    }

    /** Records the message (and appends it to the file named by -Dserver.contactLog or $SERVER_CONTACT_LOG). */
    private synchronized JsonObject contactUs(JsonObject req) {
        if (str(req, "contact_msg").isBlank()) throw new ApiError("contact_msg is required");
        JsonObject message = new JsonObject();
        for (String key : List.of("contact_name", "contact_email", "contact_msg", "contact_subject", "package_name")) {
            message.addProperty(key, str(req, key));
        }
        contactMessages.add(message);
        String log = System.getProperty("server.contactLog", System.getenv("SERVER_CONTACT_LOG"));
        if (log != null) {
            try {
                Files.writeString(Path.of(log), message + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "Thank you, your message has been sent.");
        answer.addProperty("success", "1");
        return answer;
    }

    // ---- Filters, paging, data ----

    /** The items in the requested languages that pass the filter. */
    private static List<JsonObject> select(JsonObject req, List<JsonObject> items, Predicate<JsonObject> filter) {
        Set<String> langs = langIds(req);
        return items.stream().filter(s -> langs.isEmpty() || langs.contains(s.get("lang_id").getAsString())).filter(filter).toList();
    }

    /** lang_ids as "3,5" or [3,5]; empty or absent means all languages. */
    private static Set<String> langIds(JsonObject req) {
        JsonElement ids = req.get("lang_ids");
        List<String> parts = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) ids.getAsJsonArray().forEach(id -> parts.add(id.getAsString()));
        else parts.addAll(Arrays.asList(str(req, "lang_ids").split(",")));
        return parts.stream().map(String::trim).filter(p -> !p.isEmpty()).collect(Collectors.toSet());
    }

    /** filter_value "Portrait"/"Landscape" keeps that layout; empty or absent keeps all. */
    private static Predicate<JsonObject> layoutFilter(JsonObject req) {
        String layout = str(req, "filter_value");
        return s -> layout.isEmpty() || s.get("status_layout").getAsString().equalsIgnoreCase(layout);
    }

    /** search_text found, ignoring case, in the title or the tags; empty matches all. */
    private static Predicate<JsonObject> searchFilter(JsonObject req) {
        String text = str(req, "search_text").trim().toLowerCase(Locale.ROOT);
        return s -> (s.get("status_title").getAsString() + "\n" + s.get("tags").getAsString()).toLowerCase(Locale.ROOT).contains(text);
    }

    /** Page `page` (1-based, int or string, default 1) of PAGE_SIZE items; past the end, an empty array. */
    private static JsonArray page(JsonObject req, List<JsonObject> items) {
        try {
            return page(Integer.parseInt(str(req, "page").trim()), items);
        } catch (NumberFormatException e) {
            return page(1, items);
        }
    }

    private static JsonArray page(int page, List<JsonObject> items) {
        int from = Math.min((Math.max(page, 1) - 1) * PAGE_SIZE, items.size());
        return toArray(items.subList(from, Math.min(from + PAGE_SIZE, items.size())));
    }

    /** Statuses: their own fields, then status_defaults (per status_type, then "*"), then their category's name and image. */
    private List<JsonObject> items(String key) {
        JsonObject defaults = data.getAsJsonObject("status_defaults");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject own : list(key)) {
            JsonObject item = new JsonObject();
            String id = own.get("id").getAsString();
            for (JsonObject part : Arrays.asList(own, defaults.getAsJsonObject(own.get("status_type").getAsString()), defaults.getAsJsonObject("*"))) {
                if (part != null) part.entrySet().forEach(e -> {
                    if (!item.has(e.getKey())) item.addProperty(e.getKey(), e.getValue().getAsString().replace("{id}", id));
                });
            }
            for (JsonObject c : list("categories")) {
                if (is(c, "cid", own.get("cat_id").getAsString())) {
                    item.add("category_name", c.get("category_name"));
                    item.add("category_image", c.get("category_image"));
                }
            }
            items.add(item);
        }
        return items;
    }

    // ---- Helpers ----

    /** The objects of a top-level array of the data file. */
    private List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** A request value as a string (numbers and strings alike); "" when absent or null. */
    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject req, String key) {
        if (str(req, key).isEmpty()) throw new ApiError(key + " is required");
        return str(req, key);
    }

    private static boolean is(JsonObject item, String key, String value) {
        return item.has(key) && item.get(key).getAsString().equals(value);
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", "0");
        error.addProperty("message", message);
        return error;
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
