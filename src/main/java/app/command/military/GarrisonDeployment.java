/*
 * Reuses DefenseDeployment's request and reply handling unchanged and only replaces the command id
 * that the parent constructor set.
 */
package app.command.military;

/**
 * The current city's garrison deployment; its reply reads as the defense deployment's.
 * <p>PID: 2010</p>
 */
public class GarrisonDeployment extends DefenseDeployment {
    public GarrisonDeployment() {
        this.commandId = 2010;
    }
}
