// Stand-in replacement for the maker's energy platform server: the equipment archives, device
// types grouped by data.json's deviceTypes parentId and each device's record sheet, for the
// devices of the factory asked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeviceApi {
    private DeviceApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/ArchivesDeviceManage/AppGetArchivesDeviceTypeByFactoryId", call -> types(call, "0"));
        routes.put("AppApi/ArchivesDeviceManage/AppGetArchivesDeviceTypeByParentId", call -> types(call, call.id("parentId")));
        routes.put("AppApi/ArchivesDeviceManage/AppGetArchivesDeviceByTypeId", DeviceApi::devicesOfType);
    }

    /** The factory's devices of a type or of any type under it. */
    private static List<JsonObject> devices(Call call, JsonObject factory, String typeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : call.data.all("devices", "factoryId", factory.get("factoryId"))) {
            for (JsonObject t = call.data.find("deviceTypes", "id", d.get("deviceType")); t != null;
                 t = call.data.find("deviceTypes", "id", t.get("parentId"))) {
                if (typeId.equals(Data.key(t.get("id")))) {
                    found.add(d);
                    break;
                }
            }
        }
        return found;
    }

    /**
     * The types under parentId that hold devices of the factory: childType 1 when the type has
     * sub-types with devices (childCount of them), 2 when it holds the devices (childCount of them).
     */
    private static Object types(Call call, String parentId) {
        JsonObject factory = ProjectApi.factory(call, call.id("factoryId", "projectId"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject t : call.data.all("deviceTypes", "parentId", parentId == null ? "0" : parentId)) {
            String id = Data.key(t.get("id"));
            int count = devices(call, factory, id).size();
            if (count == 0) {
                continue;
            }
            int subTypes = 0;
            for (JsonObject sub : call.data.all("deviceTypes", "parentId", id)) {
                subTypes += devices(call, factory, Data.key(sub.get("id"))).isEmpty() ? 0 : 1;
            }
            found.add(Data.obj("id", t.get("id"), "name", t.get("name"), "childType", subTypes > 0 ? 1 : 2,
                    "childCount", subTypes > 0 ? subTypes : count));
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** AppGetArchivesDeviceByTypeId: the factory's devices of a type, each with its record sheet. */
    private static Object devicesOfType(Call call) {
        JsonObject factory = ProjectApi.factory(call, call.id("factoryId", "projectId"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject d : devices(call, factory, call.id("id"))) {
            JsonArray sheet = new JsonArray();
            JsonObject type = call.data.find("deviceTypes", "id", d.get("deviceType"));
            JsonObject room = call.data.find("rooms", "roomId", d.get("roomId"));
            JsonObject point = Meter.pointOf(call.data, d);
            JsonObject parent = call.data.find("devices", "deviceId", d.get("parentId"));
            Object[][] fields = {{"Device type", Data.str(type, "name")},
                    {"Model", Data.str(d, "model")}, {"Room", Data.str(room, "roomName")},
                    {"Measure point", Data.str(point, "measurePoint")}, {"Upstream device", Data.str(parent, "deviceName")},
                    {"Rated current (A)", Data.str(d, "ratedCurrent")}, {"Rated capacity (kVA)", Data.str(d, "ratedCapacity")},
                    {"Rated voltage (V)", Data.str(d, "voltage")}};
            for (int i = 0; i < fields.length; i++) {
                if (fields[i][1] != null) {
                    sheet.add(Data.obj("fieldId", i + 1, "fieldName", fields[i][0], "fieldType", 1,
                            "fieldValue", Data.tree(fields[i][1]).getAsString()));
                }
            }
            JsonObject item = Data.obj("id", d.get("deviceId"), "deviceName", d.get("deviceName"));
            item.add("deviceData", sheet);
            found.add(item);
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }
}
