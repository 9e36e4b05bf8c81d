/*
 * Stand-in for the club's web server, not the club's code: a small replacement written from the app's own
 * calls, so that its requests (https://<any club host>/api/index.php/v1_test_2/<endpoint>) get real answers
 * in tests and by hand. All in memory: logins issue random session tokens; replies, payments and sign-ups
 * change what later calls return; mails (invites, password resets, contact messages) are only recorded.
 * A card token is accepted when its id starts with "tok_".
 *
 * stubs/seed.json, loaded by start() and again by reset():
 *   today       the club's date: training sessions and fixtures on or after it are upcoming
 *   club        names of the current and previous term, season title, cardless flag, Stripe keys, HTML pages
 *   parents     accounts; members: a parent's family members and pending invites (an account whose email
 *               is an active member's is a family account and sees that parent's children)
 *   coaches, teams, children, training (each child's reply: a accepted, r declined, none = n)
 *   fixtures    invited = child id -> reply; hscore/ascore once played (then it is a result)
 *   items       invoice items: kind training|league|other|membership, status unpaid|paid|user_removed|plan
 *   age_groups  birth dates, sex, membership fee, sessions (kind trial|full, term, prices, trial dates)
 *   pages, news club pages and news
 * Images are files under stubs/upload/ or photos that sign-ups send, served at .../upload/<file> over https and http.
 */
package clubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the club API's requests from static state shared by every connection: the seed data in
 * db, session tokens mapped to parent ids, and image bytes by file name. handle parses each
 * request's query, plus a form or multipart body, into a Req, then calls route while holding the
 * class lock; start and reset are synchronized on that same lock, so a reload never overlaps a
 * request. Handlers read and change db's rows in place, so an answer reflects every earlier call
 * since the last reset. A handler can stop early by throwing Answer, whose body goes out with
 * status 200; any other exception gives 500, and a null result (an unknown path or upload file)
 * gives 404. The result's type sets the reply: byte[] is sent as an image, String as HTML, and any
 * JSON element as JSON.
 */
