package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator without a window (record stores in files, so saves outlive a restart), and presses its keys. */
final class Phone {
   static AppMidlet start() throws Exception {
      // --usesystemclassloader loads the MIDlet with the test's own class loader. This is why
      // tests can read and set its static fields, such as Hero.gold, directly.
      Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "--resizableDevice", "240", "320", "unnamed.AppMidlet" });
      return (AppMidlet) MIDletBridge.getCurrentMIDlet();
   }

   /** Waits up to ten seconds for the MIDlet to reach the state. */
   static void waitUntil(AppMidlet app, int state) throws InterruptedException {
      // Up to 200 × 50 ms = 10 s. It also waits while a state change is pending or the loading
      // screen is still up, not only until the state matches.
      for (int i = 0; i < 200 && (app.state != state || app.stateChanged || app.loading != null); i++)
         Thread.sleep(50);
      // After the timeout only the state is checked; a change still pending does not fail here.
      if (app.state != state)
         throw new AssertionError("state " + app.state + ", expected " + state);
   }

   /** The MIDlet on its title menu with its frame loop stopped, for a test that runs the frames itself on g. */
   static AppMidlet startStopped() throws Exception {
      AppMidlet app = start();
      waitUntil(app, AppMidlet.STATE_TITLE);
      // The frame loop ends once it sees running false; the pause gives it time to stop before the
      // test draws its own frames.
      app.running = false;
      Thread.sleep(200);
      // Off-screen graphics of the same 240 × 320 size the device is started with.
      g = Image.createImage(240, 320).getGraphics();
      return app;
   }

   static Graphics g;

   /** A new game's party, nothing carried, no screen change pending. */
   static void newParty(AppMidlet app) {
      // Cleared first, so the loop does not act on a screen change left over from the previous
      // test.
      app.stateChanged = false;
      // Statics outlive a test in the shared JVM, so the party, bag and unit lists are reset by
      // hand.
      Hero.reset();
      UnitLists.reset();
      Bag.clear();
      app.party = new Party();
   }

   /** A key, then one frame of the field. */
   static void step(GameCanvas field, int key) {
      field.keyPressed(key);
      field.frame(g);
   }

   /** A new game's party in the field of stage at progress, the MIDlet's loop running. */
   static StageScreen inField(AppMidlet app, int stage, int progress) throws InterruptedException {
      newParty(app);
      Phase.current = progress;
      app.flightBlocked = false;
      app.stageScreen = new StageScreen(app);
      app.stageScreen.enterSub(stage, 1);
      // The change request is raised last, once the stage screen is fully built, and the pause
      // lets the loop switch to it.
      app.state = AppMidlet.STATE_GAME;
      app.stateChanged = true;
      Thread.sleep(400);
      return app.stageScreen;
   }

   /** A key press and release, then two frames for the screens to act on it. */
   static void press(AppMidlet app, int keyCode) throws InterruptedException {
      app.canvas.keyPressed(keyCode);
      app.canvas.keyReleased(keyCode);
      // Two frame periods: at 20 frames a second, 2 × 1000 / 20 = 100 ms.
      Thread.sleep(2 * 1000 / AppMidlet.FPS);
   }

   /** Opens the in-game menu and chooses its entry. */
   static void menu(AppMidlet app, int entry) throws InterruptedException {
      press(app, GameConstants.keySoftLeft);
      // An entry's value is the number of Downs from the first entry of the list.
      for (int i = 0; i < entry; i++)
         press(app, GameConstants.keyDown);
      press(app, GameConstants.keyFire);
   }

   /** Stops the MIDlet, starts it again and chooses "continue" on its title menu. */
   static AppMidlet restartAndContinue(AppMidlet app) throws Exception {
      app.exit();
      app = start();
      waitUntil(app, AppMidlet.STATE_TITLE);
      // One Down moves from "new game" to "continue".
      press(app, GameConstants.keyDown);
      press(app, GameConstants.keyFire);
      waitUntil(app, AppMidlet.STATE_GAME);
      Thread.sleep(300);
      return app;
   }
}
