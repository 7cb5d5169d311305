// Stand-in for Cobblemon's MoveSet: the four move slots of a Pokemon.
package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class MoveSet implements Iterable<Move> {
    public static final int MOVE_COUNT = 4;

    private final Move[] moves = new Move[MOVE_COUNT];

    /** The move in a slot (0 to 3), or null when the slot is empty. */
    public Move get(int pos) {
        return moves[pos];
    }

    /** Puts a move in a slot (0 to 3); null empties it. */
    public void setMove(int pos, Move move) {
        moves[pos] = move;
    }

    /** The known moves, in slot order, without empty slots. */
    public List<Move> getMoves() {
        return new ArrayList<>(Arrays.stream(moves).filter(Objects::nonNull).toList());
    }

    public void clear() {
        Arrays.fill(moves, null);
    }

    @Override
    public Iterator<Move> iterator() {
        return getMoves().iterator();
    }
}
