// Stand-in replacement for the maker's energy platform server: one request as the app sends it
// (JSON body, multipart form with files in parts image/image2, or url-encoded form) and the user
// it comes from.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    /** A refused request: answered with a non-zero status and this message. */
    public static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String msg) {
            super(msg);
        }
    }

    /** A file part of a multipart request. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String type;
        public final byte[] bytes;

        Part(String name, String fileName, String type, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final EnergyServer server;
    public final Data data;
    /** The path without /IntelligentApp/, e.g. AppApi/Login/AppLogin. */
    public final String api;
    public final String method;
    /** The JSON body; empty for a form or an empty body. */
    public final JsonObject body;
    /** Form fields and query parameters. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** File parts by part name (image, image2). */
    public final Map<String, List<Part>> files = new LinkedHashMap<>();
    private final String host;
    private final List<String> cookies = new ArrayList<>();
    /** Set-Cookie of the answer, if any. */
    String setCookie;

    Call(EnergyServer server, String api, HttpExchange exchange, byte[] raw) {
        this.server = server;
        this.data = server.data;
        this.api = api;
        this.method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        this.host = host != null ? host : "127.0.0.1:" + server.port();
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String segment : header.split(";")) {
                segment = segment.trim();
                cookies.add(segment);
                if (segment.contains("=")) {
                    cookies.add(segment.substring(segment.indexOf('=') + 1));
                }
            }
        }
        readForm(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        JsonObject json = new JsonObject();
        if (type.startsWith("multipart/")) {
            readMultipart(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(raw, StandardCharsets.UTF_8));
        } else if (raw.length > 0) {
            JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                json = parsed.getAsJsonObject();
            }
        }
        this.body = json;
    }

    /** Refuses the request: throw Call.refuse("...") answers status 1 with this message. */
    public static Refused refuse(String msg) {
        return new Refused(msg);
    }

    /** The first of these parameters that is present (JSON key, form field or query), as text. */
    public String str(String... keys) {
        for (String key : keys) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            if (fields.get(key) != null) {
                return fields.get(key);
            }
        }
        return null;
    }

    /** The first present of these parameters as an id key (see {@link Data#key}). */
    public String id(String... keys) {
        return Data.key(str(keys));
    }

    public int integer(String key, int otherwise) {
        String value = str(key);
        try {
            return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw refuse(key + " is not a number: " + value);
        }
    }

    /** A JSON list parameter, or a form field given as "a,b,c"; empty when absent. */
    public JsonArray array(String key) {
        JsonElement value = body.get(key);
        if (value != null && value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        JsonArray list = new JsonArray();
        String text = str(key);
        if (text != null && !text.isEmpty()) {
            Arrays.stream(text.split(",")).map(String::trim).forEach(list::add);
        }
        return list;
    }

    /**
     * The user this request comes from: the session whose token one of the Cookie segments
     * carries, or else the user the body's userId names. Null if neither.
     */
    public JsonObject userOrNull() {
        for (String token : cookies) {
            String id = server.sessions.get(token);
            if (id != null) {
                return data.find("users", "userId", id);
            }
        }
        String named = str("userId", "userID");
        if (named != null && server.sessions.containsKey(named)) {
            named = server.sessions.get(named);
        }
        return named == null ? null : data.find("users", "userId", named);
    }

    /** Whether one of the Cookie segments (or its value after '=') is this text. */
    public boolean hasCookie(String text) {
        return cookies.contains(text);
    }

    /** The user of {@link #userOrNull}; refused when none or when the account has expired. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw refuse("Please log in first");
        }
        if ("2".equals(renewalStatus(user))) {
            throw refuse("The account of " + Data.str(user, "fullName") + " has expired; please renew it");
        }
        return user;
    }

    /**
     * The renewal status of a user's userContinueCostVo: the stored status, except that an end
     * time before today always counts as expired ("2").
     */
    public static String renewalStatus(JsonObject user) {
        JsonObject vo = user.has("userContinueCostVo") ? user.getAsJsonObject("userContinueCostVo") : null;
        if (vo == null) {
            return null;
        }
        String end = Data.str(vo, "endTime");
        if (end != null && end.length() >= 10) {
            try {
                if (LocalDate.parse(end.substring(0, 10)).isBefore(LocalDate.now())) {
                    return "2";
                }
            } catch (RuntimeException e) {
                // an unreadable end time leaves the stored status
            }
        }
        return Data.str(vo, "status");
    }

    /** This server's address as the app reached it, e.g. http://127.0.0.1:PORT/ */
    public String selfUrl() {
        return "http://" + host + "/";
    }

    /** Keeps an uploaded file in memory and gives its absolute URL on this server. */
    public String fileUrl(Part part) {
        synchronized (server.files) {
            server.files.add(part);
            String name = part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName;
            return selfUrl() + "files/" + (server.files.size() - 1) + "/"
                    + URLEncoder.encode(name, StandardCharsets.UTF_8);
        }
    }

    private void readForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void readMultipart(byte[] raw, String contentType) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            throw refuse("multipart body without boundary");
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int end = next >= 2 && raw[next - 2] == '\r' && raw[next - 1] == '\n' ? next - 2 : next;
            byte[] content = Arrays.copyOfRange(raw, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                    name = n.find() ? n.group(1) : null;
                    Matcher f = FILE_NAME.matcher(line);
                    fileName = f.find() ? f.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null && fileName != null) {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(name, fileName, type, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
