// Stand-in for Realm's io.realm.RealmConfiguration (Realm's native library is built only for
// Android devices). Like Realm's default, a configuration names a file in the app's files
// directory; the stand-in keeps that file's objects in memory under its path.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The store lives only as long as the process and starts empty at the current version,
         * so no stored schema is ever older: the version and the migration are not needed.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), "default.realm").getAbsolutePath());
        }
    }
}
