package unnamed;

import com.talririo.cloud.phone.entity.IboxFile;

import java.util.Comparator;

// newest first
public class DateComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        long a = ((IboxFile) o1).date, b = ((IboxFile) o2).date;
        return a > b ? -1 : a < b ? 1 : 0;
    }
}
