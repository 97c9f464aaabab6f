// Stand-in for Realm's io.realm.RealmMigration (Realm's native library is built only for Android
// devices).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
