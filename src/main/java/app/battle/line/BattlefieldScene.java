/*
 * Runs a turn-based line battle screen: it builds one row of unit views per side from a BattleData
 * snapshot, draws the units over a scaled battlefield background with a wall, a distance line and
 * a move preview for the active unit, and runs a per-round countdown. initBattle must run first;
 * it clears the previous battle, fills the slot-indexed ArmyView arrays and the two list views,
 * registers with SecondClock, and then passes the snapshot to applyBattleData, which updates
 * positions, counts and the battle result. update counts the round down and, at zero, requests a
 * fresh snapshot with command 21001, while onCmmandFinished routes every reply (snapshots, unit
 * actions, retreat, exit and the two chat pushes) back into the same fields. draw reads those
 * fields every frame, and the suppressUpdates flag keeps both draw and the countdown idle while a
 * snapshot is being applied. Each ArmyView owns one list row and stores the screen position it
 * last drew at, which the move preview reads.
 */
package app.battle.line;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.battle.ArmyActionResult;
import app.command.battle.ArmyData;
import app.command.battle.BattleInfoResult;
import app.command.battle.BattleData;
import app.command.battle.BattleExitResult;
import app.command.battle.BattleRetreatResult;
import app.command.push.ChatEndResult;
import app.command.push.ChatStartResult;
import app.activity.gesture.ScaleGestureDetector;
import app.event.EventCodes;
import app.event.SecondClock;
import game.guide.GuideRunner;
import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.share.coordinate.ChatPanel;
import app.mainui.MainUi;
import app.ui.util.BitmapUtils;
import app.ui.util.DialogHelper;
import app.ui.util.Logger;
import app.ui.util.ScreenMetrics;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import engine.Scene;

/**
 * Most Scene gesture callbacks are empty; the scene reacts through its button listeners,
 * CommandListener replies, Observer clock ticks and the draw call.
 */
public class BattlefieldScene implements Scene, CommandListener, Observer, CodeTable {
   /**
    * Dash pattern of 5 px on and 5 px off, starting at phase 1, used only for the attack-range
    * lines of the move preview.
    */
   public static final PathEffect dashEffect = new DashPathEffect(new float[]{5.0F, 5.0F, 5.0F, 5.0F}, 1.0F);
   /**
    * Static, so it is shared by every instance and outlives clearBattle; applyBattleData sets it
    * from the first wall count it sees and sets it back to 0 once the wall count reaches 0.
    */
   public static int wallMaxHp;
   /**
    * Number of layout passes draw waits through before it draws units; see initFrames in draw.
    */
   public final int slotCount;
   public final Paint paint;
   public final Rect battleRect;
   /**
    * Indexed by UnitUtils.toIndex of an army id, so every left id in a snapshot must map to 0..20
    * or placement throws.
    */
   public final ArmyView[] leftArmies;
   /**
    * Right slots go up to 25; drawArmy draws category 2 and 3 entries in rows counted from slot
    * 21, so those ids are expected to map to 21 and above.
    */
   public final ArmyView[] rightArmies;
   public final View battleView;
   public final ImageView closeButton;
   public final ImageView leftBackButton;
   public final ImageView rightBackButton;
   public final ImageView leftChatButton;
   public final ImageView rightChatButton;
   /**
    * -1 means no chat text is shown; a positive value is the number of clock ticks before update
    * hides the text again.
    */
   public int leftChatTimer = -1;
   public int rightChatTimer = -1;
   /**
    * Ticks a chat message stays on screen; with 10, the text is hidden on the eleventh tick after
    * it appears.
    */
   public int chatDuration = 10;
   public TextView leftChatText;
   public TextView rightChatText;
   public final View topBar;
   public final ScrollView leftArmyScroll;
   public final ScrollView rightArmyScroll;
   public final LinearLayout leftArmyList;
   public final LinearLayout rightArmyList;
   public final TextView leftInfoText;
   public final TextView rightInfoText;
   public final TextView roundCountText;
   public final TextView nextRoundTimeText;
   /**
    * Largest attack range seen on each side; applyArmyData only ever raises these values.
    */
   public int leftMaxMove;
   public int rightMaxMove;
   public boolean hasSideBarrier;
   public boolean hasWall;
   public final View leftPopMenu;
   public final View rightPopMenu;
   public ImageView actionForwardButton;
   public ImageView actionWaitButton;
   public ImageView actionBackButton;
   /**
    * Copied from the snapshot's leftStart and rightStart on every applyBattleData; the distance
    * line and the move preview turn them into pixels.
    */
   public int leftPos;
   public int rightPos;
   public long battleTime;
   public int round;
   public BattleData battleData;
   public int battleLength;
   public String titleText;
   public Bitmap battlefieldBitmap;
   public int initFrames;
   public int armyIconWidth;
   public int wallHp;
   public Bitmap wallBitmap;
   /**
    * Seconds left in the current round, including three extra seconds from addCountdown; set to -1
    * right after update sends the round request, which stops further ticking.
    */
   public int countdown;
   /**
    * Set while initBattle or applyBattleData rewrites state; draw skips the whole frame and update
    * skips the countdown while it is true.
    */
   public boolean suppressUpdates;
   public boolean battleEnded;
   /**
    * 0 while fighting; otherwise 1, 2 or 3, which getResultBitmap maps to the images battle_win,
    * battle_lose and battle_draw.
    */
   public int battleResult;
   public Bitmap resultBitmap = null;
   /**
    * The unit whose action buttons act on it; sendArmyAction dereferences it, and
    * drawActiveArmyMarker clears it when its count drops to zero.
    */
   public ArmyView activeArmy;
   /**
    * Left total of category 1 units; rightCount below counts only right category 1 units, leaving
    * out defences and the wall. Both are used to clamp positions.
    */
   public int leftCount;
   public int rightCount;
   /**
    * Kept as fields so draw reuses the same rectangles for the wall damage overlay on every frame.
    */
   public final Rect wallSrcRect = new Rect();
   public final Rect wallDstRect = new Rect();

   /**
    * Creates all 47 ArmyView rows and binds every widget and click listener once; initBattle later
    * changes only text, visibility and enabled state. The constructor ends by making this scene
    * the listener of the objects createProtocol returns for 26010 and 26011, which is how those
    * chat pushes reach onCmmandFinished.
    */
   public BattlefieldScene() {
      this.slotCount = 8;
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.battleRect = new Rect();
      this.leftArmies = new ArmyView[21];

      for(int index = 0; index < this.leftArmies.length; ++index) {
         this.leftArmies[index] = new ArmyView(0);
      }

      this.rightArmies = new ArmyView[26];

      for(int index = 0; index < this.rightArmies.length; ++index) {
         this.rightArmies[index] = new ArmyView(1);
      }

      // All widgets below are looked up inside this one view, so it must already hold the battle
      // layout.
      this.battleView = MainUi.getInstance().getBattlefieldView();
      this.closeButton = (ImageView)this.battleView.findViewById(R.id.battle_button_close);
      this.leftBackButton = (ImageView)this.battleView.findViewById(R.id.battle_imagebutton_left_back);
      this.rightBackButton = (ImageView)this.battleView.findViewById(R.id.battle_imagebutton_right_back);
      this.leftChatButton = (ImageView)this.battleView.findViewById(R.id.battle_imagebutton_left_chat);
      this.rightChatButton = (ImageView)this.battleView.findViewById(R.id.battle_imagebutton_right_chat);
      this.leftChatText = (TextView)this.battleView.findViewById(R.id.battle_chat_left_text);
      this.rightChatText = (TextView)this.battleView.findViewById(R.id.battle_chat_right_text);
      this.leftBackButton.setOnClickListener(new BattleRetreatClickListener());
      this.rightBackButton.setOnClickListener(new BattleRetreatClickListener());
      this.leftChatButton.setOnClickListener(new BattleChatClickListener());
      this.rightChatButton.setOnClickListener(new BattleChatClickListener());
      this.closeButton.setOnClickListener(new PanelCloseListener(this));
      this.topBar = this.battleView.findViewById(R.id.top);
      this.leftPopMenu = this.battleView.findViewById(R.id.battle_layout_popmenu_left);
      this.rightPopMenu = this.battleView.findViewById(R.id.battle_layout_popmenu_right);
      this.leftArmyScroll = (ScrollView)this.battleView.findViewById(R.id.battle_attack_army_list_view);
      this.rightArmyScroll = (ScrollView)this.battleView.findViewById(R.id.battle_defend_army_list_view);
      this.leftArmyScroll.setVerticalScrollBarEnabled(false);
      this.leftArmyScroll.setHorizontalScrollBarEnabled(false);
      this.rightArmyScroll.setVerticalScrollBarEnabled(false);
      this.rightArmyScroll.setHorizontalScrollBarEnabled(false);
      this.leftArmyList = (LinearLayout)this.battleView.findViewById(R.id.battle_attack_army_list);
      this.rightArmyList = (LinearLayout)this.battleView.findViewById(R.id.battle_defend_army_list);
      this.leftInfoText = (TextView)this.topBar.findViewById(R.id.battle_textview_left_info);
      this.rightInfoText = (TextView)this.topBar.findViewById(R.id.battle_textview_right_info);
      this.roundCountText = (TextView)this.topBar.findViewById(R.id.battle_textview_round_count);
      this.nextRoundTimeText = (TextView)this.topBar.findViewById(R.id.battle_textview_next_round_time);
      ((ChatStartResult)GameProtocolUtil.getInstance().createProtocol(26010)).setListener(this);
      ((ChatEndResult)GameProtocolUtil.getInstance().createProtocol(26011)).setListener(this);
   }

