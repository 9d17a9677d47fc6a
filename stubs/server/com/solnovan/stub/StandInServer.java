// Stand-in for the tracker, fare, connector, weather, account and media services: serves the app's requests from stubs/data on 127.0.0.1.
package com.solnovan.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One HTTP server for all six services, one path prefix each: /tracker/, /api/ (fares, alerts and
 * /api/connections/), /gridpoints/, /mdt/ and /media/.
 */
public final class StandInServer {

    private static final DateTimeFormatter CREATED_ON = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Timetable timetable;
    private final Accounts accounts;
    private final Map<String, Object> fares;
    private final Map<String, Object> forecasts;
    private final Map<String, Object> media;
    private final List<Map<String, Object>> alerts = new CopyOnWriteArrayList<>();
    private volatile boolean trackerDown;
    private volatile CountDownLatch held = new CountDownLatch(0);
    private volatile String heldService;

    @SuppressWarnings("unchecked")
    private StandInServer() throws IOException {
        ZonedDateTime started = ZonedDateTime.now(Timetable.ZONE);
        timetable = new Timetable(load("line.json", Timetable.Line.class));
        accounts = new Accounts(load("accounts.json", Accounts.Data.class), started);
        fares = fareTable(load("fares.json", Map.class));
        forecasts = load("forecasts.json", Map.class);
        media = load("media.json", Map.class);
        for (Object o : (List<?>) load("alerts.json", Map.class).get("alerts")) {
            Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
            Number days = (Number) a.remove("daysAgo");
            Number minutes = (Number) a.remove("minutesAgo");
            ZonedDateTime at = days != null ? started.minusDays(days.longValue())
                    : latest(started.minusMinutes(minutes.longValue()), started.toLocalDate().atStartOfDay(Timetable.ZONE));
            a.put("createdOn", at.format(CREATED_ON));
            alerts.add(a);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts serving all six services on a free port of 127.0.0.1. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sets the system properties from which the app's clients take their base URLs. */
    public void pointAppHere() {
        String base = "http://127.0.0.1:" + port() + "/";
        System.setProperty("TRI_RAIL_BASE_API_SERVER", base + "tracker/");
        System.setProperty("TRI_RAIL_FAIR_CLIENT_BASE_API_SERVER", base + "api/");
        System.setProperty("TRI_RAIL_COMMUTER_CLIENT_BASE_API_SERVER", base + "api/connections/");
        System.setProperty("WEATHER_BASE_API_SERVER", base + "gridpoints/");
        System.setProperty("MIAMI_DADE_BASE_API_SERVER", base + "mdt/");
        System.setProperty("TRI_RAIL_MEDIA_BASE_API_SERVER", base + "media/");
    }

    /** Adds an alert created now, so it is among today's alerts; returns its id. */
    public int addAlert(String body, boolean isEmergency, List<String> trainNumbers, List<Integer> stationNumbers) {
        int id = alerts.stream().mapToInt(a -> ((Number) a.get("id")).intValue()).max().orElse(0) + 1;
        List<Map<String, Object>> stations = new ArrayList<>();
        stationNumbers.forEach(n -> stations.add(Map.of("stationNumber", n)));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("isEmergency", isEmergency);
        a.put("stations", stations);
        a.put("trainNumbers", new ArrayList<>(trainNumbers));
        a.put("body", body);
        a.put("createdOn", ZonedDateTime.now(Timetable.ZONE).format(CREATED_ON));
        alerts.add(a);
        return id;
    }

    /** Makes the tracker answer 503, as while its real-time data is down, or serve again. */
    public void setTrackerDown(boolean down) {
        trackerDown = down;
    }

    /** Removes every alert created today. */
    public void clearTodayAlerts() {
        alerts.removeIf(StandInServer::today);
    }

    /**
     * Keeps the answers of this tracker service (every answer when null) back until
     * releaseAnswers, as a slow network would.
     */
    public void holdAnswers(String service) {
        heldService = service;
        held = new CountDownLatch(1);
    }

    public void releaseAnswers() {
        held.countDown();
    }

    /** Records a sign-in of this customer on another device, which ends the app's session. */
    public void signInElsewhere(String username, String mobileUniqueId) {
        accounts.signInElsewhere(username, mobileUniqueId);
    }

    private static ZonedDateTime latest(ZonedDateTime a, ZonedDateTime b) {
        return a.isAfter(b) ? a : b;
    }

    private static boolean today(Map<String, Object> alert) {
        return ((String) alert.get("createdOn")).startsWith(ZonedDateTime.now(Timetable.ZONE).toLocalDate().toString());
    }

    private static <T> T load(String file, Class<T> type) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubdata/" + file)) {
            if (in == null) {
                throw new IOException("missing /stubdata/" + file);
            }
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        }
    }

