package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import org.junit.BeforeClass;
import org.junit.Test;

/** The scenes, driven frame by frame with the MIDlet's own loop stopped. */
public class ScenesTest {
   /**
    * The scenes in play order, each by the progress it sets. 301 is the retry branch reached after
    * scene 27's fights are lost, and it comes right after 27.
    */
   static final int[] PHASES = { 1, 3, 5, 7, 9, 17, 19, 21, 23, 25, 27, 301, 29, 31, 33, 35, 37, 39, 41, 43, 45, 47, 49, 51, 53, 55, 57, 59, 61, 63, 65, 67, 69, 71, 73, 75, 77, 79, 81, 83, 85, 87, 89, 91, 93, 95, 97, 99, 101, 103, 105, 107, 109, 111, 113, 115, 117, 119, 121, 123, 125, 127, 129, 131, 133, 135, 137, 139, 141, 143, 145, 147, 149, 151, 153, 155, 157, 201, 203, 205 };
   static AppMidlet app;
   static Graphics g;

   @BeforeClass
   public static void startMidlet() throws Exception {
      // With the loop stopped, every frame is run here, on Phone.g, in a fixed order.
      app = Phone.startStopped();
      g = Phone.g;
   }

   static StageScreen start(int phase) {
      return startedOn(app, phase);
   }

   /** A new game's party on the stage that arms progress phase-1, by trigger or marker; the scene has started. */
   static StageScreen startedOn(AppMidlet app, int phase) {
      // A scene's progress is one more than the progress that arms it.
      StageScreen field = battleOf(app, phase - 1);
      // A scene that follows a story battle starts once the battle is won.
      if (field.battle != null) {
         // With every monster at 1 hp the battle is won quickly; the loop stops after 2000 frames
         // even if it is not.
         for (int i = 0; i < field.battle.monsters.length; i++)
            field.battle.monsters[i].hp = 1;
         for (int i = 0; i < 2000 && field.battle != null; i++)
            Phone.step(field, GameConstants.keyFire);
      }
      return field;
   }

   /** A new game's party on the stage that arms progress, by trigger or marker; its event has started. */
   static StageScreen battleOf(AppMidlet app, int progress) {
      Phone.newParty(app);
      StageScreen field = null;
      // Stages 1 to 29 are tried until one starts a scene or a battle. If none does, the stage-29
      // field comes back with no scene, and the caller reports that.
      for (int stage = 1; stage <= 29 && (field == null || field.storyScene == null && field.battle == null); stage++) {
         // Progress is set again for every stage, so each one is built at the same value.
         Phase.current = progress;
         field = new StageScreen(app);
         field.buildStage(stage, 1);
         for (int m = 0; field.storyScene == null && m < field.markers.length; m++)
            if (field.markerValues[m] == Phase.current)
               field.startStory();
      }
      return field;
   }

   /** Runs frames, pressing key every fourth one, until the scene is over; false if it is not within the frames. */
   static boolean play(StageScreen field, int key, int frames) {
      GameScreen scene = field.storyScene;
      for (int i = 0; i < frames; i++) {
         field.frame(Phone.g);
         // Any of these means the scene has ended: another scene replaced it, it marked itself
         // done, the hero was restored, or the MIDlet asked for a screen change.
         if (field.storyScene != scene || field.sceneDone || field.player.restored || field.world.stateChanged)
            return true;
         // A press only every fourth frame, on frames 0, 4, 8 and so on.
         if (i % 4 == 0)
            field.keyPressed(key);
      }
      return false;
   }

   @Test
   public void everySceneRunsToItsEnd() throws Exception {
      // Failures are collected rather than asserted one by one, so one broken scene does not hide
      // the rest; an empty text means all passed.
      StringBuffer failures = new StringBuffer();
      for (int p = 0; p < PHASES.length; p++) {
         StageScreen field = start(PHASES[p]);
         try {
            if (field.storyScene == null)
               failures.append(PHASES[p]).append(" has no stage; ");
            else if (!play(field, GameConstants.keyFire, 20000))
               failures.append(PHASES[p]).append(" hangs in state ").append(field.storyScene.state).append("; ");
         } catch (Throwable t) {
            // Only the top stack frame is kept, to keep the report short.
            failures.append(PHASES[p]).append(' ').append(t).append(" at ").append(t.getStackTrace()[0]).append("; ");
         }
      }
      assertEquals("", failures.toString());
   }

