/*
 * Does the same row mapping as StepTable_Adapter, but for ModelContainer, which holds column
 * values by name instead of in a StepTable object. The constructor registers each column name with
 * its Java type in the inherited columnMap. Binding methods then read values by those names with
 * getLngValue, getIntValue, getFltValue and getStringValue, and loadFromCursor writes them back
 * with put or putDefault. toModel copies a container into a new StepTable, and
 * toForeignKeyContainer builds a container that holds only the id. Slot numbering and query shape
 * follow the adapter's insert and compiled statements.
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

public final class StepTable_Container extends ModelContainerAdapter<StepTable> {


    
    public StepTable_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The keys are unquoted column names, and the same literal strings are used by every
        // getter, put and putDefault call below. Renaming a column means changing each occurrence
        // by hand, because the compiler cannot catch a mismatch.
        columnMap.put("id", long.class);
        columnMap.put("userId", long.class);
        columnMap.put("today", String.class);
        columnMap.put("step", int.class);
        columnMap.put("startStep", int.class);
        columnMap.put("time", int.class);
        columnMap.put("calories", float.class);
        columnMap.put("mileage", float.class);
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
    public final void bindToInsertValues(ContentValues values, ModelContainer<StepTable, ?> model) {
        // Values are looked up by name rather than through getters. As in the adapter, only today
        // gets an explicit NULL branch.
        values.put(StepTable_Table.userId.getCursorKey(), model.getLngValue("userId"));
        String val = model.getStringValue("today");
        if (val != null) {
            values.put(StepTable_Table.today.getCursorKey(), val);
        } else {
            values.putNull(StepTable_Table.today.getCursorKey());
        }
        values.put(StepTable_Table.step.getCursorKey(), model.getIntValue("step"));
        values.put(StepTable_Table.startStep.getCursorKey(), model.getIntValue("startStep"));
        values.put(StepTable_Table.time.getCursorKey(), model.getIntValue("time"));
        values.put(StepTable_Table.calories.getCursorKey(), model.getFltValue("calories"));
        values.put(StepTable_Table.mileage.getCursorKey(), model.getFltValue("mileage"));
    }

    
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<StepTable, ?> model) {
        // id is added for full-row ContentValues, on top of the seven insert columns.
        values.put(StepTable_Table.id.getCursorKey(), model.getLngValue("id"));
        bindToInsertValues(values, model);
    }

    
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<StepTable, ?> model, int start) {
        // Uses the same slot layout as the adapter: start 0 fills the seven-placeholder insert
        // query, and start 1 shifts each column right by one to leave slot 1 for id. For example,
        // mileage goes to slot 7 or slot 8.
        statement.bindLong(1 + start, model.getLngValue("userId"));
        String val = model.getStringValue("today");
        if (val != null) {
            statement.bindString(2 + start, val);
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindLong(3 + start, model.getIntValue("step"));
        statement.bindLong(4 + start, model.getIntValue("startStep"));
        statement.bindLong(5 + start, model.getIntValue("time"));
        statement.bindDouble(6 + start, model.getFltValue("calories"));
        statement.bindDouble(7 + start, model.getFltValue("mileage"));
    }

    
    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<StepTable, ?> model) {
        // id is bound first at slot 1, and the insert columns follow from slot 2.
        statement.bindLong(1, model.getLngValue("id"));
        bindToInsertStatement(statement, model, 1);
    }

    
    @Override
    public final boolean exists(ModelContainer<StepTable, ?> model, DatabaseWrapper wrapper) {
        // An id of 0 or less short-circuits to false with no query. Otherwise the count of rows
        // matching the id decides the result.
        return model.getLngValue("id") > 0 && new Select(Method.count()).from(StepTable.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    
    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<StepTable, ?> model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Matches on id only, read from the container by its unquoted name.
        clause.and(StepTable_Table.id.eq(model.getLngValue("id")));
        return clause;
    }

    
    @Override
    public final StepTable toModel(ModelContainer<StepTable, ?> model) {
        // Builds a fresh StepTable from the container's values without touching the database; each
        // field comes from the same key that loadFromCursor writes.
        StepTable pojo = new StepTable();
        pojo.setId(model.getLngValue("id"));
        pojo.setUserId(model.getLngValue("userId"));
        pojo.setToday(model.getStringValue("today"));
        pojo.setStep(model.getIntValue("step"));
        pojo.setStartStep(model.getIntValue("startStep"));
        pojo.setTime(model.getIntValue("time"));
        pojo.setCalories(model.getFltValue("calories"));
        pojo.setMileage(model.getFltValue("mileage"));
        return pojo;
    }

    
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<StepTable, ?> model) {
        // A column absent from the cursor (index -1) or holding NULL goes through putDefault, so
        // the container's own default handling applies instead of a literal 0 or null as in the
        // adapter.
        int index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("id", cursor.getLong(index));
        } else {
            model.putDefault("id");
        }

        index = cursor.getColumnIndex("userId");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("userId", cursor.getLong(index));
        } else {
            model.putDefault("userId");
        }

        index = cursor.getColumnIndex("today");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("today", cursor.getString(index));
        } else {
            model.putDefault("today");
        }

        index = cursor.getColumnIndex("step");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("step", cursor.getInt(index));
        } else {
            model.putDefault("step");
        }

        index = cursor.getColumnIndex("startStep");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("startStep", cursor.getInt(index));
        } else {
            model.putDefault("startStep");
        }

        index = cursor.getColumnIndex("time");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("time", cursor.getInt(index));
        } else {
            model.putDefault("time");
        }

        index = cursor.getColumnIndex("calories");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("calories", cursor.getFloat(index));
        } else {
            model.putDefault("calories");
        }

        index = cursor.getColumnIndex("mileage");
        if (index != -1 && !cursor.isNull(index)) {
            model.put("mileage", cursor.getFloat(index));
        } else {
            model.putDefault("mileage");
        }
    }

    @Override
    public final ForeignKeyContainer<StepTable> toForeignKeyContainer(StepTable pojo) {
        // Only the id property is stored, since a foreign-key reference to a step row needs just
        // its primary key.
        ForeignKeyContainer<StepTable> fkContainer = new ForeignKeyContainer<>(StepTable.class);
        fkContainer.put(StepTable_Table.id, pojo.getId());
        return fkContainer;
    }

}
