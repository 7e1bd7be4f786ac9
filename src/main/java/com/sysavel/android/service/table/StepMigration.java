/*
 * Alters StepTable's table before migration by adding an INTEGER column, named from the startStep
 * property of StepTable_Table.
 */
package com.sysavel.android.service.table;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class StepMigration extends AlterTableMigration<StepTable> {
    public StepMigration() {
        super(StepTable.class);
    }

    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, StepTable_Table.startStep.getNameAlias().name());
    }
}
