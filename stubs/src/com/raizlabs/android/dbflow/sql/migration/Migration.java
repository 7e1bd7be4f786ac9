// Replacement for DBFlow's Migration, written for this project: one upgrade step, run by
// DatabaseDefinition as onPreMigrate(), migrate(database), onPostMigrate().
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
