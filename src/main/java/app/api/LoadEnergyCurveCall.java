/*
 * Loads an energy curve for one factory through AppApi/electricCharge/LoadEnergyCurve, returning a
 * list of GraphBean to a GraphListener. The date arrives as separate year, month and select
 * numbers and is joined into one string before sending; results and errors go to the listener's
 * generic onSuccess and onFailure.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.GraphBeanListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadEnergyCurveRequest;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;

import java.util.List;
import java.util.Locale;

public class LoadEnergyCurveCall extends BaseRequest<List<GraphBean>> {

    public GraphListener listener;

    public LoadEnergyCurveCall(RequestQueue queue, Object tag, GraphListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/electricCharge/LoadEnergyCurve";
    }

    @Override
    public ResponseParser<List<GraphBean>> getParser() {
        return new GraphBeanListParser();
    }

    @Override
    public void onStart(Object tag) {
        // onEnergyCurveStarted fires at request start, before onSuccess or onFailure.
        listener.onEnergyCurveStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onFailure(exception);
    }

    @Override
    public void onResult(Object tag, List<GraphBean> result) {
        listener.onSuccess(result);
    }

    public void loadEnergyCurve(String factoryCode, int year, int month, int select) {
        // Month and select are zero-padded to two digits, so year 1, month 3, select 9 gives
        // "1-03-09"; Locale.US keeps the digits ASCII whatever the device locale. Values are not
        // range-checked.
        String dateString = String.format(Locale.US, "%d-%02d-%02d", year, month, select);
        send(new LoadEnergyCurveRequest(factoryCode, dateString));
    }
}
