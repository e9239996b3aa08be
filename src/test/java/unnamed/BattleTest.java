/*
 * Plays battles by hand: each test builds a field, starts a battle and pushes it one key and one
 * frame at a time through Phone.step. Along the way it checks the GameEngine's monsters, menus and
 * message queue. The MIDlet is started once, and static game state such as Hero, Bag and Phase is
 * shared by every test, so each test rebuilds its party. settle runs before each action, because
 * commands are entered only once a menu is open and the messages are read.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/** Battles, driven frame by frame with the MIDlet's own loop stopped. */
public class BattleTest {
   static AppMidlet app;

   @BeforeClass
   public static void startMidlet() throws Exception {
      app = Phone.startStopped();
   }

   /** A new game's party on stage at progress. */
   static StageScreen field(int stage, int progress) {
      // Setting Phase.current before the StageScreen is built lets buildStage place that
      // progress's story layer.
      Phone.newParty(app);
      Phase.current = progress;
      StageScreen field = new StageScreen(app);
      field.buildStage(stage, 1);
      return field;
   }

   /** Reads the battle's messages until a companion's menu opens or the battle is over; returns what was read. */
   static Vector settle(StageScreen field) {
      Vector read = new Vector();
      // Goes on while a battle exists and either no menu is open or messages wait. Each fire press
      // reads one message, and the cap of 500 ends the loop for a battle that never opens a menu.
      for (int i = 0; i < 500 && field.battle != null && (field.battle.menu < 0 || !field.battle.messages.isEmpty()); i++) {
         if (!field.battle.messages.isEmpty())
            read.addElement(field.battle.messages.elementAt(0));
         Phone.step(field, GameConstants.keyFire);
      }
      return read;
   }

   /** Touches roaming monster 0 of stage 1, whose group is level-table rows 44-52. */
   static GameEngine roamingBattle(StageScreen field) {
      // Puts the hero 8 right of and 8 above monster 0 and holds down for up to four frames, so
      // the walk runs into it. The key is released so later steps do not keep walking.
      field.player.x = field.enemies[0][0] + 8;
      field.player.y = field.enemies[0][1] - 8;
      field.keyPressed(GameConstants.keyDown);
      for (int i = 0; i < 4 && field.battle == null; i++)
         field.frame(Phone.g);
      field.keyReleased(GameConstants.keyDown);
      return field.battle;
   }

