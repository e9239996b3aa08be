package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu of a stage, opened from the field with the left soft key: back to play, the
 * secret arts, the score upload and the upgrade panel (紫府修炼), whose title is labels[3].
 */
public final class MenuPanel {
   /** page while the list is shown; the upgrade panel sets it to come back. */
   public static final int LIST = 10;
   /**
    * These values are the indices of labels, so the list entry order must match them.
    */
   public static final int BACK = 0, ARTS = 1, UPLOAD = 2, UPGRADE = 3;

   public AppMidlet world;
   public GameCanvas canvas;
   public String[] labels = { "返回游戏", "秘术", "上传积分", "紫府修炼" };
   /** Shown by the upgrade panel while the story has not reached GameConstants.phaseThreshold. */
   public String message = "时机未到,不能使用!";
   /** The upgrade panel's messages: not enough 精元, the upgrade bought, the bag's last item used instead. */
   public String[] upgradeMessages = { "精元不足!", "修炼成功!", "使用了道具!" };
   /** The price of upgrade level n is n times price; rewards[n-1] adds attack, defense, speed, magic. */
   public int price = 1000;
   public int[][] rewards = new int[10][];
   public int page = LIST;
   /** UPLOAD while the score upload runs; the upload sets DONE as it ends. */
   public int state;
   public static final int DONE = 4;
   public LeaderboardScreen upload;
   public boolean open;
   public ScrollList list = new ScrollList();
   public UpgradePanel panel;

   public MenuPanel(GameCanvas canvas) {
      this.canvas = canvas;
      world = canvas.world;
      // Row i serves upgrade level i + 1. Level 3 adds attack 300, defense 150, speed 5 and magic
      // 150.
      for (int i = 0; i < rewards.length; i++)
         rewards[i] = new int[] { 100 * (i + 1), 50 * (i + 1), 5, 50 * (i + 1) };
   }

   public void paint(Graphics g) {
      // While the upload runs, it takes over painting and keys.
      if (state == UPLOAD) {
         upload.paintUpload(g);
         return;
      }
      // The upload reports DONE. The next paint drops it and shows the list again in the same
      // frame.
      if (state == DONE) {
         state = 0;
         upload = null;
      }
      if (page == UPGRADE) {
         panel.render(g, GameConstants.gameAreaX, GameConstants.gameAreaY);
         // The panel can set page back to LIST while rendering. It is disposed only after that
         // frame has been drawn.
         if (page == LIST) {
            panel.dispose();
            panel = null;
         }
         return;
      }
      UiDraw.drawBackground(g);
      list.drawScrollList(g, labels);
      UiDraw.endPanel(g, 0);
   }

   public void keyPressed(int key) {
      if (state == UPLOAD) {
         upload.onKeyUpload(key);
         return;
      }
      if (page == UPGRADE) {
         panel.keyPressed(key);
         return;
      }
      // The right soft key closes the menu. Fire, 5 and the left soft key choose the highlighted
      // entry.
      if (key == GameConstants.keySoftRight)
         open = false;
      else if (key == GameConstants.keyFire || key == GameConstants.keyNum5 || key == GameConstants.keySoftLeft)
         choose(list.getSelected());
      else
         list.handleKey(key);
   }

   public void keyReleased(int key) {
      if (page == UPGRADE)
         panel.keyReleased(key);
   }

   private void choose(int entry) {
      if (entry == BACK)
         open = false;
      else if (entry == ARTS) {
         open = false;
         world.showScreen(AppMidlet.STATE_ARTS);
      } else if (entry == UPLOAD) {
         upload = new LeaderboardScreen(this);
         upload.initClient(4, world, world.display, world.canvas);
         state = UPLOAD;
      } else if (entry == UPGRADE) {
         panel = new UpgradePanel(this);
         page = UPGRADE;
      }
   }
}