   /**
    * Loads the image once and caches it, so the first code drawn after a battle ends decides the
    * image until release. An unknown code leaves the cache null and draw shows nothing.
    */
   public final Bitmap getResultBitmap(int returnCode) {
      if (this.resultBitmap == null) {
         if (returnCode == 1) {
            this.resultBitmap = ImageLoader.loadBitmapPng("battle_win", ImageCategory.battlefield);
         } else if (returnCode == 2) {
            this.resultBitmap = ImageLoader.loadBitmapPng("battle_lose", ImageCategory.battlefield);
         } else if (returnCode == 3) {
            this.resultBitmap = ImageLoader.loadBitmapPng("battle_draw", ImageCategory.battlefield);
         }
      }

      return this.resultBitmap;
   }

   /**
    * Tears down unit rows and bitmaps through clearBattle and clears the info view, then recycles
    * the cached result image.
    */
   @Override
   public void release() {
      this.clearBattle();
      GameActivity.GAME_ACT.getSceneManager().clearInfoView();
      if (this.resultBitmap != null) {
         BitmapUtils.recycleBitmap(this.resultBitmap);
      }

   }

   /**
    * Type 3 identifies this scene; leaveBattle compares the next scene's type against 2.
    */
   @Override
   public int getType() {
      return 3;
   }

   /**
    * The drag, scale and tap callbacks below do nothing, and both scale callbacks return false.
    */
   @Override
   public void onDrag(int viewportWidth, int viewportHeight) {
   }

   @Override
   public boolean onScaleBegin(ScaleGestureDetector event) {
      return false;
   }

   @Override
   public void onViewChanged(ScaleGestureDetector event) {
   }

   @Override
   public boolean onScaleEnd(ScaleGestureDetector event) {
      return false;
   }

   @Override
   public void onTap(int i, int j) {
   }

   /**
    * Hands initBattle the object createProtocol returns for 21001, so that object must already
    * hold the battle snapshot when the scene is entered.
    */
   @Override
   public void onEnter() {
      BattleData cmd = (BattleData)GameProtocolUtil.getInstance().createProtocol(21001);
      this.initBattle(cmd);
   }

   @Override
   public void onLeave() {
   }

   @Override
   public void onPress(int cmdId, int progress) {
   }

   /**
    * Battle identifier copied into every request this scene builds: round data, army actions,
    * retreat, exit and chat.
    */
   public void setBattleTime(long battleTime) {
      this.battleTime = battleTime;
   }

   /**
    * Removes all rows from both lists, hides every ArmyView and both pop menus, and recycles the
    * background and wall bitmaps so draw and getBattlefieldBitmap rebuild them. It leaves
    * wallMaxHp and battleData untouched.
    */
   public final void clearBattle() {
      this.leftArmyList.removeAllViews();
      this.rightArmyList.removeAllViews();

      for(ArmyView armyView : this.leftArmies) {
         armyView.reset();
      }

      for(ArmyView armyView : this.rightArmies) {
         armyView.reset();
      }

      this.leftPopMenu.setVisibility(View.GONE);
      this.rightPopMenu.setVisibility(View.GONE);
      this.actionForwardButton = null;
      this.actionWaitButton = null;
      this.actionBackButton = null;
      // Set to null after recycling so the lazy loaders make a fresh bitmap instead of drawing a
      // recycled one.
      if (this.battlefieldBitmap != null) {
         this.battlefieldBitmap.recycle();
         this.battlefieldBitmap = null;
      }

      if (this.wallBitmap != null) {
         this.wallBitmap.recycle();
         this.wallBitmap = null;
      }

      this.activeArmy = null;
      this.countdown = 0;
      this.nextRoundTimeText.setText("");
   }

   /**
    * Stops clock ticks before leaving, so update no longer runs the countdown or sends round
    * requests for this scene.
    */
   public void leaveBattle() {
      SecondClock.getInstance().removeObserver(EventCodes.BATTLEFIELD);
      GameActivity.GAME_ACT.outBettlefieldScene();
      // When the scene now current has type 2, its menu view is asked to refresh.
      if (GameActivity.GAME_ACT.getCurrScene().getType() == 2) {
         GameActivity.GAME_ACT.getSceneManager().getMenuView().scheduleUpdate();
      }

   }

