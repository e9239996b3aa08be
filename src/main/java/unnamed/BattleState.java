package unnamed;

/**
 * How a battle is set up: the party's number of units and the place, which pick the layout of
 * BattleData's slots.
 */
public final class BattleState {
   public int memberCount;
   public int regionId;
   public int mapId;
}
