package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollList
{
  public int cursor;
  public int offset;
  public int topIndex;
  public boolean scrollUp;
  public boolean scrollDown;
  
  public final void reset()
  {
    cursor = 0;
    offset = 0;
    topIndex = 0;
  }
  
  public final int getSelected()
  {
    return cursor - offset;
  }
  
  /**
   * Draws every entry in a centred box; rows equal the item count, so the length clamp below never
   * changes j.
   */
  public final void drawScrollList(Graphics g, String[] items)
  {
    int i = 30;
    // box width follows the character count of the first entry
    for (int j = 0; j < items[0].length(); j = j + 1) {
      i += GameConstants.smallFont.charWidth('国') + 3;
    }
    int j = items.length;
    int k = GameConstants.screenWidth / 2;
    // Vertical start centres the box: each row is font height plus 3, plus 9 pixels of padding,
    // halved.
    int m = GameConstants.screenHeight / 2 - (j * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 >> 1);
    if (j > items.length) {
      j = items.length;
    }
    Draw.drawBox(g, k - (i >> 1) + 3, m + 3, i - 1 - 6, j * (GameConstants.smallFont.getHeight() + 3) + 3 - 1, GameConstants.listBoxColors[3]);
    
    g.setColor(GameConstants.listColors[2]);
    // The highlight bar follows cursor, the visible row, while text positions follow offset plus
    // item index.
    g.fillRect(k + 3 - (i >> 1), m + 3 + cursor * (GameConstants.smallFont.getHeight() + 3), i - 10 + 4, GameConstants.smallFont.getHeight() + 3);
    UiDraw.drawFrame(g, k - (i >> 1), m, i - 1, j * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1, false);
    
    g.setClip(k - (i >> 1), m + 3, i, j * (GameConstants.smallFont.getHeight() + 3));
    int n = 0;
    int i1 = 0;
    for (int i2 = 0; i2 < items.length; i2 += 1)
    {
      if (i2 == getSelected())
      {
        g.setColor(GameConstants.listColors[0]);
        g.drawString(items[i2], k, m + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + i2 * (GameConstants.smallFont.getHeight() + 3), 17);
      }
      else
      {
        g.setColor(GameConstants.listColors[1]);
        g.drawString(items[i2], k, m + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + i2 * (GameConstants.smallFont.getHeight() + 3), 17);
      }
      // i1 marks that the last item lies below the last visible row, allowing scroll instead of
      // wrap.
      if ((i2 == items.length - 1) && (m + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + i2 * (GameConstants.smallFont.getHeight() + 3) > m + 6 + (j - 1) * (GameConstants.smallFont.getHeight() + 3))) {
        i1 = 1;
      }
      if ((i2 == 0) && (m + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + i2 * (GameConstants.smallFont.getHeight() + 3) < m + 6)) {
        n = 1;
      }
    }
    // scrollUp moves the cursor to the next row; at the bottom it scrolls or wraps to the top.
    if (scrollUp)
    {
      if (cursor < j - 1) {
        cursor += 1;
      } else if (i1 != 0) {
        offset -= 1;
      } else {
        cursor = 0;
        offset = 0;
      }
      scrollUp = false;
    }
    // scrollDown moves the cursor to the previous row; at the top it scrolls or wraps to the end.
    if (scrollDown)
    {
      if (cursor > 0) {
        cursor -= 1;
      } else if (n != 0) {
        offset += 1;
      } else {
        cursor = (j - 1);
        offset = (-(items.length - j));
      }
      scrollDown = false;
    }
    g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
  }
  
  /**
   * Draws at most "rows" entries starting at topIndex; a scrollbar appears only when items exceed
   * rows, otherwise the highlight widens by 4.
   */
  public final void drawScrollWindow(Graphics g, String[] items, int x, int y, int width, int rows)
  {
    if (rows > items.length) {
      rows = items.length;
    }
    int i = 0;
    Draw.drawBox(g, x + 3, y + 3, width - 6, rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1, GameConstants.listBoxColors[3]);
    if (items.length > rows)
    {
      g.setColor(GameConstants.listColors[3]);
      // Thumb position and height are the track height scaled by the selected index over the item
      // count.
      g.fillRect(x + width - 6 - 2, y + 3 + (cursor - offset) * (rows * (GameConstants.smallFont.getHeight() + 3) + 3) / items.length, 5, (rows * (GameConstants.smallFont.getHeight() + 3) + 3) / items.length);
    }
    else
    {
      i = 4;
    }
    if (items.length > rows)
    {
      g.setColor(GameConstants.listColors[4]);
      g.fillRect(x + width - 7 - 2, y + 2, 1, rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1 - 3 + 4);
    }
    g.setColor(GameConstants.listColors[2]);
    if (items.length > rows) {
      g.fillRect(x + 3, y + 3 + cursor * (GameConstants.smallFont.getHeight() + 3) + 4, width - 10 + i - 2, GameConstants.smallFont.getHeight() + 3);
    } else {
      g.fillRect(x + 3, y + 3 + cursor * (GameConstants.smallFont.getHeight() + 3) + 4, width - 10 + i, GameConstants.smallFont.getHeight() + 3);
    }
    UiDraw.drawFrame(g, x, y, width, rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1 + 6, false);
    int j = 0;
    int k = 0;
    for (int n = topIndex; n < topIndex + rows; n += 1)
    {
      // Pulls the window back when offset has scrolled past the last full page.
      if (-offset > items.length - rows)
      {
        offset += 1;
        topIndex -= 1;
      }
      if (cursor > rows - 1) {
        cursor = (rows - 1);
      }
      // Horizontal centre of the window: (2x + width) / 2.
      int i1 = (x << 1) + width >> 1;
      if (n == getSelected())
      {
        g.setColor(GameConstants.listColors[0]);
        g.drawString(items[n], i1, y + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + n * (GameConstants.smallFont.getHeight() + 3) + 4, 17);
      }
      else
      {
        g.setColor(GameConstants.listColors[1]);
        g.drawString(items[n], i1, y + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + n * (GameConstants.smallFont.getHeight() + 3) + 4, 17);
      }
      if (getSelected() != items.length - 1) {
        j = 1;
      }
      if (getSelected() != 0) {
        k = 1;
      }
    }
    if (scrollUp)
    {
      if (cursor < rows - 1) {
        cursor += 1;
      } else if (j != 0) {
        topIndex += 1;
        offset -= 1;
      } else {
        topIndex = 0;
        cursor = 0;
        offset = 0;
      }
      scrollUp = false;
    }
    if (scrollDown)
    {
      if (cursor > 0) {
        cursor -= 1;
      } else if (k != 0) {
        topIndex -= 1;
        offset += 1;
      } else {
        topIndex = (items.length - rows);
        cursor = (rows - 1);
        offset = (-(items.length - rows));
      }
      scrollDown = false;
    }
    g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
  }
  
  public final void handleKey(int key)
  {
    // Down keys set scrollUp, which advances to the next item; up keys set scrollDown.
    if ((key == GameConstants.keyDown) || (key == GameConstants.keyNum8)) {
      scrollUp = true;
    } else if ((key == GameConstants.keyUp) || (key == GameConstants.keyNum2)) {
      scrollDown = true;
    }
  }
  
  public final void handlePointer(int x, int y)
  {
    if (Draw.isPointerInButton(x, y, GameConstants.zoneDown, true)) {
      scrollUp = true;
    } else if (Draw.isPointerInButton(x, y, GameConstants.zoneUp, true)) {
      scrollDown = true;
    }
  }
}
