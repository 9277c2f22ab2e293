/*
 * Map from typed keys to values, built through Builder. builder() starts from the shared EMPTY
 * instance and toBuilder() starts from an existing instance. set() collects overrides, and build()
 * merges in the base entries that were not overridden. Because the builder stores into an
 * IdentityHashMap, two Key objects with the same name count as different keys.
 */
package j.a;

import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class Attributes {
    public static final Attributes EMPTY = new Attributes(Collections.emptyMap());
    public final Map<Key<?>, Object> data;

    public Attributes(Map<Key<?>, Object> data) {
        this.data = data;
    }

    public static Builder builder() {
        return new Builder(EMPTY);
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int hashCode() {
        // Per-entry hashes are summed, so the result does not depend on iteration order; this
        // matches equals, which ignores order.
        int hash = 0;
        for (Map.Entry<Key<?>, Object> entry : this.data.entrySet()) {
            hash += Arrays.hashCode(new Object[]{entry.getKey(), entry.getValue()});
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || Attributes.class != obj.getClass()) {
            return false;
        } else {
            Attributes that = (Attributes) obj;
            // Checking sizes first lets the loop test containment in one direction only.
            if (this.data.size() != that.data.size()) {
                return false;
            }
            for (Map.Entry<Key<?>, Object> entry : this.data.entrySet()) {
                if (!that.data.containsKey(entry.getKey()) || !Objects.equal(entry.getValue(), that.data.get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public String toString() {
        return this.data.toString();
    }

    public static final class Builder {
        public Attributes base;
        public Map<Key<?>, Object> data;

        public Builder(Attributes base) {
            this.base = base;
        }

        public <T> Builder set(Key<T> key, T value) {
            // The map is created lazily; with no set() calls, build() returns the base itself, so
            // builder().build() is EMPTY.
            if (this.data == null) {
                this.data = new IdentityHashMap(1);
            }
            this.data.put(key, value);
            return this;
        }

        public Attributes build() {
            if (this.data != null) {
                // Copy entries of the base that were not overridden.
                for (Map.Entry<Key<?>, Object> entry : this.base.data.entrySet()) {
                    if (!this.data.containsKey(entry.getKey())) {
                        this.data.put(entry.getKey(), entry.getValue());
                    }
                }
                this.base = new Attributes(this.data);
                // Clearing data means a later set() starts a fresh map, leaving the built instance
                // untouched, and then merges onto that instance as its new base.
                this.data = null;
            }
            return this.base;
        }
    }

    /**
     * Equality is object identity because equals is not overridden; name is used only by toString.
     */
    public static final class Key<T> {
        public final String name;

        public Key(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