public class ClubServer {
    static final String API = "/api/index.php/v1_test_2/";
    /** Images as host/path without the scheme and without "www." ("https://www." + HP + file). */
    static final String HP = "sportsclub.example" + API + "upload/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<String, String> sessions = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static JsonObject db;
    static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Club server stand-in on " + InetAddress.getByName("www.club.example").getHostAddress() + " (https 443, http 80)");
        Thread.currentThread().join();
    }

    /** Starts the https (443) and http (80) servers once per JVM, on the address of www.club.example. */
    public static synchronized void start() {
        if (started) return;
        try {
            reset();
            InetAddress address = InetAddress.getByName("www.club.example");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
            for (HttpServer server : Arrays.asList(https, http)) {
                server.createContext("/", ClubServer::handle);
                server.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("club server stand-in did not start", e);
        }
    }

    /** Reloads stubs/seed.json and stubs/upload/, and ends every session. */
    public static synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), UTF_8)).getAsJsonObject();
            sessions.clear();
            files.clear();
            File[] list = new File("stubs/upload").listFiles();
            for (File f : list == null ? new File[0] : list) files.put(f.getName(), Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            throw new IllegalStateException("club server seed not readable", e);
        }
    }

    static SSLContext ssl() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** One request: form, query and multipart text fields in p, and the one uploaded file, if any. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName = "";

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    static void handle(HttpExchange x) throws IOException {
        Object out;
        int code = 200;
        String path = x.getRequestURI().getPath();
        try {
            Req r = new Req();
            form(x.getRequestURI().getRawQuery(), r.p);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = x.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(body.toByteArray(), type, r);
            else form(new String(body.toByteArray(), UTF_8), r.p);
            synchronized (ClubServer.class) {
                out = route(path, r);
            }
        } catch (Answer a) {
            out = a.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = msg(0, "Server error: " + e);
        }
        if (out == null) {
            code = 404;
            out = msg(0, "Not found: " + path);
        }
        byte[] bytes;
        String type;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = GSON.toJson((JsonElement) out).getBytes(UTF_8);
            type = "application/json; charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(bytes);
        }
    }

    static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static void multipart(byte[] body, String type, Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher name = Pattern.compile("; *name=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                r.file = data.getBytes(ISO_8859_1);
                r.fileName = file.group(1);
            } else if (name.find()) {
                r.p.put(name.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    static Object route(String path, Req r) {
        if (path.equals("/share_link/phone_link.php")) {
            String club = club("name");
            return "<html><head><title>" + club + "</title></head><body><h2>You are invited to " + club
                    + "</h2><p>Install the club app on your phone and log in to follow your family's teams.</p></body></html>";
        }
        if (!path.startsWith(API)) return null;
        String endpoint = path.substring(API.length());
        if (endpoint.startsWith("upload/")) return files.get(endpoint.substring(7));
        switch (endpoint) {
            case "login": return login(r);
            case "forgot_password": return forgotPassword(r);
            case "list_of_child": return listOfChild(r);
            case "child_home": return childHome(r);
            case "all_fixtures": return fixturesOf(r, "fixtures", false);
            case "all_matches_result": return fixturesOf(r, "result", true);
            case "change_fixtures_response": return reply(r, "fixtures", "match_id", "child_status", "invited");
            case "change_training_session_attendance": return reply(r, "training", "training_id", "attendance", "replies");
            case "join_now": return joinNow(r);
            case "child_subscription": return childSubscription(r);
            case "do_payment": return doPayment(r);
            case "installment_payment": return installmentPayment(r);
            case "update_invoice": return updateInvoice(r);
            case "get_welcomes": return GSON.toJsonTree(Arrays.asList(obj("content", club("welcome"))));
            case "get_cms_list": return content("pages", null);
            case "get_single_cms": return content("pages", r.get("id"));
            case "get_news_list": return content("news", null);
            case "get_single_news": return content("news", r.get("id"));
            case "get_wall": return obj("data", club("wall"));
            case "contact_us": return contactUs(r);
            case "add_members": return addMember(r);
            case "remove_member": return removeMember(r);
            case "list_members": return listMembers(r);
            case "age_group_training_session": return ageGroups(r, false);
            case "age_group_training_session_full": return ageGroups(r, true);
            case "get_training_by": return trainingDates(r);
            case "signup_payment_android": return signup(r);
            default: return null;
        }
    }

    // ---- accounts ----

    static Object login(Req r) {
        String email = r.get("email").trim(), password = r.get("password");
        if (email.isEmpty() || password.isEmpty()) return msg("0", "Please enter your email and password");
        JsonObject p = parentByEmail(email);
        if (p == null || !password.equals(s(p, "password"))) return msg("0", "Invalid email or password");
        String id = s(p, "id"), token = String.format("%032x", new java.math.BigInteger(128, RANDOM));
        sessions.put(token, id);
        return msg("1", "Welcome back, " + s(p, "fname"), "token", token, "user", obj("id", id, "name", s(p, "fname") + " " + s(p, "lname"),
                "fname", s(p, "fname"), "lname", s(p, "lname"), "email", s(p, "email"), "is_family", owner(id).equals(id) ? "0" : "1"));
    }

    static Object forgotPassword(Req r) {
        String email = r.get("email").trim();
        if (email.isEmpty()) return msg("0", "Please enter your email");
        JsonObject p = parentByEmail(email);
        if (p == null) return msg("0", "No account found for " + email);
        mail(s(p, "email"), "Reset your password", "https://club-site.example/reset?key=" + new java.math.BigInteger(64, RANDOM).toString(16));
        return msg("1", "A password reset link has been sent to " + email);
    }

    static Object contactUs(Req r) {
        for (String k : Arrays.asList("name", "email", "subject", "body"))
            if (r.get(k).trim().isEmpty()) return msg("0", "Please fill in all the fields");
        if (!r.get("email").contains("@")) return msg("0", "Please enter a valid email");
        mail(club("email"), r.get("subject"), r.get("name") + " <" + r.get("email") + ">: " + r.get("body"));
        return msg("1", "Thank you, " + r.get("name").trim() + ". We will reply soon.");
    }

    static Object addMember(Req r) {
        JsonObject p = find("parents", r.get("user_id"));
        String email = r.get("email").trim();
        if (p == null) return obj("statuscode", 404, "msg", "Unknown user");
        if (r.get("fname").trim().isEmpty() || r.get("lname").trim().isEmpty() || !email.contains("@"))
            return obj("statuscode", 400, "msg", "Please enter a first name, a last name and a valid email");
        for (JsonObject m : where("members", "parent_id", s(p, "id")))
            if (email.equalsIgnoreCase(s(m, "email"))) return obj("statuscode", 409, "msg", email + " is already invited");
        if (email.equalsIgnoreCase(s(p, "email"))) return obj("statuscode", 409, "msg", "You cannot invite yourself");
        String id = nextId("members");
        all("members").add(obj("id", id, "parent_id", s(p, "id"), "fname", r.get("fname").trim(), "lname", r.get("lname").trim(),
                "email", email, "is_active", "0", "link", r.get("link")));
        mail(email, s(p, "fname") + " invites you to " + club("name"), r.get("link"));
        return obj("statuscode", 200, "msg", "Invitation sent to " + email, "member_id", id);
    }

    static Object removeMember(Req r) {
        for (Iterator<JsonElement> i = all("members").iterator(); i.hasNext(); ) {
            if (s(i.next().getAsJsonObject(), "id").equals(r.get("member_id"))) {
                i.remove();
                return obj("statuscode", 200, "msg", "Member removed");
            }
        }
        return obj("statuscode", 404, "msg", "Member not found");
    }

    static Object listMembers(Req r) {
        String u = user(r);
        if (!u.equals(r.get("user_id"))) return obj("statuscode", 403, "msg", "These members are not yours");
        JsonArray list = new JsonArray();
        for (JsonObject m : where("members", "parent_id", u)) {
            list.add(obj("id", s(m, "id"), "name", s(m, "fname") + " " + s(m, "lname"), "email", s(m, "email"),
                    "user_image", url("placeholder.png"), "is_active", s(m, "is_active"), "is_hide", "0".equals(s(m, "is_active"))));
        }
        return obj("statuscode", 200, "msg", list.size() + " members", "members", list);
    }

    // ---- children, teams, fixtures ----

    static Object listOfChild(Req r) {
        String u = user(r);
        if (!u.equals(r.get("parent_id"))) return msg(0, "These children are not registered with your account");
        JsonArray list = new JsonArray();
        for (JsonObject c : where("children", "parent_id", owner(u))) list.add(childInfo(c));
        return msg(1, list.size() + " registrations", "children", list);
    }

    static JsonObject childInfo(JsonObject c) {
        JsonObject team = find("teams", s(c, "team_id")), group = find("age_groups", s(c, "age_group_id"));
        String id = s(c, "id"), today = today();
        JsonObject o = obj(c.deepCopy(), "age_group_name", group == null ? "" : s(group, "name"), "age", age(s(c, "bdate")), "status", "1",
                "is_payment_remaining", remaining(c), "trainings", "" + unpaid(id, "training").size(),
                "leagues", "" + unpaid(id, "league").size(), "other", "" + unpaid(id, "other").size());
        JsonObject coach = team == null ? null : find("coaches", s(team, "coach_id"));
        o.add("coach_detail", coach == null ? null : obj("id", s(coach, "id"), "fname", s(coach, "fname"), "lname", s(coach, "lname"),
                "mnumber", s(coach, "mnumber"), "email", s(coach, "email"), "image", url(s(coach, "image")), "team_image", url(s(team, "image"))));
        int sessions = 0, past = 0, went = 0, declined = 0;
        for (JsonObject t : where("training", "team_id", s(c, "team_id"))) {
            sessions++;
            if (s(t, "start_time").compareTo(today) >= 0) continue;
            past++;
            String a = answer(t.getAsJsonObject("replies"), id);
            if (a.equals("a")) went++;
            if (a.equals("r")) declined++;
        }
        o.add("training_sessions", obj("id", id, "training_sessions_this_term", "" + sessions, "you_have_attanded", "" + went,
                "total_sessions_missed", "" + (past - went), "attandance_rate", rate(went, past), "you_have_missed", "" + declined));
        int matches = 0, picked = 0, played = 0, refused = 0;
        for (JsonObject f : where("fixtures", "team_id", s(c, "team_id"))) {
            matches++;
            JsonObject invited = f.getAsJsonObject("invited");
            if (s(f, "hscore") == null || !invited.has(id)) continue;
            picked++;
            String a = answer(invited, id);
            if (a.equals("a")) played++;
            if (a.equals("r")) refused++;
        }
        o.add("matches_stats", obj("matches_this_term", "" + matches, "you_have_attanded", "" + played, "total_matches_missed", "" + (picked - played),
                "attandance_rate", rate(played, picked), "you_have_missed", "" + refused, "you_were_injured_for", "0"));
        o.add("membership", membership(c, false));
        return o;
    }

    static Object childHome(Req r) {
        JsonObject c = child(r, user(r));
        String id = s(c, "id"), teamId = s(c, "team_id");
        JsonObject team = find("teams", teamId);
        JsonArray mates = new JsonArray();
        for (JsonObject m : where("children", "team_id", teamId))
            mates.add(obj("image", HP + s(m, "image_path"), "name", s(m, "fname") + " " + s(m, "lname")));
        JsonArray training = new JsonArray();
        for (JsonObject t : where("training", "team_id", teamId)) {
            if (s(t, "start_time").compareTo(today()) < 0) continue;
            training.add(obj("training_id", s(t, "id"), "start_time", s(t, "start_time"), "venue", s(t, "venue"),
                    "attendance", answer(t.getAsJsonObject("replies"), id), "map_mode", map(s(t, "venue"))));
        }
        return msg(1, "Team page of " + s(c, "fname"), "team", team == null ? null : obj("id", teamId, "image_path", url(s(team, "image")),
                "club_id", "1", "coach_id", s(team, "coach_id"), "age_group_id", s(team, "age_group_id"), "image_title", s(team, "name"), "publish", "1"),
                "squad", obj("team", team == null ? "" : s(team, "name"), "mate", mates), "training_sessions", training,
                "fixtures", fixtures(c, false, 3), "results", fixtures(c, true, 5));
    }

    static Object fixturesOf(Req r, String key, boolean played) {
        JsonObject c = child(r, user(r));
        return msg(1, played ? "Results" : "Fixtures", key, fixtures(c, played, 0));
    }

    /** The team's played matches (latest first) or coming matches (soonest first), at most limit if > 0. */
    static JsonArray fixtures(JsonObject c, boolean played, int limit) {
        String id = s(c, "id");
        List<JsonObject> list = where("fixtures", "team_id", s(c, "team_id"));
        if (played) java.util.Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject f : list) {
            if ((s(f, "hscore") != null) != played || !played && s(f, "match_date").compareTo(today()) < 0) continue;
            if (limit > 0 && out.size() == limit) break;
            JsonObject o = f.deepCopy(), invited = (JsonObject) o.remove("invited");
            out.add(obj(o, "is_invited", invited.has(id) ? "1" : "0", "child_status", answer(invited, id), "map_code", map(s(f, "venue_name")),
                    "club_name", club("name"), "league_team_id", s(f, "team_id"), "publish", "1"));
        }
        return out;
    }

    /** change_fixtures_response and change_training_session_attendance: stores a coming event's reply. */
    static Object reply(Req r, String table, String idKey, String statusKey, String repliesKey) {
        JsonObject c = child(r, user(r)), event = find(table, r.get(idKey));
        String when = event == null ? "" : table.equals("training") ? s(event, "start_time") : s(event, "match_date");
        if (event == null || !Objects.equals(s(event, "team_id"), s(c, "team_id")) || when.compareTo(today()) < 0 || s(event, "hscore") != null)
            return msg(0, "This " + (table.equals("training") ? "session" : "match") + " is not open for replies");
        String status = r.get(statusKey);
        if (!status.equals("a") && !status.equals("r")) return msg(0, "Please accept or decline");
        JsonObject replies = event.getAsJsonObject(repliesKey);
        if (table.equals("fixtures") && !replies.has(s(c, "id"))) return msg(0, s(c, "fname") + " is not selected for this match");
        replies.addProperty(s(c, "id"), status);
        return msg(1, s(c, "fname") + (status.equals("a") ? " will be there" : " will not be there"));
    }

    // ---- fees ----

    static Object joinNow(Req r) {
        JsonObject c = child(r, user(r));
        if (!"trialist".equalsIgnoreCase(s(c, "account_type"))) return msg("0", s(c, "fname") + " is already a full member");
        JsonObject group = find("age_groups", s(c, "age_group_id"));
        if (group == null) return msg("0", "There is no age group for " + s(c, "fname"));
        c.addProperty("account_type", "member");
        JsonObject m = group.getAsJsonObject("membership");
        item(s(c, "id"), "membership", s(m, "desc"), s(m, "amount"), s(m, "amount"));
        String term = club("term_name");
        for (JsonElement e : group.getAsJsonArray("sessions")) {
            JsonObject session = e.getAsJsonObject();
            if ("full".equals(s(session, "kind")) && term.equals(s(session, "term")) && Objects.equals(s(session, "team_id"), s(c, "team_id")))
                book(s(c, "id"), session);
        }
        return msg("1", s(c, "fname") + " is now a full member");
    }

    static Object childSubscription(Req r) {
        String u = user(r);
        if (!u.equals(r.get("parent_id"))) return msg(0, "These children are not registered with your account");
        JsonArray list = new JsonArray();
        for (JsonObject c : where("children", "parent_id", owner(u))) {
            JsonObject team = find("teams", s(c, "team_id")), o = obj("id", s(c, "id"));
            for (String k : Arrays.asList("fname", "lname", "bdate", "sex", "schoolyear", "team_id", "age_group_id", "parent_id")) o.add(k, c.get(k));
            list.add(obj(o, "name", team == null ? club("name") : s(team, "name"), "teams", team == null ? "" : s(team, "name"),
                    "coach_id", team == null ? "" : s(team, "coach_id"), "club_id", "1", "age", age(s(c, "bdate")), "image_path", url(s(c, "image_path")),
                    "apiKeyPub", club("apiKeyPub"), "membership", membership(c, true),
                    "tranning_session", fees(c, "training"), "league", fees(c, "league"), "other", fees(c, "other")));
        }
        return msg(1, "Subscription fees", "term_name", club("term_name"), "term_name_previous", club("term_name_previous"), "title", club("title"),
                "cardless", db.getAsJsonObject("club").get("cardless").getAsInt(), "subscription", list);
    }

    /** One fee group of a child: its unpaid items and the training items the parent removed, with their totals. */
    static JsonObject fees(JsonObject c, String kind) {
        double full = 0, concession = 0;
        JsonArray rows = new JsonArray();
        String[] types = {"training", "league", "other", "membership"};
        for (JsonObject i : where("items", "children_id", s(c, "id"))) {
            boolean open = "unpaid".equals(s(i, "status")), removed = "user_removed".equals(s(i, "status"));
            if (!kind.equals(s(i, "kind")) || !open && !(removed && kind.equals("training"))) continue;
            full += Double.parseDouble(s(i, "famount"));
            concession += Double.parseDouble(s(i, "camount"));
            JsonObject row = obj("id", s(i, "id"), "description", s(i, "description"), "famount", s(i, "famount"), "camount", s(i, "camount"),
                    "invoice_id", s(c, "id"), "children_id", s(c, "id"), "invoice_type_id", "" + (Arrays.asList(types).indexOf(kind) + 1));
            if (kind.equals("training")) {
                for (String k : Arrays.asList("term_name", "days", "time", "venues")) row.add(k, i.get(k));
                row.addProperty("type", removed ? "user_removed" : "normal");
            }
            rows.add(row);
        }
        return obj("famount", (float) full, "camount", (float) concession, "row", rows);
    }

    /** "1" while the fees screen lists a training, league or other row for the child, else "0"; membership is paid from Pay Fees. */
    static String remaining(JsonObject c) {
        for (String kind : Arrays.asList("training", "league", "other"))
            if (fees(c, kind).getAsJsonArray("row").size() > 0) return "1";
        return "0";
    }

    /** The child's unpaid membership fee, or (when always is false and nothing is due) null. */
    static JsonObject membership(JsonObject c, boolean always) {
        List<JsonObject> due = unpaid(s(c, "id"), "membership");
        if (due.isEmpty() && !always) return null;
        double amount = 0;
        for (JsonObject i : due) amount += Double.parseDouble(s(i, "famount"));
        JsonObject group = find("age_groups", s(c, "age_group_id"));
        JsonArray images = new JsonArray();
        if (!due.isEmpty() && group != null)
            for (JsonElement e : group.getAsJsonObject("membership").getAsJsonArray("images")) images.add(url(e.getAsString()));
        return obj("amount", (float) amount, "desc", due.isEmpty() ? "" : s(due.get(0), "description"),
                "term_name", club("title"), "images", images);
    }

    static Object doPayment(Req r) {
        JsonObject c = child(r, user(r));
        if (!r.get("token").startsWith("tok_")) return msg(0, "Your card was declined");
        String[] how = split(r.get("invoice_items_paid"));
        List<JsonObject> items = items(c, r), fee = unpaid(s(c, "id"), "membership");
        if (items.size() != how.length) return msg(0, "Please choose full or concession price for every item");
        double sum = 0, membership = 0, amount = amount(r);
        for (int k = 0; k < how.length; k++) {
            if (!how[k].equals("f") && !how[k].equals("c")) return msg(0, "Please choose full or concession price for every item");
            sum += Double.parseDouble(s(items.get(k), how[k].equals("f") ? "famount" : "camount"));
        }
        for (JsonObject i : fee) membership += Double.parseDouble(s(i, "famount"));
        boolean withFee = !fee.isEmpty() && Math.abs(amount - sum - membership) < 0.01;
        if (!withFee && Math.abs(amount - sum) >= 0.01) return msg(0, "The amount does not match the chosen items");
        for (int k = 0; k < how.length; k++) {
            items.get(k).addProperty("status", "paid");
            items.get(k).addProperty("paid", how[k]);
        }
        if (withFee) for (JsonObject i : fee) i.addProperty("status", "paid");
        return msg(1, String.format(Locale.UK, "Thank you, your payment of £%.2f was received", amount),
                "is_payment_remaining", remaining(c));
    }

    static Object installmentPayment(Req r) {
        JsonObject c = child(r, user(r));
        List<JsonObject> items = items(c, r);
        double amount = amount(r);
        items.addAll(unpaid(s(c, "id"), "membership")); // the season's membership fee has no row; the plan covers it
        if (items.isEmpty()) return msg(0, "Please choose the items to pay");
        all("plans").add(obj("id", nextId("plans"), "children_id", s(c, "id"), "invoice_items", r.get("invoice_items"), "amount", amount, "instalments", 3));
        for (JsonObject i : items) i.addProperty("status", "plan");
        return msg(1, String.format(Locale.UK, "Direct debit set up: 3 monthly payments of £%.2f", amount));
    }

    /** The child's unpaid (or removed, which paying puts back) items listed in invoice_items; any other id fails. */
    static List<JsonObject> items(JsonObject c, Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (String id : split(r.get("invoice_items"))) {
            JsonObject i = find("items", id);
            if (i == null || items.contains(i) || !s(c, "id").equals(s(i, "children_id"))
                    || !"unpaid".equals(s(i, "status")) && !"user_removed".equals(s(i, "status")))
                throw new Answer(msg(0, "Invoice item " + id + " cannot be paid"));
            items.add(i);
        }
        return items;
    }

    /** The request's amount, which must be a positive number. */
    static double amount(Req r) {
        try {
            double amount = Double.parseDouble(r.get("amount"));
            if (amount > 0) return amount;
        } catch (NumberFormatException ignored) {
        }
        throw new Answer(msg(0, "Invalid amount"));
    }

    static Object updateInvoice(Req r) {
        String u = user(r);
        JsonObject i = find("items", r.get("id"));
        if (i == null || child(s(i, "children_id"), u) == null || !"user_removed".equals(s(i, "status")))
            return msg(0, "This item cannot be added back");
        i.addProperty("status", "unpaid");
        return msg(1, s(i, "description") + " is back on your invoice");
    }

    /** Club pages and news: the list (id null) or the one item with that id, images as host/path. */
    static Object content(String table, String id) {
        JsonArray out = new JsonArray();
        for (JsonObject o : where(table, id == null ? null : "id", id)) {
            JsonObject item = o.deepCopy();
            item.addProperty("image", "www." + HP + s(o, "image"));
            if (id == null) item.remove("content");
            else if (!item.has("title")) item.addProperty("title", s(o, "name"));
            out.add(item);
        }
        return out;
    }

    // ---- registration ----

    static Object ageGroups(Req r, boolean full) {
        String birth = r.get("birthdate"), sex = r.get("sex").toLowerCase(Locale.ROOT), email = r.get("email").trim();
        if (!birth.matches("\\d{4}-\\d{2}-\\d{2}")) return msg(0, "Please enter a valid date of birth");
        if (!sex.equals("male") && !sex.equals("female")) return msg(0, "Please choose boy or girl");
        if (!email.isEmpty() && parentByEmail(email) != null) return msg(0, email + " is already registered, please log in to add a child");
        JsonObject membership = null;
        JsonArray groups = new JsonArray();
        for (JsonObject g : where("age_groups", null, null)) {
            if (birth.compareTo(s(g, "from")) < 0 || birth.compareTo(s(g, "to")) > 0 || !s(g, "sex").equals("mixed") && !s(g, "sex").equals(sex)) continue;
            if (membership == null) {
                membership = g.getAsJsonObject("membership").deepCopy();
                JsonArray images = new JsonArray();
                for (JsonElement e : membership.getAsJsonArray("images")) images.add("www." + HP + e.getAsString());
                membership.add("images", images);
            }
            JsonObject byTerm = obj("Spring", new JsonArray(), "Summer", new JsonArray(), "Winter", new JsonArray());
            JsonArray trials = new JsonArray();
            String trialPrice = "0";
            for (JsonElement e : g.getAsJsonArray("sessions")) {
                JsonObject t = e.getAsJsonObject();
                String term = s(t, "term"), termId = "" + (Arrays.asList("Spring", "Summer", "Winter").indexOf(term) + 1);
                if ("trial".equals(s(t, "kind"))) {
                    trialPrice = s(t, "famount");
                    trials.add(obj("id", s(t, "id"), "title", s(t, "title"), "famount", s(t, "famount"), "camount", s(t, "camount"),
                            "team_id", s(t, "team_id"), "coach_id", s(t, "coach_id"), "term_id", termId, "age_group_id", s(g, "id")));
                } else if (byTerm.has(term)) {
                    byTerm.getAsJsonArray(term).add(obj("id", s(t, "id"), "master_id", s(t, "id"), "season_id", "1", "team_id", s(t, "team_id"),
                            "team_new_id", s(t, "team_id"), "trialist_age_group", s(g, "id"), "venue_id", s(t, "venue"), "days_id", s(t, "days"),
                            "coach_id", s(t, "coach_id"), "start_time", s(t, "start"), "end_time", s(t, "end"), "status", "1",
                            "famount", s(t, "famount"), "camount", s(t, "camount"), "tamount", trialPrice, "term_id", termId, "title", s(t, "title"),
                            "days", s(t, "days"), "time", hours(t), "venues", s(t, "venue"), "type", "full",
                            "apiKeySec", club("apiKeySec"), "apiKeyPub", club("apiKeyPub")));
                }
            }
            groups.add(obj("id", s(g, "id"), "name", s(g, "name"), "training_session", full ? byTerm : trials));
        }
        if (membership == null) return msg(0, "Sorry, there is no age group for this date of birth");
        return msg(1, "Training sessions", "title", club("title"), "cardless", db.getAsJsonObject("club").get("cardless").getAsInt(),
                "membership", membership, "age_group", groups);
    }

    static Object trainingDates(Req r) {
        JsonObject t = session(r.get("training_id"));
        JsonArray dates = new JsonArray();
        if (t != null && t.has("dates"))
            for (JsonElement e : t.getAsJsonArray("dates"))
                if (s(e.getAsJsonObject(), "date").compareTo(today()) >= 0) dates.add(e);
        return t == null ? msg(0, "Unknown training session", "data", dates) : msg(1, dates.size() + " dates", "data", dates);
    }

    static Object signup(Req r) {
        JsonObject kid;
        try {
            kid = JsonParser.parseString(r.get("childs")).getAsJsonObject();
        } catch (RuntimeException e) {
            return msg(0, "The child's details are missing");
        }
        if (isEmpty(s(kid, "fname")) || isEmpty(s(kid, "bdate"))) return msg(0, "Please enter the child's name and date of birth");
        boolean trial = r.get("is_trailist").equals("1");
        List<JsonObject> booked = new ArrayList<>();
        for (String id : split(r.get("training_id"))) {
            JsonObject t = session(id);
            if (t == null || trial != "trial".equals(s(t, "kind"))) return msg(0, "Training session " + id + " cannot be booked");
            booked.add(t);
        }
        if (booked.isEmpty()) return msg(0, "Please choose a training session");
        JsonObject first = booked.get(0);
        String date = s(kid, "date_id");
        boolean dateFound = !trial || isEmpty(date);
        for (JsonElement e : trial ? first.getAsJsonArray("dates") : new JsonArray()) dateFound |= date.equals(s(e.getAsJsonObject(), "id"));
        if (!dateFound) return msg(0, "Please choose one of the trial dates");
        double amount = amount(r);
        String email = r.get("email").trim(), password = r.get("password");
        JsonObject parent = email.isEmpty() ? find("parents", s(kid, "parent_id")) : parentByEmail(email);
        if (parent == null && email.isEmpty()) return msg(0, "Please enter your email and password");
        if (parent != null && !email.isEmpty() && !password.equals(s(parent, "password"))) return msg(0, email + " is already registered with another password");
        if (parent == null) {
            if (password.isEmpty()) return msg(0, "Please choose a password");
            parent = obj("id", nextId("parents"), "fname", s(kid, "parentfname"), "lname", s(kid, "parentlname"), "email", email, "password", password);
            all("parents").add(parent);
        }
        String id = nextId("children"), photo = "placeholder.png", group = groupOf(s(first, "id"));
        if (r.file != null && r.file.length > 0) {
            photo = "child" + id + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg");
            files.put(photo, r.file);
        }
        all("children").add(obj("id", id, "parent_id", s(parent, "id"), "fname", s(kid, "fname"), "lname", s(kid, "lname"), "bdate", s(kid, "bdate"),
                "sex", s(kid, "sex"), "schoolyear", s(kid, "schoolyear"), "team_id", s(first, "team_id"), "age_group_id", group,
                "account_type", trial ? "trialist" : "member", "image_path", photo));
        for (JsonObject t : booked) book(id, t);
        JsonObject m = find("age_groups", group).getAsJsonObject("membership");
        if (!trial) item(id, "membership", s(m, "desc"), s(m, "amount"), s(m, "amount"));
        // The request has no card token: "0" comes from the card screen once the card was taken, "1" from the plan.
        for (JsonObject i : where("items", "children_id", id)) i.addProperty("status", "0".equals(r.get("cardless")) ? "paid" : "plan");
        all("bookings").add(obj("children_id", id, "training_id", r.get("training_id"), "date_id", date, "amount", amount, "cardless", r.get("cardless")));
        return msg(1, s(kid, "fname") + " is registered. Log in with " + s(parent, "email") + " to see the sessions and fees.",
                "parent_id", s(parent, "id"), "children_id", id);
    }

    // ---- helpers ----

    /** A status/msg answer, with more keys and values if given. */
    static JsonObject msg(Object status, String text, Object... more) {
        Object[] kv = new Object[more.length + 1];
        kv[0] = obj("status", status, "msg", text);
        System.arraycopy(more, 0, kv, 1, more.length);
        return obj(kv);
    }

    static String club(String key) {
        return s(db.getAsJsonObject("club"), key);
    }

    static String today() {
        return s(db, "today");
    }

    /** Ends a request early with this answer. */
    static class Answer extends RuntimeException {
        final JsonObject body;

        Answer(JsonObject body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    /** An object of these keys and values; a leading JsonObject is extended instead of a new one. */
    static JsonObject obj(Object... kv) {
        JsonObject o = kv.length % 2 == 1 ? (JsonObject) kv[0] : new JsonObject();
        for (int i = kv.length % 2; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonArray all(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    /** Rows of a table whose key equals value (every row when key is null). */
    static List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(table)) if (key == null || value != null && value.equals(s(e.getAsJsonObject(), key))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(String table, String id) {
        List<JsonObject> rows = where(table, "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String nextId(String table) {
        int max = 0;
        for (JsonObject o : where(table, null, null)) max = Math.max(max, Integer.parseInt(s(o, "id")));
        return "" + (max + 1);
    }

    static String[] split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out.toArray(new String[0]);
    }

    static String url(String file) {
        return "https://www." + HP + file;
    }

    static String map(String venue) {
        return "<html><body><h3>" + venue + "</h3><p>Venue of " + club("name") + "</p></body></html>";
    }

    static String answer(JsonObject replies, String childId) {
        return replies.has(childId) ? replies.get(childId).getAsString() : "n";
    }

    static String rate(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(100f * part / whole)) + "%";
    }

    static String age(String birth) {
        try {
            return "" + Period.between(LocalDate.parse(birth), LocalDate.parse(today())).getYears();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String hours(JsonObject session) {
        return s(session, "start").substring(0, 5) + "-" + s(session, "end").substring(0, 5);
    }

    static void mail(String to, String subject, String body) {
        all("mails").add(obj("to", to, "subject", subject, "body", body));
    }

    /** The parent id of the request's session token; an unknown token ends the request with status_code 100. */
    static String user(Req r) {
        String u = sessions.get(r.get("user_token"));
        if (u == null) throw new Answer(obj("status", 0, "msg", "Session expired", "status_code", 100));
        return u;
    }

    /** The request's child (children_id) when it belongs to the signed-in parent; else the request fails. */
    static JsonObject child(Req r, String user) {
        JsonObject c = child(r.get("children_id"), user);
        if (c == null) throw new Answer(msg(0, "This child is not registered with your account"));
        return c;
    }

    static JsonObject parentByEmail(String email) {
        for (JsonObject p : where("parents", null, null)) if (email.equalsIgnoreCase(s(p, "email"))) return p;
        return null;
    }

    /** The parent whose children an account sees: the inviting parent for an active family member. */
    static String owner(String parentId) {
        JsonObject p = find("parents", parentId);
        for (JsonObject m : where("members", "is_active", "1"))
            if (p != null && s(p, "email").equalsIgnoreCase(s(m, "email"))) return s(m, "parent_id");
        return parentId;
    }

    /** The child with this id if it belongs to the signed-in parent, else null. */
    static JsonObject child(String id, String user) {
        JsonObject c = find("children", id);
        return c != null && owner(user).equals(s(c, "parent_id")) ? c : null;
    }

    /** The child's unpaid invoice items of this kind (of any kind when null). */
    static List<JsonObject> unpaid(String childId, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : where("items", "children_id", childId))
            if ((kind == null || kind.equals(s(i, "kind"))) && "unpaid".equals(s(i, "status"))) out.add(i);
        return out;
    }

    static JsonObject session(String id) {
        for (JsonObject g : where("age_groups", null, null))
            for (JsonElement e : g.getAsJsonArray("sessions")) if (id.equals(s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    static String groupOf(String sessionId) {
        for (JsonObject g : where("age_groups", null, null))
            for (JsonElement e : g.getAsJsonArray("sessions")) if (sessionId.equals(s(e.getAsJsonObject(), "id"))) return s(g, "id");
        return null;
    }

    /** A training invoice item for a booked session. */
    static void book(String childId, JsonObject session) {
        JsonObject i = item(childId, "training", s(session, "title"), s(session, "famount"), s(session, "camount"));
        i.addProperty("term_name", s(session, "term"));
        i.addProperty("days", s(session, "days"));
        i.addProperty("time", hours(session));
        i.addProperty("venues", s(session, "venue"));
    }

    static JsonObject item(String childId, String kind, String description, String full, String concession) {
        JsonObject i = obj("id", nextId("items"), "children_id", childId, "kind", kind, "description", description,
                "famount", full, "camount", concession, "status", "unpaid");
        all("items").add(i);
        return i;
    }
}
