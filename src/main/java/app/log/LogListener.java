package app.log;

import com.garbemex.common.log.bean.LogInfo;

/**
 * 日志接口，用于接收 log
 */
public interface LogListener {

    /**
     * 当打印日志时回调
     * @param logInfo 日志内容
     */
    public void onLog(LogInfo logInfo);
}
