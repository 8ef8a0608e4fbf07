/*
 * Handler that passes finished location results to a LocationClient on the handler's looper. A
 * message with what equal to 1 carries an Inner_3dMap_location in obj.
 */
package app.map.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.autonavi.amap.mapcore.Inner_3dMap_location;

public final class ResultHandler extends Handler {
    public LocationClient client = null;

    public ResultHandler(Looper looper, LocationClient client) {
        super(looper);
        this.client = client;
    }

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's looper.
     */
    public ResultHandler(LocationClient client) {
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages with any other what code are ignored.
        if (message.what == 1) {
            try {
                LocationClient client = this.client;
                if (client != null) {
                    client.onLocationResult((Inner_3dMap_location) message.obj);
                }
            } catch (Throwable e) {
                MapErrorLog.recordError(e, "ClientResultHandler", "RESULT_LOCATION_FINISH");
            }
        }
    }
}
