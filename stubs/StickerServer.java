/*
 * Stand-in for the company's REST server, which can't be had here: JDK only, its state in memory,
 * its production entries read from entries.csv beside this file. Its sign-in is a stand-in too (any
 * non-empty user name and password open a session), and so is its printer: each print job is
 * written to the output. Run it from the project folder: java stubs/StickerServer.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StickerServer implements HttpHandler {
    static final String NO_RECORDS = "No Records Found!";
    static final String INVALID_SESSION = "Invalid Session. Please try to login again.";

    private final List<Entry> entries = new ArrayList<>();
    private final Set<String> sessions = new HashSet<>();
    private int lastSerial;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://localhost:" + server.getAddress().getPort());
    }

    /** Serves the entries of stubs/entries.csv on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", new StickerServer(Paths.get("stubs", "entries.csv")));
        server.start();
        return server;
    }

    StickerServer(Path data) throws IOException {
        List<String> lines = Files.readAllLines(data, UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",", -1);
            Entry entry = new Entry(f[0], f[1], Integer.parseInt(f[2]), f[3], f[4], f[5],
                    Integer.parseInt(f[6]), Integer.parseInt(f[7]), Integer.parseInt(f[8]));
            // Stickers printed before the start get their serial numbers here.
            for (int i = 0; i < entry.printedQty; i++) {
                entry.serials.add(nextSerial());
            }
            entries.add(entry);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        int status = 200;
        String body;
        try {
            if (path.equals("/api/Login")) {
                body = login(exchange, params);
            } else if (!sessions.contains(session(exchange))) {
                throw new Failure(401, INVALID_SESSION);
            } else if (path.equals("/api/GetProdEntries")) {
                body = prodEntries(params.get("Status"));
            } else if (path.equals("/api/GetInvStickerForReprint")) {
                body = serials(find(params));
            } else if (path.equals("/api/InvStickerPrint")) {
                body = print(find(params), params);
            } else {
                throw new Failure(404, "Not Found");
            }
        } catch (Failure failure) {
            status = failure.status;
            body = message(failure.getMessage());
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String login(HttpExchange exchange, Map<String, String> params) throws Failure {
        if (params.getOrDefault("UserName", "").isEmpty() || params.getOrDefault("Password", "").isEmpty()) {
            throw new Failure(401, "Invalid User Name Or Password");
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        exchange.getResponseHeaders().add("Set-Cookie", "SessionId=" + session + "; Path=/");
        return message("Login Successful");
    }

    /** "P": entries with stickers still to print; "R": entries with printed stickers. */
    private String prodEntries(String status) throws Failure {
        StringBuilder json = new StringBuilder();
        for (Entry e : entries) {
            if ("P".equals(status) ? e.balanceQty > 0 : "R".equals(status) && e.printedQty > 0) {
                json.append(json.length() == 0 ? "[" : ",").append(String.format(
                        "{\"ProdInvNo\":%s,\"ProdInvDate\":%s,\"ItemId\":%d,\"ItemCode\":%s,\"OldItemCode\":%s,"
                                + "\"ItemDesc\":%s,\"ProdQty\":%d,\"PrintedQty\":%d,\"BalanceQty\":%d}",
                        quote(e.prodInvNo), quote(e.prodInvDate), e.itemId, quote(e.itemCode), quote(e.oldItemCode),
                        quote(e.itemDesc), e.prodQty, e.printedQty, e.balanceQty));
            }
        }
        if (json.length() == 0) {
            throw new Failure(404, NO_RECORDS);
        }
        return json.append("]").toString();
    }

    private String serials(Entry entry) throws Failure {
        if (entry.serials.isEmpty()) {
            throw new Failure(404, NO_RECORDS);
        }
        StringBuilder json = new StringBuilder();
        for (String serial : entry.serials) {
            json.append(json.length() == 0 ? "[" : ",").append("{\"SerialNo\":").append(quote(serial)).append("}");
        }
        return json.append("]").toString();
    }

    /**
     * With no serial numbers, prints Qty new stickers (1 to the balance) and moves them from the
     * balance to the printed; with serial numbers, prints those again, each of which must be the
     * entry's.
     */
    private String print(Entry entry, Map<String, String> params) throws Failure {
        List<String> printed = new ArrayList<>();
        String serialNos = params.getOrDefault("SerialNos", "");
        if (serialNos.isEmpty()) {
            int qty = Integer.parseInt(params.getOrDefault("Qty", "0"));
            if (qty < 1 || qty > entry.balanceQty) {
                throw new Failure(404, NO_RECORDS);
            }
            for (int i = 0; i < qty; i++) {
                printed.add(nextSerial());
            }
            entry.serials.addAll(printed);
            entry.balanceQty -= qty;
            entry.printedQty += qty;
        } else {
            for (String serial : serialNos.split(",")) {
                if (!serial.isEmpty()) {
                    if (!entry.serials.contains(serial)) {
                        throw new Failure(404, NO_RECORDS);
                    }
                    printed.add(serial);
                }
            }
            if (printed.isEmpty()) {
                throw new Failure(404, NO_RECORDS);
            }
        }
        String printer = params.get("Printer");
        System.out.println("PRINT printer=" + printer + " device=" + params.get("DeviceId")
                + " serials=" + String.join(",", printed));
        return message(printed.size() + " Stickers Sent To Printer " + printer);
    }

    private Entry find(Map<String, String> params) throws Failure {
        for (Entry e : entries) {
            if (e.prodInvNo.equals(params.get("ProdInvNo")) && String.valueOf(e.itemId).equals(params.get("ItemId"))) {
                return e;
            }
        }
        throw new Failure(404, NO_RECORDS);
    }

    private String nextSerial() {
        return String.format("SN%05d", ++lastSerial);
    }

    private static String session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String cookie : header.split(";")) {
                if (cookie.trim().startsWith("SessionId=")) {
                    return cookie.trim().substring("SessionId=".length());
                }
            }
        }
        return null;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return params;
    }

    private static String message(String text) {
        return "{\"Message\":" + quote(text) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static class Entry {
        final String prodInvNo, prodInvDate, itemCode, oldItemCode, itemDesc;
        final int itemId, prodQty;
        int printedQty, balanceQty;
        final List<String> serials = new ArrayList<>();

        Entry(String prodInvNo, String prodInvDate, int itemId, String itemCode, String oldItemCode, String itemDesc,
              int prodQty, int printedQty, int balanceQty) {
            this.prodInvNo = prodInvNo;
            this.prodInvDate = prodInvDate;
            this.itemId = itemId;
            this.itemCode = itemCode;
            this.oldItemCode = oldItemCode;
            this.itemDesc = itemDesc;
            this.prodQty = prodQty;
            this.printedQty = printedQty;
            this.balanceQty = balanceQty;
        }
    }

    static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
