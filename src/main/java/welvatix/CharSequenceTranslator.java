/*
 * Base for text translators: a subclass translates at one index and reports how many chars it
 * used, and the final translate walks the whole input, copying anything it leaves untouched.
 */
package welvatix;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

abstract class CharSequenceTranslator {
    /** Translates at index, and returns how many chars it consumed (0 if none). */
    public abstract int translate(CharSequence input, int index, Writer writer) throws IOException;

    public final String translate(CharSequence input) {
        if (input == null) {
            return null;
        }
        StringWriter writer = new StringWriter(input.length() * 2);
        try {
            int index = 0;
            while (index < input.length()) {
                int consumed = translate(input, index, writer);
                // When the subclass uses nothing, one whole code point is copied as is, so the
                // index moves past it, two chars for a surrogate pair.
                if (consumed == 0) {
                    int codePoint = Character.codePointAt(input, index);
                    writer.write(Character.toChars(codePoint));
                    consumed = Character.charCount(codePoint);
                }
                index += consumed;
            }
        } catch (IOException e) {
            // A StringWriter does not fail on write, so this path is not expected to be reached.
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }
}
