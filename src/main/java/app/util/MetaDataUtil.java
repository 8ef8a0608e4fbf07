package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * MetaDataUtil
 * BuildConfig 里面只能获取 gradle 中的配置数据，如果要获取 manifest 中 application -> meta-data 标签内的数据，需要用当前的 *MetaData* 来获取。
 */
public class MetaDataUtil {

    /**
     * 获取 manifest 中 application -> meta-data 标签内的配置数据。
     *
     * @param context: context.
     * @param name:    Meta-Data name。如： <meta-data android:name="xxx"/> 中的 xxx.
     * @return
     */
    public static String getMetaData(Context context, String name) {
        String res = null;
        // A null context or name, a missing package, no meta-data, or a missing key all give null.
        if (context != null && name != null) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (applicationInfo != null)
                    bundle = applicationInfo.metaData;
                if (bundle != null)
                    res = bundle.getString(name);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return res;
    }
}
