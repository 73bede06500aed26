/*
 * Holds one list of custom fields for the whole object, and send and getPairs both lock on the
 * instance.
 */
package app.submit.sender;

import app.submit.model.ParamEntry;

import java.util.ArrayList;

/**
 * Keeps the custom issue fields that the game sets, to go with the next new conversation; send
 * replaces the kept fields.
 */
public class PairSender {
    public ArrayList<ParamEntry> pairs;

    public synchronized void send(ArrayList<ParamEntry> pairs) {
        // The caller's list is kept by reference, so later changes to it show through getPairs.
        this.pairs = pairs;
    }

    public synchronized ArrayList<ParamEntry> getPairs() {
        return pairs;
    }
}
