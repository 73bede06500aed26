/*
 * Orders officers for display. Any officer with state 2 goes last. The rest are ordered by star
 * and then by level, both highest first, and then by id, lowest first. For example, stars 5 and 3
 * give -1, so the five-star officer comes first.
 */
package app.formation.ui;

import app.command.officer.Officer;

import java.util.Comparator;

/**
 * 我方武将排序
 * <p>
 * 1.状态为2的武将，排在序列最后。
 * 2.其他武将按照武将星级，武将等级从高到低排列，再按照武将id从低到高排列。
 */
public class OfficerComparator implements Comparator<Officer> {

    public final FormationPage activity;

    public OfficerComparator(final FormationPage activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Officer op1, Officer op2) {
        // 1.从出战状态来判断
        if (op1.state == 2 || op2.state == 2) {
            if (op1.state == op2.state) {
                return 0;
            }
            // Two state-2 officers compare as equal here, so a stable sort such as
            // Collections.sort leaves them in their existing order.
            return op1.state == 2 ? 1 : -1;
        }

        // 2.从武将星级来判断
        int val1 = op1.star;
        int val2 = op2.star;
        if (val2 > val1) {
            return 1;
        } else if (val2 < val1) {
            return -1;
        }

        // 3.从武将等级来判断
        val1 = op1.level;
        val2 = op2.level;
        if (val2 > val1) {
            return 1;
        } else if (val2 < val1) {
            return -1;
        }

        // 4.从武将id来判断
        long id1 = op1.id;
        long id2 = op2.id;
        return id1 > id2 ? 1 : id1 < id2 ? -1 : 0;
    }

}
