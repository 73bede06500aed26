/*
 * A tab window with a single page, the union message board, under the board title.
 */
package app.union.ui;

import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import com.belleria.war2victorylib.R;

/**
 * 留言板
 */
public class MessageBoardTab extends TabWindow {

	/**
	 * 构造函数
	 * 
	 * @param parent 父窗口对象
	 */
	public MessageBoardTab(BaseWindow parent) {
		super(parent);

		setTitleResource(R.string.S09463);
		addPage(new UnionMessageBoardPage());
	}

}
