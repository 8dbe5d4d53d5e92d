/*
 * Comparator that orders Info objects by descending weight; compare casts both arguments to Info
 * and delegates to compareWeight.
 */
package unnamed;

import java.util.Comparator;

import jni.talririo.com.Info;

/**
 * 按权重从大到小排序的比较器
 *
 */
public final class WeightComparator implements Comparator {
    public int compareWeight(Info info1, Info info2) {
        if (info1.mWeight == info2.mWeight) {
            return 0;
        } else if (info1.mWeight < info2.mWeight) {
            return 1;
        }
        return -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareWeight((Info) o1, (Info) o2);
    }
}