   @Test
   public void aRoamingMonsterStartsABattleWhereAttackSkillAndItemActAndAWinPays() {
      StageScreen field = field(1, 2);
      int enemies = field.enemies.length;
      GameEngine battle = roamingBattle(field);
      assertNotNull(battle);
      assertFalse(battle.story);
      for (int i = 0; i < battle.monsters.length; i++)
         assertTrue(battle.monsters[i].id >= 44 && battle.monsters[i].id <= 52);

      // Companion 1 (九杏) is the fastest and acts first: attack. The enemies hold on until the end.
      for (int i = 0; i < battle.monsters.length; i++)
         battle.monsters[i].hp = 1000000;
      settle(field);
      // members maps the open menu's slot to a companion id.
      assertEquals(1, battle.members[battle.menu]);
      int hp = battle.monsters[0].hp;
      // Two fire presses carry the command under the cursor through to its action.
      Phone.step(field, GameConstants.keyFire);
      Phone.step(field, GameConstants.keyFire);
      assertTrue(battle.monsters[0].hp < hp);

      // Companion 0: a skill costs 真气 and strikes every enemy.
      settle(field);
      assertEquals(0, battle.members[battle.menu]);
      int mp = Hero.stats[0][Hero.MP];
      // Up moves the cursor onto the skill command, and the two presses use a skill that costs 20.
      Phone.step(field, GameConstants.keyUp);
      Phone.step(field, GameConstants.keyFire);
      Phone.step(field, GameConstants.keyFire);
      assertEquals(mp - 20, Hero.stats[0][Hero.MP]);

      // Companion 2: a medicine gives life back and is used up.
      settle(field);
      assertEquals(2, battle.members[battle.menu]);
      // Adds one medicine, item "0", to an empty bag. An HP of 1 leaves it life to restore.
      Bag.setEntry(Bag.lists, "0", true);
      Hero.stats[2][Hero.HP] = 1;
      Phone.step(field, GameConstants.keyDown);
      Phone.step(field, GameConstants.keyFire);
      // Presses fire without stepping a frame, so the head message can be read at once.
      field.keyPressed(GameConstants.keyFire);
      assertEquals("许戎<使用药品>", battle.messages.elementAt(0));
      assertTrue(Bag.lists[0].isEmpty());

      // The win: experience, 精元 and 银两 for every companion standing, and 许戎's level-up.
      Hero.refill(2);
      for (int i = 0; i < battle.monsters.length; i++)
         battle.monsters[i].hp = 1;
      Vector read = new Vector();
      for (int i = 0; i < 500 && field.battle != null; i++) {
         Vector more = settle(field);
         for (int k = 0; k < more.size(); k++)
            read.addElement(more.elementAt(k));
         if (field.battle != null && field.battle.menu >= 0) {
            // The cursor is put back on attack before each turn, since earlier turns may have left
            // it on skill or item.
            field.battle.cursor = GameEngine.ATTACK;
            Phone.step(field, GameConstants.keyFire);
            Phone.step(field, GameConstants.keyFire);
         }
      }
      assertNull(field.battle);
      assertTrue(read.contains("<战斗胜利>"));
      int exp = 0;
      for (int i = 0; i < battle.monsters.length; i++)
         exp += battle.monsters[i].value(6);
      assertTrue(read.contains("获得经验:" + exp));
      assertTrue(Hero.silver > 0);
      assertTrue(Hero.gold[0] > 0);
      assertTrue(Hero.getLevel(2) > 1);
      assertTrue(read.contains("许戎升到" + Hero.getLevel(2) + "级"));
      // The beaten roaming monster is taken off the stage.
      assertEquals(enemies - 1, field.enemies.length);
   }

   @Test
   public void escapeFailsOrSucceedsWithItsText() {
      Vector read = new Vector();
      // Escape succeeds half the time: battles until both answers were seen.
      for (int b = 0; b < 40 && !(read.contains("逃跑成功!") && read.contains("逃跑失败!")); b++) {
         StageScreen field = field(1, 2);
         GameEngine battle = roamingBattle(field);
         for (int i = 0; i < 60 && field.battle != null; i++) {
            Vector more = settle(field);
            for (int k = 0; k < more.size(); k++)
               read.addElement(more.elementAt(k));
            // The right soft key tries to escape at every menu. A failed try leaves the battle
            // running, so the next menu tries again.
            if (field.battle != null)
               Phone.step(field, GameConstants.keySoftRight);
         }
         assertNull(field.battle);
         assertTrue(battle.escaped);
      }
      assertTrue(read.contains("逃跑成功!"));
      assertTrue(read.contains("逃跑失败!"));
   }

   @Test
   public void aSceneEndingIntoBattleFightsTheStoryEnemiesAndTheStoryGoesOn() {
      StageScreen field = ScenesTest.startedOn(app, 3);
      // One more frame after the scene lets the battle it ends with begin.
      assertTrue(ScenesTest.play(field, GameConstants.keyFire, 5000));
      field.frame(Phone.g);
      GameEngine battle = field.battle;
      assertNotNull(battle);
      assertTrue(battle.story);
      // Starting the story battle moves progress from 3 to 4; winning it moves progress to 5 and
      // loads the next scene.
      assertEquals(4, Phase.current);
      assertEquals(1, battle.monsters.length);
      assertEquals("驭龙神将", battle.monsters[0].name);
      assertEquals("驭龙神将:魔崽子，受死吧！", battle.messages.elementAt(0));
      winBattle(field);
      assertEquals(5, Phase.current);
      assertTrue(field.storyScene instanceof StoryScene);
   }

   @Test
   public void aScriptedLossGoesOnWithTheStoryAndAnyOtherLossEndsTheGame() {
      // Losing the battle at progress 46 moves the story on to 47, while losing the one at 42
      // sends the MIDlet back to the title.
      StageScreen field = ScenesTest.battleOf(app, 46);
      loseBattle(field);
      assertEquals(47, Phase.current);
      assertTrue(field.storyScene instanceof StoryScene);

      field = ScenesTest.battleOf(app, 42);
      loseBattle(field);
      assertTrue(app.stateChanged);
      assertEquals(AppMidlet.STATE_TITLE, app.state);
   }

