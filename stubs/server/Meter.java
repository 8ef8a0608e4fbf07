// Stand-in replacement for the maker's energy platform server: the metering model the alarm,
// monitor, energy and report areas compute from. data.json's readings are one recorded week; a
// date's values are those of the recorded day with the same weekday. A device without readings of
// its own reads its nearest metered ancestor's power times its loadShare. Reactive power, voltages,
// currents, power factor and harmonics follow from the power and the meter's parameters (voltage,
// kvar, phases, thd), and fees from the measure point's tariff.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Call.refuse;

final class Meter {
    /** Tariff periods, in the order of the app's multi-rate types. */
    static final String[] PERIODS = {"tip", "peak", "flat", "valley"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D?(\\d{1,2})(?:\\D?(\\d{1,2}))?(?:\\D?(\\d{1,2})\\D?(\\d{2}))?");

    private Meter() {
    }

    /** Values of one point of one device on one day, every step minutes from 00:00. */
    static final class Day {
        final int step;
        final double[] v;

        Day(int step, double[] v) {
            this.step = step;
            this.v = v;
        }

        /** The value at a minute of the day, linear between the recorded values. */
        double at(int minute) {
            double pos = (double) minute / step;
            int i = Math.min((int) pos, v.length - 1);
            double frac = pos - i;
            return i + 1 < v.length ? v[i] + (v[i + 1] - v[i]) * frac : v[i];
        }
    }

    // ---- dates ----

    /** A date in any of the app's forms (yyyy-MM-dd, yyyy/MM/dd, yyyyMMdd, with or without time). */
    static LocalDate date(String text, LocalDate otherwise) {
        Matcher m = text == null ? null : DATE.matcher(text);
        if (m == null || !m.find() || m.group(3) == null) {
            return otherwise;
        }
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            throw refuse("Not a date: " + text);
        }
    }

    static LocalDate date(String text) {
        LocalDate d = date(text, null);
        if (d == null) {
            throw refuse("Not a date: " + text);
        }
        return d;
    }

    /** A date and time (time 00:00 when only a date is given). */
    static LocalDateTime time(String text, LocalDateTime otherwise) {
        Matcher m = text == null ? null : DATE.matcher(text);
        if (m == null || !m.find() || m.group(3) == null) {
            return otherwise;
        }
        LocalDate d = date(text);
        return m.group(4) == null ? d.atStartOfDay()
                : d.atTime(Integer.parseInt(m.group(4)) % 24, Integer.parseInt(m.group(5)));
    }

    /** A month (yyyy-MM, yyyy/MM, yyyyMM, or a date). */
    static YearMonth month(String text, YearMonth otherwise) {
        Matcher m = text == null ? null : DATE.matcher(text);
        if (m == null || !m.find()) {
            return otherwise;
        }
        return YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
    }

    /** The month of year and month parameters, else this month. */
    static YearMonth month(Call call) {
        YearMonth now = YearMonth.now();
        return YearMonth.of(call.integer("year", now.getYear()), call.integer("month", now.getMonthValue()));
    }

    /** The last day of a month that has come (today for this month), or null for a month to come. */
    static LocalDate lastDay(YearMonth month) {
        LocalDate today = LocalDate.now();
        if (month.isAfter(YearMonth.from(today))) {
            return null;
        }
        return month.equals(YearMonth.from(today)) ? today : month.atEndOfMonth();
    }

    // ---- devices and measure points ----

    /** A device of a factory the user may see; refused otherwise. */
    static JsonObject device(Call call, Object deviceId) {
        JsonObject d = call.data.find("devices", "deviceId", deviceId);
        if (d == null) {
            throw refuse("No device " + Data.key(deviceId));
        }
        ProjectApi.factory(call, d.get("factoryId"));
        return d;
    }

