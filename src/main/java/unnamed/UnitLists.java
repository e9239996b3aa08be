package unnamed;

import java.util.Vector;

/**
 * The skills each companion knows: lists[id][0] the skill ids, [1] their levels, [2] their
 * experience, entry by entry.
 */
public final class UnitLists {
   /**
    * Three parallel vectors: the same index in each is the same skill. Only addEntry appends, and
    * it keeps their lengths equal.
    */
   public static Vector[][] lists = new Vector[Hero.COUNT][3];

   static {
      for (int id = 0; id < lists.length; id++)
         for (int k = 0; k < 3; k++)
            lists[id][k] = new Vector();
   }

   /** A new game: the hero (0) and the first companion (1) know the six skills 6*id .. 6*id+5. */
   public static void reset() {
      for (int id = 0; id < lists.length; id++)
         for (int k = 0; k < 3; k++)
            lists[id][k].removeAllElements();
      // Hero 0 gets skills 0 to 5, companion 1 gets 6 to 11, and companion 2 starts with none.
      for (int id = 0; id < 2; id++)
         for (int skill = 6 * id; skill < 6 * id + 6; skill++)
            addEntry(id, skill);
   }

   public static void addEntry(int id, int skill) {
      lists[id][0].addElement(new Integer(skill));
      lists[id][1].addElement(new Integer(1));
      lists[id][2].addElement(new Integer(0));
   }

   public static void raiseEntry(int id, int index) {
      // Only the level rises; experience is left as it is. Integer is immutable, so the element is
      // replaced.
      lists[id][1].setElementAt(new Integer(((Integer) lists[id][1].elementAt(index)).intValue() + 1), index);
   }
}
