/*
 * Adapts the PageBottomBar page-change callback to EnemyInfoPage, passing the page number through
 * unchanged.
 */
package app.battle.intelligence;

import app.ui.anim.PageBottomBar;

/**
 * <em>仇敌列表</em>分页变更监听
 */
public class EnemyPageListener
	implements
	PageBottomBar.OnPageChangeListener
{
	/** 仇敌列表窗口 */
	public final EnemyInfoPage page;

	/**
	 * 构造分页变更监听对象
	 * 
	 * @param page
	 *            仇敌列表窗口
	 */
	public EnemyPageListener(EnemyInfoPage page)
	{
		this.page = page;
	}

	/**
	 * Inside this method the int parameter hides the field of the same name, which is why the call
	 * has to go through this.page.
	 */
	@Override
	public void onPageChanged(int page)
	{
		// Range and same-page checks happen in requestPage, so any number may be passed here.
		this.page.requestPage(page);
	}
}
