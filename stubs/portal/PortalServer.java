// Stand-in for the servers the app talks to, on this machine: the OneStream portal's login, the
// remote config, the favourite sync and the online account's playlist add.
//   java stubs/portal/PortalServer.java PORT ACCOUNTS_FILE CONFIG_FILE ENC_LEVEL
// POST /play/b2c/v1/auth  multipart form username, password; checked against ACCOUNTS_FILE, whose
//                         lines are username|password|auth_token|exp (exp "null" for none); answers
//                         {"auth_token", "exp"}, or 401 for unknown credentials
// GET  /config            CONFIG_FILE, Base64-encoded ENC_LEVEL times
// POST any other path     the multipart form is stored under the path and answered as JSON
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {
    public static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    public static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    public final HttpServer server;
    /** username to {password, auth_token, exp} */
    public final Map<String, String[]> accounts = new HashMap<>();
    public final String encodedConfig;
    /** The forms posted to each path, in order. */
    public final Map<String, List<Map<String, String>>> stored = new ConcurrentHashMap<>();

    public PortalServer(int port, Path accountsFile, Path configFile, int encLevel) throws IOException {
        for (String line : Files.readAllLines(accountsFile, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", -1);
            if (fields.length == 4) {
                accounts.put(fields[0], new String[]{fields[1], fields[2], fields[3]});
            }
        }
        String config = Files.readString(configFile, StandardCharsets.UTF_8);
        for (int i = 0; i < encLevel; i++) {
            config = Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8));
        }
        encodedConfig = config;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/play/b2c/v1/auth", this::auth);
        server.createContext("/config", exchange -> answer(exchange, 200, encodedConfig));
        server.createContext("/", this::store);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> stored(String path) {
        return stored.getOrDefault(path, new ArrayList<>());
    }

    public void auth(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"error\":\"POST only\"}");
            return;
        }
        Map<String, String> form = readForm(exchange);
        String[] account = accounts.get(form.get("username"));
        if (account == null || !account[0].equals(form.get("password"))) {
            answer(exchange, 401, "{\"error\":\"invalid username or password\"}");
            return;
        }
        String exp = account[2].equals("null") ? "null" : quote(account[2]);
        answer(exchange, 200, "{\"auth_token\":" + quote(account[1]) + ",\"exp\":" + exp + "}");
    }

    public void store(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        stored.computeIfAbsent(exchange.getRequestURI().getPath(), path -> new ArrayList<>()).add(readForm(exchange));
        answer(exchange, 200, "{\"error\":false,\"status\":\"stored\"}");
    }

    /** The fields of a multipart/form-data body. */
    public static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher boundary = BOUNDARY.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            return form;
        }
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                String value = part.substring(split + 4, part.length() - 2);
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = new PortalServer(Integer.parseInt(args[0]), Path.of(args[1]), Path.of(args[2]), Integer.parseInt(args[3]));
        System.out.println("portal stand-in listening on http://localhost:" + portal.server.getAddress().getPort());
    }
}
