package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the activation-code server that ValidationCode calls (its API base address is the
 * system property "api.url"). It answers the code verification with "-1" (code refused) for
 * every code, and takes the time-out report without doing anything.
 */
public class ActivationCodeServer {

    // serveur sur 127.0.0.1 ; port 0 = un port libre (server.getAddress().getPort())
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ActivationCodeServer::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] body = path.endsWith("/verificationCodeAndroid.php") ? "-1".getBytes(StandardCharsets.UTF_8) : new byte[0];
        int status = path.endsWith("/verificationCodeAndroid.php") || path.endsWith("/timeOutErrorAndroid.php") ? 200 : 404;
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
