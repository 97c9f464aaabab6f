// Stand-in for Realm's io.realm.Realm (Realm's native library is built only for Android devices).
// An object store kept in memory per configuration: the objects put in are the managed ones, so a
// setter called on them inside a transaction changes the stored data. Fields are read by
// reflection on the declared fields of the class and its superclasses.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Map<String, Store> STORES = new HashMap<String, Store>();

    private static class Store {
        final Map<Class<?>, List<RealmObject>> objects = new HashMap<Class<?>, List<RealmObject>>();
        final ReentrantLock writeLock = new ReentrantLock();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.path);
            if (store == null) {
                store = new Store();
                STORES.put(configuration.path, store);
            }
            return new Realm(store);
        }
    }

    /**
     * One write transaction at a time, as in Realm: another thread's begin waits for the commit.
     */
    public void beginTransaction() {
        // The lock is reentrant, so a second begin on the same thread goes on here, where Realm
        // throws because a write transaction is already open.
        store.writeLock.lock();
    }

    public void commitTransaction() {
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // This commits even when execute throws, keeping the changes made so far; Realm's
            // executeTransaction cancels the transaction and undoes them instead.
            commitTransaction();
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (store) {
            List<RealmObject> list = store.objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<RealmObject>();
                store.objects.put(object.getClass(), list);
            }
            // The given object itself is stored, with no check for an open transaction or an equal
            // primary key; Realm stores and returns a managed copy and throws in both of those
            // cases.
            list.add(object);
            object.realm = this;
        }
        return object;
    }

    /**
     * A stored object with the same @PrimaryKey value takes the given object's fields and is
     * returned; otherwise the object is stored.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        synchronized (store) {
            Object value = getValue(object, key.getName());
            for (RealmObject stored : objects(object.getClass())) {
                Object storedValue = getValue(stored, key.getName());
                if (storedValue == null ? value == null : storedValue.equals(value)) {
                    copyFields(object, stored);
                    return (E) stored;
                }
            }
            return copyToRealm(object);
        }
    }

    public void clear(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            List<RealmObject> list = store.objects.remove(clazz);
            if (list != null) {
                for (RealmObject object : list) {
                    object.realm = null;
                }
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    void remove(RealmObject object) {
        synchronized (store) {
            List<RealmObject> list = store.objects.get(object.getClass());
            if (list != null) {
                list.remove(object);
            }
            object.realm = null;
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        synchronized (store) {
            List<RealmObject> list = store.objects.get(clazz);
            return list == null ? new ArrayList<E>() : new ArrayList<E>((List<E>) list);
        }
    }

    static Object getValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + object.getClass().getName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(to, field.get(from));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
