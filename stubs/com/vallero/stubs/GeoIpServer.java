// Stand-in for the ip-api.com JSON endpoint (http://ip-api.com/json), which CountryInfoLoader
// reads to find the caller's country and which cannot be reached here. A tiny HTTP server on
// 127.0.0.1 that answers GET /json for the caller's address from a table it is given, with the
// same fields as ip-api.com; an address the table lacks gets ip-api.com's failure answer.
package com.vallero.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GeoIpServer {

    private final Map<String, Map<String, String>> table;
    private HttpServer server;

    /**
     * @param table for each caller address (e.g. "127.0.0.1"), the fields to answer with:
     *              country, countryCode, region, regionName, city
     */
    public GeoIpServer(Map<String, Map<String, String>> table) {
        this.table = table;
    }

    /** Starts on a free loopback port and returns the URL to read, e.g. http://127.0.0.1:PORT/json. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/json", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        Map<String, Object> json = new LinkedHashMap<>();
        Map<String, String> row = table.get(address);
        if (row == null) {
            json.put("status", "fail");
            json.put("message", "reserved range");
        } else {
            json.put("status", "success");
            // Only the table's fields are sent; ip-api.com's success answer also has others, such
            // as lat, lon and timezone.
            json.putAll(row);
        }
        json.put("query", address);
        byte[] body = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
