/*
 * Stand-in: a small local replacement for the platform server and the event nodes that the app
 * calls, for development and tests; not the real service. HTTP and WebSocket come from NanoHTTPD.
 * Events, nav docs, data sources, legal texts, login config and branding are read from JSON files
 * in a data folder (stubs/backend-data); what the app posts is kept in memory and read back.
 *
 * Platform (ApiConfig.baseUrl()): account/{exists,signup,signin}, account/password/{reset,change,
 * check}, tokens/invitations/{validate,revoke}, invitations?email= (an address or an account's token), public-app/code,
 * branding?brand= (platform/branding/{brand}.json), nodes/{shortCode}, app-lock/{appId}/reset (a GET reads the kept bodies), and
 * a GET of any other path answered from platform/{path}.json (login-config, legal/…) or
 * platform/{path}.html (legal texts); {server} in a data file stands for this server's address. Mails (PINs, reset tokens)
 * are printed.
 * Node (ApiUrls.getNodeApiUrl(nodeUrl, eid) = {node}/api/v1/eid/{eid}): activate, push/register,
 * push/{id}, log/app/status, app-scripts/{path}, live-stream/…, log/live-stream/{id}/reactions,
 * docs/{id} (annotations, a conversation's call state), users/{pid} (from the event's participants
 * until the app stores one), media/{id}/{name} (files that app scripts' forms uploaded, or
 * events/{eid}/media/… in the data folder), ws (a WebSocket; x-auth-token is an activation's
 * authKey), and JSON at any other path (data sources from the event file, by GET or POST, what a
 * POST stored there, or documents and their attachments kept by PUT as a document store keeps them).
 */
