/*
 * Declares one paint callback that draws onto a given Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable {
   void paint(Graphics graphics);
}