   /**
    * Does nothing on null. Otherwise it resets the scene, sets up the header texts, and, unless
    * the battle is already finished, places units, registers with the clock and applies the
    * snapshot. For a finished battle no units are placed and no clock is registered, so draw only
    * shows the background and the title.
    */
   public final void initBattle(BattleData battleData) {
      if (battleData != null) {
         Logger.debug("BattlefieldScene", "initBattle");
         this.suppressUpdates = true;
         // Runs before battleData is replaced, so the recycled background is rebuilt for the new
         // map on the next line.
         this.clearBattle();
         this.hasSideBarrier = false;
         this.hasWall = false;
         this.battleEnded = false;
         this.battleData = battleData;
         // Needs battleData set above, because it reads battleData.mapType.
         this.getBattlefieldBitmap();
         Resources r = GameActivity.GAME_ACT.getResources();
         // Type 0 puts the player on the left and type 1 on the right; the opponent's name fills
         // the format string, and a null or empty name becomes "--".
         if (this.battleData.type == 0) {
            String rightName = this.battleData.rightName;
            this.leftInfoText.setText(R.string.S10460);
            String rightInfo = rightName != null && !rightName.equals("")
                  ? String.format(r.getText(R.string.S10458).toString(), rightName)
                  : String.format(r.getText(R.string.S10458).toString(), "--");
            this.rightInfoText.setText(rightInfo);
         } else if (this.battleData.type == 1) {
            String leftName = this.battleData.leftName;
            String leftInfo = leftName != null && !leftName.equals("")
                  ? String.format(r.getText(R.string.S10459).toString(), leftName)
                  : String.format(r.getText(R.string.S10459).toString(), "--");
            this.leftInfoText.setText(leftInfo);
            this.rightInfoText.setText(R.string.S10461);
         }

         this.battleLength = this.battleData.length;
         this.titleText = String.format(r.getText(R.string.S10462).toString(), this.battleLength);
         this.armyIconWidth = 0;
         this.round = 0;
         this.countdown = 0;
         this.initFrames = 0;
         this.leftBackButton.setEnabled(false);
         this.rightBackButton.setEnabled(false);
         this.leftChatButton.setVisibility(View.GONE);
         this.rightChatButton.setVisibility(View.GONE);
         this.leftChatText.setVisibility(View.GONE);
         this.rightChatText.setVisibility(View.GONE);
         // A finished battle keeps the retreat buttons disabled and the chat buttons hidden.
         if (this.battleData.finished) {
            this.suppressUpdates = false;
         } else {
            boolean leftArmyDirectFlag = false;
            boolean rightArmyDirectFlag = false;
            // Only the player's side gets retreat, chat and pop-menu action buttons; for any other
            // type the three action fields stay null.
            if (this.battleData.type == 0 || this.battleData.type == 1) {
               if (this.battleData.type == 0) {
                  leftArmyDirectFlag = true;
                  this.leftBackButton.setEnabled(true);
                  this.leftChatButton.setVisibility(View.VISIBLE);
                  this.leftChatButton.setEnabled(true);
                  this.actionForwardButton = (ImageView)this.leftPopMenu.findViewById(R.id.battle_action_button_left_forward);
                  this.actionWaitButton = (ImageView)this.leftPopMenu.findViewById(R.id.battle_action_button_left_wait);
                  this.actionBackButton = (ImageView)this.leftPopMenu.findViewById(R.id.battle_action_button_left_back);
               } else if (this.battleData.type == 1) {
                  rightArmyDirectFlag = true;
                  this.rightBackButton.setEnabled(true);
                  this.rightChatButton.setVisibility(View.VISIBLE);
                  this.rightChatButton.setEnabled(true);
                  this.actionForwardButton = (ImageView)this.rightPopMenu.findViewById(R.id.battle_action_button_right_forward);
                  this.actionWaitButton = (ImageView)this.rightPopMenu.findViewById(R.id.battle_action_button_right_wait);
                  this.actionBackButton = (ImageView)this.rightPopMenu.findViewById(R.id.battle_action_button_right_back);
               }

               this.actionForwardButton.setOnClickListener(new ForwardActionListener(this));
               this.actionWaitButton.setOnClickListener(new WaitActionListener(this));
               this.actionBackButton.setOnClickListener(new BackActionListener(this));
            }

            this.activeArmy = null;
            // Only category 1 left entries are placed; each one marks its slot visible, stores its
            // id, faces forward when the left is the player, and loads its icon for leftArmyType.
            ArrayList<ArmyData> leftDataList = this.battleData.leftData;
            int position;
            if (leftDataList != null) {
               int leftDataSize = leftDataList.size();
               if (leftDataSize > 0) {
                  for(position = 0; position < leftDataSize; ++position) {
                     int armyId = leftDataList.get(position).armyId;
                     if (UnitUtils.getCategory(armyId) == 1) {
                        int slotIndex = UnitUtils.toIndex(armyId);
                        this.leftArmies[slotIndex].slotIndex = slotIndex;
                        this.leftArmies[slotIndex].armyId = armyId;
                        this.leftArmies[slotIndex].isForward = leftArmyDirectFlag;
                        this.leftArmies[slotIndex].setVisible(true);
                        this.leftArmies[slotIndex].setArmyIcon(this.battleData.leftArmyType);
                     }
                  }

                  // Rows are added in slot order, not snapshot order. For example, entries for
                  // slots 5 then 2 are listed as 2 then 5.
                  for(position = 0; position < this.leftArmies.length; ++position) {
                     if (UnitUtils.getCategory(this.leftArmies[position].armyId) == 1 && this.leftArmies[position].isVisible) {
                        this.leftArmyList.addView(this.leftArmies[position].itemView);
                     }
                  }
               }
            }

            // Right entries of category 1 are placed like the left ones, facing forward only when
            // the right is the player.
            ArrayList<ArmyData> rightDataList = this.battleData.rightData;
            if (rightDataList != null) {
               int rightDataSize = rightDataList.size();
               if (rightDataSize > 0) {
                  for(position = 0; position < rightDataSize; ++position) {
                     int armyId = rightDataList.get(position).armyId;
                     byte cateID = UnitUtils.getCategory(armyId);
                     if (cateID == 1) {
                        int slotIndex = UnitUtils.toIndex(armyId);
                        this.rightArmies[slotIndex].slotIndex = slotIndex;
                        this.rightArmies[slotIndex].armyId = armyId;
                        this.rightArmies[slotIndex].isForward = rightArmyDirectFlag;
                        this.rightArmies[slotIndex].setVisible(true);
                        this.rightArmies[slotIndex].setArmyIcon(this.battleData.rightArmyType);
                     } else if (cateID == 2) {
                        int slotIndex = UnitUtils.toIndex(armyId);
                        this.rightArmies[slotIndex].slotIndex = slotIndex;
                        this.rightArmies[slotIndex].armyId = armyId;
                        this.rightArmies[slotIndex].isForward = false;
                        this.rightArmies[slotIndex].setVisible(true);
                        this.rightArmies[slotIndex].setArmyIcon(this.battleData.rightArmyType);
                        this.hasSideBarrier = true;
                     } else if (cateID == 3) {
                        int slotIndex = UnitUtils.toIndex(armyId);
                        this.rightArmies[slotIndex].slotIndex = slotIndex;
                        this.rightArmies[slotIndex].armyId = armyId;
                        this.rightArmies[slotIndex].isForward = false;
                        this.rightArmies[slotIndex].setVisible(true);
                        this.rightArmies[slotIndex].setArmyIcon(this.battleData.rightArmyType);
                        this.hasSideBarrier = true;
                        this.hasWall = true;
                     }
                  }

                  // Defences are listed before the regular units.
                  for(position = 0; position < this.rightArmies.length; ++position) {
                     byte category = UnitUtils.getCategory(this.rightArmies[position].armyId);
                     if ((category == 2 || category == 3) && this.rightArmies[position].isVisible) {
                        this.rightArmyList.addView(this.rightArmies[position].itemView);
                     }
                  }

                  // Regular right units follow the defences in the list, each group in slot order.
                  for(position = 0; position < this.rightArmies.length; ++position) {
                     if (UnitUtils.getCategory(this.rightArmies[position].armyId) == 1 && this.rightArmies[position].isVisible) {
                        this.rightArmyList.addView(this.rightArmies[position].itemView);
                     }
                  }
               }
            }

            // Views may not be laid out yet, so this rect can hold zeros here; draw recomputes it
            // on its first frames.
            this.updateBattleRect();
            this.battleResult = 0;
            // From here on every clock tick calls update.
            SecondClock.getInstance().putObserver(EventCodes.BATTLEFIELD, this);
            this.suppressUpdates = false;
            // suppressUpdates is cleared first because applyBattleData sets and clears it itself.
            this.applyBattleData(this.battleData);
            // A snapshot in state 2 disables both retreat buttons, even though they were enabled
            // above.
            if (this.battleData.state == 2) {
               this.leftBackButton.setEnabled(false);
               this.rightBackButton.setEnabled(false);
            }

         }
      }
   }

