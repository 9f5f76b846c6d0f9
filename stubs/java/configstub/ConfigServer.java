/*
 * Stand-in for the remote config server that Constantvalue.js_splash names, which can't be had
 * here: serves the files of a folder (stubs/config: the JSON config and the icon it names) over
 * HTTP on 127.0.0.1:8765.
 */
package configstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

    public static final String URL = "http://127.0.0.1:8765/";

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
