/*
 * Previews and submits a population gather. refreshAmounts recomputes the preview count and the
 * cost from ResourceProducer entry 5 each time the page is shown or refreshed. It stores the count
 * in gatherAmount, which GatherClickListener reads when the bottom button is clicked. That
 * listener builds the command and applyCommand passes it to the given handler.
 */
package app.city.form;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.message.data.MoveAck;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.game.message.ResourceProducer;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

public class PopulationCharityPage
  extends TwoPaneWindow
  implements MarkerType
{
  public final byte type = 2;
  /**
   * Assigned by GatherClickListener just before it calls applyCommand.
   */
  public MoveAck command;
  /**
   * Preview count from the most recent refreshAmounts, never negative; it is 0 until the page is
   * first shown.
   */
  public int gatherAmount;
  
  public TextView populationText;
  public TextView costText;
  
  public PopulationCharityPage (BaseWindow parent)
  {
    super(GameActivity.GAME_ACT, parent);
    this.setTitleResource(R.string.S10501);
  }
  
  @Override
  public View createLeftView()
  {
    return View.inflate(this.activity, R.layout.population_raise_left_layout, null);
  }
  
  @Override
  public View createRightView()
  {
    View view = View.inflate(this.activity, R.layout.population_gather_right_layout, null);
    
    this.populationText = (TextView) view.findViewById(R.id.txt_population);
    this.costText = (TextView) view.findViewById(R.id.txt_gather_cost);
    
    return view;
  }
  
  @Override
  public View createInnerView()
  {
    View view = View.inflate(this.activity, R.layout.population_charity_bottom, null);
    
    Button button = (Button) view.findViewById(R.id.population_gather_button);
    button.setText(R.string.S10501);
    button.setOnClickListener(new GatherClickListener(this));
    
    return view;
  }
  
  public final void refreshAmounts()
  {
    ResourceProducer producer = ResourceProducer.getInstance();
    
    long population = producer.getValue(5);
    long limit = producer.getLimit(5);
    
    // Example: population 12000 with limit 12500 gives 500 available and a charity of 1200, so 500
    // is gathered.
    long avaiable = limit - population;
    
    // 可赈救数量为城市中总人口数的1/10
    long charity = population / 10;
    
    // 可赈救的数量会有最大值控制, 不能超过可用人口.
    long gather = (avaiable > charity) ? charity : avaiable;
    
    // 预览时的赈救量.
    this.gatherAmount = (int) gather;
    // A population above its limit makes the available amount negative; the amount is then shown
    // and sent as 0.
    if (this.gatherAmount < 0)
    {
      this.gatherAmount = 0;
    }
    
    this.populationText.setText("   +" + UiHelper.formatGroupedNumber((long) this.gatherAmount));
    // The cost shown is ten times the whole population, for example 120000 for 12000, whatever
    // amount is gathered.
    this.costText.setText(UiHelper.formatGroupedNumber(population * 10));
  }
  
  @Override
  public void onShow()
  {
    this.refreshAmounts();
  }
  
  @Override
  public void onHide()
  {
  }
  
  @Override
  public void onClose()
  {
  }
  
  @Override
  public void onRefresh()
  {
    this.refreshAmounts();
  }
  
  @Override
  public void onSwitchOut()
  {
  }
  
  public void applyCommand(MessageHandler handler)
  {
    handler.handle(this.command);
  }
}
