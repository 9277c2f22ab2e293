/*
 * Immutable URL value built from an HttpUrlBuilder. The builder renders the string form, and the
 * constructor keeps the host, resolves the port and stores percent-decoded path segments. Equality
 * and hashing use only the rendered string. That string comes from the raw segments, so two URLs
 * whose segments differ only in encoding are unequal.
 */
package app.url;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

/**
 * A URL made of a scheme, a host, a port and decoded path segments. Two URLs are equal when
 * their string forms are equal.
 */
public final class HttpUrl {

	public final String host;

	public final List<String> pathSegments;
	public final int port;
	public final String url;

	public HttpUrl(HttpUrlBuilder builder, Object obj) {
		canonicalize("", 0, 0, false);
		canonicalize("", 0, 0, false);
		this.host = builder.host;
		// A builder port of -1 is replaced by the scheme default: 80 for http, 443 for https,
		// otherwise -1.
		this.port = builder.port != -1 ? builder.port : defaultPort(builder.scheme);
		this.pathSegments = canonicalizeList(builder.pathSegments, false);
		// The string is rendered from the builder's raw segments, not from the decoded
		// pathSegments.
		this.url = builder.toString();
	}

	/**
	 * Decodes percent escapes in input[pos, limit), and '+' as a space when plusIsSpace is set.
	 */
	public static String canonicalize(String input, int pos, int limit, boolean plusIsSpace) {
		int codePoint;
		// Fast path: the scan looks for '%' or, with plusIsSpace, '+'. If it finds neither, the
		// plain substring is returned.
		for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
			codePoint = input.charAt(i);
			if (codePoint == '%' || (codePoint == '+' && plusIsSpace)) {
				Buffer out = new Buffer();
				// The prefix before the first escape is copied unchanged, and decoding starts at
				// i.
				out.writeUtf8(input, pos, i);
				while (i < limit) {
					codePoint = input.codePointAt(i);
					// An escape needs two characters after '%' within the range. For example,
					// "%41" becomes byte 65 ((4<<4)+1). A trailing "%4" or "%zz" is copied
					// literally.
					if (codePoint == '%' && i + 2 < limit) {
						int d1 = hexDigit(input.charAt(i + 1));
						int d2 = hexDigit(input.charAt(i + 2));
						if (d1 != -1 && d2 != -1) {
							out.writeByte((d1 << 4) + d2);
							// Skips the two hex digits; the loop's own step then moves past the
							// '%'.
							i += 2;
						} else {
							out.writeUtf8CodePoint(codePoint);
						}
					} else if (codePoint == '+' && plusIsSpace) {
						out.writeByte(' ');
					} else {
						out.writeUtf8CodePoint(codePoint);
					}
					i += Character.charCount(codePoint);
				}
				// The decoded bytes are read back as UTF-8, so consecutive escapes that encode one
				// multi-byte character become a single char.
				return out.readUtf8();
			}
		}
		return input.substring(pos, limit);
	}

	public final List<String> canonicalizeList(List<String> list, boolean plusIsSpace) {

		List<String> result = new ArrayList<>(list.size());
		for (String segment : list) {
			// Null segments stay null, and the returned list is read-only.
			result.add(segment != null ? canonicalize(segment, 0, segment.length(), plusIsSpace) : null);
		}
		return Collections.unmodifiableList(result);
	}

	public static int hexDigit(char c) {
		if (c >= '0' && c <= '9') {
			return c - '0';
		}
		if (c >= 'a' && c <= 'f') {
			return (c - 'a') + 10;
		}
		// Anything outside 0-9, a-f and A-F returns -1. For example, 'C' gives 12 and 'g' gives
		// -1.
		if (c < 'A' || c > 'F') {
			return -1;
		}
		return (c - 'A') + 10;
	}

	public static int defaultPort(String scheme) {
		if (scheme.equals("http")) {
			return 80;
		}
		// Any scheme other than http or https has no default and yields -1.
		return scheme.equals("https") ? 443 : -1;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof HttpUrl) && ((HttpUrl) o).url.equals(this.url);
	}

	@Override
	public int hashCode() {
		return this.url.hashCode();
	}

	@Override
	public String toString() {
		return this.url;
	}

	/**
	 * Collects the parts of an {@link HttpUrl}. A port of -1 means the scheme's default port;
	 * the path starts with a single empty segment.
	 */
	public static final class HttpUrlBuilder {

		public String scheme;
		public String host;
		public int port = -1;
		public final List<String> pathSegments = new ArrayList<>();

		{
			// The instance initializer seeds one empty segment, so a fresh builder renders a
			// trailing '/'.
			this.pathSegments.add("");
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append(scheme);
			result.append("://");
			// A host containing ':' is treated as an IPv6 literal and wrapped in square brackets.
			if (host.indexOf(':') != -1) {
				result.append('[');
				result.append(host);
				result.append(']');
			} else {
				result.append(host);
			}
			int effectivePort = port != -1 ? port : defaultPort(scheme);
			// The port is written only when it differs from the default. With http, port 8080 adds
			// ":8080" after the host, while -1 or 80 adds nothing.
			if (effectivePort != defaultPort(scheme)) {
				result.append(':');
				result.append(effectivePort);
			}

			int size = pathSegments.size();
			// Each segment is preceded by '/', so segments [""] give "/" and ["a", "b"] give
			// "/a/b".
			for (int i = 0; i < size; i++) {
				result.append('/');
				result.append(pathSegments.get(i));
			}
			return result.toString();
		}
	}

}
