/*
 * Reads rows of the regions table by a list of ids, through a database passed in by the caller.
 * queryRegionsByIds builds one parameterized IN query and fills a Region for each row through
 * readRegion; both methods are synchronized on the DAO.
 */
package app.region.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.region.model.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Package app.region.dao
 **/
public class RegionDao {

    public SQLiteDatabase database;

    public RegionDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Copies each column, looked up by name, into the region; the cursor must be on a row and must
     * contain every named column.
     */
    public final synchronized void readRegion(Cursor cursor, Region region) {
        region.setId(cursor.getString(cursor.getColumnIndex("ID")));
        region.setName(cursor.getString(cursor.getColumnIndex("Name")));
        region.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
        region.setShortName(cursor.getString(cursor.getColumnIndex("ShortName")));
        region.setLevelType(cursor.getString(cursor.getColumnIndex("LevelType")));
        region.setCityCode(cursor.getString(cursor.getColumnIndex("CityCode")));
        region.setZipCode(cursor.getString(cursor.getColumnIndex("ZipCode")));
        region.setMergerName(cursor.getString(cursor.getColumnIndex("MergerName")));
        region.setLng(cursor.getString(cursor.getColumnIndex("lng")));
        region.setLat(cursor.getString(cursor.getColumnIndex("Lat")));
        region.setPinyin(cursor.getString(cursor.getColumnIndex("Pinyin")));
    }

    /**
     * Returns null for a null or empty id list, for a query that throws SQLiteException, or when
     * no rows match; otherwise it returns the regions in cursor order. Ids are bound as arguments
     * with one placeholder each, so three ids give "in (?,?,?)", and a null id is bound as the
     * text "null".
     */
    public synchronized List<Region> queryRegionsByIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        String idstr = "";
        List<String> args = new ArrayList<>();
        for (String s : ids) {
            idstr += "?,";
            args.add(String.valueOf(s));
        }
        // Removes the trailing comma left by the loop.
        if(idstr.endsWith(",")){
            idstr = idstr.substring(0,idstr.length() -1);
        }else {
            return null;
        }
        List<Region> regions = null;
        String sql = null;
        database.enableWriteAheadLogging();

        sql = String.format(Locale.US, "SELECT * FROM %s where %s in (%s)",
                "regions"
                , "ID"
                ,idstr
                );
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args.toArray(new String[0]));
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // The cursor is closed in both branches, including when it has no rows.
        if (cursor != null && cursor.getCount() > 0) {
            regions = new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Region region = new Region();
                readRegion(cursor, region);
                regions.add(region);
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return regions;
    }
}
