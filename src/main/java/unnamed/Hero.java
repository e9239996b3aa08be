package unnamed;

/**
 * The companions' statistics, by companion id (0 the hero, 1-3 the others). stats[id] holds the
 * values setStats takes, stats[id][0] being the level.
 */
public final class Hero {
   public static final int COUNT = 4;
   public static int maxLevel = 99;
   /** The points the story gives; the leaderboard takes them. */
   public static int score;
   public static int[][] stats = new int[COUNT][17];
   public static int[] savedValues = new int[COUNT];
   public static int[] progress = new int[COUNT];
   /** How often the story's choices favoured each companion. */
   public static int[] itemCount = new int[COUNT];

   /** A new game: every companion at level 1, nothing earned. */
   public static void reset() {
      score = 0;
      for (int id = 0; id < COUNT; id++) {
         stats[id] = new int[17];
         stats[id][0] = 1;
         savedValues[id] = progress[id] = itemCount[id] = 0;
      }
   }

   public static int getLevel(int id) {
      return stats[id][0];
   }

   public static void levelUp(int id) {
      if (stats[id][0] < maxLevel)
         stats[id][0]++;
   }

   public static int getRank(int id) {
      return progress[id];
   }

   public static int getItemCount(int id) {
      return itemCount[id];
   }

   /** Sets every statistic of companion id at once, the level first. */
   public static void setStats(int id, int level, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k, int l, int m, int n, int o, int p) {
      int[] values = { level, a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p };
      stats[id] = values;
   }
}
