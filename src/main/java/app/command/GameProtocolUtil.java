/*
 * Acts as the single game-server connection handler: it owns one SocketClient, sends framed
 * command buffers through it, and turns numeric command ids into command objects for the inherited
 * handler logic. Outgoing data runs from sendPacket through the inherited packPacket to the
 * socket, and a failed send, unless the game is closing, replaces the socket and takes the same
 * interruption path a dropped link takes. Socket callbacks reach the listener only for a client of
 * type 2, so a client retired by resetSocket, which sets its type to -1, can no longer signal the
 * listener or feed data in. setListener has to run before connect, because each type-2 callback
 * calls the listener directly. createProtocol builds each command object on first request and
 * caches it under a lock, so later requests for the same id reuse it.
 */
package app.command;

import app.command.activity.*;
import app.command.army.*;
import app.command.army.ArmyData;
import app.command.battle.*;
import app.command.buff.*;
import app.command.build.*;
import app.command.chat.*;
import app.command.city.*;
import app.command.common.*;
import app.command.expedition.*;
import app.command.item.*;
import app.command.legion.*;
import app.command.mail.*;
import app.command.map.*;
import app.command.military.*;
import app.command.officer.*;
import app.command.player.*;
import app.command.push.*;
import app.command.system.*;
import app.command.tech.*;
import app.command.trade.*;
import app.command.treasure.*;
import app.command.union.*;
import app.command.voice.*;
import app.connection.ConnectionState;
import app.connection.SocketClient;
import app.connection.buffer.PacketBuffer;
import app.connection.state.SocketStatus;
import app.ui.util.Logger;
import com.belleria.war2victory.activity.GameActivity;

public class GameProtocolUtil extends BaseProtocolHandler {
    /**
     * Built eagerly when the class loads, so getInstance never returns null. Every caller that
     * goes through getInstance shares this one socket field, this one listener slot and this one
     * command cache.
     */
    public static final GameProtocolUtil instance = new GameProtocolUtil();
    /**
     * Called without a null check from onConnectionFailed, onConnected and onInterrupted whenever
     * the client has type 2, so it must be set before the first connect or failed send. Only one
     * listener is held; setListener replaces the previous one.
     */
    public SocketStateListener listener;
    /**
     * The field initializer runs before the constructor body, so the client already exists, with
     * this handler as its callback target, when the constructor configures it. resetSocket may
     * later replace the object, so other code should read this field each time rather than keep
     * its own reference to the client.
     */
    public SocketClient socket = new SocketClient(this);

    public GameProtocolUtil() {
        // Type 2 is the exact value every callback below compares against; a client carrying any
        // other type is ignored by this handler. resetSocket applies these same two settings to
        // each replacement client so that a replacement behaves like the first one.
        this.socket.setSocketType(2);
        this.socket.setMode(1);
    }

    public static GameProtocolUtil getInstance() {
        return instance;
    }

    /**
     * Logs the id, frames the payload together with the session key and command id through the
     * inherited packPacket, and hands the resulting bytes to the socket in a single send call.
     * Example: a send that fails while the client is connected and the game is not closing causes
     * the client to be closed and replaced, after which onInterrupted runs, the base interruption
     * handling fires, and the listener receives onSocketInterruption.
     */
    @Override
    public void sendPacket(int sessionKey, int commandId, PacketBuffer responseData, boolean writeOnly) {
        Logger.debug("ProtocolUtil", "GameProtocolUtil.doSendProt ProtId == " + commandId);
        PacketBuffer packPacket = packPacket(sessionKey, commandId, responseData);
        // A false return from send is treated as a broken link. While GameActivity.isCloseGame is
        // set the failure is dropped with no reset and no callback, so shutting the game down does
        // not start a reconnect cycle or surface an interruption to the user.
        if (!this.socket.send(packPacket.toByteArray())) {
            if (GameActivity.isCloseGame) {
                return;
            }
            // The reset comes before the interruption callback, so when the old client was
            // connected onInterrupted receives the replacement client, whose type is 2, and the
            // listener still hears about the failure. If the old client was not connected,
            // resetSocket leaves it in place and that same client is the one passed on.
            resetSocket();
            onInterrupted(this.socket);
        }
    }

    /**
     * Replaces any earlier listener; events that arrive after this call go only to the new one.
     */
    public void setListener(SocketStateListener socketStateListener) {
        this.listener = socketStateListener;
    }

    @Override
    public void onConnectionFailed(SocketClient client) {
        // Failures are forwarded only for the game socket type, so a retired client of type -1
        // that fails late cannot tell the current listener that the connection failed.
        if (client.getSocketType() == 2) {
            this.listener.onSocketConnectionFailed();
        }
    }

    @Override
    public void onDataReceived(SocketClient client, byte[] data, int length) {
        // Data from a client of any other type is dropped here, before the base class parses it,
        // so bytes still arriving on a retired client are never dispatched as commands.
        if (client.getSocketType() == 2) {
            super.onDataReceived(client, data, length);
        }
    }

    /** Closes a connected socket and replaces it with a fresh, unconnected one. */
    public void resetSocket() {
        // The guard makes the whole method a no-op for any status other than CONNECTED, which is
        // why connect can call it unconditionally before connecting.
        if (this.socket.getStatus() == SocketStatus.CONNECTED) {
            // Changing the type before closing means any callback that close triggers on this old
            // client fails the type-2 checks, so the listener is not told about a disconnect this
            // handler started itself.
            this.socket.setSocketType(-1);
            this.socket.close();
            // Between this line and the next the field is null; isConnected reads it into a local
            // and tests for null so a check made during this window returns false instead of
            // failing.
            this.socket = null;
            // Runs after the old client is closed and before the new client exists, so the
            // replacement is created only after this reset has taken place.
            ConnectionState.reset();
            this.socket = new SocketClient(this);
            // The replacement gets the same type and mode as the constructor sets, so its
            // callbacks pass the type-2 filters and its data reaches the base receive path.
            this.socket.setSocketType(2);
            this.socket.setMode(1);
        }
    }

