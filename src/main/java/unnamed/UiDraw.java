package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static drawing of the menus' furniture: the panel background and frames, the soft-key labels,
 * tags and the words cut from a word-grid image.
 */
public final class UiDraw {
   /** The soft keys' labels by the ids the screens draw; 3 is none. */
   public static final String[] SOFT_KEYS = { "返回", "选择", "确定", null, "购买" };
   /** A word-grid image is made of cells this size. */
   public static final int WORD_W = 25, WORD_H = 13;

   public static void drawBackground(Graphics g) {
      g.setColor(0x1A1A2E);
      g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      // The 236 by 316 frame sits 2 pixels inside the game area. drawRect spans w + 1 pixels, so
      // it ends at area x + 238.
      drawFrame(g, GameConstants.gameAreaX + 2, GameConstants.gameAreaY + 2, 236, 316, true);
   }

   /** A border; doubled draws a second one inside it. */
   public static void drawFrame(Graphics g, int x, int y, int w, int h, boolean doubled) {
      g.setColor(0xC8A050);
      g.drawRect(x, y, w, h);
      if (doubled)
         g.drawRect(x + 2, y + 2, w - 4, h - 4);
   }

   public static void drawLeftSoftKey(Graphics g, int label) {
      g.setColor(GameConstants.colorWhite);
      g.setFont(GameConstants.smallFont);
      // Bottom-anchored at y + 318, the label ends 2 pixels above the frame's bottom edge.
      g.drawString(SOFT_KEYS[label], GameConstants.gameAreaX + 4, GameConstants.gameAreaY + 318, Graphics.LEFT | Graphics.BOTTOM);
   }

   public static void drawRightSoftKey(Graphics g, int label) {
      g.setColor(GameConstants.colorWhite);
      g.setFont(GameConstants.smallFont);
      // Right-anchored at x + 236 to mirror the left label.
      g.drawString(SOFT_KEYS[label], GameConstants.gameAreaX + 236, GameConstants.gameAreaY + 318, Graphics.RIGHT | Graphics.BOTTOM);
   }

   /** Closes a panel: the right soft key with its label (the left one confirms). */
   public static void endPanel(Graphics g, int label) {
      // Label 2 is the confirm label.
      drawLeftSoftKey(g, 2);
      drawRightSoftKey(g, label);
   }

   /** Style 2 writes in red, any other in white. */
   public static void setStyle(Graphics g, int style) {
      g.setColor(style == 2 ? GameConstants.colorRed : GameConstants.colorWhite);
   }

   /** A tag w wide around a name; highlighted in the frames' colour. */
   public static void drawTag(Graphics g, int x, int y, int w, boolean highlighted) {
      g.setColor(highlighted ? 0xC8A050 : GameConstants.colorWhite);
      g.drawRect(x, y, w, 18);
   }

   /** The word in cell row, col of a word-grid image. */
   public static void drawWord(Graphics g, Image words, int x, int y, int row, int col) {
      // Cell row 2, column 3 is cut from (75, 26), 25 by 13 pixels.
      g.drawRegion(words, col * WORD_W, row * WORD_H, WORD_W, WORD_H, 0, x, y, Graphics.TOP | Graphics.LEFT);
   }
}
