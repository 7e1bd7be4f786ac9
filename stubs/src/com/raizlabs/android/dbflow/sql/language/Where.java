// Replacement for DBFlow's Where, written for this project: a Select with its WHERE conditions,
// run on the model's database with the values as '?' parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final Select select;
    private final Class<T> table;
    private final ConditionGroup conditions = ConditionGroup.clause();

    Where(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    /**
     * True when at least one row matches.
     */
    public boolean hasData() {
        return count(FlowManager.getDatabaseForTable(table).getWritableDatabase()) > 0;
    }

    /**
     * The first matching row as a new model, or null when none matches.
     */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        String query = select.getQuery() + fromWhere(adapter, args) + " LIMIT 1";
        Cursor cursor = FlowManager.getDatabaseForTable(table).getWritableDatabase().rawQuery(query, args.toArray());
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the query and returns its first column as a number. A Select without columns counts
     * the matching rows.
     */
    public long count(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String select = this.select.hasColumns() ? this.select.getQuery() : "SELECT COUNT(*)";
        return database.queryLong(select + fromWhere(FlowManager.getModelAdapter(table), args), args.toArray());
    }

    private String fromWhere(ModelAdapter<T> adapter, List<Object> args) {
        StringBuilder query = new StringBuilder(" FROM ").append(adapter.getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.toString();
    }
}
