// Stand-in replacement for the maker's energy platform server: projects (factories) a user may
// see, their regions, measure points and devices, the enterprise info and the static
// dictionaries. The visibility helpers here are for the other areas too.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Call.refuse;

/**
 * Routes the project endpoints to handlers that read the call's data store and answer JSON.
 * Visibility rests on factories(): a user who has a factoryIds list sees just those factories, and
 * any other user sees the factories whose partner lies in the user's partner tree, which
 * partnerTree grows until a pass over the partners adds no new child. factory() and measurePoint()
 * refuse anything outside that set, and the list endpoints filter through it. The region endpoints
 * climb each factory's region chain through parentId, for at most ten levels.
 */
public final class ProjectApi {
    /** deviceType of transformers (data.json "deviceTypes"). */
    static final String TRANSFORMER = "2";

    private ProjectApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/HomePage/AppGetProjectInfoSummary", ProjectApi::projectSummary);
        routes.put("AppApi/StaticInfo/AppGetFactoryLists", ProjectApi::factoryLists);
        routes.put("AppApi/StaticInfo/AppGetStaticInfo", ProjectApi::staticInfo);
        routes.put("AppApi/Logic/AppGetRegionLayer", ProjectApi::regionLayer);
        routes.put("AppApi/Logic/AppGetFactoriesByAreas", ProjectApi::factoriesByAreas);
        routes.put("AppApi/Logic/AppGetFactoriesBySearchKey", ProjectApi::factoriesBySearchKey);
        routes.put("AppApi/Demand/AppGetRegionFactory", ProjectApi::regionFactory);
        routes.put("AppApi/Demand/DefaultCompanyAndMeasurePoint", ProjectApi::defaultCompany);
        routes.put("AppApi/Basic/GetMeasurePointInfoByFactory", ProjectApi::measurePoints);
        routes.put("AppApi/Basic/GetDeviceInfoByMeasurePoint", ProjectApi::devicesOfMeasurePoint);
        routes.put("AppApi/Person/AppGetMyCompany", ProjectApi::myCompany);
    }

    /**
     * The factories the user may see, by factoryId: the user's "factoryIds" when the user has
     * that list, else every factory of the user's partner and of its sub-partners.
     */
    public static List<JsonObject> factories(Call call, JsonObject user) {
        boolean listed = user.has("factoryIds");
        Set<String> ids = new HashSet<>();
        Data.arr(user, "factoryIds").forEach(id -> ids.add(Data.key(id)));
        Set<String> partners = partnerTree(call, user.get("partnerId"));
        List<JsonObject> visible = new ArrayList<>();
        for (JsonElement e : call.data.list("factories")) {
            JsonObject f = e.getAsJsonObject();
            if (!listed ? partners.contains(Data.key(f.get("partnerId"))) : ids.contains(Data.key(f.get("factoryId")))) {
                visible.add(f);
            }
        }
        visible.sort(Comparator.comparingDouble(f -> Data.num(f, "factoryId", 0)));
        return visible;
    }

    /** A factory the requesting user may see; refused otherwise. */
    public static JsonObject factory(Call call, Object factoryId) {
        String id = Data.key(factoryId);
        for (JsonObject f : factories(call, call.user())) {
            if (Data.key(f.get("factoryId")).equals(id)) {
                return f;
            }
        }
        throw refuse(id == null ? "No project chosen" : "No project " + id + " for this user");
    }

    /** A measure point (by tariffInfoId) of a factory the requesting user may see; refused otherwise. */
    public static JsonObject measurePoint(Call call, Object tariffInfoId) {
        JsonObject point = call.data.find("measurePoints", "tariffInfoId", tariffInfoId);
        if (point == null) {
            throw refuse("No measure point " + Data.key(tariffInfoId));
        }
        factory(call, point.get("factoryId"));
        return point;
    }

    /** A partner id and the ids of all partners under it. */
    static Set<String> partnerTree(Call call, Object partnerId) {
        Set<String> tree = new HashSet<>();
        if (Data.key(partnerId) != null) {
            tree.add(Data.key(partnerId));
        }
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonElement e : call.data.list("partners")) {
                JsonObject p = e.getAsJsonObject();
                if (tree.contains(Data.key(p.get("parentId"))) && tree.add(Data.key(p.get("pkID")))) {
                    grown = true;
                }
            }
        }
        return tree;
    }

    /** The region chain of a factory, top (province) first. */
    static List<JsonObject> regionPath(Call call, JsonObject factory) {
        List<JsonObject> path = new ArrayList<>();
        JsonObject region = call.data.find("regions", "id", factory.get("regionId"));
        while (region != null && path.size() < 10) {
            path.add(0, region);
            region = call.data.find("regions", "id", region.get("parentId"));
        }
        return path;
    }

    /** AppGetProjectInfoSummary: the user's partner with its projects, and its sub-partners. */
    private static Object projectSummary(Call call) {
        JsonObject user = call.user();
        List<JsonObject> visible = factories(call, user);
        JsonObject top = partnerNode(call, call.data.find("partners", "pkID", user.get("partnerId")), visible);
        JsonArray answer = new JsonArray();
        if (top != null) {
            answer.add(top);
        }
        return answer;
    }

    private static JsonObject partnerNode(Call call, JsonObject partner, List<JsonObject> visible) {
        if (partner == null) {
            return null;
        }
        JsonArray projects = new JsonArray();
        for (JsonObject f : visible) {
            if (Data.key(f.get("partnerId")).equals(Data.key(partner.get("pkID")))) {
                projects.add(project(call, f));
            }
        }
        JsonArray subs = new JsonArray();
        for (JsonObject child : call.data.all("partners", "parentId", partner.get("pkID"))) {
            JsonObject node = partnerNode(call, child, visible);
            if (node != null) {
                subs.add(node);
            }
        }
        if (projects.isEmpty() && subs.isEmpty()) {
            return null;
        }
        JsonObject node = Data.obj("subPartnerId", partner.get("pkID"), "subPartnerName", partner.get("name"));
        node.add("projects", projects);
        node.add("subPartners", subs);
        return node;
    }

    private static JsonObject project(Call call, JsonObject f) {
        double capacity = 0;
        for (JsonObject point : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
            capacity += Data.num(point, "totalCapacity", 0);
        }
        List<JsonObject> devices = call.data.all("devices", "factoryId", f.get("factoryId"));
        long transformers = devices.stream().filter(d -> TRANSFORMER.equals(Data.key(d.get("deviceType")))).count();
        String since = Data.str(f, "safeSince");
        String safeDays = since == null ? null
                : String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(since), LocalDate.now())));
        String shortName = Data.str(f, "shortName");
        return Data.obj("projectId", f.get("factoryId"), "projectName", f.get("factoryName"), "shortName", shortName,
                "displayName", shortName == null || shortName.isEmpty() ? Data.str(f, "factoryName") : shortName,
                "capacity", Data.key(capacity), "monitorDevicesCount", String.valueOf(devices.size()),
                "safeDayCount", safeDays, "transformerCount", String.valueOf(transformers),
                "regionId", Data.str(f, "regionId"));
    }

    /** AppGetFactoryLists: the user's factories, only those of partnerId's tree when it is given. */
    private static Object factoryLists(Call call) {
        String partnerId = call.str("partnerId");
        Set<String> partners = partnerId == null || partnerId.isEmpty() ? null : partnerTree(call, partnerId);
        JsonArray answer = new JsonArray();
        for (JsonObject f : factories(call, call.user())) {
            if (partners == null || partners.contains(Data.key(f.get("partnerId")))) {
                answer.add(Data.pick(f, "factoryId", "factoryName", "shortName", "address", "desc",
                        "latitude", "longitude", "regionId"));
            }
        }
        return answer;
    }

    /** AppGetStaticInfo: the dictionary named by BussType, [{id, desc}]. */
    private static Object staticInfo(Call call) {
        String type = call.str("BussType", "bussType");
        JsonElement list = type == null ? null : call.data.object("staticInfo").get(type);
        if (list == null || !list.isJsonArray()) {
            throw refuse("Unknown BussType " + type);
        }
        return list;
    }

    /** AppGetRegionLayer: province, city and district tree of the regions of the user's factories. */
    private static Object regionLayer(Call call) {
        Map<String, Map<String, Set<String>>> tree = new LinkedHashMap<>();
        List<JsonObject> visible = factories(call, call.user());
        visible.sort(Comparator.comparingDouble(f -> Data.num(f, "regionId", 0)));
        for (JsonObject f : visible) {
            List<JsonObject> path = regionPath(call, f);
            if (path.size() >= 3) {
                tree.computeIfAbsent(Data.key(path.get(0).get("id")), k -> new LinkedHashMap<>())
                        .computeIfAbsent(Data.key(path.get(1).get("id")), k -> new java.util.LinkedHashSet<>())
                        .add(Data.key(path.get(2).get("id")));
            }
        }
        JsonArray provinces = new JsonArray();
        tree.forEach((province, cities) -> {
            JsonArray cityList = new JsonArray();
            cities.forEach((city, districts) -> {
                JsonArray districtList = new JsonArray();
                districts.forEach(d -> districtList.add(region(d, new JsonArray())));
                cityList.add(region(city, districtList));
            });
            provinces.add(region(province, cityList));
        });
        return provinces;
    }

    private static JsonObject region(String id, JsonArray subIds) {
        JsonObject r = Data.obj("id", Long.parseLong(id));
        r.add("subIds", subIds);
        return r;
    }

    /** AppGetFactoriesByAreas: the user's factories in (or under) the given regions, one page. */
    private static Object factoriesByAreas(Call call) {
        Set<String> regions = new HashSet<>();
        call.array("regionIds").forEach(r -> regions.add(Data.key(r)));
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject f : factories(call, call.user())) {
            if (regionPath(call, f).stream().anyMatch(r -> regions.contains(Data.key(r.get("id"))))) {
                found.add(factoryItem(call, f));
            }
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** AppGetFactoriesBySearchKey: the user's factories whose name or address holds the key. */
    private static Object factoriesBySearchKey(Call call) {
        String key = call.str("searchKey");
        String wanted = key == null ? "" : key.trim().toLowerCase();
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject f : factories(call, call.user())) {
            String text = (Data.str(f, "factoryName") + " " + Data.str(f, "shortName") + " " + Data.str(f, "address"))
                    .toLowerCase();
            if (text.contains(wanted)) {
                found.add(factoryItem(call, f));
            }
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    private static JsonObject factoryItem(Call call, JsonObject f) {
        JsonObject item = Data.pick(f, "factoryId", "factoryName", "shortName", "address", "regionId");
        JsonArray points = new JsonArray();
        call.data.all("measurePoints", "factoryId", f.get("factoryId")).forEach(p -> points.add(p.get("measurePoint")));
        item.add("measurePoints", points);
        return item;
    }

    /**
     * AppGetRegionFactory: the measure points of a factory (levelType 5, regionId = factoryId) or
     * of the user's factories in a region (other levels).
     */
    private static Object regionFactory(Call call) {
        String regionId = call.id("regionId");
        String level = call.id("levelType");
        List<JsonObject> chosen = new ArrayList<>();
        String regionName;
        if (level == null || "5".equals(level)) {
            JsonObject f = factory(call, regionId);
            chosen.add(f);
            regionName = Data.str(f, "shortName");
        } else {
            JsonObject region = call.data.find("regions", "id", regionId);
            regionName = Data.str(region, "name");
            for (JsonObject f : factories(call, call.user())) {
                if (regionPath(call, f).stream().anyMatch(r -> Data.key(r.get("id")).equals(regionId))) {
                    chosen.add(f);
                }
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonObject f : chosen) {
            for (JsonObject p : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
                answer.add(Data.obj("measurePoint", p.get("measurePoint"), "tariffInfoId", Data.str(p, "tariffInfoId"),
                        "factoryId", f.get("factoryId"), "levelType", level, "regionId", regionId,
                        "regionName", regionName));
            }
        }
        return answer;
    }

    /** DefaultCompanyAndMeasurePoint: the user's default (else first) factory and its first measure point. */
    private static Object defaultCompany(Call call) {
        JsonObject user = call.user();
        List<JsonObject> visible = factories(call, user);
        if (visible.isEmpty()) {
            throw refuse("No project for this user");
        }
        JsonObject chosen = visible.get(0);
        for (JsonObject f : visible) {
            if (Data.key(f.get("factoryId")).equals(Data.key(user.get("defaultFactoryId")))) {
                chosen = f;
            }
        }
        JsonObject point = call.data.find("measurePoints", "factoryId", chosen.get("factoryId"));
        JsonObject region = call.data.find("regions", "id", chosen.get("regionId"));
        return Data.obj("factoryId", chosen.get("factoryId"), "factoryName", chosen.get("factoryName"),
                "shortName", chosen.get("shortName"), "measurePointId", point == null ? null : point.get("measurePoint"),
                "regionId", chosen.get("regionId"), "regionName", Data.str(region, "name"));
    }

    /** Basic/GetMeasurePointInfoByFactory: [{tariffinfoId, measurePoint}] of a project. */
    private static Object measurePoints(Call call) {
        JsonObject f = factory(call, call.id("projectId", "factoryId"));
        JsonArray answer = new JsonArray();
        for (JsonObject p : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
            answer.add(Data.obj("tariffinfoId", p.get("tariffInfoId"), "measurePoint", p.get("measurePoint")));
        }
        return answer;
    }

    /** Basic/GetDeviceInfoByMeasurePoint: [{deviceId, deviceName}] of a measure point, of one deviceType if given. */
    private static Object devicesOfMeasurePoint(Call call) {
        JsonObject point = measurePoint(call, call.id("tariffinfoId", "tariffInfoId"));
        String type = call.id("deviceType");
        JsonArray answer = new JsonArray();
        for (JsonObject d : call.data.all("devices", "tariffInfoId", point.get("tariffInfoId"))) {
            if (type == null || type.equals(Data.key(d.get("deviceType")))) {
                answer.add(Data.pick(d, "deviceId", "deviceName"));
            }
        }
        return answer;
    }

    /** AppGetMyCompany: the enterprise info of a project and the tariff of each measure point. */
    private static Object myCompany(Call call) {
        JsonObject f = factory(call, call.id("projectId", "factoryId"));
        JsonObject base = Data.pick(f, "shortName", "address", "industryType", "electricUserLeader",
                "electricUserLeaderContactNum", "factoryType");
        base.add("name", f.get("factoryName"));
        JsonArray energy = new JsonArray();
        for (JsonObject p : call.data.all("measurePoints", "factoryId", f.get("factoryId"))) {
            JsonObject info = new JsonObject();
            for (String field : new String[]{"feeType", "countingFeeType", "installType", "totalCapacity",
                    "capacityPrice", "requirePrice", "tipFee", "peakFee", "flatFee", "valleyFee",
                    "tipSchedule", "peakSchedule", "flatSchedule", "valleySchedule"}) {
                String value = Data.str(p, field);
                if (value != null) {
                    info.addProperty(field, value);
                }
            }
            energy.add(info);
        }
        JsonObject company = new JsonObject();
        company.add("baseInfo", base);
        company.add("energyInfos", energy);
        JsonArray answer = new JsonArray();
        answer.add(company);
        return answer;
    }
}
