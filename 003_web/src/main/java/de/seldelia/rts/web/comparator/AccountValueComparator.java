/*
 * Orders accounts by username ignoring case, so "alice" and "Alice" compare equal; both usernames
 * must be non-null.
 */
package de.seldelia.rts.web.comparator;

import de.seldelia.wwt.datamodel.account.Account;

import java.io.Serializable;
import java.util.Comparator;

public class AccountValueComparator implements Comparator<Account>, Serializable
{
    @Override
    public int compare(Account value1, Account value2)
    {
        return (value1).getUsername().compareToIgnoreCase((value2).getUsername());
    }
}
