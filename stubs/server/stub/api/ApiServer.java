/*
 * Stand-in for the realty backend that Constants.BASE_URL names, which can't be had here. It serves
 * what ApiInterface asks for under /api/, computed from adverts.json beside it, on a free port of
 * this machine, and prints one line for each stored report and device. Under /photos/ it answers each
 * photo that it names with a plain PNG of one colour taken from the file's name.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ApiServer {
    private final HttpServer server;
    private final JsonArray categories;
    private final JsonArray adverts;
    /** Reports stored for each advert id. */
    public final Map<Integer, Integer> reports = new ConcurrentHashMap<>();
    /** notify_interval stored for each device_token. */
    public final Map<String, Integer> devices = new ConcurrentHashMap<>();
    /** "token/id" for each advert whose detail a device fetched. */
    private final Set<String> reads = ConcurrentHashMap.newKeySet();

    public ApiServer() throws IOException {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/adverts.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        categories = data.getAsJsonArray("categories");
        adverts = data.getAsJsonArray("adverts");
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, e.toString());
            }
        });
        server.createContext("/photos/", ApiServer::photo);
        server.start();
    }

    /** The base URL that the app's Constants.BASE_URL is to be set to. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        String method = exchange.getRequestMethod();
        String token = exchange.getRequestHeaders().getFirst("DEVICE-TOKEN");
        String photos = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/photos/";
        if (method.equals("GET") && path[0].equals("category") && path.length == 1) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < categories.size(); i++) {
                JsonObject category = new JsonObject();
                category.addProperty("id", i + 1);
                category.add("name", categories.get(i));
                list.add(category);
            }
            send(exchange, 200, list.toString());
        } else if (method.equals("GET") && path[0].equals("advert") && path.length == 1) {
            send(exchange, 200, search(query(exchange), token, photos).toString());
        } else if (method.equals("GET") && path[0].equals("advert") && path.length == 2) {
            JsonObject advert = find(path[1]);
            if (advert == null) {
                send(exchange, 404, "{}");
                return;
            }
            reads.add(token + "/" + advert.get("id").getAsInt());
            JsonObject detail = advert.deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement image : advert.getAsJsonArray("images")) {
                JsonObject urls = new JsonObject();
                urls.addProperty("thumb", photos + image.getAsString() + "-thumb.jpg");
                urls.addProperty("original", photos + image.getAsString() + ".jpg");
                images.add(urls);
            }
            detail.add("images", images);
            detail.addProperty("image", images.size() > 0 ? images.get(0).getAsJsonObject().get("thumb").getAsString() : null);
            send(exchange, 200, detail.toString());
        } else if (method.equals("POST") && path[0].equals("report") && path.length == 2) {
            JsonObject advert = find(path[1]);
            if (advert == null) {
                send(exchange, 404, "{}");
                return;
            }
            int id = advert.get("id").getAsInt();
            System.out.println("report: advert " + id + ", reports " + reports.merge(id, 1, Integer::sum));
            send(exchange, 200, "{}");
        } else if (method.equals("POST") && path[0].equals("device") && path.length == 1) {
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String device = body.get("device_token").getAsString();
            JsonElement interval = body.get("notify_interval");
            devices.put(device, interval == null || interval.isJsonNull() ? 0 : interval.getAsInt());
            System.out.println("device: " + device + ", notify_interval " + devices.get(device));
            send(exchange, 200, "{}");
        } else {
            send(exchange, 404, "{}");
        }
    }

    /** A solid-colour PNG, its colour taken from the file's name, so that each photo and thumb differ. */
    private static void photo(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int colour = exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private JsonObject search(Map<String, String> query, String token, String photos) {
        int category = number(query, "category");
        String type = query.get("type");
        int priceFrom = number(query, "price_from");
        int priceTo = number(query, "price_to");
        String address = query.get("address");
        JsonArray found = new JsonArray();
        for (JsonElement element : adverts) {
            JsonObject advert = element.getAsJsonObject();
            long price = advert.get("price").getAsLong();
            if ((category != 0 && !categories.get(category - 1).equals(advert.get("category")))
                    || (type != null && !type.equals(advert.get("type").getAsString()))
                    || (priceFrom != 0 && price < priceFrom)
                    || (priceTo != 0 && price > priceTo)
                    || (address != null && !advert.get("address").getAsString().toLowerCase(Locale.ROOT)
                            .contains(address.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "price", "city", "category", "type", "is_new", "gps"}) {
                item.add(field, advert.get(field));
            }
            JsonArray images = advert.getAsJsonArray("images");
            item.addProperty("image", images.size() > 0 ? photos + images.get(0).getAsString() + "-thumb.jpg" : null);
            item.addProperty("is_read", reads.contains(token + "/" + advert.get("id").getAsInt()));
            JsonObject gps = advert.getAsJsonObject("gps");
            item.addProperty("distance", query.containsKey("lat") && query.containsKey("lng")
                    ? distance(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")),
                    gps.get("lat").getAsDouble(), gps.get("lng").getAsDouble()) : 0);
            found.add(item);
        }
        int offset = Math.min(number(query, "offset"), found.size());
        int limit = number(query, "limit");
        int end = limit == 0 ? found.size() : Math.min(found.size(), offset + limit);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) {
            page.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", page);
        return result;
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject find(String id) {
        for (JsonElement advert : adverts) {
            if (advert.getAsJsonObject().get("id").getAsString().equals(id)) {
                return advert.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(Map<String, String> query, String name) {
        return query.containsKey(name) ? Integer.parseInt(query.get(name)) : 0;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
