/*
 * Creates the app's SQLite database and fills it from SQL script assets. On first creation, when
 * no regions table exists, regions.sql runs on a background thread while the loading flag is true,
 * and a registered LoadListener is told when the script finishes. onUpgrade reruns the same script
 * but does not touch the flag or the listener. Scripts are read line by line, and statements are
 * split on a trailing semicolon.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.LogFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {
    public Context context;
    /**
     * Set true before the creation thread starts and false after the script and the listener call
     * finish; DatabaseManager reads it to decide whether to defer its listener.
     */
    public boolean loading;//是否正在加载


    public LoadListener loadListener;

    public DatabaseHelper(Context context) {
        // Database file name and schema version 3; opening an existing database that stores a
        // lower version makes SQLiteOpenHelper call onUpgrade.
        super(context, "intelligent_energy.db", null, 3);
        this.context = context;
    }

    public static void runSqlScript(DatabaseHelper databaseHelper, SQLiteDatabase database, String sql) {
        databaseHelper.executeSqlFile(database, sql);
    }

    public static LoadListener getLoadListener(DatabaseHelper databaseHelper) {
        return databaseHelper.loadListener;
    }

    public static boolean setLoading(DatabaseHelper databaseHelper, boolean loading) {
        databaseHelper.loading = loading;
        return loading;
    }

    //执行sql文件，初始化数据
    public final void executeSqlFile(SQLiteDatabase db, String sqlFileName) {
        BufferedReader bufferedReader = null;
        try {
            // The script is read from the app's assets by name; a missing asset throws
            // IOException, which is only logged, so nothing runs.
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(sqlFileName)));
            String preSql = "";
            String sql;             //sql statement
            // Lines are appended with no separator until a line whose trimmed text ends in ';'.
            // The accumulated text then runs with every ';' removed, so a statement split over the
            // lines 'INSERT INTO t' and 'VALUES (1);' runs as 'INSERT INTO tVALUES (1)'.
            while ((sql = bufferedReader.readLine()) != null) {
                //读取sql语句
                LogFacade.debugDefault(sql);
                //拼接sql语句
                preSql += sql;
                // run sql
                if (sql.trim().endsWith(";")) {
                    //执行sql语句
                    db.execSQL(preSql.replace(";", ""));
                    LogFacade.debugDefault(preSql);
                    preSql = "";
                }
            }
        } catch (IOException e) {
            Log.e("db-error", e.toString());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.e("db-error", e.toString());
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    //初始化生成数据库数据
    @Override
    public void onCreate(final SQLiteDatabase database) {
        //判断数据表是否存在
        if (!hasTable("regions", database)) {
            //执行生成数据
            loading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //执行sql文件
                    runSqlScript(DatabaseHelper.this, database, "regions.sql");
                    if (loadListener != null) {
                        //加载数据，并回调监听事件
                        loadListener.onLoaded();
                    }
                    // Cleared only after the listener call, so a caller that checks isLoading
                    // during the callback still sees true.
                    loading = false;
                }
            }).start();
        }
    }


    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //执行sql语句，升级数据库
                runSqlScript(DatabaseHelper.this, db, "regions.sql");
            }
        }).start();
    }

    //查询数据库中是否存在该表
    public boolean hasTable(String tableName, SQLiteDatabase db) {
        if (tableName == null) {
            return false;
        }
        //获取查询
        Cursor cursor = null;
        int count = 0;
        try {
            //查询对应的表中的数据
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            //判断当前游标是否存在指定的结果集
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    //已经加载完的数据监听
    public interface LoadListener {
        //完成数据加载
        void onLoaded();
    }

}
