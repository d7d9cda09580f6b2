package com.meizu.net.pedometer.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Table layout read from an {@link Entry} class: the table name from {@link Entry.Table} and one
 * column per {@link Entry.Column} field, the superclass fields first (so "_id" is column 0).
 */
public class EntrySchema {

    protected final String tableName;
    protected final Field[] fields;
    protected final Entry.Column[] columns;

    public EntrySchema(Class<? extends Entry> clazz) {
        tableName = clazz.getAnnotation(Entry.Table.class).tableName();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Field> found = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Entry.Column.class)) {
                    field.setAccessible(true);
                    found.add(field);
                }
            }
        }
        fields = found.toArray(new Field[0]);
        columns = new Entry.Column[fields.length];
        for (int i = 0; i < fields.length; i++) {
            columns[i] = fields[i].getAnnotation(Entry.Column.class);
        }
    }

    public String getTableName() {
        return tableName;
    }

    public void createTables(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < columns.length; i++) {
            Entry.Column column = columns[i];
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(column.name()).append(' ').append(sqlType(fields[i].getType()));
            // "_id" is the row id, as Android's cursor adapters and ContentUris expect.
            if ("_id".equals(column.name()) || column.primaryKey()) {
                sql.append(" PRIMARY KEY");
                if ("_id".equals(column.name()) || column.autoIncrement()) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            if (column.notNull() || !column.nullable()) {
                sql.append(" NOT NULL");
            }
            if (column.unique()) {
                sql.append(" UNIQUE");
            }
            if (!TextUtils.isEmpty(column.defaultValue())) {
                sql.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(column.defaultValue()));
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    public void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }
}
