/*
 * Maps SetpInfo objects to rows of the SETP_INFO table and back for greenDAO. Each row has a Long
 * _id primary key plus eight nullable TEXT columns holding walk id, altitude, day, type, user id,
 * latitude, longitude and speed as strings. The base DAO calls bindValues to fill insert and
 * update statements, readEntity and readKey to build objects from cursors, and
 * updateKeyAfterInsert to copy the new row id back. Column positions are shared by the table
 * definition, Properties, the bind indexes and the cursor offsets, so adding or moving a column
 * means changing all four together.
 */
package com.valronex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valronex.locationservicedemo.model.SetpInfo;

// Written by hand in the form greenDAO 3's generator gives (its Gradle plugin does not run here).
/**
 * DAO for table "SETP_INFO".
*/
public class SetpInfoDao extends AbstractDao<SetpInfo, Long> {

    public static final String TABLENAME = "SETP_INFO";

    /**
     * The columns of SetpInfo, in table order, for query conditions.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal equals the cursor offset used in readEntity, and query
         * conditions refer to these constants.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Walkid = new Property(1, String.class, "walkid", false, "WALKID");
        public final static Property Altitude = new Property(2, String.class, "altitude", false, "ALTITUDE");
        public final static Property Day = new Property(3, String.class, "day", false, "DAY");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Userid = new Property(5, String.class, "userid", false, "USERID");
        public final static Property Latitude = new Property(6, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, String.class, "longitude", false, "LONGITUDE");
        public final static Property Speed = new Property(8, String.class, "speed", false, "SPEED");
    }

    public SetpInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of making the
        // statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so a row inserted with no id bound gets
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"SETP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WALKID\" TEXT," + // 1: walkid
                "\"ALTITUDE\" TEXT," + // 2: altitude
                "\"DAY\" TEXT," + // 3: day
                "\"TYPE\" TEXT," + // 4: type
                "\"USERID\" TEXT," + // 5: userid
                "\"LATITUDE\" TEXT," + // 6: latitude
                "\"LONGITUDE\" TEXT," + // 7: longitude
                "\"SPEED\" TEXT);"); // 8: speed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is already gone, as in
        // DevOpenHelper's drop-then-create upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SetpInfo entity) {
        // Bindings are cleared first so that, on a reused statement, a null field becomes NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, while Property ordinals and cursor offsets are 0-based, so
            // column n binds at n+1. When the id is null, _id is left unbound and SQLite picks the
            // row id.
            stmt.bindLong(1, id);
        }

        String walkid = entity.getWalkid();
        if (walkid != null) {
            stmt.bindString(2, walkid);
        }

        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(3, altitude);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(4, day);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(8, longitude);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(9, speed);
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, for the plain Android
     * SQLiteStatement. The two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SetpInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String walkid = entity.getWalkid();
        if (walkid != null) {
            stmt.bindString(2, walkid);
        }

        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(3, altitude);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(4, day);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(8, longitude);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(9, speed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. It is 0 for a plain query
        // and larger when other columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SetpInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getString or getLong on a NULL column
        // does not yield null. A row with only _id 5 and DAY set, for example, gives an entity
        // with id 5, that day and every other field null.
        SetpInfo entity = new SetpInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // walkid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // altitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // day
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // longitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // speed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SetpInfo entity, int offset) {
        // Refills an existing instance in place instead of creating a new one, using the same
        // offsets and null handling as the constructor-based version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWalkid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAltitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDay(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSpeed(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(SetpInfo entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes address its row.
        // For example, inserting with a null id and getting rowId 12 makes getId() return 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SetpInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SetpInfo entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null. A true result
        // means only that an id is set, not that the row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update() on SetpInfo entities.
        return true;
    }

}
