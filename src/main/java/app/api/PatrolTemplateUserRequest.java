/*
 * Loads the patrol template and user lists from AppApi/DaylyPatrol/LoadPatrolTemplateAndUserList
 * into one LoadPatrolTemplateAndUserListResponse. The two send methods differ only in the user id:
 * sendPatrolTemplateUser delegates to sendPatrolTemplateUserFor with 0. The inherited result,
 * error and start hooks pass their data to the PatrolTemplateUserCallback without the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadPatrolTemplateAndUserListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadPatrolTemplateAndUserListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadPatrolTemplateAndUserListResponse;

public class PatrolTemplateUserRequest extends BaseRequest<LoadPatrolTemplateAndUserListResponse> {

    /**
     * Each hook uses this unchecked, so keep it non-null whenever a hook can fire.
     */
    public PatrolTemplateUserCallback callback;

    @Override
    public ResponseParser<LoadPatrolTemplateAndUserListResponse> getParser() {
        return new LoadPatrolTemplateAndUserListParser();
    }

    public PatrolTemplateUserRequest(RequestQueue queue, Object tag, PatrolTemplateUserCallback callback) {
        super(queue, tag);
        this.callback = callback;
    }

    /**
     * onResult 成功获取到结果
     *
     * @param tag  请求时的tag
     * @param data 解析后的结果实体类
     */
    @Override
    public void onResult(Object tag, LoadPatrolTemplateAndUserListResponse data) {
        callback.onPatrolTemplateUserLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onPatrolTemplateUserFailed(e);
    }

    /**
     * The start event is delivered as onPatrolTemplateUserStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onPatrolTemplateUserStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/DaylyPatrol/LoadPatrolTemplateAndUserList";
    }

    /**
     * sendPatrolTemplateUser 异步发送请求
     */
    public void sendPatrolTemplateUser() {
        // The literal 0 is autoboxed to an Integer to fill the Number parameter.
        sendPatrolTemplateUserFor(0);
    }

    /**
     * This is the one place the bean is built for both entry points. Any Number is passed through
     * as given, and null is not rejected here.
     */
    public void sendPatrolTemplateUserFor(Number userId) {
        LoadPatrolTemplateAndUserListRequest req = new LoadPatrolTemplateAndUserListRequest(userId);
        send(req);
    }
}
