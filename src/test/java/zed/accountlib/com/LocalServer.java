package zed.accountlib.com;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account server for the tests, on 127.0.0.1: answers each path with the body set by answer()
 * (404 otherwise) and records every request as "METHOD /path?query | body | uid=.. token=..".
 */
public class LocalServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                StringBuilder body = new StringBuilder();
                int c;
                while ((c = in.read()) != -1) {
                    body.append((char) c);
                }
                String path = exchange.getRequestURI().getPath();
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " | " + body
                        + " | uid=" + exchange.getRequestHeaders().getFirst("uid")
                        + " token=" + exchange.getRequestHeaders().getFirst("token"));
                String answer = answers.get(path);
                byte[] bytes = (answer == null ? "" : answer).getBytes("UTF-8");
                int status = answer == null ? 404 : statuses.containsKey(path) ? statuses.get(path) : 200;
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /**
     * The requests recorded so far with their query strings (the app's common parameters) left out.
     */
    public List<String> withoutQueries() {
        List<String> list = new ArrayList<>();
        for (String request : new ArrayList<>(requests)) {
            list.add(request.replaceFirst("^(\\S+ [^ ?]*)\\?\\S*", "$1"));
        }
        return list;
    }

    public void answer(String path, String json) {
        answers.put(path, json);
    }

    public void answer(String path, int status, String body) {
        statuses.put(path, status);
        answers.put(path, body);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper until done says so (the repositories answer on the main thread).
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
