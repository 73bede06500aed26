/*
 * Builds a medal list request and reads its packet buffer back field by field, to see which query
 * it would send. setQuery on the same tab and player after setFilteredQuery keeps the keyword,
 * filters and sort and only changes the page. On another tab it falls back to the plain defaults.
 */
package app.command.treasure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.connection.buffer.PacketBuffer;

/**
 * The medal list (12012): turning the page of a sorted or filtered list asks for the same query;
 * another tab or player starts a plain one.
 */
public class MedalListQueryTest {

    private static void assertQuery(MedalListResponse query, int tab, long player, int page,
            String keyword, int filterA, int filterB, int sort) {
        PacketBuffer request = query.createResponse();
        // createResponse leaves the position after what it wrote, so the buffer is rewound and
        // read in the same order and widths.
        request.setPosition(0);
        assertEquals(tab, request.readByte());
        assertEquals(player, request.readLong());
        assertEquals(page, request.readInt());
        assertEquals(keyword, request.readString());
        assertEquals(filterA, request.readInt());
        assertEquals(filterB, request.readInt());
        assertEquals(sort, request.readByte());
    }

    @Test
    public void pagingKeepsTheQueryAndAnotherListResetsIt() {
        MedalListResponse query = new MedalListResponse();
        query.setFilteredQuery((byte) 1, 7L, 1, "", 2, 3, (byte) 41);
        // Same tab 1 and player 7 as the filtered query, so only the page moves to 2 and the
        // filters 2, 3 and sort 41 stay.
        query.setQuery((byte) 1, 7L, 2);
        assertQuery(query, 1, 7L, 2, "", 2, 3, 41);

        // Tab 2 differs from the stored query, so the filters drop back to -1, -1 and the sort to
        // 0.
        query.setQuery((byte) 2, 7L, 1);
        assertQuery(query, 2, 7L, 1, "", -1, -1, 0);
    }
}