    /**
     * The measure point a request names: by tariff id (tariffInfoId or tariffinfoId), else by name
     * (measurePoint) among the factories the user may see, else the first of factoryId/projectId.
     */
    static JsonObject measurePoint(Call call) {
        String id = call.str("tariffInfoId", "tariffinfoId");
        if (id != null && !id.isEmpty() && !"null".equals(id)) {
            return ProjectApi.measurePoint(call, id);
        }
        String name = call.str("measurePoint");
        String factory = call.id("factoryId", "projectId");
        for (JsonObject f : ProjectApi.factories(call, call.user())) {
            for (JsonObject p : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
                boolean named = name != null && name.equals(Data.str(p, "measurePoint"));
                if (named && (factory == null || factory.equals(Data.key(f.get("factoryId"))))) {
                    return p;
                }
            }
        }
        if (name == null && factory != null) {
            JsonObject f = ProjectApi.factory(call, factory);
            JsonObject p = call.data.find("measurePoints", "factoryId", f.get("factoryId"));
            if (p != null) {
                return p;
            }
        }
        throw refuse("No measure point " + (name != null ? name : id));
    }

    /** The metering device of a measure point: its device with power readings. */
    static JsonObject meterOf(Data data, JsonObject point) {
        for (JsonObject d : data.all("devices", "tariffInfoId", point.get("tariffInfoId"))) {
            if (reading(data, d.get("deviceId"), "P") != null) {
                return d;
            }
        }
        throw refuse("Measure point " + Data.str(point, "measurePoint") + " has no meter");
    }

    static JsonObject pointOf(Data data, JsonObject device) {
        return data.find("measurePoints", "tariffInfoId", device.get("tariffInfoId"));
    }

    /** The device itself if it has power readings, else its nearest ancestor that has. */
    static JsonObject metered(Data data, JsonObject device) {
        JsonObject d = device;
        for (int i = 0; d != null && i < 10; i++) {
            if (reading(data, d.get("deviceId"), "P") != null) {
                return d;
            }
            d = data.find("devices", "deviceId", d.get("parentId"));
        }
        return null;
    }

    /** The share of its metered ancestor's power a device carries (product of loadShare). */
    static double share(Data data, JsonObject device) {
        double s = 1;
        JsonObject d = device;
        for (int i = 0; d != null && i < 10 && reading(data, d.get("deviceId"), "P") == null; i++) {
            s *= Data.num(d, "loadShare", 1);
            d = data.find("devices", "deviceId", d.get("parentId"));
        }
        return s;
    }

    /** Whether the device has power (or derives it from a meter). */
    static boolean electric(Data data, JsonObject device) {
        return metered(data, device) != null;
    }

    // ---- readings ----

    static JsonObject reading(Data data, Object deviceId, String point) {
        for (JsonObject r : data.all("readings", "deviceId", deviceId)) {
            if (point.equals(Data.str(r, "point"))) {
                return r;
            }
        }
        return null;
    }

    /** A recorded point of a device on a day (by weekday in the recorded week), or null. */
    static Day recorded(Data data, Object deviceId, String point, LocalDate day) {
        JsonObject r = reading(data, deviceId, point);
        if (r == null) {
            return null;
        }
        JsonArray values = Data.arr(r, "values");
        int step = (int) Data.num(r, "stepMinutes", 15);
        int perDay = 1440 / step;
        int days = values.size() / perDay;
        LocalDate start = LocalDate.parse(Data.str(r, "start").substring(0, 10));
        int offset = (int) Math.floorMod(ChronoUnit.DAYS.between(start, day), (long) days);
        double[] v = new double[perDay];
        for (int i = 0; i < perDay; i++) {
            v[i] = values.get(offset * perDay + i).getAsDouble();
        }
        return new Day(step, v);
    }

    /** Active power (kW) of a device on a day, every 15 minutes; null if it has no meter. */
    static Day power(Data data, JsonObject device, LocalDate day) {
        JsonObject meter = metered(data, device);
        if (meter == null) {
            return null;
        }
        Day p = recorded(data, meter.get("deviceId"), "P", day);
        double share = share(data, device);
        double[] v = new double[p.v.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = p.v[i] * share;
        }
        return new Day(p.step, v);
    }

    // ---- the electrical model of a metered device ----

