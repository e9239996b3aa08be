package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class ScenesTest {
   static final int[] PHASES = { 1, 3, 5, 7, 9, 17, 19, 21, 23, 25, 27, 301, 29, 31, 33, 35, 37, 39, 41, 43, 45, 47, 49, 51, 53, 55, 57, 59, 61, 63, 65, 67, 69, 71, 73, 75, 77, 79, 81, 83, 85, 87, 89, 91, 93, 95, 97, 99, 101, 103, 105, 107, 109, 111, 113, 115, 117, 119, 121, 123, 125, 127, 129, 131, 133, 135, 137, 139, 141, 143, 145, 147, 149, 151, 153, 155, 157, 201, 203, 205 };

   @Test
   public void everySceneRunsToItsEnd() throws Exception {
      AppMidlet app = Phone.start();
      Phone.waitUntil(app, AppMidlet.STATE_TITLE);
      app.running = false;
      Thread.sleep(200);
      Graphics g = Image.createImage(240, 320).getGraphics();
      StringBuffer failures = new StringBuffer();
      for (int p = 0; p < PHASES.length; p++) {
         app.stateChanged = false;
         Hero.reset();
         UnitLists.reset();
         Bag.clear();
         app.party = new Party();
         StageScreen field = null;
         // The scene of progress P starts on the stage that arms progress P-1, by trigger or marker.
         for (int stage = 1; stage <= 29 && (field == null || field.storyScene == null); stage++) {
            Phase.current = PHASES[p] - 1;
            field = new StageScreen(app);
            field.buildStage(stage, 1);
            for (int m = 0; field.storyScene == null && m < field.markers.length; m++)
               if (field.markerValues[m] == Phase.current)
                  field.startStory();
         }
         if (field.storyScene == null) {
            failures.append(PHASES[p]).append(" has no stage; ");
            continue;
         }
         int stage = field.stageNo;
         GameScreen scene = field.storyScene;
         int frames = 0;
         String end = null;
         try {
            for (; frames < 20000 && end == null; frames++) {
               field.frame(g);
               if (frames % 4 == 0)
                  field.keyPressed(GameConstants.keyFire);
               if (field.storyScene != scene || field.sceneDone || field.player.restored)
                  end = "field " + Phase.current + " stage " + stage + " -> " + field.stageNo;
               else if (app.stateChanged)
                  end = "app state " + app.state;
            }
         } catch (Throwable t) {
            StackTraceElement[] st = t.getStackTrace();
            end = "EXCEPTION " + t + " at " + (st.length > 0 ? st[0] : null) + " / " + (st.length > 1 ? st[1] : null);
         }
         if (end == null || end.startsWith("EXCEPTION"))
            failures.append(PHASES[p]).append(end == null ? " hangs in state " + field.storyScene.state : end).append("; ");
      }
      assertEquals("", failures.toString());
   }
}
