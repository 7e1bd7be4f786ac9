// Replacement for DBFlow's AlterTableMigration, written for this project: adds the columns named
// with addColumn (usually in onPreMigrate) to the model's table, one ALTER TABLE each.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> implements Migration {
    private final Class<T> table;
    private final List<String> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    @Override
    public void onPreMigrate() {
    }

    public void addColumn(SQLiteType type, String columnName) {
        columnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        for (String columnDefinition : columnDefinitions) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinition);
        }
    }

    /**
     * Forgets the added columns, so a later run starts from onPreMigrate again.
     */
    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
    }
}
