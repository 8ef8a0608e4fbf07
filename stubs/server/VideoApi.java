// Stand-in replacement for the maker's energy platform server: a project's cameras from
// data.json and the cloud player's access token, made here for the camera asked and kept in
// memory until it expires.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Map;

import static server.Call.refuse;

final class VideoApi {
    /** Days an access token stays valid. */
    static final int TOKEN_DAYS = 7;
    private static final SecureRandom RANDOM = new SecureRandom();

    private VideoApi() {
    }

    static void register(Map<String, EnergyServer.Endpoint> routes) {
        routes.put("AppApi/Video/AppGetVideoParameter", VideoApi::cameras);
        routes.put("AppApi/Video/AppGetAccessToken", VideoApi::accessToken);
    }

    /** AppGetVideoParameter: the cameras of a project. */
    private static Object cameras(Call call) {
        JsonObject f = ProjectApi.factory(call, call.id("projectId", "factoryId"));
        JsonArray cameras = new JsonArray();
        int index = 0;
        for (JsonElement e : call.data.list("cameras")) {
            index++;
            JsonObject c = e.getAsJsonObject();
            if (Data.key(f.get("factoryId")).equals(Data.key(c.get("projectId")))) {
                JsonObject camera = Data.pick(c, "cameraId", "cameraName", "projectId", "videoType", "ip", "port",
                        "userName", "password", "appKey", "ysDeviceSerial", "ysChannel");
                camera.addProperty("pkId", index);
                camera.addProperty("channels", 1);
                cameras.add(camera);
            }
        }
        JsonObject answer = Data.obj("pageNo", 1, "totalPage", 1, "projectID", f.get("factoryId"));
        answer.add("cameras", cameras);
        return answer;
    }

    /** AppGetAccessToken: the token of a cloud camera's appKey (a camera of a project the user may see). */
    private static Object accessToken(Call call) {
        String appKey = call.str("appKey");
        JsonObject camera = appKey == null ? null : call.data.find("cameras", "appKey", appKey);
        if (camera == null) {
            throw refuse("No cloud camera with appKey " + appKey);
        }
        ProjectApi.factory(call, camera.get("projectId"));
        LocalDateTime now = LocalDateTime.now();
        JsonObject token = call.data.find("videoTokens", "appKey", appKey);
        if (token == null || !LocalDateTime.parse(Data.str(token, "expireTime")).isAfter(now)) {
            call.data.list("videoTokens").remove(token);
            byte[] bytes = new byte[24];
            RANDOM.nextBytes(bytes);
            StringBuilder text = new StringBuilder("at.");
            for (byte b : bytes) {
                text.append(String.format("%02x", b));
            }
            token = Data.obj("appKey", appKey, "accessToken", text.toString(), "expireTime", now.plusDays(TOKEN_DAYS).toString());
            call.data.list("videoTokens").add(token);
        }
        JsonArray answer = new JsonArray();
        answer.add(Data.str(token, "accessToken"));
        return answer;
    }
}
