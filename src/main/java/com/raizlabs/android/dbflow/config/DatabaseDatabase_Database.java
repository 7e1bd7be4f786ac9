/*
 * Defines one DBFlow database, "Database" at version 7, holding four model classes for run, step,
 * cycling and climb records. The constructor first registers each class with the shared
 * DatabaseHolder so lookups by class resolve to this definition. It then fills the inherited maps
 * from table name to class, from class to model adapter and from class to container adapter. Each
 * adapter receives both the holder and this definition. The overridden flags keep the store on
 * disk, with foreign keys, backups and consistency checks off.
 */
package com.raizlabs.android.dbflow.config;

import com.sysavel.android.app.Database;
import com.sysavel.android.service.table.ClimbTable;
import com.sysavel.android.service.table.ClimbTable_Adapter;
import com.sysavel.android.service.table.ClimbTable_Container;
import com.sysavel.android.service.table.CyclingTable;
import com.sysavel.android.service.table.CyclingTable_Adapter;
import com.sysavel.android.service.table.CyclingTable_Container;
import com.sysavel.android.service.table.RunTable;
import com.sysavel.android.service.table.RunTable_Adapter;
import com.sysavel.android.service.table.RunTable_Container;
import com.sysavel.android.service.table.StepMigration;
import com.sysavel.android.service.table.StepTable;
import com.sysavel.android.service.table.StepTable_Adapter;
import com.sysavel.android.service.table.StepTable_Container;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseDatabase_Database extends DatabaseDefinition {
  public DatabaseDatabase_Database(DatabaseHolder holder) {
    Class<RunTable> run = RunTable.class;
    holder.putDatabaseForTable(run, this);
    Class<StepTable> step = StepTable.class;
    holder.putDatabaseForTable(step, this);
    List<Migration> migrations = null;
    Class<CyclingTable> cycling = CyclingTable.class;
    holder.putDatabaseForTable(cycling, this);
    Class<ClimbTable> climb = ClimbTable.class;
    holder.putDatabaseForTable(climb, this);

    // Migrations applied when upgrading to version 7
    migrations = new ArrayList<>();
    // The list is stored in the map before StepMigration is added. The map keeps the same list
    // reference, so the later add still reaches it.
    migrationMap.put(7, migrations);
    migrations.add(new StepMigration());

    models.add(RunTable.class);

    // The table name is the key here, so two models given the same name would leave only the last
    // class registered.
    modelTableNames.put("run", RunTable.class);

    // Adapters are built inside the constructor with this definition, so they get a reference to
    // an object that is not yet fully initialised.
    modelAdapters.put(RunTable.class, new RunTable_Adapter(holder, this));

    modelContainerAdapters.put(RunTable.class, new RunTable_Container(holder, this));

    models.add(StepTable.class);

    modelTableNames.put("step", StepTable.class);

    modelAdapters.put(StepTable.class, new StepTable_Adapter(holder, this));

    modelContainerAdapters.put(StepTable.class, new StepTable_Container(holder, this));

    models.add(CyclingTable.class);

    modelTableNames.put("cycling", CyclingTable.class);

    modelAdapters.put(CyclingTable.class, new CyclingTable_Adapter(holder, this));

    modelContainerAdapters.put(CyclingTable.class, new CyclingTable_Container(holder, this));

    models.add(ClimbTable.class);

    modelTableNames.put("climb", ClimbTable.class);

    modelAdapters.put(ClimbTable.class, new ClimbTable_Adapter(holder, this));

    modelContainerAdapters.put(ClimbTable.class, new ClimbTable_Container(holder, this));

  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return Database.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // This must stay at or above the migration key 7 for StepMigration to run on upgrade.
    return 7;
  }

  @Override
  public final String getDatabaseName() {
    // Changing this name opens a different store and leaves existing rows behind.
    return "Database";
  }
}
