package app.event;

/**
 * These values serve as observer keys, e.g. CODE_21 on SecondClock. They are not contiguous, and a
 * key that is already registered replaces the observer stored under it, so codes shared on one
 * clock must differ.
 */
public class EventCodes {

	/** 登录成功返回. */
	public static int CODE_0 = 0;

	/** 点更换英雄按钮. */
	public static int CODE_1 = 1;

	/** 点宝物页按钮. */
	public static int CODE_2 = 2;

	/** 点科技页按钮. */
	public static int CODE_4 = 4;

	/** 征收税收按钮. */
	public static int CODE_6 = 6;

	/** 点英雄驻防. */
	public static int CODE_7 = 7;

	/** 更换驻防将领. */
	public static int CODE_8 = 8;

	/** 更换内政英雄. */
	public static int CODE_9 = 9;

	/** 更换寻访英雄. */
	public static int CODE_10 = 10;

	/** 更换随身携带英雄. */
	public static int CODE_11 = 11;

	/** 升级宝物成功后更新. */
	public static int CODE_12 = 12;

	/** 主UI界面更新信息. */
	public static int CODE_13 = 13;

	/** 更换，分配英雄所带兵的兵种. */
	public static int CODE_15 = 15;

	/** 更换战争英雄. */
	public static int CODE_16 = 16;

	/** 点击五件套按钮. */
	public static int CODE_18 = 18;

	/** 完成升级操作后. */
	public static int CODE_19 = 19;

	/** 升级完成刷新资源信息，资源达到上限时刷新. */
	public static int CODE_20 = 20;

	/** 秒表时钟. */
	public static int CODE_21 = 21;

	/** 设置新手引导状态. */
	public static int CODE_22 = 22;

	/** 获取主界面战斗记录数据，更新主界面.是否为新战报. */
	public static int CODE_23 = 23;

	/** 打开征收页. */
	public static int CODE_26 = 26;

	/** 征收页点击征收按钮. */
	public static int CODE_27 = 27;

	/** 转身，点击未完成任务列表中的任务链接. */
	public static int CODE_28 = 28;

	/** 转身，更新主界面英雄显示. */
	public static int CODE_29 = 29;

	/** 军团信息更新. */
	public static int CODE_33 = 33;

	/** 页面跳转. */
	public static int CODE_34 = 34;

	/** 军团入会申请更新. */
	public static int CODE_36 = 36;

	/** 军团入会申请TAB. */
	public static int CODE_39 = 39;

	/** 军团战参战部队时间过期，刷新界面. */
	public static int CODE_40 = 40;

	/** 再次点击攻城战 */
	public static int CODE_41 = 41;

	/** 军团战界面，屯所并入委派界面. */
	public static int CODE_42 = 42;

	/** 获取联盟信息，从联盟界面进入军团战. */
	public static int CODE_43 = 43;

	/** 军团战界面，刷新部队活力值. */
	public static int CODE_44 = 44;

	/** 排名滚动界面. */
	public static int CODE_45 = 45;

	/** 军团战界面，刷新举报数，被举报列表. */
	public static int CODE_46 = 46;

	/** 军团战界面，运营军团数显示上限. */
	public static int CODE_47 = 47;

	/** 军团战界面，清除自动战斗部队. */
	public static int CODE_48 = 48;

	/** 军团单条武将活力达到上限自动调入可行动列表. */
	public static int CODE_49 = 49;

	/** 刷新自动战斗武将信息，当武将消失后刷笔记本. */
	public static int CODE_52 = 52;

	/** 晒家底结果. */
	public static int CODE_53 = 53;

	/** 参战武将增减后当前兵力值. */
	public static int CODE_54 = 54;

	/** 急行军回城后更新兵力. */
	public static int CODE_56 = 56;

	/** 配置任务失败后回到新手引导. */
	public static int CODE_58 = 58;

	/** 联盟，增加征收规则按钮. */
	public static int CODE_59 = 59;

	/** 联盟征收，买粮草. */
	public static int CODE_60 = 60;

	/** 联盟征收，卖粮草. */
	public static int CODE_61 = 61;

	/** 队列完成，留有小加速按钮队列召回. */
	public static int CODE_64 = 64;

	/** 弹出提示框关闭时. */
	public static int CODE_999 = 999;

	/** 摇一摇. */
	public static int CODE_998 = 998;

	/** 世界地图. */
	public static int WORLD_MAP = 70;

	/** 战场倒计时. */
	public static int BATTLEFIELD = 71;

	/** 野地面板倒计时. */
	public static int CREEP_PANEL = 72;

	/** 收藏详情倒计时. */
	public static int COLLECTION_COUNTDOWN = 73;

	/** 资源页刷新. */
	public static int RESOURCE_REFRESH = 74;

	/** 军团帮助. */
	public static int UNION_HELP = 75;

	/** 转盘倒计时. */
	public static int WHEEL_COUNTDOWN = 76;

	/** 增益信息倒计时. */
	public static int BUFF_INFO = 77;

	/** 短信验证码倒计时 (the phone login page's SMS code countdown). */
	public static int SMS_COUNTDOWN = 65;

	/** 谋略倒计时 (the stratagems in effect on the city). */
	public static int MARCH_TIMER = 79;
}
