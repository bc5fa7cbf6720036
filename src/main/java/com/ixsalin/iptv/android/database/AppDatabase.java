/*
 * Keeps one SQLiteOpenHelper for the process and creates the tables in onCreate at version 1.
 * Reads go through query, which turns each cursor row into a JSON object keyed by column name and
 * lets Gson build the model. Writes go through insert, which does the reverse, from the model's
 * JSON tree into ContentValues. The typed methods below fill in table names, WHERE clauses and
 * string arguments.
 */
package com.ixsalin.iptv.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.LiveCategoryModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.MediaType;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesCategoryModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodCategoryModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's database. Each table's columns are the fields of the model it stores, so rows are
 * turned into models, and models into rows, by field name.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "iptv.db";
    /**
     * Created on the first getInstance call and kept for the process.
     */
    public static AppDatabase instance;

    /** SQLite keeps booleans as 0 and 1. */
    public static final JsonDeserializer<Boolean> BOOLEAN_COLUMN = (json, type, context) ->
            json.getAsJsonPrimitive().isNumber() ? json.getAsLong() != 0 : json.getAsBoolean();

    /**
     * Registering BOOLEAN_COLUMN for boolean.class lets query fill boolean fields from 0/1
     * columns: favourite 0 gives false, and 1 or any other number gives true.
     */
    public final Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, BOOLEAN_COLUMN).create();

    public AppDatabase(Context context) {
        // Version 1; onCreate builds the tables only when the database file does not exist yet.
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Synchronized so that two threads calling first at once share one helper; the application
     * context is kept so that no activity is held by the static field.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names match the models' field names, since query and insert map between them by
        // name; renaming a field without its column breaks both directions.
        db.execSQL("CREATE TABLE connections (uid INTEGER PRIMARY KEY AUTOINCREMENT, friendly_name TEXT, domain_url TEXT, username TEXT, password TEXT, type TEXT, epg_mode TEXT, epg_offset TEXT, group_channel_numbering TEXT, online INTEGER, expire_date INTEGER, oneStream INTEGER, xstreamTimeZone TEXT, oneStreamToken TEXT, is_default_login_profile INTEGER)");
        db.execSQL("CREATE TABLE user_info (uid INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER, user_name TEXT, account_status TEXT, is_trial TEXT, active_connection TEXT, created_at TEXT, timezone TEXT, url TEXT, port TEXT, https_port TEXT, server_protocol TEXT, rtmp_port TEXT, timestamp_now TEXT, time_now TEXT, expiry_date TEXT)");
        db.execSQL("CREATE TABLE menus (uid INTEGER PRIMARY KEY AUTOINCREMENT, connectionId INTEGER, mediaType TEXT, liveMenu TEXT, name TEXT, hidden INTEGER)");
        // Category, media and recent rows have no key of their own and are tied to a connection
        // only by connection_id, so inserting the same row twice stores two copies.
        db.execSQL("CREATE TABLE categories (connection_id INTEGER, media_type TEXT, id TEXT, categoryName TEXT, favourite INTEGER)");
        db.execSQL("CREATE TABLE vod (connection_id INTEGER, stream_id TEXT, name TEXT, category_name TEXT, stream_icon TEXT, favourite INTEGER, parental_control INTEGER, num INTEGER, added TEXT, container_extension TEXT)");
        db.execSQL("CREATE TABLE series (connection_id INTEGER, series_id TEXT, name TEXT, category_name TEXT, stream_icon TEXT, favourite INTEGER, parental_control INTEGER, num INTEGER, last_modified TEXT)");
        db.execSQL("CREATE TABLE episodes (connection_id INTEGER, series_id TEXT, id TEXT, title TEXT, season TEXT, movie_image TEXT, watched INTEGER, container_extension TEXT)");
        db.execSQL("CREATE TABLE external_players (player_package_name TEXT)");
        // getRecent only finds rows whose stream_type is "movie" or "series", and sorts them by
        // rowid, which gives insertion order.
        db.execSQL("CREATE TABLE recent (connection_id INTEGER, stream_id TEXT, stream_type TEXT)");
        db.execSQL("CREATE TABLE reminders (uid INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER, stream_id TEXT, name TEXT, start_time INTEGER, end_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Rows of the query as models of the given type; NULL columns leave the field's default. */
    public <T> List<T> query(Class<T> type, String sql, String... args) {
        List<T> rows = new ArrayList<>();
        // The try closes the cursor even when Gson throws on a value it cannot convert.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                // Each column is added under its own name, INTEGER as a number and TEXT as a
                // string; NULL, FLOAT and BLOB columns are skipped. A row with uid=3,
                // friendly_name "Home" and online=1 becomes
                // {"uid":3,"friendly_name":"Home","online":1} before Gson reads it.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                        row.addProperty(cursor.getColumnName(i), cursor.getLong(i));
                    } else if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                        row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                // Gson ignores columns that have no matching field, so SELECT * or a join may
                // return extra columns.
                rows.add(gson.fromJson(row, type));
            }
        }
        return rows;
    }

    /** Inserts the model's non-null fields; uid is left to the database. */
    public long insert(String table, BaseModel model) {
        ContentValues values = new ContentValues();
        // Gson leaves null fields out of the tree, so those columns get NULL or their default.
        // Every field must be a primitive, because getAsJsonPrimitive throws on an object or array
        // field.
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(model).getAsJsonObject().entrySet()) {
            JsonPrimitive value = field.getValue().getAsJsonPrimitive();
            // Booleans are stored as 1 and 0 and numbers as long, so a field value of 2.5 is
            // stored as 2.
            if (value.isBoolean()) {
                values.put(field.getKey(), value.getAsBoolean());
            } else if (value.isNumber()) {
                values.put(field.getKey(), value.getAsLong());
            } else {
                values.put(field.getKey(), value.getAsString());
            }
        }
        // Removing uid lets AUTOINCREMENT assign it. The new row id is returned, or -1 when the
        // insert fails, for example when a field has no column in the table.
        values.remove("uid");
        return getWritableDatabase().insert(table, null, values);
    }

    public List<ConnectionInfoModel> getAll() {
        return query(ConnectionInfoModel.class, "SELECT * FROM connections");
    }

    public void save(ConnectionInfoModel connection) {
        insert("connections", connection);
    }

    /** Sets whether the connection is the default login profile. */
    public void update(ConnectionInfoModel connection, boolean isDefaultLoginProfile) {
        ContentValues values = new ContentValues();
        values.put("is_default_login_profile", isDefaultLoginProfile);
        // Only the row whose uid is the connection's database id changes; other connections keep
        // their flag.
        getWritableDatabase().update("connections", values, "uid = ?", new String[]{String.valueOf(connection.getDatabaseId())});
    }

    /** The id of the connection with that name and URL, or -1 when there is none. */
    public long getIdByNameAndUrl(String friendlyName, String url) {
        // The URL goes through UtilMethods.cleanUrl before it is compared with domain_url; when
        // several rows match, the first id returned wins.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT uid FROM connections WHERE friendly_name = ? AND domain_url = ?", new String[]{friendlyName, UtilMethods.cleanUrl(url)})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    public void insert(XstreamUserInfoModel userInfo) {
        insert("user_info", userInfo);
    }

    public List<MenuModel> getAllMenus() {
        return query(MenuModel.class, "SELECT * FROM menus");
    }

    public void insertMenu(MenuModel menu) {
        insert("menus", menu);
    }

    public <T extends VodCategoryModel> List<T> getCategories(Class<T> type, long connectionId, MediaType mediaType) {
        // media_type holds the enum constant's name, such as "VOD" for MediaType.VOD. The type
        // bound means the live and series category models extend VodCategoryModel and share this
        // query.
        return query(type, "SELECT * FROM categories WHERE connection_id = ? AND media_type = ?", String.valueOf(connectionId), mediaType.name());
    }

    public List<VodCategoryModel> getVodCategories(long connectionId) {
        return getCategories(VodCategoryModel.class, connectionId, MediaType.VOD);
    }

    public List<LiveCategoryModel> getLiveCategories(long connectionId) {
        return getCategories(LiveCategoryModel.class, connectionId, MediaType.CHANNEL);
    }

    public List<SeriesCategoryModel> getSeriesCategories(long connectionId) {
        return getCategories(SeriesCategoryModel.class, connectionId, MediaType.SHOW);
    }

    public List<VodModel> getVods(long connectionId) {
        return query(VodModel.class, "SELECT * FROM vod WHERE connection_id = ?", String.valueOf(connectionId));
    }

    public List<SeriesModel> getSeries(long connectionId) {
        return query(SeriesModel.class, "SELECT * FROM series WHERE connection_id = ?", String.valueOf(connectionId));
    }

    public List<SeriesInfoModel.Episodes> getEpisodes(long connectionId, String seriesId) {
        // Episodes are keyed by connection and series_id together, so the same series id under
        // another connection gives other rows.
        return query(SeriesInfoModel.Episodes.class, "SELECT * FROM episodes WHERE connection_id = ? AND series_id = ?", String.valueOf(connectionId), seriesId);
    }

    public List<ExternalPlayerModel> getExternalPlayers() {
        return query(ExternalPlayerModel.class, "SELECT * FROM external_players");
    }

    public void updateVodFavourite(long connectionId, String streamId, boolean favourite) {
        setFavourite("vod", "stream_id", connectionId, streamId, favourite);
    }

    public void updateSeriesFavourite(long connectionId, String seriesId, boolean favourite) {
        setFavourite("series", "series_id", connectionId, seriesId, favourite);
    }

    public void setFavourite(String table, String idColumn, long connectionId, String id, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put("favourite", favourite);
        // idColumn is joined into the WHERE text while the connection id and item id are bound; 1
        // or 0 is written to every matching row.
        getWritableDatabase().update(table, values, "connection_id = ? AND " + idColumn + " = ?", new String[]{String.valueOf(connectionId), id});
    }

    /** Recently watched movies, then series, of the connection, the latest first. */
    public List<BaseModel> getRecent(long connectionId) {
        String id = String.valueOf(connectionId);
        // The inner join drops recent rows whose movie is no longer in vod, and rowid DESC puts
        // the latest recorded first, for example rows 7, 4, 2.
        List<BaseModel> recent = new ArrayList<>(query(VodModel.class, "SELECT vod.* FROM recent JOIN vod ON vod.connection_id = recent.connection_id AND vod.stream_id = recent.stream_id WHERE recent.connection_id = ? AND recent.stream_type = ? ORDER BY recent.rowid DESC", id, "movie"));
        // Series follow all the movies instead of being merged by time, and are matched by
        // series_id against the same stream_id column.
        recent.addAll(query(SeriesModel.class, "SELECT series.* FROM recent JOIN series ON series.connection_id = recent.connection_id AND series.series_id = recent.stream_id WHERE recent.connection_id = ? AND recent.stream_type = ? ORDER BY recent.rowid DESC", id, "series"));
        return recent;
    }

    public void deleteRecent(long connectionId, String streamId, String streamType) {
        // All three values must match, so the same stream id under another type or connection
        // stays.
        getWritableDatabase().delete("recent", "connection_id = ? AND stream_id = ? AND stream_type = ?", new String[]{String.valueOf(connectionId), streamId, streamType});
    }

    public List<LiveChannelModelforsc> getReminders(long connectionId) {
        // Sorted by start_time, which keeps each RecordingActivity section in time order.
        return query(LiveChannelModelforsc.class, "SELECT * FROM reminders WHERE connection_id = ? ORDER BY start_time", String.valueOf(connectionId));
    }

    public void deleteByUid(long uid) {
        // Deletes from reminders only; the uid is the reminder row's own key.
        getWritableDatabase().delete("reminders", "uid = ?", new String[]{String.valueOf(uid)});
    }
}
