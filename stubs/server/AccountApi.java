// Stand-in replacement for the maker's energy platform server: accounts and sessions (login,
// partner URL, logout, push registration, self-registration, password, personal info, feedback,
// partner info, "my applications") and the upgrade check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Call.refuse;

final class AccountApi {
    /** The upgrade check's path (CheckUpgradeTask's address, on this server). */
    static final String UPGRADE_PATH = "plAppService/updateVersion/appUpdate.php";
    /** The download page the upgrade dialog opens (UpgradeHelper's address, on this server). */
    static final String DOWNLOAD_PATH = "qCode/qCodeScada.html";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Field names of PartnerInfoResponse that a partner in data.json may carry. */
    private static final String[] PARTNER_INFO = {"pkID", "name", "shortName", "companyName", "appName",
            "aboutInfo", "appLogoUrl", "logoUrl", "loginLogoUrl", "loginFoot", "concatNumber", "customModule",
            "latitude", "longitude", "mobileName", "levelType", "parentId", "regionsId", "remark", "treeKey",
            "createTime", "twodimensioncodeUrl"};

    private AccountApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/Login/LoginUrl", AccountApi::loginUrl);
        routes.put("AppApi/Login/AppLogin", AccountApi::login);
        routes.put("AppApi/AppLogOut", AccountApi::logout);
        routes.put("AppApi/AppRegister", AccountApi::registerPush);
        routes.put("AppApi/Register/RegisterUser", AccountApi::registerUser);
        routes.put("AppApi/Person/ResetUserPassword", AccountApi::resetPassword);
        routes.put("AppApi/Person/AppGetPersonInfo", AccountApi::personInfo);
        routes.put("AppApi/Person/AppUserFeedBackInfo", AccountApi::feedback);
        routes.put("AppApi/Partner/FindPartnerInfo", AccountApi::partnerInfo);
        routes.put("AppApi/v2/Right/AppGetMyApplication", AccountApi::myApplication);
        routes.put("AppApi/v2/Right/UpdateGetMyApplication", AccountApi::updateMyApplication);
        routes.put(UPGRADE_PATH, AccountApi::upgrade);
        routes.put(DOWNLOAD_PATH, AccountApi::downloadPage);
    }

    /** The user name of login, register and LoginUrl requests. */
    private static String userName(Call call) {
        String name = call.str("userName", "account", "loginName", "name");
        if (name == null || name.trim().isEmpty()) {
            throw refuse("Please enter the user name");
        }
        return name.trim();
    }

    /** LoginUrl: the partner address of a user, with partnerName and copyright. */
    private static Object loginUrl(Call call) {
        JsonObject user = call.data.find("users", "userName", userName(call));
        if (user == null) {
            throw refuse("The user does not exist");
        }
        JsonObject partner = call.data.find("partners", "pkID", user.get("partnerId"));
        String url = Data.str(partner, "url");
        if (url != null && url.startsWith("/")) {
            url = call.selfUrl() + url.substring(1);
        }
        return Data.obj("url", url, "partnerName", Data.str(partner, "name"),
                "copyright", Data.str(partner, "copyright"));
    }

    /** AppLogin: checks the name and MD5 password, opens a session and sends its token as a cookie. */
    private static Object login(Call call) {
        JsonObject user = call.data.find("users", "userName", userName(call));
        String password = call.str("password", "pwd", "passWord");
        if (user == null || password == null || !password.equalsIgnoreCase(Data.str(user, "password"))) {
            throw refuse("Wrong user name or password");
        }
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        call.server.sessions.put(token.toString(), Data.key(user.get("userId")));
        call.setCookie = "JSESSIONID=" + token + "; Path=/";
        JsonArray permissions = permissions(call, user);
        JsonArray modules = new JsonArray();
        permissions.forEach(p -> modules.add(p.getAsJsonObject().get("id")));
        JsonObject vo = user.has("userContinueCostVo") ? user.getAsJsonObject("userContinueCostVo").deepCopy() : null;
        if (vo != null) {
            vo.addProperty("status", Call.renewalStatus(user));
        }
        JsonObject answer = Data.pick(user, "fullName", "userId", "userName", "appRoleId", "appUserType");
        answer.addProperty("partnerId", Data.str(user, "partnerId"));
        answer.add("modules", modules);
        if (vo != null) {
            answer.add("userContinueCostVo", vo);
        }
        answer.add("permissions", permissions);
        answer.add("owns", owned(call, user, permissions));
        return answer;
    }

    /** AppLogOut: ends the session of the cookie and the push registration of the device. */
    private static Object logout(Call call) {
        String device = call.str("deviceToken");
        call.data.list("pushRegistrations").remove(call.data.find("pushRegistrations", "deviceToken", device));
        for (String token : new ArrayList<>(call.server.sessions.keySet())) {
            if (call.hasCookie(token)) {
                call.server.sessions.remove(token);
            }
        }
        return null;
    }

    /** AppRegister: registers (or moves) a device for push messages to the user. */
    private static Object registerPush(Call call) {
        JsonObject user = call.user();
        String device = call.str("deviceToken");
        if (device == null || device.isEmpty()) {
            throw refuse("deviceToken is missing");
        }
        JsonArray list = call.data.list("pushRegistrations");
        list.remove(call.data.find("pushRegistrations", "deviceToken", device));
        list.add(Data.obj("deviceToken", device, "userId", user.get("userId"), "deviceType", call.str("deviceType"),
                "deviceVersion", call.str("deviceVersion"), "boundId", call.str("boundId")));
        return null;
    }

    /** RegisterUser: a new account with the defaults of data.json's "registration". */
    private static Object registerUser(Call call) {
        String name = userName(call);
        String password = call.str("password", "pwd", "passWord");
        if (password == null || password.isEmpty()) {
            throw refuse("Please enter the password");
        }
        if (call.data.find("users", "userName", name) != null) {
            throw refuse("The user name " + name + " is already registered");
        }
        JsonObject defaults = call.data.object("registration");
        JsonObject partner = call.data.find("partners", "pkID", defaults.get("partnerId"));
        JsonObject user = Data.pick(defaults, "appRoleId", "appUserType", "partnerId", "permissions", "owns", "factoryIds");
        user.addProperty("userId", call.data.nextId("users", "userId"));
        user.addProperty("userName", name);
        user.addProperty("password", password.toLowerCase());
        user.addProperty("fullName", name);
        JsonObject person = defaults.has("person") ? defaults.getAsJsonObject("person").deepCopy() : new JsonObject();
        person.addProperty("name", name);
        user.add("person", person);
        user.add("userContinueCostVo", Data.obj("userFullName", name, "status", "0",
                "endTime", LocalDate.now().plusDays((long) Data.num(defaults, "trialDays", 0)).toString(),
                "saleManager", Data.str(partner, "saleManager"),
                "saleManagerPhoneNumber", Data.str(partner, "saleManagerPhoneNumber")));
        call.data.list("users").add(user);
        return null;
    }

    /** ResetUserPassword: old and new password come in plain text. */
    private static Object resetPassword(Call call) {
        JsonObject user = call.user();
        String old = call.str("oldPassword", "oldPwd", "phoneNum");
        String fresh = call.str("newPassword", "newPwd", "password");
        if (old == null || !Data.md5(old).equalsIgnoreCase(Data.str(user, "password"))) {
            throw refuse("The old password is wrong");
        }
        if (fresh == null || fresh.isEmpty()) {
            throw refuse("Please enter the new password");
        }
        user.addProperty("password", Data.md5(fresh));
        return null;
    }

    /** AppGetPersonInfo: the personal details of the user. */
    private static Object personInfo(Call call) {
        JsonObject user = call.user();
        JsonObject person = user.has("person") ? user.getAsJsonObject("person") : new JsonObject();
        JsonObject info = Data.pick(person, "name", "mobile", "sex", "birthday", "email", "companyName",
                "department", "jobNumber");
        if (!info.has("name")) {
            info.addProperty("name", Data.str(user, "fullName"));
        }
        if (!info.has("companyName")) {
            info.addProperty("companyName",
                    Data.str(call.data.find("partners", "pkID", user.get("partnerId")), "companyName"));
        }
        return info;
    }

    /** AppUserFeedBackInfo: stores the feedback and answers the stored record. */
    private static Object feedback(Call call) {
        JsonObject user = call.user();
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw refuse("Please enter your feedback");
        }
        String time = call.str("feedBackTime");
        JsonObject record = Data.obj("feedbackId", call.data.nextId("feedback", "feedbackId"),
                "userId", user.get("userId"), "content", content,
                "feedBackTime", time != null ? time
                        : LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "appType", call.str("appType"), "appVersion", call.str("appVersion"),
                "email", call.str("email"), "concatWay", call.str("concatWay"));
        call.data.list("feedback").add(record);
        return record;
    }

    /** FindPartnerInfo: by partner id, partner code or a user name (that user's partner). */
    private static Object partnerInfo(Call call) {
        String key = call.str("partnerId", "partnerCode", "code", "pkID", "userName");
        JsonObject partner = call.data.find("partners", "pkID", key);
        if (partner == null) {
            partner = call.data.find("partners", "code", key);
        }
        if (partner == null) {
            JsonObject user = call.data.find("users", "userName", key);
            partner = user == null ? null : call.data.find("partners", "pkID", user.get("partnerId"));
        }
        if (partner == null) {
            throw refuse("No partner " + key);
        }
        JsonObject info = Data.pick(partner, PARTNER_INFO);
        for (String field : new String[]{"appLogoUrl", "logoUrl", "loginLogoUrl", "twodimensioncodeUrl"}) {
            String url = Data.str(info, field);
            if (url != null && url.startsWith("/")) {
                info.addProperty(field, call.selfUrl() + url.substring(1));
            }
        }
        return info;
    }

    /** AppGetMyApplication: the user's own tiles, in their order, and the other permitted ones. */
    private static Object myApplication(Call call) {
        JsonObject user = call.user();
        JsonArray permissions = permissions(call, user);
        JsonArray own = owned(call, user, permissions);
        Set<String> owned = new HashSet<>();
        own.forEach(a -> owned.add(Data.str(a.getAsJsonObject(), "router")));
        JsonArray notOwn = new JsonArray();
        for (JsonObject app : applications(permissions)) {
            if (!owned.contains(Data.str(app, "router"))) {
                notOwn.add(app);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("ownList", own);
        answer.add("notOwnList", notOwn);
        return answer;
    }

    /** UpdateGetMyApplication: stores the new order of the user's own tiles. */
    private static Object updateMyApplication(Call call) {
        JsonObject user = call.user();
        Set<String> permitted = new HashSet<>();
        applications(permissions(call, user)).forEach(a -> permitted.add(Data.str(a, "router")));
        Set<String> routers = new LinkedHashSet<>();
        for (JsonElement e : call.array("ownList")) {
            String router = e.isJsonObject() ? Data.str(e.getAsJsonObject(), "router") : null;
            if (!permitted.contains(router)) {
                throw refuse("No permission for the application " + router);
            }
            routers.add(router);
        }
        JsonArray owns = new JsonArray();
        routers.forEach(owns::add);
        user.add("owns", owns);
        return Data.obj("result", 0);
    }

    /** The upgrade check: form field sendmsg={"MsgType":1}; answers bare {"apps":[...]}. */
    private static Object upgrade(Call call) {
        String message = call.str("sendmsg");
        JsonObject msg;
        try {
            msg = message == null ? null : JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            msg = null;
        }
        JsonArray apps = new JsonArray();
        if (msg != null && "1".equals(Data.key(msg.get("MsgType")))) {
            for (JsonElement app : call.data.list("apps")) {
                apps.add(Data.pick(app.getAsJsonObject(), "appName", "versionCode", "versionName", "downloadUrl"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("apps", apps);
        return new EnergyServer.Raw(msg == null ? 400 : 200, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The download page: the versions of data.json's "apps", with their download links. */
    private static Object downloadPage(Call call) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Download</title></head><body><ul>");
        for (JsonElement e : call.data.list("apps")) {
            JsonObject app = e.getAsJsonObject();
            String link = Data.str(app, "downloadUrl");
            String text = escape(Data.str(app, "appName")) + " " + escape(Data.str(app, "versionName"));
            html.append("<li>").append(link == null ? text : "<a href=\"" + escape(link) + "\">" + text + "</a>").append("</li>");
        }
        return new EnergyServer.Raw(200, "text/html; charset=utf-8",
                html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The user's permission tree from data.json's "modules": a module is in when its router, or
     * an ancestor's, is among the user's "permissions" (then with all its children), or when one
     * of its descendants is (then with only those).
     */
    static JsonArray permissions(Call call, JsonObject user) {
        Set<String> granted = new HashSet<>();
        Data.arr(user, "permissions").forEach(p -> granted.add(p.getAsString()));
        JsonArray tree = new JsonArray();
        int sort = 0;
        for (JsonElement e : call.data.list("modules")) {
            JsonObject node = grant(e.getAsJsonObject(), granted, false);
            if (node != null) {
                JsonObject top = Data.obj("id", node.get("id"), "name", node.get("name"), "router", node.get("router"),
                        "desc", node.get("name"), "sort", ++sort, "moduleType", 1, "parentId", 0);
                top.add("children", node.get("children"));
                tree.add(top);
            }
        }
        return tree;
    }

    private static JsonObject grant(JsonObject module, Set<String> granted, boolean inherited) {
        boolean whole = inherited || granted.contains(Data.str(module, "router"));
        JsonArray children = new JsonArray();
        for (JsonElement child : Data.arr(module, "children")) {
            JsonObject node = grant(child.getAsJsonObject(), granted, whole);
            if (node != null) {
                children.add(node);
            }
        }
        if (!whole && children.isEmpty()) {
            return null;
        }
        JsonObject bean = Data.pick(module, "id", "name", "router");
        bean.add("children", children);
        return bean;
    }

    /** The application tiles a permission tree allows: the modules of its second level. */
    private static List<JsonObject> applications(JsonArray permissions) {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement top : permissions) {
            Data.arr(top.getAsJsonObject(), "children").forEach(c -> apps.add(c.getAsJsonObject()));
        }
        return apps;
    }

    /** The user's own tiles ("owns" routers, in order) that the permissions still allow. */
    private static JsonArray owned(Call call, JsonObject user, JsonArray permissions) {
        List<JsonObject> apps = applications(permissions);
        JsonArray own = new JsonArray();
        for (JsonElement router : Data.arr(user, "owns")) {
            for (JsonObject app : apps) {
                if (router.getAsString().equals(Data.str(app, "router"))) {
                    own.add(app);
                }
            }
        }
        return own;
    }
}
