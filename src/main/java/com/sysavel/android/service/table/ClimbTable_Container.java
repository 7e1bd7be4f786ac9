/*
 * Performs the same mapping for the `climb` table as ClimbTable_Adapter, but reads and writes a
 * ModelContainer, a map of column values keyed by name, instead of a ClimbTable object. The
 * constructor registers each column name with its Java type in columnMap. The same string keys are
 * then used by every getStringValue, getFltValue and getLngValue call, by loadFromCursor when
 * filling the container, and by toModel when copying values into a new ClimbTable. Statement
 * positions and the id-first, offset-of-1 scheme mirror the adapter, so key names, types and order
 * must stay in step with it and with ClimbTable_Table.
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

/**
 * Handles conversion of {@link ClimbTable} model containers to/from
 * {@link ContentValues} and a {@link DatabaseStatement}
 */
public final class ClimbTable_Container extends ModelContainerAdapter<ClimbTable> {

    public ClimbTable_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Keys must exactly match the names passed to the getters and puts below; today is the
        // only column registered with an object type.
        columnMap.put("id", long.class);
        columnMap.put("today", String.class);
        columnMap.put("calories", float.class);
        columnMap.put("mileage", float.class);
        columnMap.put("height", float.class);
        columnMap.put("time", long.class);
        columnMap.put("userId", long.class);
    }

    @Override
    public final Class<ClimbTable> getModelClass() {
        return ClimbTable.class;
    }

    @Override
    public final String getTableName() {
        return "`climb`";
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<ClimbTable, ?> modelContainer) {
        // today is read as a String that may be null, so it gets an explicit putNull; the other
        // keys are read as float or long values and put directly.
        String modelContainertoday = modelContainer.getStringValue("today");
        if (modelContainertoday != null) {
            contentValues.put(ClimbTable_Table.today.getCursorKey(), modelContainertoday);
        } else {
            contentValues.putNull(ClimbTable_Table.today.getCursorKey());
        }

        contentValues.put(ClimbTable_Table.calories.getCursorKey(), modelContainer.getFltValue("calories"));

        contentValues.put(ClimbTable_Table.mileage.getCursorKey(), modelContainer.getFltValue("mileage"));

        contentValues.put(ClimbTable_Table.height.getCursorKey(), modelContainer.getFltValue("height"));

        contentValues.put(ClimbTable_Table.time.getCursorKey(), modelContainer.getLngValue("time"));

        contentValues.put(ClimbTable_Table.userId.getCursorKey(), modelContainer.getLngValue("userId"));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<ClimbTable, ?> modelContainer) {
        // id is added only on this path, so insert-only binding leaves it to AUTOINCREMENT.
        contentValues.put(ClimbTable_Table.id.getCursorKey(), modelContainer.getLngValue("id"));
        bindToInsertValues(contentValues, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<ClimbTable, ?> modelContainer, int start) {
        // Uses the same positions as the adapter: start 0 fills 1..6, and start 1 fills 2..7 after
        // id. For example, time lands at 5 or 6.
        String modelContainertoday = modelContainer.getStringValue("today");
        if (modelContainertoday != null) {
            databaseStatement.bindString(1 + start, modelContainertoday);
        } else {
            databaseStatement.bindNull(1 + start);
        }

        databaseStatement.bindDouble(2 + start, modelContainer.getFltValue("calories"));
        databaseStatement.bindDouble(3 + start, modelContainer.getFltValue("mileage"));
        databaseStatement.bindDouble(4 + start, modelContainer.getFltValue("height"));
        databaseStatement.bindLong(5 + start, modelContainer.getLngValue("time"));
        databaseStatement.bindLong(6 + start, modelContainer.getLngValue("userId"));
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<ClimbTable, ?> modelContainer) {
        // id goes to position 1, and the offset of 1 moves every other column one place right.
        databaseStatement.bindLong(1, modelContainer.getLngValue("id"));
        bindToInsertStatement(databaseStatement, modelContainer, 1);
    }

    @Override
    public final boolean exists(ModelContainer<ClimbTable, ?> modelContainer, DatabaseWrapper wrapper) {
        // A container whose id value is 0 or less returns false without querying; otherwise the
        // result depends on the count of rows whose id equals that value.
        return modelContainer.getLngValue("id") > 0 && new Select(Method.count())
                .from(ClimbTable.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<ClimbTable, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ClimbTable_Table.id.eq(modelContainer.getLngValue("id")));
        return clause;
    }

    @Override
    public final ClimbTable toModel(ModelContainer<ClimbTable, ?> modelContainer) {
        // Builds a fresh ClimbTable on each call, copying every field from its key; the container
        // itself is not changed.
        ClimbTable model = new ClimbTable();
        model.setId(modelContainer.getLngValue("id"));
        model.setToday(modelContainer.getStringValue("today"));
        model.setCalories(modelContainer.getFltValue("calories"));
        model.setMileage(modelContainer.getFltValue("mileage"));
        model.setHeight(modelContainer.getFltValue("height"));
        model.setTime(modelContainer.getLngValue("time"));
        model.setUserId(modelContainer.getLngValue("userId"));
        return model;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<ClimbTable, ?> modelContainer) {
        // A column absent from the cursor (-1) or holding SQL NULL gets putDefault for its key
        // instead of a cursor value. This differs from the adapter, which writes 0 or null
        // straight onto the model.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            modelContainer.put("id", cursor.getLong(index_id));
        } else {
            modelContainer.putDefault("id");
        }

        int index_today = cursor.getColumnIndex("today");
        if (index_today != -1 && !cursor.isNull(index_today)) {
            modelContainer.put("today", cursor.getString(index_today));
        } else {
            modelContainer.putDefault("today");
        }

        int index_calories = cursor.getColumnIndex("calories");
        if (index_calories != -1 && !cursor.isNull(index_calories)) {
            // REAL values are narrowed to float on read, matching the float type registered in
            // columnMap.
            modelContainer.put("calories", cursor.getFloat(index_calories));
        } else {
            modelContainer.putDefault("calories");
        }

        int index_mileage = cursor.getColumnIndex("mileage");
        if (index_mileage != -1 && !cursor.isNull(index_mileage)) {
            modelContainer.put("mileage", cursor.getFloat(index_mileage));
        } else {
            modelContainer.putDefault("mileage");
        }

        int index_height = cursor.getColumnIndex("height");
        if (index_height != -1 && !cursor.isNull(index_height)) {
            modelContainer.put("height", cursor.getFloat(index_height));
        } else {
            modelContainer.putDefault("height");
        }

        int index_time = cursor.getColumnIndex("time");
        if (index_time != -1 && !cursor.isNull(index_time)) {
            modelContainer.put("time", cursor.getLong(index_time));
        } else {
            modelContainer.putDefault("time");
        }

        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            modelContainer.put("userId", cursor.getLong(index_userId));
        } else {
            modelContainer.putDefault("userId");
        }
    }

    @Override
    public final ForeignKeyContainer<ClimbTable> toForeignKeyContainer(ClimbTable model) {
        // Only the primary key is copied, so the result refers to the climb row by id and carries
        // none of its other values; a model with id 12 yields a container holding just id 12.
        ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(ClimbTable.class);
        foreignKeyContainer.put(ClimbTable_Table.id, model.getId());
        return foreignKeyContainer;
    }
}
