/*
 * Sorts LockedApp entries by label with the default locale's Collator, so app lists come out in
 * locale-aware alphabetical order.
 */
package applock.whatsapp.plus.model;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator
        implements Comparator {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object lockedApp1, Object lockedApp2) {
        // Both arguments must be LockedApp; any other type fails the cast.
        return compareLabels((LockedApp) lockedApp1, (LockedApp) lockedApp2);
    }

    public int compareLabels(LockedApp lockedApp1, LockedApp lockedApp2) {
        return this.collator.compare(lockedApp1.getLabel(), lockedApp2.getLabel());
    }
}
