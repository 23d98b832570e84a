/*
 * Orders map entries by key with String.compareTo; the constructor argument is ignored and values
 * are never compared.
 */
package app.request.param;

import java.util.Comparator;
import java.util.Map;

public class ParamComparator implements Comparator {

    public ParamComparator(BaseParams params) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        Map.Entry<String, String> m1 = (Map.Entry) o1;
        Map.Entry<String, String> m2 = (Map.Entry) o2;
        return m1.getKey().compareTo(m2.getKey());
    }
}
