package unnamed;

/**
 * The story progress: odd values are cut-scenes, even values free play on a stage.
 */
public final class Phase {
   public static int current;

   public static boolean reached(int value) {
      return current == value;
   }
}