    /** Point names (as recorded or derived) and their units. */
    static final String[][] POINTS = {{"P", "Active power", "kW"}, {"Q", "Reactive power", "kvar"},
            {"PF", "Power factor", ""}, {"Ua", "Phase A voltage", "V"}, {"Ub", "Phase B voltage", "V"},
            {"Uc", "Phase C voltage", "V"}, {"Ia", "Phase A current", "A"}, {"Ib", "Phase B current", "A"},
            {"Ic", "Phase C current", "A"}, {"LR", "Load rate", "%"}, {"T", "Temperature", "°C"},
            {"RH", "Humidity", "%"}, {"Uab", "Line voltage AB", "V"}, {"Ubc", "Line voltage BC", "V"},
            {"Uca", "Line voltage CA", "V"}, {"F", "Frequency", "Hz"}, {"THDu", "Voltage THD", "%"},
            {"THDi", "Current THD", "%"}};

    static String[] pointInfo(String point) {
        for (String[] p : POINTS) {
            if (p[0].equals(point)) {
                return p;
            }
        }
        throw refuse("No point " + point);
    }

    /** The capacity (kVA) a device's load is measured against: its rating, else its measure point's. */
    static double capacity(Data data, JsonObject device) {
        double own = Data.num(device, "ratedCapacity", 0);
        return own > 0 ? own : Data.num(pointOf(data, device), "totalCapacity", 1) * share(data, device);
    }

    /** One value of a point from the active power p (kW) of a device. */
    static double derive(Data data, JsonObject device, String point, double p) {
        JsonObject meter = metered(data, device);
        double share = share(data, device);
        JsonArray kvar = Data.arr(meter, "kvar");
        double q = (kvar.size() > 0 ? kvar.get(0).getAsDouble() * share : 0) + (kvar.size() > 1 ? kvar.get(1).getAsDouble() * p : 0);
        double s = Math.hypot(p, q);
        double un = Data.num(meter, "voltage", 400);
        double load = s / capacity(data, device);
        JsonArray phases = Data.arr(meter, "phases");
        JsonArray thd = Data.arr(meter, "thd");
        switch (point) {
            case "P":
                return p;
            case "Q":
                return q;
            case "PF":
                return s == 0 ? 1 : p / s;
            case "LR":
                return load * 100;
            case "F":
                // the grid's frequency sags a little as the site's load rises
                return 50.0 - 0.04 * (load - 0.5);
            case "THDu":
                return (thd.size() > 0 ? thd.get(0).getAsDouble() : 1.5) + (thd.size() > 1 ? thd.get(1).getAsDouble() : 1) * load;
            case "THDi":
                return 4 * (thd.size() > 0 ? thd.get(0).getAsDouble() : 1.5) + 6 * (1 - Math.min(load, 1));
            case "Uab":
            case "Ubc":
            case "Uca":
                return Math.sqrt(3) * (derive(data, device, "U" + Character.toLowerCase(point.charAt(1)), p)
                        + derive(data, device, "U" + Character.toLowerCase(point.charAt(2)), p)) / 2;
            default:
                break;
        }
        int phase = "abc".indexOf(point.length() == 2 ? point.charAt(1) : '?');
        if (phase < 0) {
            throw refuse("No point " + point);
        }
        double part = phases.size() == 3 ? phases.get(phase).getAsDouble() : 1.0 / 3;
        // each phase's voltage drops with the load it carries
        double u = un / Math.sqrt(3) * (1.025 - 0.12 * part * load);
        return point.charAt(0) == 'U' ? u : s * 1000 * part / u;
    }

    /** Whether a device has values of this point. */
    static boolean has(Data data, JsonObject device, String point) {
        if ("T".equals(point) || "RH".equals(point)) {
            return reading(data, device.get("deviceId"), point) != null;
        }
        if ("LR".equals(point)) {
            return Data.num(device, "ratedCapacity", 0) > 0;
        }
        return electric(data, device);
    }

