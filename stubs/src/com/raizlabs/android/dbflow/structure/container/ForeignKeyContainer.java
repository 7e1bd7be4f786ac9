// Replacement for DBFlow's ForeignKeyContainer, written for this project: a ModelContainer that
// carries only the primary key of a row, for a foreign key reference.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Map;

public class ForeignKeyContainer<T> extends ModelContainer<T, Map<String, Object>> {
    public ForeignKeyContainer(Class<T> table) {
        super(table);
    }

    public void put(IProperty property, Object value) {
        put(property.getCursorKey(), value);
    }
}
