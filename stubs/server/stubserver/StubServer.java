/*
 * Stand-in for the app's content server and its Parse server, which can't be had here. JDK only.
 * It serves the feeds in <content>/live and the images in <content>/images, writing this server's
 * own address where a feed says {base}, and answers the Parse cloud function ValidateBarCode from
 * <content>/tickets.csv. Run by hand: java stubs/server/stubserver/StubServer.java [port] [content]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** Prizes from this amount up are cashed at the lottery, not at a retailer. */
    private static final long CASH_AT_LOTTERY_CENTS = 60000;
    private static final Pattern BARCODE = Pattern.compile("\"barcode\"\\s*:\\s*\"([^\"]*)\"");

    private StubServer() {
    }

    public static HttpServer start(int port, Path content) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/live/", exchange -> {
            Path file = content.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String feed = Files.readString(file).replace("{base}", base);
            send(exchange, 200, "application/json; charset=UTF-8", feed.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path file = content.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file))
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            else
                send(exchange, 404, "text/plain", new byte[0]);
        });
        server.createContext("/parse/functions/ValidateBarCode", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher barcode = BARCODE.matcher(body);
            String result = validate(barcode.find() ? barcode.group(1) : "", Files.readAllLines(content.resolve("tickets.csv")));
            send(exchange, 200, "application/json", ("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    /**
     * The outcome of a ticket, as TicketScanResult reads it. Each line of the tickets file is
     * "barcode,status,prize in dollars", status one of lose, win, paid (to another) or mine (paid to
     * this player).
     */
    static String validate(String barcode, List<String> tickets) {
        for (String line : tickets) {
            String[] ticket = line.split(",");
            if (ticket.length < 3 || !ticket[0].equals(barcode))
                continue;
            if (ticket[1].equals("lose"))
                return "{\"code\":1,\"claim\":false}";
            if (ticket[1].equals("paid"))
                return "{\"code\":11,\"claim\":false}";
            if (ticket[1].equals("mine"))
                return "{\"code\":12,\"message\":\"This ticket was already paid to you.\",\"claim\":false}";
            long cents = Math.round(Double.parseDouble(ticket[2]) * 100);
            int code = cents >= CASH_AT_LOTTERY_CENTS ? 75 : 0;
            return "{\"code\":" + code + ",\"claim\":true,\"amount\":" + cents + "}";
        }
        return "{\"code\":4,\"message\":\"Bad serial number.\",\"claim\":false}";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path content = Paths.get(args.length > 1 ? args[1] : "stubs/content");
        start(port, content);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/ serving " + content.toAbsolutePath());
    }
}
