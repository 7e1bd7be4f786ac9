// Replacement for DBFlow's IProperty, written for this project: a column (or SQL function) that a
// query can select: its name, its key in a cursor or ContentValues, and its SQL text.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty {
    NameAlias getNameAlias();

    String getCursorKey();

    String getQuery();
}
