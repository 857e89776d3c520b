/*
 * A local HTTP server on a free loopback port that answers every request with the same JSON body
 * and status 200, and records what each request carried. The handler reads the request body as
 * form data, strips the leading "data=", URL-decodes and then Base64-decodes the value, and
 * appends the resulting JSON to requests. It also appends the method_name found in that JSON to
 * methods. Both lists are CopyOnWriteArrayList because the handler runs on the server's thread
 * while tests read them from the test thread. Tests build it, hand url() to the app, and call
 * stop() when done.
 */
package com.belladex;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A test server that gives every request the same answer and keeps the method_name and the JSON of each request. */
final class FixedServer {
    final List<String> methods = new CopyOnWriteArrayList<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    FixedServer(String answer) {
        try {
            // Port 0 lets the system pick any free port, which url() reads back afterwards.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // URL decoding turns each '+' of the Base64 text into a space, so spaces are changed
            // back to '+'. For example, data=ab+c decodes to "ab c" and is restored to "ab+c"; the
            // MIME decoder also skips line breaks.
            String data = URLDecoder.decode(form.replaceFirst("^data=", ""), StandardCharsets.UTF_8).replace(' ', '+');
            requests.add(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
            Matcher m = Pattern.compile("\"method_name\":\"([^\"]*)\"").matcher(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
            // A request without a method_name is logged as "?", so every request adds exactly one
            // entry to each list.
            methods.add(m.find() ? m.group(1) : "?");
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
    }

    String url() {
        // The context at "/" catches every path, so the /api.php/ suffix gives the app the URL
        // form it builds on without affecting routing.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.php/";
    }

    void stop() {
        http.stop(0);
    }
}
