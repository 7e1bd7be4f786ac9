/*
 * Declares one typed DBFlow property per column of the `step` table and maps column names back to
 * them. The adapter and container use these properties for cursor keys and id conditions.
 * PROPERTY_CONVERTER exposes the same name lookup to a content provider.
 */
package com.sysavel.android.service.table;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class StepTable_Table {
   /**
    * Routes a content provider's name lookup through getProperty, so an unknown name throws there
    * as well.
    */
   public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
       @Override
       public IProperty fromName(String name) {
           return StepTable_Table.getProperty(name);
       }
   };



    
    public static final LongProperty id = new LongProperty(StepTable.class, "id");

    
    public static final LongProperty userId = new LongProperty(StepTable.class, "userId");

    
    public static final Property<String> today = new Property<>(StepTable.class, "today");

    
    public static final IntProperty step = new IntProperty(StepTable.class, "step");

    
    public static final IntProperty startStep = new IntProperty(StepTable.class, "startStep");

    
    public static final IntProperty time = new IntProperty(StepTable.class, "time");

    
    public static final FloatProperty calories = new FloatProperty(StepTable.class, "calories");

    
    public static final FloatProperty mileage = new FloatProperty(StepTable.class, "mileage");

    /**
     * Builds a new array on each call, listing id first and then the insert columns in the same
     * order as the compiled insert query.
     */
    public static final IProperty[] getAllColumnProperties(){
        return new IProperty[] {id,userId,today,step,startStep,time,calories,mileage};
    }

    public static BaseProperty getProperty(String columnName) {
        // Normalizes the name to its backtick-quoted form, which is why every case label carries
        // backticks. For example, "step" becomes "`step`" and resolves to the step property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`userId`": {
                return userId;
            }
            case "`today`": {
                return today;
            }
            case "`step`": {
                return step;
            }
            case "`startStep`": {
                return startStep;
            }
            case "`time`": {
                return time;
            }
            case "`calories`": {
                return calories;
            }
            case "`mileage`": {
                return mileage;
            }
            // Any name outside this table's eight columns, including a column from another table,
            // ends here with IllegalArgumentException.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
