/*
 * Maps Step objects to rows of the STEP table for greenDAO. Each row has a Long _id primary key,
 * nullable TEXT columns for object id, type, day and user id, and two integer counters, count and
 * allcount, declared NOT NULL. The base DAO uses bindValues for inserts and updates, readEntity
 * and readKey to turn cursor rows into objects, and updateKeyAfterInsert to store the generated id
 * back in the entity. The column order in createTable, Properties, the bind indexes and the cursor
 * offsets must stay in step.
 */
package com.valronex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valronex.locationservicedemo.model.Step;

// Written by hand in the form greenDAO 3's generator gives (its Gradle plugin does not run here).
/**
 * DAO for table "STEP".
*/
public class StepDao extends AbstractDao<Step, Long> {

    public static final String TABLENAME = "STEP";

    /**
     * The columns of Step, in table order, for query conditions.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Objid = new Property(1, String.class, "objid", false, "OBJID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * The counters use primitive long rather than Long, matching their NOT NULL columns, so a
         * Step never carries a null count.
         */
        public final static Property Count = new Property(3, long.class, "count", false, "COUNT");
        public final static Property Allcount = new Property(4, long.class, "allcount", false, "ALLCOUNT");
        public final static Property Day = new Property(5, String.class, "day", false, "DAY");
        public final static Property Userid = new Property(6, String.class, "userid", false, "USERID");
    }

    public StepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid and is assigned on insert when left
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJID\" TEXT," + // 1: objid
                "\"TYPE\" TEXT," + // 2: type
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"ALLCOUNT\" INTEGER NOT NULL ," + // 4: allcount
                "\"DAY\" TEXT," + // 5: day
                "\"USERID\" TEXT);"); // 6: userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Step entity) {
        // Clearing first resets the values left by the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objid = entity.getObjid();
        if (objid != null) {
            stmt.bindString(2, objid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // The counters are bound unconditionally at indexes 4 and 5 because they are primitives
        // and their columns forbid NULL. A Step with count 0 stores 0, never NULL.
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getAllcount());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(6, day);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Step entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objid = entity.getObjid();
        if (objid != null) {
            stmt.bindString(2, objid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getAllcount());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(6, day);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset, where this entity's columns begin in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Step readEntity(Cursor cursor, int offset) {
        // count and allcount are read directly with getLong, without an isNull check, because the
        // table forbids NULL there. The other columns map NULL to null.
        Step entity = new Step( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.getLong(offset + 3), // count
            cursor.getLong(offset + 4), // allcount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // day
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // userid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Step entity, int offset) {
        // Refills an existing Step in place, with the same offsets and null rules as the
        // constructor-based version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getLong(offset + 3));
        entity.setAllcount(cursor.getLong(offset + 4));
        entity.setDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Step entity, long rowId) {
        // Copies the new row id into the entity so that later update or delete calls address that
        // row. For example, rowId 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Step entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Step entity) {
        // Dereferences entity, so passing null throws here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update() on Step entities.
        return true;
    }

}
