/*
 * Creates labelled identity tokens. Each instance takes the next value from a shared AtomicLong,
 * so keys with the same type name still differ and print differently.
 */
package j.a;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

public final class TypeKey {
    public final String description;
    public final long id;
    public static final AtomicLong nextId = new AtomicLong();
    public final String typeName;

    public static TypeKey fromClass(Class<?> type, String description) {
        Preconditions.checkNotNull(type, "type");
        String className = type.getSimpleName();
        // Anonymous classes have an empty simple name; use the name without its package instead.
        if (className.isEmpty()) {
            // For a class named a.b.Outer$1 in package a.b, this yields "Outer$1".
            className = type.getName().substring(type.getPackage().getName().length() + 1);
        }
        return create(className, description);
    }

    public static TypeKey create(String typeName, String description) {
        // incrementAndGet makes the first id 1 and gives each concurrent caller a distinct id.
        return new TypeKey(typeName, description, nextId.incrementAndGet());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For example, typeName "Foo" with id 3 prints "Foo<3>", and with description "x" it
        // prints "Foo<3>: (x)".
        builder.append(this.typeName + '<' + this.id + '>');
        if (this.description != null) {
            builder.append(": (");
            builder.append(this.description);
            builder.append(')');
        }
        return builder.toString();
    }

    public TypeKey(String typeName, String description, long id) {
        Preconditions.checkNotNull(typeName, "typeName");
        Preconditions.checkArgument(!typeName.isEmpty(), "empty type");
        this.typeName = typeName;
        this.description = description;
        this.id = id;
    }
}
