/*
 * Stand-in for ActiveAndroid's From (see com.activeandroid.ActiveAndroid): runs a Select or a
 * Delete on the table of one model.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * A Select answers one model object per row, its column fields filled from the row; a Delete
     * empties the table and answers no rows.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase database = ActiveAndroid.getDatabase(type);
        String table = type.getAnnotation(Table.class).name();
        List<T> rows = new ArrayList<>();
        if (delete) {
            database.delete(table, null, null);
            return rows;
        }
        List<Field> columns = ActiveAndroid.getColumns(type);
        try (Cursor cursor = database.query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                    field.set(row, field.getType() == double.class ? cursor.getDouble(index) : cursor.getString(index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
