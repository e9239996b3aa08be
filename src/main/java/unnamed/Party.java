package unnamed;

/**
 * The party: slots 1-3 hold a companion's id (-1 empty) and its figure; the leader in slot 1 is the
 * hero the player walks on the field. A slot that is left has no figure on the field and in the
 * menu; the scenes still show the figure it had.
 */
public final class Party {
   public int firstMember;
   public int secondMember;
   public int thirdMember;
   public Actor[] members = new Actor[3];
   public Actor leader;
   /** The figures of the slots that were left. */
   private Sprite[] left = new Sprite[3];

   public Party() {
      for (int i = 0; i < members.length; i++)
         members[i] = new Actor(null, 0, 0);
      // The leader is the slot-1 Actor itself, so join(1, ...) also changes the leader's figure.
      leader = members[0];
      // The story opens with the hero and his two companions.
      join(1, 0);
      join(2, 1);
      join(3, 2);
   }

   /** Puts companion id into slot 1-3. */
   public void join(int slot, int id) {
      if (slot == 1)
         firstMember = id;
      else if (slot == 2)
         secondMember = id;
      else
         thirdMember = id;
      // A joined slot is no longer "left", so showLeft leaves its new figure alone.
      left[slot - 1] = null;
      members[slot - 1].sprite = new Sprite("/npc/" + id + ".sprite", "/npc/" + id + ".png");
   }

   public void leave(int slot) {
      // Only slots 2 and 3 get -1. Leaving slot 1 keeps firstMember, but still deactivates the
      // figure and keeps it as left.
      if (slot == 2)
         secondMember = -1;
      else if (slot == 3)
         thirdMember = -1;
      members[slot - 1].active = false;
      left[slot - 1] = members[slot - 1].sprite;
   }

   /** Gives the slots that were left their figures for a scene, or takes them away for the field. */
   public void showLeft(boolean shown) {
      // Slot 1 is skipped, since the leader always keeps its figure.
      for (int i = 1; i < members.length; i++)
         if (left[i] != null)
            members[i].sprite = shown ? left[i] : null;
   }

   public int size() {
      // Slot 1 always counts. With slot 2 empty and slot 3 filled, the size is 2.
      return secondMember < 0 ? (thirdMember < 0 ? 1 : 2) : (thirdMember < 0 ? 2 : 3);
   }
}
