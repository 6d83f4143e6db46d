/*
 * Serves a fixed set of method-and-path pairs over HTTP on the loopback address, from state held
 * only in memory, and answers any other pair with 404. Each request merges its query-string and
 * form-body parameters into one map before dispatch. Login gives each type:account pair a uid
 * counting up from 10001 and marks it logged in, and logout unmarks it. A uid's mailbox is filled
 * on first use from the brace-delimited objects in mails.json, and deletion drops those whose id
 * appears in the comma-separated list.
 */
package com.games.gp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the game's server: accounts, mailboxes, the ad config and two plain pages, all
 * held in memory. Every new uid's mailbox starts with the mails of mails.json; ad/config sends
 * ad_config.json. Run: {@code java -cp target/classes com.games.gp.server.GameServer [port]}
 * (8090 by default).
 */
public class GameServer {
    private static final Pattern MAIL = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern MAIL_ID = Pattern.compile("\"id\"\\s*:\\s*\"?([^\",}\\s]+)");

    // The server's one dispatcher thread runs every request, so plain collections do.
    private final Map<String, String> mUids = new HashMap<>();
    private final Set<String> mLoggedIn = new HashSet<>();
    private final Map<String, List<String>> mMailboxes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("GameServer listening on port " + port);
    }

    /**
     * Starts a server with fresh state; stop it with {@code stop(0)}.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new GameServer()::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        switch (ex.getRequestMethod() + " " + ex.getRequestURI().getPath()) {
            case "POST /account/login":
                body = login(p.get("type"), p.get("account"));
                break;
            case "POST /account/logout":
                body = mLoggedIn.remove(p.get("uid")) ? "{\"code\":0}" : "{\"code\":1,\"msg\":\"unknown uid\"}";
                break;
            case "GET /mail/list":
                body = "{\"code\":0,\"mails\":[" + String.join(",", mailbox(p.get("uid"))) + "]}";
                break;
            case "POST /mail/del":
                body = "{\"code\":0,\"deleted\":" + delete(p.get("uid"), p.get("ids")) + "}";
                break;
            case "GET /ad/config":
                body = "{\"code\":0,\"assignTime\":" + System.currentTimeMillis() / 1000
                        + ",\"config\":" + resource("ad_config.json").trim() + "}";
                break;
            case "GET /privacy":
                body = page("Privacy policy", "The game keeps your account id and game progress only.");
                type = "text/html; charset=utf-8";
                break;
            case "GET /h5games":
                body = page("H5 games", "The H5 games would load here.");
                type = "text/html; charset=utf-8";
                break;
            default:
                body = "not found";
                type = "text/plain; charset=utf-8";
                status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(String type, String account) {
        if (account == null || account.isEmpty()) {
            return "{\"code\":1,\"msg\":\"empty account\"}";
        }
        String uid = mUids.computeIfAbsent(type + ":" + account, k -> String.valueOf(10001 + mUids.size()));
        mLoggedIn.add(uid);
        return "{\"code\":0,\"uid\":" + uid + "}";
    }

    private List<String> mailbox(String uid) throws IOException {
        List<String> mails = mMailboxes.get(uid);
        if (mails == null) {
            mails = new ArrayList<>();
            Matcher m = MAIL.matcher(resource("mails.json"));
            while (m.find()) {
                mails.add(m.group());
            }
            mMailboxes.put(uid, mails);
        }
        return mails;
    }

    private int delete(String uid, String ids) throws IOException {
        List<String> wanted = Arrays.asList(String.valueOf(ids).split(","));
        List<String> mails = mailbox(uid);
        int before = mails.size();
        mails.removeIf(mail -> {
            Matcher m = MAIL_ID.matcher(mail);
            return m.find() && wanted.contains(m.group(1));
        });
        return before - mails.size();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form;
        try (InputStream in = ex.getRequestBody()) {
            form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }
}
