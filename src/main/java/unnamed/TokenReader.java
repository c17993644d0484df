/*
 * Splits a string into tokens at a delimiter character, one token per nextToken call, reusing a
 * single StringBuffer. Tokens keep their quote characters and backslashes.
 */
package unnamed;

public final class TokenReader {
    public final StringBuffer buffer = new StringBuffer();
    public final char delimiter;
    public final String input;
    public int position;

    public TokenReader(String string, char delimiter) {
        this.input = string;
        // Starting at -1 makes the first token begin at index 0.
        this.position = -1;
        this.delimiter = delimiter;
    }

    // Quotes and backslash escapes keep the delimiter from ending a token.
    public final String nextToken() {
        // Once a call has consumed the end of the input, later calls return null. For example,
        // "a," yields "a", then "", then null, and "" yields "" once.
        if (this.position == this.input.length()) {
            return null;
        }
        int i = this.position + 1;
        StringBuffer sb = this.buffer;
        sb.setLength(0);
        boolean escaping = false;
        boolean inQuotes = false;
        while (i != this.input.length()) {
            char c = this.input.charAt(i);
            // Quote characters toggle inQuotes and are appended. Inside quotes, a backslash is
            // plain text, so it cannot protect a quote.
            if (c == '\"') {
                if (!escaping) {
                    inQuotes = !inQuotes;
                }
            } else if (!escaping && !inQuotes) {
                if (c == '\\') {
                    sb.append(c);
                    // The character after a backslash is appended as-is, even if it is a quote or
                    // the delimiter.
                    escaping = true;
                    i += 1;
                    continue;
                }
                if (c == delimiter) {
                    // The delimiter is not part of the token, and the next call resumes after it.
                    // For example, a,"b,c",d yields a, "b,c" with its quotes, d, then null.
                    this.position = i;
                    return sb.toString();
                }
                sb.append(c);
                i += 1;
                continue;
            }
            sb.append(c);
            escaping = false;
            i += 1;
        }
        this.position = i;
        return sb.toString();
    }
}