    @Override
    public void onConnected(SocketClient client) {
        // The base class handles the connection for every client; only the listener notification
        // is limited to the game socket type.
        super.onConnected(client);
        if (client.getSocketType() == 2) {
            this.listener.onSocketConnected();
        }
    }

    /**
     * Starts a new connection to the host and port held in GameProtData. Nothing is returned; the
     * listener learns the outcome through onSocketConnected or onSocketConnectionFailed when the
     * client calls back.
     */
    public void connect() {
        // Resetting first means that calling connect while already connected drops the live link
        // and connects again on a fresh client. The status check then lets only a NOTCONNECTED
        // client proceed; any other status of a client that resetSocket left in place makes this
        // call do nothing.
        resetSocket();
        if (this.socket.getStatus() == SocketStatus.NOTCONNECTED) {
            Logger.debug("ProtocolUtil", "GameProtData.serverHost ======== " + GameProtData.serverHost);
            Logger.debug("ProtocolUtil", "GameProtData.serverPort ======== " + GameProtData.serverPort);
            // Host and port are read from GameProtData on every connect, so changing those values
            // before calling connect redirects the next connection without touching the handler.
            this.socket.setHost(GameProtData.serverHost);
            this.socket.setPort(GameProtData.serverPort);
            this.socket.connect();
        }
    }

    @Override
    public void onInterrupted(SocketClient client) {
        // Base interruption handling runs for every client and runs before the type filter; only
        // the listener notification is restricted to the game socket type.
        super.onInterrupted(client);
        if (client.getSocketType() == 2) {
            this.listener.onSocketInterruption();
        }
    }

    public boolean isConnected() {
        // Copied into a local so the null test and the status read see the same object even if
        // resetSocket swaps the field between them. The result is true only when a client exists
        // and reports CONNECTED.
        SocketClient client = this.socket;
        return client != null && client.getStatus() == SocketStatus.CONNECTED;
    }

