/*
 * Fetches humidity and temperature data for a given faId: requestHumAndTem wraps the id in a
 * HumAndTemRequest and sends it, and HumAndTemParser turns the reply into a HumAndTemResponse. The
 * three lifecycle hooks pass straight through to the HumidityTemperatureListener from the
 * constructor.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.HumAndTemParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.HumAndTemRequest;
import com.garbemex.smarterenergy.protocols.bean.response.HumAndTemResponse;

public class HumAndTemApi extends BaseRequest<HumAndTemResponse> {

    public HumidityTemperatureListener callback;

    public HumAndTemApi(RequestQueue queue, Object tag, HumidityTemperatureListener callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {
        return "AppApi/Properties/AppGetHumAndTem";
    }

    @Override
    public ResponseParser<HumAndTemResponse> getParser() {
        return new HumAndTemParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onHumTemFailed(error);
    }

    @Override
    public void onResult(Object tag, HumAndTemResponse result) {

        callback.onHumTemLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onHumTemStarted();
    }

    /**
     * faId is passed on unchanged, with no null or empty check here.
     */
    public void requestHumAndTem(String faId){

        send(new HumAndTemRequest(faId));
    }
}
