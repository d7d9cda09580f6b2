package com.meizu.net.pedometer.database;

import com.meizu.savior.ChangeQuickRedirect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Common base for database rows. mId maps to the "_id" column. It starts at 0, and clear() returns
 * it to 0.
 */
public abstract class Entry {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Column(name = "_id")
    public long mId = 0;

    /**
     * Resets only the id. Subclass column fields keep their values.
     */
    public void clear(){
        mId = 0;
    }

    /**
     * Projection that selects only the "_id" column.
     */
    public static final String[] ID_PROJECTION = new String[] {
        "_id"
    };

    /**
     * Interface for a class that can create an {@link Entry}.
     *
     * @param <T> The type of {@link Entry} to be created by this Creator.
     */
    public interface Creator<T extends Entry> {
        /**
         * Creates and returns a new object.
         */
        T create();
    }

    /**
     * Declare that a class is a table in the database.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Table {
        /**
         * The table name in the database.
         */
        String tableName();
    }

    /**
     * Declare that a field is a column in the database.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Column {
        /**
         * The column name in the database.
         */
        String name();

        /**
         * True if the field is a primary key.
         */
        boolean primaryKey() default false;

        /**
         * True if the primary key should be auto-incremented.
         */
        boolean autoIncrement() default false;

        /**
         * The default value to the field.
         */
        String defaultValue() default "";

        /**
         * Declare the column as NOT NULL.
         */
        boolean notNull() default false;

        /**
         * Declare the column can be null.
         */
        boolean nullable() default true;

        /**
         * Declare the column as UNIQUE.
         */
        boolean unique() default false;
    }
}
