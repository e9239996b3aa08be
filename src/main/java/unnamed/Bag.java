package unnamed;

import java.util.Vector;

/**
 * What the party carries: lists[0] the items, lists[1] the equipment, each entry an id as text;
 * opened[id] marks the boxes and chests that have given their content.
 */
public final class Bag {
   public static Vector[] lists = { new Vector(), new Vector() };
   public static boolean[] opened = new boolean[67];

   /** Adds one entry of the id to the first list, or removes one. */
   public static void setEntry(Vector[] lists, String id, boolean add) {
      if (add)
         lists[0].addElement(id);
      else
         lists[0].removeElement(id);
   }

   public static void clear() {
      for (int i = 0; i < lists.length; i++)
         lists[i].removeAllElements();
      opened = new boolean[opened.length];
   }
}
