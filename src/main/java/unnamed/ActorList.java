package unnamed;

/**
 * The story actors of the current stage, in the order they were spawned.
 */
public final class ActorList {
   public Actor[] list = new Actor[0];

   public void add(Actor actor) {
      // Grows by one on each add; indexes never change, which the row indexes of placeActors rely
      // on.
      Actor[] longer = new Actor[list.length + 1];
      System.arraycopy(list, 0, longer, 0, list.length);
      longer[list.length] = actor;
      list = longer;
   }

   public void setActive(int index, boolean active) {
      list[index].setActive(active);
   }
}
