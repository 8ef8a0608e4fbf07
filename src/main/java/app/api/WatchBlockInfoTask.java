/*
 * Fetches real-time watch block data for a list of point numbers from the GetAllWatchBlockInfo
 * endpoint and passes it to a WatchBlockListCallback. requestWatchBlockInfoList wraps the user id
 * and point numbers in a QueryWatchBlockInfoListRequest. WatchBlockInfoListParser turns the reply
 * into a list of WatchBlockInfoResponse entries, which onResult forwards.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.WatchBlockInfoListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.QueryWatchBlockInfoListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.WatchBlockInfoResponse;

import java.util.List;

public class WatchBlockInfoTask extends BaseRequest<List<WatchBlockInfoResponse>> {
    /**
     * Must be non-null, since each hook calls it directly.
     */
    public WatchBlockListCallback listener;//回调接口

    @Override
    public ResponseParser<List<WatchBlockInfoResponse>> getParser() {
        return new WatchBlockInfoListParser();
    }

    public WatchBlockInfoTask(RequestQueue queue, Object obj, WatchBlockListCallback callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 获取实时页面信息
     * @param userId    用户id
     * @param pointNoList  测点编号列表
     */
    public void requestWatchBlockInfoList(Number userId,List<String> pointNoList) {
        // Goes through sendWithRetry with 80000 as its second argument, not the plain send used by
        // most tasks here.
        sendWithRetry(new QueryWatchBlockInfoListRequest(userId,pointNoList),80000);
    }

    @Override
    public void onStart(Object tag) {
        listener.onWatchBlockListStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onWatchBlockListFailed(e);
    }

    @Override
    public void onResult(Object tag, List<WatchBlockInfoResponse> result) {
        listener.onWatchBlockListLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Logic/GetAllWatchBlockInfo";
    }
}
