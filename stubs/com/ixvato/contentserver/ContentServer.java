// Stands in for the app's content server (MyConnect's endpoint, which can't be had here): lists the
// image files of a folder per kind at /fotos/sticker, /fotos/background and /fotos/shape and serves them.
package com.ixvato.contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {

    private static HttpServer server;

    /**
     * Serves folder/sticker, folder/background and folder/shape (null: stubs/content) on 127.0.0.1
     * and points the system property fotos.endpoint, which MyConnect reads once, at it; a later
     * start takes the same port again.
     */
    public static String start(String folder) throws IOException {
        File root = new File(folder != null ? folder : "stubs/content");
        String previous = System.getProperty("fotos.endpoint");
        int port = previous != null ? URI.create(previous).getPort() : 0;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/fotos/", exchange -> answer(exchange, root, endpoint));
        server.start();
        System.setProperty("fotos.endpoint", endpoint);
        return endpoint;
    }

    public static void stop() {
        server.stop(0);
    }

    /** /fotos/<kind>: the list, paged by limit and offset; /fotos/<kind>/<file>: the file. */
    private static void answer(HttpExchange exchange, File root, String base) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File dir = new File(root, parts[2]);
        byte[] body;
        String type = "image/png";
        if (parts.length > 3) {
            File file = new File(dir, parts[3]);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        } else {
            String[] names = dir.list();
            names = names != null ? names : new String[0];
            Arrays.sort(names);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(names.length)));
            List<Map<String, String>> data = new ArrayList<>();
            for (int i = offset; i < names.length && i < offset + limit; i++) {
                String url = base + "/fotos/" + parts[2] + "/" + names[i];
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", names[i]);
                item.put("thumb", url);
                item.put("image", url);
                data.add(item);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("message", 0);
            reply.put("data", data);
            reply.put("totalCount", names.length);
            body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw != null ? raw.split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return query;
    }
}
