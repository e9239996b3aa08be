package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import sms.Billing;

/** Save and continue across a restart of the MIDlet (record stores in files). */
public class SaveTest {
   @After
   public void unpaid() {
      // Billing's paid flag is static and would carry into the next test.
      Billing.setPaid(false);
   }

   @Test
   public void aContinuedGameKeepsAnEmptySlotBoughtLevelsAndFlightAndHasItsMenu() throws Exception {
      AppMidlet app = Phone.start();
      Phone.waitUntil(app, AppMidlet.STATE_TITLE);
      StageScreen field = Phone.inField(app, 3, 54);

      // A level of 紫府修炼 and, paid, dragon flight bought in the menu.
      Hero.gold[0] = 1500;
      Phone.menu(app, MenuPanel.UPGRADE);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keySoftRight);
      Phone.press(app, GameConstants.keySoftRight);
      Phone.press(app, GameConstants.keySoftLeft);
      // The menu reopens on the last entry chosen, so this walks up to ARTS rather than counting
      // from the top.
      while (field.menu.list.getSelected() != MenuPanel.ARTS)
         Phone.press(app, GameConstants.keyUp);
      Phone.press(app, GameConstants.keyFire);
      Thread.sleep(300);
      Billing.setPaid(true);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keySoftLeft);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keySoftRight);
      Thread.sleep(300);
      assertTrue(app.flightBlocked);
      assertTrue(Hero.unlocked[0][0]);

      // Scene 51 has sent both companions away; the save point at (405,299) saves.
      app.party.leave(2);
      app.party.leave(3);
      // This places the hero below the save point, then walks him up into it.
      field.player.x = 410;
      field.player.y = 340;
      FieldTest.walk(app, GameConstants.keyUp, 12);
      assertEquals("游戏已保存", field.message);

      // In-memory progress is wiped before the restart, so the asserts after it can only pass if
      // the values came from the save.
      Hero.reset();
      Phase.current = 0;
      app = Phone.restartAndContinue(app);
      assertEquals(3, app.stageScreen.stageNo);
      assertEquals(54, Phase.current);
      // -1 means the saved party is the hero alone.
      assertEquals(-1, app.party.secondMember);
      assertTrue(Hero.unlocked[0][0]);
      assertTrue(app.flightBlocked);
      Phone.press(app, GameConstants.keySoftLeft);
      assertTrue(app.stageScreen.menu.open);
   }
}
