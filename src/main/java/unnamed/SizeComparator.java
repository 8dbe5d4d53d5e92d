package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;

import java.util.Comparator;

// largest first
public class SizeComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        long a = ((IboxFile) o1).size, b = ((IboxFile) o2).size;
        return a > b ? -1 : a < b ? 1 : 0;
    }
}
