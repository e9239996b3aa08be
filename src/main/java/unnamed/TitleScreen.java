/*
 * Shows the title menu as centred lines of text and turns keys into a selection and a choice:
 * start or continue a game, switch the music, quit, or open a LeaderboardScreen. While state is
 * BOARD or QQ, paint hands the whole screen to that board. Input reaches the board only in some
 * handlers: key and pointer presses in BOARD, releases in QQ. The music choice keeps
 * GameConstants.musicEnabled and Sound.volume in step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The title menu. Up/down (or 2/8) move through the entries, fire/5/left soft key chooses one. The
 * leaderboard and the QQ community run on a LeaderboardScreen while state says so; it sets state
 * back to returnState when it is done.
 */
public final class TitleScreen extends Screen {
   public static final int NEW_GAME = 0;
   public static final int CONTINUE = 1;
   public static final int MUSIC = 2;
   public static final int LEADERBOARD = 3;
   public static final int COMMUNITY = 4;
   public static final int EXIT = 5;
   /** What state shows: the menu, the leaderboard, the community. */
   public static final int MENU = 0, BOARD = 1, QQ = 2;

   public String[] entries = { "新游戏", "继续游戏", "音乐", "排行榜", "QQ社区", "退出游戏" };
   public Sound sound;
   public int state;
   public int returnState;
   public LeaderboardScreen board;

   public TitleScreen(AppMidlet app) {
      super(app);
      sound = app.sound;
      // Sound.play records the track before it checks the volume, so with music off the title
      // track is still remembered and playBgm can start it later.
      sound.play("mj1", true);
   }

   public void paint(Graphics g) {
      if (state == BOARD) {
         board.paintMainState(g);
         return;
      }
      if (state == QQ) {
         board.paintCommunity(g);
         return;
      }
      g.setColor(0);
      g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      g.setFont(GameConstants.smallFont);
      int lineH = GameConstants.smallFont.getHeight() + GameConstants.paddingSize;
      // Centres the block of entries: with a screen 320 high and lines of 16, six entries take 96
      // and the first starts at 112.
      int top = (GameConstants.screenHeight - lineH * entries.length) / 2;
      for (int i = 0; i < entries.length; i++) {
         String text = entries[i];
         if (i == MUSIC)
            text += GameConstants.musicEnabled ? ":开" : ":关";
         // selectedIndex comes from Screen.
         g.setColor(i == selectedIndex ? GameConstants.colorRed : GameConstants.colorWhite);
         g.drawString(text, GameConstants.screenWidth >> 1, top + i * lineH, Graphics.HCENTER | Graphics.TOP);
      }
   }

   public void keyPressed(int keyCode) {
      // Moving up adds entries.length before the modulo, so from entry 0 the index wraps to 5 and
      // never goes negative.
      if (state == BOARD)
         board.onKeyPressed(keyCode);
      else if (state == QQ)
         return;
      else if (keyCode == GameConstants.keyUp || keyCode == GameConstants.keyNum2)
         selectedIndex = (selectedIndex + entries.length - 1) % entries.length;
      else if (keyCode == GameConstants.keyDown || keyCode == GameConstants.keyNum8)
         selectedIndex = (selectedIndex + 1) % entries.length;
      else if (keyCode == GameConstants.keyFire || keyCode == GameConstants.keyNum5 || keyCode == GameConstants.keySoftLeft)
         choose();
   }

   public void keyReleased(int keyCode) {
      if (state == QQ)
         board.onKeyReleased(keyCode);
   }

   public void pointerPressed(int x, int y) {
      if (state == BOARD)
         board.onPointerPressed(x, y);
   }

   public void pointerReleased(int x, int y) {
      if (state == QQ)
         board.onPointerReleased(x, y);
   }

   public void choose() {
      switch (selectedIndex) {
         case NEW_GAME:
            app.newGame();
            break;
         case CONTINUE:
            app.continueGame();
            break;
         case MUSIC:
            GameConstants.musicEnabled = !GameConstants.musicEnabled;
            // The volume must be set before playBgm, since Sound.play returns without playing
            // while it is 0. Switching off closes the player but keeps the track for the next
            // switch on.
            sound.volume = GameConstants.musicEnabled ? 100 : 0;
            if (GameConstants.musicEnabled)
               sound.playBgm();
            else
               sound.stop();
            break;
         case LEADERBOARD:
         case COMMUNITY:
            // A fresh board is made on each choice. Both entries use it, and only the state set
            // below decides which view it shows.
            board = new LeaderboardScreen(this);
            board.initClient(1, app, app.display, app.canvas);
            returnState = MENU;
            state = selectedIndex == LEADERBOARD ? BOARD : QQ;
            break;
         case EXIT:
            app.exit();
            break;
      }
   }

   public void release() {
   }
}
