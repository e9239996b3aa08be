/*
 * Draws a vertical list of strings with one highlighted row and moves that highlight. handleKey
 * and handlePointer only raise moveNext or movePrevious; the next drawScrollList or
 * drawScrollWindow call applies the move after painting and clears the flag, so a move shows on
 * the following frame. cursor is the highlighted screen row, offset the non-positive row shift of
 * the text, and cursor - offset the selected item index. drawScrollWindow also tracks topIndex,
 * the first drawn item, and its scroll steps keep it equal to -offset from reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollList
{
  /**
   * Highlighted row within the visible area, kept between 0 and rows - 1 by the move steps.
   */
  public int cursor;
  /**
   * Rows by which the text is shifted up; -2 with cursor 1 selects item 3.
   */
  public int offset;
  /**
   * First item drawn by drawScrollWindow; drawScrollList ignores it.
   */
  public int topIndex;
  public boolean moveNext;
  public boolean movePrevious;
  
  /**
   * Returns to the first item with no scroll; pending moveNext or movePrevious flags are left as
   * they are.
   */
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
   * changes rows.
   */
  public final void drawScrollList(Graphics g, String[] items)
  {
    // E.g. a four-character first entry with a 12-pixel glyph gives 30 + 4 * 15 = 90 pixels.
    int boxW = 30;
    // box width follows the character count of the first entry
    for (int j = 0; j < items[0].length(); j = j + 1) {
      boxW += GameConstants.smallFont.charWidth('国') + 3;
    }
    int rows = items.length;
    int centerX = GameConstants.screenWidth / 2;
    // Centres the box vertically: its height is rows * (font height + 3) + 9, and since + binds
    // tighter than >>, half of that sum is subtracted; e.g. 3 rows of 12-pixel text give 54, so
    // top is 27 above the screen centre.
    int top = GameConstants.screenHeight / 2 - (rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 >> 1);
    if (rows > items.length) {
      rows = items.length;
    }
    Draw.drawBox(g, centerX - (boxW >> 1) + 3, top + 3, boxW - 1 - 6, rows * (GameConstants.smallFont.getHeight() + 3) + 3 - 1, GameConstants.listBoxColors[3]);
    
    g.setColor(GameConstants.listColors[2]);
    g.fillRect(centerX + 3 - (boxW >> 1), top + 3 + cursor * (GameConstants.smallFont.getHeight() + 3), boxW - 10 + 4, GameConstants.smallFont.getHeight() + 3);
    UiDraw.drawFrame(g, centerX - (boxW >> 1), top, boxW - 1, rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1, false);
    
    // The clip keeps text shifted by a negative offset inside the row area; it is widened to the
    // whole screen again at the end.
    g.setClip(centerX - (boxW >> 1), top + 3, boxW, rows * (GameConstants.smallFont.getHeight() + 3));
    int moreAbove = 0;
    int moreBelow = 0;
    for (int index = 0; index < items.length; index += 1)
    {
      if (index == getSelected())
      {
        g.setColor(GameConstants.listColors[0]);
        // Text y is top + 6 plus (offset + index) rows, so the item whose index equals -offset
        // sits on the first row.
        g.drawString(items[index], centerX, top + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + index * (GameConstants.smallFont.getHeight() + 3), Graphics.HCENTER | Graphics.TOP);
      }
      else
      {
        g.setColor(GameConstants.listColors[1]);
        g.drawString(items[index], centerX, top + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + index * (GameConstants.smallFont.getHeight() + 3), Graphics.HCENTER | Graphics.TOP);
      }
      // moreBelow marks that the last item lies below the last visible row, allowing scroll instead of
      // wrap.
      if ((index == items.length - 1) && (top + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + index * (GameConstants.smallFont.getHeight() + 3) > top + 6 + (rows - 1) * (GameConstants.smallFont.getHeight() + 3))) {
        moreBelow = 1;
      }
      // Set only when item 0 is shifted above the first row, which means offset is negative.
      if ((index == 0) && (top + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + index * (GameConstants.smallFont.getHeight() + 3) < top + 6)) {
        moreAbove = 1;
      }
    }
    // moveNext moves the cursor to the next row; at the bottom it scrolls or wraps to the top.
    if (moveNext)
    {
      if (cursor < rows - 1) {
        cursor += 1;
      } else if (moreBelow != 0) {
        offset -= 1;
      } else {
        cursor = 0;
        offset = 0;
      }
      moveNext = false;
    }
    // movePrevious moves the cursor to the previous row; at the top it scrolls or wraps to the end.
    if (movePrevious)
    {
      if (cursor > 0) {
        cursor -= 1;
      } else if (moreAbove != 0) {
        offset += 1;
      } else {
        // Jumping to the end puts the last item on the last row; since rows equals the item count
        // here, offset becomes 0.
        cursor = (rows - 1);
        offset = (-(items.length - rows));
      }
      movePrevious = false;
    }
    g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
  }
  
  public final void drawScrollWindow(Graphics g, String[] items, int x, int y, int width, int rows)
  {
    // Fewer items than rows shrinks the window to the item count.
    if (rows > items.length) {
      rows = items.length;
    }
    int extraW = 0;
    Draw.drawBox(g, x + 3, y + 3, width - 6, rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1, GameConstants.listBoxColors[3]);
    if (items.length > rows)
    {
      g.setColor(GameConstants.listColors[3]);
      // Scrollbar thumb: the track height rows * (font height + 3) + 3 is split into one segment
      // per item and placed at the selected item; e.g. 4 rows of 12-pixel text give 63, and with 9
      // items item 3 starts 21 pixels down with height 7.
      g.fillRect(x + width - 6 - 2, y + 3 + (cursor - offset) * (rows * (GameConstants.smallFont.getHeight() + 3) + 3) / items.length, 5, (rows * (GameConstants.smallFont.getHeight() + 3) + 3) / items.length);
    }
    else
    {
      // Without a scrollbar the highlight is widened by the 4 pixels the thumb would take.
      extraW = 4;
    }
    if (items.length > rows)
    {
      g.setColor(GameConstants.listColors[4]);
      g.fillRect(x + width - 7 - 2, y + 2, 1, rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1 - 3 + 4);
    }
    g.setColor(GameConstants.listColors[2]);
    if (items.length > rows) {
      g.fillRect(x + 3, y + 3 + cursor * (GameConstants.smallFont.getHeight() + 3) + 4, width - 10 + extraW - 2, GameConstants.smallFont.getHeight() + 3);
    } else {
      g.fillRect(x + 3, y + 3 + cursor * (GameConstants.smallFont.getHeight() + 3) + 4, width - 10 + extraW, GameConstants.smallFont.getHeight() + 3);
    }
    UiDraw.drawFrame(g, x, y, width, rows * (GameConstants.smallFont.getHeight() + 3) + 3 + 6 - 1 + 6, false);
    int notLast = 0;
    int notFirst = 0;
    for (int index = topIndex; index < topIndex + rows; index += 1)
    {
      // When -offset exceeds items.length - rows the window would run past the last item, so
      // offset and topIndex step back one row per pass, and cursor is then held to the last row.
      if (-offset > items.length - rows)
      {
        offset += 1;
        topIndex -= 1;
      }
      if (cursor > rows - 1) {
        cursor = (rows - 1);
      }
      // Equals x + width / 2, the window's horizontal centre.
      int centerX = (x << 1) + width >> 1;
      if (index == getSelected())
      {
        g.setColor(GameConstants.listColors[0]);
        g.drawString(items[index], centerX, y + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + index * (GameConstants.smallFont.getHeight() + 3) + 4, Graphics.HCENTER | Graphics.TOP);
      }
      else
      {
        g.setColor(GameConstants.listColors[1]);
        g.drawString(items[index], centerX, y + 6 + offset * (GameConstants.smallFont.getHeight() + 3) + index * (GameConstants.smallFont.getHeight() + 3) + 4, Graphics.HCENTER | Graphics.TOP);
      }
      // These flags depend only on the selection, not on index: notLast permits scrolling down at
      // the bottom row, notFirst scrolling up at the top row.
      if (getSelected() != items.length - 1) {
        notLast = 1;
      }
      if (getSelected() != 0) {
        notFirst = 1;
      }
    }
    if (moveNext)
    {
      if (cursor < rows - 1) {
        cursor += 1;
      } else if (notLast != 0) {
        // topIndex and offset move together so -offset keeps naming the first drawn item.
        topIndex += 1;
        offset -= 1;
      } else {
        topIndex = 0;
        cursor = 0;
        offset = 0;
      }
      moveNext = false;
    }
    if (movePrevious)
    {
      if (cursor > 0) {
        cursor -= 1;
      } else if (notFirst != 0) {
        topIndex -= 1;
        offset += 1;
      } else {
        // Jumps to the last item: e.g. 9 items in 4 rows give topIndex 5, cursor 3, offset -5,
        // selecting item 8.
        topIndex = (items.length - rows);
        cursor = (rows - 1);
        offset = (-(items.length - rows));
      }
      movePrevious = false;
    }
    g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
  }
  
  public final void handleKey(int key)
  {
    // Down keys set moveNext, which advances to the next item; up keys set movePrevious.
    if ((key == GameConstants.keyDown) || (key == GameConstants.keyNum8)) {
      moveNext = true;
    } else if ((key == GameConstants.keyUp) || (key == GameConstants.keyNum2)) {
      movePrevious = true;
    }
  }
  
  public final void handlePointer(int x, int y)
  {
    // Taps on the down and up zones raise the same flags as the keys.
    if (Draw.isPointerInButton(x, y, GameConstants.zoneDown, true)) {
      moveNext = true;
    } else if (Draw.isPointerInButton(x, y, GameConstants.zoneUp, true)) {
      movePrevious = true;
    }
  }
}
