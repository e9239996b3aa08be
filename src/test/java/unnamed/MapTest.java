package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import sms.Billing;

/** The world map, dragon flight and the map intro, through the running MIDlet. */
public class MapTest {
   static AppMidlet app;

   @BeforeClass
   public static void startMidlet() throws Exception {
      // The running MIDlet is used; the tests wait on its own loop.
      app = Phone.start();
      Phone.waitUntil(app, AppMidlet.STATE_TITLE);
   }

   @Test
   public void anExitOpensTheWorldMapWhereABlockedPlaceIsRefusedAndAFreeOneEntered() throws Exception {
      // Exit 1 of stage 7 (303,696) opens the world map at place 0; at progress 30 it is the first map.
      StageScreen field = Phone.inField(app, 7, 30);
      // Placed above the exit, so walking down reaches it.
      field.player.x = 310;
      field.player.y = 660;
      FieldTest.walk(app, GameConstants.keyDown, 12);
      // Gives the loop time to switch screens.
      Thread.sleep(300);
      assertEquals(AppMidlet.STATE_MAP, app.state);
      BigMapScreen map = (BigMapScreen) app.screen;
      assertEquals(1, map.mapVariant);
      assertEquals(0, map.selectedIndex);

      // Place 1 (stage 3) is closed at progress 30: refused with its message.
      Phone.press(app, GameConstants.keyDown);
      assertEquals(1, map.selectedIndex);
      // Choosing a closed place shows a message; the next fire dismisses it and the map stays.
      Phone.press(app, GameConstants.keyFire);
      assertTrue(map.showingMessage);
      Phone.press(app, GameConstants.keyFire);
      assertFalse(map.showingMessage);
      assertEquals(AppMidlet.STATE_MAP, app.state);

      // The steps stop at the ends; place 0 (stage 14) is open and entered with mode 2.
      Phone.press(app, GameConstants.keyUp);
      // A second up past place 0 stays at 0: the map does not wrap, unlike the title menu.
      Phone.press(app, GameConstants.keyUp);
      assertEquals(0, map.selectedIndex);
      Phone.press(app, GameConstants.keyFire);
      Thread.sleep(300);
      assertEquals(AppMidlet.STATE_GAME, app.state);
      assertEquals(14, field.stageNo);
      assertEquals(2, field.mode);
   }

   @Test
   public void key9FliesOnceFlightIsBoughtButNotWhereLandingIsRefused() throws Exception {
      // Stage 1 has no exit at progress 30.
      StageScreen field = Phone.inField(app, 1, 30);
      Phone.press(app, GameConstants.keyNum9);
      assertEquals("请在[秘术]选单购买[妖龙飞行].", field.message);
      Phone.press(app, GameConstants.keyFire);

      // Flight bought through the secret arts, the billing stand-in set paid by this test.
      Billing.setPaid(true);
      app.useArt(0, AppMidlet.STATE_GAME, AppMidlet.STATE_GAME, false);
      Billing.setPaid(false);
      Phone.press(app, GameConstants.keyFire);
      Phone.press(app, GameConstants.keyNum9);
      // Flight is owned now, but stage 1 refuses the landing.
      assertEquals("此处不能落地!", field.message);
      assertEquals(AppMidlet.STATE_GAME, app.state);
      Phone.press(app, GameConstants.keyFire);

      // Stage 7 allows flight, which opens the map.
      field.enterSub(7, 1);
      Thread.sleep(300);
      Phone.press(app, GameConstants.keyNum9);
      Thread.sleep(300);
      assertEquals(AppMidlet.STATE_MAP, app.state);
   }

   @Test
   public void theSecondMapComesWithItsIntroWhichRevealsWaitsFadesAndReturns() throws Exception {
      StageScreen field = Phone.inField(app, 2, 108);
      // Progress moves to 109 and the scene is marked done, so the loop opens the intro.
      Phase.current = 109;
      field.storyScene = new StoryScene(field);
      field.sceneDone = true;
      Thread.sleep(400);
      assertEquals(AppMidlet.STATE_INTRO, app.state);
      CutsceneScreen intro = (CutsceneScreen) app.screen;
      // The left soft key skips a page's reveal; a key then goes on.
      Thread.sleep(500);
      assertEquals(0, intro.state);
      // After half a second the first page is still being revealed.
      assertTrue(intro.step < 5);
      Phone.press(app, GameConstants.keySoftLeft);
      assertEquals(1, intro.state);
      Phone.press(app, GameConstants.keyFire);
      // Waits up to 10 s for the intro's last page.
      for (int i = 0; i < 100 && intro.state != 5; i++)
         Thread.sleep(100);
      Phone.press(app, GameConstants.keySoftLeft);
      assertEquals(6, intro.state);
      Phone.press(app, GameConstants.keyFire);
      for (int i = 0; i < 100 && app.state != AppMidlet.STATE_GAME; i++)
         Thread.sleep(100);
      assertEquals(AppMidlet.STATE_GAME, app.state);
      // Back on the field, the field's own track plays again.
      assertEquals(field.music, app.sound.track);
   }
}
