/*
 * Stand-in for the plant's web service, an ASP.NET .ashx handler on the plant's own server that
 * can't be had here. It answers the app's POSTs to any path ending in .ashx: the form fields
 * MethodName, JsonConnObj (the site's connection details) and the method's named values. Sites,
 * users, lines, stations and machines come from a tab-separated data file.
 *
 * Run: java stubs/service/plantservice/PlantService.java stubs/service/plant-data.tsv 8080
 */
package plantservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlantService {
    private static final Map<String, String[]> COLUMNS = new HashMap<>();
    static {
        COLUMNS.put("site", new String[]{"SiteCode", "SiteName", "DbName"});
        COLUMNS.put("user", new String[]{"SiteCode", "UserCode", "Password"});
        COLUMNS.put("line", new String[]{"SiteCode", "AssyLine"});
        COLUMNS.put("station", new String[]{"SiteCode", "AssyLine", "AssyStation"});
        COLUMNS.put("machine", new String[]{"SiteCode", "AssyLine", "AssyStation", "AssyMachine", "FamilyCode", "EntryDate"});
    }
    private static final Pattern SITE_CODE = Pattern.compile("\"SiteCode\"\\s*:\\s*\"([^\"]*)\"");

    private final Map<String, List<Map<String, String>>> records = new HashMap<>();

    PlantService(String dataFile) throws IOException {
        for (String kind : COLUMNS.keySet()) {
            records.put(kind, new ArrayList<>());
        }
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            String[] columns = COLUMNS.get(fields[0]);
            if (columns == null) {
                continue;
            }
            Map<String, String> record = new HashMap<>();
            for (int i = 0; i < columns.length; i++) {
                record.put(columns[i], fields[i + 1]);
            }
            records.get(fields[0]).add(record);
        }
    }

    /** Starts the service on 127.0.0.1 at the port (0 takes a free one). */
    public static HttpServer start(String dataFile, int port) throws IOException {
        PlantService service = new PlantService(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Plant service stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/<API>/<HANDLER>.ashx");
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith(".ashx")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] answer = answer(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(Map<String, String> form) {
        String method = form.getOrDefault("MethodName", "");
        if (method.equals("GetSiteConnectionDetails")) {
            List<Map<String, String>> site = find("site", form.get("pStrSiteCode"));
            return site.isEmpty() ? error("Invalid Site Code") : success(site, "site");
        }
        Matcher matcher = SITE_CODE.matcher(form.getOrDefault("JsonConnObj", ""));
        String siteCode = matcher.find() ? matcher.group(1) : null;
        if (find("site", siteCode).isEmpty()) {
            return error("Unknown Site");
        }
        switch (method) {
            case "IsLoginSuccessful":
                for (Map<String, String> user : find("user", siteCode)) {
                    if (user.get("UserCode").equals(form.get("pStrUserCode")) && user.get("Password").equals(form.get("pStrPassword"))) {
                        return success(new ArrayList<>(), "user");
                    }
                }
                return error("Invalid Employee Code Or Password");
            case "GetAssyLines":
                return success(find("line", siteCode), "line");
            case "GetAssyStations":
                return success(find("station", siteCode), "station");
            case "GetAssyMachines":
                return success(find("machine", siteCode), "machine");
            default:
                return error("Unknown Method " + method);
        }
    }

    private List<Map<String, String>> find(String kind, String siteCode) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : records.get(kind)) {
            if (record.get("SiteCode").equals(siteCode)) {
                found.add(record);
            }
        }
        return found;
    }

    private static String success(List<Map<String, String>> rows, String kind) {
        StringBuilder json = new StringBuilder("{\"Status\":\"Success\",\"Data\":[");
        for (int r = 0; r < rows.size(); r++) {
            json.append(r > 0 ? ",{" : "{");
            String[] columns = COLUMNS.get(kind);
            for (int c = 0; c < columns.length; c++) {
                json.append(c > 0 ? "," : "").append(quote(columns[c])).append(':').append(quote(rows.get(r).get(columns[c])));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String error(String message) {
        return "{\"Status\":\"Failure\",\"ErrorMessage\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('"').toString();
    }
}
