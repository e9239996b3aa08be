package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A battle: the party on the right, the enemies of BattleData on the left. Every round each
 * living unit acts once, the fastest (身法) first; a companion's turn opens the action menu of
 * BattleData's labels, the right soft key tries to escape. The field runs it through frame() and
 * keyPressed() until it is over, then takes the result from won and escaped.
 */
public final class GameEngine {
   /**
    * Indices into BattleData's action menu labels. A new companion turn puts the cursor on ATTACK,
    * and pending holds one of these values.
    */
   public static final int SHOP = 0, SKILL = 1, ATTACK = 2, ITEM = 3, ULTIMATE = 4;
   /** What a medicine costs in the shop, and how much of the life it gives back, in percent. */
   public static final int MEDICINE_PRICE = 100, MEDICINE_HEAL = 50;

   public GameCanvas field;
   public boolean story;
   public BattleState battleState = new BattleState();
   public BattleData data;
   public int[][] levelTable;
   public int[] memberSlots;
   public String quote, combo;
   public String[] escape, gains, unused, fallback, status, levelUp, full;

   public MonsterSpawner[] monsters;
   /** Companion ids of the party's units, and their places. */
   public int[] members;
   public int[][] memberXY;
   public Sprite[] memberSprites;
   public Image background;
   /** The units in the order they act this round: companion i as i, enemy i as -1-i. */
   public int[] order;
   public int turn;
   public int menu = -1;
   public int cursor;
   /** The action that waits for its target or its entry (attack, skill, item). */
   public int pending = -1;
   public Vector messages = new Vector();
   public MessageBox box = new MessageBox();
   public boolean ultimateUsed;
   public boolean over, won, escaped;

   /** A battle against the enemies of the given level-table rows; a story battle against story steps. */
   public GameEngine(GameCanvas field, boolean story, int[] rows) {
      this.field = field;
      this.story = story;
      GameConstants.storyBattle = story;
      data = new BattleData(this);
      data.loadLevelTable();
      data.loadBattleText();
      Party party = field.party;
      // There is one unit per party member, one to three. When the second place is empty
      // (negative), unit 1 takes the third member.
      members = new int[party.size()];
      members[0] = party.firstMember;
      if (members.length > 1)
         members[1] = party.secondMember >= 0 ? party.secondMember : party.thirdMember;
      if (members.length > 2)
         members[2] = party.thirdMember;
      battleState.memberCount = members.length;
      battleState.regionId = 1;
      battleState.mapId = story ? 2 : 3;
      memberXY = data.getMemberPositions();
      memberSprites = new Sprite[members.length];
      for (int i = 0; i < members.length; i++) {
         memberSprites[i] = new Sprite("/npc/" + members[i] + ".sprite", "/npc/" + members[i] + ".png");
         memberSprites[i].setAnimation(6);
      }
      // This is the layout for this many enemies, so it must have a place for every row.
      int[][] places = BattleData.getPositionsForCount(rows.length);
      monsters = new MonsterSpawner[rows.length];
      for (int i = 0; i < rows.length; i++) {
         monsters[i] = new MonsterSpawner(this, rows[i], places[i][0], places[i][1]);
         monsters[i].step = rows[i];
         monsters[i].spawn();
      }
      background = Draw.loadImage("/battle/bg");
      String[][] lines = BattleData.getBattleDialogue();
      // A story battle opens with its dialogue queued, and keys go to the message box until all of
      // it has been read.
      if (story && lines != null)
         for (int i = 0; i < lines.length; i++)
            say(lines[i][0] + ":" + lines[i][1]);
      // If an enemy is fastest it already acts here, inside the constructor, so the battle texts
      // such as status must be set by now.
      newRound();
   }

   /** The enemies of BattleData's trigger for the progress. */
   public static int[] storySteps() {
      // A trigger row is {progress, enemy step, ...}. At progress 5, the row {5, 12, 12, 30} gives
      // a battle against steps 12, 12 and 30.
      int[][] triggers = BattleData.getEncounterTriggers();
      for (int i = 0; i < triggers.length; i++)
         if (triggers[i][0] == Phase.current) {
            int[] steps = new int[triggers[i].length - 1];
            System.arraycopy(triggers[i], 1, steps, 0, steps.length);
            return steps;
         }
      throw new IllegalStateException("no story battle at " + Phase.current);
   }

