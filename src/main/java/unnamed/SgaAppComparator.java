package unnamed;

import java.util.Comparator;

import jni.talririo.com.SgaAppInfo;

// iApps by weight (highest first), then by name
public class SgaAppComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        SgaAppInfo a = (SgaAppInfo) o1, b = (SgaAppInfo) o2;
        if (a.weight != b.weight) {
            return a.weight > b.weight ? -1 : 1;
        }
        return String.valueOf(a.name).compareTo(String.valueOf(b.name));
    }
}
