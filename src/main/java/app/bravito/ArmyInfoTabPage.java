/*
 * Tab window holding the move page, the alert page and the city intel page in that order, with the
 * title S09464.
 */
package app.bravito;

import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

public class ArmyInfoTabPage extends TabWindow {
	public AlertTabPage alertPage;
	
	public ArmyInfoTabPage(BaseWindow mainPage) {
		super(mainPage);
		
		addPage(new CapMovePage());
		
		// 信息
		alertPage = new AlertTabPage();
		addPage(alertPage);
		addPage(new ArmyInfoPage());
		
		setTitleResource(R.string.S09464);
	}
	
	@Override
	public void onHide() {
		// Forwards hiding only to the alert page, which stops its clock and unregisters its
		// adapter.
		alertPage.onHide();
	}
}
