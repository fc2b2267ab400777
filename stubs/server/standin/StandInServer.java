package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own REST server, which can't be had here: an HTTP server on 127.0.0.1
 * that answers every path the app calls, with content read from a data folder of JSON files
 * (sample: stubs/server/data, a made-up city) and users, ratings, check-ins and chatbot answers
 * kept in memory. Start it with {@link #start(File)} (a free port) and point the app at
 * {@link #baseUrl()}; by hand: {@code java standin.StandInServer DATA_DIR [PORT]}.
 *
 * <p>Conventions. Paths are relative to the base URL. Every path accepts GET or POST; the app
 * POSTs form fields (application/x-www-form-urlencoded) except on E3/E4. The
 * {@code Authorization=monument_tracker} field or header is not checked (E7 sends none).
 * {lang} is a language's API_CODE or CODE_TEL (languages.json), any case; an unknown one gives the
 * first language. {idCity} keeps the items whose "Ville" is that id ("-1" gives []). Content
 * lists are top-level JSON arrays of the data file's items; a value given per language
 * ({"fr":…,"en":…}) comes back in the asked language, and "{base}" in a text becomes the base URL.
 * Values the app reads with getString are JSON strings. A refused request answers
 * {"error":true,"message":CODE}; an unknown path or file answers 404. A request whose Session-Id
 * header is a known session gets it back in the reply.
 *
 * <p>Content (data file = first path segment + ".json"):
 * <pre>
 * languages                  [{ID, CODE_TEL, API_CODE, Nom}]                               (LangueApi)
 * cities/{lang}              [{ID, Nom, PARENT_ID (0 or the parent city), CHILDRENS_ID ("13,14" or ""), PAYS_ID,
 *                              APP_KEY, ACHETE, Descriptif (html), Photos, SPLASH_URL, OFFICE_TELEPHONE, OFFICE_EMAIL,
 *                              OFFICE_DETAILS (html), OFFICE_LOGO, OFFICE_IMAGE, BOUNDS ("lat,long;lat,long;…")}]  (VilleApi)
 * pays/{lang}                [{ID, ISO, Nom}]                                              (PaysApi)
 * countries_list/{lang}      E6: [{country_id, iso_code_2, name, flags}]
 * levels/{lang}              [{ID, Nom, POINTS_MIN, POINTS_MAX}]                           (GamificationApi)
 * filters/{lang}             [{ID ("-1", "162"…), TYPE ("category_id" | "label_id"), Nom}] (FiltreApi)
 * widgets/{lang}             [{ID, TYPE, ORDRE, Nom}]                                      (WidgetApi)
 * configuration              {APP_ID, DEFAULT_CITY, VERSION_MIN}                           (ConfigurationAPI)
 * monument/{idCity}/{lang}   [Monument] with Monument's @SerializedName keys: ID, Nom, Descriptif,
 *                              Descriptif_toon_image, Descriptif_3D_image, Audio, Photos, Toon, 3D, Video,
 *                              Date_Monument, Adresse, Lat, Long, phone_number, site_url, operational_hours,
 *                              EMAIL, categorie_id, Ville, PARENT_ID, price, isLaFourchetteRestaurantType,
 *                              and by field name categorieName, labels, pinned, nbReviews, rating, tarifs,
 *                              dateDebut, dateFin, cellphone, lienFB, lienTwitter, lienInsta, lienGoogle,
 *                              lienSnap, lienPdf, lienBooking, linkVR                      (MonumentApi)
 * activity/{idCity}/{lang}   E2 (ActiviteApiManager)
 * quiz/{idCity}/{lang}       [{ID, Ville, MONUMENT_ID, QUESTION, REPONSE_1..3, BONNE_REPONSE}]   (QuizApi)
 * weather/{idCity}/{lang}    [{Ville, DATE, TEMPERATURE, CIEL}]                           (MeteoApi)
 * treasurehunt/{idCity}/{lang}  [{ID, Ville, Nom, Descriptif, Photos, questions:[{ID, ORDRE, MONUMENT_ID,
 *                              QUESTION, REPONSE_1, REPONSE_2, REPONSE_3, BONNE_REPONSE (1..3)}]}] (ChasseAuTresorApi)
 * circuit/{idCity}/{lang}    [{ID, Ville, Nom, Descriptif, Photos, monuments:[{MONUMENT_ID, ORDRE, VIDEO_URL,
 *                              QUESTION, REPONSE_1..3, BONNE_REPONSE, LAT_RA, LONG_RA, IMAGE_RA, IMAGE_FIN_RA}
 *                              (each key optional)]}]                                     (CircuitApi)
 * contestphoto/{idCity}/{lang}  [{ID, Ville, Nom, Descriptif, Photos, DATE_DEBUT, DATE_FIN}]  (ConcoursPhotoApi)
 * forms/users/attirance      GET: E3 {"results":[…]} (attirance.json "start"), texts in the language of
 *                              the User-Agent's locale; POST: E5, any fields → {"error":false,"message":"OK","count"}
 * forms/users/attirance/{f}  GET: E4, f = restaurant | activity | event
 * cityoffline/{idCity}       E12, built from cityoffline.json and the sizes of the files in offline/
 * baselink                   E1 {image_base_url, audio_base_url}
 * photos/{file}, audios/{file}, offline/{file}   the files of the data folder (avatars too)
 * </pre>
 *
 * <p>Users and state (POST):
 * <pre>
 * auth/anonymous       (no field) → header Session-Id, {"results":[{"id"}]}; both calls of one device
 *                        (same User-Agent and address) get the same user until its session is used (E10)
 * sign-in              USER_NAME, USER_EMAIL, USER_PASSWORD | USER_FB_ID, FIRSTNAME, LASTNAME, BIRTHDATE
 *                        → {"error":false,"message":"OK","USER_ID"} + Session-Id; the Session-Id's anonymous
 *                        user becomes the account, under a new USER_ID; refused: USERNAME_NOT_VALID
 *                        (not 3-30 of A-Z a-z 0-9 _ . -), USERNAME_ALREADY_EXISTS, EMAIL_ALREADY_EXISTS,
 *                        EMAIL_NOT_VALID (E9)
 * login                USER_EMAIL, USER_PASSWORD | FB_ID → {"error":false,"message":"OK","USER_ID"} + Session-Id;
 *                        refused: EMAIL_NOT_FOUND, WRONG_PASSWORD (E7, E8)
 * register/extended    USER_NAME, USER_EMAIL, FIRSTNAME, LASTNAME, BIRTHDATE, COUNTRY_ID → {"USER_ID"}: the user
 *                        of that email, else a new one; entered in the photo contests (E13)
 * contestphoto/userinfos  PC_ID, USER_ID → {"count_photo_sent":0} for an entered user of a known contest
 *                        (no path of the app sends contest photos); refused: CONTEST_NOT_FOUND, USER_NOT_REGISTERED (E14)
 * user/checkin         USER_ID, MONUMENT_ID → {"error":false,"message":"OK","count"}; refused: USER_NOT_FOUND,
 *                        MONUMENT_NOT_FOUND
 * user/checkin/list/{lang}  USER_ID → {"error":false,"results":[Monument]} (E11); refused: USER_NOT_FOUND
 * rating               POI_ID (a monument or an activity), RATE (1..5), USER_ID (optional)
 *                        → {"error":false,"message":"OK","count","average"}; refused: RATE_NOT_VALID, POI_NOT_FOUND
 * user/apikey          USER_ID, USER_DEVICE_ID, APP_KEY (a city's, or empty on a first launch, when no city
 *                        is stored yet) → {"error":false,"message":"OK"}; refused: USER_NOT_FOUND, APP_KEY_NOT_VALID
 * user/avatar          USER_ID, AVATAR (the image in base64) → {"error":false,"message":"OK","USER_AVATAR"}
 *                        (a file name under photos/); refused: USER_NOT_FOUND, AVATAR_NOT_VALID
 * </pre>
 */
public class StandInServer {

    /** A user known to the server: anonymous, with an account, or entered in the photo contests. */
    public static class User {
        public int id;
        public String session;
        public String userName;
        public String email;
        public String password;
        public String facebookId;
        public String deviceId;
        public String firstName;
        public String lastName;
        /** The APP_ID sent with its last login. */
        public String appId;
        public String avatar;
        public boolean registered;
        public boolean contest;
    }

    private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9_.-]{3,30}");
    private static final Pattern UA_LANGUAGE = Pattern.compile(";([a-zA-Z]{2,3})(_[^;]*)?\\)\\s*$");

    private final File dataDir;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> anonymousByDevice = new HashMap<>();
    private final Map<Integer, List<Integer>> ratings = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> checkIns = new LinkedHashMap<>();
    private final List<Map<String, List<String>>> chatbotAnswers = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int nextUserId = 1;

    private StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 serving dataDir. */
    public static StandInServer start(File dataDir) throws IOException {
        return new StandInServer(dataDir, 0);
    }

    /** Runs a server by hand: arguments DATA_DIR (default stubs/server/data) and PORT (default free). */
    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(new File(args.length > 0 ? args[0] : "stubs/server/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Stand-in server on " + s.baseUrl() + " serving " + s.dataDir.getAbsolutePath());
    }

    /** The base URL, http://127.0.0.1:PORT/ (ends with '/'). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The users made so far, in order of creation (an account from its sign-in). */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The rates received per POI id. */
    public synchronized Map<Integer, List<Integer>> ratings() {
        return new LinkedHashMap<>(ratings);
    }

    /** The monuments checked in per user id. */
    public synchronized Map<Integer, Set<Integer>> checkIns() {
        return new LinkedHashMap<>(checkIns);
    }

    /** The fields of each chatbot answer received (E5), a field name may hold several values. */
    public synchronized List<Map<String, List<String>>> chatbotAnswers() {
        return new ArrayList<>(chatbotAnswers);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        try {
            Map<String, List<String>> form = readForm(ex);
            User sessionUser = null;
            for (User u : users.values()) {
                if (u.session.equals(ex.getRequestHeaders().getFirst("Session-Id"))) {
                    sessionUser = u;
                    anonymousByDevice.values().remove(u);
                    ex.getResponseHeaders().set("Session-Id", u.session);
                }
            }
            reply = route(ex, p, form, sessionUser);
            if (reply == null) {
                status = 404;
                reply = error("NOT_FOUND");
            }
        } catch (Exception e) {
            status = 500;
            reply = error(e.toString());
        }
        boolean file = reply instanceof byte[];
        byte[] out = file ? (byte[]) reply : gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
        String type = file ? URLConnection.guessContentTypeFromName(p[p.length - 1]) : "application/json; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(HttpExchange ex, String[] p, Map<String, List<String>> form, User sessionUser) throws IOException {
        String path = String.join("/", p);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        switch (path) {
            case "auth/anonymous":
                return anonymous(ex);
            case "sign-in":
                return signIn(ex, form, sessionUser);
            case "login":
                return login(ex, form);
            case "register/extended":
                return registerForContest(form);
            case "contestphoto/userinfos":
                return contestUserInfos(form);
            case "user/checkin":
                return checkIn(form);
            case "rating":
                return rating(form);
            case "user/apikey":
                return apiKey(form);
            case "user/avatar":
                return avatar(form);
            case "baselink":
                JsonObject urls = new JsonObject();
                urls.addProperty("image_base_url", base + "photos/");
                urls.addProperty("audio_base_url", base + "audios/");
                return urls;
            case "forms/users/attirance":
                if (ex.getRequestMethod().equals("POST")) {
                    chatbotAnswers.add(form);
                    return ok("count", chatbotAnswers.size());
                }
                break;
        }
        if (p.length == 2 && (p[0].equals("photos") || p[0].equals("audios") || p[0].equals("offline"))) {
            File f = new File(new File(dataDir, p[0]), p[1]);
            return p[0].equals("photos") && avatars.containsKey(p[1]) ? avatars.get(p[1]) : f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        }
        if (path.startsWith("forms/users/attirance")) {
            JsonObject questions = read("attirance.json").getAsJsonObject();
            String filter = p.length == 4 ? p[3] : "start";
            Matcher m = UA_LANGUAGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("User-Agent")));
            JsonObject results = new JsonObject();
            results.add("results", localise(questions.has(filter) ? questions.get(filter) : new JsonArray(), m.find() ? m.group(1) : null, base));
            return results;
        }
        if (p.length == 4 && path.startsWith("user/checkin/list/")) {
            return checkInList(form, p[3], base);
        }
        if (p.length == 2 && p[0].equals("cityoffline")) {
            return offline(p[1], base);
        }
        File content = new File(dataDir, p[0] + ".json");
        if (p.length > 3 || !content.isFile()) {
            return null;
        }
        JsonElement items = read(content.getName());
        if (p.length == 3) {
            JsonArray inCity = new JsonArray();
            for (JsonElement item : items.getAsJsonArray()) {
                if (item.getAsJsonObject().get("Ville").getAsString().equals(p[1])) {
                    inCity.add(item);
                }
            }
            items = inCity;
        }
        return localise(items, p.length > 1 ? p[p.length - 1] : null, base);
    }

    private JsonElement anonymous(HttpExchange ex) {
        String device = ex.getRequestHeaders().getFirst("User-Agent") + "@" + ex.getRemoteAddress().getAddress().getHostAddress();
        User u = anonymousByDevice.computeIfAbsent(device, d -> newUser());
        ex.getResponseHeaders().set("Session-Id", u.session);
        JsonObject id = new JsonObject();
        id.addProperty("id", u.id);
        JsonArray results = new JsonArray();
        results.add(id);
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    private JsonElement signIn(HttpExchange ex, Map<String, List<String>> form, User sessionUser) {
        String name = field(form, "USER_NAME");
        String email = field(form, "USER_EMAIL");
        if (name == null || !USER_NAME.matcher(name).matches()) {
            return error("USERNAME_NOT_VALID");
        }
        if (email == null || !email.contains("@")) {
            return error("EMAIL_NOT_VALID");
        }
        for (User o : users.values()) {
            if (o.registered && name.equalsIgnoreCase(o.userName)) {
                return error("USERNAME_ALREADY_EXISTS");
            }
        }
        if (registeredWithEmail(email) != null) {
            return error("EMAIL_ALREADY_EXISTS");
        }
        User u = sessionUser != null && !sessionUser.registered ? sessionUser : newUser();
        users.remove(u.id);
        u.id = nextUserId++;
        users.put(u.id, u);
        u.userName = name;
        u.email = email;
        u.password = field(form, "USER_PASSWORD");
        u.facebookId = field(form, "USER_FB_ID");
        u.deviceId = field(form, "USER_DEVICE_ID");
        u.firstName = field(form, "FIRSTNAME");
        u.lastName = field(form, "LASTNAME");
        u.registered = true;
        return loggedIn(ex, u);
    }

    private JsonElement login(HttpExchange ex, Map<String, List<String>> form) {
        User u = registeredWithEmail(field(form, "USER_EMAIL"));
        if (u == null) {
            return error("EMAIL_NOT_FOUND");
        }
        String password = field(form, "USER_PASSWORD");
        String facebookId = field(form, "FB_ID");
        boolean passwordOk = password != null && !password.isEmpty() && password.equals(u.password);
        boolean facebookOk = facebookId != null && !facebookId.isEmpty() && facebookId.equals(u.facebookId);
        if (passwordOk || facebookOk) {
            u.appId = field(form, "APP_ID");
        }
        return passwordOk || facebookOk ? loggedIn(ex, u) : error("WRONG_PASSWORD");
    }

    private JsonElement loggedIn(HttpExchange ex, User u) {
        ex.getResponseHeaders().set("Session-Id", u.session);
        return ok("USER_ID", u.id);
    }

    private JsonElement registerForContest(Map<String, List<String>> form) {
        String name = field(form, "USER_NAME");
        String email = field(form, "USER_EMAIL");
        if (name == null || !USER_NAME.matcher(name).matches()) {
            return error("USERNAME_NOT_VALID");
        }
        if (email == null || !email.contains("@")) {
            return error("EMAIL_NOT_VALID");
        }
        User u = null;
        for (User o : users.values()) {
            u = u == null && email.equalsIgnoreCase(o.email) ? o : u;
        }
        if (u == null) {
            for (User o : users.values()) {
                if (name.equalsIgnoreCase(o.userName)) {
                    return error("USERNAME_ALREADY_EXISTS");
                }
            }
            u = newUser();
            u.userName = name;
            u.email = email;
            u.deviceId = field(form, "USER_DEVICE_ID");
        }
        u.contest = true;
        JsonObject reply = new JsonObject();
        reply.addProperty("USER_ID", u.id);
        return reply;
    }

    private JsonElement contestUserInfos(Map<String, List<String>> form) throws IOException {
        if (find("contestphoto.json", "ID", field(form, "PC_ID")) == null) {
            return error("CONTEST_NOT_FOUND");
        }
        User u = user(form);
        if (u == null || !u.contest) {
            return error("USER_NOT_REGISTERED");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count_photo_sent", 0);
        return reply;
    }

    private JsonElement checkIn(Map<String, List<String>> form) throws IOException {
        User u = user(form);
        if (u == null) {
            return error("USER_NOT_FOUND");
        }
        JsonObject monument = find("monument.json", "ID", field(form, "MONUMENT_ID"));
        if (monument == null) {
            return error("MONUMENT_NOT_FOUND");
        }
        Set<Integer> done = checkIns.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        done.add(monument.get("ID").getAsInt());
        return ok("count", done.size());
    }

    private JsonElement checkInList(Map<String, List<String>> form, String lang, String base) throws IOException {
        User u = user(form);
        if (u == null) {
            return error("USER_NOT_FOUND");
        }
        JsonArray results = new JsonArray();
        for (JsonElement m : read("monument.json").getAsJsonArray()) {
            if (checkIns.getOrDefault(u.id, new HashSet<>()).contains(m.getAsJsonObject().get("ID").getAsInt())) {
                results.add(m);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        reply.add("results", localise(results, lang, base));
        return reply;
    }

    private JsonElement rating(Map<String, List<String>> form) throws IOException {
        int rate;
        try {
            rate = Integer.parseInt(field(form, "RATE"));
        } catch (NumberFormatException e) {
            rate = 0;
        }
        if (rate < 1 || rate > 5) {
            return error("RATE_NOT_VALID");
        }
        String poi = field(form, "POI_ID");
        if (find("monument.json", "ID", poi) == null && find("activity.json", "ID", poi) == null) {
            return error("POI_NOT_FOUND");
        }
        List<Integer> rates = ratings.computeIfAbsent(Integer.valueOf(poi), k -> new ArrayList<>());
        rates.add(rate);
        JsonObject reply = ok("count", rates.size());
        reply.addProperty("average", rates.stream().mapToInt(Integer::intValue).average().orElse(0));
        return reply;
    }

    private JsonElement apiKey(Map<String, List<String>> form) throws IOException {
        User u = user(form);
        if (u == null) {
            return error("USER_NOT_FOUND");
        }
        String appKey = field(form, "APP_KEY");
        if (appKey != null && !appKey.isEmpty() && find("cities.json", "APP_KEY", appKey) == null) {
            return error("APP_KEY_NOT_VALID");
        }
        u.deviceId = field(form, "USER_DEVICE_ID");
        return ok(null, null);
    }

    private JsonElement avatar(Map<String, List<String>> form) {
        User u = user(form);
        if (u == null) {
            return error("USER_NOT_FOUND");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(String.valueOf(field(form, "AVATAR")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return error("AVATAR_NOT_VALID");
        }
        u.avatar = "avatar_" + u.id + ".png";
        avatars.put(u.avatar, image);
        JsonObject reply = ok(null, null);
        reply.addProperty("USER_AVATAR", u.avatar);
        return reply;
    }

    /** E12: the pack's files are served from offline/, their sizes are those of the files. */
    private JsonElement offline(String idCity, String base) throws IOException {
        JsonObject pack = find("cityoffline.json", "CITY_ID", idCity);
        if (pack == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"APP_ID", "LAST_OFFLINE_ARCHIVE_DATE", "OFFLINE_ARCHIVE_FILENAME", "CITY_ID"}) {
            reply.add(key, pack.get(key));
        }
        reply.addProperty("OFFLINE_ARCHIVE_URL", base + "offline/" + pack.get("OFFLINE_ARCHIVE_FILENAME").getAsString());
        reply.addProperty("OFFLINE_ARCHIVE_SIZE", new File(dataDir, "offline/" + pack.get("OFFLINE_ARCHIVE_FILENAME").getAsString()).length());
        JsonObject i18n = new JsonObject();
        for (Map.Entry<String, JsonElement> audio : pack.getAsJsonObject("AUDIOS").entrySet()) {
            JsonObject language = new JsonObject();
            language.add("audio", download(audio.getValue().getAsString(), base));
            i18n.add(audio.getKey(), language);
        }
        reply.add("I18N", i18n);
        JsonObject bundle = new JsonObject();
        bundle.add("bundle", download(pack.get("CARTE").getAsString(), base));
        JsonObject android = new JsonObject();
        android.add("v1", bundle);
        JsonObject maps = new JsonObject();
        maps.add("ANDROID", android);
        reply.add("MAPS", maps);
        return reply;
    }

    private JsonObject download(String file, String base) {
        JsonObject d = new JsonObject();
        d.addProperty("url", base + "offline/" + file);
        d.addProperty("size", new File(dataDir, "offline/" + file).length());
        return d;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.session = UUID.randomUUID().toString().replace("-", "");
        users.put(u.id, u);
        return u;
    }

    private User registeredWithEmail(String email) {
        for (User u : users.values()) {
            if (u.registered && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private User user(Map<String, List<String>> form) {
        try {
            return users.get(Integer.valueOf(field(form, "USER_ID")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The item of a data file's array whose key holds that value (compared as text), or null. */
    private JsonObject find(String file, String key, String value) throws IOException {
        for (JsonElement item : read(file).getAsJsonArray()) {
            JsonElement v = item.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement read(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * A copy of e in the language whose API_CODE or CODE_TEL is code (else the first language):
     * each per-language value ({"fr":…,"en":…}) becomes its text in that language (else its first)
     * and "{base}" in a text becomes base.
     */
    private JsonElement localise(JsonElement e, String code, String base) throws IOException {
        Set<String> codes = new LinkedHashSet<>();
        String lang = null;
        for (JsonElement l : read("languages.json").getAsJsonArray()) {
            JsonObject o = l.getAsJsonObject();
            codes.add(o.get("CODE_TEL").getAsString());
            if (lang == null && (o.get("API_CODE").getAsString().equalsIgnoreCase(code) || o.get("CODE_TEL").getAsString().equalsIgnoreCase(code))) {
                lang = o.get("CODE_TEL").getAsString();
            }
        }
        return translate(e, lang != null ? lang : codes.iterator().next(), codes, base);
    }

    private static JsonElement translate(JsonElement e, String lang, Set<String> codes, String base) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(translate(item, lang, codes, base));
            }
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (!o.keySet().isEmpty() && codes.containsAll(o.keySet())) {
                return translate(o.has(lang) ? o.get(lang) : o.entrySet().iterator().next().getValue(), lang, codes, base);
            }
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                copy.add(entry.getKey(), translate(entry.getValue(), lang, codes, base));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{base}")) {
            return new JsonPrimitive(e.getAsString().replace("{base}", base));
        }
        return e;
    }

    private static Map<String, List<String>> readForm(HttpExchange ex) throws IOException {
        Map<String, List<String>> form = new LinkedHashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? null : values.get(0);
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", true);
        reply.addProperty("message", message);
        return reply;
    }

    /** {"error":false,"message":"OK"} and, if key is given, key:value. */
    private static JsonObject ok(String key, Number value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        reply.addProperty("message", "OK");
        if (key != null) {
            reply.addProperty(key, value);
        }
        return reply;
    }
}
