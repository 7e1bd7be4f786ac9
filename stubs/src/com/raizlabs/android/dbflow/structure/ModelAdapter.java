// Replacement for DBFlow's ModelAdapter, written for this project: the generated subclass gives
// the table's SQL, bindings and cursor loading; this class saves, updates and checks models with
// them on the database of its DatabaseDefinition.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a model on its DatabaseDefinition's writable database: the generated exists(model,
 * database) picks an UPDATE of every bound column, matched by getPrimaryConditionClause, or an
 * INSERT whose new row id is written back through updateAutoIncrement. update and exists on their
 * own use that same database. Unlike DBFlow's ModelAdapter, this stub has no delete.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract Number getAutoIncrementingId(T model);

    public abstract String getAutoIncrementingColumnName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper database);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract BaseProperty getProperty(String columnName);

    public abstract T newInstance();

    public void save(T model) {
        DatabaseWrapper database = databaseDefinition.getWritableDatabase();
        if (exists(model, database)) {
            update(model, database);
        } else {
            insert(model, database);
        }
    }

    public void update(T model) {
        update(model, databaseDefinition.getWritableDatabase());
    }

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    /**
     * Inserts without the key, so SQLite assigns it, and writes the new id back into the model.
     */
    private void insert(T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }

    /**
     * UPDATE table SET every column WHERE the primary key matches, all values as parameters.
     */
    private int update(T model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<Object> args = new ArrayList<>();
        StringBuilder query = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
        boolean first = true;
        for (String key : values.keySet()) {
            if (!first) {
                query.append(',');
            }
            first = false;
            query.append(QueryBuilder.quoteIfNeeded(key)).append("=?");
            args.add(values.get(key));
        }
        query.append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(query, args);
        return database.executeUpdateDelete(query.toString(), args.toArray());
    }
}
