package unnamed;

/**
 * A screen shown outside the menus, such as the loading screen: the owner paints whatever
 * registered itself as the drawable and reads progress to know when it is done.
 */
public abstract class Scene {
   public Drawable drawable;
   /**
    * The owner treats the scene as finished from this value.
    */
   public int progress;

   public void setDrawable(Drawable drawable) {
      // This replaces any earlier drawable, so only one is painted.
      this.drawable = drawable;
   }

   public abstract void release();
}
