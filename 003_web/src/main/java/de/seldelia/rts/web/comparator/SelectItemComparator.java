/*
 * Orders JSF select items by display label ignoring case, so "apple" sorts before "Banana"; both
 * labels must be non-null.
 */
package de.seldelia.rts.web.comparator;

import java.io.Serializable;
import java.util.Comparator;

import javax.faces.model.SelectItem;

public class SelectItemComparator implements Comparator<SelectItem>, Serializable
{
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(SelectItem value1, SelectItem value2)
    {
        return (value1).getLabel().compareToIgnoreCase((value2).getLabel());
    }
}
