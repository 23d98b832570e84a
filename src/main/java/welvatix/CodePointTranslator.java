/*
 * Adapts CharSequenceTranslator to code points: translate reads the code point at the index and
 * returns 1 when the subclass writes it, 0 when it declines.
 */
package welvatix;

import java.io.IOException;
import java.io.Writer;

abstract class CodePointTranslator extends CharSequenceTranslator {
    @Override
    public final int translate(CharSequence input, int index, Writer writer) throws IOException {

        return this.writeCodePoint(Character.codePointAt(input, index), writer) ? 1 : 0;
    }

    public abstract boolean writeCodePoint(int codePoint, Writer writer) throws IOException;
}
