// Stand-in for the two web services the app calls over plain HTTP:
// - the sales server of SendNumbersTask (http://ventas-server.example/tiempos/envio_numeros_rapido.php):
//   takes a JSON array of sale lines, keeps them in memory and answers with the lines it stored;
//   a body that is not a JSON array of objects gets 400 Bad Request;
// - the licence server of pa.verifyLicense (http://license-server.example/tiempos/verifica_lic.php):
//   always refuses, with 403 Forbidden.
// The app's URLs stay: a run points the JVM's HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=port())
// at this server, which takes the proxy-style requests and routes them by path.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SalesServer {
    private final List<JSONObject> lines = new CopyOnWriteArrayList<>();
    private HttpServer server;

    // Listens on 127.0.0.1 at the given port (0: any free port).
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tiempos/envio_numeros_rapido.php", this::receiveLines);
        server.createContext("/tiempos/verifica_lic.php", this::refuseLicense);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // The lines stored so far, in the order they arrived.
    public List<JSONObject> lines() {
        return lines;
    }

    private void receiveLines(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONArray stored = new JSONArray();
        try {
            JSONArray received = new JSONArray(body);
            for (int i = 0; i < received.length(); i++) {
                stored.put(received.getJSONObject(i));
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        for (int i = 0; i < stored.length(); i++) {
            lines.add(stored.optJSONObject(i));
        }
        byte[] reply = stored.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private void refuseLicense(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.sendResponseHeaders(403, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        SalesServer server = new SalesServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }
}
