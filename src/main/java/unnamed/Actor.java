package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A figure on the field map: drawn at one or more map points while active.
 */
public final class Actor {
   public Sprite sprite;
   public int x;
   public int y;
   public int[] points;
   public boolean active = true;

   public Actor(Sprite sprite, int x, int y) {
      this.sprite = sprite;
      this.x = x;
      this.y = y;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void paint(Graphics g, int camX, int camY) {
      if (!active)
         return;
      if (points == null) {
         sprite.setPosition(x + camX, y + camY);
         sprite.paint(g);
      } else {
         for (int i = 0; i + 1 < points.length; i += 2) {
            sprite.setPosition(points[i] + camX, points[i + 1] + camY);
            sprite.paint(g);
         }
      }
      sprite.advance();
   }
}
