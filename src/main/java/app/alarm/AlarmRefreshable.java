/*
 * Lets the host reload a pager page without knowing its concrete class.
 */
package app.alarm;

public interface AlarmRefreshable {
    // 刷新数据
    void refresh();
}
