/*
 * Fetches camera and video parameters for a factory and passes the parsed CameraListResponse to a
 * CameraListListener. requestCameraList sends a CameraListRequest. BaseRequest then calls onStart,
 * and later onResult or onError, which forward to the listener's started, success and error
 * callbacks.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.CameraListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.CameraListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.CameraListResponse;

public class CameraListApi extends BaseRequest<CameraListResponse> {

    public CameraListApi(RequestQueue requestQueue, Object tag, CameraListListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Video/AppGetVideoParameter";
    }


    @Override
    public ResponseParser<CameraListResponse> getParser() {
        // CameraListParser turns the raw reply into the CameraListResponse that onResult hands on.
        return new CameraListParser();
    }

    /**
     * This field is public and is set once in the constructor; every callback dereferences it, so
     * it must be non-null before a request is sent.
     */
    public CameraListListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onCameraListStarted();
    }

    public void requestCameraList(Number factoryId, Number loginUserId) {
        send(new CameraListRequest(factoryId, loginUserId));
    }

    @Override
    public void onResult(Object tag, CameraListResponse cameraBean) {
        listener.onSuccess(cameraBean);
    }

}
