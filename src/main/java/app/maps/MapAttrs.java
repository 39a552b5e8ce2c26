/*
 * Holds one constant array of 26 integer ids in a fixed order; inserting or reordering shifts the
 * index of every later entry.
 */
package app.maps;

public abstract class MapAttrs {

    public static final int[] styleableIds = {
        2130903092,
        2130903115,
        2130903187,
        2130903188,
        2130903189,
        2130903190,
        2130903191,
        2130903192,
        2130903193,
        2130903647,
        2130903648,
        2130903649,
        2130903650,
        2130903747,
        2130903752,
        2130903753,
        2130904257,
        2130904258,
        2130904259,
        2130904260,
        2130904261,
        2130904262,
        2130904263,
        2130904264,
        2130904270,
        2130904301
    };

}
