/*
 * Binds RunTable objects directly to the run table through DBFlow's ModelAdapter. It supplies the
 * SQL for creating the table and for inserts, copies fields into ContentValues or prepared
 * statements, and reads rows back from a cursor. The id is an AUTOINCREMENT primary key, so the
 * insert paths leave it out and the database assigns it, after which updateAutoIncrement writes
 * the new value back. Columns are bound in the order today, time, calories, userId, mileage, which
 * matches both insert queries.
 */
package com.sysavel.android.service.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RunTable_Adapter extends ModelAdapter<RunTable> {
    public RunTable_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<RunTable> getModelClass() {
        return RunTable.class;
    }

    public final String getTableName() {
        return "`run`";
    }

    /**
     * Stores the key that the database assigned after an insert, taken as a long.
     */
    public final void updateAutoIncrement(RunTable runTable, Number number) {
        runTable.setId(number.longValue());
    }

    public final Number getAutoIncrementingId(RunTable runTable) {
        return Long.valueOf(runTable.getId());
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return RunTable_Table.getAllColumnProperties();
    }

    /**
     * Fills the five non-id columns, and a null today becomes an explicit SQL NULL.
     */
    public final void bindToInsertValues(ContentValues contentValues, RunTable runTable) {
        if (runTable.getToday() != null) {
            contentValues.put(RunTable_Table.today.getCursorKey(), runTable.getToday());
        } else {
            contentValues.putNull(RunTable_Table.today.getCursorKey());
        }
        contentValues.put(RunTable_Table.time.getCursorKey(), Long.valueOf(runTable.getTime()));
        contentValues.put(RunTable_Table.calories.getCursorKey(), Float.valueOf(runTable.getCalories()));
        contentValues.put(RunTable_Table.userId.getCursorKey(), Long.valueOf(runTable.getUserId()));
        contentValues.put(RunTable_Table.mileage.getCursorKey(), Float.valueOf(runTable.getMileage()));
    }

    public final void bindToContentValues(ContentValues contentValues, RunTable runTable) {
        contentValues.put(RunTable_Table.id.getCursorKey(), Long.valueOf(runTable.getId()));
        bindToInsertValues(contentValues, runTable);
    }

    /**
     * Positions i+1 to i+5 follow the column list of the insert query, where userId comes before
     * mileage, so reordering either side would put values in the wrong columns. With i = 0 this
     * fills the five placeholders of getInsertStatementQuery. Floats are widened to double before
     * binding.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RunTable runTable, int i) {
        if (runTable.getToday() != null) {
            databaseStatement.bindString(i + 1, runTable.getToday());
        } else {
            databaseStatement.bindNull(i + 1);
        }
        databaseStatement.bindLong(i + 2, runTable.getTime());
        databaseStatement.bindDouble(i + 3, (double) runTable.getCalories());
        databaseStatement.bindLong(i + 4, runTable.getUserId());
        databaseStatement.bindDouble(i + 5, (double) runTable.getMileage());
    }

    /**
     * Fills the six placeholders of getCompiledStatementQuery, with id at 1 and the rest at 2 to 6
     * through the offset of 1.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, RunTable runTable) {
        databaseStatement.bindLong(1, runTable.getId());
        bindToInsertStatement(databaseStatement, runTable, 1);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `run`(`today`,`time`,`calories`,`userId`,`mileage`) VALUES (?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `run`(`id`,`today`,`time`,`calories`,`userId`,`mileage`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS makes this do nothing when the table is already present, so changing columns
     * later needs a migration such as an ALTER TABLE.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `run`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`today` TEXT,`time` INTEGER,`calories` REAL,`userId` INTEGER,`mileage` REAL);";
    }

    /**
     * A missing column (index -1) or a NULL value sets the field to 0, 0.0f or null instead of
     * reading the cursor. This means every field is overwritten even when the row comes from a
     * partial projection.
     */
    public final void loadFromCursor(Cursor cursor, RunTable runTable) {
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            runTable.setId(0);
        } else {
            runTable.setId(cursor.getLong(columnIndex));
        }
        int columnIndex2 = cursor.getColumnIndex("today");
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            runTable.setToday(null);
        } else {
            runTable.setToday(cursor.getString(columnIndex2));
        }
        int columnIndex3 = cursor.getColumnIndex("time");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            runTable.setTime(0);
        } else {
            runTable.setTime(cursor.getLong(columnIndex3));
        }
        int columnIndex4 = cursor.getColumnIndex("calories");
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            runTable.setCalories(0.0f);
        } else {
            runTable.setCalories(cursor.getFloat(columnIndex4));
        }
        int columnIndex5 = cursor.getColumnIndex("userId");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            runTable.setUserId(0);
        } else {
            runTable.setUserId(cursor.getLong(columnIndex5));
        }
        int columnIndex6 = cursor.getColumnIndex("mileage");
        if (columnIndex6 == -1 || cursor.isNull(columnIndex6)) {
            runTable.setMileage(0.0f);
        } else {
            runTable.setMileage(cursor.getFloat(columnIndex6));
        }
    }

    /**
     * An id of 0 or less, which is what a NULL or missing id loads as, counts as unsaved and
     * returns false without a query.
     */
    public final boolean exists(RunTable runTable, DatabaseWrapper databaseWrapper) {
        return runTable.getId() > 0 && new Select(Method.count()).from(RunTable.class).where(getPrimaryConditionClause(runTable)).count(databaseWrapper) > 0;
    }

    public final ConditionGroup getPrimaryConditionClause(RunTable runTable) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RunTable_Table.id.eq(runTable.getId()));
        return clause;
    }

    public final BaseProperty getProperty(String str) {
        return RunTable_Table.getProperty(str);
    }

    /**
     * Supplies an empty RunTable for the library to fill from a row.
     */
    public final RunTable newInstance() {
        return new RunTable();
    }
}
