/*
 * Polls a battlefield round by round. setBattlefieldId picks the field and resets battleTime,
 * setBattleTime carries the time forward, and createResponse sends both longs. A successful reply
 * fills the header fields, then the left and right army lists through readArmies.
 */
package app.command.battle;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The state of a battlefield for one round: both sides' armies and where their lines stand.
 * Asking again with the current battle time fetches the next round.
 * <p>PID: 21001</p>
 */
public class BattleData extends BaseCommand {
    public long battlefieldId;
    public long battleTime;

    /** 0 when the player holds the left side, 1 the right. */
    public byte type;
    public byte mapType;
    public byte state;
    public boolean finished;
    /** The battle's outcome: 0 while it goes on, 1 won, 2 lost; it hides the reply's result byte. */
    public int resultCode;
    public int round;
    public int length;
    public int countdownMs;
    public String leftName;
    public String rightName;
    public int leftArmyType;
    public int rightArmyType;
    public int leftStart;
    public int rightStart;
    public ArrayList<ArmyData> leftData = new ArrayList<ArmyData>();
    public ArrayList<ArmyData> rightData = new ArrayList<ArmyData>();

    public BattleData() {
        this.commandId = 21001;
    }

    public void setBattlefieldId(long battlefieldId) {
        this.battlefieldId = battlefieldId;
        // Resetting to 0 means a newly chosen battlefield is never asked for with the previous
        // field's battle time.
        this.battleTime = 0;
    }

    public void setBattleTime(long battleTime) {
        this.battleTime = battleTime;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(battlefieldId);
        buffer.writeLong(battleTime);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // The outcome field declared above shadows the inherited result, so the success check must
        // name super.resultCode. An unqualified name would test the outcome instead, which is 0
        // while the battle goes on.
        if (super.resultCode == 1) {
            type = buffer.readByte();
            mapType = buffer.readByte();
            state = buffer.readByte();
            // Any byte other than 1 gives false, so both 0 and 2 read as not finished.
            finished = buffer.readByte() == 1;
            resultCode = buffer.readByte();
            round = buffer.readInt();
            length = buffer.readInt();
            countdownMs = buffer.readInt();
            leftName = buffer.readString();
            rightName = buffer.readString();
            leftArmyType = buffer.readInt();
            rightArmyType = buffer.readInt();
            leftStart = buffer.readInt();
            rightStart = buffer.readInt();
            // The left list must be read in full before the right one, because each list starts
            // with its own count.
            leftData = readArmies(buffer);
            rightData = readArmies(buffer);
        }
    }

    /**
     * Reads a count, then that many ArmyData entries. A count of 0 gives an empty list, and a
     * negative count makes the ArrayList constructor throw.
     */
    static ArrayList<ArmyData> readArmies(PacketBuffer buffer) {
        int count = buffer.readInt();
        ArrayList<ArmyData> list = new ArrayList<ArmyData>(count);
        for (int i = 0; i < count; i++) {
            ArmyData army = new ArmyData();
            army.read(buffer);
            list.add(army);
        }
        return list;
    }
}