package backend;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer extends NanoWSD {
    private static final Pattern NODE = Pattern.compile("api/v1/eid/([^/]+)/(.*)");
    private static final ObjectMapper JSON = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    private final File data;
    /** Accounts by e-mail: email, password, token, resetToken. */
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    /** E-mail PINs (pin, actcode, email, failed tries, time sent) by the temporary token that the validation returns with them. */
    private final Map<String, String[]> pins = new ConcurrentHashMap<>();
    /** E-mails whose PIN was confirmed, and activation codes handed out to public apps ("eid code" to pid). */
    private final Set<String> confirmed = ConcurrentHashMap.newKeySet();
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    /** Activations by authKey, documents and lists by "eid path" keys, posted bodies by path. */
    private final Map<String, Map<String, Object>> activations = new ConcurrentHashMap<>();
    private final Map<String, Object> documents = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> posts = new ConcurrentHashMap<>();
    /** Uploaded files by "eid mediaKey/filename". */
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    public BackendServer(File data, int port) {
        super("127.0.0.1", port);
        this.data = data;
    }

    /** Starts a server on the given port (0: a free one) and returns it. */
    public static BackendServer start(File data, int port, boolean daemon) throws IOException {
        BackendServer server = new BackendServer(data, port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, daemon);
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(new File(args.length > 0 ? args[0] : "stubs/backend-data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080, false);
        System.out.println("Backend stand-in on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** A failed request: its status, and its service error code (else the status) and message as {"error_code", "error"}. */
    static class Failure extends RuntimeException {
        final Response.Status status;
        final int code;

        Failure(Response.Status status, String message) {
            this(status, status.getRequestStatus(), message);
        }

        Failure(Response.Status status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String path = session.getUri().replaceAll("/{2,}", "/");
        try {
            Map<String, Object> body = readBody(session);
            String who = session.getHeaders().getOrDefault("x-auth-token", session.getRemoteIpAddress());
            Object out = route(session.getMethod(), path.substring(1), session.getParms(), body, who);
            if (out instanceof File) return newFixedLengthResponse(Response.Status.OK, "text/html", text((File) out));
            if (out instanceof byte[]) return newFixedLengthResponse(Response.Status.OK, URLConnection.guessContentTypeFromName(path),
                    new ByteArrayInputStream((byte[]) out), ((byte[]) out).length);
            return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.writeValueAsString(out));
        } catch (Exception e) {
            Failure f = e instanceof Failure ? (Failure) e : new Failure(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
            return newFixedLengthResponse(f.status, "application/json", "{\"error_code\":" + f.code + ",\"error\":" + quote(f.getMessage()) + "}");
        }
    }

    private static String quote(String text) {
        try {
            return JSON.writeValueAsString(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readBody(IHTTPSession session) throws IOException, ResponseException {
        String length = session.getHeaders().get("content-length");
        String type = String.valueOf(session.getHeaders().get("content-type"));
        if (type.startsWith("multipart/form-data")) {
            // An app script's form: its params as JSON in "params", and files by their media keys.
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String params = session.getParms().get("params");
            Map<String, Object> body = params == null || params.equals("null") ? new HashMap<>() : JSON.readValue(params, Map.class);
            Map<String, Object[]> uploads = new HashMap<>();
            for (Map.Entry<String, String> f : files.entrySet())
                uploads.put(f.getKey(), new Object[] {session.getParms().get(f.getKey()), Files.readAllBytes(Paths.get(f.getValue()))});
            body.put("_uploads", uploads);
            return body;
        }
        if (length == null || Integer.parseInt(length) == 0) return new HashMap<>();
        byte[] bytes = new byte[Integer.parseInt(length)];
        int read = 0;
        while (read < bytes.length) {
            int n = session.getInputStream().read(bytes, read, bytes.length - read);
            if (n < 0) break;
            read += n;
        }
        if (type.startsWith("application/json")) return JSON.readValue(bytes, Map.class);
        // Any other body (a file such as a document's attachment) is kept as it came.
        Map<String, Object> raw = new HashMap<>();
        raw.put("_bytes", bytes);
        return raw;
    }

    private Object route(Method method, String path, Map<String, String> query, Map<String, Object> body, String who) throws IOException {
        Matcher node = NODE.matcher(path);
        if (node.matches()) return node(method, node.group(1), node.group(2), body, who);
        String[] p = path.split("/");
        switch (path) {
            case "account/exists":
                return map("exists", accounts.containsKey(String.valueOf(query.get("email"))));
            case "account/signup": {
                String email = string(body, "email");
                if (accounts.containsKey(email)) throw new Failure(Response.Status.CONFLICT, "account exists");
                Map<String, Object> account = map("email", email, "password", string(body, "password"), "token", token());
                accounts.put(email, account);
                return map("account", email, "token", account.get("token"), "ok", true);
            }
            case "account/signin": {
                Map<String, Object> account = accounts.get(string(body, "email"));
                if (account == null || !account.get("password").equals(body.get("password")))
                    throw new Failure(Response.Status.UNAUTHORIZED, "wrong e-mail or password");
                return map("account", account.get("email"), "token", account.get("token"));
            }
            case "account/password/reset": {
                Map<String, Object> account = accounts.get(string(body, "email"));
                if (account == null) throw new Failure(Response.Status.NOT_FOUND, "no such account");
                account.put("resetToken", token());
                System.out.println("Password reset token for " + account.get("email") + ": " + account.get("resetToken"));
                return map("email", account.get("email"), "ok", true);
            }
            case "account/password/change":
                for (Map<String, Object> account : accounts.values()) {
                    if (body.get("token") != null && body.get("token").equals(account.get("resetToken"))) {
                        account.put("password", string(body, "newPassword"));
                        account.remove("resetToken");
                        return map("account", account.get("email"), "token", account.get("token"), "ok", true);
                    }
                }
                throw new Failure(Response.Status.UNAUTHORIZED, "unknown reset token");
            case "account/password/check":
                return map("score", score(string(body, "password")));
            case "tokens/invitations/validate":
                return validate(body);
            case "tokens/invitations/revoke":
                return map("revoked", pins.remove(string(body, "token")) != null
                        | accounts.values().removeIf(a -> a.get("token").equals(body.get("token"))));
            case "invitations": {
                String email = String.valueOf(query.get("email"));
                // After a sign-in the app asks with the account's token in place of the address.
                for (Map<String, Object> account : accounts.values())
                    if (account.get("token").equals(email)) email = String.valueOf(account.get("email"));
                if (!accounts.containsKey(email) && !confirmed.contains(email)) throw new Failure(Response.Status.UNAUTHORIZED, "unknown account");
                List<Object> invitations = new ArrayList<>();
                for (Map<String, Object> event : events()) {
                    Object actcode = ((Map<?, ?>) event.getOrDefault("invitations", new HashMap<>())).get(email);
                    if (actcode != null) invitations.add(map("account", email, "actcode", actcode, "eid", event.get("eid"),
                            "pid", ((Map<?, ?>) event.get("activation_codes")).get(actcode)));
                }
                return map("account", email, "invitations", invitations, "categories", new ArrayList<>());
            }
            case "tpl/login": {
                // A third-party login (the sample login config's endpoint): the identity provider
                // knows the e-mail of its form, and the account gets that e-mail's invitations.
                String email = string(body, "email");
                List<Object> invitations = new ArrayList<>();
                for (Map<String, Object> event : events()) {
                    Object actcode = ((Map<?, ?>) event.getOrDefault("invitations", new HashMap<>())).get(email);
                    if (actcode != null) invitations.add(map("actcode", actcode, "eid", event.get("eid")));
                }
                return map("account_name", email, "invitations", invitations);
            }
            case "public/login":
                if (method == Method.GET) return posts.getOrDefault(path, new ArrayList<>());
                // A public login (the sample login config's endpoint): a visitor of the public
                // event registers with the form's fields and gets a code of their own, in a link:
                // an invited e-mail at once, any other by e-mail (the answer's link is then empty).
                for (Map<String, Object> event : events()) {
                    if (!Boolean.TRUE.equals(event.get("public"))) continue;
                    Object invited = ((Map<?, ?>) event.getOrDefault("invitations", new HashMap<>())).get(body.get("email"));
                    String code = invited != null ? String.valueOf(invited) : event.get("short_code") + "-" + token().substring(0, 8).toUpperCase();
                    if (invited == null) issued.put(event.get("eid") + " " + code, "public-" + (issued.size() + 1));
                    store(path, body);
                    if (invited != null) return map("url", url() + "act?" + code);
                    System.out.println("Activation link for " + body.get("email") + ": " + url() + "act?" + code);
                    return map("url", "");
                }
                throw new Failure(Response.Status.NOT_FOUND, "no public event");
            case "branding":
                return file(new File(data, "platform/branding/" + query.get("brand") + ".json"));
            case "public-app/code":
                for (Map<String, Object> event : events()) {
                    if (!Boolean.TRUE.equals(event.get("public"))) continue;
                    String code = event.get("short_code") + "-" + token().substring(0, 8).toUpperCase();
                    issued.put(event.get("eid") + " " + code, "public-" + (issued.size() + 1));
                    return map("code", code);
                }
                throw new Failure(Response.Status.NOT_FOUND, "no public event");
            default:
        }
        if (p.length == 2 && p[0].equals("nodes")) {
            Map<String, Object> event = eventByShortCode(p[1]);
            return map("nodeUrl", url().replaceAll("/$", ""), "eventId", event.get("eid"));
        }
        if (p.length == 3 && p[0].equals("app-lock") && p[2].equals("reset")) {
            // The reset request is encrypted for the real service, so it is only kept; a GET reads back what was kept.
            if (method == Method.GET) return posts.getOrDefault(path, new ArrayList<>());
            store(path, body);
            return body;
        }
        if (method == Method.GET && new File(data, "platform/" + path + ".html").isFile()) return new File(data, "platform/" + path + ".html");
        if (method == Method.GET) return file(new File(data, "platform/" + path + ".json"));
        throw new Failure(Response.Status.NOT_FOUND, "no such endpoint: " + path);
    }

    /** E-mail and PIN: the first page sends the e-mail and gets a token; a later page sends the PIN. */
    private Map<String, Object> validate(Map<String, Object> body) throws IOException {
        Map<?, ?> form = body.get("form") instanceof Map ? (Map<?, ?>) body.get("form") : new HashMap<>();
        String code = body.get("code") == null ? "" : String.valueOf(body.get("code"));
        if (code.isEmpty()) {
            String email = String.valueOf(form.get("email"));
            String actcode = null;
            Object fields = null;
            for (Map<String, Object> event : events()) {
                Object invitations = event.get("invitations");
                if (invitations instanceof Map && ((Map<?, ?>) invitations).containsKey(email)) {
                    actcode = String.valueOf(((Map<?, ?>) invitations).get(email));
                    // An invitation may ask for a form, filled before the PIN page.
                    fields = ((Map<?, ?>) event.getOrDefault("invitation_forms", new HashMap<>())).get(email);
                }
            }
            if (actcode == null) throw new Failure(Response.Status.NOT_FOUND, "no invitation for " + email);
            String pin = String.format("%06d", (int) (Math.random() * 1000000));
            String token = token();
            pins.put(token, new String[] {pin, actcode, email, "0", String.valueOf(System.currentTimeMillis())});
            System.out.println("PIN for " + email + ": " + pin);
            return fields == null ? map("token", token) : map("token", token, "form", fields);
        }
        // A PIN holds for ten minutes and three tries; the codes are those the app tells apart.
        String[] pin = pins.get(string(body, "token"));
        if (pin == null || System.currentTimeMillis() - Long.parseLong(pin[4]) > 600_000)
            throw new Failure(Response.Status.FORBIDDEN, 1159, "the PIN has expired");
        if (!pin[0].equals(code)) {
            pin[3] = String.valueOf(Integer.parseInt(pin[3]) + 1);
            if (pin[3].equals("3")) pins.remove(string(body, "token"));
            throw new Failure(Response.Status.FORBIDDEN, pin[3].equals("3") ? 1162 : 1161, "wrong PIN");
        }
        confirmed.add(pin[2]);
        return map("token", string(body, "token"), "actcode", pin[1]);
    }

    @SuppressWarnings("unchecked")
    private Object node(Method method, String eid, String path, Map<String, Object> body, String who) throws IOException {
        Map<String, Object> event = event(eid);
        String[] p = path.split("/");
        Map<String, Object[]> uploads = (Map<String, Object[]>) body.remove("_uploads");
        if (uploads != null)
            for (Map.Entry<String, Object[]> upload : uploads.entrySet()) {
                String id = upload.getKey() + "/" + upload.getValue()[0];
                media.put(eid + " " + id, (byte[]) upload.getValue()[1]);
                link(body, upload.getKey(), id);
            }
        if (p.length == 3 && p[0].equals("media")) {
            File file = new File(data, "events/" + eid + "/" + path);
            if (media.containsKey(eid + " " + p[1] + "/" + p[2])) return media.get(eid + " " + p[1] + "/" + p[2]);
            if (file.isFile()) return Files.readAllBytes(file.toPath());
            throw new Failure(Response.Status.NOT_FOUND, "no media " + path);
        }
        if (path.equals("activate")) {
            Map<String, Object> codes = new HashMap<>((Map<String, Object>) event.getOrDefault("activation_codes", new HashMap<>()));
            for (Map.Entry<String, String> e : issued.entrySet())
                if (e.getKey().startsWith(eid + " ")) codes.put(e.getKey().substring(eid.length() + 1), e.getValue());
            if (!codes.containsKey(string(body, "code"))) throw new Failure(Response.Status.FORBIDDEN, 2100, "unknown activation code");
            // An event login names a participant's field and the value the user typed.
            if (body.get("pax_field") != null && !String.valueOf(body.get("pax_value")).equals(
                    String.valueOf(participant(event, codes.get(body.get("code"))).get(String.valueOf(body.get("pax_field"))))))
                throw new Failure(Response.Status.FORBIDDEN, 2105, "wrong " + body.get("pax_field"));
            Map<String, Object> activated = new LinkedHashMap<>((Map<String, Object>) event.get("event"));
            activated.put("eid", eid);
            activated.put("nodeUrl", url().replaceAll("/$", ""));
            activated.put("pid", codes.get(body.get("code")));
            activated.put("authKey", token());
            activations.put((String) activated.get("authKey"), map("eid", eid, "pid", activated.get("pid"), "request", body));
            return activated;
        }
        if (path.equals("push/register")) {
            String id = token();
            documents.put(eid + " push/" + id, body);
            return map("pushTokenId", id);
        }
        if (p.length == 2 && p[0].equals("push") && method == Method.DELETE) {
            if (documents.remove(eid + " " + path) == null) throw new Failure(Response.Status.NOT_FOUND, "no push token " + p[1]);
            return map("deleted", p[1]);
        }
        if (path.equals("log/app/status")) {
            store(eid + " " + path, body);
            return body;
        }
        // The app sends a script's params as they are in a form, or in a JSON body under "params".
        if (p[0].equals("app-scripts")) return script(event, eid, path.substring("app-scripts/".length()),
                body.get("params") instanceof Map ? (Map<String, Object>) body.get("params") : body, who);
        if (p[0].equals("live-stream") || path.startsWith("log/live-stream/")) return liveStream(event, eid, p, method, body, who);
        if (p.length == 2 && p[0].equals("docs")) return doc(eid, p[1], method, body);
        String key = eid + " " + path;
        if (method == Method.PUT) return put(eid, path, body);
        // A POST at a source's path reads the source (a url data source by POST); elsewhere it stores the body.
        if (method == Method.POST && !((Map<?, ?>) event.getOrDefault("sources", new HashMap<>())).containsKey(path)) {
            documents.put(key, body);
            return body;
        }
        if (media.containsKey(key)) return media.get(key);
        if (documents.containsKey(key)) return documents.get(key);
        if (p.length == 2 && p[0].equals("users")) {
            Map<?, ?> participant = participant(event, p[1]);
            return map("id", p[1], "name", participant.get("name"), "email", participant.get("email"));
        }
        Object source = ((Map<?, ?>) event.getOrDefault("sources", new HashMap<>())).get(path);
        if (source == null) throw new Failure(Response.Status.NOT_FOUND, "no document " + path);
        return source;
    }

    /**
     * A PUT at any other path of the event, as a document store does it: JSON is the document at
     * that path, with a new "_rev"; a file is an attachment of the document at the parent path.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> put(String eid, String path, Map<String, Object> body) {
        byte[] file = (byte[]) body.remove("_bytes");
        String id = file == null ? path : path.substring(0, Math.max(0, path.lastIndexOf('/')));
        Map<String, Object> doc = file == null ? body
                : (Map<String, Object>) documents.getOrDefault(eid + " " + id, new LinkedHashMap<String, Object>());
        Object old = documents.containsKey(eid + " " + id) ? ((Map<?, ?>) documents.get(eid + " " + id)).get("_rev") : null;
        String rev = (old == null ? 1 : Integer.parseInt(String.valueOf(old).split("-")[0]) + 1) + "-" + token().substring(0, 8);
        if (file != null) {
            media.put(eid + " " + path, file);
            Map<String, Object> attachments = new LinkedHashMap<>((Map<String, Object>) doc.getOrDefault("_attachments", new HashMap<>()));
            attachments.put(path.substring(id.length() + 1), map("length", file.length));
            doc.put("_attachments", attachments);
        }
        doc.put("_id", id);
        doc.put("_rev", rev);
        documents.put(eid + " " + id, doc);
        return map("ok", true, "id", id, "rev", rev);
    }

    @SuppressWarnings("unchecked")
    private static Map<?, ?> participant(Map<String, Object> event, Object pid) {
        for (Object participant : (List<Object>) event.getOrDefault("participants", new ArrayList<>()))
            if (String.valueOf(pid).equals(((Map<?, ?>) participant).get("pid"))) return (Map<?, ?>) participant;
        throw new Failure(Response.Status.NOT_FOUND, "no participant " + pid);
    }

    /** Gives each map that names an uploaded file by its "media_key" the file's media path as its "url". */
    @SuppressWarnings("unchecked")
    private static void link(Object node, String mediaKey, String url) {
        if (node instanceof Map) {
            if (mediaKey.equals(((Map<?, ?>) node).get("media_key"))) ((Map<String, Object>) node).put("url", url);
            for (Object child : ((Map<?, ?>) node).values()) link(child, mediaKey, url);
        } else if (node instanceof List) {
            for (Object child : (List<?>) node) link(child, mediaKey, url);
        }
    }

    /** An event document: a POST of {"doc": …} creates or updates it, a GET reads it. */
    @SuppressWarnings("unchecked")
    private Object doc(String eid, String id, Method method, Map<String, Object> body) {
        Map<String, Object> doc = (Map<String, Object>) documents.get(eid + " docs/" + id);
        if (method == Method.GET) {
            if (doc == null) throw new Failure(Response.Status.NOT_FOUND, "no document " + id);
            return doc;
        }
        documents.put(eid + " docs/" + id, body.get("doc") instanceof Map ? (Map<String, Object>) body.get("doc") : body);
        return map("documentStatus", doc == null ? "created" : "updated", "documentId", id);
    }

    /** A conversation's call state, the document that ApiUrls.write(nodeUrl, eid, conversationId) reads. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String eid, Object conversationId) {
        return (Map<String, Object>) documents.computeIfAbsent(eid + " docs/" + conversationId,
                k -> new ConcurrentHashMap<>(map("session_id", token(), "is_live", false)));
    }

    /** App scripts answer {"response": …}; a path that is not known here is a 404 error. */
    @SuppressWarnings("unchecked")
    private Object script(Map<String, Object> event, String eid, String path, Map<String, Object> params, String who) throws IOException {
        Map<String, Object> sources = (Map<String, Object>) event.getOrDefault("sources", new HashMap<>());
        List<Object> participants = (List<Object>) event.getOrDefault("participants", new ArrayList<>());
        Map<String, Object> caller = activations.getOrDefault(who, new HashMap<>());
        switch (path) {
            case "chats/participants_search": {
                String term = String.valueOf(params.getOrDefault("searchTerm", "")).toLowerCase();
                List<Object> found = new ArrayList<>();
                for (Object participant : participants)
                    if (String.valueOf(((Map<?, ?>) participant).get("name")).toLowerCase().contains(term)) found.add(participant);
                return map("response", found);
            }
            case "chats/add-session-id":
                call(eid, params.get("conversation_id")).put("session_id", string(params, "session_id"));
                return map("response", call(eid, params.get("conversation_id")));
            case "chats/start-video-call":
            case "chats/stop-video-call": {
                Map<String, Object> call = call(eid, params.get("conversation_id"));
                if (params.get("session_id") != null) call.put("session_id", params.get("session_id"));
                call.put("is_live", path.endsWith("start-video-call"));
                return map("response", call);
            }
            case "chats/join-video-call":
            case "chats/part-video-call":
                store(eid + " " + path + "/" + params.get("conversation_id"), map("pid", caller.get("pid")));
                return map("response", call(eid, params.get("conversation_id")));
            case "business-cards/send-request":
                documents.put(eid + " card/" + caller.get("pid") + "/" + string(params, "peerId"), "pending");
                return map("response", map("state", "pending"));
            case "business-cards/request-states": {
                Map<String, Object> states = new LinkedHashMap<>();
                for (Object peer : (List<Object>) params.getOrDefault("peerIds", new ArrayList<>()))
                    states.put(String.valueOf(peer), documents.getOrDefault(eid + " card/" + caller.get("pid") + "/" + peer, "none"));
                return map("response", map("states", states));
            }
            case "actions/open-document":
                return map("response", participant(event, params.get("id")));
            case "actions/edit-profile":
                return map("response", participant(event, caller.get("pid")));
            case "actions/open-new-message": {
                List<Object> recipients = new ArrayList<>();
                for (Object id : (List<Object>) params.getOrDefault("recipients", new ArrayList<>())) recipients.add(participant(event, id));
                return map("response", map("recipients", recipients));
            }
            default:
        }
        // The event file's "scripts" add a row of the params (or the params) to a source's rows, or remove one.
        Map<?, ?> rule = (Map<?, ?>) ((Map<?, ?>) event.getOrDefault("scripts", new HashMap<>())).get(path);
        if (rule != null) {
            Object item = rule.get("item") == null ? params : params.get(String.valueOf(rule.get("item")));
            if (!(item instanceof Map)) throw new Failure(Response.Status.BAD_REQUEST, "missing " + rule.get("item"));
            Map<String, Object> added = new LinkedHashMap<>((Map<String, Object>) item);
            Object id = added.computeIfAbsent("_id", k -> token());
            if (rule.get("adds_to") != null) store(eid + " " + rule.get("adds_to"), added);
            else posts.getOrDefault(eid + " " + rule.get("removes_from"), new ArrayList<>()).removeIf(i -> id.equals(((Map<?, ?>) i).get("_id")));
            return map("response", added);
        }
        if (!sources.containsKey(path)) throw new Failure(Response.Status.NOT_FOUND, "unknown app script " + path);
        // A data source script: its data, with the rows that scripts added to it, and of those
        // rows only the ones that match each param they hold (a conversation's messages).
        Object source = sources.get(path);
        if (source instanceof Map && ((Map<?, ?>) source).get("rows") instanceof List) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) source);
            List<Object> rows = new ArrayList<>((List<Object>) copy.get("rows"));
            rows.addAll(posts.getOrDefault(eid + " " + path, new ArrayList<>()));
            for (Map.Entry<String, Object> param : params.entrySet())
                rows.removeIf(i -> ((Map<?, ?>) i).containsKey(param.getKey()) && !String.valueOf(param.getValue()).equals(String.valueOf(((Map<?, ?>) i).get(param.getKey()))));
            copy.put("rows", rows);
            source = copy;
        }
        return map("response", source);
    }

    /**
     * A live stream: the stream from the event file, its questions, the votes on its running poll
     * ("poll": {"pollExecution": {"id", …}} in the event file), viewers and reactions. Each change
     * is also sent as the signal that the app listens to for it.
     */
    @SuppressWarnings("unchecked")
    private Object liveStream(Map<String, Object> event, String eid, String[] p, Method method, Map<String, Object> body, String who) throws IOException {
        boolean reactions = p[0].equals("log");
        String id = reactions ? p[2] : p[1];
        String key = eid + " live-stream/" + id;
        Map<String, Object> stream = (Map<String, Object>) ((Map<?, ?>) event.getOrDefault("live_streams", new HashMap<>())).get(id);
        if (stream == null) throw new Failure(Response.Status.NOT_FOUND, "no live stream " + id);
        Set<Object> viewers = (Set<Object>) documents.computeIfAbsent(key + "/viewers", k -> ConcurrentHashMap.newKeySet());
        String action = reactions ? "reactions" : p.length > 2 ? p[2] : "";
        switch (action) {
            case "":
                return stream;
            case "initial-state":
                return map("poll", poll(stream, key));
            case "questions":
                if (method != Method.POST) return posts.getOrDefault(key + "/questions", new ArrayList<>());
                body.put("id", token());
                publish("liveStream/" + id + "/questions", map("questions", store(key + "/questions", body)));
                return body;
            case "poll": {
                Map<String, Object> poll = poll(stream, key);
                if (poll == null || !p[3].equals(((Map<?, ?>) poll.get("pollExecution")).get("id")))
                    throw new Failure(Response.Status.NOT_FOUND, "no running poll " + p[3]);
                store(key + "/votes", body.get("answerId"));
                poll = poll(stream, key);
                publish(id + "/poll/results/" + p[3], poll);
                return poll.get("pollExecution");
            }
            case "start-watching":
            case "stop-watching":
            case "reactions":
                if (action.startsWith("start")) viewers.add(who);
                else if (action.startsWith("stop")) viewers.remove(who);
                else if (method == Method.POST) store(key + "/reactions", body);
                Map<String, Integer> counts = new HashMap<>();
                // Each reaction counts its numbers by name, such as {"claps": 3}.
                for (Object r : posts.getOrDefault(key + "/reactions", new ArrayList<>()))
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) r).entrySet())
                        if (e.getValue() instanceof Number) counts.merge(String.valueOf(e.getKey()), ((Number) e.getValue()).intValue(), Integer::sum);
                List<Object> watching = new ArrayList<>();
                for (Object viewer : viewers)
                    if (activations.containsKey(viewer)) watching.add(participant(event, activations.get(viewer).get("pid")));
                // The reactions' own GET answers their counts alone.
                if (reactions && method != Method.POST) return counts;
                Map<String, Object> interaction = map("viewers", map("count", viewers.size(), "participants", watching), "reactions", counts);
                if (method == Method.POST) publish("liveStream/" + id + "/interactions", interaction);
                return interaction;
            default:
                throw new Failure(Response.Status.NOT_FOUND, "no live-stream action " + action);
        }
    }

    /** The stream's running poll with the votes per answer, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> poll(Map<String, Object> stream, String key) {
        if (!(stream.get("poll") instanceof Map)) return null;
        Map<String, Object> poll = new LinkedHashMap<>((Map<String, Object>) stream.get("poll"));
        Map<String, Object> execution = new LinkedHashMap<>((Map<String, Object>) poll.get("pollExecution"));
        Map<String, Integer> votes = new HashMap<>();
        for (Object answer : posts.getOrDefault(key + "/votes", new ArrayList<>())) votes.merge(String.valueOf(answer), 1, Integer::sum);
        execution.put("results", votes);
        poll.put("pollExecution", execution);
        return poll;
    }

    /** Sends a signal to the sockets registered for its type. */
    private void publish(String type, Map<String, Object> payload) throws IOException {
        Map<String, Object> signal = new LinkedHashMap<>(payload);
        signal.put("type", type);
        String text = JSON.writeValueAsString(map("signal", signal));
        for (Socket s : sockets) if (s.types.contains(type)) s.send(text);
    }

    private List<Object> store(String key, Object body) {
        List<Object> list = posts.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        list.add(body);
        return list;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> events() throws IOException {
        List<Map<String, Object>> events = new ArrayList<>();
        File[] files = new File(data, "events").listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) for (File f : files) events.add((Map<String, Object>) file(f));
        return events;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> event(String eid) throws IOException {
        File f = new File(data, "events/" + eid + ".json");
        if (!f.isFile()) throw new Failure(Response.Status.NOT_FOUND, "no event " + eid);
        return (Map<String, Object>) file(f);
    }

    private Map<String, Object> eventByShortCode(String shortCode) throws IOException {
        for (Map<String, Object> event : events())
            // The short code is an activation code's first three letters, as the app reads it.
            if (shortCode.substring(0, Math.min(3, shortCode.length())).equalsIgnoreCase(String.valueOf(event.get("short_code")))) return event;
        throw new Failure(Response.Status.NOT_FOUND, "no event with short code " + shortCode);
    }

    private Object file(File f) throws IOException {
        if (!f.isFile()) throw new Failure(Response.Status.NOT_FOUND, "no such data: " + f.getName());
        return JSON.readValue(text(f), Object.class);
    }

    /** A data file's text, where {server} stands for this server's address. */
    private String text(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{server}", url().replaceAll("/$", ""));
    }

    /** A password's strength from 0 to 4: one point each for length 8, length 12, mixed case, digits or signs. */
    private static int score(String password) {
        int score = (password.length() >= 8 ? 1 : 0) + (password.length() >= 12 ? 1 : 0);
        if (!password.equals(password.toLowerCase()) && !password.equals(password.toUpperCase())) score++;
        if (password.matches(".*[^A-Za-z].*")) score++;
        return score;
    }

    private static String string(Map<String, Object> body, String key) {
        Object value = body.get(key);
        if (value == null) throw new Failure(Response.Status.BAD_REQUEST, "missing " + key);
        return String.valueOf(value);
    }

    private static String token() {
        return UUID.randomUUID().toString();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Socket(handshake);
    }

    /**
     * An app's socket: {"register": type} and {"unregister": type} choose the signals it gets;
     * {"signal": {"type": …}} goes to every socket registered for that type; "primus::ping" is
     * answered by the app itself, so the server sends none.
     */
    class Socket extends WebSocket {
        final Set<String> types = ConcurrentHashMap.newKeySet();

        Socket(IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            if (activations.containsKey(String.valueOf(getHandshakeRequest().getHeaders().get("x-auth-token")))) sockets.add(this);
            else try {
                close(WebSocketFrame.CloseCode.PolicyViolation, "unknown x-auth-token", false);
            } catch (IOException ignored) {
            }
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            sockets.remove(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onMessage(WebSocketFrame message) {
            try {
                Map<String, Object> m = JSON.readValue(message.getTextPayload(), Map.class);
                if (m.get("register") != null) types.add(String.valueOf(m.get("register")));
                if (m.get("unregister") != null) types.remove(String.valueOf(m.get("unregister")));
                if (m.get("signal") instanceof Map) publish(String.valueOf(((Map<?, ?>) m.get("signal")).get("type")), (Map<String, Object>) m.get("signal"));
            } catch (IOException ignored) {
                // A message that is not JSON is not a signal.
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            sockets.remove(this);
        }
    }
}