   /**
    * Needs activeArmy to be set. The fields go into the object createProtocol returns for 21002,
    * the request is sent by id, and the reply is handled in onCmmandFinished.
    */
   public final void sendArmyAction(int actionType) {
      GameActivity.GAME_ACT.showLoading();
      ArmyActionResult cmd = (ArmyActionResult)GameProtocolUtil.getInstance().createProtocol(21002);
      cmd.battleTime = this.battleTime;
      int armyId = cmd.unitId = this.activeArmy.armyId;
      cmd.action = actionType;
      cmd.targetId = armyId;
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{21002});
   }

   /**
    * Any reply other than a round snapshot with resultCode 1 is processed without checking its
    * code. Snapshots, actions, retreat and exit fall through to hidenLoading at the end. The chat
    * pushes return early, and an action reply in the last five seconds returns early too, leaving
    * the countdown's loading screen up.
    */
   @Override
   public void onCmmandFinished(BaseCommand pro) {
      int rlt = pro.resultCode;
      int cmdId = pro.commandId;
      if (cmdId == 21001) {
         if (rlt != 1) {
            DialogHelper.showMessage(pro.resultMessage, new LoadingDismissListener(this));
            return;
         }

         BattleData battleData = (BattleData)pro;
         // When the reply still carries the current round, the battle is not over and its
         // resultCode is 0, the same object is sent again with loading shown. The request repeats
         // until the round changes.
         if (battleData.round == this.round && !this.battleEnded && battleData.resultCode == 0) {
            GameActivity.GAME_ACT.showLoading();
            battleData.setBattleTime(this.battleTime);
            String msg = GameActivity.GAME_ACT.getString(R.string.nv01s225);
            GameProtocolUtil.getInstance().sendRequest(true, msg, this, new BaseCommand[]{battleData});
            return;
         }

         this.applyBattleData(battleData);
      } else if (cmdId == 21002) {
         // Updates the active unit's action icon from the reply; setActionIcon ignores it if that
         // unit's actionState is outside 0..2.
         ArmyActionResult result = (ArmyActionResult)pro;
         this.activeArmy.setActionIcon(result.list.state);
         // update shows loading from five seconds on, so the early return keeps it visible until
         // the next round arrives.
         if (this.countdown <= 5) {
            return;
         }
      } else if (cmdId == 21003) {
         // Shows a dialog with the retreat message; confirming it sends the exit request 21004.
         BattleRetreatResult result = (BattleRetreatResult)pro;
         BattlefieldScene.BattleReportDialog reportDialog = new BattlefieldScene.BattleReportDialog(result.message);
         AlertManager.show(GameActivity.GAME_ACT, reportDialog);
      } else if (cmdId == 21004) {
         SecondClock.getInstance().removeObserver(EventCodes.BATTLEFIELD);
         GameActivity.GAME_ACT.outBettlefieldScene();
         BattleExitResult result = (BattleExitResult)pro;
         MainUi.getInstance().animToast.show(result.message);
      } else if (cmdId == 26010) {
         // Reply 26010 shows its text on the left for chatDuration ticks and disables the left
         // chat button if it is visible; 26011 below does the same on the right.
         ChatStartResult result = (ChatStartResult)pro;
         this.leftChatTimer = this.chatDuration;
         if (this.leftChatButton.getVisibility() == View.VISIBLE) {
            this.leftChatButton.setEnabled(false);
         }

         this.leftChatText.setVisibility(View.VISIBLE);
         this.leftChatText.setText(result.text);
         return;
      } else if (cmdId == 26011) {
         ChatEndResult result = (ChatEndResult)pro;
         this.rightChatTimer = this.chatDuration;
         if (this.rightChatButton.getVisibility() == View.VISIBLE) {
            this.rightChatButton.setEnabled(false);
         }

         this.rightChatText.setVisibility(View.VISIBLE);
         this.rightChatText.setText(result.text);
         return;
      } else {
         return;
      }

      // Reached only by the snapshot, action, retreat and exit branches that did not return.
      GameActivity.GAME_ACT.hidenLoading();
   }

   /**
    * Does nothing on null. It moves every unit to the snapshot's positions and counts, works out
    * whether the battle ended and with which result, then restarts the countdown or locks the
    * retreat buttons.
    */
   public final void applyBattleData(BattleData data) {
      if (data != null) {
         // Blocks draw and the countdown until the counts and positions below are consistent.
         this.suppressUpdates = true;
         this.leftPos = data.leftStart;
         this.rightPos = data.rightStart;
         int leftUnitAliveTotal = 0;
         int rightUnitAliveTotal = 0;
         int rightNoSideUnitAliveTotal = 0;
         ArrayList<ArmyData> armyList = data.leftData;
         int armyCount;
         ArmyData armyData;
         int armyId;
         if (armyList != null) {
            armyCount = armyList.size();
            if (armyCount > 0) {
               for(int i = 0; i < armyCount; ++i) {
                  armyData = armyList.get(i);
                  armyId = armyData.armyId;
                  byte armyCategory = UnitUtils.getCategory(armyId);
                  // Only category 1 units count toward the left total; other left categories are
                  // skipped entirely.
                  if (armyCategory == 1) {
                     int slotIndex = UnitUtils.toIndex(armyId);
                     this.leftArmies[slotIndex].applyArmyData(armyData);
                     leftUnitAliveTotal += armyData.count;
                  }
               }
            }
         }

         this.leftCount = leftUnitAliveTotal;
         armyList = data.rightData;
         if (armyList != null && (armyCount = armyList.size()) > 0) {
            for(int i = 0; i < armyCount; ++i) {
               armyData = armyList.get(i);
               armyId = armyData.armyId;
               byte armyCategory = UnitUtils.getCategory(armyId);
               // Right categories 1 and 2 add to rightUnitAliveTotal; only category 1 adds to
               // rightCount. Category 3 updates only the wall fields, and any other category is
               // ignored.
               if (armyCategory != 1 && armyCategory != 2) {
                  if (armyCategory == 3) {
                     int slotIndex = UnitUtils.toIndex(armyId);
                     this.rightArmies[slotIndex].applyArmyData(armyData);
                     // The first wall count seen is taken as the full health. For example, a first
                     // count of 1000 followed by 750 makes draw gray out a quarter of the wall.
                     if (wallMaxHp == 0) {
                        wallMaxHp = armyData.count;
                     }

                     this.wallHp = armyData.count;
                     if (this.wallHp == 0) {
                        wallMaxHp = 0;
                     }
                  }
               } else {
                  int slotIndex = UnitUtils.toIndex(armyId);
                  this.rightArmies[slotIndex].applyArmyData(armyData);
                  rightUnitAliveTotal += armyData.count;
                  if (armyCategory == 1) {
                     rightNoSideUnitAliveTotal += armyData.count;
                  }
               }
            }
         }

         // Leaves defences out, so once every right category 1 unit is gone, positions may run up
         // to the right edge even while defences remain.
         this.rightCount = rightNoSideUnitAliveTotal;
         // A battle ends here only once, when the snapshot is finished and one side's total is
         // zero. Equal totals give 3. Otherwise the side with more units wins: with type 0, left
         // 40 and right 0 gives 1; with type 1, the same counts give 2.
         if (!this.battleEnded && data.finished && (leftUnitAliveTotal == 0 || rightUnitAliveTotal == 0)) {
            this.battleEnded = true;
            if (leftUnitAliveTotal == rightUnitAliveTotal) {
               this.battleResult = 3;
            } else if (leftUnitAliveTotal > rightUnitAliveTotal) {
               if (data.type != 0) {
                  this.battleResult = 2;
               } else {
                  this.battleResult = 1;
               }
            } else if (data.type == 0) {
               this.battleResult = 2;
            } else {
               this.battleResult = 1;
            }
         }

         // Round 40 and beyond forces a draw, overriding the count-based result.
         if (data.round >= 40) {
            this.battleEnded = true;
            this.battleResult = 3;
         }

         // Runs last, so a resultCode of 1 or 2 from the server overrides both the counts and the
         // round cap.
         int resultCode = data.resultCode;
         if (resultCode == 1) {
            this.battleEnded = true;
            this.battleResult = 1;
         } else if (resultCode == 2) {
            this.battleEnded = true;
            this.battleResult = 2;
         }

         // Shown rounds are one-based: round 0 displays as 1.
         if (!this.battleEnded) {
            this.round = data.round;
            this.setRoundText(this.round + 1);
            // Example: 12500 ms becomes 12 seconds and addCountdown raises it to 15. A value under
            // one second leaves countdown as it was, which is -1 after a round request.
            this.addCountdown(data.countdownMs / 1000);
         }

         if (this.battleEnded) {
            this.leftBackButton.setEnabled(false);
            this.rightBackButton.setEnabled(false);
            // A result of 2 in state 2 asks for city data 2001 again, but only when that object's
            // scoreMode is 1.
            if (this.battleResult == 2 && data.state == 2) {
               CityInfo cityinfo = (CityInfo)GameProtocolUtil.getInstance().createProtocol(2001);
               if (cityinfo.scoreMode == 1) {
                  GameProtocolUtil.getInstance().sendRequest(null, new int[]{2001});
               }
            }
         }

         this.suppressUpdates = false;
      }
   }

   /**
    * Draws with the scene's own paint field, not the paint argument, and draws nothing while
    * suppressUpdates is set. Units are drawn before drawActiveArmyMarker because drawArmy
    * refreshes the drawX values the marker reads.
    */
   @Override
   public void draw(Canvas canvas, Paint paint) {
      if (!this.suppressUpdates) {
         // Layout passes run while initFrames is 0..8 and units are drawn once it reaches 8. The
         // rect is therefore rebuilt on the first nine frames, and the eighth is the first with
         // units, which gives the views time to get real sizes.
         if (this.initFrames <= this.slotCount) {
            this.updateBattleRect();
            // Runs once, after the top bar has a height. Example: a 630 px tall area gives 630/21
            // = 30 px with integer division; a 60 px icon then scales by 0.5, and an 80 px wide
            // icon gives armyIconWidth 40.
            if (this.armyIconWidth == 0 && this.battleRect.top > 0) {
               Bitmap iconBitmap = ImageLoader.loadBitmapPng(UnitUtils.assetNameD(1, 0), ImageCategory.battlefield);
               float iconScale = (float)(this.battleRect.height() / 21) / (float)iconBitmap.getHeight();
               Bitmap scaledIcon = BitmapUtils.scale(iconBitmap, iconScale, iconScale);
               this.armyIconWidth = scaledIcon.getWidth();
               ImageLoader.evictBitmap(UnitUtils.assetNameD(1, 0));
               BitmapUtils.recycleBitmap(null);
            }

            // The wall is scaled to the full height of the unit area and built once per battle;
            // clearBattle recycles it.
            if (this.wallBitmap == null) {
               Bitmap wallSource = ImageLoader.loadResourceBitmap(R.drawable.battlewall);
               float wallScale = (float)this.battleRect.height() / (float)wallSource.getHeight();
               this.wallBitmap = BitmapUtils.scale(wallSource, wallScale, wallScale);
               ImageLoader.removeBitmapById(R.drawable.battlewall);
            }

            // These subtractions don't add up over passes because updateBattleRect resets right at
            // the start of each pass. Afterwards battleRect.right is the wall's left edge, with
            // the defence column beyond it.
            if (this.hasSideBarrier) {
               this.battleRect.right -= this.armyIconWidth;
            }

            if (this.hasWall && this.wallBitmap != null) {
               this.battleRect.right -= this.wallBitmap.getWidth();
            }

            ++this.initFrames;
         }

         // The background covers the whole screen, including the extra width and height, and is
         // drawn at the origin.
         Bitmap background = this.getBattlefieldBitmap();
         if (background != null) {
            canvas.drawBitmap(background, 0.0F, 0.0F, this.paint);
         }

         if (this.initFrames >= this.slotCount) {
            this.paint.setTextSize(40.0F);
            this.paint.setColor(Color.WHITE);
            // Centres the title across the full width, 80 px above the bottom of the unit area.
            float titleX = ((float)(ScreenMetrics.extraWidth + ScreenMetrics.width) - this.paint.measureText(this.titleText)) / 2.0F;
            canvas.drawText(this.titleText, titleX, (float)(this.battleRect.bottom - 80), this.paint);
            this.paint.setTextSize(10.0F);
            this.paint.setColor(Color.WHITE);

            int index;
            ArmyView army;
            // Each ArmyView checks isVisible again and loads its bitmaps lazily on its first draw.
            for(index = 0; index < this.leftArmies.length; ++index) {
               army = this.leftArmies[index];
               if (army.isVisible) {
                  army.drawArmy(canvas);
               }
            }

            this.paint.setColor(Color.WHITE);

            for(index = 0; index < this.rightArmies.length; ++index) {
               army = this.rightArmies[index];
               if (army.isVisible) {
                  army.drawArmy(canvas);
               }
            }

            // The wall is hidden once its count drops to zero, and the overlay is drawn only while
            // the count is below the full value.
            if (this.hasWall && this.wallHp > 0 && this.wallBitmap != null) {
               canvas.drawBitmap(this.wallBitmap, (float)this.battleRect.right, (float)this.battleRect.top, this.paint);
               // Example: a 400 px wall with full health 1000 and current 750 grays the top 400 *
               // 0.25 = 100 px, drawing that strip again with the gray paint.
               if (this.wallHp < wallMaxHp) {
                  // Gray overlay over the part of the wall that has been destroyed.
                  int damagedHeight = (int)((float)this.wallBitmap.getHeight() * ((float)(wallMaxHp - this.wallHp) / (float)wallMaxHp));
                  this.wallSrcRect.left = 0;
                  this.wallSrcRect.top = 0;
                  this.wallSrcRect.right = this.wallBitmap.getWidth();
                  this.wallSrcRect.bottom = damagedHeight;
                  this.wallDstRect.left = this.battleRect.right;
                  this.wallDstRect.top = this.battleRect.top;
                  this.wallDstRect.right = this.wallDstRect.left + this.wallBitmap.getWidth();
                  this.wallDstRect.bottom = this.battleRect.top + damagedHeight;
                  canvas.drawBitmap(this.wallBitmap, this.wallSrcRect, this.wallDstRect, UiHelper.getGrayPaint());
               }
            }

            // The distance line, move preview and red counter appear only while fighting; the
            // counter shows only for 1..5 seconds.
            if (!this.battleEnded) {
               this.drawDistanceLine(canvas);
               this.drawActiveArmyMarker(canvas);
               // Example: a 720 px screen height with 30 px text puts the baseline at (720 + 30) /
               // 2 = 375.
               if (this.countdown > 0 && this.countdown <= 5) {
                  this.paint.setColor(Color.RED);
                  this.paint.setTextSize(30.0F);
                  String timerText = String.valueOf(this.countdown);
                  float timerX = ((float)(ScreenMetrics.extraWidth + ScreenMetrics.width) - this.paint.measureText(timerText)) / 2.0F;
                  float timerY = (float)(ScreenMetrics.extraHeight + ScreenMetrics.height) + this.paint.getTextSize();
                  canvas.drawText(timerText, timerX, timerY / 2.0F, this.paint);
               }
            }

            if (this.battleEnded) {
               Bitmap resultBitmap = this.getResultBitmap(this.battleResult);
               if (resultBitmap != null) {
                  // Subtraction binds tighter than the shift, so each coordinate is (screen size -
                  // image size) / 2, which centres the image.
                  canvas.drawBitmap(resultBitmap, ScreenMetrics.extraWidth + ScreenMetrics.width - resultBitmap.getWidth() >> 1, ScreenMetrics.extraHeight + ScreenMetrics.height - resultBitmap.getHeight() >> 1, this.paint);
               }

            }
         }
      }
   }

   /**
    * The unit area lies below the top bar and between the two army lists, with a 10 px gap on each
    * side. It ends at the bottom of the full screen, including the extra height.
    */
   public final void updateBattleRect() {
      this.battleRect.top = this.topBar.getHeight();
      this.battleRect.left = this.leftArmyList.getWidth() + 10;
      this.battleRect.right = ScreenMetrics.extraWidth + ScreenMetrics.width - this.rightArmyList.getWidth() - 10;
      this.battleRect.bottom = ScreenMetrics.extraHeight + ScreenMetrics.height;
   }

   /**
    * Draws a vertical line showing how far the player's side may reach: red from the left when
    * type is 0, blue from the right otherwise. Nothing is drawn while the player's side has no
    * units left.
    */
   public final void drawDistanceLine(Canvas canvas) {
      if (this.battleData.type == 0) {
         if (this.leftCount <= 0) {
            return;
         }

         this.paint.setColor(Color.RED);
         // Example: length 100, leftPos 70 and a 500 px area give (100 - 70) / 100 * 500 = 150 px
         // from the left edge.
         int lineOffset = (int)((float)(this.battleLength - this.leftPos) / (float)this.battleLength * (float)this.battleRect.width());
         if (lineOffset < this.armyIconWidth) {
            lineOffset = this.armyIconWidth;
         }

         // The upper clamp is applied after the lower one, so it wins if the area is narrower than
         // two icons.
         int maxOffset = this.rightCount > 0 ? this.battleRect.width() - this.armyIconWidth : this.battleRect.width() - 1;
         if (lineOffset >= maxOffset) {
            lineOffset = maxOffset;
         }

         canvas.drawLine((float)(this.battleRect.left + lineOffset), (float)this.battleRect.top, (float)(this.battleRect.left + lineOffset), (float)this.battleRect.bottom, this.paint);
      } else {
         if (this.rightCount <= 0) {
            return;
         }

         this.paint.setColor(Color.BLUE);
         int lineOffset = (int)((float)this.rightPos / (float)this.battleLength * (float)this.battleRect.width());
         if (lineOffset < this.armyIconWidth) {
            lineOffset = this.armyIconWidth;
         }

         int maxOffset = this.leftCount > 0 ? this.battleRect.width() - this.armyIconWidth : this.battleRect.width();
         if (lineOffset >= maxOffset) {
            lineOffset = maxOffset;
         }

         canvas.drawLine((float)(this.battleRect.right - lineOffset), (float)this.battleRect.top, (float)(this.battleRect.right - lineOffset), (float)this.battleRect.bottom, this.paint);
      }

   }

   /**
    * Expects the round already made one-based by the caller.
    */
   public final void setRoundText(int round) {
      String roundCountText = String.format(GameActivity.GAME_ACT.getResources().getText(R.string.S10455).toString(), round);
      this.roundCountText.setText(roundCountText);
   }

   /**
    * Zero or negative input leaves countdown unchanged; positive input replaces it with the value
    * plus three.
    */
   public final void addCountdown(int seconds) {
      if (seconds > 0) {
         this.countdown = seconds;
         // Three seconds on top of the server's countdown.
         this.countdown += 3;
      }

   }

   /**
    * Puts the text of the object createProtocol returns for 21005 on the player's chat bubble:
    * left when the left chat button is visible, otherwise right, and nothing if neither is.
    * Example: "abc$$hi" shows "hi", while text without "$$" is shown whole.
    */
   public void showChatMessage() {
      BattleInfoResult chatInfo = (BattleInfoResult)GameProtocolUtil.getInstance().createProtocol(21005);
      // The part after "$$" is shown when there is one.
      String[] parts = chatInfo.content.split("\\$\\$");
      String message;
      TextView chatText;
      // Showing a message starts that side's chat timer and disables its button until update hides
      // the text.
      if (this.leftChatButton.getVisibility() == View.VISIBLE) {
         this.leftChatTimer = this.chatDuration;
         if (this.leftChatButton.getVisibility() == View.VISIBLE) {
            this.leftChatButton.setEnabled(false);
         }

         this.leftChatText.setVisibility(View.VISIBLE);
         if (parts.length > 1) {
            message = parts[1];
         } else {
            message = chatInfo.content;
         }

         // Messages under 4 characters are fully centred.
         if (message.length() < 4) {
            this.leftChatText.setGravity(Gravity.CENTER);
         } else {
            this.leftChatText.setGravity(Gravity.CENTER_VERTICAL);
         }

         chatText = this.leftChatText;
      } else {
         if (this.rightChatButton.getVisibility() != View.VISIBLE) {
            return;
         }

         this.rightChatTimer = this.chatDuration;
         if (this.rightChatButton.getVisibility() == View.VISIBLE) {
            this.rightChatButton.setEnabled(false);
         }

         this.rightChatText.setVisibility(View.VISIBLE);
         if (parts.length > 1) {
            message = parts[1];
         } else {
            message = chatInfo.content;
         }

         if (message.length() < 4) {
            this.rightChatText.setGravity(Gravity.CENTER);
         } else {
            this.rightChatText.setGravity(Gravity.CENTER_VERTICAL);
         }

         chatText = this.rightChatText;
      }

      chatText.setText(message);
   }

   /**
    * Called on each tick of the clock registered under EventCodes.BATTLEFIELD. The countdown is
    * skipped while suppressUpdates is set, but the chat timers run either way.
    */
   @Override
   public void update(Observable observable, Object data) {
      if (!this.suppressUpdates) {
         if (this.countdown > 0) {
            --this.countdown;
            // Loading is shown for the last five seconds, so the player cannot act while the round
            // resolves.
            if (this.countdown <= 5 && !GameActivity.GAME_ACT.loadingVisible()) {
               GameActivity.GAME_ACT.showLoading();
            }

            String timeText = String.format(GameActivity.GAME_ACT.getResources().getText(R.string.S09959).toString(), this.countdown);
            this.nextRoundTimeText.setText(timeText);
            // At five seconds any running guide is closed and both action pop menus are hidden.
            // Example: a countdown of 15 reaches this point after ten ticks.
            if (this.countdown == 5) {
               if (GuideRunner.isGuiding()) {
                  GuideRunner.getInstance().close();
               }

               this.leftPopMenu.setVisibility(View.GONE);
               this.rightPopMenu.setVisibility(View.GONE);
            } else if (this.countdown == 0) {
               GameActivity.GAME_ACT.showLoading();
               this.nextRoundTimeText.setText("");
               BattleData battleData = (BattleData)GameProtocolUtil.getInstance().createProtocol(21001);
               battleData.setBattleTime(this.battleTime);
               String nv01s225 = GameActivity.GAME_ACT.getString(R.string.nv01s225);
               GameProtocolUtil.getInstance().sendRequest(true, nv01s225, this, new BaseCommand[]{battleData});
               --this.countdown;
            }
         }
      }

      // A positive timer counts down; when it reaches 0, the next tick hides the text, re-enables
      // the button if visible, and sets the timer back to -1.
      if (this.leftChatTimer > 0) {
         --this.leftChatTimer;
      } else if (this.leftChatTimer != -1) {
         if (this.leftChatButton.getVisibility() == View.VISIBLE) {
            this.leftChatButton.setEnabled(true);
         }

         this.leftChatText.setVisibility(View.GONE);
         this.leftChatTimer = -1;
      }

      if (this.rightChatTimer > 0) {
         --this.rightChatTimer;
      } else if (this.rightChatTimer != -1) {
         if (this.rightChatButton.getVisibility() == View.VISIBLE) {
            this.rightChatButton.setEnabled(true);
         }

         this.rightChatText.setVisibility(View.GONE);
         this.rightChatTimer = -1;
      }

   }

   /**
    * Draws a translucent copy of the active unit where its chosen action would move it, plus
    * dashed lines to the edge of its attack range. It reads drawX from the last drawArmy call and
    * converts distance units into pixels with unitScale.
    */
   public final void drawActiveArmyMarker(Canvas canvas) {
      if (this.activeArmy != null && this.activeArmy.armyCount <= 0) {
         this.activeArmy = null;
      }

      if (this.activeArmy != null) {
         // Rows are one scaled icon tall, so a unit in slot 3 with 30 px icons is drawn 90 px
         // below the top of the area.
         int rowOffset = this.activeArmy.armyBitmap.getHeight() * this.activeArmy.slotIndex;
         int markerY = rowOffset + this.battleRect.top;
         // Example: a 500 px area for a length of 100 gives 5 px per unit, so speed 6 moves the
         // preview 30 px and range 4 reaches 20 px.
         float unitScale = (float)(this.battleRect.right - this.battleRect.left) / (float)this.battleLength;
         int markerX;
         int moveOffset;
         int state;
         int limitX;
         // On the left, actionState 0 moves the preview right and 2 moves it left; any other state
         // leaves it at drawX. The two early returns skip drawing when there is no room to move
         // that way.
         if (this.activeArmy.side == 0) {
            this.paint.setColor(Color.RED);
            markerX = this.activeArmy.drawX;
            int distanceLeft = this.battleLength - this.activeArmy.remainingDistance;
            moveOffset = (int)((float)this.activeArmy.moveSpeed * unitScale);
            state = this.activeArmy.actionState;
            if (state == 0) {
               markerX += moveOffset;
               if (this.leftPos == this.rightPos && this.activeArmy.remainingDistance == this.leftPos) {
                  return;
               }
            } else if (state == 2) {
               markerX -= moveOffset;
               if (distanceLeft <= 0) {
                  return;
               }
            }

            int bitmapWidth = this.activeArmy.armyBitmap.getWidth();
            // The preview may not pass the right side's line. Example: right edge 600, rightPos 20
            // at 5 px per unit gives a limit of 500, so a 40 px bitmap starts no further right
            // than 460.
            limitX = this.battleRect.right - (int)((float)this.rightPos * unitScale);
            if (markerX + bitmapWidth > limitX) {
               markerX = limitX - bitmapWidth;
            }

            if (markerX < this.battleRect.left) {
               markerX = this.battleRect.left;
            }

            // State 1 draws no translucent copy, only the range lines.
            if (this.activeArmy.actionState != 1) {
               this.paint.setAlpha(120);
               canvas.drawBitmap(this.activeArmy.armyBitmap, (float)markerX, (float)markerY, this.paint);
            }

            this.paint.setAlpha(255);
            // The range line is measured from the preview's right edge, and the horizontal line
            // joins that edge to it at mid-height.
            int rangeOffset = (int)((float)this.activeArmy.attackRange * unitScale);
            float rangeX = (float)(markerX + rangeOffset + bitmapWidth);
            int bitmapRight = bitmapWidth + markerX;
            // The old path effect is put back afterwards so later lines in the frame are solid.
            PathEffect oldEffect = this.paint.getPathEffect();
            this.paint.setPathEffect(dashEffect);
            canvas.drawLine(rangeX, (float)this.battleRect.top, rangeX, (float)this.battleRect.bottom, this.paint);
            float middleY = (float)(markerY + this.activeArmy.armyBitmap.getHeight() / 2);
            canvas.drawLine((float)bitmapRight, middleY, rangeX, middleY, this.paint);
            this.paint.setPathEffect(oldEffect);
         } else {
            this.paint.setColor(Color.BLUE);
            int remaining = this.activeArmy.remainingDistance;
            markerX = this.activeArmy.drawX;
            moveOffset = (int)((float)this.activeArmy.moveSpeed * unitScale);
            state = this.activeArmy.actionState;
            if (state == 0) {
               markerX -= moveOffset;
               if (this.leftPos == this.rightPos && this.activeArmy.remainingDistance == this.rightPos) {
                  return;
               }
            } else if (state == 2) {
               markerX += moveOffset;
               if (remaining <= 0) {
                  return;
               }
            }

            // The lower limit is the left side's reach. Example: left edge 100, leftPos 70, length
            // 100 and 5 px per unit give 100 + 30 * 5 = 250. The upper limit keeps the icon inside
            // the area.
            limitX = (int)((float)(this.battleLength - this.leftPos) * unitScale) + this.battleRect.left;
            markerX = markerX >= limitX ? markerX : limitX;
            limitX = this.battleRect.right - this.armyIconWidth;
            markerX = markerX > limitX ? limitX : markerX;
            if (this.activeArmy.actionState != 1) {
               this.paint.setAlpha(120);
               canvas.drawBitmap(this.activeArmy.armyBitmap, (float)markerX, (float)markerY, this.paint);
            }

            this.paint.setAlpha(255);
            int rangeOffset = (int)((float)this.activeArmy.attackRange * unitScale);
            float rangeX = (float)(markerX - rangeOffset);
            PathEffect oldEffect = this.paint.getPathEffect();
            this.paint.setPathEffect(dashEffect);
            canvas.drawLine(rangeX, (float)this.battleRect.top, rangeX, (float)this.battleRect.bottom, this.paint);
            float middleY = (float)(markerY + this.activeArmy.armyBitmap.getHeight() / 2);
            canvas.drawLine((float)markerX, middleY, rangeX, middleY, this.paint);
            this.paint.setPathEffect(oldEffect);
         }
      }

   }

   /**
    * Picks the background by mapType: 1 gives battlefield2, 3 gives battlecity2, 4 gives
    * battlecity1, and anything else gives battlefield1. The result is scaled to the full screen
    * and cached until clearBattle recycles it.
    */
   public final Bitmap getBattlefieldBitmap() {
      if (this.battlefieldBitmap == null) {
         String imageName = "battlefield1";
         if (this.battleData.mapType != 1) {
            if (this.battleData.mapType != 2) {
               if (this.battleData.mapType != 3) {
                  if (this.battleData.mapType == 4) {
                     imageName = "battlecity1";
                  }
               } else {
                  imageName = "battlecity2";
               }
            }
         } else {
            imageName = "battlefield2";
         }

         // The unscaled source is evicted from the loader cache once the scaled copy exists; if it
         // fails to load, null is returned and the next call tries again.
         Bitmap bitmap = ImageLoader.loadBitmapPng(imageName, ImageCategory.battlefield);
         if (bitmap != null) {
            this.battlefieldBitmap = BitmapUtils.scaleTo(bitmap, ScreenMetrics.extraWidth + ScreenMetrics.width, ScreenMetrics.extraHeight + ScreenMetrics.height);
            ImageLoader.evictBitmap(imageName);
         }
      }

      return this.battlefieldBitmap;
   }

   @Override
   public void onScroll(int dx, int dy) {
   }

   @Override
   public void tick() {
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onPause() {
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Every touch is consumed, and lifting a finger closes both pop menus.
      if (event.getAction() == MotionEvent.ACTION_UP) {
         this.leftPopMenu.setVisibility(View.GONE);
         this.rightPopMenu.setVisibility(View.GONE);
      }

      return true;
   }

   /**
    * Opens a chat panel bound to the current battle; the reply comes back through showChatMessage
    * or the chat pushes.
    */
   class BattleChatClickListener implements View.OnClickListener {
      BattleChatClickListener() {
      }

      @Override
      public void onClick(View v) {
         SoundPlayer.play((byte)0);
         ChatPanel chatPanel = new ChatPanel(BattlefieldScene.this.battleTime, BattlefieldScene.this);
         AlertManager.show(GameActivity.GAME_ACT, chatPanel);
      }
   }

   /**
    * Hides loading as soon as it is created, so the retreat result replaces the spinner.
    */
   class BattleReportDialog extends AlertView {
      public BattleReportDialog(String message) {
         super(GameActivity.GAME_ACT);
         GameActivity.GAME_ACT.hidenLoading();
         this.setMessage(message);
      }

      /**
       * Confirming sends the exit request 21004, whose reply leaves the battlefield.
       */
      @Override
      public void onPrimaryClick() {
         GameActivity.GAME_ACT.showLoading();
         BattleExitResult exitBattle = (BattleExitResult)GameProtocolUtil.getInstance().createProtocol(21004);
         exitBattle.setBattleTime(BattlefieldScene.this.battleTime);
         GameProtocolUtil.getInstance().sendRequest(BattlefieldScene.this, new int[]{21004});
      }
   }

   /**
    * Both retreat buttons share this listener; it sends retreat request 21003 with loading shown.
    */
   class BattleRetreatClickListener implements View.OnClickListener {
      BattleRetreatClickListener() {
      }

      @Override
      public void onClick(View v) {
         SoundPlayer.play((byte)0);
         GameActivity.GAME_ACT.showLoading();
         BattleRetreatResult cmd = (BattleRetreatResult)GameProtocolUtil.getInstance().createProtocol(21003);
         cmd.setBattleTime(BattlefieldScene.this.battleTime);
         GameProtocolUtil.getInstance().sendRequest(BattlefieldScene.this, new int[]{21003});
      }
   }

   /**
    * Pairs one list row, holding a type icon and an action icon, with the unit's canvas drawing.
    * It keeps the unit's distance, speed, range, count and action state from the latest snapshot.
    */
   class ArmyView {
      public final BattlefieldScene owner = BattlefieldScene.this;
      public int side;
      public View itemView;
      public Bitmap armyBitmap;
      public int armyId;
      public boolean isVisible;
      /**
       * Set by drawArmy on each frame and read by drawActiveArmyMarker, so the preview starts from
       * where the unit was last drawn.
       */
      public int drawX = 0;
      public int drawY = 0;
      public int armyCount;
      public int armyType;
      public ImageView iconView;
      public ImageView actionView;
      public String countText;
      public int moveSpeed;
      /**
       * Distance units from the snapshot. On the left, the unit sits at (length - remaining) /
       * length across the area; on the right, remaining / length in from the right edge.
       */
      public int remainingDistance;
      public boolean isForward;
      public int slotIndex;
      public int attackRange;
      public Bitmap countBitmap;
      /**
       * Only 0, 1 and 2 are acted on; once it holds any other value, setActionIcon changes
       * nothing.
       */
      public int actionState;

      /**
       * Side 0 inflates the left row layout and any other value the right one; the row is added to
       * a list only when initBattle places a unit in it.
       */
      public ArmyView(int armySide) {
         this.side = armySide;
         if (this.side == 0) {
            this.itemView = View.inflate(GameActivity.GAME_ACT, R.layout.battlefield_army_item_left, null);
            this.iconView = (ImageView)this.itemView.findViewById(R.id.battlefield_image_view_army_type_icon_left);
            this.actionView = (ImageView)this.itemView.findViewById(R.id.battlefield_image_view_army_action_left);
         } else {
            this.itemView = View.inflate(GameActivity.GAME_ACT, R.layout.battlefield_army_item_right, null);
            this.iconView = (ImageView)this.itemView.findViewById(R.id.battlefield_image_view_army_type_icon_right);
            this.actionView = (ImageView)this.itemView.findViewById(R.id.battlefield_image_view_army_action_right);
         }

         this.iconView.setOnClickListener(new BuildSlotClickListener(this, BattlefieldScene.this));
      }

      /**
       * Clearing armyBitmap makes the next drawArmy reload the icon at the current area height.
       */
      public void reset() {
         this.iconView.setImageDrawable(null);
         this.actionView.setImageDrawable(null);
         this.armyBitmap = null;
         this.setVisible(false);
      }

      /**
       * Assumes the wall bitmap exists for right defences and that the icon loads, because both
       * are dereferenced without checks.
       */
      public void drawArmy(Canvas canvas) {
         if (this.isVisible) {
            if (this.armyBitmap == null) {
               this.armyBitmap = this.loadArmyIcon(this.armyType, BattlefieldScene.this.battleRect.height());
            }

            if (this.countBitmap == null) {
               this.countBitmap = this.loadCountBackground((float)this.armyBitmap.getWidth());
            }

            int x;
            int y;
            // Example for the left: left edge 100, width 500, length 100 and remaining 40 give x =
            // 300 and drawX = 400. That is capped at the right limit and then shifted back by
            // armyIconWidth, so the icon's right edge marks the position.
            if (this.side == 0) {
               x = (int)((float)BattlefieldScene.this.battleRect.width() * ((float)(BattlefieldScene.this.battleLength - this.remainingDistance) / (float)BattlefieldScene.this.battleLength));
               this.drawX = BattlefieldScene.this.battleRect.left + x;
               // The cap is one icon short of the right edge while right units remain, and 1 px
               // short once none do.
               x = BattlefieldScene.this.rightCount > 0 ? BattlefieldScene.this.battleRect.right - BattlefieldScene.this.armyIconWidth : BattlefieldScene.this.battleRect.right - 1;
               if (this.drawX >= x) {
                  this.drawX = x;
               }

               // The shift can make drawX less than the left edge; the bitmap is then drawn at the
               // left edge, but drawX keeps the unclamped value.
               this.drawX -= BattlefieldScene.this.armyIconWidth;
               this.drawY = BattlefieldScene.this.battleRect.top + this.armyBitmap.getHeight() * this.slotIndex;
               x = this.drawX > BattlefieldScene.this.battleRect.left ? this.drawX : BattlefieldScene.this.battleRect.left;
               if (this.armyBitmap != null) {
                  canvas.drawBitmap(this.armyBitmap, (float)x, (float)this.drawY, BattlefieldScene.this.paint);
               }

               if (this.countBitmap != null) {
                  y = this.drawY + this.armyBitmap.getHeight() - this.countBitmap.getHeight();
                  canvas.drawBitmap(this.countBitmap, (float)x, (float)y, BattlefieldScene.this.paint);
               }

               if (this.countText != null) {
                  BattlefieldScene.this.paint.setColor(Color.WHITE);
                  canvas.drawText(this.countText, (float)x, (float)(this.drawY + this.armyBitmap.getHeight()), BattlefieldScene.this.paint);
               }

               // For ids UnitUtils.isGroupF accepts, a red filled dot is drawn near the icon's
               // top-right corner; all others return here. The paint is left in FILL style.
               if (!UnitUtils.isGroupF(this.armyId)) {
                  return;
               }

               BattlefieldScene.this.paint.setStyle(Paint.Style.FILL);
               BattlefieldScene.this.paint.setColor(Color.RED);
            } else {
               // Right regular units move in from the right edge; categories 2 and 3 stay in the
               // fixed column beyond the wall.
               byte categID = UnitUtils.getCategory(this.armyId);
               if (categID != 2 && categID != 3) {
                  x = (int)((float)BattlefieldScene.this.battleRect.width() * ((float)this.remainingDistance / (float)BattlefieldScene.this.battleLength));
                  // Example: remaining 30 of 100 across 500 px gives x = 150 and drawX = right -
                  // 149.
                  this.drawX = BattlefieldScene.this.battleRect.right - x + 1;
                  if (this.drawX >= BattlefieldScene.this.battleRect.right - BattlefieldScene.this.armyIconWidth) {
                     this.drawX = BattlefieldScene.this.battleRect.right - BattlefieldScene.this.armyIconWidth + 1;
                  }

                  // The second floor below applies whatever leftCount is, keeping the icon more
                  // than one icon width from the left edge.
                  if (BattlefieldScene.this.leftCount > 0) {
                     y = BattlefieldScene.this.battleRect.left + BattlefieldScene.this.armyIconWidth + 1;
                     if (this.drawX <= y) {
                        this.drawX = y;
                     }
                  } else if (this.drawX <= 1) {
                     this.drawX = 1;
                  }

                  if (this.drawX <= BattlefieldScene.this.battleRect.left + BattlefieldScene.this.armyIconWidth) {
                     this.drawX = BattlefieldScene.this.battleRect.left + BattlefieldScene.this.armyIconWidth + 1;
                  }

                  y = BattlefieldScene.this.battleRect.top + this.armyBitmap.getHeight() * this.slotIndex;
               } else {
                  // Defences are drawn behind the wall, one row per slot from index 21 on.
                  this.drawX = BattlefieldScene.this.battleRect.right + BattlefieldScene.this.wallBitmap.getWidth();
                  y = BattlefieldScene.this.battleRect.top + (this.armyBitmap.getHeight() + 1) * (this.slotIndex - 21 + 1);
               }

               this.drawY = y;
               canvas.drawBitmap(this.armyBitmap, (float)this.drawX, (float)this.drawY, BattlefieldScene.this.paint);
               if (this.countBitmap != null) {
                  y = this.drawY + this.armyBitmap.getHeight() - this.countBitmap.getHeight();
                  canvas.drawBitmap(this.countBitmap, (float)this.drawX, (float)y, BattlefieldScene.this.paint);
               }

               if (this.countText != null) {
                  BattlefieldScene.this.paint.setColor(Color.WHITE);
                  canvas.drawText(this.countText, (float)this.drawX, (float)(this.drawY + this.armyBitmap.getHeight()), BattlefieldScene.this.paint);
               }

               if (!UnitUtils.isGroupF(this.armyId)) {
                  return;
               }

               BattlefieldScene.this.paint.setStyle(Paint.Style.FILL);
               BattlefieldScene.this.paint.setColor(Color.RED);
               x = this.drawX;
            }

            // x holds the left side's clamped drawing position or the right side's drawX, so the
            // dot sits 3 px inside the icon's top-right corner.
            canvas.drawCircle((float)(x + BattlefieldScene.this.armyIconWidth - 3), (float)(this.drawY + 3), 2.0F, BattlefieldScene.this.paint);
         }
      }

      /**
       * Side 0 names come from assetNameA and the other side from assetNameD, both built from this
       * row's armyId and the given type.
       */
      public final String getArmyIconName(int armyType) {
         String imgID;
         if (this.side == 0) {
            imgID = UnitUtils.assetNameA(this.armyId, armyType);
         } else {
            imgID = UnitUtils.assetNameD(this.armyId, armyType);
         }

         return imgID;
      }

      /**
       * Scales the icon to 1/22 of the given height. Example: a 660 px area gives 30 px icons, and
       * that height is the row pitch used for slot positions.
       */
      public final Bitmap loadArmyIcon(int armyType, float height) {
         String imgID = this.getArmyIconName(armyType);
         Bitmap icon = ImageLoader.loadBitmapPng(imgID, ImageCategory.battlefield);
         float scale = height / 22.0F / (float)icon.getHeight();
         Bitmap scaledIcon = BitmapUtils.scale(icon, scale, scale);
         ImageLoader.evictBitmap(imgID);
         return scaledIcon;
      }

      /**
       * Scales the count background to the icon's width so it fits under the icon.
       */
      public final Bitmap loadCountBackground(float width) {
         String imgID = "battlearmycnt_bg";
         Bitmap countBg = ImageLoader.loadBitmapPng(imgID, ImageCategory.battlefield);
         float scale = width / (float)countBg.getWidth();
         Bitmap scaledCountBg = BitmapUtils.scale(countBg, scale, scale);
         ImageLoader.evictBitmap(imgID);
         return scaledCountBg;
      }

      /**
       * Also hides the row when the count is zero or below (through setCountText), so dead units
       * vanish from both the list and the canvas.
       */
      public void applyArmyData(ArmyData data) {
         this.remainingDistance = data.remaining;
         this.moveSpeed = data.speed;
         this.armyCount = data.count;
         this.setCountText(this.armyCount);
         this.setActionIcon(data.state);
         this.attackRange = data.range;
         // Only raises the side's maximum range; a smaller range leaves it as it is.
         if (this.side == 0) {
            if (this.attackRange > BattlefieldScene.this.leftMaxMove) {
               BattlefieldScene.this.leftMaxMove = this.attackRange;
            }
         } else if (this.attackRange > BattlefieldScene.this.rightMaxMove) {
            BattlefieldScene.this.rightMaxMove = this.attackRange;
         }

      }

      /**
       * 0 and 8 are View.VISIBLE and View.GONE. The flag gates drawing and list insertion; the
       * three views control the list row.
       */
      public void setVisible(boolean visibility) {
         int viewVisibility;
         if (visibility) {
            viewVisibility = 0;
            this.isVisible = true;
         } else {
            viewVisibility = 8;
            this.isVisible = false;
         }

         this.actionView.setVisibility(viewVisibility);
         this.iconView.setVisibility(viewVisibility);
         this.itemView.setVisibility(viewVisibility);
      }

      /**
       * The new state is stored before the icon is chosen; states outside 0..2 are stored with no
       * icon change and block later updates.
       */
      public void setActionIcon(int armyState) {
         if (this.actionState == 0 || this.actionState == 1 || this.actionState == 2) {
            this.actionState = armyState;
            if (armyState == 0) {
               if (this.side == 0) {
                  this.actionView.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.battleforward1));
               } else {
                  this.actionView.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.battleforward2));
               }
            } else if (armyState == 1) {
               this.actionView.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.battlewait));
            } else if (armyState == 2) {
               if (this.side == 0) {
                  this.actionView.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.battleback1));
               } else {
                  this.actionView.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.battleback2));
               }
            }
         }

      }

      /**
       * Sets the unscaled list icon; a missing image is logged and still passed on, which clears
       * the icon.
       */
      public void setArmyIcon(int armyIndex) {
         this.armyType = armyIndex;
         String imgID = this.getArmyIconName(armyIndex);
         Bitmap armyTypeIcon = ImageLoader.loadBitmapPng(imgID, ImageCategory.battlefield);
         if (armyTypeIcon == null) {
            Logger.debug("BattlefieldScene", "armyTypeIcon == null imgID == " + imgID);
         }

         this.iconView.setImageBitmap(armyTypeIcon);
      }

      /**
       * Example: 1000 shows "1000", 2500 shows "2K", 5,600,000 shows "5M" and 2,000,000,000 shows
       * "2G". A count of zero or below hides the row and keeps the previous text.
       */
      public final void setCountText(int count) {
         this.armyCount = count;
         if (this.armyCount > 0) {
            if ((double)count > Math.pow(1000.0D, 4.0D)) {
               this.countText = "????";
            } else {
               String suffix;
               if ((double)count > Math.pow(1000.0D, 3.0D)) {
                  suffix = String.valueOf((int)((double)count / Math.pow(1000.0D, 3.0D))) + "G";
               } else if ((double)count > Math.pow(1000.0D, 2.0D)) {
                  suffix = String.valueOf((int)((double)count / Math.pow(1000.0D, 2.0D))) + "M";
               } else if (count > 1000) {
                  suffix = String.valueOf(count / 1000) + "K";
               } else {
                  suffix = String.valueOf(count);
               }

               this.countText = suffix;
            }
         } else {
            this.setVisible(false);
         }

      }
   }
}
