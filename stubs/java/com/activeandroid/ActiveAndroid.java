/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no reachable registry serves: it
 * keeps only the members that the app calls, on Android's own SQLite.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * Opens the configured database file, creating it on first use. A call for the file that is
     * already open keeps it.
     */
    public static synchronized void initialize(Configuration configuration) {
        Context context = configuration.context;
        String path = context.getDatabasePath(configuration.databaseName).getPath();
        if (database == null || !database.isOpen() || !database.getPath().equals(path)) {
            database = context.openOrCreateDatabase(configuration.databaseName, Context.MODE_PRIVATE, null);
            createdTables.clear();
        }
    }

    /**
     * The open database, with the table of the given model created when the model is first used.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(type.getAnnotation(Table.class).name())
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumns(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(column.name()).append(field.getType() == double.class ? " REAL" : " TEXT");
                for (Column.ConflictAction action : column.onUniqueConflicts()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(action);
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Commits the open transaction if it was marked successful, else rolls it back.
     */
    public static void endTransaction() {
        database.endTransaction();
    }

    /**
     * The fields of a model that carry {@link Column}, in declaration order.
     */
    public static List<Field> getColumns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                columns.add(field);
            }
        }
        return columns;
    }
}
