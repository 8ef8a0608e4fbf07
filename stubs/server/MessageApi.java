// Stand-in replacement for the maker's energy platform server: the user's work-order messages,
// the "interactive garden" messages users post (with photos), and the information lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Call.refuse;

final class MessageApi {
    /** The garden's "want to report" type; with doRepair 1 it also opens a repair order. */
    private static final int REPORT = 5100041;

    private MessageApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/Repair/GetUserMessageList", MessageApi::userMessages);
        routes.put("AppApi/v2/Message/AppGetinteractMessageListPageByType", MessageApi::interactList);
        routes.put("AppApi/v2/Message/AppGetMessageDetail", MessageApi::interactDetail);
        routes.put("AppApi/v2/Message/AppAddInteractMessage", MessageApi::post);
        routes.put("AppApi/v2/Information/AppGetLatestInformationList", MessageApi::latestInformation);
        routes.put("AppApi/v2/Information/AppGetInformationListPageByType", MessageApi::informationList);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String field) {
        list.sort(Comparator.comparingDouble((JsonObject o) -> Data.num(o, field, 0)).reversed());
        return list;
    }

    /** GetUserMessageList: the user's messages of pushType (1 repair, 2 patrol), newest first. */
    private static Object userMessages(Call call) {
        JsonObject user = call.user();
        String type = call.id("pushType");
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject m : newestFirst(call.data.all("userMessages", "userId", user.get("userId")), "msgId")) {
            if (type == null || type.equals(Data.key(m.get("pushType")))) {
                found.add(Data.pick(m, "msgId", "content", "jobId", "pushTime"));
            }
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** AppGetinteractMessageListPageByType: the user's garden messages of the given types. */
    private static Object interactList(Call call) {
        JsonObject user = call.user();
        Set<String> types = RepairApi.keys(call.array("messageTypes"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject m : newestFirst(call.data.all("interactMessages", "userId", user.get("userId")), "pkId")) {
            if (types.isEmpty() || types.contains(Data.key(m.get("messageType")))) {
                found.add(Data.pick(m, "pkId", "content", "replyContent", "state", "workOrder", "modifictationTime"));
            }
        }
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }

    /** AppGetMessageDetail: one of the user's garden messages with its reply. */
    private static Object interactDetail(Call call) {
        JsonObject user = call.user();
        JsonObject m = call.data.find("interactMessages", "pkId", call.id("pkId"));
        if (m == null || !Data.key(m.get("userId")).equals(Data.key(user.get("userId")))) {
            throw refuse("No message " + call.id("pkId"));
        }
        JsonObject detail = m.deepCopy();
        detail.remove("userId");
        detail.add("images", Data.arr(m, "images"));
        detail.add("replyImages", Data.arr(m, "replyImages"));
        return detail;
    }

    /**
     * AppAddInteractMessage (multipart): a new garden message in state 0 (not replied). A
     * "want to report" message with doRepair 1 also opens a repair order, named in workOrder.
     */
    private static Object post(Call call) {
        JsonObject user = call.user();
        String type = call.id("messageType");
        if (type == null || !type.matches("\\d+")) {
            throw refuse("No message type");
        }
        String content = RepairApi.text(call, "content");
        if (RepairApi.blank(content)) {
            throw refuse("Please enter the content");
        }
        JsonArray images = RepairApi.saveImages(call, "image");
        String now = RepairApi.now();
        JsonObject m = Data.obj("pkId", call.data.nextId("interactMessages", "pkId"), "userId", user.get("userId"),
                "messageType", Long.parseLong(type), "contact", RepairApi.text(call, "contact"),
                "contactPhone", RepairApi.text(call, "contactPhone"),
                "contactAddress", RepairApi.text(call, "contactAddress"), "content", content, "state", 0,
                "createTime", now, "modifictationTime", now);
        if (Integer.parseInt(type) == REPORT && "1".equals(RepairApi.text(call, "doRepair"))) {
            JsonObject job = RepairApi.create(call, user, call.id("factoryId"), RepairApi.text(call, "contact"),
                    RepairApi.text(call, "contactPhone"), content, images.deepCopy());
            m.addProperty("workOrder", Data.str(job, "workNumber"));
        }
        m.add("images", images);
        call.data.list("interactMessages").add(m);
        return null;
    }

    private static List<JsonObject> information(Call call, Set<String> types) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.data.list("information")) {
            JsonObject info = e.getAsJsonObject();
            if (types.isEmpty() || types.contains(Data.key(info.get("informationType")))) {
                found.add(info);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Data.str(o, "startTime"))).reversed());
        return found;
    }

    /** AppGetLatestInformationList: the newest pageSize items of every type. */
    private static Object latestInformation(Call call) {
        call.user();
        JsonArray answer = new JsonArray();
        information(call, Set.of()).stream().limit(Math.max(1, call.integer("pageSize", 4))).forEach(answer::add);
        return answer;
    }

    /** AppGetInformationListPageByType: one page of the items of the given types, newest first. */
    private static Object informationList(Call call) {
        call.user();
        List<JsonElement> found = new ArrayList<>(information(call, RepairApi.keys(call.array("informationTypes"))));
        return Data.page(found, call.integer("pageNo", 1), call.integer("pageSize", 20));
    }
}
