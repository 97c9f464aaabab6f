// Stand-in for Realm's io.realm.DynamicRealm (Realm's native library is built only for Android
// devices). The in-memory store keeps no schema, so a migration is handed an empty one.
package io.realm;

public class DynamicRealm {
}
