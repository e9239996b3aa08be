package unnamed;

import java.util.Vector;

/**
 * What the party carries: lists[0] the items, lists[1] the equipment, each entry an id as text;
 * opened[id] marks the boxes and chests that have given their content.
 */
public final class Bag {
   public static Vector[] lists = { new Vector(), new Vector() };
   /**
    * Indexed by box and chest id, so every id must be below 67.
    */
   public static boolean[] opened = new boolean[67];

   /** Adds one entry of the id to the first list, or removes one. */
   public static void setEntry(Vector[] lists, String id, boolean add) {
      // removeElement takes out only the first equal entry, so one call drops one copy.
      if (add)
         lists[0].addElement(id);
      else
         lists[0].removeElement(id);
   }

   /** Puts item id into the bag, or, with put false, takes one out: false when there was none. */
   public static boolean add(int id, boolean put) {
      String entry = String.valueOf(id);
      if (!put && !lists[0].contains(entry))
         return false;
      setEntry(lists, entry, put);
      return true;
   }

   public static void clear() {
      for (int i = 0; i < lists.length; i++)
         lists[i].removeAllElements();
      opened = new boolean[opened.length];
   }
}
