/*
 * Copies a table of string rows and a table of int rows into static fields. It then scans column 2
 * of each string row for runs of decimal digits and stores up to eight of them per row in
 * parsedValues. load must run before the fields are read, and each call replaces all three arrays.
 */
package unnamed;

import java.util.Vector;

public final class TableLoader {
    public static int[][] indexTable;
    public static String[][] names;
    public static int[][] parsedValues;

    /**
     * Every row in rows needs at least three entries with a non-null third one, because parseRow
     * reads rows[i][2]; an empty rows gives empty arrays and parses nothing.
     */
    public static void load(final String[][] rows, final int[][] indexRows) {
        names = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            names[i] = new String[rows[i].length];
            for (int j = 0; j < rows[i].length; j++) {
                names[i][j] = rows[i][j];
            }
        }
        indexTable = new int[indexRows.length][];
        for (int i = 0; i < indexRows.length; i++) {
            indexTable[i] = new int[indexRows[i].length];
            for (int j = 0; j < indexRows[i].length; j++) {
                indexTable[i][j] = indexRows[i][j];
            }
        }
        // Each row gets eight slots that start at zero, and zero marks a slot as free. A run that
        // parses to 0 leaves its slot free, so the next run takes that slot, and any run beyond
        // the eighth is dropped.
        parsedValues = new int[names.length][8];
        for (int i = 0; i < names.length; i++) {
            parseRow(i, names);
        }
    }

    // Collects each run of digits in column 2 of the row into the first free slots of parsedValues[i].
    private static void parseRow(final int i, final String[][] table) {
        final char[] nums = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
        StringBuffer buffer = new StringBuffer();
        Vector<String> sepIndex = new Vector<String>();
        sepIndex.addElement("0");
        for (int j = 0; j < table[i][2].length(); ++j) {
            boolean numInNext = false;
            boolean numInThis = false;
            for (int k = 0; k < nums.length; k++) {
                if (table[i][2].charAt(j) == nums[k]) {
                    numInThis = true;
                    buffer.append(table[i][2].charAt(j));
                }
                if (j != table[i][2].length() - 1 && table[i][2].charAt(j + 1) == nums[k]) {
                    numInNext = true;
                }
            }
            // A run ends where this character is a digit and the next one is not, or where there
            // is no next one; for "ab12c3" the runs are 12 and 3, which gives {12, 3, 0, 0, 0, 0,
            // 0, 0}.
            if (!numInNext && numInThis) {
                sepIndex.addElement(String.valueOf(j + 1));
                for (int k = 0; k < parsedValues[i].length; k++) {
                    if (parsedValues[i][k] == 0) {
                        parsedValues[i][k] = Integer.parseInt(buffer.toString());
                        // Setting k to the last index stops the loop once the first free slot is
                        // filled.
                        k = parsedValues[i].length - 1;
                    }
                }
                buffer.delete(0, buffer.length());
            }
        }
        // indices ends up holding 0, each run's end and the string length, so "ab12c3" gives {0,
        // 4, 6, 6}; statIndex then gets "ab12", "c3", "" and "".
        sepIndex.addElement(String.valueOf(table[i][2].length()));
        final int[] indices = new int[sepIndex.size()];
        for (int i2 = 0; i2 < indices.length; i2++) {
            indices[i2] = Integer.parseInt(sepIndex.elementAt(i2));
        }
        Vector<String> statIndex = new Vector<String>();
        for (int i2 = 0; i2 < indices.length; i2++) {
            buffer = new StringBuffer();
            if (i2 != indices.length - 1) {
                for (int k = indices[i2]; k < indices[i2 + 1]; k++) {
                    buffer.append(table[i][2].charAt(k));
                }
            }
            statIndex.addElement(buffer.toString());
        }
    }
}
