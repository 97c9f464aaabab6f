// Stand-in for Realm's io.realm.RealmQuery (Realm's native library is built only for Android
// devices): filters the stored objects of one class by field values read by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<String, Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        // A second condition on the same field replaces the first, where Realm requires both; an
        // unknown field throws only once find reads a stored object, not here as in Realm.
        conditions.put(fieldName, value);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(find());
    }

    public RealmResults<E> findAllSorted(final String fieldName, final Sort sort) {
        List<E> found = find();
        Collections.sort(found, new Comparator<E>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.getValue(a, fieldName);
                Comparable<Object> y = (Comparable<Object>) Realm.getValue(b, fieldName);
                int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                return sort == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<E>(found);
    }

    private List<E> find() {
        List<E> found = new ArrayList<E>();
        for (E object : realm.objects(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                Object value = Realm.getValue(object, condition.getKey());
                if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add(object);
            }
        }
        return found;
    }
}
