/*
 * Replaces the five XML special characters in a string with their entities; a null input returns
 * null.
 */
package welvatix;

public class XmlEscaper {
    private static final CharSequenceTranslator ESCAPE = new LookupTranslator(
            new String[]{"&", "&amp;"}, new String[]{"<", "&lt;"}, new String[]{">", "&gt;"},
            new String[]{"\"", "&quot;"}, new String[]{"'", "&apos;"});

    public static String escape(String value) {
        return ESCAPE.translate(value);
    }
}
