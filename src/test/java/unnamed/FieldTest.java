package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class FieldTest {
   /** Holds a walking key for the given frames. */
   static void walk(AppMidlet app, int keyCode, int frames) throws InterruptedException {
      app.canvas.keyPressed(keyCode);
      // The key is held for that many frames, converted to milliseconds at the MIDlet's frame
      // rate.
      Thread.sleep(frames * 1000 / AppMidlet.FPS);
      app.canvas.keyReleased(keyCode);
      // Two more frames let the loop handle the release before the next step.
      Thread.sleep(2 * 1000 / AppMidlet.FPS);
   }

   static StageScreen newGame(AppMidlet app) throws Exception {
      Phone.waitUntil(app, AppMidlet.STATE_TITLE);
      // The cursor starts on new game.
      Phone.press(app, GameConstants.keyFire);
      Phone.waitUntil(app, AppMidlet.STATE_GAME);
      // The opening scene (progress 1) plays first; the player presses on through its dialogs.
      for (int i = 0; i < 600 && Phase.current != 2; i++)
         Phone.press(app, GameConstants.keyFire);
      return app.stageScreen;
   }

   @Test
   public void fieldPlayWalksOpensBoxesOnceShowsObjectiveLeavesByExitSavesAndContinues() throws Exception {
      AppMidlet app = Phone.start();
      StageScreen field = newGame(app);
      assertEquals(17, field.stageNo);
      assertEquals(2, Phase.current);
      assertEquals("mj3", app.sound.track);

      int x = field.player.x;
      walk(app, GameConstants.keyLeft, 5);
      assertTrue(field.player.x < x);

      Phone.press(app, GameConstants.keyNum7);
      assertEquals("进攻来袭之敌.", field.message);
      Phone.press(app, GameConstants.keyFire);
      assertNull(field.message);

      // Box 31 of stage 17 at (84,452) holds item 8: stepping onto it twice gives it once.
      field.player.x = 90;
      field.player.y = 440;
      walk(app, GameConstants.keyDown, 4);
      assertEquals("获得物品", field.message);
      Phone.press(app, GameConstants.keyFire);
      // Stepping off and back on must give no message: a box opens only once.
      walk(app, GameConstants.keyUp, 5);
      walk(app, GameConstants.keyDown, 5);
      assertNull(field.message);
      assertEquals(1, Bag.lists[0].size());
      assertEquals("8", Bag.lists[0].elementAt(0));

      // Exit 0 of stage 17 at (462,14) leads to stage 15, entry mode 2.
      field.player.x = 470;
      field.player.y = 60;
      walk(app, GameConstants.keyUp, 12);
      assertEquals(15, field.stageNo);
      assertEquals(2, field.mode);

      // Stage 3 has a save point at (405,299).
      field.enterSub(3, 1);
      // Gives the running loop time to build the stage.
      Thread.sleep(300);
      field.player.x = 410;
      field.player.y = 340;
      walk(app, GameConstants.keyUp, 12);
      assertEquals("游戏已保存", field.message);

      // A restart of the MIDlet, then "continue" on the title menu.
      Phase.current = 40;
      Bag.clear();
      app = Phone.restartAndContinue(app);
      assertEquals(3, app.stageScreen.stageNo);
      assertEquals(2, Phase.current);
      assertTrue(Bag.opened[31]);
      assertEquals("8", Bag.lists[0].elementAt(0));
   }
}
