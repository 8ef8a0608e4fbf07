/*
 * Supplies static info lists to AlarmInstallAdapter, which casts its context to this type to build
 * alarm titles.
 */
package app.install.alarm;

import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.List;

/**
 * 静态提供的信息列表
 */
public interface StaticInfoProvider {
    //获取静态信息列表
    List<StaticInfoResponse> getStaticInfoList();

    List<StaticInfoResponse> getStaticInfoListCopy();
}
