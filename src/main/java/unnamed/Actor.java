package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A figure on the field map (its owner runs its sprite), drawn while active: at x,y, or at each shown point of points (x0, y0,
 * x1, y1, ...) once it has been placed at several.
 */
public final class Actor {
   public Sprite sprite;
   public int x;
   public int y;
   public int[] points;
   public boolean[] shown;
   public boolean active = true;
   /** Set on the leader by the scene of progress 133 as it hands him back to the field. */
   public boolean fixed;
   /** Set by a scene that ends by giving the hero back to the player, as sceneDone does. */
   public boolean restored;
   public int mode;
   public int savedMode;

   public Actor(Sprite sprite, int x, int y) {
      this.sprite = sprite;
      this.x = x;
      this.y = y;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void move(int dx, int dy) {
      x += dx;
      y += dy;
   }

   public void paint(Graphics g, int camX, int camY) {
      if (!active)
         return;
      if (points == null) {
         // x and y are map pixels; adding the camera offset, which is zero or negative, gives the
         // screen point.
         sprite.setPosition(x + camX, y + camY);
         sprite.paint(g);
      } else {
         // shown holds one flag per pair, read at i / 2; an odd trailing value in points is never
         // drawn.
         for (int i = 0; i + 1 < points.length; i += 2)
            if (shown[i / 2]) {
               sprite.setPosition(points[i] + camX, points[i + 1] + camY);
               sprite.paint(g);
            }
      }
   }
}
