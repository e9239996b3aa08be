package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for app screens; subclasses must handle painting, release and key and pointer presses;
 * releases are theirs to handle where they need them.
 */
public abstract class Screen {
   public AppMidlet app;
   /** The entry a menu screen has selected. */
   public int selectedIndex;

   public Screen(AppMidlet app) {
      this.app = app;
   }

   public abstract void paint(Graphics graphics);

   public abstract void release();

   public abstract void keyPressed(int keyCode);

   public abstract void pointerPressed(int x, int y);

   public void keyReleased(int keyCode) {
   }

   public void pointerReleased(int x, int y) {
   }
}
