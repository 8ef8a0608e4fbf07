// Stand-in replacement for the maker's energy platform server: alarms (over-limit alarms of the
// readings against data.json's alarmLimits, the installer's demand and load alarms against the
// declared and planned demand, confirmations kept in memory) and the bank's usage forewarnings,
// all computed from the readings for the window asked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Call.refuse;

final class AlarmApi {
    /** ALARM_TYPE of over-limit alarms. */
    static final String OVER_LIMIT = "3001001";
    static final String UNCONFIRMED = "3003001";
    static final String CONFIRMED = "3003002";
    static final String RECOVERED = "3003003";
    /** Unconfirmed alarms of this many days stay in the real-time list. */
    static final int REALTIME_DAYS = 7;
    /** Minutes from 2020-01-01 00:00 per alarm id step (a reading's slot). */
    private static final LocalDateTime EPOCH = LocalDateTime.of(2020, 1, 1, 0, 0);
    /** Ids of installer alarms start here above the slot part (over-limit alarms use the rule index). */
    private static final int INSTALL_RULES = 50;
    private static final String[] WARN_TIMES = {"", "15", "30", "90", "365"};
    /** A warning's time as the warning detail screen parses it (DateUtils.parseChineseDateTime). */
    private static final DateTimeFormatter WARN_TIME = DateTimeFormatter.ofPattern("yyyy\u5e74MM\u6708dd\u65e5 00:00");

