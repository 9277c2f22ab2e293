/*
 * Exercises three classes of this package. Attributes is a key-to-value map made through a
 * builder, and later builder changes leave instances already built unchanged. TypeKey is a named
 * key with a sequential id and a readable text form. StatusException takes its message and cause
 * from a grpc Status.
 */
package j.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.grpc.Status;

import org.junit.Test;

public class GrpcPartsTest {

    @Test
    public void attributesOverrideByIdentityKeyAndCompareIgnoringOrder() {
        Attributes.Key<String> k1 = new Attributes.Key<>("k");
        Attributes.Key<String> k2 = new Attributes.Key<>("k");
        // Both keys are named k yet keep two entries, so the map compares keys by identity, not by
        // name.
        Attributes base = Attributes.builder().set(k1, "a").set(k2, "b").build();
        // Keys with the same name are distinct.
        assertEquals(2, base.data.size());

        // toBuilder starts from base's entries; setting k1 replaces that entry only in the new
        // instance, and base still maps k1 to a.
        Attributes.Builder builder = base.toBuilder();
        Attributes changed = builder.set(k1, "c").build();
        assertEquals("c", changed.data.get(k1));
        assertEquals("b", changed.data.get(k2));
        assertEquals("a", base.data.get(k1));
        // Setting after build leaves the built value alone; an unused builder gives its base.
        builder.set(k2, "d");
        assertEquals("b", changed.data.get(k2));
        assertSame(base, base.toBuilder().build());

        Attributes reordered = Attributes.builder().set(k2, "b").set(k1, "a").build();
        // Equality and hashCode depend only on the entries, not on the order of the set calls.
        assertEquals(base, reordered);
        assertEquals(base.hashCode(), reordered.hashCode());
        assertNotEquals(base, changed);
        // A missing key differs from a key mapped to null.
        assertNotEquals(Attributes.builder().set(k1, null).build(), Attributes.builder().set(k2, null).build());
    }

    @Test
    public void typeKeysGetIncreasingIdsAndText() {
        // Ids come from a counter shared by every create call, so the test checks only that
        // consecutive creates differ by one, not the absolute numbers.
        TypeKey first = TypeKey.create("Foo", null);
        TypeKey second = TypeKey.create("Foo", "desc");
        assertEquals(first.id + 1, second.id);
        assertEquals("Foo<" + first.id + ">", first.toString());
        // A description adds ": (desc)" after the name and id, and a null description adds
        // nothing.
        assertEquals("Foo<" + second.id + ">: (desc)", second.toString());
        Object anonymous = new Object() { };
        // fromClass takes the class name without its package, keeping GrpcPartsTest$1 for an
        // anonymous class.
        assertEquals("GrpcPartsTest$1", TypeKey.fromClass(anonymous.getClass(), null).typeName);
        assertEquals("String", TypeKey.fromClass(String.class, null).typeName);
        // An empty name is refused with IllegalArgumentException, and a null class throws
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> TypeKey.create("", null));
        assertThrows(NullPointerException.class, () -> TypeKey.fromClass(null, null));
    }

    @Test
    public void statusExceptionTakesCodeDescriptionAndCause() {
        IllegalStateException cause = new IllegalStateException();
        StatusException e = new StatusException(Status.NOT_FOUND.withDescription("gone").withCause(cause));
        // The message is the code name, a colon and the description. With no description it is the
        // code name alone, as the CANCELLED case shows.
        assertEquals("NOT_FOUND: gone", e.getMessage());
        assertSame(cause, e.getCause());
        // A non-empty stack trace shows it is filled in when the exception is built.
        assertTrue(e.getStackTrace().length > 0);
        assertEquals("CANCELLED", new StatusException(Status.CANCELLED).getMessage());
    }
}
