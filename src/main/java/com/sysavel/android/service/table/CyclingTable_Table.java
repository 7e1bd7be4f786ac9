/*
 * Declares one typed property per column of the cycling table, for building query conditions and
 * cursor keys, plus a lookup from a column name to its property.
 */
package com.sysavel.android.service.table;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CyclingTable_Table {
    public static final FloatProperty calories = new FloatProperty(CyclingTable.class, "calories");
    public static final LongProperty id = new LongProperty(CyclingTable.class, "id");
    public static final FloatProperty mileage = new FloatProperty(CyclingTable.class, "mileage");
    /**
     * Lets a content provider turn column names into properties through getProperty, so an unknown
     * name throws the same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String str) {
            return CyclingTable_Table.getProperty(str);
        }
    };
    public static final LongProperty time = new LongProperty(CyclingTable.class, "time");
    public static final Property<String> today = new Property<>(CyclingTable.class, "today");
    public static final LongProperty userId = new LongProperty(CyclingTable.class, "userId");

    /**
     * Builds a new array on every call, in the order id, today, time, calories, mileage, userId.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, today, time, calories, mileage, userId};
    }

    /**
     * The name is passed through quoteIfNeeded first, so both id and `id` reach the backticked
     * case. The match is case-sensitive, so "Id" falls to the default and throws.
     */
    public static BaseProperty getProperty(String str) {
        switch (QueryBuilder.quoteIfNeeded(str)) {
            case "`id`":
                return id;
            case "`today`":
                return today;
            case "`time`":
                return time;
            case "`calories`":
                return calories;
            case "`mileage`":
                return mileage;
            case "`userId`":
                return userId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
