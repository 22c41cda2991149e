/*
 * Stand-in for the company server the app calls through its Retrofit interface in com.lanvovia.app.api
 * (base URL .../group/api/).
 * Test code only, not part of the app: a small HTTP server of the JDK (com.sun.net.httpserver) bound to
 * 127.0.0.1, serving exactly the GET endpoints the app calls, each answer worked out by CompanyData from
 * the data file (system property "standin.data", else stubs/server/company-data.json relative to the
 * working directory), plus the employee photos that file names. Uses only the JDK and Gson.
 *
 *   CompanyServer server = CompanyServer.start(0);   // 0 = a free port
 *   String base = server.baseUrl();                  // http://127.0.0.1:<port>/group/api/
 *   ...
 *   server.stop();
 *
 * Started by itself (main): port from the first argument, default 8080; prints the base URL.
 */
package com.lanvovia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CompanyServer {

    /** System property naming the data file. */
    public static final String DATA_PROPERTY = "standin.data";
    /** The data file when the property is not set, relative to the working directory. */
    public static final String DEFAULT_DATA = "stubs/server/company-data.json";

    private static final String ROOT = "/group/api/";
    private static final String PHOTOS = "photos/";

    private final HttpServer http;
    private final ExecutorService workers;
    private final CompanyData data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private CompanyServer(HttpServer http, CompanyData data) {
        this.http = http;
        this.data = data;
        this.workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext(ROOT, this::handle);
    }

    /** Loads the data file and starts serving on 127.0.0.1:port (0 = a free port). */
    public static CompanyServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    /** As start(port), with this data file. */
    public static CompanyServer start(int port, Path dataFile) throws IOException {
        CompanyData data = CompanyData.load(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        CompanyServer server = new CompanyServer(http, data);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/group/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final CompanyServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(ROOT) ? path.substring(ROOT.length()) : "";
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
                error(ex, 405, "only GET is served");
                return;
            }
            if (name.startsWith(PHOTOS)) {
                photo(ex, name);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object answer;
            switch (name) {
                case "user_authentication":
                    answer = data.authenticate(q.get("user_name"), q.get("pass_word"), q.get("reference"));
                    break;
                case "user_priv":
                    answer = data.userPriv(q.get("employee_id"));
                    break;
                case "dept":
                    answer = data.departments();
                    break;
                case "sbu":
                    answer = data.sbus();
                    break;
                case "emp_info":
                    answer = data.employees(baseUrl());
                    break;
                case "attendance":
                    answer = data.attendance();
                    break;
                case "late_att_list":
                    answer = data.lateList(q.get("month_year"), q.get("late_count"));
                    break;
                case "job_card_rpt":
                    answer = data.jobCard(q.get("employee_id"));
                    break;
                case "query_movement_register":
                    answer = data.movementsOf(q.get("employee_id"), q.get("reference"));
                    break;
                case "query_movement_register_all":
                    answer = data.movementsOn(q.get("movement_date"));
                    break;
                case "ins_movement_register":
                    answer = data.insertMovement(q.get("employee_id"), q.get("movement_date"), q.get("out_dttm"),
                            q.get("in_dttm"), q.get("location_from"), q.get("location_to"), q.get("purpose"));
                    break;
                case "upd_movement_register":
                    answer = data.updateMovement(q.get("movement_date"), q.get("out_dttm"), q.get("in_dttm"),
                            q.get("location_from"), q.get("location_to"), q.get("purpose"), q.get("movement_id"));
                    break;
                case "del_movement_register":
                    answer = data.deleteMovement(q.get("movement_id"));
                    break;
                default:
                    error(ex, 404, "no such endpoint: " + path);
                    return;
            }
            String json;
            synchronized (data) {
                json = gson.toJson(answer); // movement rows may change under another request otherwise
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (CompanyData.Refused r) {
            error(ex, r.status, r.getMessage());
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void photo(HttpExchange ex, String name) throws IOException {
        Path file = data.photo(name);
        if (file == null) {
            error(ex, 404, "no such photo: " + name);
            return;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private void error(HttpExchange ex, int status, String message) throws IOException {
        String json = gson.toJson(Collections.singletonMap("error", message));
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, percent-decoded; the first of repeated names counts. */
    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.putIfAbsent(key, value);
        }
        return q;
    }
}
