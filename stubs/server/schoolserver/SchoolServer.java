// A small working replacement, for local runs and tests, of the school server and the question server that the app talks to (which can't be had).
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https). A POST carries form fields and its
 * "tag" picks the action; the reply is one JSON object. A GET under /wp/ returns a file of
 * dataDir/wp (question files and pictures). State is kept in memory, seeded by load() from the
 * '%'-separated files in dataDir.
 */
public class SchoolServer {

    private final Path dataDir;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    // id -> {id, password, database, ell, earnings}
    private final Map<String, String[]> students = new LinkedHashMap<>();
    private final List<String> challenges = new ArrayList<>();
    private final Map<String, String> keys = new HashMap<>();
    private final List<String[]> teks = new ArrayList<>();
    private final List<String> store = new ArrayList<>();
    // student id -> purchase rows (without the student id)
    private final Map<String, List<String>> purchases = new HashMap<>();
    // "student%challenge" -> openings, saved answer string, saved scores
    private final Map<String, Integer> openings = new HashMap<>();
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, String> scores = new HashMap<>();

    private SchoolServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static SchoolServer start(Path dataDir, Path keystore, String password) throws Exception {
        SchoolServer s = new SchoolServer(dataDir);
        s.load();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        s.pool = Executors.newCachedThreadPool();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] { s.http, s.https }) {
            server.createContext("/", s::handle);
            server.setExecutor(s.pool);
            server.start();
        }
        return s;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** (Re)seeds all state from the data files; lines starting with '#' and empty lines are skipped. */
    public synchronized void load() throws IOException {
        students.clear();
        challenges.clear();
        keys.clear();
        teks.clear();
        store.clear();
        purchases.clear();
        openings.clear();
        answers.clear();
        scores.clear();
        for (String line : lines("students.txt")) {
            String[] f = line.split("%", -1);
            students.put(f[0], f);
        }
        challenges.addAll(lines("challenges.txt"));
        for (String line : lines("tests.txt")) {
            String[] f = line.split("%", -1);
            keys.put(f[0], f[1]);
        }
        for (String line : lines("teks.txt")) {
            teks.add(line.split("%", -1));
        }
        store.addAll(lines("store.txt"));
        for (String line : lines("purchases.txt")) {
            int cut = line.indexOf('%');
            purchases.computeIfAbsent(line.substring(0, cut), k -> new ArrayList<>()).add(line.substring(cut + 1));
        }
    }

    private List<String> lines(String name) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) out.add(line);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("POST")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String reply = answer(form(new String(body, StandardCharsets.UTF_8)));
                send(ex, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/wp/")) {
                Path wp = dataDir.resolve("wp").toAbsolutePath().normalize();
                Path file = wp.resolve(path.substring(4)).normalize();
                if (!file.startsWith(wp) || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = path.endsWith(".png") ? "image/png"
                            : path.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
                    send(ex, 200, type, Files.readAllBytes(file));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return f;
    }

    /** Does the action the "tag" field names and returns the JSON reply. */
    synchronized String answer(Map<String, String> f) {
        String tag = f.getOrDefault("tag", "");
        switch (tag) {
            case "login": {
                String[] st = students.get(f.getOrDefault("name", ""));
                if (st == null || !st[1].equals(f.get("password"))) {
                    return json("success", 0, "error", 1, "error_msg", "Incorrect student id or password");
                }
                return json("success", 1, "error", 0, "database", st[2], "challengelist", challenges);
            }
            case "register": {
                String name = f.getOrDefault("name", "");
                String password = f.getOrDefault("password", "");
                if (students.containsKey(name)) {
                    return json("success", 0, "error", 2, "error_msg", "Student id already taken");
                }
                students.put(name, new String[] { name, password, "rtahive", "0", "0.0" });
                return json("success", 1);
            }
            case "entradaleido": {
                String[] st = students.get(f.getOrDefault("studentid", ""));
                String challenge = f.getOrDefault("challengeid", "");
                if (st == null || !keys.containsKey(challenge)) return json("success", 0);
                int n = openings.merge(st[0] + "%" + challenge, 1, Integer::sum);
                return json("success", 1, "entradas", n, "esell", st[3]);
            }
            case "entrada": {
                String k = f.getOrDefault("studentid", "") + "%" + f.getOrDefault("challengeid", "");
                if (!openings.containsKey(k)) return json("success", 0);
                return json("success", 1, "entradas", openings.get(k),
                        "answer", answers.getOrDefault(k, "a"));
            }
            case "logintest": {
                String key = keys.get(f.getOrDefault("challengeid", ""));
                if (key == null) return json("success", 0);
                return json("success", 1, "test", key);
            }
            case "savescores": {
                String[] st = students.get(f.getOrDefault("studentid", ""));
                if (st == null) return json("success", 0);
                answers.put(st[0] + "%" + f.getOrDefault("challengeid", ""), f.getOrDefault("answer", ""));
                st[4] = money(st[4]).add(money(f.get("dinero"))).toPlainString();
                return json("success", 1);
            }
            case "updatescores": {
                String[] st = students.get(f.getOrDefault("StudentId", ""));
                if (st == null) return json("success", 0);
                scores.put(st[0] + "%" + f.getOrDefault("ChallengeId", ""),
                        f.get("AverageTime") + "%" + f.get("AverageScore") + "%" + f.get("StudentTrys") + "%"
                                + f.get("MaxScore") + "%" + f.get("NumQuestions"));
                st[4] = money(st[4]).add(money(f.get("Dinero"))).toPlainString();
                return json("success", 1);
            }
            case "purchaseslist": {
                List<String> rows = purchases.get(f.getOrDefault("name", ""));
                if (rows == null || rows.isEmpty()) rows = List.of("0%P%No purchases yet%p0.png");
                return json("error", 0, "purchaseslist", rows);
            }
            case "storelist":
                return json("error", 0, "storelist", store);
            case "bank": {
                String[] st = students.get(f.getOrDefault("name", ""));
                if (st == null) return json("success", 0);
                BigDecimal balance = money(st[4]);
                for (String row : purchases.getOrDefault(st[0], List.of())) {
                    balance = balance.subtract(money(row.split("%", -1)[5]));
                }
                return json("success", 1, "dinero", balance.toPlainString());
            }
            case "sacateks": {
                String t = f.getOrDefault("teks", "");
                if (t.isEmpty()) return json("error", 1, "error_msg", "No TEKS given");
                List<String> rows = new ArrayList<>();
                for (String[] r : teks) {
                    if (r[0].equals(t)) rows.add(String.join("%", r));
                }
                return json("error", 0, "tekslist", rows);
            }
            default:
                return json("success", 0, "error", 1, "error_msg", "Unknown tag: " + tag);
        }
    }

    /** A decimal amount; a missing or malformed one counts as 0. */
    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** One JSON object from name, value pairs; a value is an Integer, a String or a List of Strings. */
    private static String json(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(quote((String) kv[i])).append(':');
            Object v = kv[i + 1];
            if (v instanceof Integer) {
                b.append(v);
            } else if (v instanceof List) {
                b.append('[');
                List<?> list = (List<?>) v;
                for (int j = 0; j < list.size(); j++) {
                    if (j > 0) b.append(',');
                    b.append(quote((String) list.get(j)));
                }
                b.append(']');
            } else {
                b.append(quote((String) v));
            }
        }
        return b.append('}').toString();
    }

    /** A JSON string literal; control and non-ASCII characters are written as \\uXXXX. */
    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** java SchoolServer.java DATA_DIR KEYSTORE.p12 PASSWORD: serves until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: java stubs/server/schoolserver/SchoolServer.java <dataDir> <keystore.p12> <password>");
            System.exit(2);
        }
        start(Paths.get(args[0]), Paths.get(args[1]), args[2]);
        System.out.println("SchoolServer listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
        Thread.currentThread().join();
    }
}
