package unnamed;

/**
 * The story progress: odd values are cut-scenes, even values free play on a stage.
 */
public final class Phase {
   public static int current;

   public static boolean reached(int value) {
      // This is an exact match, not "at least".
      return current == value;
   }

   /** Whether the progress is one of the values (-1 pads the lists). */
   public static boolean reached(int[] values) {
      // A -1 never matches while the progress is a real value.
      for (int i = 0; i < values.length; i++)
         if (reached(values[i]))
            return true;
      return false;
   }
}
