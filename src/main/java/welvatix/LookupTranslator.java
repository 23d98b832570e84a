/*
 * Replaces the longest table key found at a given index with its mapped text. The constructor
 * records the shortest and longest key lengths so translate only tries lengths that can match. The
 * return value is the number of chars consumed, or 0 when nothing matched.
 */
package welvatix;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

class LookupTranslator extends CharSequenceTranslator {
    private final HashMap<String, CharSequence> lookupMap = new HashMap<>();
    private final int shortest;
    private final int longest;

    /**
     * Each pair is {key, replacement}; a repeated key keeps the later replacement. With no pairs,
     * shortest stays Integer.MAX_VALUE and longest stays 0, so translate never enters its loop and
     * always returns 0.
     */
    public LookupTranslator(CharSequence[]... lookup) {
        int shortestLength = Integer.MAX_VALUE;
        int longestLength = 0;
        if (lookup != null) {
            CharSequence[][] pairs = lookup;
            int pairCount = lookup.length;

            for (int index = 0; index < pairCount; ++index) {
                CharSequence[] pair = pairs[index];
                this.lookupMap.put(pair[0].toString(), pair[1]);
                int keyLength = pair[0].length();
                if (keyLength < shortestLength) {
                    shortestLength = keyLength;
                }

                if (keyLength > longestLength) {
                    longestLength = keyLength;
                }
            }
        }

        this.shortest = shortestLength;
        this.longest = longestLength;
    }

    @Override
    public int translate(CharSequence input, int index, Writer writer) throws IOException {
        int maxLength = this.longest;
        // Clamps the search so the substring stays inside the input: with longest 6, input length
        // 10 and index 7, only lengths from 3 down are tried.
        if (index + this.longest > input.length()) {
            maxLength = input.length() - index;
        }

        // Tries lengths from longest down, so the longest key wins. With keys "ab" and "abc",
        // input "abcd" at index 0 writes the replacement for "abc" and returns 3.
        for (int length = maxLength; length >= this.shortest; --length) {
            CharSequence candidate = input.subSequence(index, index + length);
            CharSequence replacement = this.lookupMap.get(candidate.toString());
            if (replacement != null) {
                writer.write(replacement.toString());
                return length;
            }
        }

        return 0;
    }
}
