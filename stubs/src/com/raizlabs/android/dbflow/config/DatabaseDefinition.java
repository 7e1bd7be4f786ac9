// Replacement for DBFlow's DatabaseDefinition, written for this project: one SQLite database,
// opened as getDatabaseName() + ".db" at getDatabaseVersion(). On creation it runs every model's
// creation query; on upgrade it runs them again (they are CREATE TABLE IF NOT EXISTS) and then the
// migrations of migrationMap for each version after the old one, in order.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();
    protected final Map<Class<?>, ModelContainerAdapter<?>> modelContainerAdapters = new HashMap<>();

    private SQLiteOpenHelper openHelper;
    private DatabaseWrapper database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    /**
     * This stub never reads backupEnabled or areConsistencyChecksEnabled, so no backup copy is
     * kept and no integrity check runs; DBFlow uses both flags for those tasks.
     */
    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelContainerAdapter<T> getModelContainerAdapterForTable(Class<T> table) {
        return (ModelContainerAdapter<T>) modelContainerAdapters.get(table);
    }

    /**
     * Opens the database on first use, creating or upgrading it.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            if (openHelper == null) {
                String name = isInMemory() ? null : getDatabaseName() + ".db";
                openHelper = new OpenHelper(name);
            }
            database = new DatabaseWrapper(openHelper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(DatabaseWrapper db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }

    /**
     * Only the Migration objects in migrationMap run here; DBFlow also applies SQL migration files
     * shipped in the app's assets.
     */
    private void migrate(DatabaseWrapper db, int oldVersion, int newVersion) {
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            List<Migration> migrations = migrationMap.get(version);
            if (migrations == null) {
                continue;
            }
            for (Migration migration : migrations) {
                migration.onPreMigrate();
                migration.migrate(db);
                migration.onPostMigrate();
            }
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(String name) {
            super(FlowManager.getContext(), name, null, getDatabaseVersion());
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(new DatabaseWrapper(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            createTables(wrapper);
            migrate(wrapper, oldVersion, newVersion);
        }
    }
}
