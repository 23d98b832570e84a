/*
 * Wraps an array of strings and returns the one at an index.
 */
package welvatix;

public class StringPool {
    private final String[] pool;

    public StringPool(String... pool) {
        this.pool = pool;
    }

    public String getString(int index) {
        return pool[index];
    }
}
