// Stand-in for Realm's io.realm.RealmObject (Realm's native library is built only for Android
// devices). A stored object is the managed object itself: its setters change the stored data.
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public void removeFromRealm() {
        if (realm != null) {
            realm.remove(this);
        }
    }
}
