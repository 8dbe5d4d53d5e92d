package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;

import java.util.Comparator;

// folders first, then by name
public class NameComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        IboxFile a = (IboxFile) o1, b = (IboxFile) o2;
        if (a.isFolder() != b.isFolder()) {
            return a.isFolder() ? -1 : 1;
        }
        return a.name.compareToIgnoreCase(b.name);
    }
}
