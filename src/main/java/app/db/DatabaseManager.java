/*
 * Holds one shared DatabaseHelper and a RegionDao built on its readable database, and hands region
 * queries to that DAO.
 */
package app.db;

import android.content.Context;

import app.region.dao.RegionDao;
import app.region.model.Region;

import java.util.List;

public class DatabaseManager {

    public volatile static DatabaseManager instance;
    //数据库连接帮助类
    public DatabaseHelper helper;
    //区域数据访问对象
    public RegionDao regionDao;


    //单例模式
    public static DatabaseManager getInstance(Context context) {
        //保证线程安全的单例模式
        synchronized (DatabaseManager.class) {
            synchronized (DatabaseManager.class) {
                if (null == instance) {
                    // Built from the application context so the shared instance does not keep the
                    // caller's context.
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /*构造方法*/
    public DatabaseManager(Context context) {
        //初始化帮助类对象
        helper = new DatabaseHelper(context);
        //初始化数据访问对象
        regionDao = new RegionDao(helper.getReadableDatabase());
    }


    //接口查询区域请求数据结果
    public List<Region> queryRegions(List<String> provinceCodes) {
        //通过请求代码获取区域列表，并返回查询结果
        return regionDao.queryRegionsByIds(provinceCodes);
    }

    //加载请求列表
    public void loadRegions(DatabaseHelper.LoadListener listener) {
        // While the helper's script is still running, the listener is stored and later called on
        // that background thread; otherwise it is called at once on the caller's thread. Only one
        // listener is kept, so a second call made while loading replaces the first.
        if (helper.isLoading() && helper != null) {
            helper.setLoadListener(listener);
        } else {
            listener.onLoaded();
        }
    }



}