    /** A point of a device on a day: recorded, or derived from the active power; null if none. */
    static Day series(Data data, JsonObject device, String point, LocalDate day) {
        Day own = recorded(data, device.get("deviceId"), point, day);
        if (own != null || "T".equals(point) || "RH".equals(point)) {
            return own;
        }
        Day p = power(data, device, day);
        if (p == null) {
            return null;
        }
        double[] v = new double[p.v.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = derive(data, device, point, p.v[i]);
        }
        return new Day(p.step, v);
    }

    /** The value of a point at a moment (linear between the recorded values), or NaN. */
    static double at(Data data, JsonObject device, String point, LocalDateTime t) {
        Day d = series(data, device, point, t.toLocalDate());
        return d == null ? Double.NaN : d.at(t.getHour() * 60 + t.getMinute());
    }

    /** The recorded step at or before the moment. */
    static LocalDateTime lastStep(LocalDateTime t, int step) {
        int minute = t.getHour() * 60 + t.getMinute();
        return t.toLocalDate().atTime(LocalTime.MIN).plusMinutes(minute - minute % step);
    }

    // ---- tariff ----

    /** The tariff period (0 tip, 1 peak, 2 flat, 3 valley) of a minute of the day. */
    static int period(JsonObject point, int minute) {
        for (int i = 0; i < PERIODS.length; i++) {
            String schedule = Data.str(point, PERIODS[i] + "Schedule");
            if (schedule == null) {
                continue;
            }
            for (String range : schedule.split(",")) {
                String[] ends = range.trim().split("-");
                if (ends.length == 2 && minute >= minutes(ends[0]) && minute < minutes(ends[1])) {
                    return i;
                }
            }
        }
        return 2;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    static double price(JsonObject point, int period) {
        return Data.num(point, PERIODS[period] + "Fee", 0);
    }

    /** Energy (kWh) of a day by tariff period [tip, peak, flat, valley]; zeros if no meter. */
    static double[] energy(Data data, JsonObject point, JsonObject device, LocalDate day) {
        double[] e = new double[4];
        Day p = power(data, device, day);
        if (p == null) {
            return e;
        }
        for (int i = 0; i < come(day, p); i++) {
            e[period(point, i * p.step)] += p.v[i] * p.step / 60.0;
        }
        return e;
    }

    /** Energy by period over days [from, to] (both included). */
    static double[] energy(Data data, JsonObject point, JsonObject device, LocalDate from, LocalDate to) {
        double[] e = new double[4];
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            double[] day = energy(data, point, device, d);
            for (int i = 0; i < 4; i++) {
                e[i] += day[i];
            }
        }
        return e;
    }

    /** How many of a day's values have come (all for a past day, none for a day to come). */
    static int come(LocalDate day, Day d) {
        LocalDateTime now = LocalDateTime.now();
        if (day.isBefore(now.toLocalDate())) {
            return d.v.length;
        }
        if (day.isAfter(now.toLocalDate())) {
            return 0;
        }
        return Math.min(d.v.length, (now.getHour() * 60 + now.getMinute()) / d.step + 1);
    }

    static double sum(double[] v) {
        double s = 0;
        for (double x : v) {
            s += x;
        }
        return s;
    }

    /** The fee of energy by period. */
    static double fee(JsonObject point, double[] energy) {
        double f = 0;
        for (int i = 0; i < 4; i++) {
            f += energy[i] * price(point, i);
        }
        return f;
    }

