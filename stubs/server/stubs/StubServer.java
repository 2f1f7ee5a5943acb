// Stand-in for the app's backend (the /lmv/*.cfm pages of appserver.example and its sister hosts)
// and for the weather service (api.openweathermap.org, /data/2.5/...): one small HTTP server on
// loopback port 80, and the same over TLS on port 443 with the key pair of the keystore that the
// client trusts (the build makes it with keytool, see pom.xml). It serves the data files under
// stubs/data, named as in the URL (a name without an extension gets ".json"), fills in dates
// relative to now ({+3h}: a forecast slot time, {-7d}: an event date M/D/Y), keeps only the fun
// places of the asked category (field 36), and counts the usage hits of each page. The host names
// reach it through the hosts file stubs/hosts.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final Pattern RELATIVE_TIME = Pattern.compile("\\{([+-]\\d+)([hd])\\}");
    private static final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
    private static final Map<String, String> replaced = new ConcurrentHashMap<String, String>();
    private static final Map<String, Boolean> overTls = new ConcurrentHashMap<String, Boolean>();
    private static HttpServer server;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        start();
    }

    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            server.createContext("/", StubServer::answer);
            server.start();
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
            secure.createContext("/", StubServer::answer);
            secure.start();
        }
    }

    /** TLS with the key pair of the keystore that the client trusts (javax.net.ssl.trustStore). */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    /** How many usage hits the page has posted. */
    public static int hits(String page) {
        return hits.getOrDefault(page, 0);
    }

    /** Whether the file with that name was last asked for over TLS (port 443). */
    public static boolean servedOverTls(String name) {
        return overTls.getOrDefault(name, false);
    }

    /** Serves the text in place of the data file with that name; null serves the file again. */
    public static void replace(String name, String text) {
        if (text == null) {
            replaced.remove(name);
        } else {
            replaced.put(name, text);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String name = exchange.getRequestURI().getPath().replaceFirst("^/(lmv|data/2\\.5)/", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (!name.contains(".")) {
            name += ".json";
        }
        overTls.put(name, exchange instanceof HttpsExchange);
        byte[] body;
        if (name.equals("demographic.cfm")) {
            hits.merge(query.get("page"), 1, Integer::sum);
            body = "ok".getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = Paths.get(System.getProperty("stubs.data", "stubs/data")).resolve(name).normalize();
            if (!replaced.containsKey(name) && !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (name.endsWith(".png")) {
                body = Files.readAllBytes(file);
            } else {
                String text = replaced.containsKey(name) ? replaced.get(name) : new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                if (name.equals("fun.cfm")) {
                    text = ofCategory(text, query.get("category"));
                }
                body = withDates(text).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static String ofCategory(String records, String category) {
        StringBuilder kept = new StringBuilder();
        for (String record : records.split("\\s*<br>\\s*")) {
            String[] fields = record.split("\\^");
            if (fields.length > 36 && fields[36].equals(category)) {
                kept.append(record).append("<br>\n");
            }
        }
        return kept.toString();
    }

    private static String withDates(String text) {
        Matcher matcher = RELATIVE_TIME.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            Calendar when = Calendar.getInstance();
            boolean hours = matcher.group(2).equals("h");
            when.add(hours ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_MONTH, Integer.parseInt(matcher.group(1)));
            String pattern = hours ? "yyyy-MM-dd HH:mm:ss" : "M/d/yyyy";
            matcher.appendReplacement(out, new SimpleDateFormat(pattern).format(when.getTime()));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
