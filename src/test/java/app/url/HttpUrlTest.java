/*
 * Checks the percent-decoding helper and how a URL built from its builder fills in ports, formats
 * hosts and compares. canonicalize takes the text, a start and end index, and a flag that turns
 * '+' into a space. The url helper feeds a builder straight into the HttpUrl constructor.
 */
package app.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;

public class HttpUrlTest {

    /**
     * A port of -1 lets the constructor pick the scheme's default; with no segments the builder's
     * own list is kept, which prints as "/".
     */
    private static HttpUrl url(String scheme, String host, int port, String... segments) {
        HttpUrl.HttpUrlBuilder builder = new HttpUrl.HttpUrlBuilder();
        builder.scheme = scheme;
        builder.host = host;
        builder.port = port;
        if (segments.length > 0) {
            builder.pathSegments.clear();
            builder.pathSegments.addAll(Arrays.asList(segments));
        }
        return new HttpUrl(builder, null);
    }

    @Test
    public void canonicalizeDecodesEscapesAndPlusOnlyWhenAsked() {
        // With the flag off, "%2f" becomes '/' and '+' stays; with it on, the same text gives "a/b
        // c".
        assertEquals("a/b+c", HttpUrl.canonicalize("a%2fb+c", 0, 7, false));
        assertEquals("a/b c", HttpUrl.canonicalize("a%2Fb+c", 0, 7, true));
        // Escapes are bytes of UTF-8; other code points are kept.
        assertEquals("é ü", HttpUrl.canonicalize("%C3%A9+ü", 0, 8, true));
        // A '%' without two hex digits inside the range stays literal.
        assertEquals("%zz%4", HttpUrl.canonicalize("%zz%41", 0, 5, false));
        // Only the range is read; without escapes it is returned as it is.
        assertEquals("A", HttpUrl.canonicalize("xx%41yy", 2, 5, false));
        // Range 1 to 4 of "ab+c" is "b+c", returned unchanged because it holds no escapes.
        assertEquals("b+c", HttpUrl.canonicalize("ab+c", 1, 4, false));
    }

    @Test
    public void urlKeepsDefaultPortsBracketsIpv6AndComparesStringForms() {
        HttpUrl http = url("http", "clan.example", -1);
        assertEquals(80, http.port);
        assertEquals("http://clan.example/", http.toString());
        HttpUrl https = url("https", "clan.example", 443, "a", "b");
        assertEquals(443, https.port);
        assertEquals("https://clan.example/a/b", https.toString());
        // ftp gets no default here, so -1 stays.
        assertEquals(-1, url("ftp", "clan.example", -1).port);
        // A host with colons is bracketed, and the non-default port 8080 is printed.
        assertEquals("http://[::1]:8080/", url("http", "::1", 8080).toString());

        // Segments are decoded ('+' stays), the string form is not, and equality uses the string.
        HttpUrl spaced = url("http", "h", -1, "a%20b+c");
        HttpUrl raw = url("http", "h", -1, "a b+c");
        assertEquals(Arrays.asList("a b+c"), spaced.pathSegments);
        assertEquals(spaced.pathSegments, raw.pathSegments);
        assertNotEquals(spaced, raw);
        HttpUrl same = url("http", "h", 80, "a%20b+c");
        // Port 80 is the http default and is left out of the string, so the string forms match and
        // the two are equal with the same hash.
        assertEquals(spaced, same);
        assertEquals(spaced.hashCode(), same.hashCode());
    }
}
