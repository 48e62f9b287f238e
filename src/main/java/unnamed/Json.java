package unnamed;

// Prints values as JSON text.
public final class Json {

	public static String valueToString(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof String) {
			return quote((String) value);
		}
		return value.toString();
	}

	private static String quote(String s) {
		StringBuffer sb = new StringBuffer();
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == '\t') {
				sb.append("\\t");
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
		return sb.toString();
	}
}
