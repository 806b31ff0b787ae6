// Stand-in for Realm (io.realm), which needs native code. One class of a store: its fields and its
// rows (model instances, or maps while the class has no model class), plus the field access by name
// that queries, sorting and DynamicRealmObject use.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class RealmObjectSchema {
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    final RealmSchema schema;
    String className;
    Class<?> model;
    String primaryKey;
    final Map<String, Class<?>> fields = new LinkedHashMap<>();
    final Map<String, Object> defaults = new HashMap<>();
    final List<Object> rows = new ArrayList<>();

    RealmObjectSchema(RealmSchema schema, String className) {
        this.schema = schema;
        this.className = className;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        boolean required = fieldType.isPrimitive();
        for (FieldAttribute attribute : attributes) {
            required |= attribute == FieldAttribute.REQUIRED;
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                primaryKey = fieldName;
            }
        }
        Object value = !required ? null : fieldType == String.class ? ""
                : fieldType == boolean.class || fieldType == Boolean.class ? Boolean.FALSE : number(fieldType, 0);
        return add(fieldName, fieldType, value);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        // The objectSchema argument is ignored, so the field only gets the RealmObject type; Realm
        // makes the field a link to objectSchema's class.
        return add(fieldName, RealmObject.class, null);
    }

    private RealmObjectSchema add(String fieldName, Class<?> fieldType, Object value) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        defaults.put(fieldName, value);
        rows.forEach(row -> set(row, fieldName, value));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        check(fieldName);
        fields.remove(fieldName);
        defaults.remove(fieldName);
        primaryKey = fieldName.equals(primaryKey) ? null : primaryKey;
        rows.forEach(row -> ((Map<?, ?>) row).remove(fieldName));
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        check(currentFieldName);
        add(newFieldName, fields.remove(currentFieldName), defaults.remove(currentFieldName));
        primaryKey = currentFieldName.equals(primaryKey) ? newFieldName : primaryKey;
        rows.forEach(row -> ((Map<String, Object>) row).put(newFieldName, ((Map<String, Object>) row).remove(currentFieldName)));
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object row : new ArrayList<>(rows)) {
            function.apply(new DynamicRealmObject(this, row));
        }
        return this;
    }

    void check(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in class '" + className + "'.");
        }
    }

    /** Takes the fields of a model class; rows still held as maps become instances of it. */
    void bind(Class<?> type) {
        if (model == type) {
            return;
        }
        model = type;
        fields.clear();
        primaryKey = null;
        for (Field field : fieldsOf(type).values()) {
            fields.put(field.getName(), field.getType());
            primaryKey = field.isAnnotationPresent(PrimaryKey.class) ? field.getName() : primaryKey;
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.set(i, toModel(rows.get(i)));
        }
    }

    private Object toModel(Object row) {
        if (!(row instanceof Map) || schema.bound.containsKey(row)) {
            return schema.bound.getOrDefault(row, row);
        }
        try {
            Constructor<?> constructor = model.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            schema.bound.put(row, object);
            mark(object, false);
            for (Field field : fieldsOf(model).values()) {
                if (((Map<?, ?>) row).containsKey(field.getName())) {
                    field.set(object, link(field, ((Map<?, ?>) row).get(field.getName())));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot create " + model.getName(), e);
        }
    }

    private Object link(Field field, Object value) {
        if (value instanceof Map) {
            schema.table(field.getType());
            return schema.bound.get(value);
        }
        return number(field.getType(), value);
    }

    /** copyToRealm: checks the primary key, adds the row and the unmanaged objects it links to. */
    <E> E insert(E object) {
        if (object instanceof RealmObject && ((RealmObject) object).realmTable != null
                && !((RealmObject) object).realmDeleted) {
            return object;
        }
        if (primaryKey != null) {
            Object key = get(object, primaryKey);
            for (Object row : rows) {
                if (Objects.equals(get(row, primaryKey), key)) {
                    throw new RealmPrimaryKeyConstraintException("Value already exists: " + key);
                }
            }
        }
        for (String field : fields.keySet()) {
            Object value = get(object, field);
            if (value instanceof RealmModel) {
                schema.table(value.getClass()).insert(value);
            }
        }
        // The object passed in is itself stored as the row and returned, so from here on it counts
        // as managed. Realm's copyToRealm instead returns a new managed copy and leaves the
        // argument unmanaged.
        rows.add(object);
        mark(object, false);
        return object;
    }

    void delete(Object row) {
        schema.checkWrite();
        // A row that is not found, such as one deleted earlier, is passed over without error here.
        // Realm throws IllegalStateException when deleteFromRealm is called on an object that is
        // no longer valid.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                mark(row, true);
                return;
            }
        }
    }

    void mark(Object row, boolean deleted) {
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmTable = this;
            ((RealmObject) row).realmDeleted = deleted;
        }
    }

    static String nameOf(Class<?> type) {
        RealmClass realmClass = type.getAnnotation(RealmClass.class);
        return realmClass != null && !realmClass.name().isEmpty() ? realmClass.name() : type.getSimpleName();
    }

    static Map<String, Field> fieldsOf(Class<?> type) {
        return FIELDS.computeIfAbsent(type, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            return fields;
        });
    }

    private static Field field(Object row, String name) {
        Field field = fieldsOf(row.getClass()).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + row.getClass().getSimpleName());
        }
        return field;
    }

    static Object get(Object row, String name) {
        try {
            return row instanceof Map ? ((Map<?, ?>) row).get(name) : field(row, name).get(row);
        } catch (IllegalAccessException e) {
            throw new RealmException(name, e);
        }
    }

    @SuppressWarnings("unchecked")
    static void set(Object row, String name, Object value) {
        try {
            if (row instanceof Map) {
                ((Map<String, Object>) row).put(name, value);
            } else {
                Field field = field(row, name);
                field.set(row, number(field.getType(), value));
            }
        } catch (IllegalAccessException e) {
            throw new RealmException(name, e);
        }
    }

    static Object number(Class<?> type, Object value) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return value;
    }

    /** Realm's order: null first, numbers by value whatever their boxed type. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float
                    ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