    private AlarmApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/v2/Alarm/AppRealTimeAlarm", AlarmApi::realTime);
        routes.put("AppApi/v2/Alarm/AppHistoryAlarm", AlarmApi::history);
        routes.put("AppApi/v2/Alarm/AppAlarmDetail", AlarmApi::detail);
        routes.put("AppApi/Demand/AppGetAlarm", AlarmApi::installAlarms);
        routes.put("AppApi/Demand/AppAlarmConfirm", AlarmApi::confirm);
        routes.put("AppApi/LoadForeWarningList", AlarmApi::warningList);
        routes.put("AppApi/LoadForeWarningDetail", AlarmApi::warningDetail);
        routes.put("AppApi/LoadForeWarningPowerInfo", AlarmApi::warningPower);
        routes.put("AppApi/LoadBankGuestInfoList", AlarmApi::bankGuests);
    }

    // ---- alarm events from the readings ----

    /** One excursion of a series above a line. */
    static final class Event {
        final long id;
        final JsonObject device;
        final String point;
        final LocalDateTime occur;
        final double value;
        final double line;
        LocalDateTime recovery;

        Event(long id, JsonObject device, String point, LocalDateTime occur, double value, double line) {
            this.id = id;
            this.device = device;
            this.point = point;
            this.occur = occur;
            this.value = value;
            this.line = line;
        }
    }

    /**
     * The excursions above line of a device's point that begin in [from, to) and before now; rule
     * is part of the id (slot * 100 + rule).
     */
    static List<Event> excursions(Data data, JsonObject device, String point, double line, int rule,
                                  LocalDateTime from, LocalDateTime to) {
        List<Event> events = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime end = to.isBefore(now) ? to : now;
        Event open = null;
        boolean above = false;
        for (LocalDate d = from.toLocalDate().minusDays(1); !d.isAfter(end.toLocalDate()); d = d.plusDays(1)) {
            Meter.Day day = Meter.series(data, device, point, d);
            if (day == null) {
                return events;
            }
            for (int i = 0; i < day.v.length; i++) {
                LocalDateTime t = d.atStartOfDay().plusMinutes((long) i * day.step);
                if (t.isAfter(now)) {
                    return events;
                }
                boolean over = day.v[i] > line;
                if (over && !above && !t.isBefore(from) && t.isBefore(end)) {
                    long slot = ChronoUnit.MINUTES.between(EPOCH, t) / 15;
                    open = new Event(slot * 100 + rule, device, point, t, day.v[i], line);
                    events.add(open);
                } else if (!over && above && open != null) {
                    open.recovery = t;
                    open = null;
                }
                above = over;
            }
        }
        return events;
    }

    /** The over-limit alarms of data.json's alarmLimits for the devices of a factory. */
    static List<Event> overLimit(Call call, JsonObject factory, LocalDateTime from, LocalDateTime to) {
        List<Event> events = new ArrayList<>();
        JsonArray limits = call.data.list("alarmLimits");
        for (int rule = 0; rule < limits.size(); rule++) {
            JsonObject limit = limits.get(rule).getAsJsonObject();
            JsonObject device = call.data.find("devices", "deviceId", limit.get("deviceId"));
            if (device != null && Data.key(device.get("factoryId")).equals(Data.key(factory.get("factoryId")))) {
                events.addAll(excursions(call.data, device, Data.str(limit, "point"), Data.num(limit, "above", 0),
                        rule, from, to));
            }
        }
        events.sort(Comparator.comparing((Event e) -> e.occur).reversed());
        return events;
    }

    static JsonObject limitOf(Call call, Event e) {
        return call.data.list("alarmLimits").get((int) (e.id % 100)).getAsJsonObject();
    }

    static JsonObject confirmation(Call call, Object id) {
        return call.data.find("alarmConfirms", "alarmId", id);
    }

    static String state(Call call, Event e) {
        if (confirmation(call, e.id) != null) {
            return CONFIRMED;
        }
        return e.recovery != null ? RECOVERED : UNCONFIRMED;
    }

    static String desc(Call call, String dictionary, String id) {
        for (JsonElement item : Data.arr(call.data.object("staticInfo"), dictionary)) {
            if (id.equals(Data.str(item.getAsJsonObject(), "id"))) {
                return Data.str(item.getAsJsonObject(), "desc");
            }
        }
        return null;
    }

    private static JsonObject alarmItem(Call call, Event e) {
        JsonObject limit = limitOf(call, e);
        String[] info = Meter.pointInfo(e.point);
        JsonObject factory = call.data.find("factories", "factoryId", e.device.get("factoryId"));
        String level = Data.str(limit, "alarmLevel");
        String state = state(call, e);
        return Data.obj("alarmId", String.valueOf(e.id),
                "alarmDesc", info[1] + " above " + Meter.text(e.line) + " " + info[2],
                "alarmLevel", Long.parseLong(level), "alarmLevelDesc", desc(call, "FAULTEVENT_ALARMLEVEL", level),
                "state", Long.parseLong(state), "stateDesc", desc(call, "ALARM_STATE", state),
                "factoryId", Data.str(factory, "factoryId"), "factoryName", Data.str(factory, "factoryName"),
                "deviceId", e.device.get("deviceId"), "deviceName", Data.str(e.device, "deviceName"),
                "pointId", (long) Data.num(e.device, "deviceId", 0) * 100 + MonitorApi.typeId(e.point),
                "pointName", info[1], "occurTime", e.occur.format(Meter.SECOND),
                "recoveryTime", e.recovery == null ? null : e.recovery.format(Meter.SECOND),
                "value", Meter.text(e.value), "unit", info[2]);
    }

    private static Set<String> ids(Call call, String key) {
        Set<String> set = new HashSet<>();
        call.array(key).forEach(v -> {
            if (!v.isJsonNull()) {
                set.add(Data.key(v));
            }
        });
        return set;
    }

    /** The alarms of the factory asked (else of all the user's factories) matching the filters, one page. */
    private static Object alarms(Call call, LocalDateTime from, LocalDateTime to, boolean openOnly) {
        String factoryId = call.id("factoryId");
        List<JsonObject> factories = factoryId == null || "0".equals(factoryId)
                ? ProjectApi.factories(call, call.user()) : List.of(ProjectApi.factory(call, factoryId));
        Set<String> types = ids(call, "alarmTypes");
        Set<String> levels = ids(call, "alarmLevels");
        Set<String> states = ids(call, "alarmStates");
        List<Event> events = new ArrayList<>();
        for (JsonObject f : factories) {
            events.addAll(overLimit(call, f, from, to));
        }
        events.sort(Comparator.comparing((Event e) -> e.occur).reversed());
        List<JsonElement> found = new ArrayList<>();
        for (Event e : events) {
            String state = state(call, e);
            if ((types.isEmpty() || types.contains(OVER_LIMIT))
                    && (levels.isEmpty() || levels.contains(Data.str(limitOf(call, e), "alarmLevel")))
                    && (states.isEmpty() || states.contains(state)) && !(openOnly && CONFIRMED.equals(state))) {
                found.add(alarmItem(call, e));
            }
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** AppRealTimeAlarm: the unconfirmed alarms of the last days. */
    private static Object realTime(Call call) {
        LocalDateTime now = LocalDateTime.now();
        return alarms(call, now.minusDays(REALTIME_DAYS), now, true);
    }

    /** AppHistoryAlarm: the alarms between beginTime and endTime (default: the last month). */
    private static Object history(Call call) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = Meter.time(call.str("beginTime"), now.minusMonths(1));
        LocalDate endDay = Meter.date(call.str("endTime"), null);
        LocalDateTime to = endDay == null ? now : endDay.plusDays(1).atStartOfDay();
        return alarms(call, from, to, false);
    }

    /** The event an alarm id names, found again from its slot and rule. */
    private static Event event(Call call, String alarmId) {
        long id;
        try {
            id = Long.parseLong(alarmId == null ? "" : alarmId.trim());
        } catch (NumberFormatException e) {
            throw refuse("No alarm " + alarmId);
        }
        LocalDateTime at = EPOCH.plusMinutes(id / 100 * 15);
        int rule = (int) (id % 100);
        List<Event> found = rule < INSTALL_RULES ? overLimitRule(call, rule, at) : installRule(call, rule - INSTALL_RULES, at);
        for (Event e : found) {
            if (e.id == id) {
                return e;
            }
        }
        throw refuse("No alarm " + alarmId);
    }

    private static List<Event> overLimitRule(Call call, int rule, LocalDateTime at) {
        JsonArray limits = call.data.list("alarmLimits");
        if (rule >= limits.size()) {
            return List.of();
        }
        JsonObject limit = limits.get(rule).getAsJsonObject();
        JsonObject device = Meter.device(call, limit.get("deviceId"));
        return excursions(call.data, device, Data.str(limit, "point"), Data.num(limit, "above", 0), rule, at, at.plusMinutes(1));
    }

    /** AppAlarmDetail: one alarm with its confirmation. */
    private static Object detail(Call call) {
        Event e = event(call, call.str("alarmId"));
        JsonObject item = alarmItem(call, e);
        JsonObject confirm = confirmation(call, e.id);
        item.addProperty("alarmType", Long.parseLong(OVER_LIMIT));
        item.addProperty("alarmTypeDesc", desc(call, "ALARM_TYPE", OVER_LIMIT));
        item.addProperty("expression", item.get("pointName").getAsString() + " > " + Meter.text(e.line));
        if (confirm != null) {
            item.addProperty("confirmTime", Data.str(confirm, "confirmTime"));
            item.addProperty("confirmUserName", Data.str(confirm, "confirmUserName"));
            item.addProperty("remark", Data.str(confirm, "content"));
        }
        return item;
    }

    // ---- the installer's demand and load alarms ----

    /**
     * The rules of a measure point (index = point index * 3 + kind): kind 0 demand above the
     * declared demand's alarm rate, 1 demand above the planned demand, 2 load rate above the load
     * alarm rate.
     */
    private static List<Event> installEvents(Call call, JsonObject point, int kind, LocalDateTime from, LocalDateTime to) {
        JsonObject meter = Meter.meterOf(call.data, point);
        int index = 0;
        while (!call.data.list("measurePoints").get(index).equals(point)) {
            index++;
        }
        int rule = INSTALL_RULES + index * 3 + kind;
        if (kind == 2) {
            return excursions(call.data, meter, "LR", Meter.rule(call.data, "loadAlarmRate", 0.7) * 100, rule, from, to);
        }
        double line = kind == 0 ? Data.num(point, "declaredDemand", 0) * Meter.rule(call.data, "demandAlarmRate", 0.9)
                : Data.num(point, "planDemand", 0);
        return line <= 0 ? List.of() : excursions(call.data, meter, "P", line, rule, from, to);
    }

    private static List<Event> installRule(Call call, int rule, LocalDateTime at) {
        JsonArray points = call.data.list("measurePoints");
        if (rule / 3 >= points.size()) {
            return List.of();
        }
        JsonObject point = points.get(rule / 3).getAsJsonObject();
        ProjectApi.measurePoint(call, point.get("tariffInfoId"));
        return installEvents(call, point, rule % 3, at, at.plusMinutes(1));
    }

    /** AppGetAlarm: demand (type 1, select 1 declared / 2 planned) and load (type 2) alarms, default the last 30 days. */
    private static Object installAlarms(Call call) {
        JsonObject user = call.user();
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = Meter.time(call.str("beginTime"), now.minusDays(30));
        LocalDate endDay = Meter.date(call.str("endTime"), null);
        LocalDateTime to = endDay == null ? now : endDay.plusDays(1).atStartOfDay();
        String type = call.id("alarmType");
        String select = call.id("alarmSelect");
        List<Object[]> found = new ArrayList<>();
        for (JsonObject f : ProjectApi.factories(call, user)) {
            for (JsonObject point : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
                for (int kind = 0; kind < 3; kind++) {
                    String kindType = kind == 2 ? "2" : "1";
                    String kindSelect = kind == 1 ? "2" : "1";
                    if ((type == null || type.equals(kindType)) && (select == null || select.equals(kindSelect))) {
                        for (Event e : installEvents(call, point, kind, from, to)) {
                            found.add(new Object[]{e, f, point, kindType, kindSelect});
                        }
                    }
                }
            }
        }
        found.sort(Comparator.comparing((Object[] o) -> ((Event) o[0]).occur).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (Object[] o : found) {
            Event e = (Event) o[0];
            JsonObject f = (JsonObject) o[1];
            JsonObject point = (JsonObject) o[2];
            boolean load = "2".equals(o[3]);
            String what = load ? "Load rate " + Meter.text(e.value) + " % above " + Meter.text(e.line) + " %"
                    : "Demand " + Meter.text(e.value) + " kW above " + ("1".equals(o[4]) ? "the alarm line of the declared demand " : "the planned demand ")
                    + Meter.text(e.line) + " kW";
            items.add(Data.obj("alarmId", e.id, "alarmTime", e.occur.format(Meter.SECOND), "alarmType", o[3],
                    "alarmSelect", o[4], "content", Data.str(point, "measurePoint") + ": " + what,
                    "alarmValue", Meter.r2(e.value), "deviceId", Data.str(e.device, "deviceId"),
                    "deviceName", Data.str(e.device, "deviceName"),
                    "confirmState", confirmation(call, e.id) != null ? "1" : "0",
                    "factoryId", Data.str(f, "factoryId"), "factoryName", Data.str(f, "factoryName"),
                    "shortName", Data.str(f, "shortName")));
        }
        return Data.page(items, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** AppAlarmConfirm: records who confirmed an alarm, when and with what remark. */
    private static Object confirm(Call call) {
        JsonObject user = call.user();
        Event e = event(call, call.str("alarmId"));
        if (confirmation(call, e.id) != null) {
            throw refuse("The alarm has already been confirmed");
        }
        String time = call.str("confirmTime");
        call.data.list("alarmConfirms").add(Data.obj("alarmId", e.id, "userId", user.get("userId"),
                "confirmUserName", Data.str(user, "fullName"), "content", call.str("content"),
                "confirmTime", time != null ? time : LocalDateTime.now().format(Meter.SECOND)));
        return new JsonObject();
    }

    // ---- the bank's usage forewarnings ----

    /** A factory's energy (kWh) of a day over all its measure points. */
    static double dayEnergy(Call call, JsonObject factory, LocalDate day) {
        double e = 0;
        for (JsonObject point : call.data.all("measurePoints", "factoryId", factory.get("factoryId"))) {
            e += Meter.sum(Meter.energy(call.data, point, Meter.meterOf(call.data, point), day));
        }
        return e;
    }

    static double energy(Call call, JsonObject factory, LocalDate from, LocalDate to) {
        double e = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            e += dayEnergy(call, factory, d);
        }
        return e;
    }

    /** The mean daily energy of the 30 days before a day. */
    static double baseline(Call call, JsonObject factory, LocalDate day) {
        return energy(call, factory, day.minusDays(30), day.minusDays(1)) / 30;
    }

    /** The warning status of a day: "4" red below 60 % of the baseline, "3" orange below 80 %, else "2". */
    static String warnStatus(double ratio) {
        return ratio < 0.6 ? "4" : ratio < 0.8 ? "3" : "2";
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "0%" : Meter.text((part / whole - 1) * 100) + "%";
    }

    /** A warning id is factoryId-yyyyMMdd. */
    private static Object[] warning(Call call, String warnPkId) {
        String[] parts = warnPkId == null ? new String[0] : warnPkId.split("-");
        if (parts.length != 2 || !parts[1].matches("\\d{8}")) {
            throw refuse("No warning " + warnPkId);
        }
        JsonObject factory = ProjectApi.factory(call, parts[0]);
        return new Object[]{factory, Meter.date(parts[1])};
    }

    private static JsonObject warningItem(Call call, JsonObject factory, LocalDate day) {
        double energy = dayEnergy(call, factory, day);
        double base = baseline(call, factory, day);
        double ratio = base == 0 ? 1 : energy / base;
        return Data.obj("warnPkId", Data.key(factory.get("factoryId")) + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE),
                "warnTime", day.format(WARN_TIME), "warnStatus", warnStatus(ratio),
                "warnReason", "Daily energy " + Meter.text(energy) + " kWh is " + Meter.text(ratio * 100)
                        + "% of the 30-day average " + Meter.text(base) + " kWh",
                "warnReasonDesc", "2".equals(warnStatus(ratio)) ? "Normal use" : "Usage dropped");
    }

    /** LoadForeWarningList: the warning days of a factory within the time option (half month, month, 3 months, year). */
    private static Object warningList(Call call) {
        JsonObject factory = ProjectApi.factory(call, call.id("factoryId"));
        int option = Math.max(1, Math.min(call.integer("timeType", 1), WARN_TIMES.length - 1));
        LocalDate yesterday = LocalDate.now().minusDays(1);
        List<JsonElement> found = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(WARN_TIMES[option]); i++) {
            JsonObject item = warningItem(call, factory, yesterday.minusDays(i));
            if (!"2".equals(Data.str(item, "warnStatus"))) {
                found.add(item);
            }
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** The usage figures around a day, as LoadForeWarningPowerInfo and the detail read them. */
    private static JsonObject power(Call call, JsonObject factory, LocalDate day) {
        YearMonth month = YearMonth.from(day);
        YearMonth last = month.minusMonths(1);
        double lastDay = dayEnergy(call, factory, day);
        double before = dayEnergy(call, factory, day.minusDays(1));
        double lastMonth = energy(call, factory, last.atDay(1), last.atEndOfMonth());
        YearMonth prior = last.minusMonths(1);
        double priorMonth = energy(call, factory, prior.atDay(1), prior.atEndOfMonth());
        double thisMonth = energy(call, factory, month.atDay(1), day);
        double base = baseline(call, factory, day);
        JsonObject region = call.data.find("regions", "id", factory.get("regionId"));
        return Data.obj("lastDayPower", Meter.r2(lastDay), "lastDayRatio", percent(lastDay, before),
                "lastMonthPower", Meter.r2(lastMonth), "lastMonthRatio", percent(lastMonth, priorMonth),
                "lastMonthAvgPower", Meter.r2(lastMonth / last.lengthOfMonth()),
                "monthAvgPower", Meter.r2(thisMonth / day.getDayOfMonth()), "thisMonthPower", Meter.r2(thisMonth),
                "thisYearPower", Meter.r2(energy(call, factory, day.withDayOfYear(1), day)),
                "warnStatus", warnStatus(base == 0 ? 1 : lastDay / base), "regionName", Data.str(region, "name"),
                "managerName", Data.str(call.user(), "fullName"), "factoryName", Data.str(factory, "factoryName"));
    }

    /** LoadForeWarningPowerInfo: the usage figures of a warning's day (or of yesterday). */
    private static Object warningPower(Call call) {
        String id = call.str("warnPkId");
        if (id != null && id.contains("-")) {
            Object[] w = warning(call, id);
            return power(call, (JsonObject) w[0], (LocalDate) w[1]);
        }
        return power(call, ProjectApi.factory(call, call.id("factoryId")), LocalDate.now().minusDays(1));
    }

    /** LoadForeWarningDetail: a warning with the daily energy of the 30 days up to it. */
    private static Object warningDetail(Call call) {
        Object[] w = warning(call, call.str("warnPkId"));
        JsonObject factory = (JsonObject) w[0];
        LocalDate day = (LocalDate) w[1];
        JsonObject detail = power(call, factory, day);
        JsonObject item = warningItem(call, factory, day);
        detail.add("warnTime", item.get("warnTime"));
        detail.add("warnReason", item.get("warnReason"));
        detail.addProperty("month", false);
        JsonArray curve = new JsonArray();
        for (LocalDate d = day.minusDays(29); !d.isAfter(day); d = d.plusDays(1)) {
            double e = dayEnergy(call, factory, d);
            double base = baseline(call, factory, d);
            curve.add(Data.obj("time", d.format(Meter.DAY), "value", Meter.r2(e),
                    "warnSign", !"2".equals(warnStatus(base == 0 ? 1 : e / base))));
        }
        detail.add("curveDataList", curve);
        return detail;
    }

    /** LoadBankGuestInfoList: the user's customers by yesterday's warning status ("1" all, "4", "3", "2"). */
    private static Object bankGuests(Call call) {
        JsonObject user = call.user();
        String wanted = call.str("warnStatus");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        int[] counts = new int[5];
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject f : ProjectApi.factories(call, user)) {
            JsonObject item = warningItem(call, f, yesterday);
            String status = Data.str(item, "warnStatus");
            counts[Integer.parseInt(status)]++;
            if (wanted == null || "1".equals(wanted) || wanted.equals(status)) {
                JsonObject region = call.data.find("regions", "id", f.get("regionId"));
                found.add(Data.obj("factoryId", Data.str(f, "factoryId"), "factoryName", Data.str(f, "factoryName"),
                        "regionName", Data.str(region, "name"), "warnPkId", item.get("warnPkId"), "warnStatus", status,
                        "managerName", Data.str(user, "fullName"),
                        "lastDayPower", Meter.r2(dayEnergy(call, f, yesterday))));
            }
        }
        JsonObject answer = Data.obj("warnAll", counts[2] + counts[3] + counts[4], "warnRed", counts[4],
                "warnGreen", counts[3], "warnNormal", counts[2]);
        answer.add("pageView", Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20)));
        return answer;
    }
}
