/*
 * Fetches the factories of one region through AppApi/Demand/AppGetRegionFactory and passes them as
 * a list of RegionFactoryResponse to a RegionFactoryListener. Unlike the other calls, its result
 * and error callbacks also carry the region id, read from the tag, so a listener can tell which
 * region a reply belongs to.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RegionFactoryListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RegionFactoryRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import java.util.List;

public class RegionFactoryCall extends BaseRequest<List<RegionFactoryResponse>> {

    public RegionFactoryListener listener;

    public RegionFactoryCall(RequestQueue queue, Object tag, RegionFactoryListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Demand/AppGetRegionFactory";
    }

    @Override
    public ResponseParser<List<RegionFactoryResponse>> getParser() {
        return new RegionFactoryListParser();
    }

    @Override
    public void onStart(Object tag) {
        // The "started" callback is called at request start.
        listener.onRegionFactoryStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        // The casts assume the tag arriving here is a Number, such as the regionId that
        // queryRegionFactory passes to sendWithExtra; a non-null tag of another type throws
        // ClassCastException, and null passes on as a null region id.
        listener.onRegionFactoryFailed((Number) tag, exception);
    }

    @Override
    public void onResult(Object tag, List<RegionFactoryResponse> result) {
        listener.onRegionFactoryLoaded((Number) tag, result);
    }

    public void queryRegionFactory(Number userId, Number regionId, Number electricityTypeId) {
        sendWithExtra(new RegionFactoryRequest(userId, regionId, electricityTypeId), regionId);
    }
}
