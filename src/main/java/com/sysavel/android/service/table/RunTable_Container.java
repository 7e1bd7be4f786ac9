/*
 * Maps rows of the run table to and from DBFlow model containers, which hold column values under
 * string keys instead of in a RunTable object. Values are written to ContentValues or to prepared
 * statements in the order today, time, calories, userId, mileage, with the id handled apart.
 * loadFromCursor fills a container from a query row, and toModel turns a container into a
 * RunTable. The id alone identifies a row in exists, the primary clause and the foreign-key
 * container.
 */
package com.sysavel.android.service.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RunTable_Container extends ModelContainerAdapter<RunTable> {
    /**
     * Registers each column key with its primitive or String type. These keys must stay identical
     * to the strings used by the getters and puts below, and the holder argument is not used.
     */
    public RunTable_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("id", Long.TYPE);
        columnMap.put("today", String.class);
        columnMap.put("time", Long.TYPE);
        columnMap.put("calories", Float.TYPE);
        columnMap.put("userId", Long.TYPE);
        columnMap.put("mileage", Float.TYPE);
    }

    public final Class<RunTable> getModelClass() {
        return RunTable.class;
    }

    public final String getTableName() {
        return "`run`";
    }

    /**
     * Writes the five non-id columns and leaves id for the database to assign. A null today is
     * written as an explicit NULL.
     */
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<RunTable, ?> modelContainer) {
        String stringValue = modelContainer.getStringValue("today");
        if (stringValue != null) {
            contentValues.put(RunTable_Table.today.getCursorKey(), stringValue);
        } else {
            contentValues.putNull(RunTable_Table.today.getCursorKey());
        }
        contentValues.put(RunTable_Table.time.getCursorKey(), Long.valueOf(modelContainer.getLngValue("time")));
        contentValues.put(RunTable_Table.calories.getCursorKey(), Float.valueOf(modelContainer.getFltValue("calories")));
        contentValues.put(RunTable_Table.userId.getCursorKey(), Long.valueOf(modelContainer.getLngValue("userId")));
        contentValues.put(RunTable_Table.mileage.getCursorKey(), Float.valueOf(modelContainer.getFltValue("mileage")));
    }

    /**
     * Puts the container's id first, then the same five columns.
     */
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<RunTable, ?> modelContainer) {
        contentValues.put(RunTable_Table.id.getCursorKey(), Long.valueOf(modelContainer.getLngValue("id")));
        bindToInsertValues(contentValues, modelContainer);
    }

    /**
     * Binds at i+1 to i+5 with userId before mileage, the reverse of the cycling order, so this
     * must follow the run insert column list. With i = 0 positions are 1 to 5, and with i = 1 they
     * are 2 to 6. Float values are widened to double.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<RunTable, ?> modelContainer, int i) {
        String stringValue = modelContainer.getStringValue("today");
        if (stringValue != null) {
            databaseStatement.bindString(i + 1, stringValue);
        } else {
            databaseStatement.bindNull(i + 1);
        }
        databaseStatement.bindLong(i + 2, modelContainer.getLngValue("time"));
        databaseStatement.bindDouble(i + 3, (double) modelContainer.getFltValue("calories"));
        databaseStatement.bindLong(i + 4, modelContainer.getLngValue("userId"));
        databaseStatement.bindDouble(i + 5, (double) modelContainer.getFltValue("mileage"));
    }

    /**
     * The id goes at 1, and the offset of 1 places the remaining columns after it.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<RunTable, ?> modelContainer) {
        databaseStatement.bindLong(1, modelContainer.getLngValue("id"));
        bindToInsertStatement(databaseStatement, modelContainer, 1);
    }

    /**
     * A stored id of 0 or below short-circuits to false with no query. Otherwise the row counts as
     * existing only if a COUNT on that id is above 0.
     */
    public final boolean exists(ModelContainer<RunTable, ?> modelContainer, DatabaseWrapper databaseWrapper) {
        return modelContainer.getLngValue("id") > 0 && new Select(Method.count()).from(RunTable.class).where(getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0;
    }

    public final ConditionGroup getPrimaryConditionClause(ModelContainer<RunTable, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RunTable_Table.id.eq(modelContainer.getLngValue("id")));
        return clause;
    }

    /**
     * Copies each keyed value into a fresh RunTable through its setters, in the registered column
     * order.
     */
    public final RunTable toModel(ModelContainer<RunTable, ?> modelContainer) {
        RunTable runTable = new RunTable();
        runTable.setId(modelContainer.getLngValue("id"));
        runTable.setToday(modelContainer.getStringValue("today"));
        runTable.setTime(modelContainer.getLngValue("time"));
        runTable.setCalories(modelContainer.getFltValue("calories"));
        runTable.setUserId(modelContainer.getLngValue("userId"));
        runTable.setMileage(modelContainer.getFltValue("mileage"));
        return runTable;
    }

    /**
     * A column the cursor lacks (index -1) or a NULL cell calls putDefault instead of reading the
     * cursor, so a row with a NULL calories still loads. Present values are boxed as Long, String
     * or Float to match the types registered in the constructor.
     */
    public final void loadFromCursor(Cursor cursor, ModelContainer<RunTable, ?> modelContainer) {
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            modelContainer.putDefault("id");
        } else {
            modelContainer.put("id", Long.valueOf(cursor.getLong(columnIndex)));
        }
        int columnIndex2 = cursor.getColumnIndex("today");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            modelContainer.putDefault("today");
        } else {
            modelContainer.put("today", cursor.getString(columnIndex2));
        }
        int columnIndex3 = cursor.getColumnIndex("time");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            modelContainer.putDefault("time");
        } else {
            modelContainer.put("time", Long.valueOf(cursor.getLong(columnIndex3)));
        }
        int columnIndex4 = cursor.getColumnIndex("calories");
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            modelContainer.putDefault("calories");
        } else {
            modelContainer.put("calories", Float.valueOf(cursor.getFloat(columnIndex4)));
        }
        int columnIndex5 = cursor.getColumnIndex("userId");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            modelContainer.putDefault("userId");
        } else {
            modelContainer.put("userId", Long.valueOf(cursor.getLong(columnIndex5)));
        }
        int columnIndex6 = cursor.getColumnIndex("mileage");
        if (columnIndex6 == -1 || cursor.isNull(columnIndex6)) {
            modelContainer.putDefault("mileage");
        } else {
            modelContainer.put("mileage", Float.valueOf(cursor.getFloat(columnIndex6)));
        }
    }

    /**
     * Holds only the id, enough for another table to reference this row.
     */
    public final ForeignKeyContainer<RunTable> toForeignKeyContainer(RunTable runTable) {
        ForeignKeyContainer<RunTable> container = new ForeignKeyContainer<>(RunTable.class);
        container.put(RunTable_Table.id, Long.valueOf(runTable.getId()));
        return container;
    }
}
