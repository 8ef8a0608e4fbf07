package app.net;

import com.android.volley.Request;

/**
 * 可供 {@link RequestDispatcher} 调用的网络请求队列.
 * 这个接口是对所要使用的网络框架的高层抽象.
 */
public interface RequestQueue {
    /**
     * 取消对应的请求
     */
    public void cancelRequest(Object tag);

    /**
     * 添加请求
     */
    public <T> void addRequest(Request<T> request);

}
