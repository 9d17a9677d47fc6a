// Stand-in for the tracker's timetable: builds trips from stubs/data/line.json and works out schedules, routes, ETAs, vehicles and connections.
package com.solnovan.stub;

import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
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
    /** Trips reaching a stop within this many minutes are en route to it. */
    static final int HORIZON = 120;
    /** A connector bus meets a train when it reaches the station this many minutes before it, or leaves this many after. */
    static final int TRANSFER = 5;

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

    /** "12345" for Monday to Friday, "67" for the weekend. */
    static String weekdays(ZonedDateTime day) {
        return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY ? "67" : "12345";
    }

    /** One trip running on a service day: offset is that day's start in seconds relative to today's midnight. */
    static final class Run {
        final Trip trip;
        final long offset;

        Run(Trip trip, long offset) {
            this.trip = trip;
            this.offset = offset;
        }

        long at(int i) {
            return offset + trip.times.get(i) * 60L;
        }
    }

    /** Trips of yesterday's, today's and tomorrow's service days, as seen at now. */
    List<Run> runs(ZonedDateTime now) {
        List<Run> runs = new ArrayList<>();
        for (int d = -1; d <= 1; d++) {
            String days = weekdays(now.plusDays(d));
            for (Trip trip : trips) {
                if (trip.weekdays.equals(days)) {
                    runs.add(new Run(trip, d * 86400L));
                }
            }
        }
        return runs;
    }

    static long nowSeconds(ZonedDateTime now) {
        return now.toLocalTime().toSecondOfDay();
    }

    /** One en-route entry (EnRouteListResponse / MinutesToNextStopResponse) for stop i of a run. */
    private Map<String, Object> eta(Run run, int i, long now) {
        Trip trip = run.trip;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("blockID", trip.seq);
        e.put("stopID", String.valueOf(trip.stops.get(i)));
        e.put("patternStopID", String.valueOf(trip.patternStops.get(i)));
        e.put("minutes", Math.max(0, (run.at(i) - now + 59) / 60));
        e.put("time", clock(trip.times.get(i)));
        e.put("schedule", clock(trip.times.get(i)));
        e.put("status", "On Time");
        e.put("scheduleNumber", trip.number);
        e.put("statuscolor", "#39B139");
        e.put("track", trip.track.isEmpty() ? 0 : Integer.parseInt(trip.track));
        e.put("direction", trip.direction);
        e.put("directionAbbr", trip.direction.charAt(0) + "B");
        e.put("equipmentID", equipment(trip));
        e.put("routeID", trip.route);
        return e;
    }

    private static String equipment(Trip trip) {
        return (trip.bus ? "BUS" : "TS") + (100 + trip.seq % 40);
    }

    /** get_stop_etas: per stop, the trips reaching it within HORIZON minutes, soonest first. */
    List<Map<String, Object>> stopEtas(String stopId, String routeId, String scheduleNumber, ZonedDateTime now) {
        long sec = nowSeconds(now);
        Map<Integer, List<Map<String, Object>>> byStop = new LinkedHashMap<>();
        stops.keySet().forEach(id -> byStop.put(id, new ArrayList<>()));
        for (Run run : runs(now)) {
            Trip trip = run.trip;
            if (!routeId.isEmpty() && !routeId.equals(String.valueOf(trip.route))
                    || !scheduleNumber.isEmpty() && !scheduleNumber.equalsIgnoreCase(trip.number)) {
                continue;
            }
            for (int i = 0; i < trip.stops.size(); i++) {
                long delta = run.at(i) - sec;
                if (delta > -60 && delta <= HORIZON * 60L) {
                    byStop.get(trip.stops.get(i)).add(eta(run, i, sec));
                }
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> stop : byStop.entrySet()) {
            boolean asked = String.valueOf(stop.getKey()).equals(stopId);
            if (stopId.isEmpty() ? !stop.getValue().isEmpty() : asked) {
                stop.getValue().sort(Comparator.comparingLong(e -> (Long) e.get("minutes")));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", String.valueOf(stop.getKey()));
                entry.put("enRoute", stop.getValue());
                result.add(entry);
            }
        }
        return result;
    }

    /** get_vehicles: the running trips, placed between their last and next stop by the clock. */
    List<Map<String, Object>> vehicles(String inService, String equipmentId, boolean etaData, String scheduleNumber, ZonedDateTime now) {
        long sec = nowSeconds(now);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Run run : runs(now)) {
            Trip trip = run.trip;
            int last = trip.stops.size() - 1;
            if (run.at(0) > sec || run.at(last) <= sec || !inService.isEmpty() && !inService.equals("1")
                    || !equipmentId.isEmpty() && !equipmentId.equals(equipment(trip))
                    || !scheduleNumber.isEmpty() && !scheduleNumber.equalsIgnoreCase(trip.number)) {
                continue;
            }
            int i = 0;
            while (run.at(i + 1) <= sec) {
                i++;
            }
            double f = (double) (sec - run.at(i)) / (run.at(i + 1) - run.at(i));
            Stop a = stops.get(trip.stops.get(i));
            Stop b = stops.get(trip.stops.get(i + 1));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("routeID", trip.route);
            v.put("patternID", trip.patternStops.get(0) / 100);
            v.put("equipmentID", equipment(trip));
            v.put("tripID", String.valueOf(trip.seq));
            v.put("lat", a.lat + (b.lat - a.lat) * f);
            v.put("lng", a.lng + (b.lng - a.lng) * f);
            v.put("load", 0);
            v.put("capacity", trip.bus ? 40 : 400);
            v.put("blockID", trip.seq);
            v.put("nextStopID", trip.stops.get(i + 1));
            v.put("nextStopETA", (run.at(i + 1) - sec + 59) / 60);
            v.put("nextPatternStopID", trip.patternStops.get(i + 1));
            v.put("scheduleNumber", trip.number);
            v.put("inService", 1);
            v.put("onSchedule", 1);
            v.put("vehicleType", trip.bus ? "Bus" : "Train");
            v.put("trainID", trip.seq);
            v.put("receiveTime", now.toEpochSecond());
            v.put("deadHead", "0");
            v.put("aID", "");
            if (etaData) {
                List<Map<String, Object>> next = new ArrayList<>();
                for (int j = i + 1; j <= last; j++) {
                    next.add(eta(run, j, sec));
                }
                v.put("minutesToNextStops", next);
            }
            v.put("direction", trip.direction);
            v.put("directionAbbr", trip.direction.charAt(0) + "B");
            result.add(v);
        }
        return result;
    }

    /** get-connections: for each stop of the train with a connector route, the bus in before it and the bus out after it. */
    List<Map<String, Object>> connections(String trainNumber) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Trip train : trips) {
            if (train.bus || !train.number.equalsIgnoreCase(trainNumber)) {
                continue;
            }
            for (int i = 0; i < train.stops.size(); i++) {
                int station = train.stops.get(i);
                int time = train.times.get(i) % 1440;
                for (Connector c : line.connectors) {
                    if (c.station != station) {
                        continue;
                    }
                    Trip in = null;
                    Trip out = null;
                    for (Trip bus : trips) {
                        if (bus.route != c.id || !bus.weekdays.equals(train.weekdays)) {
                            continue;
                        }
                        int at = bus.times.get(bus.stops.indexOf(station));
                        if (bus.direction.equals("Inbound") && at <= time - TRANSFER && (in == null || at > in.times.get(in.times.size() - 1))) {
                            in = bus;
                        }
                        if (bus.direction.equals("Outbound") && at >= time + TRANSFER && (out == null || at < out.times.get(0))) {
                            out = bus;
                        }
                    }
                    Map<String, Object> cc = new LinkedHashMap<>();
                    cc.put("ccRouteID", c.id);
                    cc.put("trainNumber", train.number);
                    cc.put("trainDirection", train.direction);
                    cc.put("trainDOW", train.weekdays);
                    cc.put("stationNumber", station);
                    cc.put("stationName", stops.get(station).name);
                    cc.put("trainArrival", clock(time));
                    cc.put("ccRouteName", c.name);
                    cc.put("ccArrivalID", in == null ? null : in.number);
                    cc.put("ccArrivalBlockNum", in == null ? null : String.valueOf(in.seq));
                    cc.put("ccArrivalTime", in == null ? null : clock(in.times.get(in.times.size() - 1)));
                    cc.put("ccDepartureID", out == null ? null : out.number);
                    cc.put("ccDepartureBlockNum", out == null ? null : String.valueOf(out.seq));
                    cc.put("ccDepartureTime", out == null ? null : clock(out.times.get(0)));
                    result.add(cc);
                }
            }
        }
        return result;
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