    /**
     * Returns the command object for commandId, building it on first request and caching it;
     * returns null when neither the switch nor the fallback factory knows the id.
     */
    @Override
    public BaseCommand createProtocol(int commandId) {
        BaseCommand protocol;
        // Lookup, construction and insert all run under one lock on this handler, so two threads
        // asking for the same id get the same object and only one is built. Returning from inside
        // the block releases the lock.
        synchronized (this) {
            // A cache hit returns at once. On a miss the variable keeps the null from this lookup,
            // which is what lets the default branch leave it untouched when no factory is set: the
            // variable is still definitely assigned and reaches the null check after the switch.
            protocol = this.protocols.get(commandId);
            if (protocol != null) {
                return protocol;
            }
            // Reached only on a cache miss, so this line is logged once for each id that gets
            // built, and again on every repeated attempt for an id that keeps resolving to null.
            Logger.debug("ProtocolUtil", "createProt : " + commandId);
            // Each case builds exactly one new command object for one id; an id with no case falls
            // to default. Example: the first createProtocol(1001) builds a PlayerInfoResult and
            // stores it under 1001; a second call for 1001 returns that cached entry at the lookup
            // above and never reaches this switch.
            switch (commandId) {
                // The three ids below 1000, namely 1, 6 and 20, stand apart from the
                // thousand-based groups that follow; 2 through 5 and 7 through 19 have no case and
                // take the default branch.
                case 1:
                    protocol = new ServerTimeInfo();
                    break;
                case 6:
                    protocol = new DefenseRatioConfig();
                    break;
                case 20:
                    protocol = new Protocol20();
                    break;
                // Ids 1001 through 1009 have cases; 1010 and 1011 have none, so they go to the
                // default branch and depend on the fallback factory.
                case 1001:
                    protocol = new PlayerInfoResult();
                    break;
                case 1002:
                    protocol = new Protocol1002();
                    break;
                case 1003:
                    protocol = new LoginInfoResult();
                    break;
                case 1004:
                    protocol = new CreateRoleResult();
                    break;
                case 1005:
                    protocol = new PlayerData();
                    break;
                case 1006:
                    protocol = new PlayerNameRequest();
                    break;
                case 1007:
                    protocol = new BuffPurchaseRequest();
                    break;
                case 1008:
                    protocol = new ShareReportResponse();
                    break;
                case 1009:
                    protocol = new TroopDetailCommand();
                    break;
                // From 1012 the run continues without a gap up to 1037, the last id in this group.
                case 1012:
                    protocol = new CityVisitCommand();
                    break;
                case 1013:
                    protocol = new CitySelectRequest();
                    break;
                case 1014:
                    protocol = new HeadIconInfo();
                    break;
                case 1015:
                    protocol = new MarchList();
                    break;
                case 1016:
                    protocol = new HeadIconRequest();
                    break;
                case 1017:
                    protocol = new PlayerInfo();
                    break;
                case 1018:
                    protocol = new Protocol1018();
                    break;
                case 1019:
                    protocol = new InviteCodePacket();
                    break;
                case 1020:
                    protocol = new BlacklistProtocol();
                    break;
                case 1021:
                    protocol = new TitleProtocol();
                    break;
                case 1022:
                    protocol = new DeleteBlacklistProtocol();
                    break;
                case 1023:
                    protocol = new PushSettingProtocol();
                    break;
                case 1024:
                    protocol = new FormationSet();
                    break;
                case 1025:
                    protocol = new DismissCommand();
                    break;
                case 1026:
                    protocol = new RandomNameRequest();
                    break;
                case 1027:
                    protocol = new CollectionCommand();
                    break;
                case 1028:
                    protocol = new Protocol1028();
                    break;
                case 1029:
                    protocol = new DeleteCollectCommand();
                    break;
                case 1030:
                    protocol = new CheckPlayerInfoCommand();
                    break;
                case 1031:
                    protocol = new Protocol1031();
                    break;
                case 1032:
                    protocol = new Protocol1032();
                    break;
                case 1033:
                    protocol = new UnionWarEntry();
                    break;
                case 1034:
                    protocol = new CheckCodeCommand();
                    break;
                case 1035:
                    protocol = new ClaimResult();
                    break;
                case 1036:
                    protocol = new PurchaseListResult();
                    break;
                case 1037:
                    protocol = new PayResponse();
                    break;
                // This group covers 2001 through 2004, 2006 through 2023 and 2025 through 2028;
                // 2005 and 2024 have no case.
                case 2001:
                    protocol = new CityInfo();
                    break;
                case 2002:
                    protocol = new SwitchCityProtocol();
                    break;
                case 2003:
                    protocol = new PopulationInfo();
                    break;
                case 2004:
                    protocol = new MoveCityCommand();
                    break;
                // 2005 is skipped; a request for it goes to default and, with no factory, logs the
                // error and returns null.
                case 2006:
                    protocol = new CityFormList();
                    break;
                case 2007:
                    protocol = new CityFormBuyRequest();
                    break;
                case 2008:
                    protocol = new CityFormInfo();
                    break;
                case 2009:
                    protocol = new SkillUpgradeRequest();
                    break;
                case 2010:
                    protocol = new GarrisonDeployment();
                    break;
                case 2011:
                    protocol = new Protocol2011();
                    break;
                case 2012:
                    protocol = new DeployRequest();
                    break;
                case 2013:
                    protocol = new DefenseDeployment();
                    break;
                case 2014:
                    protocol = new StorehouseStatus();
                    break;
                case 2015:
                    protocol = new StorehousePercentRequest();
                    break;
                case 2016:
                    protocol = new Protocol2016();
                    break;
                case 2017:
                    protocol = new BuffUseCommand();
                    break;
                case 2018:
                    protocol = new TechConfig();
                    break;
                case 2019:
                    protocol = new BuildProtocol();
                    break;
                case 2020:
                    protocol = new MoveRequestProtocol();
                    break;
                case 2021:
                    protocol = new CityRenameCommand();
                    break;
                case 2022:
                    protocol = new Protocol2022();
                    break;
                case 2023:
                    protocol = new SwitchCityResponse();
                    break;
                // 2024 is skipped; the group then ends at 2028.
                case 2025:
                    protocol = new ActionCommand();
                    break;
                case 2026:
                    protocol = new BourseData();
                    break;
                case 2027:
                    protocol = new CityStatus();
                    break;
                case 2028:
                    protocol = new RandomNameStatus();
                    break;
                // All fifteen ids from 3001 through 3015 are covered.
                case 3001:
                    protocol = new CommandBattleData();
                    break;
                case 3002:
                    protocol = new Protocol3002();
                    break;
                case 3003:
                    protocol = new MarchRequest();
                    break;
                case 3004:
                    protocol = new RuleTrainingCommand();
                    break;
                case 3005:
                    protocol = new TrainingData();
                    break;
                case 3006:
                    protocol = new ArmyListRequest();
                    break;
                case 3007:
                    protocol = new BasePrototypeData();
                    break;
                case 3008:
                    protocol = new HeadquartersConfig();
                    break;
                case 3009:
                    protocol = new Protocol3009();
                    break;
                case 3010:
                    // Bare ArmyData resolves to app.command.army.ArmyData because a single-type
                    // import takes precedence over the wildcard imports; the expedition package's
                    // class of the same simple name is spelled out in full in the 20001 case.
                    protocol = new ArmyData();
                    break;
                case 3011:
                    protocol = new RecallData();
                    break;
                case 3012:
                    protocol = new DeserterData();
                    break;
                case 3013:
                    protocol = new TroopMoveProtocol();
                    break;
                case 3014:
                    protocol = new ExpeditionProtocol();
                    break;
                case 3015:
                    protocol = new CityMoveRequest();
                    break;
                // These seven cases name classes from game.protocol.tech by full name because none
                // of the imports covers that package. 4004 has no case. Example:
                // createProtocol(4004) reaches default; with no factory set it logs the error and
                // returns null, and since nothing is cached the next call for 4004 runs the whole
                // switch again.
                case 4001:
                    protocol = new game.protocol.tech.TechListPacket();
                    break;
                case 4002:
                    protocol = new game.protocol.tech.TechUpdatePacket();
                    break;
                case 4003:
                    protocol = new game.protocol.tech.TimedTechPacket();
                    break;
                case 4005:
                    protocol = new game.protocol.tech.ScheduledTechPacket();
                    break;
                case 4006:
                    protocol = new game.protocol.tech.ItemMapPacket();
                    break;
                case 4007:
                    protocol = new game.protocol.tech.CityDetailPacket();
                    break;
                case 4008:
                    protocol = new game.protocol.tech.TimestampPacket();
                    break;
                // The 5000 group is the largest; 5028, 5029, 5037 and 5041 have no case and go to
                // default.
                case 5001:
                    protocol = new RankConfig();
                    break;
                case 5002:
                    protocol = new SetTextCommand();
                    break;
                case 5003:
                    protocol = new UnionInviteListInfo();
                    break;
                case 5004:
                    protocol = new RecallRequest();
                    break;
                case 5005:
                    protocol = new FightRequest();
                    break;
                case 5006:
                    protocol = new ArmyCallRequest();
                    break;
                case 5007:
                    protocol = new SetCityIdCommand();
                    break;
                case 5008:
                    protocol = new DiplomacyListPacket();
                    break;
                case 5009:
                    protocol = new TorvaNorDetailPacket();
                    break;
                case 5010:
                    protocol = new JoinPacket();
                    break;
                case 5011:
                    protocol = new TroopRequest();
                    break;
                case 5012:
                    protocol = new CityStateCommand();
                    break;
                case 5013:
                    protocol = new UnionEventData();
                    break;
                case 5014:
                    protocol = new AllianceIntelligenceData();
                    break;
                case 5015:
                    protocol = new TorvaNorRequest();
                    break;
                case 5016:
                    protocol = new ApplyListResponse();
                    break;
                case 5017:
                    protocol = new TorvaNorLeaveRequest();
                    break;
                case 5018:
                    protocol = new RefuseApplyCommand();
                    break;
                case 5019:
                    protocol = new GroupInfoRequest();
                    break;
                case 5020:
                    protocol = new SplitRequest();
                    break;
                case 5021:
                    protocol = new TargetNameCommand();
                    break;
                case 5022:
                    protocol = new Protocol5022();
                    break;
                case 5023:
                    protocol = new Protocol5023();
                    break;
                case 5024:
                    protocol = new AllyData();
                    break;
                case 5025:
                    protocol = new StationRequest();
                    break;
                case 5026:
                    protocol = new AllyToggleCommand();
                    break;
                case 5027:
                    protocol = new TorvaNorAction();
                    break;
                // After 5027 the numbering resumes at 5030, leaving 5028 and 5029 to the factory.
                case 5030:
                    protocol = new BadgeInfo();
                    break;
                case 5031:
                    protocol = new SetSceneCommand();
                    break;
                case 5032:
                    protocol = new UnionMemberInfo();
                    break;
                case 5033:
                    protocol = new TorvaNorRankResult();
                    break;
                case 5034:
                    protocol = new TorvaNorSettings();
                    break;
                case 5035:
                    protocol = new Protocol5035();
                    break;
                case 5036:
                    protocol = new Protocol5036();
                    break;
                // 5037 has no case, so only 5035, 5036 and 5038 through 5040 are built in this
                // stretch.
                case 5038:
                    protocol = new Protocol5038();
                    break;
                case 5039:
                    protocol = new Protocol5039();
                    break;
                case 5040:
                    protocol = new Protocol5040();
                    break;
                // 5041 is skipped; from 5042 the run continues without a gap up to 5062.
                case 5042:
                    protocol = new ArmyCommandRequest();
                    break;
                case 5043:
                    protocol = new UnitOrderCommand();
                    break;
                case 5044:
                    protocol = new HelpData();
                    break;
                case 5045:
                    protocol = new HelpRequest();
                    break;
                case 5046:
                    protocol = new Protocol5046();
                    break;
                case 5047:
                    protocol = new CancelTechRequest();
                    break;
                case 5048:
                    protocol = new TechStopRequest();
                    break;
                case 5049:
                    protocol = new UnionMemberRankInfo();
                    break;
                case 5050:
                    protocol = new EnrollResponse();
                    break;
                case 5051:
                    protocol = new GiftListPacket();
                    break;
                case 5052:
                    protocol = new EquipResponse();
                    break;
                case 5053:
                    protocol = new InviteAcceptRequest();
                    break;
                case 5054:
                    protocol = new Protocol5054();
                    break;
                case 5055:
                    protocol = new ActionRequest();
                    break;
                case 5056:
                    protocol = new ActivityGiftRequest();
                    break;
                case 5057:
                    protocol = new UnionDistributionInfo();
                    break;
                case 5058:
                    protocol = new SendItemsRequest();
                    break;
                case 5059:
                    protocol = new RandomNameResult();
                    break;
                case 5060:
                    protocol = new MarkSetRequest();
                    break;
                case 5061:
                    protocol = new MarkDeleteRequest();
                    break;
                case 5062:
                    protocol = new ArmyListData();
                    break;
                // Every id from 6001 through 6020 is covered.
                case 6001:
                    protocol = new VoiceUrlCommand();
                    break;
                case 6002:
                    protocol = new PlayerLookupCommand();
                    break;
                case 6003:
                    protocol = new ChatSyncPacket();
                    break;
                case 6004:
                    protocol = new ChatPullPacket();
                    break;
                case 6005:
                    protocol = new WorldShareCommand();
                    break;
                case 6006:
                    protocol = new UnionShareCommand();
                    break;
                case 6007:
                    protocol = new PrivateShareCommand();
                    break;
                case 6008:
                    protocol = new WorldVoiceCommand();
                    break;
                case 6009:
                    protocol = new PrivateVoiceCommand();
                    break;
                case 6010:
                    protocol = new UnionVoiceCommand();
                    break;
                case 6011:
                    protocol = new ChatPushPacket();
                    break;
                case 6012:
                    protocol = new WorldRemoteVoiceCommand();
                    break;
                case 6013:
                    protocol = new UnionRemoteVoiceCommand();
                    break;
                case 6014:
                    protocol = new PrivateRemoteVoiceCommand();
                    break;
                case 6015:
                    protocol = new ChatBatchPacket();
                    break;
                case 6016:
                    protocol = new ChatProtocol();
                    break;
                case 6017:
                    protocol = new ChatWorldPacket();
                    break;
                case 6018:
                    protocol = new ChatUnionPacket();
                    break;
                case 6019:
                    protocol = new ChatResetPacket();
                    break;
                case 6020:
                    protocol = new EmoticonsData();
                    break;
                // Only six ids in the 7000 group have cases: 7001, 7003, 7004, 7007, 7008 and
                // 7009.
                case 7001:
                    protocol = new ShopBuyCommand();
                    break;
                case 7003:
                    protocol = new RewardCodeRequest();
                    break;
                case 7004:
                    protocol = new ItemUseRequest();
                    break;
                case 7007:
                    protocol = new LimitBuyRequest();
                    break;
                case 7008:
                    protocol = new ItemBuyRequest();
                    break;
                case 7009:
                    protocol = new ShopItemList();
                    break;
                // 8002, 8004, 8006 and 8008 have no case; only the odd ids 8001 to 8007 are built
                // before the run that follows.
                case 8001:
                    protocol = new ArmyRequestCommand();
                    break;
                case 8003:
                    protocol = new ItemUseProtocol();
                    break;
                case 8005:
                    protocol = new ItemBagData();
                    break;
                case 8007:
                    protocol = new BuffDataList();
                    break;
                // From 8009 through 8023 every id has a case.
                case 8009:
                    protocol = new Protocol8009();
                    break;
                case 8010:
                    protocol = new Protocol8010();
                    break;
                case 8011:
                    protocol = new Protocol8011();
                    break;
                case 8012:
                    protocol = new Protocol8012();
                    break;
                case 8013:
                    protocol = new Protocol8013();
                    break;
                case 8014:
                    protocol = new Protocol8014();
                    break;
                case 8015:
                    protocol = new Protocol8015();
                    break;
                case 8016:
                    protocol = new Protocol8016();
                    break;
                case 8017:
                    protocol = new Protocol8017();
                    break;
                case 8018:
                    protocol = new ItemListPacket();
                    break;
                case 8019:
                    protocol = new TroopResponse();
                    break;
                case 8020:
                    protocol = new StatusPacket();
                    break;
                case 8021:
                    protocol = new SpeedupInfo();
                    break;
                case 8022:
                    protocol = new BuffInfo();
                    break;
                case 8023:
                    protocol = new UseCoordinateCommand();
                    break;
                // Every id from 9001 through 9008 is covered.
                case 9001:
                    protocol = new MailListResponse();
                    break;
                case 9002:
                    protocol = new MailDetailResponse();
                    break;
                case 9003:
                    protocol = new MailDeleteResponse();
                    break;
                case 9004:
                    protocol = new MailSendRequest();
                    break;
                case 9005:
                    protocol = new Protocol9005();
                    break;
                case 9006:
                    protocol = new FeedbackData();
                    break;
                case 9007:
                    protocol = new FeedbackRequest();
                    break;
                case 9008:
                    protocol = new MailRequest();
                    break;
                // 10001 through 10006 are covered and 10007 is the only gap before 10008.
                case 10001:
                    protocol = new TaskListCommand();
                    break;
                case 10002:
                    protocol = new CurrentTaskCommand();
                    break;
                case 10003:
                    protocol = new ClaimRewardCommand();
                    break;
                case 10004:
                    protocol = new Protocol10004();
                    break;
                case 10005:
                    protocol = new TaskInfoCommand();
                    break;
                case 10006:
                    protocol = new TaskListData();
                    break;
                case 10008:
                    protocol = new TaskTipCommand();
                    break;
                // The 11000 group has gaps at 11005, 11006, 11026, 11028, 11033 and 11037; each of
                // those goes to default.
                case 11001:
                    protocol = new OfficerData();
                    break;
                case 11002:
                    protocol = new OfficerInfo();
                    break;
                case 11003:
                    protocol = new Protocol11003();
                    break;
                case 11004:
                    protocol = new PromoteProtocol();
                    break;
                case 11007:
                    protocol = new TroopRecallCommand();
                    break;
                case 11008:
                    protocol = new UseStockpileItemCommand();
                    break;
                case 11009:
                    protocol = new TroopDispatchCommand();
                    break;
                case 11010:
                    protocol = new AppointRequest();
                    break;
                case 11011:
                    protocol = new DismissRequest();
                    break;
                case 11012:
                    protocol = new AssignProtocol();
                    break;
                case 11013:
                    protocol = new OfficerInfoProtocol();
                    break;
                case 11014:
                    protocol = new OfficerListProtocol();
                    break;
                case 11015:
                    protocol = new DismissProtocol();
                    break;
                case 11016:
                    protocol = new RewardProtocol();
                    break;
                case 11017:
                    protocol = new TransferProtocol();
                    break;
                case 11018:
                    protocol = new UseItemCommand();
                    break;
                case 11019:
                    protocol = new TroopMoveCommand();
                    break;
                case 11020:
                    protocol = new OfficerBonusRequest();
                    break;
                case 11021:
                    protocol = new OfficerRequest();
                    break;
                case 11022:
                    protocol = new EquipActionCommand();
                    break;
                case 11023:
                    protocol = new EquipRequestCommand();
                    break;
                case 11024:
                    protocol = new OfficerEquipData();
                    break;
                case 11025:
                    protocol = new Protocol11025();
                    break;
                case 11027:
                    protocol = new OfficerManager();
                    break;
                case 11029:
                    protocol = new Protocol11029();
                    break;
                case 11030:
                    protocol = new Protocol11030();
                    break;
                case 11031:
                    protocol = new TreasureRequest();
                    break;
                case 11032:
                    protocol = new TreasureExchangeRequest();
                    break;
                case 11034:
                    protocol = new SpeedUpProtocol();
                    break;
                case 11035:
                    protocol = new OfficerExpCommand();
                    break;
                case 11036:
                    protocol = new OfficerTrainRequest();
                    break;
                case 11038:
                    protocol = new Protocol11038();
                    break;
                case 11039:
                    protocol = new Protocol11039();
                    break;
                case 11040:
                    protocol = new Protocol11040();
                    break;
                case 11041:
                    protocol = new BattleDeployData();
                    break;
                case 11042:
                    protocol = new BuildupInfo();
                    break;
                case 11043:
                    protocol = new OfficerSpeedupCommand();
                    break;
                case 11044:
                    protocol = new EquipmentData();
                    break;
                case 11045:
                    protocol = new CombinationConfig();
                    break;
                case 11046:
                    protocol = new OfficerInfoRequest();
                    break;
                case 11047:
                    protocol = new ApplyResult();
                    break;
                case 11048:
                    protocol = new Protocol11048();
                    break;
                case 11049:
                    protocol = new EquipListData();
                    break;
                case 11050:
                    protocol = new UnequipCommand();
                    break;
                // 12001 through 12012 are contiguous; the group then jumps to 12045 and 12046, so
                // every id from 12013 to 12044 goes to default.
                case 12001:
                    protocol = new RecycleRequest();
                    break;
                case 12002:
                    protocol = new MedalUpdateCommand();
                    break;
                case 12003:
                    protocol = new MedalWearCommand();
                    break;
                case 12004:
                    protocol = new MedalEquipRequest();
                    break;
                case 12005:
                    protocol = new BagRequest();
                    break;
                case 12006:
                    protocol = new RecycleListRequest();
                    break;
                case 12007:
                    protocol = new MedalUpgradeRequest();
                    break;
                case 12008:
                    protocol = new Protocol12008();
                    break;
                case 12009:
                    protocol = new DecomposeListRequest();
                    break;
                case 12010:
                    protocol = new BaptizeInfoRequest();
                    break;
                case 12011:
                    protocol = new BaptizeRequest();
                    break;
                case 12012:
                    protocol = new MedalListResponse();
                    break;
                // 12045 and 12046 are the only ids above 12012 in this group.
                case 12045:
                    protocol = new TreasureRecycleRequest();
                    break;
                case 12046:
                    protocol = new TreasureApplyRequest();
                    break;
                // Only 13001 and 13002 have cases in this group.
                case 13001:
                    protocol = new Protocol13001();
                    break;
                case 13002:
                    protocol = new ChatData();
                    break;
                // 14001 through 14021 are contiguous; after that only 14025, 14030 and 14032
                // through 14034 have cases.
                case 14001:
                    protocol = new UnionMessageData();
                    break;
                case 14002:
                    protocol = new GmOrderCommand();
                    break;
                case 14003:
                    protocol = new IdListRequest();
                    break;
                case 14004:
                    protocol = new UnionMessageContent();
                    break;
                case 14005:
                    protocol = new DeleteRequest();
                    break;
                case 14006:
                    protocol = new CancelRequest();
                    break;
                case 14007:
                    protocol = new ArmyInfoCommand();
                    break;
                case 14008:
                    protocol = new LegionData();
                    break;
                case 14009:
                    protocol = new BuildingDataResponse();
                    break;
                case 14010:
                    protocol = new BuildingListResponse();
                    break;
                case 14011:
                    protocol = new TrainingListResponse();
                    break;
                case 14012:
                    protocol = new TrainingResultResponse();
                    break;
                case 14013:
                    protocol = new BuildingStatusResponse();
                    break;
                case 14014:
                    protocol = new TechInfo();
                    break;
                case 14015:
                    protocol = new TechCommand();
                    break;
                case 14016:
                    protocol = new RebuildRequest();
                    break;
                case 14017:
                    protocol = new ArmyDetailCommand();
                    break;
                case 14018:
                    protocol = new DefenceModeRequest();
                    break;
                case 14019:
                    protocol = new ArmyCommand();
                    break;
                case 14020:
                    protocol = new DonateRequest();
                    break;
                case 14021:
                    protocol = new ResearchResponse();
                    break;
                // 14022 to 14024 and 14026 to 14029 have no case, and neither has 14031.
                case 14025:
                    protocol = new ArmyListResponse();
                    break;
                case 14030:
                    protocol = new ProduceResponse();
                    break;
                case 14032:
                    protocol = new ItemUseCommand();
                    break;
                case 14033:
                    protocol = new AllianceDefenceInfo();
                    break;
                case 14034:
                    protocol = new BuildingActionResponse();
                    break;
                // 15005 is the only id without a case between 15001 and 15018.
                case 15001:
                    protocol = new CellDataCommand();
                    break;
                case 15002:
                    protocol = new TileDetailCommand();
                    break;
                case 15003:
                    protocol = new CollectionAddCommand();
                    break;
                case 15004:
                    protocol = new CollectionDeleteCommand();
                    break;
                case 15006:
                    protocol = new DestinationList();
                    break;
                case 15007:
                    protocol = new Protocol15007();
                    break;
                case 15008:
                    protocol = new CollectCommand();
                    break;
                case 15009:
                    protocol = new TileIdRequest();
                    break;
                case 15010:
                    protocol = new Protocol15010();
                    break;
                case 15011:
                    protocol = new FieldInfo();
                    break;
                case 15012:
                    protocol = new Protocol15012();
                    break;
                case 15013:
                    protocol = new MoveCityData();
                    break;
                case 15014:
                    protocol = new CollectionListCommand();
                    break;
                case 15015:
                    protocol = new MapData();
                    break;
                case 15016:
                    protocol = new ArmyRoster();
                    break;
                case 15017:
                    protocol = new DropListCommand();
                    break;
                case 15018:
                    protocol = new GarrisonInfo();
                    break;
                // Every id from 16001 through 16008 is covered.
                case 16001:
                    protocol = new TradeListCommand();
                    break;
                case 16002:
                    protocol = new CancelTradeCommand();
                    break;
                case 16003:
                    protocol = new MarketSellCommand();
                    break;
                case 16004:
                    protocol = new MarketBuyCommand();
                    break;
                case 16005:
                    protocol = new SellCommand();
                    break;
                case 16006:
                    protocol = new SellOrderRequest();
                    break;
                case 16007:
                    protocol = new SellStartProtocol();
                    break;
                case 16008:
                    protocol = new SpeedUpCommand();
                    break;
                // 17008 has no case; the other ids from 17001 through 17013 are covered.
                case 17001:
                    protocol = new BuildListResult();
                    break;
                case 17002:
                    protocol = new CityInfoCommand();
                    break;
                case 17003:
                    protocol = new Protocol17003();
                    break;
                case 17004:
                    protocol = new Protocol17004();
                    break;
                case 17005:
                    protocol = new Protocol17005();
                    break;
                case 17006:
                    protocol = new Protocol17006();
                    break;
                case 17007:
                    protocol = new BuildingAccelerateRequest();
                    break;
                // The run resumes at 17009 after the gap at 17008.
                case 17009:
                    protocol = new MilitaryInfo();
                    break;
                case 17010:
                    protocol = new BuffUseRequest();
                    break;
                case 17011:
                    protocol = new Protocol17011();
                    break;
                case 17012:
                    protocol = new Protocol17012();
                    break;
                case 17013:
                    protocol = new SpeedUpRequest();
                    break;
                // No id in the 18000 range has a case, so all of them go to default; 19001 through
                // 19012 are all covered.
                case 19001:
                    protocol = new BagData();
                    break;
                case 19002:
                    protocol = new ArmyDetailCommandData();
                    break;
                case 19003:
                    protocol = new GoldRecallOrder();
                    break;
                case 19004:
                    protocol = new ArmyCommandData();
                    break;
                case 19005:
                    protocol = new Protocol19005();
                    break;
                case 19006:
                    protocol = new BatchAddCommand();
                    break;
                case 19007:
                    protocol = new CityCommandData();
                    break;
                case 19008:
                    protocol = new IntelligenceData();
                    break;
                case 19009:
                    protocol = new CarryListProtocol();
                    break;
                case 19010:
                    protocol = new ArmyInfo();
                    break;
                case 19011:
                    protocol = new ReinforceCarryList();
                    break;
                case 19012:
                    protocol = new GemRecallOrder();
                    break;
                case 20001:
                    // Written out in full because bare ArmyData names the app.command.army class
                    // in this file. This case builds the expedition package's class of the same
                    // simple name, a different type from the one cached under 3010, so the two ids
                    // never share an object.
                    protocol = new app.command.expedition.ArmyData();
                    break;
                case 20002:
                    protocol = new ExpeditionCommandData();
                    break;
                case 20003:
                    protocol = new ArmyDetailData();
                    break;
                case 20004:
                    protocol = new IntelligenceDetailData();
                    break;
                case 20005:
                    protocol = new ArmyIdsResult();
                    break;
                case 20006:
                    protocol = new IntelligenceListData();
                    break;
                // 20001 through 20006 and 20008 through 20015 are covered; 20007 has no case.
                case 20008:
                    protocol = new AlertQuery();
                    break;
                case 20009:
                    protocol = new MoveDetailCommand();
                    break;
                case 20010:
                    protocol = new ContributionCommand();
                    break;
                case 20011:
                    protocol = new BuildingConfig();
                    break;
                case 20012:
                    protocol = new FightMessageList();
                    break;
                case 20013:
                    protocol = new ArmyCommandResultList();
                    break;
                case 20014:
                    protocol = new StockpileData();
                    break;
                case 20015:
                    protocol = new BuildingDisableData();
                    break;
                // Every id from 21001 through 21005 is covered.
                case 21001:
                    protocol = new BattleData();
                    break;
                case 21002:
                    protocol = new ArmyActionResult();
                    break;
                case 21003:
                    protocol = new BattleRetreatResult();
                    break;
                case 21004:
                    protocol = new BattleExitResult();
                    break;
                case 21005:
                    protocol = new BattleInfoResult();
                    break;
                // Every id from 22001 through 22031 is covered, making this the longest unbroken
                // run in the switch.
                case 22001:
                    protocol = new ActionResult();
                    break;
                case 22002:
                    protocol = new WebActivityCache();
                    break;
                case 22003:
                    protocol = new Protocol22003();
                    break;
                case 22004:
                    protocol = new Protocol22004();
                    break;
                case 22005:
                    protocol = new Protocol22005();
                    break;
                case 22006:
                    protocol = new ActivityStatusProtocol();
                    break;
                case 22007:
                    protocol = new ActivityListManager();
                    break;
                case 22008:
                    protocol = new RewardRequest();
                    break;
                case 22009:
                    protocol = new ActivityIdList();
                    break;
                case 22010:
                    protocol = new SevenDaysData();
                    break;
                case 22011:
                    protocol = new GiftClaimSubmitRequest();
                    break;
                case 22012:
                    protocol = new LoginRewardResponse();
                    break;
                case 22013:
                    protocol = new ClaimDayRequest();
                    break;
                case 22014:
                    protocol = new ExchangeResponse();
                    break;
                case 22015:
                    protocol = new ClaimMessage();
                    break;
                case 22016:
                    protocol = new RankResponse();
                    break;
                case 22017:
                    protocol = new ResponseMessage();
                    break;
                case 22018:
                    protocol = new ActivityRewardRequest();
                    break;
                case 22019:
                    protocol = new InviteData();
                    break;
                case 22020:
                    protocol = new InviteCodeRequest();
                    break;
                case 22021:
                    protocol = new InviteCodeResponse();
                    break;
                case 22022:
                    protocol = new RewardGroupResponse();
                    break;
                case 22023:
                    protocol = new ReturnRewardInfo();
                    break;
                case 22024:
                    protocol = new ReturnRewardListResponse();
                    break;
                case 22025:
                    protocol = new ReturnCodeRequest();
                    break;
                case 22026:
                    protocol = new ReturnCodeResponse();
                    break;
                case 22027:
                    protocol = new ActivityInfoResponse();
                    break;
                case 22028:
                    protocol = new RankProtocolResponse();
                    break;
                case 22029:
                    protocol = new WheelInfoCommand();
                    break;
                case 22030:
                    protocol = new WheelSpinCommand();
                    break;
                case 22031:
                    protocol = new ExchangeList();
                    break;
                // Every id from 23001 through 23005 is covered.
                case 23001:
                    protocol = new StratagemCommand();
                    break;
                case 23002:
                    protocol = new StratagemList();
                    break;
                case 23003:
                    protocol = new StratagemMarchCommand();
                    break;
                case 23004:
                    protocol = new StratagemDelayCommand();
                    break;
                case 23005:
                    protocol = new Protocol23005();
                    break;
                // 24003, 24005, 24012 and 24014 have no case and go to default.
                case 24001:
                    protocol = new BasicResponse();
                    break;
                case 24002:
                    protocol = new TargetPlayerInfo();
                    break;
                case 24004:
                    protocol = new CityRankData();
                    break;
                case 24006:
                    protocol = new FetchResponse();
                    break;
                case 24007:
                    protocol = new ScoutResponse();
                    break;
                case 24008:
                    protocol = new RankData();
                    break;
                case 24009:
                    protocol = new LoadResponse();
                    break;
                case 24010:
                    protocol = new OfficerPrepareCommand();
                    break;
                case 24011:
                    protocol = new MoveResponse();
                    break;
                case 24013:
                    protocol = new PlayerRankData();
                    break;
                case 24015:
                    protocol = new AttackResponse();
                    break;
                case 24016:
                    protocol = new RecallResponse();
                    break;
                // 26017, 26020 and 26021 have no case, and no id above 26025 is built by the
                // switch; all of them are left to the factory.
                case 26001:
                    protocol = new WaveState();
                    break;
                case 26002:
                    protocol = new CityCommand();
                    break;
                case 26003:
                    protocol = new Protocol26003();
                    break;
                case 26004:
                    protocol = new HelpEvent();
                    break;
                case 26005:
                    protocol = new ItemListCommand();
                    break;
                case 26006:
                    protocol = new MilitaryEvent();
                    break;
                case 26007:
                    protocol = new MarchUpdateCommand();
                    break;
                case 26008:
                    protocol = new FireUpdateCommand();
                    break;
                case 26009:
                    protocol = new ServerTimeListener();
                    break;
                case 26010:
                    protocol = new ChatStartResult();
                    break;
                case 26011:
                    protocol = new ChatEndResult();
                    break;
                case 26012:
                    protocol = new Protocol26012();
                    break;
                case 26013:
                    protocol = new Protocol26013();
                    break;
                case 26014:
                    protocol = new UnionWarListener();
                    break;
                case 26015:
                    protocol = new OnlineCheckListener();
                    break;
                case 26016:
                    protocol = new ChatSyncListener();
                    break;
                case 26018:
                    protocol = new Protocol26018();
                    break;
                case 26019:
                    protocol = new ActivityGiftListener();
                    break;
                case 26022:
                    protocol = new Protocol26022();
                    break;
                case 26023:
                    protocol = new Protocol26023();
                    break;
                case 26024:
                    protocol = new Protocol26024();
                    break;
                case 26025:
                    protocol = new Protocol26025();
                    break;
                default:
                    // Unknown ids are delegated to the optional fallback factory.
                    if (this.factory != null) {
                        // Whatever fetch returns is used as is, including null. It then goes
                        // through the same null check and cache insert as switch results, so a
                        // factory-built object is also reused on later calls for its id.
                        protocol = this.factory.fetch(commandId);
                    }
                    break;
            }
            // A miss is logged and returned as null without being cached, so a later call for the
            // same id repeats the lookup, the switch and the factory call; a factory that starts
            // answering for that id later is picked up on that next call.
            if (protocol == null) {
                Logger.error("ProtocolUtil", "not find prot " + commandId);
                return protocol;
            }
            // Only non-null results are stored, so the map never holds null for an id and the
            // cache-hit test at the top of the block can rely on a non-null value meaning a built
            // object.
            this.protocols.put(commandId, protocol);
            return protocol;
        }
    }
}
