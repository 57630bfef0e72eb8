/*
 * Maps ListenTime objects to rows of the LISTEN_TIME table for greenDAO. Properties assigns each
 * field a column ordinal and name, and createTable and dropTable manage the schema. readEntity
 * copies cursor columns into an entity at offset plus ordinal, and bindValues writes the fields
 * into statement positions 1 to 9. After an insert, updateKeyAfterInsert stores the new row id
 * back into the entity. Column order must match across Properties, createTable, readEntity and
 * bindValues; if any one changes alone, values land in the wrong fields.
 */
package com.renbedex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renbedex.model.video.ListenTime;

import dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ListenTimeDao extends AbstractDao<ListenTime, Long> {

    public static final String TABLENAME = "LISTEN_TIME";

    /**
     * Properties of entity ListenTime, one per column.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset and its bind position minus one. Id is the
         * only primary-key property and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, String.class,
                "sectionId", false, "SECTION_ID");
        public final static Property TotalTime = new Property(2, int.class,
                "totalTime", false, "TOTAL_TIME");
        public final static Property ListenTime = new Property(3, int.class, "listenTime",
                false,
                "LISTEN_TIME");
        public final static Property TopicTime = new Property(4, int.class, "topicTime",
                false,
                "TOPIC_TIME");
        public final static Property TriggerTime = new Property(5, String.class,
                "triggerTime", false, "TRIGGER_TIME");
        public final static Property ReviewTime = new Property(6, int.class,
                "reviewTime", false, "REVIEW_TIME");
        public final static Property LessonRand = new Property(7, long.class,
                "lessonRand", false, "LESSON_RAND");
        public final static Property UserId = new Property(8, int.class,
                "userId", false, "USER_ID");
    }


    public ListenTimeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table already exists.
        // Columns backed by primitive fields are NOT NULL. The two String fields, SECTION_ID and
        // TRIGGER_TIME, are nullable TEXT columns.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LISTEN_TIME\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SECTION_ID\" TEXT," + // 1: sectionId
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 2: totalTime
                "\"LISTEN_TIME\" INTEGER NOT NULL ," + // 3: listenTime
                "\"TOPIC_TIME\" INTEGER NOT NULL ," + // 4: topicTime
                "\"TRIGGER_TIME\" TEXT," + // 5: triggerTime
                "\"REVIEW_TIME\" INTEGER NOT NULL ," + // 6: reviewTime
                "\"LESSON_RAND\" INTEGER NOT NULL ," + // 7: lessonRand
                "\"USER_ID\" INTEGER NOT NULL );"); // 8: userId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LISTEN_TIME\"";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL. Otherwise it returns the column as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ListenTime readEntity(Cursor cursor, int offset) {
        // The empty constructor followed by the setter-based overload fills every field from the
        // row.
        ListenTime entity = new ListenTime();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ListenTime entity, int offset) {
        // Nullable columns are checked with isNull so they map to null. The NOT NULL integer
        // columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null
                : cursor.getLong(offset + 0));

        entity.setSectionId(cursor.isNull(offset + 1) ? null
                : cursor.getString(offset + 1));
        entity.setTotalTime(cursor.getInt(offset + 2));
        entity.setListenTime(cursor.getInt(offset + 3));
        entity.setTopicTime(cursor.getInt(offset + 4));
        entity.setTriggerTime(cursor.isNull(offset + 5) ? null
                : cursor.getString(offset + 5));
        entity.setReviewTime(cursor.getInt(offset + 6));
        entity.setLessonRand(cursor.getLong(offset + 7));
        entity.setUserId(cursor.getInt(offset + 8));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ListenTime entity) {
        // Bindings are cleared first so a null id, sectionId or triggerTime leaves its slot NULL
        // instead of keeping the previous entity's value. For example, with id null, position 1
        // stays NULL and SQLite assigns the next autoincrement id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String sectionId = entity.getSectionId();
        if (sectionId != null) stmt.bindString(2, sectionId);
        // The int fields are widened to long for bindLong. Positions 3 to 9 match ordinals 2 to 8.
        stmt.bindLong(3, entity.getTotalTime());
        stmt.bindLong(4, entity.getListenTime());
        stmt.bindLong(5, entity.getTopicTime());
        String triggerTime = entity.getTriggerTime();
        if (triggerTime != null) stmt.bindString(6, triggerTime);
        stmt.bindLong(7, entity.getReviewTime());
        stmt.bindLong(8, entity.getLessonRand());
        stmt.bindLong(9, entity.getUserId());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ListenTime entity) {
        // Wraps the raw SQLiteStatement so both overloads share one binding routine.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(ListenTime entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the returned rowId is the row's _id. It is written into
        // the entity so that later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ListenTime entity) {
        // Returns null for a null entity. hasKey below has no such check and needs a non-null
        // entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ListenTime entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls on this entity type.
        return true;
    }
}
