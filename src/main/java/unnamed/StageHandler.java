package unnamed;

/**
 * The story layer of a stage: what it places on entry and what it clears when the hero touches a
 * zone of the stage.
 */
public abstract class StageHandler {
   public abstract void enterStage();

   public abstract void exitStage();

   /** Places the story layer again after the progress moved on while on the stage. */
   public void refresh() {
      // By default, the same as entering the stage anew.
      enterStage();
   }
}