   @Test
   public void choosingToTrainFirstSetsTheProgressBack() {
      StageScreen field = start(41);
      assertEquals(27, field.stageNo);
      assertTrue(play(field, GameConstants.keyFire, 2000));
      // The ended scene's progress change takes effect on the next frame.
      field.frame(g);
      assertEquals(40, Phase.current);
   }

   @Test
   public void choosingReadySavesAtThePromptAndGoesOnToTheBattle() {
      StageScreen field = start(41);
      StoryScene scene = (StoryScene) field.storyScene;
      for (int i = 0; i < 500 && scene.state != 1; i++)
         Phone.step(field, GameConstants.keyFire);
      // Down then Fire picks the second answer, choice 1.
      Phone.step(field, GameConstants.keyDown);
      Phone.step(field, GameConstants.keyFire);
      assertEquals(1, scene.choice);
      assertTrue(play(field, GameConstants.keyFire, 5000));

      // Progress is cleared so that only the save can bring back 42.
      Phase.current = 0;
      StageScreen restored = new StageScreen(app);
      assertTrue(restored.restore());
      assertEquals(42, Phase.current);
      // The stage number is set only after a frame of the restored screen.
      restored.frame(g);
      assertEquals(27, restored.stageNo);
   }

   /** The hero stands below the zone and walks up into it, until the stage changes or an event starts. */
   static void walkInto(StageScreen field, int[] zone) {
      int stage = field.stageNo;
      // This places the hero 8 px right of the zone's left edge and 40 px below its top, so 12
      // steps up reach it.
      field.player.x = zone[0] + 8;
      field.player.y = zone[1] + 40;
      for (int i = 0; i < 12 && field.stageNo == stage && field.storyScene == null && field.battle == null; i++)
         Phone.step(field, GameConstants.keyUp);
      // The key is released so a later walk does not start with it held.
      field.keyReleased(GameConstants.keyUp);
   }

   static int[] markerOf(StageScreen field, int progress) {
      for (int m = 0; m < field.markers.length; m++)
         if (field.markerValues[m] == progress)
            return field.markers[m];
      throw new AssertionError("no marker for " + progress + " on stage " + field.stageNo);
   }

   @Test
   public void stage17sThirdExitLeadsToStage16WhoseMarkerGoesOnWithTheStory() {
      Phone.newParty(app);
      Phase.current = 120;
      StageScreen field = new StageScreen(app);
      field.buildStage(17, 1);
      walkInto(field, field.exits[2]);
      assertEquals(16, field.stageNo);
      walkInto(field, markerOf(field, 120));
      assertEquals(121, Phase.current);
      assertNotNull(field.storyScene);
   }

   /** Plays scene 27 through its fights, each won or lost. */
   static StageScreen playScene27(boolean win) {
      StageScreen field = start(27);
      GameScreen scene = field.storyScene;
      // Each fight is settled as soon as it appears; the loop ends when the scene is replaced, or
      // after 20000 frames.
      for (int i = 0; i < 20000 && field.storyScene == scene; i++) {
         if (field.battle != null) {
            if (win)
               BattleTest.winBattle(field);
            else
               BattleTest.loseBattle(field);
         }
         field.frame(g);
         if (i % 4 == 0)
            field.keyPressed(GameConstants.keyFire);
      }
      // One more frame applies what the ended scene left pending.
      field.frame(g);
      return field;
   }

   @Test
   public void scene27WonGoesOnAndThreeLostFightsGiveTheRetry() {
      StageScreen field = playScene27(true);
      assertEquals(28, Phase.current);
      // Progress 28's event waits on stage 11.
      field.buildStage(11, 1);
      assertTrue(field.storyScene != null || field.battle != null);

      field = playScene27(false);
      // Three lost fights set progress to 300, whose marker waits on stage 14.
      assertEquals(300, Phase.current);
      field.buildStage(14, 1);
      walkInto(field, markerOf(field, 300));
      assertEquals(301, Phase.current);
      assertNotNull(field.storyScene);
   }

   @Test
   public void theHeroASceneHidesIsBackInTheField() {
      StageScreen field = start(99);
      assertTrue(play(field, GameConstants.keyFire, 20000));
      field.frame(g);
      assertEquals(100, Phase.current);
      assertTrue(field.player.sprite.visible);
   }
}