    /** fareTypeId 1..5 x numberZones 1..6 x travelDayId 1 (weekday) / 0 (weekend). */
    private static Map<String, Object> fareTable(Map<String, Object> data) {
        double discount = ((Number) data.get("discountRate")).doubleValue();
        double edp = ((Number) data.get("edpRate")).doubleValue();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : (List<?>) data.get("types")) {
            Map<?, ?> type = (Map<?, ?>) o;
            for (int day = 1; day >= 0; day--) {
                List<?> prices = (List<?>) type.get(day == 1 ? "weekday" : "weekend");
                for (int zones = 1; zones <= prices.size(); zones++) {
                    double full = ((Number) prices.get(zones - 1)).doubleValue();
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("id", rows.size() + 1);
                    f.put("fareType", type.get("name"));
                    f.put("fareTypeId", type.get("id"));
                    f.put("numberZones", zones);
                    f.put("priceDiscount", Math.round(full * discount * 100) / 100.0);
                    f.put("priceEdp", Math.round(full * edp * 100) / 100.0);
                    f.put("priceFull", full);
                    f.put("travelDay", day == 1 ? "Weekday" : "Weekend/Holiday");
                    f.put("travelDayId", day);
                    f.put("isActive", true);
                    f.put("modifiedOn", data.get("createdOn"));
                    f.put("createdOn", data.get("createdOn"));
                    rows.add(f);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fares", rows);
        return m;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> m = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                m.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (heldService == null || heldService.equals(q.get("service"))) {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (path.equals("/tracker/service.php") && trackerDown) {
                send(ex, 503, Map.of("error", "real-time data unavailable"));
            } else if (path.equals("/tracker/service.php")) {
                send(ex, 200, tracker(q));
            } else if (path.equals("/api/fare-calculator/get-all-fares")) {
                send(ex, 200, fares);
            } else if (path.equals("/api/vip-alert/today")) {
                send(ex, 200, todayAlerts(q.get("train_number"), q.get("station_number")));
            } else if (path.equals("/api/connections/get-connections")) {
                send(ex, 200, timetable.connections(q.getOrDefault("train_number", "")));
            } else if (path.startsWith("/gridpoints/MFL/") && path.endsWith("/forecast")) {
                forecast(ex, path.substring("/gridpoints/MFL/".length(), path.length() - "/forecast".length()));
            } else if (path.startsWith("/mdt/")) {
                mdt(ex, path.substring("/mdt/".length()));
            } else if (path.equals("/media/connector")) {
                Map<?, ?> file = (Map<?, ?>) ((Map<?, ?>) media.get("files")).get(q.get("target"));
                if ("file".equals(q.get("cmd")) && file != null) {
                    Map<String, Object> ad = new LinkedHashMap<>();
                    ad.put("imageUrl", "http://127.0.0.1:" + port() + "/media/" + file.get("image"));
                    ad.put("link", file.get("link"));
                    send(ex, 200, ad);
                } else {
                    send(ex, 404, Map.of("error", "file not found"));
                }
            } else if (path.startsWith("/media/") && ((Map<?, ?>) media.get("images")).containsKey(path.substring(7))) {
                sendBytes(ex, 200, "image/png", png((Map<?, ?>) ((Map<?, ?>) media.get("images")).get(path.substring(7))));
            } else {
                send(ex, 404, Map.of("error", "not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, Map.of("error", String.valueOf(e)));
        }
    }

    private Map<String, Object> tracker(Map<String, String> q) {
        String service = q.getOrDefault("service", "");
        Map<String, Object> m = new LinkedHashMap<>();
        if (!timetable.line.tokens.contains(q.getOrDefault("token", ""))) {
            m.put("errors", List.of("Invalid token"));
            return m;
        }
        ZonedDateTime now = ZonedDateTime.now(Timetable.ZONE);
        switch (service) {
            case "get_stops":
                m.put(service, timetable.stations());
                break;
            case "get_routes":
                m.put(service, timetable.routes(q.getOrDefault("routeID", "").trim()));
                break;
            case "get_schedules":
                boolean same = timetable.digest.equals(q.get("dig"));
                m.put(service, same ? List.of() : timetable.schedules(q.getOrDefault("scheduleNumber", "").trim(), q.get("includeAll")));
                m.put("digest", timetable.digest);
                break;
            case "get_stop_etas":
                String stopId = q.getOrDefault("stopID", "").trim();
                if (!stopId.isEmpty() && !timetable.stops.containsKey(parseOr(stopId))) {
                    m.put("errors", List.of("Unknown stopID " + stopId));
                } else {
                    m.put(service, timetable.stopEtas(stopId, q.getOrDefault("routeID", "").trim(),
                            q.getOrDefault("scheduleNumber", "").trim(), now));
                }
                break;
            case "get_vehicles":
                m.put(service, timetable.vehicles(q.getOrDefault("inService", "").trim(), q.getOrDefault("equipmentID", "").trim(),
                        "1".equals(q.getOrDefault("includeETAData", "").trim()), q.getOrDefault("scheduleNumber", "").trim(), now));
                break;
            default:
                m.put("errors", List.of("Unknown service " + service));
        }
        return m;
    }

    private static int parseOr(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Today's alerts, narrowed to a train and a station when asked, the way the app matches them to a ride. */
    private Map<String, Object> todayAlerts(String train, String station) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : alerts) {
            List<?> trains = (List<?>) a.get("trainNumbers");
            boolean stationOk = station == null || ((List<?>) a.get("stations")).isEmpty()
                    || ((List<?>) a.get("stations")).stream().anyMatch(s -> String.valueOf(((Number) ((Map<?, ?>) s).get("stationNumber")).intValue()).equals(station));
            boolean trainOk = train == null || trains.isEmpty() || trains.contains(train);
            if (today(a) && (train != null && trains.contains(train) || trainOk && stationOk)) {
                list.add(a);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vipAlerts", list);
        return m;
    }

    /** Period 0 is the current half of the day: day from 06:00 to 18:00, else night. */
    private void forecast(HttpExchange ex, String grid) throws IOException {
        Map<?, ?> f = (Map<?, ?>) ((Map<?, ?>) forecasts.get("grids")).get(grid);
        if (f == null) {
            send(ex, 404, Map.of("status", 404, "detail", "Unknown grid " + grid));
            return;
        }
        LocalTime now = ZonedDateTime.now(Timetable.ZONE).toLocalTime();
        boolean day = now.getHour() >= 6 && now.getHour() < 18;
        // Only two periods go out, each with just name, temperature, unit and short forecast. The
        // National Weather Service gridpoint forecast that this path copies returns about a week
        // of day and night periods, with more fields in each. It names the periods after tonight
        // by weekday, not "Tomorrow".
        List<Map<String, Object>> periods = new ArrayList<>();
        periods.add(period(day ? "Today" : "Tonight", (List<?>) f.get(day ? "day" : "night")));
        periods.add(period(day ? "Tonight" : "Tomorrow", (List<?>) f.get(day ? "night" : "day")));
        send(ex, 200, Map.of("properties", Map.of("periods", periods)));
    }

    private static Map<String, Object> period(String name, List<?> values) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", name);
        p.put("temperature", values.get(0));
        p.put("temperatureUnit", "F");
        p.put("shortForecast", values.get(1));
        return p;
    }

    private void mdt(HttpExchange ex, String call) throws IOException {
        Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (call.equals("token")) {
            Map<String, Object> token = accounts.token(form);
            if (token == null) {
                send(ex, 400, Map.of("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
            } else {
                send(ex, 200, token);
            }
            return;
        }
        if (!accounts.authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, Map.of("Message", "Authorization has been denied for this request."));
            return;
        }
        switch (call) {
            case "customeragency/credentials/authenticate":
                send(ex, 200, accounts.authenticate(form));
                break;
            case "customeragency/credentials/isauthenticate":
                send(ex, 200, accounts.isAuthenticated(form));
                break;
            case "easypassagency/activatedlist":
                send(ex, 200, accounts.activated(form));
                break;
            case "easypassagency/purchasedlist":
                send(ex, 200, accounts.purchased(form, false));
                break;
            case "easypassagency/purchasedhistory":
                send(ex, 200, accounts.purchased(form, true));
                break;
            case "easypassagency/currenttime":
                send(ex, 200, Accounts.serverTime(ZonedDateTime.now(Timetable.ZONE)));
                break;
            default:
                send(ex, 404, Map.of("Message", "No resource " + call));
        }
    }

    /** A PNG of one solid rectangle, drawn from the image's width, height and colour in media.json. */
    private static byte[] png(Map<?, ?> spec) throws IOException {
        int w = ((Number) spec.get("width")).intValue();
        int h = ((Number) spec.get("height")).intValue();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode((String) spec.get("color")).getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
