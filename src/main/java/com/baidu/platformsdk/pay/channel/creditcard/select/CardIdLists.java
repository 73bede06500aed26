/*
 * Holds three separate lists of integer ids behind getters and setters, with no rules linking
 * them.
 */
package com.baidu.platformsdk.pay.channel.creditcard.select;

import java.util.ArrayList;
import java.util.List;

public class CardIdLists {
    public List<Integer> firstIds;

    public List<Integer> secondIds;

    public List<Integer> thirdIds;

    /**
     * Each list starts empty with capacity 1, so the getters return a usable list until a setter
     * replaces it, with null if that is what is passed.
     */
    public CardIdLists() {
        firstIds = new ArrayList<Integer>(1);
        secondIds = new ArrayList<Integer>(1);
        thirdIds = new ArrayList<Integer>(1);
    }

    public List<Integer> getFirstIds() {
        return firstIds;
    }

    public void setFirstIds(List<Integer> firstIds) {
        this.firstIds = firstIds;
    }

    public List<Integer> getSecondIds() {
        return secondIds;
    }

    public void setSecondIds(List<Integer> secondIds) {
        this.secondIds = secondIds;
    }

    public List<Integer> getThirdIds() {
        return thirdIds;
    }

    public void setThirdIds(List<Integer> thirdIds) {
        this.thirdIds = thirdIds;
    }
}
