package welvatix;

import java.util.ArrayList;
import java.util.List;

/** The namespaces in scope; those pushed since the last start tag are declared on the next one. */
public class NamespaceStack {
    public static class Entry {
        public final String prefix;
        public final String uri;

        Entry(String prefix, String uri) {
            this.prefix = prefix;
            this.uri = uri;
        }
    }

    private final List<Entry> scope = new ArrayList<>();
    private final List<Entry> pending = new ArrayList<>();

    public void push(XmlNamespace namespace) {
        Entry entry = new Entry(namespace.getPrefix(), namespace.getUri());
        scope.add(entry);
        pending.add(entry);
    }

    /** The end of a namespace, given as an attribute of name prefix and value uri. */
    public void add(Attribute attribute) {
        for (int i = scope.size() - 1; i >= 0; i--) {
            Entry entry = scope.get(i);
            if (entry.prefix.equals(attribute.getName()) && entry.uri.equals(attribute.getValue())) {
                scope.remove(i);
                return;
            }
        }
    }

    /** The prefix of the innermost namespace with this uri, or null. */
    public String resolve(String uri) {
        for (int i = scope.size() - 1; i >= 0; i--) {
            if (scope.get(i).uri.equals(uri)) {
                return scope.get(i).prefix;
            }
        }
        return null;
    }

    public List<Entry> getEntries() {
        List<Entry> entries = new ArrayList<>(pending);
        pending.clear();
        return entries;
    }
}