   /** One to three enemies from the stage's group of nine. */
   public static int[] randomRows(int stage) {
      int[][] groups = BattleData.getMonsterGroups();
      for (int i = 0; i < groups.length; i++)
         if (groups[i][0] == stage) {
            // Draw.random's upper bound is exclusive, as its use as an index elsewhere shows, so
            // this gives 1 to 3 enemies.
            int[] rows = new int[Draw.random(1, 4)];
            for (int k = 0; k < rows.length; k++)
               rows[k] = groups[i][Draw.random(1, groups[i].length)];
            return rows;
         }
      throw new IllegalStateException("no enemies on stage " + stage);
   }

   public void setLevelTable(int[][] table) {
      levelTable = table;
   }

   public void setMemberSlots(int[] ids) {
      memberSlots = ids;
   }

   public void setBattleText(String quote, String[] escape, String[] gains, String[] unused, String[] fallback, String[] status, String[] levelUp, String combo, String[] full) {
      this.quote = quote;
      this.escape = escape;
      this.gains = gains;
      this.unused = unused;
      this.fallback = fallback;
      this.status = status;
      this.levelUp = levelUp;
      this.combo = combo;
      this.full = full;
   }

   public void say(String message) {
      messages.addElement(message);
   }

   // ---- turns ----

   /** Living units, the fastest first; companions before enemies of the same speed. */
   private void newRound() {
      Vector units = new Vector();
      for (int i = 0; i < members.length; i++)
         if (Hero.stats[members[i]][Hero.HP] > 0)
            units.addElement(new Integer(i));
      for (int i = 0; i < monsters.length; i++)
         if (monsters[i].hp > 0)
            units.addElement(new Integer(-1 - i));
      order = new int[units.size()];
      for (int i = 0; i < order.length; i++) {
         int best = 0;
         // Strict > keeps the earlier unit on a tie. Companions were added first, which puts them
         // ahead of equally fast enemies and keeps lower indices ahead among themselves.
         for (int k = 1; k < units.size(); k++)
            if (speedOf(((Integer) units.elementAt(k)).intValue()) > speedOf(((Integer) units.elementAt(best)).intValue()))
               best = k;
         order[i] = ((Integer) units.elementAt(best)).intValue();
         units.removeElementAt(best);
      }
      // The turn starts at -1 because nextTurn steps forward before it looks at a unit.
      turn = -1;
      nextTurn();
   }

   /** A companion's 身法; an enemy's is a tenth of its level. */
   private int speedOf(int unit) {
      // This is integer division: a value(3) of 37 gives speed 3, and anything under 10 gives 0.
      return unit >= 0 ? Hero.speedValue(members[unit]) : monsters[-1 - unit].value(3) / 10;
   }

   private void nextTurn() {
      // The end is checked first, so a blow that ends the battle never hands a turn on and no new
      // round is sorted afterwards.
      if (checkEnd())
         return;
      // Units that fell earlier this round keep their place in order and are skipped here.
      do
         turn++;
      while (turn < order.length && !alive(order[turn]));
      // Past the last unit, a new round is sorted from the survivors only.
      if (turn >= order.length) {
         newRound();
         return;
      }
      // A companion's turn waits for keys with the menu open. An enemy acts at once, and its
      // nextTurn call recurses until a companion's turn comes or the battle ends.
      if (order[turn] >= 0) {
         menu = order[turn];
         cursor = ATTACK;
         pending = -1;
      } else
         enemyActs(-1 - order[turn]);
   }

   private boolean alive(int unit) {
      return unit >= 0 ? Hero.stats[members[unit]][Hero.HP] > 0 : monsters[-1 - unit].hp > 0;
   }

