package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The title menu. Up/down (or 2/8) move through the entries, fire/5/left soft key chooses one.
 */
public final class TitleScreen extends Screen {
   public static final int NEW_GAME = 0;
   public static final int CONTINUE = 1;
   public static final int MUSIC = 2;
   public static final int EXIT = 3;

   public String[] entries = { "新游戏", "继续游戏", "音乐", "退出游戏" };
   public int selected;
   public Sound sound;

   public TitleScreen(AppMidlet app) {
      super(app);
      sound = app.sound;
   }

   public void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      g.setFont(GameConstants.smallFont);
      int lineH = GameConstants.smallFont.getHeight() + GameConstants.paddingSize;
      int top = (GameConstants.screenHeight - lineH * entries.length) / 2;
      for (int i = 0; i < entries.length; i++) {
         String text = entries[i];
         if (i == MUSIC)
            text += GameConstants.musicEnabled ? ":开" : ":关";
         g.setColor(i == selected ? GameConstants.colorRed : GameConstants.colorWhite);
         g.drawString(text, GameConstants.screenWidth >> 1, top + i * lineH, Graphics.HCENTER | Graphics.TOP);
      }
   }

   public void keyPressed(int keyCode) {
      if (keyCode == GameConstants.keyUp || keyCode == GameConstants.keyCancel)
         selected = (selected + entries.length - 1) % entries.length;
      else if (keyCode == GameConstants.keyDown || keyCode == GameConstants.keyNum8)
         selected = (selected + 1) % entries.length;
      else if (keyCode == GameConstants.keyFire || keyCode == GameConstants.keyNum5 || keyCode == GameConstants.keySoftLeft)
         choose();
   }

   public void choose() {
      switch (selected) {
         case NEW_GAME:
            app.newGame();
            break;
         case CONTINUE:
            app.continueGame();
            break;
         case MUSIC:
            GameConstants.musicEnabled = !GameConstants.musicEnabled;
            sound.volume = GameConstants.musicEnabled ? 100 : 0;
            if (GameConstants.musicEnabled)
               sound.playBgm();
            else
               sound.stop();
            break;
         case EXIT:
            app.exit();
            break;
      }
   }

   public void release() {
   }

   public void pointerPressed(int x, int y) {
   }

}
