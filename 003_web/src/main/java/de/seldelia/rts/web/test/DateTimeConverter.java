/*
 * Prints a java.sql.Date built from a fixed millisecond timestamp, formatted as yyyy-mm-dd.
 */
package de.seldelia.rts.web.test;

import java.sql.Date;

public class DateTimeConverter {

    public static void main(String[] args) {
        Date dt = new Date(1195776000000L);
        System.out.println(dt);
    }
}
