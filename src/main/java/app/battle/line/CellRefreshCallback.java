/*
 * Forwards each UpdateNotifier callback to the wrapped cell by calling its refresh method.
 */
package app.battle.line;

public class CellRefreshCallback implements UpdateNotifier.Callback{

    public final Army cell;
    public CellRefreshCallback(Army cell) {
        this.cell = cell;
    }

    @Override
    public void onUpdate() {
        cell.refresh();
    }
}
