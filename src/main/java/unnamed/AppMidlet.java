package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it owns the display, the music and the screen-state machine. A screen leaves by
 * writing the next state and setting stateChanged; the frame loop then builds that screen.
 */
public final class AppMidlet extends MIDlet implements Runnable {
   public static final int STATE_LOADING = 0;
   public static final int STATE_TITLE = 1;
   public static final int STATE_GAME = 2;

   /** Frames per second the loop aims at. */
   public static final int FPS = 15;

   public Display display;
   public View canvas;
   public Sound sound = new Sound();
   public Party party;
   public Scene loading;
   public Screen screen;
   public StageScreen stageScreen;
   public int state;
   public int returnState;
   public boolean stateChanged;
   public boolean running;

   protected void startApp() {
      if (canvas != null)
         return;
      GameConstants.setDeviceProfile("N73");
      display = Display.getDisplay(this);
      canvas = new View();
      loading = new LoadingScreen();
      display.setCurrent(canvas);
      running = true;
      new Thread(this).start();
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      running = false;
      sound.stop();
   }

   public void exit() {
      destroyApp(true);
      notifyDestroyed();
   }

   public void run() {
      while (running) {
         long start = System.currentTimeMillis();
         if (stateChanged) {
            stateChanged = false;
            enterState();
         }
         // The first resources load while the loading screen runs; the title follows once both are done.
         if (state == STATE_LOADING && screen == null)
            screen = new TitleScreen(this);
         else if (state == STATE_LOADING && loading.progress >= 100) {
            loading.release();
            loading = null;
            state = STATE_TITLE;
         }
         canvas.repaint();
         canvas.serviceRepaints();
         long rest = 1000 / FPS - (System.currentTimeMillis() - start);
         try {
            Thread.sleep(rest > 0 ? rest : 1);
         } catch (InterruptedException e) {
         }
      }
   }

   /** A new game: nothing carried, progress 0, on the stage that arms progress 0. */
   public void newGame() {
      Phase.current = 0;
      Bag.clear();
      Hero.reset();
      UnitLists.reset();
      party = new Party();
      stageScreen = new StageScreen(this);
      stageScreen.enterSub(17, 1);
      state = STATE_GAME;
      stateChanged = true;
   }

   /** Continues the saved game; false when there is none. */
   public boolean continueGame() {
      party = new Party();
      stageScreen = new StageScreen(this);
      if (!stageScreen.restore())
         return false;
      state = STATE_GAME;
      stateChanged = true;
      return true;
   }

   /** Builds the screen of the current state, releasing the one before; the field has none. */
   private void enterState() {
      if (screen != null)
         screen.release();
      screen = null;
      switch (state) {
         case STATE_TITLE:
            screen = new TitleScreen(this);
            break;
      }
   }

   /** The one canvas: paints the current screen every frame and hands it the keys and touches. */
   public final class View extends Canvas {
      View() {
         setFullScreenMode(true);
      }

      protected void paint(Graphics g) {
         if (loading != null)
            loading.drawable.paint(g);
         else if (screen != null)
            screen.paint(g);
         else if (state == STATE_GAME)
            stageScreen.frame(g);
      }

      public void keyPressed(int keyCode) {
         if (loading == null && screen != null)
            screen.keyPressed(keyCode);
         else if (state == STATE_GAME)
            stageScreen.keyPressed(keyCode);
      }

      public void keyReleased(int keyCode) {
         if (loading == null && screen != null)
            screen.keyReleased(keyCode);
         else if (state == STATE_GAME)
            stageScreen.keyReleased(keyCode);
      }

      public void pointerPressed(int x, int y) {
         if (loading == null && screen != null)
            screen.pointerPressed(x, y);
      }

      public void pointerReleased(int x, int y) {
         if (loading == null && screen != null)
            screen.pointerReleased(x, y);
      }
   }
}
