/*
 * Stand-in for ActiveAndroid's Configuration (see ActiveAndroid): the database name and the
 * context that opens it.
 */
package com.activeandroid;

import android.content.Context;

public final class Configuration {
    final Context context;
    final String databaseName;

    private Configuration(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public static final class Builder {
        private final Context context;
        private String databaseName;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        /**
         * An unset name stays null here, while ActiveAndroid falls back to a default name.
         */
        public Configuration create() {
            return new Configuration(context, databaseName);
        }
    }
}
