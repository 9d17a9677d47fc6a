// Stand-in for the tracker's timetable: builds trips from stubs/data/line.json and serves its stops, schedules and routes.
package com.solnovan.stub;

import java.security.MessageDigest;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trips of the made-up line, generated from first/last departure, headway and per-stop minutes.
 * Times are minutes from the service day's midnight in America/New_York and may pass 1440.
 */
final class Timetable {

    static final ZoneId ZONE = ZoneId.of("America/New_York");

    static class Stop {
        int id;
        String name;
        String shortName;
        double lat;
        double lng;
        int minutes;
    }

    static class Service {
        String weekdays;
        String direction;
        String first;
        String last;
        int headway;
        int firstNumber;
        String track;
    }

    static class Corridor {
        int id;
        String name;
        String abbr;
        String color;
        int order;
        List<Integer> stations;
        List<Integer> minutes;
        List<Service> services;
    }

    static class Connector {
        int id;
        String name;
        String abbr;
        String color;
        int order;
        int station;
        String inboundFirst;
        String outboundFirst;
        int headway;
        List<Stop> stops;
    }

    static class Line {
        List<String> tokens;
        List<Stop> stations;
        List<Corridor> corridors;
        List<Connector> connectors;
    }

    static final class Trip {
        String number;
        int route;
        String routeName;
        boolean bus;
        String weekdays;
        String direction;
        int seq;
        String track;
        final List<Integer> stops = new ArrayList<>();
        final List<Integer> times = new ArrayList<>();
        final List<Integer> patternStops = new ArrayList<>();
    }

    final Line line;
    final Map<Integer, Stop> stops = new LinkedHashMap<>();
    final List<Trip> trips = new ArrayList<>();
    final List<Map<String, Object>> rows = new ArrayList<>();
    final String digest;

    Timetable(Line line) {
        this.line = line;
        line.stations.forEach(s -> stops.put(s.id, s));
        line.connectors.forEach(c -> c.stops.forEach(s -> stops.put(s.id, s)));
        for (Corridor c : line.corridors) {
            int total = c.minutes.get(c.minutes.size() - 1);
            for (Service s : c.services) {
                boolean south = s.direction.equals("South");
                int k = 0;
                for (int t = minutes(s.first); t <= minutes(s.last); t += s.headway, k++) {
                    Trip trip = newTrip("P" + (s.firstNumber + 2 * k), c.id, c.name, false, s.weekdays, s.direction, s.track);
                    for (int i = 0; i < c.stations.size(); i++) {
                        int j = south ? i : c.stations.size() - 1 - i;
                        int offset = south ? c.minutes.get(j) : total - c.minutes.get(j);
                        add(trip, c.stations.get(j), t + offset, c.id * 1000 + (south ? 0 : 500) + i + 1);
                    }
                }
            }
        }
        for (Connector c : line.connectors) {
            List<Stop> far = new ArrayList<>(c.stops);
            far.sort(Comparator.comparingInt((Stop s) -> s.minutes).reversed());
            for (String days : new String[]{"12345", "67"}) {
                String tag = days.equals("12345") ? "W" : "E";
                for (int k = 0; k * c.headway < 1440; k++) {
                    int in = minutes(c.inboundFirst) + k * c.headway;
                    Trip trip = newTrip(String.format("C%d%sI%02d", c.id, tag, k), c.id, c.name, true, days, "Inbound", "");
                    for (Stop s : far) {
                        add(trip, s.id, in - s.minutes, c.id * 100 + trip.stops.size() + 1);
                    }
                    add(trip, c.station, in, c.id * 100 + trip.stops.size() + 1);
                    int out = minutes(c.outboundFirst) + k * c.headway;
                    trip = newTrip(String.format("C%d%sO%02d", c.id, tag, k), c.id, c.name, true, days, "Outbound", "");
                    add(trip, c.station, out, c.id * 100 + 51);
                    for (int i = far.size() - 1; i >= 0; i--) {
                        add(trip, far.get(i).id, out + far.get(i).minutes, c.id * 100 + 51 + trip.stops.size());
                    }
                }
            }
        }
        for (Trip trip : trips) {
            for (int i = 0; i < trip.stops.size(); i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("corridorID", trip.route);
                row.put("scheduleNumber", trip.number);
                row.put("scheduleID", trip.seq);
                row.put("scheduleName", trip.routeName + " " + trip.direction);
                row.put("stationID", trip.stops.get(i));
                row.put("patternStopID", trip.patternStops.get(i));
                row.put("stationName", stops.get(trip.stops.get(i)).name);
                row.put("stopTime", clock(trip.times.get(i)));
                row.put("timePoint", 1);
                row.put("weekdays", trip.weekdays);
                row.put("direction", trip.direction.substring(0, 1));
                row.put("directionLabel", trip.direction);
                row.put("track", trip.track);
                row.put("trainDepartureTime", String.format("%02d:%02d", Math.floorMod(trip.times.get(0), 1440) / 60, Math.floorMod(trip.times.get(0), 60)));
                rows.add(row);
            }
        }
        digest = sha1(rows.toString());
    }

