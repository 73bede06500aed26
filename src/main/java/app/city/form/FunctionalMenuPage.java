/*
 * Top-level tab window for the city menu, built with no parent window. The constructor creates
 * seven pages, four of them kept in fields. On hide it unregisters the observers of the summary
 * and raise pages.
 */
package app.city.form;

import app.game.message.Producible;
import app.norvodex.movecity.CityGovernmentPanel;
import app.norvodex.movecity.StratagemPanel;
import app.norvodex.movecity.WildernessDialog;
import app.ui.window.TabWindow;
import app.formation.ui.OfficerListPage;
import com.belleria.war2victorylib.R;

/**
 * Tabbed city menu window holding the city pages.
 */
public class FunctionalMenuPage extends TabWindow implements Producible {
	public ResourcePage summaryItem;
	public CityGovernmentPanel populationItem;
	public WildernessDialog raiseItem;
	public StratagemPanel armyItem;

	/**
	 * Constructs the menu without a parent window, sets its title and adds its pages.
	 */
	public FunctionalMenuPage() {
		super(null);
		setTitleResource(R.string.S10087);
		// buildItems must run before any hide, because onHide dereferences summaryItem and
		// raiseItem.
		buildItems();
	}

	@Override
	public void onHide() {
		super.onHide();
		summaryItem.unregisterObserver();
		raiseItem.unregisterObserver();
	}

	public void buildItems() {
		summaryItem = new ResourcePage(R.string.S10190);
		populationItem = new CityGovernmentPanel(this);
		raiseItem = new WildernessDialog(this);
		armyItem = new StratagemPanel();
		// The order of addPage calls sets the tab order: population, raise, summary, officers,
		// army, defense, stratagem.
		addPage(populationItem);
		addPage(raiseItem);
		addPage(summaryItem);
		addPage(new OfficerListPage(R.string.S10078));
		addPage(new ArmyListPage(R.string.S10144));
		addPage(new DefenseListPage(R.string.S10146));
		addPage(armyItem);
	}
}