   private void enemyActs(int e) {
      MonsterSpawner m = monsters[e];
      int target;
      // This loop ends because checkEnd has just seen at least one living companion. The target is
      // uniform among the living ones.
      do
         target = Draw.random(0, members.length);
      while (!alive(target));
      int id = members[target];
      // Here the enemy's value(1) is its attack and value(4) its critical chance, set against the
      // companion's defense and dodge.
      int damage = damage(m.value(1), Hero.defenseValue(id), m.value(4), Hero.stats[id][Hero.DODGE]);
      hurtMember(target, damage);
      say(m.name + status[2] + name(target) + " -" + damage);
      nextTurn();
   }

   /** Attack less half the defense, at least 1, with up to a tenth more; 0 when dodged, double on a critical hit. */
   private static int damage(int attack, int defense, int crit, int dodge) {
      // dodge and crit are percentages, and each roll is 0 to 99.
      if (Draw.random(0, 100) < dodge)
         return 0;
      // Attack 50 against defense 30 gives 35, plus 0 to 3, so 35 to 38, or 70 to 76 on a critical
      // hit. An attack under half the defense still does 1.
      int damage = Math.max(1, attack - defense / 2);
      damage += Draw.random(0, damage / 10 + 1);
      return Draw.random(0, 100) < crit ? 2 * damage : damage;
   }

   private void hurtMember(int unit, int damage) {
      int[] s = Hero.stats[members[unit]];
      // Life never goes below 0; alive() and the end check test for > 0.
      s[Hero.HP] = Math.max(0, s[Hero.HP] - damage);
   }

   private String name(int unit) {
      return Hero.NAMES[members[unit]];
   }

   /** Victory when every enemy has fallen, defeat when every companion has. */
   private boolean checkEnd() {
      boolean enemies = false, party = false;
      for (int i = 0; i < monsters.length; i++)
         enemies |= monsters[i].hp > 0;
      for (int i = 0; i < members.length; i++)
         party |= alive(i);
      if (enemies && party)
         return false;
      menu = -1;
      // With neither side standing, won is false and the battle counts as a defeat.
      won = party;
      if (won)
         win();
      else {
         say(status[6]);
         String[][] lines = story ? BattleData.getEndDialogue() : null;
         if (lines != null)
            for (int i = 0; i < lines.length; i++)
               say(lines[i][0] + ":" + lines[i][1]);
      }
      // frame() returns true only once over is set and every queued message has been read.
      over = true;
      return true;
   }

   /** The rewards of the fallen enemies go to every companion still standing. */
   private void win() {
      say(status[5]);
      int exp = 0, essence = 0, money = 0;
      // Every enemy is counted, since all have fallen by the time of a victory.
      for (int i = 0; i < monsters.length; i++) {
         exp += monsters[i].value(6);
         essence += monsters[i].value(7);
         money += monsters[i].value(8);
      }
      say(gains[0] + exp);
      say(gains[1] + essence);
      say(gains[2] + money);
      Hero.silver += money;
      // Each living companion gets the full essence and experience, not a share, and fallen ones
      // get none. Money goes once to the common silver.
      for (int i = 0; i < members.length; i++)
         if (alive(i)) {
            Hero.gold[members[i]] += essence;
            if (Hero.gainExp(members[i], exp))
               say(name(i) + levelUp[0] + Hero.getLevel(members[i]) + levelUp[1]);
         }
   }

   // ---- the player's actions ----

   public void keyPressed(int key) {
      // While messages are queued every key goes to the box, so the menu cannot be used underneath
      // it.
      if (!messages.isEmpty()) {
         box.keyPressed(key);
         return;
      }
      if (menu < 0)
         return;
      // Left and right move the cursor just as up and down do.
      boolean up = key == GameConstants.keyUp || key == GameConstants.keyNum2 || key == GameConstants.keyLeft;
      boolean down = key == GameConstants.keyDown || key == GameConstants.keyNum8 || key == GameConstants.keyRight;
      // The cursor wraps within whichever list is showing: the action menu, or the targets, skills
      // or medicines of the pending action.
      int size = pending < 0 ? data.actionMenuLabels.length : choices().length;
      if (up)
         cursor = (cursor + size - 1) % size;
      else if (down)
         cursor = (cursor + 1) % size;
      else if (key == GameConstants.keySoftRight && pending < 0)
         tryEscape();
      else if (key == GameConstants.keySoftRight) {
         // Backing out of a list puts the cursor back on the action that opened it.
         cursor = pending;
         pending = -1;
      } else if (key == GameConstants.keyFire || key == GameConstants.keyNum5 || key == GameConstants.keySoftLeft) {
         if (pending < 0)
            choose(cursor);
         else if (size > 0)
            act(pending, cursor);
      }
   }

