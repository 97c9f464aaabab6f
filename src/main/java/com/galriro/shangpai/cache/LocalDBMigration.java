/*
 * Realm migration whose migrate step is empty, so stored data is untouched on upgrade.
 */
package com.galriro.shangpai.cache;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * 本地数据库升级
 */
public class LocalDBMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
