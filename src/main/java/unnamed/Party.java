package unnamed;

/**
 * The party: slots 1-3 hold a companion's id (-1 empty) and its figure; the leader in slot 1 is the
 * hero the player walks on the field. A slot that is left keeps its figure for the scenes.
 */
public final class Party {
   public int firstMember;
   public int secondMember;
   public int thirdMember;
   public Actor[] members = new Actor[3];
   public Actor leader;

   public Party() {
      for (int i = 0; i < members.length; i++)
         members[i] = new Actor(null, 0, 0);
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
      members[slot - 1].sprite = new Sprite("/npc/" + id + ".sprite", "/npc/" + id + ".png");
   }

   public void leave(int slot) {
      if (slot == 2)
         secondMember = -1;
      else if (slot == 3)
         thirdMember = -1;
      members[slot - 1].active = false;
   }

   public int size() {
      return secondMember < 0 ? (thirdMember < 0 ? 1 : 2) : (thirdMember < 0 ? 2 : 3);
   }
}
