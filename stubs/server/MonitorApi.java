// Stand-in replacement for the maker's energy platform server: real-time monitoring (device
// trees, live point values, point curves, power quality, temperature and humidity), the watch
// blocks, load figures, power graphs, device curves and meter readings, computed by Meter from
// data.json's readings for the device, day or moment asked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Call.refuse;

final class MonitorApi {
    private static final DateTimeFormatter BASIC = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyyMMddHH");
    /** Point groups of electric devices: group name, then points. */
    private static final String[][] ELECTRIC_GROUPS = {{"Power", "P", "Q"}, {"Voltage", "Ua", "Ub", "Uc"},
            {"Current", "Ia", "Ib", "Ic"}, {"Power factor", "PF"}, {"Load rate", "LR"}};
    private static final String[][] ENVIRONMENT_GROUPS = {{"Temperature", "T"}, {"Humidity", "RH"}};
    /** Device curve chart types: 0 load, 1 current, 2 phase voltage, 3 power factor, 8 line voltage. */
    private static final Map<Integer, String[]> CURVES = Map.of(1, new String[]{"Ia", "Ib", "Ic"},
            2, new String[]{"Ua", "Ub", "Uc"}, 3, new String[]{"PF"}, 8, new String[]{"Uab", "Ubc", "Uca"});
    /** Power quality types (1-based): name, unit, limit. */
    private static final String[][] QUALITY = {{"Voltage deviation", "%", "7"}, {"Frequency deviation", "Hz", "0.2"},
            {"Voltage unbalance", "%", "2"}, {"Harmonic voltage rate", "%", "5"}, {"Harmonic current rate", "%", "20"},
            {"Voltage sequence component", "V", ""}};

