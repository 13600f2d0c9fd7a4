/*
 * Stand-in for Realm's query (see Realm.java): equality filters and a sort on public fields of the
 * stored class, read by name.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> filters = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        filters.add(new Object[]{field(fieldName), value});
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = field(fieldName);
        Comparator<E> comparator = Comparator.comparing(o -> (Comparable) read(field, o),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.ASCENDING ? comparator : comparator.reversed();
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    /** Runs the query against the store as it is now; results call it on every read. */
    List<E> run() {
        List<E> matches = new ArrayList<>();
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object) && matchesAll(object)) {
                matches.add(clazz.cast(object));
            }
        }
        if (order != null) {
            matches.sort(order);
        }
        return matches;
    }

    private boolean matchesAll(Object object) {
        for (Object[] filter : filters) {
            if (!Objects.equals(read((Field) filter[0], object), filter[1])) {
                return false;
            }
        }
        return true;
    }

    private Field field(String fieldName) {
        try {
            // Finds only public fields, while Realm resolves names through its schema, so private
            // model fields work there but throw here.
            return clazz.getField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
