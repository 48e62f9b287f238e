/*
 * Parses one JSON value from a string by moving a cursor forward one character at a time.
 * readValue dispatches on the first non-blank character, and back() undoes one read so the caller
 * sees a delimiter. error() tags each failure with the cursor position.
 */
package unnamed;

// Reads JSON values from a text, one character at a time.
public final class JsonReader {
	private String text;
	private int index;

	public JsonReader(String text) {
		this.text = text;
	}

	// The next character, 0 at the end.
	private char next() {
		// Past the end it still advances the index, so a following back() stays balanced.
		char c = index < text.length() ? text.charAt(index) : 0;
		index++;
		return c;
	}

	// The next character that is not white space, 0 at the end.
	public final char nextClean() {
		char c = next();
		while (c != 0 && c <= ' ') {
			c = next();
		}
		return c;
	}

	public final void back() {
		index--;
	}

	public final ParseException error(String message) {
		return new ParseException(message + " at " + index);
	}

	// A string, number, true, false, null or array.
	public final Object readValue() throws ParseException {
		char c = nextClean();
		if (c == '"') {
			return readString();
		}
		if (c == '[') {
			// Rewinds so JsonArray reads the '[' itself.
			back();
			return new JsonArray(this);
		}
		if (c == '{') {
			throw error("Objects are not supported");
		}
		StringBuffer sb = new StringBuffer();
		// A bare token ends at white space, end of text (0) or a delimiter.
		while (c > ' ' && ",:]}[{;\"".indexOf(c) < 0) {
			sb.append(c);
			c = next();
		}
		back();
		String s = sb.toString();
		if (s.equals("true")) {
			return Boolean.TRUE;
		}
		if (s.equals("false")) {
			return Boolean.FALSE;
		}
		if (s.equals("null")) {
			return null;
		}
		try {
			// A point or exponent gives a Double, so "1e3" gives 1000.0.
			if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
				return new Double(Double.parseDouble(s));
			}
			long value = Long.parseLong(s);
			// A value that survives the int round trip becomes an Integer; 3000000000 does not, so
			// it stays a Long.
			if (value == (int) value) {
				return new Integer((int) value);
			}
			return new Long(value);
		} catch (NumberFormatException e) {
			throw error("Unexpected value '" + s + "'");
		}
	}

	private String readString() throws ParseException {
		StringBuffer sb = new StringBuffer();
		while (true) {
			char c = next();
			if (c == 0 || c == '\n' || c == '\r') {
				throw error("Unterminated string");
			}
			if (c == '"') {
				return sb.toString();
			}
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			c = next();
			switch (c) {
			case 'b':
				sb.append('\b');
				break;
			case 't':
				sb.append('\t');
				break;
			case 'n':
				sb.append('\n');
				break;
			case 'f':
				sb.append('\f');
				break;
			case 'r':
				sb.append('\r');
				break;
			case 'u':
				try {
					sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
				} catch (Exception e) {
					throw error("Illegal escape");
				}
				index += 4;
				break;
			case '"':
			case '\\':
			case '/':
				sb.append(c);
				break;
			default:
				throw error("Illegal escape");
			}
		}
	}
}
