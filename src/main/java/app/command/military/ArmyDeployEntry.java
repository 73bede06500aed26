/*
 * Holds one unit id, count and stance, which DeployRequest writes as three ints.
 */
package app.command.military;

/**
 * One unit type of a deployment to save.
 */
public class ArmyDeployEntry {
    public int unitId;
    public int count;
    public int stance;
}
