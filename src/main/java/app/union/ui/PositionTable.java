/*
 * Static tables read together by position index 0 to 4. names[i], limits[i] and row i of
 * availability all describe the same position, and the columns of availability follow the order of
 * labelIds.
 */
package app.union.ui;

import com.belleria.war2victorylib.R;

/**
 * The alliance's five positions, from the leader to the members: their names, how many members
 * each may hold (-1 without limit), and which of the permissions each one has.
 */
public interface PositionTable {

    /**
     * Indexed like limits and the rows of availability, so a new position needs an entry in all
     * three.
     */
    int[] names = {
            R.string.union_position_master,
            R.string.union_position_chiefofstaff,
            R.string.union_position_brainman,
            R.string.union_position_elitism,
            R.string.union_position_member};

    /**
     * Index 0 admits exactly one holder, and index 4 holds -1, so the last position has no cap.
     */
    int[] limits = {1, 2, 4, 10, -1};

    /** The permissions, one row each. */
    int[] labelIds = {
            R.string.union_permission_appoint,
            R.string.union_permission_handover,
            R.string.union_permission_apply,
            R.string.union_permission_invite,
            R.string.union_permission_distribute,
            R.string.union_permission_board,
            R.string.union_permission_war,
            R.string.union_permission_help};

    /** [position][permission]: 1 when the position has the permission. */
    int[][] availability = {
            {1, 1, 1, 1, 1, 1, 1, 1},
            {1, 0, 1, 1, 1, 1, 1, 1},
            {0, 0, 1, 1, 0, 1, 0, 1},
            {0, 0, 0, 1, 0, 0, 0, 1},
            {0, 0, 0, 0, 0, 0, 0, 1}};
}
