/*
 * A package-private, iterable list of strings that can add values, index into them and export a
 * whole or partial array.
 */
package com.evvodex.tunedealer2.MyKadReaderHelper;

interface StringList extends Iterable<String> {
   boolean add(String value);

   int size();

   String get(int index);

   String[] toStringArray();

   String[] toStringArray(int start, int end);
}
