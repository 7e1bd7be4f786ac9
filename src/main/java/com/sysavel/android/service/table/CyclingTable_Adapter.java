/*
 * Maps CyclingTable models onto the `cycling` table the same way ClimbTable_Adapter does for
 * climbs, with five non-id columns in the order today, time, calories, mileage, userId.
 * ContentValues writes go from bindToContentValues to bindToInsertValues. Statement writes go from
 * bindToStatement, which binds id at 1, to bindToInsertStatement with an offset of 1.
 * loadFromCursor fills a model from a row, and exists counts rows matching the id clause. The
 * column order differs from the climb table, with time second, so positions must be checked
 * against this file's SQL strings rather than copied from the climb adapter.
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

/**
 * Provides table creation for {@link CyclingTable}. Handles conversion to/from Model to
 * {@link ContentValues} and a {@link DatabaseStatement}
 */
public final class CyclingTable_Adapter extends ModelAdapter<CyclingTable> {

    public CyclingTable_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CyclingTable> getModelClass() {
        return CyclingTable.class;
    }

    @Override
    public final String getTableName() {
        return "`cycling`";
    }

    @Override
    public final void updateAutoIncrement(CyclingTable model, Number id) {
        // Stores the given id on the model as a long, so later id-based calls target that row.
        model.setId( id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(CyclingTable model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CyclingTable_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, CyclingTable model) {
        // Only today is checked for null; a null is written with putNull, so the key is still
        // present and holds NULL.
        if (model.getToday() != null) {
            contentValues.put(CyclingTable_Table.today.getCursorKey(), model.getToday());
        } else {
            contentValues.putNull(CyclingTable_Table.today.getCursorKey());
        }

        contentValues.put(CyclingTable_Table.time.getCursorKey(), model.getTime());
        contentValues.put(CyclingTable_Table.calories.getCursorKey(), model.getCalories());
        contentValues.put(CyclingTable_Table.mileage.getCursorKey(), model.getMileage());
        contentValues.put(CyclingTable_Table.userId.getCursorKey(), model.getUserId());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CyclingTable model) {
        // id is added only on this path; insert-only values leave it to AUTOINCREMENT.
        contentValues.put(CyclingTable_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CyclingTable model, int start) {
        // With start 0, the five values fill placeholders 1..5 of getInsertStatementQuery; with
        // start 1, they fill 2..6 after id, as in getCompiledStatementQuery. For example, mileage
        // binds at 4 or 5.
        if (model.getToday() != null) {
            databaseStatement.bindString(1 + start, model.getToday());
        } else {
            databaseStatement.bindNull(1 + start);
        }

        // time is bound second here as a long, unlike the climb table, where it follows height.
        databaseStatement.bindLong(2 + start, model.getTime());
        databaseStatement.bindDouble(3 + start, model.getCalories());
        databaseStatement.bindDouble(4 + start, model.getMileage());
        databaseStatement.bindLong(5 + start, model.getUserId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, CyclingTable model) {
        // id takes position 1, which is why the remaining columns are shifted by one.
        databaseStatement.bindLong(1, model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `cycling`(`today`,`time`,`calories`,`mileage`,`userId`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `cycling`(`id`,`today`,`time`,`calories`,`mileage`,`userId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The column order here (today, time, calories, mileage, userId) must match both INSERT
        // strings and the binding positions above.
        return "CREATE TABLE IF NOT EXISTS `cycling`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`today` TEXT,`time` INTEGER,`calories` REAL,`mileage` REAL,`userId` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CyclingTable model) {
        // A missing column (-1) or a SQL NULL resets each field to 0, or to null for today, so
        // nothing from an earlier load survives on a reused model.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }

        int index_today = cursor.getColumnIndex("today");
        if (index_today != -1 && !cursor.isNull(index_today)) {
            model.setToday(cursor.getString(index_today));
        } else {
            model.setToday(null);
        }

        int index_time = cursor.getColumnIndex("time");
        if (index_time != -1 && !cursor.isNull(index_time)) {
            model.setTime(cursor.getLong(index_time));
        } else {
            model.setTime(0);
        }

        int index_calories = cursor.getColumnIndex("calories");
        if (index_calories != -1 && !cursor.isNull(index_calories)) {
            // calories and mileage come back as float through getFloat, narrowing the stored REAL
            // values.
            model.setCalories(cursor.getFloat(index_calories));
        } else {
            model.setCalories(0);
        }

        int index_mileage = cursor.getColumnIndex("mileage");
        if (index_mileage != -1 && !cursor.isNull(index_mileage)) {
            model.setMileage(cursor.getFloat(index_mileage));
        } else {
            model.setMileage(0);
        }

        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.setUserId(cursor.getLong(index_userId));
        } else {
            model.setUserId(0);
        }
    }

    @Override
    public final boolean exists(CyclingTable model, DatabaseWrapper wrapper) {
        // Ids of 0 or less, including the 0 that loadFromCursor sets for a missing id, return
        // false without a query. Otherwise the count decides: id 3 with one matching row gives 1,
        // so the result is true.
        return model.getId() > 0 && new Select(Method.count())
                .from(CyclingTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CyclingTable model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Matches on id alone, the only primary-key column of the cycling table.
        clause.and(CyclingTable_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final CyclingTable newInstance() {
        return new CyclingTable();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return CyclingTable_Table.getProperty(columnName);
    }
}
