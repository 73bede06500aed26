/*
 * Orders officers for the officer list. It first splits off officers in state 2 or 11, which
 * always follow every other officer, and only then compares ranks.
 */
package app.formation.ui;

import app.command.officer.Officer;

import java.util.Comparator;

public class OfficerListComparator implements Comparator<Officer> {
    public final OfficerListPage manager;

    public OfficerListComparator(OfficerListPage m) {
        manager = m;
    }

    @Override
    public int compare(Officer o1, Officer o2) {
        // officers in state 2 or 11 are not ranked
        {
            // For o1 in state 2 and o2 in state 0 the result is 1, so o1 goes after o2. Two such
            // officers compare as 0 and keep whatever order the sort leaves them in.
            boolean u1 = o1.state == 2 || o1.state == 11;
            boolean u2 = o2.state == 2 || o2.state == 11;
            if (u1 || u2) {
                if (u1 && u2) return 0;
                return u1 ? 1 : -1;
            }
        }
        {
        	// Orders by stars, then level, both highest first, then by id, lowest first.
        	if (o2.star > o1.star) return 1;
            else if (o2.star < o1.star) return -1;
            else {
                // Reached only when stars are equal. With 5 stars each, o1 at level 30 against o2
                // at level 20 returns -1, which puts o1 first.
                if (o2.level > o1.level) return 1;
                else if (o2.level < o1.level) return -1;
                else {
                    // When stars and level are both equal the ids decide, lowest first, so only
                    // officers with the same id compare as 0.
                    if (o1.id > o2.id) return 1;
                    else if (o1.id < o2.id) return -1;
                    else return 0;
                }
            }
        }
    }
}
