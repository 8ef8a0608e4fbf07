/*
 * Fetches the region layer list for one user through AppApi/Logic/AppGetRegionLayer and hands the
 * parsed list of RegionLayerResponse to a RegionLayerListener. Its three hooks forward start,
 * error and result one-to-one.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RegionLayerListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairMansRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RegionLayerResponse;

import java.util.List;

public class RegionLayerCall extends BaseRequest<List<RegionLayerResponse>> {

    public RegionLayerListener listener;

    public RegionLayerCall(RequestQueue queue, Object tag, RegionLayerListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Logic/AppGetRegionLayer";
    }

    @Override
    public ResponseParser<List<RegionLayerResponse>> getParser() {
        return new RegionLayerListParser();
    }

    @Override
    public void onStart(Object tag) {
        // onRegionLayerStarted is called at request start.
        listener.onRegionLayerStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onRegionLayerFailed(exception);
    }

    @Override
    public void onResult(Object tag, List<RegionLayerResponse> result) {
        listener.onRegionLayerLoaded(result);
    }

    public void queryRegionLayer(Number userId) {
        // The body is a RepairMansRequest holding only userId, so any change to that class also
        // changes what this endpoint receives.
        send(new RepairMansRequest(userId));
    }
}
