package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The body of the upgrade dialog: the companion, the level to buy, its price in 精元 and what it
 * adds to each value, written through the panel's text box.
 */
public final class StatsPanel {
   public UpgradePanel panel;

   public StatsPanel(UpgradePanel panel) {
      this.panel = panel;
   }

   public void draw(Graphics g, int level, int cost) {
      int id = panel.heroIndex;
      // Levels count from 1, so level 1 reads rewards row 0.
      int[] reward = panel.game.rewards[level - 1];
      // reward[0..3] fill the four values in the order they are written.
      panel.keys.drawText(g, Hero.NAMES[id] + " 修炼到*" + level + "#级/需要精元:*" + cost + "#  现有:" + Hero.gold[id] + "/攻击+" + reward[0] + " 防御+" + reward[1] + "/身法+" + reward[2] + " 法力+" + reward[3]);
   }

   public void dispose() {
      panel = null;
   }
}
