package app.callback;

/**
 * 状态回调函数
 */
public interface StatusCallback {
    //成功的时候回调函数
    void onSuccess();

    //错误的时候回调函数
    void onError();

    //获取状态
    int getState();
}