   /** The entries of the list the pending action waits on: the targets, the skills or the medicines. */
   public String[] choices() {
      // For ATTACK the list is every enemy, fallen ones included, so an entry always indexes
      // monsters.
      Vector entries = pending == SKILL ? UnitLists.lists[members[menu]][0] : pending == ITEM ? Bag.lists[0] : null;
      String[] names = new String[entries == null ? monsters.length : entries.size()];
      for (int i = 0; i < names.length; i++)
         names[i] = entries == null ? monsters[i].name : (pending == SKILL ? data.skillNames[0] : data.itemNames[0]) + entries.elementAt(i);
      return names;
   }

   private void choose(int action) {
      if (action == SHOP) {
         // With too little silver nothing happens and no message is shown. Buying does not use up
         // the turn.
         if (Hero.silver < MEDICINE_PRICE)
            return;
         Hero.silver -= MEDICINE_PRICE;
         Bag.setEntry(Bag.lists, "0", true);
         say(gains[3] + data.itemNames[0]);
      } else if (action == ULTIMATE) {
         if (story) {
            say(data.battleLockedMessage);
            return;
         }
         if (ultimateUsed) {
            say(data.notReadyMessage);
            return;
         }
         // This fells every enemy outright, and endTurn then leads through checkEnd to a victory
         // with the full rewards.
         ultimateUsed = true;
         for (int i = 0; i < monsters.length; i++)
            monsters[i].hp = 0;
         say(data.actionMenuLabels[ULTIMATE]);
         endTurn();
      } else if (action == ITEM && Bag.lists[0].isEmpty())
         say(data.itemNames[1]);
      else if (action == SKILL && UnitLists.lists[members[menu]][0].isEmpty())
         say(data.itemNames[2]);
      else {
         // ITEM and SKILL only get here with a non-empty list, so the list keyPressed wraps over
         // has entries.
         pending = action;
         cursor = 0;
         // The cursor starts on the first living enemy. The loop ends because the menu is closed
         // once all enemies have fallen.
         if (action == ATTACK)
            while (monsters[cursor].hp <= 0)
               cursor++;
      }
   }

   private void act(int action, int entry) {
      int id = members[menu];
      if (action == ATTACK) {
         MonsterSpawner m = monsters[entry];
         // The cursor can rest on a fallen enemy; confirming it does nothing and the turn stays
         // open.
         if (m.hp <= 0)
            return;
         // A companion's blow ignores defense, and the enemy's value(5) serves as its dodge.
         int damage = damage(Hero.attackValue(id), 0, Hero.stats[id][Hero.CRIT], m.value(5));
         m.hp = Math.max(0, m.hp - damage);
         say(name(menu) + status[2] + m.name + " -" + damage);
      } else if (action == SKILL) {
         // A skill costs 20 真气 a level and strikes every enemy with twice the magic a level.
         int level = ((Integer) UnitLists.lists[id][1].elementAt(entry)).intValue();
         // A level-3 skill costs 60 and hits each living enemy with 6 times the magic. Too little
         // 真气 leaves the turn open. The level comes from list 1 at the same index as the skill in
         // list 0, so the two lists must stay parallel.
         if (Hero.stats[id][Hero.MP] < 20 * level) {
            say(data.skillNames[1]);
            return;
         }
         Hero.stats[id][Hero.MP] -= 20 * level;
         for (int i = 0; i < monsters.length; i++)
            if (monsters[i].hp > 0) {
               int damage = damage(2 * level * Hero.magicValue(id), 0, Hero.stats[id][Hero.CRIT], 0);
               monsters[i].hp = Math.max(0, monsters[i].hp - damage);
               say(name(menu) + status[2] + monsters[i].name + " -" + damage);
            }
      } else {
         // A medicine heals the companion whose turn it is; entry only picks which medicine is
         // used up.
         int[] s = Hero.stats[id];
         if (s[Hero.HP] >= s[Hero.MAX_HP]) {
            say(full[0]);
            return;
         }
         // With max 120 and life 30 this gives 30 + 60 = 90, while life 100 stops at 120. At full
         // life the medicine is kept and the turn stays open.
         s[Hero.HP] = Math.min(s[Hero.MAX_HP], s[Hero.HP] + s[Hero.MAX_HP] * MEDICINE_HEAL / 100);
         Bag.lists[0].removeElementAt(entry);
         say(name(menu) + data.actionMenuLabels[ITEM]);
      }
      endTurn();
   }

