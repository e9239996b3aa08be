package unnamed;

/**
 * What each companion wears: slots[id][k] is the item in slot k, -1 when empty.
 */
public final class CardSlots {
   /**
    * Four companions by five slots: ids 0 to 3, slots 0 to 4, and -1 marks an empty slot.
    */
   public static int[][] slots = { { -1, -1, -1, -1, -1 }, { -1, -1, -1, -1, -1 }, { -1, -1, -1, -1, -1 }, { -1, -1, -1, -1, -1 } };

   public static void set(int id, int slot, int item) {
      slots[id][slot] = item;
   }

   public static void clear(int id, int slot) {
      slots[id][slot] = -1;
   }
}