   /** The enemies left with one life, the companions attack until the battle is over. */
   static void winBattle(StageScreen field) {
      for (int i = 0; i < field.battle.monsters.length; i++)
         field.battle.monsters[i].hp = 1;
      for (int i = 0; i < 500 && field.battle != null; i++) {
         settle(field);
         if (field.battle != null && field.battle.menu >= 0) {
            field.battle.cursor = GameEngine.ATTACK;
            Phone.step(field, GameConstants.keyFire);
            Phone.step(field, GameConstants.keyFire);
         }
      }
      assertNull(field.battle);
   }

   static void loseBattle(StageScreen field) {
      for (int i = 0; i < 500 && field.battle != null; i++) {
         // Each round cuts every companion to at most 1 HP so the enemies' hits knock them out. At
         // menus the right soft key is pressed instead of an attack.
         for (int id = 0; id < Hero.COUNT; id++)
            Hero.stats[id][Hero.HP] = Math.min(Hero.stats[id][Hero.HP], 1);
         settle(field);
         if (field.battle != null && field.battle.menu >= 0)
            Phone.step(field, GameConstants.keySoftRight);
      }
      assertNull(field.battle);
   }

   /** Settles the battle until companion id's menu is open, the others attacking; id is kept alive. */
   static void turnOf(StageScreen field, int id) {
      // Up to 20 rounds. Companion id is refilled each round so it cannot fall before its menu
      // opens, while the others attack.
      for (int i = 0; i < 20; i++) {
         Hero.refill(id);
         settle(field);
         if (field.battle.members[field.battle.menu] == id)
            return;
         field.battle.cursor = GameEngine.ATTACK;
         Phone.step(field, GameConstants.keyFire);
         Phone.step(field, GameConstants.keyFire);
      }
      fail("no turn of " + id);
   }

   @Test
   public void aSkillWithoutSkillsSaysSoAndTheMenuStillMoves() {
      StageScreen field = field(1, 2);
      GameEngine battle = roamingBattle(field);
      for (int i = 0; i < battle.monsters.length; i++)
         battle.monsters[i].hp = 1000000;
      turnOf(field, 2);
      // Companion 2 knows no skills in a new game. Choosing skill shows the refusal, and once it
      // is dismissed the cursor still moves, inside the same battle.
      battle.cursor = GameEngine.SKILL;
      Phone.step(field, GameConstants.keyFire);
      assertEquals("呃~这个目前不能使用哦!", battle.messages.elementAt(0));
      Phone.step(field, GameConstants.keyFire);
      Phone.step(field, GameConstants.keyDown);
      Phone.step(field, GameConstants.keyUp);
      assertEquals(GameEngine.SKILL, battle.cursor);
      assertSame(battle, field.battle);
   }

   @Test
   public void aLongMedicineListShowsTheEntriesThatFitAndUsesTheChosenOne() {
      StageScreen field = field(1, 2);
      // 25 medicines make 25 entries, more than the list shows at once.
      for (int i = 0; i < 25; i++)
         Bag.setEntry(Bag.lists, "0", true);
      GameEngine battle = roamingBattle(field);
      for (int i = 0; i < battle.monsters.length; i++)
         battle.monsters[i].hp = 1000000;
      turnOf(field, 2);
      Hero.stats[2][Hero.HP] = 1;
      battle.cursor = GameEngine.ITEM;
      Phone.step(field, GameConstants.keyFire);
      // 24 presses of down move from entry 0 to entry 24, the last. Using it leaves 24.
      for (int i = 0; i < 24; i++)
         Phone.step(field, GameConstants.keyDown);
      assertEquals(24, battle.cursor);
      field.keyPressed(GameConstants.keyFire);
      assertEquals("许戎<使用药品>", battle.messages.elementAt(0));
      assertEquals(24, Bag.lists[0].size());
   }
}
