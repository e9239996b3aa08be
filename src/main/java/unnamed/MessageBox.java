package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text in a box at the bottom of the screen, shown until a key or a touch dismisses it.
 */
public final class MessageBox {
   public boolean dismissed;

   /**
    * Draws the box; dim also darkens the screen behind it. True once the player has dismissed it,
    * so the caller stops showing it and calls close.
    */
   public boolean show(String message, Graphics g, boolean dim) {
      int w = GameConstants.screenWidth;
      int h = GameConstants.screenHeight;
      Font font = GameConstants.smallFont;
      if (dim) {
         Draw.fillAlphaRect(g, 0, 0, w, h, 0x80000000);
      }
      int boxH = font.getHeight() + 2 * GameConstants.paddingSize;
      g.setColor(0);
      g.fillRect(8, h - boxH - 8, w - 16, boxH);
      g.setColor(GameConstants.colorWhite);
      // The outline is one pixel smaller than the fill, because drawRect covers one pixel beyond
      // its width and height.
      g.drawRect(8, h - boxH - 8, w - 17, boxH - 1);
      g.setFont(font);
      g.drawString(message, w >> 1, h - boxH - 8 + GameConstants.paddingSize, Graphics.HCENTER | Graphics.TOP);
      // Once any key or touch sets this, it stays true until close, so a repeated show returns
      // true straight away.
      return dismissed;
   }

   public void close() {
      dismissed = false;
   }

   public void keyPressed(int keyCode) {
      dismissed = true;
   }

   public void pointerPressed(int x, int y) {
      dismissed = true;
   }
}
