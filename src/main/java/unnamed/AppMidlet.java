package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import sms.Billing;

/**
 * The MIDlet: it owns the display, the music and the screen-state machine. A screen leaves by
 * writing the next state and setting stateChanged; the frame loop then builds that screen.
 */
public final class AppMidlet extends MIDlet implements Runnable {
   public static final int STATE_LOADING = 0;
   public static final int STATE_TITLE = 1;
   public static final int STATE_GAME = 2;
   public static final int STATE_ARTS = 3;
   public static final int STATE_MAP = 4;
   public static final int STATE_INTRO = 5;

   /** 精元 the secret art of gold gives every companion. */
   public static final int ART_GOLD = 10000;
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
   /** The state of the screen shown, where a purchase comes back to. */
   public int currentScene;
   /** Set as the game comes back from the score upload of a scene. */
   public boolean resumed;
   /** The place the world map opens at. */
   public int mapPlace;
   /** Set once dragon flight is bought: the secret arts no longer offer it, and key 9 flies. */
   public boolean flightBlocked;
   /** Up when an SMS purchase may be offered from the upgrade panel; GameConstants.flagA gates it. */
   public boolean ready;
   /** A line over the current screen until the player dismisses it, then the state it returns to. */
   public String message;
   public int messageState;
   public MessageBox messageBox = new MessageBox();

   protected void startApp() {
      // startApp runs again when the MIDlet resumes from a pause; an existing canvas means the
      // loop thread already runs.
      if (canvas != null)
         return;
      GameConstants.setDeviceProfile("N73");
      // The lists' colours: box, then selected text, text, bar, scrollbar thumb and track.
      GameConstants.setListBoxColors(new int[] { 0, 0, 0, 0xCC000000 });
      GameConstants.setListColors(new int[] { 0xFFFF00, 0xFFFFFF, 0x663300, 0xC8A050, 0x333333 });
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
         if (state == STATE_LOADING && screen == null) {
            loadItems();
            screen = new TitleScreen(this);
         }
         else if (state == STATE_LOADING && loading.progress >= 100) {
            loading.release();
            loading = null;
            // Set without stateChanged, so enterState does not run and the title screen built
            // above is kept.
            state = STATE_TITLE;
         }
         canvas.repaint();
         canvas.serviceRepaints();
         // The frame budget is 1000 / 15 = 66 ms less the time spent: a 50 ms frame sleeps 16 ms,
         // and a late one still sleeps 1 ms.
         long rest = 1000 / FPS - (System.currentTimeMillis() - start);
         try {
            Thread.sleep(rest > 0 ? rest : 1);
         } catch (InterruptedException e) {
         }
      }
   }

   /** The item table, one item a line: "id|name|text"; the numbers in the text are its values. */
   private static void loadItems() {
      String[] lines = Draw.readLines("/data/items.txt");
      String[][] rows = new String[lines.length][3];
      for (int i = 0; i < lines.length; i++) {
         // Every line needs at least two bars; the second is searched after the first, so the text
         // keeps any further bars.
         int firstBar = lines[i].indexOf('|'), secondBar = lines[i].indexOf('|', firstBar + 1);
         rows[i][0] = lines[i].substring(0, firstBar);
         rows[i][1] = lines[i].substring(firstBar + 1, secondBar);
         rows[i][2] = lines[i].substring(secondBar + 1);
      }
      TableLoader.load(rows, new int[0][]);
   }

   /**
    * Buys secret art code (0 dragon flight, 1 the item, 2 精元, 3 a level for the party) by SMS;
    * the answer shows over the screen, which then goes on in scene when paid, in failed when not.
    * The fourth argument is false from every caller.
    */
   public void useArt(int code, int scene, int failed, boolean ask) {
      // A failed purchase grants nothing and goes on in failed.
      if (!Billing.buy(code)) {
         showMessage("购买失败,未获得秘术!", failed);
         return;
      }
      if (code == 0)
         flightBlocked = true;
      else if (code == 1)
         Bag.lists[1].addElement("11");
      // Codes 0 and 1 grant once; codes 2 and 3 act on each of the three party slots, skipping a
      // negative id, the empty slot.
      for (int i = 0; i < 3; i++) {
         int id = i == 0 ? party.firstMember : i == 1 ? party.secondMember : party.thirdMember;
         if (id >= 0 && code == 2)
            Hero.gold[id] += ART_GOLD;
         else if (id >= 0 && code == 3)
            Hero.levelUp(id);
      }
      showMessage("购买成功!", scene);
   }

   public void showMessage(String text, int then) {
      message = text;
      messageState = then;
   }

   /** Leaves the field for the screen of state; it comes back to the field when done. */
   public void showScreen(int next) {
      returnState = STATE_GAME;
      state = next;
      stateChanged = true;
   }

   /** A new game: nothing carried, progress 0, on the stage that arms progress 0. */
   public void newGame() {
      Phase.current = 0;
      Bag.clear();
      Hero.reset();
      UnitLists.reset();
      party = new Party();
      stageScreen = new StageScreen(this);
      // Applied at the start of the next field frame, not here.
      stageScreen.enterSub(17, 1);
      state = STATE_GAME;
      stateChanged = true;
   }

   /** Continues the saved game; false when there is none. */
   public boolean continueGame() {
      party = new Party();
      stageScreen = new StageScreen(this);
      // party and stageScreen are already replaced when this returns false.
      if (!stageScreen.restore())
         return false;
      state = STATE_GAME;
      stateChanged = true;
      return true;
   }

   /** Builds the screen of the current state, releasing the one before; the field has none. */
   private void enterState() {
      // The old screen is released before the new one is built; STATE_GAME builds none, so View
      // paints the field.
      if (screen != null)
         screen.release();
      screen = null;
      // currentScene follows every state entered, the field included.
      currentScene = state;
      switch (state) {
         case STATE_TITLE:
            screen = new TitleScreen(this);
            break;
         case STATE_ARTS:
            screen = new ArtMenu(this);
            break;
         case STATE_MAP:
            screen = new BigMapScreen(this);
            screen.selectedIndex = mapPlace;
            break;
         case STATE_INTRO:
            screen = new CutsceneScreen(this);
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
         // The box is painted over whatever this frame drew; once it is dismissed, the state
         // changes only if messageState differs, so the current screen is not rebuilt.
         if (message != null && messageBox.show(message, g, true)) {
            messageBox.close();
            message = null;
            if (messageState != state) {
               state = messageState;
               stateChanged = true;
            }
         }
      }

      public void keyPressed(int keyCode) {
         // While a message shows it takes every key; the screen and the field get none.
         if (message != null)
            messageBox.keyPressed(keyCode);
         else if (loading == null && screen != null)
            screen.keyPressed(keyCode);
         else if (state == STATE_GAME)
            stageScreen.keyPressed(keyCode);
      }

      /** A release also reaches the field, so that no walk goes on under another screen. */
      public void keyReleased(int keyCode) {
         if (loading == null && screen != null)
            screen.keyReleased(keyCode);
         if (stageScreen != null)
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
