/*
 * A version 1 SQLite store with six tables: two ad tables and two slide tables that share column
 * sets, a settings table keyed by name, and a reactions table keyed by entry id. Within this
 * class, ads and slides are written only by replacing a table's whole set through replaceRows,
 * while settings and reactions are upserted one row at a time. The readers rebuild GpAd and
 * SliderItem objects and return an empty list when a table is empty.
 */
package com.zenmevo.retrofit.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.base.utility.SliderItem;
import com.zenmevo.retrofit.model.GpAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads, slides, settings and reactions that the feeds and the screens store.
 */
public final class AdDatabase extends SQLiteOpenHelper {
    public static final String TABLE_GP_AD = "table_gpad";
    public static final String TABLE_PUBLISH_AD = "table_publish_ad";
    public static final String TABLE_SLIDE = "table_slide";
    public static final String TABLE_MORE_SLIDE = "table_more_slide";
    /**
     * Both ad tables use these columns; time is stored as text and parsed back to a long in
     * readAds, and the column named pakage must match in saveAds and readAds.
     */
    private static final String AD_COLUMNS = " (time TEXT, breaking INTEGER, priority INTEGER, style INTEGER,"
            + " size TEXT, message TEXT, app_name TEXT, icon_url TEXT, gallery INTEGER, pakage TEXT)";
    /**
     * The order matters, because readSlides reads title, image and second_image by the indexes 0,
     * 1 and 2.
     */
    private static final String SLIDE_COLUMNS = " (title TEXT, image TEXT, second_image TEXT)";

    public AdDatabase(Context context) {
        // onUpgrade is empty, so raising the version would leave the existing tables unchanged.
        super(context, "ads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_GP_AD + AD_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_PUBLISH_AD + AD_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_SLIDE + SLIDE_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_MORE_SLIDE + SLIDE_COLUMNS);
        // Because name is the primary key, the conflict-replace in setSetting keeps one value per
        // name.
        db.execSQL("CREATE TABLE settings (name TEXT PRIMARY KEY, value INTEGER)");
        // The id is the entry id that AppActions.react reads from a view's tag.
        db.execSQL("CREATE TABLE reactions (id INTEGER PRIMARY KEY, love INTEGER, likes INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored value of the setting, 0 when unset. */
    public int getSetting(String name) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM settings WHERE name = ?", new String[]{name});
        try {
            // An unset name reads as 0, the same as a stored 0, so is_published reads 0 until a
            // feed answer is stored.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void setSetting(String name, int value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // CONFLICT_REPLACE makes the insert an upsert: storing 1 and then 0 leaves one row holding
        // 0.
        getWritableDatabase().insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The saved love and like counts of the entry, or null when none are saved. */
    public Pair<Integer, Integer> getReactions(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT love, likes FROM reactions WHERE id = ?", new String[]{String.valueOf(id)});
        try {
            // When no row exists the result is null, which AppActions.react turns into
            // defaultCount for both counts.
            return cursor.moveToFirst() ? new Pair<>(cursor.getInt(0), cursor.getInt(1)) : null;
        } finally {
            cursor.close();
        }
    }

    public void setReactions(int id, int love, int like) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("love", love);
        values.put("likes", like);
        // Both counts are written every time, so a caller that raises one must pass the other as
        // it was read.
        getWritableDatabase().insertWithOnConflict("reactions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<GpAd> getGpAds() {
        return readAds(TABLE_GP_AD);
    }

    public ArrayList<GpAd> getPublishAds() {
        return readAds(TABLE_PUBLISH_AD);
    }

    /** The gp ads, then the publish ads. */
    public ArrayList<GpAd> getAllAds() {
        // getGpAds returns a new list, so appending to it changes nothing stored; 2 gp ads and 3
        // publish ads give 5, with the gp ads first.
        ArrayList<GpAd> ads = getGpAds();
        ads.addAll(getPublishAds());
        return ads;
    }

    public ArrayList<SliderItem> getSlides() {
        return readSlides(TABLE_SLIDE);
    }

    public ArrayList<SliderItem> getMoreSlides() {
        return readSlides(TABLE_MORE_SLIDE);
    }

    /** Replaces the ads of the table with the given ones. */
    public void saveAds(String table, List<GpAd> ads) {
        List<ContentValues> rows = new ArrayList<>();
        // The list must not be null, because the for-each would throw before replaceRows runs and
        // the table would stay as it was.
        for (GpAd ad : ads) {
            ContentValues values = new ContentValues();
            // The long becomes text here and is read back with Long.parseLong in readAds.
            values.put("time", String.valueOf(ad.time));
            values.put("breaking", ad.breaking);
            values.put("priority", ad.priority);
            values.put("style", ad.style);
            values.put("size", ad.size);
            values.put("message", ad.message);
            values.put("app_name", ad.appName);
            values.put("icon_url", ad.iconUrl);
            values.put("gallery", ad.gallery);
            values.put("pakage", ad.packageName);
            rows.add(values);
        }
        replaceRows(table, rows);
    }

    /** Replaces the slides of the table with the given ones. */
    public void saveSlides(String table, List<SliderItem> slides) {
        List<ContentValues> rows = new ArrayList<>();
        for (SliderItem slide : slides) {
            ContentValues values = new ContentValues();
            values.put("title", slide.title);
            values.put("image", slide.image);
            values.put("second_image", slide.secondImage);
            rows.add(values);
        }
        replaceRows(table, rows);
    }

    private void replaceRows(String table, List<ContentValues> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // If anything throws before setTransactionSuccessful, endTransaction rolls back the
            // delete and the old rows stay; an empty list just empties the table.
            db.delete(table, null, null);
            for (ContentValues values : rows) {
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ArrayList<GpAd> readAds(String table) {
        ArrayList<GpAd> ads = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            GpAd ad = new GpAd();
            // Rows written by saveAds always hold the text of a long, so they parse here.
            ad.time = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            ad.breaking = cursor.getInt(cursor.getColumnIndexOrThrow("breaking"));
            ad.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"));
            ad.style = cursor.getInt(cursor.getColumnIndexOrThrow("style"));
            ad.size = cursor.getString(cursor.getColumnIndexOrThrow("size"));
            ad.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
            ad.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
            ad.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
            ad.gallery = cursor.getInt(cursor.getColumnIndexOrThrow("gallery"));
            ad.packageName = cursor.getString(cursor.getColumnIndexOrThrow("pakage"));
            ads.add(ad);
        }
        cursor.close();
        return ads;
    }

    private ArrayList<SliderItem> readSlides(String table) {
        ArrayList<SliderItem> slides = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            SliderItem slide = new SliderItem();
            // Reading by index works because a query with null columns returns every column in
            // table order, which SLIDE_COLUMNS sets.
            slide.title = cursor.getString(0);
            slide.image = cursor.getString(1);
            slide.secondImage = cursor.getString(2);
            slides.add(slide);
        }
        cursor.close();
        return slides;
    }
}