    private MonitorApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/WatchBlock/AppGetWatchBlockInfo", MonitorApi::partnerWatchBlocks);
        routes.put("AppApi/Logic/GetAllWatchBlockInfo", MonitorApi::demandWatchBlocks);
        routes.put("AppApi/Logic/AppGetFirstPageLoadInfoByMeasurePoint", MonitorApi::loadInfoByPoint);
        routes.put("AppApi/Logic/AppGetFirstPageLoadInfoByDeviceId", MonitorApi::loadInfoByDevice);
        routes.put("AppApi/Logic/AppGetPowerGraph", MonitorApi::powerGraph);
        routes.put("AppApi/v2/realMonitor/LoadDeviceTreeByFactoryId", MonitorApi::deviceTree);
        routes.put("AppApi/v2/realMonitor/LoadQualityDeviceByFactoryId", MonitorApi::qualityDevices);
        routes.put("AppApi/v2/RealTime/AppGetDeviceByProject", MonitorApi::devicesByProject);
        routes.put("AppApi/v2/realMonitor/GetRealtimeDatasInfo", MonitorApi::realtimeData);
        routes.put("AppApi/v2/realMonitor/GetPointTypeListByDevice", MonitorApi::pointTypes);
        routes.put("AppApi/v2/realMonitor/GetPointData", MonitorApi::pointData);
        routes.put("AppApi/v2/realMonitor/getDeviceNewShow", MonitorApi::deviceOverview);
        routes.put("AppApi/v2/realMonitor/GetEnergyQualityGraphData", MonitorApi::qualityGraph);
        routes.put("AppApi/v2/realMonitor/GetEnergyQualityTableData", MonitorApi::qualityTable);
        routes.put("AppApi/Properties/AppGetHumAndTem", MonitorApi::humidityAndTemperature);
        routes.put("AppApi/RealTime/AppGetDeviceGraphData", MonitorApi::deviceCurves);
        routes.put("AppApi/RealTime/AppGetFactoryLoadGraphData", MonitorApi::factoryLoad);
        routes.put("AppApi/v2/HomePage/AppGetEnergyByUserAndProject", MonitorApi::meterReading);
    }

    /** The point type id of a point (its place in Meter.POINTS, from 1). */
    static int typeId(String point) {
        for (int i = 0; i < Meter.POINTS.length; i++) {
            if (Meter.POINTS[i][0].equals(point)) {
                return i + 1;
            }
        }
        throw refuse("No point " + point);
    }

    static String pointOfType(int typeId) {
        if (typeId < 1 || typeId > Meter.POINTS.length) {
            throw refuse("No point type " + typeId);
        }
        return Meter.POINTS[typeId - 1][0];
    }

    /** The monitor view of a device: its type's dimension (1 loop, 2 device, 3 environment). */
    static int dimension(Data data, JsonObject device) {
        return (int) Data.num(data.find("deviceTypes", "id", device.get("deviceType")), "dimension", 0);
    }

    /** The point groups a device has values of. */
    static List<String[]> groups(Data data, JsonObject device) {
        List<String[]> groups = new ArrayList<>();
        for (String[] g : dimension(data, device) == 3 ? ENVIRONMENT_GROUPS : ELECTRIC_GROUPS) {
            if (Meter.has(data, device, g[1])) {
                groups.add(g);
            }
        }
        return groups;
    }

    /** The latest reading time at or before now (the readings' step). */
    static LocalDateTime latest(Data data, JsonObject device, String point) {
        Meter.Day day = Meter.series(data, device, point, LocalDate.now());
        return Meter.lastStep(LocalDateTime.now(), day == null ? 15 : day.step);
    }

    /** The latest value of a point of a device, or NaN. */
    static double now(Data data, JsonObject device, String point) {
        return Meter.at(data, device, point, latest(data, device, point));
    }

    // ---- device trees ----

    /** The devices grouped by room, each room's devices as a tree by parentId. */
    static JsonArray tree(Call call, List<JsonObject> devices) {
        Map<String, List<JsonObject>> rooms = new LinkedHashMap<>();
        for (JsonObject d : devices) {
            rooms.computeIfAbsent(Data.key(d.get("roomId")), k -> new ArrayList<>()).add(d);
        }
        JsonArray answer = new JsonArray();
        rooms.forEach((roomId, list) -> {
            JsonObject room = call.data.find("rooms", "roomId", roomId);
            Set<String> ids = new HashSet<>();
            list.forEach(d -> ids.add(Data.key(d.get("deviceId"))));
            JsonArray roots = new JsonArray();
            for (JsonObject d : list) {
                if (!ids.contains(Data.key(d.get("parentId")))) {
                    roots.add(node(d, list));
                }
            }
            JsonObject item = Data.obj("roomId", room == null ? null : room.get("roomId"),
                    "roomName", Data.str(room, "roomName"), "enableCheck", room == null ? null : room.get("enableCheck"));
            item.add("devices", roots);
            answer.add(item);
        });
        return answer;
    }

    private static JsonObject node(JsonObject device, List<JsonObject> all) {
        JsonObject n = Data.pick(device, "deviceId", "deviceName", "deviceType");
        JsonArray children = new JsonArray();
        for (JsonObject d : all) {
            if (Data.key(device.get("deviceId")).equals(Data.key(d.get("parentId")))) {
                children.add(node(d, all));
            }
        }
        n.add("children", children);
        return n;
    }

    /** The devices of a factory the user may see, in one of the dimensions given (none = all). */
    static List<JsonObject> devices(Call call, Object factoryId, int... dimensions) {
        JsonObject f = ProjectApi.factory(call, factoryId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : call.data.all("devices", "factoryId", f.get("factoryId"))) {
            int dim = dimension(call.data, d);
            boolean wanted = dimensions.length == 0;
            for (int w : dimensions) {
                wanted |= w == dim;
            }
            if (wanted) {
                found.add(d);
            }
        }
        return found;
    }

    /** LoadDeviceTreeByFactoryId: the devices of one monitor view (dimensionTypeId) by room. */
    private static Object deviceTree(Call call) {
        return tree(call, devices(call, call.id("factoryId", "projectId"), call.integer("dimensionTypeId", 1)));
    }

    /** LoadQualityDeviceByFactoryId: the meters (devices with readings of their own) by room. */
    private static Object qualityDevices(Call call) {
        List<JsonObject> meters = new ArrayList<>();
        for (JsonObject d : devices(call, call.id("factoryId", "projectId"))) {
            if (Meter.reading(call.data, d.get("deviceId"), "P") != null) {
                meters.add(d);
            }
        }
        return tree(call, meters);
    }

    /** AppGetDeviceByProject: electric devices (dimensionType 0) or environment sensors (1) by room. */
    private static Object devicesByProject(Call call) {
        Object project = call.id("projectId", "factoryId");
        return call.integer("dimensionType", 0) == 1 ? tree(call, devices(call, project, 3))
                : tree(call, devices(call, project, 1, 2));
    }

    // ---- live values and point curves ----

    private static JsonObject pointItem(Data data, JsonObject device, String point) {
        String[] info = Meter.pointInfo(point);
        return Data.obj("pointId", (long) Data.num(device, "deviceId", 0) * 100 + typeId(point),
                "pointTypeId", typeId(point), "pointTypeDesc", info[1], "unit", info[2],
                "pointName", Data.str(device, "deviceName") + " " + info[1]);
    }

    /**
     * The devices a monitor request means: in the environment view (dimensionTypeId 3) deviceId
     * is a room, meaning the room's sensors; otherwise it is the device.
     */
    private static List<JsonObject> monitored(Call call) {
        if (call.integer("dimensionTypeId", 0) != 3) {
            return List.of(Meter.device(call, call.id("deviceId")));
        }
        JsonObject room = call.data.find("rooms", "roomId", call.id("deviceId"));
        if (room == null) {
            throw refuse("No room " + call.id("deviceId"));
        }
        List<JsonObject> sensors = new ArrayList<>();
        for (JsonObject d : devices(call, room.get("factoryId"), 3)) {
            if (Data.key(room.get("roomId")).equals(Data.key(d.get("roomId")))) {
                sensors.add(d);
            }
        }
        return sensors;
    }

    /** GetRealtimeDatasInfo: the latest value of each point of a device (or a room's sensors), one page. */
    private static Object realtimeData(Call call) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject device : monitored(call)) {
            for (String[] g : groups(call.data, device)) {
                for (int i = 1; i < g.length; i++) {
                    JsonObject item = pointItem(call.data, device, g[i]);
                    item.addProperty("value", Meter.text(now(call.data, device, g[i])));
                    item.addProperty("des", latest(call.data, device, g[i]).format(Meter.MINUTE));
                    items.add(item);
                }
            }
        }
        return Data.page(items, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** GetPointTypeListByDevice: the point groups of a device (or of a room's sensors). */
    private static Object pointTypes(Call call) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject device : monitored(call)) {
            for (String[] g : groups(call.data, device)) {
                for (int i = 1; i < g.length; i++) {
                    groups.computeIfAbsent(g[0], k -> new JsonArray()).add(pointItem(call.data, device, g[i]));
                }
            }
        }
        JsonArray answer = new JsonArray();
        groups.forEach((name, detail) -> {
            JsonObject group = Data.obj("desc", name);
            group.add("detail", detail);
            answer.add(group);
        });
        return answer;
    }

    /** The values of a point on a day every step minutes ("yyyyMMddHHmm"), up to now for today. */
    static JsonArray curve(Data data, JsonObject device, String point, LocalDate day, int step, boolean textValues) {
        JsonArray points = new JsonArray();
        Meter.Day d = Meter.series(data, device, point, day);
        if (d == null) {
            return points;
        }
        LocalDateTime now = LocalDateTime.now();
        for (int minute = 0; minute < 1440; minute += step) {
            LocalDateTime t = day.atStartOfDay().plusMinutes(minute);
            if (t.isAfter(now)) {
                break;
            }
            double v = Meter.round(d.at(minute), 3);
            points.add(Data.obj("time", t.format(Meter.STAMP), "value", textValues ? (Object) Data.key(v) : (Object) v));
        }
        return points;
    }

    /** GetPointData: curves of the points asked (by type or id) of a device (or a room's sensors) on queryTime's day, every 5 minutes. */
    private static Object pointData(Call call) {
        List<JsonObject> devices = monitored(call);
        LocalDate day = Meter.date(call.str("queryTime"), LocalDate.now());
        Set<String> types = new java.util.LinkedHashSet<>();
        Set<String> ids = new HashSet<>();
        call.array("pointTypes").forEach(t -> types.add(pointOfType(t.getAsInt())));
        call.array("pointIds").forEach(id -> ids.add(Data.key(id)));
        JsonArray answer = new JsonArray();
        for (JsonObject device : devices) {
            for (String[] g : groups(call.data, device)) {
                for (int i = 1; i < g.length; i++) {
                    String p = g[i];
                    String id = Data.key((long) Data.num(device, "deviceId", 0) * 100 + typeId(p));
                    boolean wanted = types.isEmpty() && ids.isEmpty() ? i == 1 : types.contains(p) || ids.contains(id);
                    if (!wanted) {
                        continue;
                    }
                    String[] info = Meter.pointInfo(p);
                    JsonObject item = Data.obj("pointTypeId", typeId(p), "unit", info[2],
                            "pointTypeDesc", devices.size() > 1 ? Data.str(device, "deviceName") + " " + info[1] : info[1]);
                    item.add("data", curve(call.data, device, p, day, 5, true));
                    answer.add(item);
                }
            }
        }
        return answer;
    }

    /** getDeviceNewShow: each device (environment: each room) of a view (csDimensionType) in a room (csGroupId, 0 all) with its main latest value; the rooms come with an answer for all rooms. */
    private static Object deviceOverview(Call call) {
        String factoryId = call.id("factoryId", "projectId");
        int dimension = call.integer("csDimensionType", 1);
        String room = call.id("csGroupId");
        List<JsonObject> all = devices(call, factoryId, dimension);
        JsonArray groups = new JsonArray();
        Set<String> seen = new HashSet<>();
        List<JsonElement> items = new ArrayList<>();
        Set<String> shown = new HashSet<>();
        for (JsonObject d : all) {
            JsonObject r = call.data.find("rooms", "roomId", d.get("roomId"));
            if (r != null && seen.add(Data.key(r.get("roomId")))) {
                groups.add(Data.pick(r, "roomId", "roomName"));
            }
            if (room != null && !"0".equals(room) && !room.equals(Data.key(d.get("roomId")))) {
                continue;
            }
            // the environment view shows rooms (its first sensor's temperature), the others devices
            boolean byRoom = dimension == 3 && r != null;
            if (byRoom && !shown.add(Data.key(r.get("roomId")))) {
                continue;
            }
            List<String[]> g = groups(call.data, d);
            String point = dimension == 2 && Meter.has(call.data, d, "LR") ? "LR" : g.isEmpty() ? null : g.get(0)[1];
            double value = point == null ? Double.NaN : now(call.data, d, point);
            String[] info = point == null ? new String[]{null, null, null} : Meter.pointInfo(point);
            items.add(Data.obj("factoryId", d.get("factoryId"), "csDeviceId", byRoom ? r.get("roomId") : d.get("deviceId"),
                    "csDeviceName", byRoom ? Data.str(r, "roomName") : Data.str(d, "deviceName"), "pointId", point == null ? null : (long) Data.num(d, "deviceId", 0) * 100 + typeId(point),
                    "pointType", point == null ? null : typeId(point), "pointTypeName", info[1], "unit", info[2],
                    "value", Double.isNaN(value) ? null : Meter.r2(value), "state", Double.isNaN(value) ? 0 : 1));
        }
        JsonObject answer = new JsonObject();
        answer.add("pageView", Data.page(items, call.integer("pageNo", 1), call.integer("pageSize", 20)));
        if (room == null || "0".equals(room)) {
            answer.add("groupList", groups);
        }
        return answer;
    }

    /** AppGetHumAndTem: the latest temperature and humidity of a sensor. */
    private static Object humidityAndTemperature(Call call) {
        JsonObject device = Meter.device(call, call.id("deviceId", "faId"));
        if (!Meter.has(call.data, device, "T")) {
            throw refuse(Data.str(device, "deviceName") + " measures no temperature");
        }
        return Data.obj("temperature", Meter.text(now(call.data, device, "T")),
                "humidity", Meter.text(now(call.data, device, "RH")));
    }

    // ---- power quality ----

    private static JsonObject meter(Call call) {
        JsonObject device = Meter.device(call, call.id("deviceId"));
        if (!Meter.electric(call.data, device)) {
            throw refuse(Data.str(device, "deviceName") + " has no electric measurements");
        }
        return device;
    }

    private static int qualityType(Call call) {
        int type = call.integer("type", 1);
        if (type < 1 || type > QUALITY.length) {
            throw refuse("No power quality type " + type);
        }
        return type;
    }

    /** The nominal phase voltage (V) of a device's meter. */
    private static double nominal(Data data, JsonObject device) {
        return Data.num(Meter.metered(data, device), "voltage", 400) / Math.sqrt(3);
    }

    /** The voltage unbalance (%) at a power: largest phase departure from the mean. */
    private static double unbalance(Data data, JsonObject device, double p) {
        double a = Meter.derive(data, device, "Ua", p);
        double b = Meter.derive(data, device, "Ub", p);
        double c = Meter.derive(data, device, "Uc", p);
        double mean = (a + b + c) / 3;
        return Math.max(Math.abs(a - mean), Math.max(Math.abs(b - mean), Math.abs(c - mean))) / mean * 100;
    }

    /** The harmonic rate (%) of an odd order: the THD spread over orders 3..15 falling as 1/h, by phase share. */
    private static double harmonic(Data data, JsonObject device, boolean current, int order, int phase, double p) {
        double norm = 0;
        for (int h = 3; h <= 15; h += 2) {
            norm += 1.0 / (h * h);
        }
        JsonArray phases = Data.arr(Meter.metered(data, device), "phases");
        double part = phases.size() == 3 ? phases.get(phase).getAsDouble() * 3 : 1;
        return Meter.derive(data, device, current ? "THDi" : "THDu", p) / order / Math.sqrt(norm) * part;
    }

    /** One value of a quality type's series at a power: series index i. */
    private static double quality(Data data, JsonObject device, int type, int i, double p) {
        switch (type) {
            case 1:
                return (Meter.derive(data, device, "U" + "abc".charAt(i), p) / nominal(data, device) - 1) * 100;
            case 2:
                return Meter.derive(data, device, "F", p) - 50;
            case 3:
                return unbalance(data, device, p);
            default:
                double mean = (Meter.derive(data, device, "Ua", p) + Meter.derive(data, device, "Ub", p)
                        + Meter.derive(data, device, "Uc", p)) / 3;
                return i == 0 ? mean : i == 1 ? mean * unbalance(data, device, p) / 100 : mean * unbalance(data, device, p) / 300;
        }
    }

    private static String[] seriesNames(int type) {
        switch (type) {
            case 1:
            case 4:
            case 5:
                return new String[]{"Phase A", "Phase B", "Phase C"};
            case 6:
                return new String[]{"Positive sequence", "Negative sequence", "Zero sequence"};
            default:
                return new String[]{QUALITY[type - 1][0]};
        }
    }

    /** GetEnergyQualityGraphData: a quality type's curves over queryTime's day (harmonics: the day's mean by order). */
    private static Object qualityGraph(Call call) {
        JsonObject device = meter(call);
        int type = qualityType(call);
        LocalDate day = Meter.date(call.str("queryTime"), LocalDate.now());
        Meter.Day power = Meter.power(call.data, device, day);
        String[] names = seriesNames(type);
        JsonArray graphs = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i < names.length; i++) {
            JsonArray data = new JsonArray();
            if (type == 4 || type == 5) {
                for (int h = 3; h <= 15; h += 2) {
                    double sum = 0;
                    for (double p : power.v) {
                        sum += harmonic(call.data, device, type == 5, h, i, p);
                    }
                    data.add(Data.obj("time", h, "value", Meter.text(sum / power.v.length)));
                }
            } else {
                for (int s = 0; s < power.v.length; s++) {
                    LocalDateTime t = day.atStartOfDay().plusMinutes((long) s * power.step);
                    if (t.isAfter(now)) {
                        break;
                    }
                    data.add(Data.obj("time", Long.parseLong(t.format(Meter.STAMP)),
                            "value", Data.key(Meter.round(quality(call.data, device, type, i, power.v[s]), 3))));
                }
            }
            JsonObject g = Data.obj("pointTypeDesc", names[i], "pointTypeId", String.valueOf(type),
                    "pointName", QUALITY[type - 1][0], "unit", QUALITY[type - 1][1]);
            g.add("data", data);
            graphs.add(g);
        }
        JsonObject answer = Data.obj("standard", QUALITY[type - 1][2].isEmpty() ? null : "±" + QUALITY[type - 1][2] + QUALITY[type - 1][1]);
        answer.add("graphLists", graphs);
        return answer;
    }

    /** GetEnergyQualityTableData: the day's figures of a quality type against its limit. */
    private static Object qualityTable(Call call) {
        JsonObject device = meter(call);
        int type = qualityType(call);
        LocalDate day = Meter.date(call.str("queryTime"), LocalDate.now());
        Meter.Day power = Meter.power(call.data, device, day);
        double limit = QUALITY[type - 1][2].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(QUALITY[type - 1][2]);
        String[] names = seriesNames(type);
        JsonArray rows = new JsonArray();
        boolean good = true;
        if (type == 4 || type == 5) {
            for (int h = 3; h <= 15; h += 2) {
                double[] worst = new double[3];
                for (double p : power.v) {
                    for (int i = 0; i < 3; i++) {
                        worst[i] = Math.max(worst[i], harmonic(call.data, device, type == 5, h, i, p));
                    }
                }
                boolean ok = Math.max(worst[0], Math.max(worst[1], worst[2])) <= limit;
                good &= ok;
                rows.add(Data.obj("propertycolumn1", String.valueOf(h),
                        "propertycolumn2", Meter.text(worst[0]), "propertycolumn3", Meter.text(worst[1]),
                        "propertycolumn4", Meter.text(worst[2]), "state", ok ? "Qualified" : "Not qualified"));
            }
        } else if (type == 6) {
            double[] mean = new double[3];
            for (double p : power.v) {
                for (int i = 0; i < 3; i++) {
                    mean[i] += quality(call.data, device, type, i, p) / power.v.length;
                }
            }
            rows.add(Data.obj("propertycolumn1", "Voltage (V)", "propertycolumn2", Meter.text(mean[0]),
                    "propertycolumn3", Meter.text(mean[1]), "propertycolumn4", Meter.text(mean[2])));
        } else {
            for (int i = 0; i < names.length; i++) {
                double max = Double.NEGATIVE_INFINITY;
                double min = Double.POSITIVE_INFINITY;
                for (double p : power.v) {
                    double v = quality(call.data, device, type, i, p);
                    max = Math.max(max, v);
                    min = Math.min(min, v);
                }
                double worst = Math.abs(max) >= Math.abs(min) ? max : min;
                boolean ok = Math.abs(worst) <= limit;
                good &= ok;
                String item = names[i].equals(QUALITY[type - 1][0]) ? names[i] : names[i] + " " + QUALITY[type - 1][0].toLowerCase();
                String value = Meter.text(worst) + " " + QUALITY[type - 1][1];
                rows.add(type == 1
                        ? Data.obj("propertycolumn1", item, "propertycolumn2", value,
                        "propertycolumn3", "±" + QUALITY[type - 1][2] + " %", "propertycolumn4", ok ? "Qualified" : "Not qualified")
                        : Data.obj("propertycolumn1", item, "propertycolumn2", value,
                        "propertycolumn3", ok ? "Qualified" : "Not qualified"));
            }
        }
        JsonObject answer = Data.obj("name", QUALITY[type - 1][0], "qualityState", type == 6 ? null : good ? "Qualified" : "Not qualified");
        answer.add("tableList", rows);
        return answer;
    }

    // ---- load figures, watch blocks, graphs ----

    /** {todayMaxLoad, todayMaxDemand, monthMaxLoad, yearMaxLoad, historyMaxLoad, loadRate, powerFactor, capacity, monthMaxDemand}. */
    private static JsonObject loadInfo(Call call, JsonObject device, YearMonth month) {
        LocalDate last = Meter.lastDay(month);
        if (last == null) {
            throw refuse("No data for " + month + " yet");
        }
        List<LocalDate> year = new ArrayList<>();
        for (LocalDate d = last.withDayOfYear(1); !d.isAfter(last); d = d.plusDays(1)) {
            year.add(d);
        }
        List<LocalDate> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(last.minusDays(i));
        }
        double today = (double) Meter.maxDemand(call.data, device, List.of(last))[0];
        double monthMax = (double) Meter.maxDemand(call.data, device, Meter.days(month))[0];
        double capacity = Meter.capacity(call.data, device);
        return Data.obj("todayMaxLoad", Meter.r2(today), "todayMaxDemand", Meter.r2(today),
                "monthMaxLoad", Meter.r2(monthMax), "monthMaxDemand", Meter.r2(monthMax),
                "yearMaxLoad", Meter.r2((double) Meter.maxDemand(call.data, device, year)[0]),
                "historyMaxLoad", Meter.r2((double) Meter.maxDemand(call.data, device, week)[0]),
                "loadRate", Meter.r2(today / capacity * 100), "capacity", Meter.r2(capacity),
                "powerFactor", Meter.round(Meter.powerFactor(call.data, device, Meter.days(month)), 3));
    }

    /** AppGetFirstPageLoadInfoByMeasurePoint: the load figures of a measure point's meter for year/month. */
    private static Object loadInfoByPoint(Call call) {
        return loadInfo(call, Meter.meterOf(call.data, Meter.measurePoint(call)), Meter.month(call));
    }

    /** AppGetFirstPageLoadInfoByDeviceId: the load figures of a device for year/month. */
    private static Object loadInfoByDevice(Call call) {
        JsonObject device = meter(call);
        return loadInfo(call, device, Meter.month(call));
    }

    private static String countingType(JsonObject point) {
        switch ((int) Data.num(point, "countingFeeType", 0)) {
            case 1:
                return "By capacity";
            case 2:
                return "By demand";
            default:
                return "Single rate";
        }
    }

    /** AppGetWatchBlockInfo: the totals of the user's projects and a sorted page of their measure points. */
    private static Object partnerWatchBlocks(Call call) {
        JsonObject user = call.user();
        Set<String> only = new HashSet<>();
        call.array("factoryIds").forEach(id -> only.add(Data.key(id)));
        YearMonth month = YearMonth.now();
        LocalDateTime moment = Meter.lastStep(LocalDateTime.now(), 15);
        double totalLoad = 0;
        double totalPower = 0;
        double totalCapacity = 0;
        int devices = 0;
        int transformers = 0;
        int factories = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : ProjectApi.factories(call, user)) {
            if (!only.isEmpty() && !only.contains(Data.key(f.get("factoryId")))) {
                continue;
            }
            factories++;
            List<JsonObject> own = call.data.all("devices", "factoryId", f.get("factoryId"));
            devices += own.size();
            long fTransformers = own.stream().filter(d -> ProjectApi.TRANSFORMER.equals(Data.key(d.get("deviceType")))).count();
            transformers += fTransformers;
            for (JsonObject point : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
                JsonObject meter = Meter.meterOf(call.data, point);
                double[] bill = Meter.bill(call.data, point, month);
                double[] save = EnergyApi.saving(call.data, point, month);
                double load = Meter.at(call.data, meter, "P", moment);
                double power = bill[0] + bill[1] + bill[2] + bill[3];
                totalLoad += load;
                totalPower += power;
                totalCapacity += Data.num(point, "totalCapacity", 0);
                rows.add(Data.obj("factoryId", f.get("factoryId"), "factoryName", f.get("factoryName"),
                        "shortName", f.get("shortName"), "measurePoint", point.get("measurePoint"),
                        "tariffinfoId", point.get("tariffInfoId"), "capacity", point.get("totalCapacity"),
                        "monthMaximum", Meter.r2(bill[7]),
                        "ratio", Meter.r2(bill[7] / Math.max(1, Data.num(point, "declaredDemand", 0)) * 100),
                        "save", Meter.r2(save[0] - save[1]), "serviceType", countingType(point),
                        "powerFactor", Meter.round(bill[8], 3), "power", Meter.r2(power), "load", Meter.r2(load),
                        "transformerCount", fTransformers, "monitorCount", own.size()));
            }
        }
        String sort = call.str("sort");
        if (sort != null && !sort.isEmpty()) {
            Comparator<JsonObject> order = "serviceType".equals(sort)
                    ? Comparator.comparing((JsonObject r) -> Data.str(r, sort))
                    : Comparator.comparingDouble((JsonObject r) -> Data.num(r, sort, 0));
            rows.sort("desc".equals(call.str("range")) ? order.reversed() : order);
        }
        JsonObject answer = new JsonObject();
        answer.add("total", Data.obj("monitorCount", devices, "transformerCount", transformers, "userNumber", factories,
                "totalLoad", Meter.r2(totalLoad), "totalPower", Meter.r2(totalPower), "totalCapacity", Meter.r2(totalCapacity)));
        answer.add("data", Data.page(rows, call.integer("pageNo", 1), call.integer("pageSize", 10)));
        return answer;
    }

    /** GetAllWatchBlockInfo: the demand blocks of the user's measure points of the counting fee types asked. */
    private static Object demandWatchBlocks(Call call) {
        Set<String> types = new HashSet<>();
        call.array("feeTypes").forEach(t -> types.add(Data.key(t)));
        LocalDate today = LocalDate.now();
        LocalDateTime moment = Meter.lastStep(LocalDateTime.now(), 15);
        JsonArray answer = new JsonArray();
        for (JsonObject f : ProjectApi.factories(call, call.user())) {
            for (JsonObject point : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
                if (!types.isEmpty() && !types.contains(Data.key(point.get("countingFeeType")))) {
                    continue;
                }
                JsonObject meter = Meter.meterOf(call.data, point);
                double current = Meter.at(call.data, meter, "P", moment);
                double declared = Data.num(point, "declaredDemand", 0);
                Object[] month = Meter.maxDemand(call.data, meter, Meter.days(YearMonth.from(today)));
                answer.add(Data.obj("factoryId", f.get("factoryId"), "factoryName", f.get("factoryName"),
                        "shortName", f.get("shortName"), "measurePoint", point.get("measurePoint"),
                        "tariffInfoId", Data.str(point, "tariffInfoId"), "countingFeeType", point.get("countingFeeType"),
                        "currentDemand", Meter.text(current), "declarationRequirement", Meter.text(declared),
                        "paperCapacity", Data.str(point, "totalCapacity"),
                        "rate", Meter.round(declared == 0 ? 0 : current / declared, 4),
                        "todayMaxDemand", Meter.r2((double) Meter.maxDemand(call.data, meter, List.of(today))[0]),
                        "totalMaxDemand", Meter.r2((double) month[0]), "maxDemand", Meter.r2((double) month[0]),
                        "maxValueDate", month[1] == null ? null : ((LocalDateTime) month[1]).format(Meter.MINUTE)));
            }
        }
        return answer;
    }

    /** The metered devices a request covers: a measure point's meter (tariffInfoId), else a factory's meters. */
    static List<JsonObject[]> meters(Call call) {
        List<JsonObject[]> found = new ArrayList<>();
        String tariff = call.str("tariffInfoId", "tariffinfoId");
        if (tariff != null && !tariff.isEmpty() && !"null".equals(tariff)) {
            JsonObject point = ProjectApi.measurePoint(call, tariff);
            found.add(new JsonObject[]{point, Meter.meterOf(call.data, point)});
            return found;
        }
        JsonObject f = ProjectApi.factory(call, call.id("factoryId", "projectId"));
        for (JsonObject point : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
            found.add(new JsonObject[]{point, Meter.meterOf(call.data, point)});
        }
        return found;
    }

    /**
     * AppGetPowerGraph: energy by month of each year (type 1, dataTime yyyyMM), by day of each month (2, yyyyMMdd)
     * or by hour of each day (3, yyyyMMddHH) from beginTime to endTime.
     */
    private static Object powerGraph(Call call) {
        int type = call.integer("type", 3);
        String beginTime = call.str("beginTime");
        String endTime = call.str("endTime");
        List<JsonObject[]> meters = meters(call);
        JsonArray answer = new JsonArray();
        if (type == 1) {
            int year = LocalDate.now().getYear();
            int first = beginTime == null || beginTime.length() < 4 ? year : Integer.parseInt(beginTime.substring(0, 4));
            int last = endTime == null || endTime.length() < 4 ? first : Integer.parseInt(endTime.substring(0, 4));
            for (int y = first; y <= last; y++) {
                for (int m = 1; m <= 12; m++) {
                    YearMonth ym = YearMonth.of(y, m);
                    double e = 0;
                    for (JsonObject[] pm : meters) {
                        List<LocalDate> days = Meter.days(ym);
                        e += days.isEmpty() ? 0 : Meter.sum(Meter.energy(call.data, pm[0], pm[1], days.get(0), days.get(days.size() - 1)));
                    }
                    answer.add(Data.obj("dataTime", y * 100 + m, "value", Meter.r2(e), "occurTime", ym.toString()));
                }
            }
        } else if (type == 2) {
            YearMonth first = Meter.month(beginTime, YearMonth.now());
            for (YearMonth month = first; !month.isAfter(Meter.month(endTime, first)); month = month.plusMonths(1)) {
                for (LocalDate d : Meter.days(month)) {
                    double e = 0;
                    for (JsonObject[] pm : meters) {
                        e += Meter.sum(Meter.energy(call.data, pm[0], pm[1], d));
                    }
                    answer.add(Data.obj("dataTime", Integer.parseInt(d.format(BASIC)),
                            "value", Meter.r2(e), "occurTime", d.format(Meter.DAY)));
                }
            }
        } else {
            LocalDate first = Meter.date(beginTime, LocalDate.now());
            LocalDateTime now = LocalDateTime.now();
            for (LocalDate day = first; !day.isAfter(Meter.date(endTime, first)); day = day.plusDays(1)) {
                double[] hours = new double[24];
                for (JsonObject[] pm : meters) {
                    Meter.Day p = Meter.power(call.data, pm[1], day);
                    for (int i = 0; i < Meter.come(day, p); i++) {
                        hours[i * p.step / 60] += p.v[i] * p.step / 60.0;
                    }
                }
                for (int h = 0; h < 24 && !day.atTime(h, 0).isAfter(now); h++) {
                    answer.add(Data.obj("dataTime", Integer.parseInt(day.atTime(h, 0).format(HOUR)), "value", Meter.r2(hours[h]),
                            "occurTime", day.atTime(h, 0).format(Meter.MINUTE)));
                }
            }
        }
        return answer;
    }

    /** AppGetDeviceGraphData: the day's curves of a chart type (0 load with the day before, 1 current, 2 phase voltage, 3 power factor, 8 line voltage). */
    private static Object deviceCurves(Call call) {
        JsonObject device = meter(call);
        LocalDate day = Meter.date(call.str("dateTime"), LocalDate.now());
        int chart = call.integer("dataType", 0);
        JsonArray graphs = new JsonArray();
        if (chart == 0) {
            graphs.add(graph(call.data, device, "P", day.minusDays(1)));
            graphs.add(graph(call.data, device, "P", day));
        } else {
            String[] points = CURVES.get(chart);
            if (points == null) {
                throw refuse("No curve type " + chart);
            }
            for (String p : points) {
                graphs.add(graph(call.data, device, p, day));
            }
        }
        JsonArray outer = new JsonArray();
        outer.add(graphs);
        JsonObject answer = new JsonObject();
        answer.add("graphs", outer);
        return answer;
    }

    private static JsonObject graph(Data data, JsonObject device, String point, LocalDate day) {
        JsonArray values = curve(data, device, point, day, 15, false);
        double sum = 0;
        for (JsonElement v : values) {
            sum += v.getAsJsonObject().get("value").getAsDouble();
        }
        String[] info = Meter.pointInfo(point);
        JsonObject g = Data.obj("pointId", String.valueOf((long) Data.num(device, "deviceId", 0) * 100 + typeId(point)),
                "pointName", info[1], "timeSpace", 15, "unit", info[2],
                "avgValue", values.isEmpty() ? null : Meter.round(sum / values.size(), 3));
        g.add("data", values);
        return g;
    }

    /** AppGetFactoryLoadGraphData: the total load of a measure point (or a factory) yesterday and today. */
    private static Object factoryLoad(Call call) {
        List<JsonObject[]> meters = meters(call);
        LocalDate today = LocalDate.now();
        JsonArray graphs = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (LocalDate day : new LocalDate[]{today.minusDays(1), today}) {
            double[] total = new double[96];
            for (JsonObject[] pm : meters) {
                Meter.Day p = Meter.power(call.data, pm[1], day);
                for (int i = 0; i < total.length; i++) {
                    total[i] += p.at(i * 15);
                }
            }
            JsonArray values = new JsonArray();
            for (int i = 0; i < total.length && !day.atStartOfDay().plusMinutes(i * 15L).isAfter(now); i++) {
                values.add(Data.obj("time", day.atStartOfDay().plusMinutes(i * 15L).format(Meter.STAMP), "value", Meter.r2(total[i])));
            }
            JsonObject g = Data.obj("date", Long.parseLong(day.format(BASIC)));
            g.add("values", values);
            graphs.add(g);
        }
        JsonObject answer = Data.obj("factoryId", call.id("factoryId"), "timeSpace", 15);
        answer.add("graphs", graphs);
        return answer;
    }

    /** The energy counter (kWh) of a metered device at a moment: its register at the readings' start plus the energy since. */
    static double register(Data data, JsonObject device, LocalDateTime t) {
        JsonObject meter = Meter.metered(data, device);
        JsonObject reading = Meter.reading(data, meter.get("deviceId"), "P");
        LocalDateTime start = LocalDateTime.parse(Data.str(reading, "start"), Meter.MINUTE);
        boolean back = t.isBefore(start);
        LocalDateTime from = back ? t : start;
        LocalDateTime to = back ? start : t;
        double e = 0;
        for (LocalDate d = from.toLocalDate(); !d.isAfter(to.toLocalDate()); d = d.plusDays(1)) {
            Meter.Day p = Meter.power(data, device, d);
            for (int i = 0; i < p.v.length; i++) {
                LocalDateTime slot = d.atStartOfDay().plusMinutes((long) i * p.step);
                if (!slot.isBefore(from) && slot.isBefore(to)) {
                    e += p.v[i] * p.step / 60.0;
                }
            }
        }
        return Data.num(meter, "register", 0) * Meter.share(data, device) + (back ? -e : e);
    }

    /** AppGetEnergyByUserAndProject: a device's counter at beginTime and endTime and the energy between. */
    private static Object meterReading(Call call) {
        JsonObject device = meter(call);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime begin = Meter.time(call.str("beginTime"), now.toLocalDate().atStartOfDay());
        LocalDateTime end = Meter.time(call.str("endTime"), now);
        if (end.isAfter(now)) {
            end = now;
        }
        if (end.isBefore(begin)) {
            throw refuse("The end time is before the begin time");
        }
        double a = register(call.data, device, begin);
        double b = register(call.data, device, end);
        return Data.obj("beginValue", Meter.r2(a), "endValue", Meter.r2(b), "accumulatePower", Meter.r2(b - a));
    }
}
