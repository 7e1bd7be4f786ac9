// Replacement for DBFlow's ModelContainerAdapter, written for this project: the generated subclass
// maps a table's rows to and from a ModelContainer keyed by column name; columnMap gives each
// column's Java type.
package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * columnMap starts empty, so getClassForColumn gives null for any column a subclass has not put
 * there. The constructor ignores its DatabaseDefinition, and unlike DBFlow's adapter this stub
 * cannot save, update or delete containers itself.
 */
public abstract class ModelContainerAdapter<T> {
    protected final Map<String, Class<?>> columnMap = new HashMap<>();

    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
    }

    public Class<?> getClassForColumn(String columnName) {
        return columnMap.get(columnName);
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract void bindToInsertValues(ContentValues values, ModelContainer<T, ?> container);

    public abstract void bindToContentValues(ContentValues values, ModelContainer<T, ?> container);

    public abstract void bindToInsertStatement(DatabaseStatement statement, ModelContainer<T, ?> container, int start);

    public abstract void bindToStatement(DatabaseStatement statement, ModelContainer<T, ?> container);

    public abstract boolean exists(ModelContainer<T, ?> container, DatabaseWrapper database);

    public abstract ConditionGroup getPrimaryConditionClause(ModelContainer<T, ?> container);

    public abstract T toModel(ModelContainer<T, ?> container);

    public abstract void loadFromCursor(Cursor cursor, ModelContainer<T, ?> container);

    public abstract ForeignKeyContainer<T> toForeignKeyContainer(T model);
}
