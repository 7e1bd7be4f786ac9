/*
 * Holds one static property per column of the `climb` table, each typed by the column's Java type,
 * for building queries and for lookup by name. The adapter and container use these properties for
 * ContentValues keys and for the id condition. getAllColumnProperties returns them all, and
 * getProperty, which PROPERTY_CONVERTER also wraps, finds one from a column name.
 */
package com.sysavel.android.service.table;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Provides static reference to all {@link Property} for a corresponding
 * {@link ClimbTable} object. It provides a convenience way to reference the Model's
 * properties externally from this class.
 */
public final class ClimbTable_Table {

    public static final LongProperty id = new LongProperty(ClimbTable.class, "id");

    public static final Property<String> today = new Property<String>(ClimbTable.class, "today");

    public static final FloatProperty calories = new FloatProperty(ClimbTable.class, "calories");

    public static final FloatProperty mileage = new FloatProperty(ClimbTable.class, "mileage");

    public static final FloatProperty height = new FloatProperty(ClimbTable.class, "height");

    public static final LongProperty time = new LongProperty(ClimbTable.class, "time");

    public static final LongProperty userId = new LongProperty(ClimbTable.class, "userId");

    public static final IProperty[] getAllColumnProperties() {
        // Returns a new array on each call, in the same column order as the creation query.
        return new IProperty[]{id,today,calories,mileage,height,time,userId};
    }

    public final static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, so both id and `id` reach the same
        // case; matching is case-sensitive, so a name with different casing falls through.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`today`":
                return today;
            case "`calories`":
                return calories;
            case "`mileage`":
                return mileage;
            case "`height`":
                return height;
            case "`time`":
                return time;
            case "`userId`":
                return userId;
        }
        // Any name that is not one of the seven climb columns ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    /**
     * Exposes getProperty through the interface BaseContentProvider takes, so a lookup there
     * behaves the same, including the exception.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };
}
