package unnamed;

/**
 * The in-game menu of a stage.
 */
public final class MenuPanel {
   public GameCanvas holder;

   public MenuPanel(GameCanvas holder) {
      this.holder = holder;
   }
}