    /** The days of a month that have come (none for a month to come). */
    static List<LocalDate> days(YearMonth month) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate last = lastDay(month);
        for (LocalDate d = month.atDay(1); last != null && !d.isAfter(last); d = d.plusDays(1)) {
            days.add(d);
        }
        return days;
    }

    /** The largest 15-minute demand (kW) over some days and its time, or {0, null}. */
    static Object[] maxDemand(Data data, JsonObject device, List<LocalDate> days) {
        double max = 0;
        LocalDateTime when = null;
        for (LocalDate d : days) {
            Day p = power(data, device, d);
            for (int i = 0; p != null && i < come(d, p); i++) {
                if (p.v[i] > max) {
                    max = p.v[i];
                    when = d.atStartOfDay().plusMinutes((long) i * p.step);
                }
            }
        }
        return new Object[]{max, when};
    }

    /** The mean power factor of a device over some days (energy weighted). */
    static double powerFactor(Data data, JsonObject device, List<LocalDate> days) {
        double p = 0;
        double q = 0;
        for (LocalDate d : days) {
            Day pd = power(data, device, d);
            if (pd == null) {
                continue;
            }
            for (int i = 0; i < come(d, pd); i++) {
                p += pd.v[i];
                q += derive(data, device, "Q", pd.v[i]);
            }
        }
        return p == 0 ? 1 : p / Math.hypot(p, q);
    }

    // ---- the two-part tariff ----

    static double rule(Data data, String name, double otherwise) {
        return Data.num(data.object("tariffRules"), name, otherwise);
    }

    /** The monthly capacity fee: capacity (kVA) times capacityPrice. */
    static double capacityFee(JsonObject point) {
        return Data.num(point, "totalCapacity", 0) * Data.num(point, "capacityPrice", 0);
    }

    /**
     * The monthly demand fee for a declared demand and the month's largest demand: the declared
     * demand (at least the minimum share of capacity) at requirePrice, and the demand above the
     * tolerance (105 %) of it at twice that price.
     */
    static double demandFee(Data data, JsonObject point, double declared, double maxDemand) {
        double price = Data.num(point, "requirePrice", 0);
        double base = Math.max(declared, rule(data, "minDemandShare", 0.4) * Data.num(point, "totalCapacity", 0));
        double over = Math.max(0, maxDemand - rule(data, "demandTolerance", 1.05) * base);
        return base * price + over * 2 * price;
    }

    /** The declared demand that makes the demand fee least for the month's largest demand. */
    static double bestDeclaration(Data data, JsonObject point, double maxDemand) {
        return Math.max(maxDemand / rule(data, "demandTolerance", 1.05),
                rule(data, "minDemandShare", 0.4) * Data.num(point, "totalCapacity", 0));
    }

    /** The basic fee the point's counting type gives (1 capacity, 2 declared demand, else none). */
    static double basicFee(Data data, JsonObject point, double maxDemand) {
        switch ((int) Data.num(point, "countingFeeType", 0)) {
            case 1:
                return capacityFee(point);
            case 2:
                return demandFee(data, point, Data.num(point, "declaredDemand", 0), maxDemand);
            default:
                return 0;
        }
    }

    /**
     * The power factor adjustment rate (a share of the basic and energy fees): 0.5 % more for each
     * 0.01 below the standard, 0.15 % less for each 0.01 above it, at most 0.75 % less.
     */
    static double adjustRate(Data data, double pf) {
        double standard = rule(data, "standardPowerFactor", 0.9);
        double steps = Math.round((standard - pf) * 100);
        return steps >= 0 ? steps * 0.005 : Math.max(steps * 0.0015, -0.0075);
    }

    /** A month's bill of a measure point: {energy by period, energy fee, basic fee, adjustment, maxDemand, pf}. */
    static double[] bill(Data data, JsonObject point, YearMonth month) {
        JsonObject meter = meterOf(data, point);
        List<LocalDate> days = days(month);
        double[] e = days.isEmpty() ? new double[4] : energy(data, point, meter, days.get(0), days.get(days.size() - 1));
        double energyFee = fee(point, e);
        double maxDemand = (double) maxDemand(data, meter, days)[0];
        double basic = days.isEmpty() ? 0 : basicFee(data, point, maxDemand);
        double pf = powerFactor(data, meter, days);
        double adjust = days.isEmpty() ? 0 : (basic + energyFee) * adjustRate(data, pf);
        return new double[]{e[0], e[1], e[2], e[3], energyFee, basic, adjust, maxDemand, pf};
    }

    // ---- output ----

    static double round(double v, int places) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return 0;
        }
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    static double r2(double v) {
        return round(v, 2);
    }

    static String text(double v) {
        return Data.key(r2(v));
    }
}
