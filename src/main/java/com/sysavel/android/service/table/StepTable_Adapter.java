/*
 * Maps StepTable objects to and from rows of the SQLite `step` table for DBFlow, using column keys
 * taken from StepTable_Table. Writes bind fields in one fixed column order, either into
 * ContentValues or into numbered statement parameters. The insert binders leave out id so that
 * SQLite's AUTOINCREMENT assigns it. The full binders put id in slot 1 and shift every other
 * column by one, which matches getCompiledStatementQuery. Reads go the other way through
 * loadFromCursor, and the existence check is keyed on id.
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

public final class StepTable_Adapter extends ModelAdapter<StepTable> {


    
    public StepTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    
    @Override
    public final Class<StepTable> getModelClass() {
        return StepTable.class;
    }

    
    @Override
    public final String getTableName() {
        return "`step`";
    }

    @Override
    public final void updateAutoIncrement(StepTable model, Number id) {
        // longValue() accepts any Number subtype and truncates any fractional part before storing
        // the id on the model.
        model.setId(id.longValue());
    }

    
    @Override
    public final Number getAutoIncrementingId(StepTable model) {
        return model.getId();
    }

    
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return StepTable_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, StepTable model) {
        // today is the only column written with a null branch, so a missing string becomes SQL
        // NULL rather than a failed put; the other getters are put directly.
        values.put(StepTable_Table.userId.getCursorKey(), model.getUserId());
        if (model.getToday() != null) {
            values.put(StepTable_Table.today.getCursorKey(), model.getToday());
        } else {
            values.putNull(StepTable_Table.today.getCursorKey());
        }

        values.put(StepTable_Table.step.getCursorKey(), model.getStep());
        values.put(StepTable_Table.startStep.getCursorKey(), model.getStartStep());
        values.put(StepTable_Table.time.getCursorKey(), model.getTime());
        values.put(StepTable_Table.calories.getCursorKey(), model.getCalories());
        values.put(StepTable_Table.mileage.getCursorKey(), model.getMileage());
    }

    
    @Override
    public final void bindToContentValues(ContentValues values, StepTable model) {
        // Adds id to the key set on top of the insert columns, so the resulting ContentValues
        // describes the full row. The order of puts does not matter here, unlike the statement
        // binders.
        values.put(StepTable_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(values, model);
    }

    
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StepTable model, int start) {
        // Parameter positions are 1-based and offset by start. With start 0 they fill the seven
        // placeholders of getInsertStatementQuery; with start 1 they fill slots 2 to 8 of the
        // compiled query. For example, calories lands in slot 6 for an insert and in slot 7 for
        // the compiled statement.
        statement.bindLong(1 + start, model.getUserId());
        if (model.getToday() != null) {
            statement.bindString(2 + start, model.getToday());
        } else {
            statement.bindNull(2 + start);
        }

        // The int columns are widened to long for bindLong, and the float columns are widened to
        // double for bindDouble at slots 6 and 7.
        statement.bindLong(3 + start, model.getStep());
        statement.bindLong(4 + start, model.getStartStep());
        statement.bindLong(5 + start, model.getTime());
        statement.bindDouble(6 + start, model.getCalories());
        statement.bindDouble(7 + start, model.getMileage());
    }

    
    @Override
    public final void bindToStatement(DatabaseStatement statement, StepTable model) {
        // id takes slot 1, which is why the remaining columns are bound with start 1.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    
    @Override
    public final String getInsertStatementQuery() {
        // The column order here must match the slot numbers in bindToInsertStatement; reordering
        // either one puts values into the wrong columns.
        return "INSERT INTO `step`(`userId`,`today`,`step`,`startStep`,`time`,`calories`,`mileage`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert query but with id as the first column, matching bindToStatement's
        // slot 1.
        return "INSERT INTO `step`(`id`,`userId`,`today`,`step`,`startStep`,`time`,`calories`,`mileage`) VALUES (?,?,?,?,?,?,?,?)";
    }

    
    @Override
    public final String getCreationQuery() {
        // id is an AUTOINCREMENT primary key, so inserts that omit it get a fresh row id from
        // SQLite.
        return "CREATE TABLE IF NOT EXISTS `step`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`today` TEXT,`step` INTEGER,`startStep` INTEGER,`time` INTEGER,`calories` REAL,`mileage` REAL);";
    }

    
    @Override
    public final void loadFromCursor(Cursor cursor, StepTable model) {
        // getColumnIndex gives -1 when the cursor's projection lacks the column. A column that is
        // missing or holds NULL resets the field to 0, or to null for today, so a reused model
        // keeps no stale value.
        int index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setId(cursor.getLong(index));
        } else {
            model.setId(0);
        }

        index = cursor.getColumnIndex("userId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserId(cursor.getLong(index));
        } else {
            model.setUserId(0);
        }

        index = cursor.getColumnIndex("today");
        if (index != -1 && !cursor.isNull(index)) {
            model.setToday(cursor.getString(index));
        } else {
            model.setToday(null);
        }

        index = cursor.getColumnIndex("step");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStep(cursor.getInt(index));
        } else {
            model.setStep(0);
        }

        index = cursor.getColumnIndex("startStep");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStartStep(cursor.getInt(index));
        } else {
            model.setStartStep(0);
        }

        index = cursor.getColumnIndex("time");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTime(cursor.getInt(index));
        } else {
            model.setTime(0);
        }

        index = cursor.getColumnIndex("calories");
        if (index != -1 && !cursor.isNull(index)) {
            // REAL columns are read back as float, so values stored at double precision are
            // narrowed on load.
            model.setCalories(cursor.getFloat(index));
        } else {
            model.setCalories(0);
        }

        index = cursor.getColumnIndex("mileage");
        if (index != -1 && !cursor.isNull(index)) {
            model.setMileage(cursor.getFloat(index));
        } else {
            model.setMileage(0);
        }
    }

    
    @Override
    public final boolean exists(StepTable model, DatabaseWrapper wrapper) {
        // An id of 0 or less counts as unsaved and returns false without a query, so a fresh model
        // never hits the database. Otherwise the method counts rows whose id equals the model's
        // id.
        return model.getId() > 0 && new Select(Method.count()).from(StepTable.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    
    @Override
    public final ConditionGroup getPrimaryConditionClause(StepTable model) {
        // The clause holds the single condition id = model id; exists() and any caller of this
        // method rely on id alone to identify a row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StepTable_Table.id.eq(model.getId()));
        return clause;
    }

    
    @Override
    public final StepTable newInstance() {
        return new StepTable();
    }

    
    @Override
    public final BaseProperty getProperty(String name) {
        // Delegates the name lookup, so a name that is not one of the eight columns throws
        // IllegalArgumentException.
        return StepTable_Table.getProperty(name);
    }

}
