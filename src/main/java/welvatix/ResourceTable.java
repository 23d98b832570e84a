/*
 * Keeps type entries keyed by their id in a SparseArray; setStringPool accepts a pool and ignores
 * it.
 */
package welvatix;

import android.util.SparseArray;

public class ResourceTable {
    @SuppressWarnings("UnusedParameters")
    public void setStringPool(StringPool stringPool) {
    }

    private SparseArray<TypeEntry> entries = new SparseArray<>();

    /**
     * Returns null when no entry was added for the id; addEntry with an id already present
     * replaces the earlier entry.
     */
    public TypeEntry getEntry(short typeID) {
        return entries.get(typeID);

    }

    public void addEntry(TypeEntry typeEntry) {
        entries.put(typeEntry.getId(), typeEntry);
    }
}
