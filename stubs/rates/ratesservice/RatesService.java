/*
 * Stand-in for the rates web service that the app asks (GET http://api.fixer.io/latest?base=CODE),
 * which can't be had here. An HTTP server on this machine answers that request from the table in
 * rates.properties, with an object "rates" that maps every other currency code to its rate against
 * the asked base, and answers 422 for a base the table does not hold. It is reached through the
 * JVM's proxy setting, so the app's URLs stay as written.
 */
package ratesservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class RatesService {
    private static HttpServer server;

    private RatesService() {
    }

    /**
     * Starts the service on a free port of 127.0.0.1, once per JVM, and points the JVM's HTTP proxy
     * setting at it.
     */
    public static synchronized void serveAsProxy() throws IOException {
        if (server == null) {
            Map<String, BigDecimal> perEuro = new TreeMap<>();
            Properties table = new Properties();
            try (InputStream data = RatesService.class.getResourceAsStream("rates.properties")) {
                table.load(data);
            }
            for (String code : table.stringPropertyNames()) {
                perEuro.put(code, new BigDecimal(table.getProperty(code)));
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/latest", exchange -> answer(exchange, perEuro));
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void answer(HttpExchange exchange, Map<String, BigDecimal> perEuro) throws IOException {
        String base = null;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("base=")) {
                base = pair.substring("base=".length());
            }
        }
        int status = 422;
        String body = "{\"error\":\"Invalid base\"}";
        if (base != null && perEuro.containsKey(base)) {
            StringBuilder rates = new StringBuilder();
            for (Map.Entry<String, BigDecimal> rate : perEuro.entrySet()) {
                if (!rate.getKey().equals(base)) {
                    rates.append(rates.length() == 0 ? "" : ",").append('"').append(rate.getKey()).append("\":")
                            .append(rate.getValue().divide(perEuro.get(base), MathContext.DECIMAL64).round(new MathContext(6)));
                }
            }
            status = 200;
            body = "{\"base\":\"" + base + "\",\"date\":\"" + LocalDate.now() + "\",\"rates\":{" + rates + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