   private void endTurn() {
      // These are cleared before nextTurn, which may open the next companion's menu.
      menu = -1;
      pending = -1;
      nextTurn();
   }

   /** Half the time in a battle of roaming enemies, never in the story's or against one that stands its ground. */
   private void tryEscape() {
      boolean escapable = !story;
      for (int i = 0; i < monsters.length; i++)
         escapable &= monsters[i].escapable;
      // One enemy that stands its ground blocks escape for the whole party. A failed try still
      // uses the turn.
      if (escapable && Draw.random(0, 2) == 0) {
         say(escape[0]);
         menu = -1;
         // An escape ends the battle with won left false.
         escaped = over = true;
      } else {
         say(escape[1]);
         endTurn();
      }
   }

   // ---- drawing ----

   /** One frame; true once the battle is over and its last message has been read. */
   public boolean frame(Graphics g) {
      int w = GameConstants.screenWidth, h = GameConstants.screenHeight;
      g.setColor(0);
      g.fillRect(0, 0, w, h);
      if (background != null)
         g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
      g.setFont(GameConstants.smallFont);
      for (int i = 0; i < monsters.length; i++)
         if (monsters[i].hp > 0)
            monsters[i].paint(g);
      for (int i = 0; i < members.length; i++) {
         int[] s = Hero.stats[members[i]];
         // memberSlots gives each companion its slot.
         memberSprites[i].setPosition(memberXY[memberSlots[i]][0], memberXY[memberSlots[i]][1]);
         // A fallen companion's sprite is hidden, but its status line stays.
         if (s[Hero.HP] > 0)
            memberSprites[i].paint(g);
         g.setColor(i == menu ? GameConstants.colorRed : GameConstants.colorWhite);
         // Status lines are right-aligned, 16 pixels apart, one per unit.
         g.drawString(name(i) + " " + s[Hero.HP] + "/" + s[Hero.MP], w - 4, 4 + i * 16, Graphics.RIGHT | Graphics.TOP);
      }
      if (!messages.isEmpty()) {
         // Messages show one at a time. When show() reports true the message has been read, and
         // the next one appears on a later frame.
         if (box.show((String) messages.elementAt(0), g, false)) {
            box.close();
            messages.removeElementAt(0);
         }
         return false;
      }
      if (over)
         return true;
      if (menu >= 0) {
         String[] entries = pending < 0 ? data.actionMenuLabels : choices();
         // The entries that fit on the screen, from the one that keeps the cursor in view.
         int rows = Math.min(entries.length, (h - 20) / 16), first = Math.max(0, cursor - rows + 1);
         // The panel sits at the bottom: a 20-pixel title line plus 16 pixels per row. With h 320
         // up to 18 rows fit; with 25 entries and the cursor on 20, entries 3 to 20 show.
         Draw.fillAlphaRect(g, 0, h - 20 - 16 * rows, w, 20 + 16 * rows, 0xCC000000);
         g.setColor(GameConstants.colorWhite);
         g.drawString(name(menu) + " " + (pending < 0 ? status[0] : status[1]), 8, h - 18 - 16 * rows, Graphics.TOP | Graphics.LEFT);
         for (int i = 0; i < rows; i++) {
            g.setColor(first + i == cursor ? GameConstants.colorRed : GameConstants.colorWhite);
            g.drawString(entries[first + i], 16, h - 2 - 16 * (rows - i), Graphics.TOP | Graphics.LEFT);
         }
      }
      return false;
   }
}
