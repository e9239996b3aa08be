package unnamed;

/**
 * The companions' statistics, by companion id (0 the hero, 1-3 the others). stats[id] holds the
 * values setStats takes, in this order: level, attack, defense, magic, maximum life, maximum 真气,
 * experience, speed (身法), life, 真气, -, experience for the next level, critical and dodge chance
 * in percent, -, -, and the value the story keeps across a reset. The per-companion arrays below
 * are what the upgrade panel adds on top.
 */
public final class Hero {
   public static final int COUNT = 4;
   public static final int LEVEL = 0, ATTACK = 1, DEFENSE = 2, MAGIC = 3, MAX_HP = 4, MAX_MP = 5, EXP = 6, SPEED = 7, HP = 8, MP = 9, NEXT = 11, CRIT = 12, DODGE = 13;
   /** The companions' names, as BattleData's dialogues give them. */
   public static final String[] NAMES = { "涟秀苍", "九杏", "许戎", "南栀子" };
   public static int maxLevel = 99;
   /** The points the story gives; the leaderboard takes them. */
   public static int score;
   /** 银两, the money of the shop. */
   public static int silver;
   public static int[][] stats = new int[COUNT][17];
   public static int[] savedValues = new int[COUNT];
   public static int[] progress = new int[COUNT];
   /** How often the story's choices favoured each companion. */
   public static int[] favour = new int[COUNT];
   /** 精元 each companion has to spend on upgrades, and what the upgrades added. */
   public static int[] gold = new int[COUNT];
   public static int[] attack = new int[COUNT];
   public static int[] defense = new int[COUNT];
   public static int[] speed = new int[COUNT];
   public static int[] magic = new int[COUNT];
   public static boolean[] maxed = new boolean[COUNT];
   /** The upgrade levels each companion has bought. */
   public static boolean[][] unlocked = new boolean[COUNT][10];
   /** Frames the glow of a bought upgrade still shows. */
   public static int timer;

   /**
    * A new game. The story opens with the hero and his first companion at the height of their
    * power (the scene of progress 19 takes it from them); the others start at level 1.
    */
   public static void reset() {
      score = silver = 0;
      for (int id = 0; id < COUNT; id++) {
         // Speed starts at 8 + 2 * id, so 8, 10, 12 and 14; every companion needs 100 experience
         // for level 2.
         setStats(id, 1, 380, 130, 90, 500, 350, 0, 8 + 2 * id, 0, 0, 0, 100, 5, 5, 0, 0, 0);
         refill(id);
         savedValues[id] = progress[id] = favour[id] = gold[id] = attack[id] = defense[id] = speed[id] = magic[id] = 0;
         maxed[id] = false;
         unlocked[id] = new boolean[10];
      }
      // Only ids 0 and 1 are raised. Going from level 1 to 99 takes 98 level-ups, so attack ends
      // at 380 + 98 * 100 = 10180. Each level-up refills life and 真气.
      for (int id = 0; id < 2; id++)
         while (getLevel(id) < maxLevel)
            levelUp(id);
   }

   public static int getLevel(int id) {
      return stats[id][LEVEL];
   }

   /** One level more: every value grows, life and 真气 are full again. */
   public static void levelUp(int id) {
      int[] s = stats[id];
      // At maxLevel nothing changes, and there is no refill either.
      if (s[LEVEL] >= maxLevel)
         return;
      s[LEVEL]++;
      s[ATTACK] += 100;
      s[DEFENSE] += 20;
      s[MAGIC] += 20;
      s[MAX_HP] += 100;
      s[MAX_MP] += 30;
      s[SPEED]++;
      // The experience needed grows with the level: level 5 needs 500 for level 6.
      s[NEXT] = 100 * s[LEVEL];
      refill(id);
   }

   /** Life and 真气 full, as after a level-up or a story event. */
   public static void refill(int id) {
      stats[id][HP] = stats[id][MAX_HP];
      stats[id][MP] = stats[id][MAX_MP];
   }

   /** Adds experience; true when it brought a level-up. */
   public static boolean gainExp(int id, int exp) {
      int level = getLevel(id);
      stats[id][EXP] += exp;
      // The surplus carries over. From level 1, gaining 250 gives level 2 and 150 left, which is
      // short of the new 200. At maxLevel the loop stops and EXP keeps growing.
      while (stats[id][EXP] >= stats[id][NEXT] && getLevel(id) < maxLevel) {
         stats[id][EXP] -= stats[id][NEXT];
         levelUp(id);
      }
      // This compares against the level before the gain, so several level-ups in one call still
      // give a single true.
      return getLevel(id) > level;
   }

   public static int attackValue(int id) {
      return stats[id][ATTACK] + attack[id];
   }

   public static int defenseValue(int id) {
      return stats[id][DEFENSE] + defense[id];
   }

   public static int speedValue(int id) {
      return stats[id][SPEED] + speed[id];
   }

   public static int magicValue(int id) {
      return stats[id][MAGIC] + magic[id];
   }

   public static void startTimer(int frames) {
      timer = frames;
   }

   public static int getRank(int id) {
      return progress[id];
   }

   public static int getFavour(int id) {
      return favour[id];
   }

   /** Sets every statistic of companion id at once, the level first. */
   public static void setStats(int id, int level, int baseAttack, int baseDefense, int baseMagic, int maxHp, int maxMp, int exp, int baseSpeed, int hp, int mp, int value10, int next, int crit, int dodge, int value14, int value15, int kept) {
      // This replaces the whole row with a new 17-value array. Columns 10, 14 and 15 are stored as
      // given, and kept goes to column 16.
      stats[id] = new int[] { level, baseAttack, baseDefense, baseMagic, maxHp, maxMp, exp, baseSpeed, hp, mp, value10, next, crit, dodge, value14, value15, kept };
   }
}
