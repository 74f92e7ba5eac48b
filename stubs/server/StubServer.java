/*
 * Stand-in servers for the app, on this machine: the iTunes Search API's /search, answering from
 * the podcasts in stubs/catalogue.tsv (name, artist, feed URL), and the app's account server,
 * keeping its accounts in memory.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {
    /** Password and email of each account, by user name. */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** The addresses that a password reset was sent to. */
    public final List<String> resets = new CopyOnWriteArrayList<>();
    private final List<String> catalogue;
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        catalogue = Files.readAllLines(Paths.get("stubs/catalogue.tsv"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String address() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean search = path.equals("/search");
        Map<String, String> params = new HashMap<>();
        String form = search ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        String refusal = search ? null : account(path, params);
        byte[] body = (search ? search(params.getOrDefault("term", "")) : refusal == null ? "OK" : refusal)
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(refusal == null ? 200 : 403, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The podcasts whose name or artist holds the term, whatever its case, as iTunes answers. */
    private String search(String term) {
        List<Map<String, String>> results = new ArrayList<>();
        for (String line : catalogue) {
            String[] podcast = line.split("\t");
            // Any substring of name or artist matches, and parameters such as limit are ignored,
            // unlike iTunes, which returns at most 50 results by default.
            if ((podcast[0] + "\n" + podcast[1]).toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
                // Each result carries only these three fields, where iTunes sends many more, such
                // as trackId and artworkUrl100.
                results.add(Map.of("collectionName", podcast[0], "artistName", podcast[1], "feedUrl", podcast[2]));
            }
        }
        return new Gson().toJson(Map.of("resultCount", results.size(), "results", results));
    }

    /** Carries out one account request: null when done, else why it is refused. */
    private String account(String path, Map<String, String> params) {
        String username = params.get("username");
        switch (path) {
            case "/signup":
                return accounts.putIfAbsent(username, new String[] {params.get("password"), params.get("email")}) == null
                        ? null : "The username " + username + " is taken";
            case "/login":
                String[] account = accounts.get(username);
                return account != null && params.get("password").equals(account[0])
                        ? null : "Wrong username or password";
            case "/reset":
                for (String[] known : accounts.values()) {
                    if (params.get("email").equals(known[1])) {
                        resets.add(known[1]);
                        return null;
                    }
                }
                return "No account has the email " + params.get("email");
            case "/provider":
                // The provider has vouched for the user: the account is made on first sign-in.
                accounts.putIfAbsent(params.get("provider") + ":" + params.get("id"), new String[2]);
                return null;
            default:
                return "Unknown request " + path;
        }
    }
}