    private Trip newTrip(String number, int route, String routeName, boolean bus, String weekdays, String direction, String track) {
        Trip trip = new Trip();
        trip.number = number;
        trip.route = route;
        trip.routeName = routeName;
        trip.bus = bus;
        trip.weekdays = weekdays;
        trip.direction = direction;
        trip.track = track;
        trip.seq = trips.size() + 1;
        trips.add(trip);
        return trip;
    }

    private static void add(Trip trip, int stop, int time, int patternStop) {
        trip.stops.add(stop);
        trip.times.add(time);
        trip.patternStops.add(patternStop);
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    /** "hh:mma", the text the app parses with "hh:mmaa", e.g. 13:05 gives "01:05PM". */
    static String clock(int minutes) {
        int m = Math.floorMod(minutes, 1440);
        int h = m / 60;
        return String.format("%02d:%02d%s", h % 12 == 0 ? 12 : h % 12, m % 60, h < 12 ? "AM" : "PM");
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** get_stops: the train stations, each with the first corridor that serves it as rid. */
    List<Map<String, Object>> stations() {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Stop s : line.stations) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.id);
            m.put("rid", line.corridors.stream().filter(c -> c.stations.contains(s.id)).findFirst().map(c -> c.id).orElse(0));
            m.put("name", s.name);
            m.put("lat", s.lat);
            m.put("lng", s.lng);
            m.put("extID", String.valueOf(s.id));
            m.put("shortName", s.shortName);
            result.add(m);
        }
        return result;
    }

    /** get_routes: train corridors and connector bus routes, each with its polyline. */
    List<Map<String, Object>> routes(String routeId) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Corridor c : line.corridors) {
            result.add(route(c.id, c.name, c.abbr, c.stations, "Train", c.color, "rail", c.order, true));
        }
        for (Connector c : line.connectors) {
            List<Integer> ids = new ArrayList<>();
            ids.add(c.station);
            c.stops.stream().sorted(Comparator.comparingInt(s -> s.minutes)).forEach(s -> ids.add(s.id));
            result.add(route(c.id, c.name, c.abbr, ids, "Bus", c.color, "bus", c.order, false));
        }
        result.removeIf(r -> !routeId.isEmpty() && !routeId.equals(String.valueOf(r.get("id"))));
        return result;
    }

    private Map<String, Object> route(int id, String name, String abbr, List<Integer> ids, String vType, String color, String type, int order, boolean train) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("name", name);
        r.put("abbr", abbr);
        r.put("stops", ids);
        r.put("vType", vType);
        r.put("encLine", encode(ids));
        r.put("color", color);
        r.put("type", type);
        r.put("order", order);
        r.put("showDirection", train);
        r.put("showPlatform", train);
        r.put("showScheduleNumber", train ? 1 : 0);
        r.put("showVehicleCapacity", false);
        return r;
    }

    /** Google's encoded polyline of the stops' coordinates, 5 decimals. */
    String encode(List<Integer> ids) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (int id : ids) {
            long lat = Math.round(stops.get(id).lat * 1e5);
            long lng = Math.round(stops.get(id).lng * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** get_schedules rows, optionally one schedule only, and without connector buses unless includeAll is 1. */
    List<Map<String, Object>> schedules(String scheduleNumber, String includeAll) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean train = line.corridors.stream().anyMatch(c -> c.id == (Integer) row.get("corridorID"));
            if ((train || "1".equals(includeAll))
                    && (scheduleNumber.isEmpty() || scheduleNumber.equalsIgnoreCase((String) row.get("scheduleNumber")))) {
                result.add(row);
            }
        }
        return result;
    }
}
