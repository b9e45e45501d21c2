/*
 * Stand-in for ActiveAndroid's Model (see ActiveAndroid): a row of the table that the subclass's
 * Table annotation names, one column per field with a Column annotation (String or double).
 */
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public abstract class Model {

    /**
     * Inserts this object's column fields as a new row; a unique column's conflict clause decides
     * what happens to a row that holds the same value.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else {
                    values.put(column, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        ActiveAndroid.getDatabase(getClass()).insert(getClass().getAnnotation(Table.class).name(), null, values);
    }
}
