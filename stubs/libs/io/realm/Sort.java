// Stand-in for Realm's io.realm.Sort (Realm's native library is built only for Android devices).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
