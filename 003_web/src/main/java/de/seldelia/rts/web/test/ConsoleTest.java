/*
 * Prints "test" after passing it through String.valueOf, which returns a String unchanged.
 */
package de.seldelia.rts.web.test;

public class ConsoleTest {

    public static void main(String[] args){

        String s = "test";

        String b = String.valueOf(s);


        System.out.println(b);

    }

}
