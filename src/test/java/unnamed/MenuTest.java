package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import sms.Billing;

/** The in-game menu, the upgrade panel and the secret arts, through the running MIDlet. */
public class MenuTest {
   /**
    * One MIDlet serves every test in this class, so each test sets up its own party and progress
    * through Phone.inField rather than relying on the one before it.
    */
   static AppMidlet app;

   @BeforeClass
   public static void startMidlet() throws Exception {
      app = Phone.start();
      Phone.waitUntil(app, AppMidlet.STATE_TITLE);
   }

   @After
   public void unpaid() {
      // The paid answer is a static flag, so it is cleared after every test; otherwise a paid test
      // would let the next test's purchases go through.
      Billing.setPaid(false);
   }

   @Test
   public void theUpgradePanelBuysTheNextLevelWhenTheEssenceSuffices() throws Exception {
      StageScreen field = Phone.inField(app, 17, 20);
      Phone.menu(app, MenuPanel.UPGRADE);
      UpgradePanel panel = field.menu.panel;
      assertNotNull(panel);
      // With 1500 the first level (1000) is affordable and the second (2000) is not: 1500 - 1000
      // leaves the 500 asserted below.
      Hero.gold[0] = 1500;
      int attack = Hero.attackValue(0);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keyFire);
      assertEquals(500, Hero.gold[0]);
      assertEquals(attack + 100, Hero.attackValue(0));
      assertTrue(Hero.unlocked[0][0]);
      Phone.press(app, GameConstants.keyFire);

      // Level 2 costs 2000: not enough 精元, and nothing changes.
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keyFire);
      assertEquals(3, panel.state);
      assertEquals(500, Hero.gold[0]);
      assertFalse(Hero.unlocked[0][1]);

      Phone.press(app, GameConstants.keyFire);
      // Two Backs: the first leaves the panel's prompt, the second returns to the menu list.
      Phone.press(app, GameConstants.keySoftRight);
      Phone.press(app, GameConstants.keySoftRight);
      assertEquals(MenuPanel.LIST, field.menu.page);
   }

   @Test
   public void theUpgradePanelIsLockedBeforeThePhaseThreshold() throws Exception {
      // Two below the threshold, so the panel must refuse even with 5000, enough for two levels.
      StageScreen field = Phone.inField(app, 17, GameConstants.phaseThreshold - 2);
      Phone.menu(app, MenuPanel.UPGRADE);
      Hero.gold[0] = 5000;
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keyFire);
      assertEquals(0, field.menu.panel.state);
      assertEquals(5000, Hero.gold[0]);
      Phone.press(app, GameConstants.keySoftRight);
      assertEquals(MenuPanel.LIST, field.menu.page);
   }

   @Test
   public void aSecretArtIsRefusedUnpaidAndGrantedPaid() throws Exception {
      Phone.inField(app, 17, 20);
      Phone.menu(app, MenuPanel.ARTS);
      // The loop switches app.screen on its own thread, so this waits before casting it.
      Thread.sleep(300);
      ArtMenu arts = (ArtMenu) app.screen;
      // Flight (0) is offered from minFlightStage on; down moves to 1, the item, then 2, 精元.
      assertEquals(0, arts.selectedIndex);
      Phone.press(app, GameConstants.keyDown);
      Phone.press(app, GameConstants.keyDown);
      assertEquals(2, arts.selectedIndex);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keySoftLeft);
      assertEquals("购买失败,未获得秘术!", app.message);
      // The refused purchase leaves the 0 that the new party starts with.
      assertEquals(0, Hero.gold[0]);
      Phone.press(app, GameConstants.keyFire);

      Billing.setPaid(true);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keySoftLeft);
      assertEquals("购买成功!", app.message);
      // The 精元 art raises both companions 0 and 2 to ART_GOLD.
      assertEquals(AppMidlet.ART_GOLD, Hero.gold[0]);
      assertEquals(AppMidlet.ART_GOLD, Hero.gold[2]);
      Phone.press(app, GameConstants.keyFire);

      // Flight bought: the list no longer offers it.
      arts.selectedIndex = 0;
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keySoftLeft);
      assertTrue(app.flightBlocked);
      Phone.press(app, GameConstants.keyFire);

      // With every companion at the level cap, the level-up art is no longer offered.
      for (int id = 0; id < Hero.COUNT; id++)
         while (Hero.getLevel(id) < Hero.maxLevel)
            Hero.levelUp(id);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keySoftLeft);
      Phone.press(app, GameConstants.keyFire);
      // Only two options remain, and the second still holds index 2, so the options keep the
      // indices of the full list.
      assertEquals(2, arts.options.length);
      assertEquals(2, arts.options[1]);

      Phone.press(app, GameConstants.keySoftRight);
      Thread.sleep(300);
      assertEquals(AppMidlet.STATE_GAME, app.state);
      assertNull(app.screen);
   }

   @Test
   public void theUpgradePanelServesAPartyOfOne() throws Exception {
      // Scene 51 sends both companions away and the field comes back.
      StageScreen field = Phone.inField(app, 3, 54);
      // Both companions leave before the stage is entered again, so the panel is built for a party
      // of one.
      app.party.leave(2);
      app.party.leave(3);
      field.enterSub(3, 1);
      Thread.sleep(300);
      Phone.menu(app, MenuPanel.UPGRADE);
      assertEquals(1, field.menu.panel.slotSprites.length);
      Hero.gold[0] = 1500;
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keyFire);
      assertTrue(Hero.unlocked[0][0]);
      assertEquals(500, Hero.gold[0]);
   }
}
