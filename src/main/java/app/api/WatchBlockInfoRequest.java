/*
 * Queries a paged, sorted set of partner watch block info from
 * AppApi/WatchBlock/AppGetWatchBlockInfo and parses it with PartnerWatchBlockParser. Unlike the
 * other requests, it fills its bean through setters rather than a constructor. After construction
 * with a queue, tag and callback, sendWatchBlockInfo builds and sends the bean. The inherited
 * hooks relay to the WatchBlockInfoCallback without the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PartnerWatchBlockParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.QueryPartnerWatchBlockInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerWatchBlockInfoResponse;

import java.util.List;

public class WatchBlockInfoRequest extends BaseRequest<PartnerWatchBlockInfoResponse> {

    /**
     * Every hook dereferences this without a null check.
     */
    public WatchBlockInfoCallback callback;

    @Override
    public ResponseParser<PartnerWatchBlockInfoResponse> getParser() {
        return new PartnerWatchBlockParser();
    }

    public WatchBlockInfoRequest(RequestQueue queue, Object tag, WatchBlockInfoCallback callback) {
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
    public void onResult(Object tag, PartnerWatchBlockInfoResponse data) {
        callback.onWatchBlockInfoLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onWatchBlockInfoFailed(e);
    }

    /**
     * The start event is delivered as onWatchBlockInfoStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onWatchBlockInfoStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/WatchBlock/AppGetWatchBlockInfo";
    }

    /**
     * sendWatchBlockInfo 异步发送请求
     *
     * @param userId        用户ID
     * @param factoryIdList 工厂ID列表
     * @param userNumber    编码
     * @param pageSize      分页大小
     * @param pageNumber    页码
     * @param sortBy        排序顺序
     * @param range         时间范围
     */
    public void sendWatchBlockInfo(
            Number userId,
            List<Integer> factoryIdList,
            int userNumber,
            int pageSize,
            int pageNumber,
            String sortBy,
            String range) {
        // The bean is created with the no-argument constructor, so each value sent must be set
        // explicitly below.
        QueryPartnerWatchBlockInfoRequest req = new QueryPartnerWatchBlockInfoRequest();
        req.setUserId(userId);
        // The factory id list is handed over as given, and neither null nor empty is checked here.
        req.setFactoryIds(factoryIdList);
        req.setUserNumber(userNumber);
        req.setPageSize(pageSize);
        // pageNumber feeds setPageNo and sortBy feeds setSort. The parameter names differ from the
        // setters, so keep this mapping when adding fields.
        req.setPageNo(pageNumber);
        req.setSort(sortBy);
        req.setRange(range);
        send(req);
    }
}
