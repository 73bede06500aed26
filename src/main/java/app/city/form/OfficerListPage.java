/*
 * Shows the officer list in a paged view that cannot be pulled to refresh, built from the officer
 * data of protocol 11027 and sorted once at construction. Each row shows an officer's head, name,
 * level, state, star icon and three stat totals. It also shows up to two lieutenants, which it
 * finds by id through findOfficer. The bottom bar holds one button wired to CostCheckListener.
 */
package app.city.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.Formation;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;

public class OfficerListPage
  extends BaseWindow
  implements Comparator<Officer>
{
  /**
   * Sorted in place by sortOfficers and searched by findOfficer; findOfficer and createContentView
   * need it non-null.
   */
  public final OfficerManager cityData;
  /**
   * @param title_id 标题资源ID
   */
  public OfficerListPage (int title_id)
  {
    super(GameActivity.GAME_ACT);
    this.setTitleResource(title_id);
    
    this.cityData = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
    // Sorting happens only here; onShow just refreshes the pager and does not re-sort.
    this.sortOfficers();
  }
  
  @Override
  public void onShow()
  {
    this.refreshPager();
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
  }
  
  @Override
  public void onSwitchOut()
  {
  }
  
  @Override
  public View createInnerView()
  {
    RelativeLayout view = (RelativeLayout) View.inflate(this.activity, R.layout.cityinfo_officer_bottom, null);
    
    Button button = (Button) view.findViewById(R.id.officer_button);
    button.setOnClickListener(new CostCheckListener(this));
    
    return view;
  }
  
  public final void sortOfficers()
  {
    if (this.cityData != null)
    {
      Collections.sort(this.cityData.officers, this);
    }
  }
  
  public final void refreshPager()
  {
    // pager is assigned in createContentView, so that method must have run first.
    this.pager.refresh();
  }
  
  /**
   * Order is higher star first, then higher level, then lower id. For example, star 5 comes before
   * star 3; with equal stars, level 40 comes before 30; with everything else equal, id 7 comes
   * before 9. Officers with state 2 come last, and officers with state 11 come just before them.
   */
  @Override
  public int compare(Officer a, Officer b)
  {
    // 状态为 2 的排在最后
    if ((a.state == 2) != (b.state == 2))
    {
      // Exactly one of the two is in state 2, and that one goes after the other; when both or
      // neither are, the later rules decide.
      return a.state == 2 ? 1 : -1;
    }
    
    // 状态为 11 的排在其前
    if ((a.state == 11) != (b.state == 11))
    {
      // This point is reached only when both or neither are in state 2, so two state-2 officers
      // are still ordered by star, level and id.
      return a.state == 11 ? 1 : -1;
    }
    
    // 按星级排序
    if (b.star > a.star)
    {
      return 1;
    }
    else if (b.star < a.star)
    {
      return -1;
    }
    
    // 按等级排序
    if (b.level > a.level)
    {
      return 1;
    }
    else if (b.level < a.level)
    {
      return -1;
    }
    
    // 按id排序
    if (a.id > b.id)
    {
      return 1;
    }
    else if (a.id < b.id)
    {
      return -1;
    }
    
    // Equal state group, star, level and id give 0, and Collections.sort is stable, so such
    // officers keep their input order.
    return 0;
  }
  
  /**
   * Linear search by id that returns the first match, or null when no officer has that id.
   */
  public final Officer findOfficer (long officer_id)
  {
    List<Officer> list = this.cityData.officers;
    for (int i = 0; i < list.size(); ++i)
    {
      Officer s = list.get(i);
      if (s.id == officer_id)
      {
        return s;
      }
    }
    return null;
  }
  
  
  /**
   * Null until createContentView builds the content view.
   */
  public WSPullRefreshViewPager pager;
  
  @Override
  public View createContentView()
  {
    // The item count comes from cityData, while the adapter reads its rows from its own 11027
    // protocol object.
    this.pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, new OfficerAdapter(this.activity));
    this.pager.setItemCount(this.cityData.officerCount);
    this.pager.setPullEnabled(false);
    this.pager.setEmptyText(R.string.nv01s035);
    
    return this.pager.getContentView();
  }
  
  /**
   * Binds rows by index and reuses row views through a ViewHolder kept in the view tag.
   */
  public class OfficerAdapter
    implements WSPullRefreshViewPager.PageAdapter
  {
    public final Context context;
    public final OfficerManager officers;
    
    public OfficerAdapter (Context context)
    {
      this.context = context;
      this.officers = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
    }
    
    @Override
    public int getCount()
    {
      return this.officers.officerCount;
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
      ViewHolder holder;
      
      // A new row inflates the layout once and stores all its child views in the tag; a recycled
      // row reads them back.
      if (convertView == null)
      {
        convertView = LayoutInflater.from(this.context).inflate(R.layout.general_staff_officer_list_item, null);
        holder = new ViewHolder();
        holder.bgContent = convertView.findViewById(R.id.bg_content);
        holder.nameText = (TextView) convertView.findViewById(R.id.tv_officer_name);
        holder.headImage = (ImageView) convertView.findViewById(R.id.iv_image_head);
        holder.starImage = (ImageView) convertView.findViewById(R.id.iv_officer_star);
        holder.stateText = (TextView) convertView.findViewById(R.id.tv_officer_state);
        holder.levelText = (TextView) convertView.findViewById(R.id.tv_officer_level);
        holder.logisticsText = (TextView) convertView.findViewById(R.id.tv_officer_logistics);
        holder.militaryText = (TextView) convertView.findViewById(R.id.tv_officer_military);
        holder.knowledgeText = (TextView) convertView.findViewById(R.id.tv_officer_knowledge);
        holder.lieutenantLayout = convertView.findViewById(R.id.lieutanent_layout_1);
        // The lieutenant area is made visible once, when the row is created; its two slots are
        // then shown or hidden for each officer below.
        holder.lieutenantLayout.setVisibility(View.VISIBLE);
        holder.image1 = (ImageView) convertView.findViewById(R.id.img_item1);
        holder.name1Text = (TextView) convertView.findViewById(R.id.txt_lieutanent_name);
        holder.image2 = (ImageView) convertView.findViewById(R.id.img_item2);
        holder.name2Text = (TextView) convertView.findViewById(R.id.txt_lieutanent_name2);
        
        convertView.setTag(holder);
      }
      else
      {
        holder = (ViewHolder) convertView.getTag();
      }
      
      Officer officer = this.officers.officers.get(index);
      
      ImageLoader.displayImage(officer.icon, ImageCategory.officer, holder.headImage);
      holder.nameText.setText(officer.name);
      holder.levelText.setText(context.getString(R.string.lv) + officer.level);
      // state indexes stateNames directly and star is offset by one, so star 1 takes the first
      // icon; star must therefore be at least 1.
      holder.stateText.setText(IntelConstants.stateNames[officer.state]);
      holder.starImage.setImageResource(IntelConstants.starIcons[officer.star - 1]);
      
      // Each stat shows base plus bonus; for example, logistics 80 with a bonus of 15 shows 95.
      holder.logisticsText.setText("" + (officer.logistics + officer.logisticsAdd));
      holder.militaryText.setText("" + (officer.military + officer.militaryAdd));
      holder.knowledgeText.setText("" + (officer.knowledge + officer.knowledgeAdd));
      
      // Both lieutenant images are reset because a recycled row may still hold the previous
      // officer's pictures.
      holder.image1.setImageResource(R.drawable.net_img_default);
      holder.image2.setImageResource(R.drawable.net_img_default);
      if (officer.hasFormation == 1)
      {
        Formation army = officer.formation;
        
        // Type 1 formations list lieutenant ids along with a count; any other type has a single
        // lieutenant in officerId.
        if (army.type == 1)
        {
          // 有一名副将以上时.
          if (army.count >= 1)
          {
            // findOfficer returns null for an unknown id, so each lieutenant id here must be
            // present in cityData.officers.
            Officer subOfficer = findOfficer(army.officerIds.get(0));
            ImageLoader.displayImage(subOfficer.icon, ImageCategory.officer, holder.image1);
            holder.name1Text.setText(subOfficer.name);
            holder.image1.setVisibility(View.VISIBLE);
            holder.name1Text.setVisibility(View.VISIBLE);
          }
          
          // 有二名副将以上时.
          if (army.count >= 2)
          {
            Officer subOfficer = findOfficer(army.officerIds.get(1));
            ImageLoader.displayImage(subOfficer.icon, ImageCategory.officer, holder.image2);
            holder.name2Text.setText(subOfficer.name);
            holder.image2.setVisibility(View.VISIBLE);
            holder.name2Text.setVisibility(View.VISIBLE);
          }
          else
          {
            holder.image2.setVisibility(View.INVISIBLE);
            holder.name2Text.setVisibility(View.INVISIBLE);
          }
        }
        else
        {
          Officer subOfficer = findOfficer(army.officerId);
          
          ImageLoader.displayImage(subOfficer.icon, ImageCategory.officer, holder.image1);
          holder.name1Text.setText(subOfficer.name);
          
          holder.image1.setVisibility(View.VISIBLE);
          holder.name1Text.setVisibility(View.VISIBLE);
          holder.image2.setVisibility(View.INVISIBLE);
          holder.name2Text.setVisibility(View.INVISIBLE);
        }
      }
      else
      {
        // With no formation, all lieutenant slots are hidden so that a recycled row shows nothing
        // from its previous officer.
        holder.image1.setVisibility(View.INVISIBLE);
        holder.name1Text.setVisibility(View.INVISIBLE);
        holder.image2.setVisibility(View.INVISIBLE);
        holder.name2Text.setVisibility(View.INVISIBLE);
      }
      
      // A new listener on each bind captures the current index, so a recycled view opens the row
      // it now shows.
      convertView.setOnClickListener(new ArmyDetailListener(this, index));
      return convertView;
    }
    
    /**
     * Caches the row's child views so that binding avoids repeated findViewById calls.
     */
    class ViewHolder
    {
      public View bgContent;
      public TextView nameText;
      public ImageView headImage;
      public ImageView starImage;
      public TextView stateText;
      public TextView levelText;
      public TextView logisticsText;
      public TextView militaryText;
      public TextView knowledgeText;
      
      public View lieutenantLayout;
      public ImageView image1;
      public TextView name1Text;
      public ImageView image2;
      public TextView name2Text;
      
      public ViewHolder ()
      {
      }
    }
  }
}
