package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy in a battle: its sprite /monster/ID, its name, its skills, and the row of the level
 * table that gives its numbers (attack, life, level, critical and dodge chance, the rewards).
 * The subclass picks what it is in spawn().
 */
public abstract class MonsterBase {
   public GameEngine battle;
   /** The 1-based row of the level table. */
   public int id;
   public int x;
   public int y;
   /** The story battle's entry, 1-43, when the battle is the story's. */
   public int step;
   /** Set for the story's lone bosses. */
   public boolean finished;
   public Sprite sprite;
   public String name;
   public int[] skills;
   public boolean escapable;
   public int hp;
   /** Where the name stands and where a blow lands, from the sprite's position. */
   public int nameX, nameY, hitX, hitY;
   public int[][] tables;

   public MonsterBase(GameEngine battle, int id, int x, int y) {
      this.battle = battle;
      this.id = id;
      this.x = x;
      this.y = y;
   }

   public abstract void spawn();

   public void spawnMonster(String spriteId, String name, int count, int[] skills, boolean escapable) {
      // Both files are named by spriteId under /monster/.
      sprite = new Sprite("/monster/" + spriteId + ".sprite", "/monster/" + spriteId + ".png");
      sprite.setPosition(x, y);
      this.name = name;
      this.skills = skills;
      this.escapable = escapable;
      // Life starts at column 2 of the level-table row. battle.levelTable must therefore be set
      // before spawning.
      hp = value(2);
   }

   public void setOffsets(int x, int y) {
      nameX = x;
      nameY = y;
   }

   public void setScales(int x, int y) {
      hitX = x;
      hitY = y;
   }

   public void setTables(int[][] tables) {
      this.tables = tables;
   }

   /** Column col of its level-table row: 1 attack, 2 life, 3 level, 4 critical, 5 dodge, 6-8 rewards. */
   public int value(int col) {
      // id is 1-based, so row id - 1 is read. An id of 0 is out of range.
      return battle.levelTable[id - 1][col];
   }

   public void paint(Graphics g) {
      sprite.paint(g);
      // Every paint steps the animation one frame.
      sprite.advance();
      g.setColor(GameConstants.colorWhite);
      g.drawString(name, x + nameX, y + nameY, Graphics.HCENTER | Graphics.BOTTOM);
   }
}
