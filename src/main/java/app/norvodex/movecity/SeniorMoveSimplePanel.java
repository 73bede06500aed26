/*
 * Builds the simple senior city-move window, which sends a type 1 move request to typed X and Y
 * coordinates. The left pane shows the player's city icon, the right pane holds the coordinate
 * fields and a fixed notice, and the bottom pane shows diamonds and an apply button.
 * SimpleSubmitListener checks each field in turn, fills the moveRequest field and calls dispatch
 * with PacketFactory's handler 59; dispatch hands that request to the handler.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.army.data.MessageDispatcher;
import app.army.data.MessageHandler;
import app.army.data.MoveRequest;
import app.army.data.PacketFactory;
import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.TwoPaneWindow;

/**
 * 高级迁城
 *
 */
public class SeniorMoveSimplePanel extends TwoPaneWindow implements MessageDispatcher {
	
	/**
	 * Created in createRightView and read by SimpleSubmitListener, so the right view must exist
	 * before apply is clicked.
	 */
	private EditText posXInput;
	private EditText posYInput;
	/**
	 * Replaced by a new MoveRequest on every apply click and read only by dispatch.
	 */
	private MoveRequest moveRequest;

	public SeniorMoveSimplePanel() {
		super(GameActivity.GAME_ACT, null);
		setTitleResource(R.string.S10941);
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onClose() {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onSwitchOut() {
		
	}

	/* (non-Javadoc)
	 * @see app.ui.window.TwoPaneWindow#createLeftView()
	 */
	@Override
	public View createLeftView() {
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
		
        View leftView = View.inflate(activity, R.layout.norvodex_senior_move_left, null);

        ImageView imgCityIcon = (ImageView) leftView.findViewById(R.id.img_city_icon);
        ImageLoader.ImageLoadListener loadListener;
        Bitmap bitmap = null;
        // An empty URL uses the default resource bitmap. A cache miss returns early with no image
        // set, so SimpleLeftImageCallback sets the image once it loads.
        if (TextUtils.isEmpty(playerData.cityIconUrl)) {
             bitmap = ImageLoader.loadResourceBitmap(R.drawable.net_img_default);
        } else {
            loadListener = new SimpleLeftImageCallback(this, imgCityIcon);
            bitmap = ImageLoader.loadBitmapWithCache(
                    playerData.cityIconUrl, ImageCategory.cityicon, loadListener);
            if (bitmap == null) {
            	return leftView;
            }
        }
        imgCityIcon.setImageBitmap(bitmap);

		return leftView;
	}

	/* (non-Javadoc)
	 * @see app.ui.window.TwoPaneWindow#createRightView()
	 */
	@Override
	public View createRightView() {
		View rightView = View.inflate(activity, R.layout.norvodex_senior_move_right, null);		
		
		posXInput= (EditText) rightView.findViewById(R.id.edt_posx);
		posYInput= (EditText) rightView.findViewById(R.id.edt_posy);
		TextView title = (TextView)rightView.findViewById(R.id.text_title);
		title.setText(R.string.S10941);
		TextView notice = (TextView) rightView.findViewById(R.id.notice);
		// The notice joins S60004 and nv01s311 with two spaces between them.
		notice.setText(activity.getString(R.string.S60004) + "  " +activity.getString(R.string.nv01s311));

		return rightView;
	}

	/* (non-Javadoc)
	 * @see app.ui.window.TwoPaneWindow#createInnerView()
	 */
	@Override
	public View createInnerView() {
		// PlayerData
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);

        View innerView = View.inflate(activity, R.layout.speedup_bottom_layout, null);
        TextView tvDiamondCount = (TextView) innerView.findViewById(R.id.diamond_count);
        tvDiamondCount.setText(UiHelper.formatGroupedNumber(playerData.diamonds));
        
        Button btnApply = (Button) innerView.findViewById(R.id.apply_button_a);
        View.OnClickListener listener = new SimpleSubmitListener();
        btnApply.setOnClickListener(listener);
        
        return innerView;
	}

	/**
	 * Passes the request built by the last apply click to the given handler. SimpleSubmitListener
	 * calls this with handler 59.
	 */
	@Override
	public void dispatch(MessageHandler handler) {
		handler.handle(moveRequest);
	}

	class SimpleSubmitListener implements View.OnClickListener {

    	@Override
    	public void onClick(View v) {
    		SoundPlayer.play((byte) 0);
    		moveRequest = new MoveRequest();
    		// An empty field, or text that Integer.parseInt rejects such as "1.5", shows the same
    		// toast and returns before dispatch.
    		if(posXInput.getText().toString().equals("")){
    			MainUi.getInstance().animToast.show(R.string.feesback_content_empty);
    			return;
    		}
    		try {
    			moveRequest.posX = Integer.parseInt(posXInput.getText().toString());
    		} catch (NumberFormatException e) {
    			MainUi.getInstance().animToast.show(R.string.feesback_content_empty);
    			return;
    		}
    		if(posYInput.getText().toString().equals("")){
    			MainUi.getInstance().animToast.show(R.string.feesback_content_empty);
    			return;
    		}
    		try {
    			moveRequest.posY = Integer.parseInt(posYInput.getText().toString());
    		} catch (NumberFormatException e) {
    			MainUi.getInstance().animToast.show(R.string.feesback_content_empty);
    			return;
    		}
    		// The move type is always 1 here, whatever the current city's type.
    		moveRequest.moveType = 1;
    		dispatch(PacketFactory.getInstance().getHandler(59));
    	}
		
	}
}
