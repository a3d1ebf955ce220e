package sollelio;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class ErrorCode {
    public static Descriptors.FileDescriptor descriptor;
    static {
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{
                "\n\u0017pb_pub/error_code.proto\u0012\u0006pb_pub*\u00a6\u0013\n\u0007ErrCode\u0012\u000b\n\u0007SU" +
                        "CCESS\u0010\u0000\u0012\u000b\n\u0007SYS_ERR\u0010\u0001\u0012\u0012\n\u000eUSER_NOT_EXIS" +
                        "T\u0010\u0002\u0012\u0013\n\u000fUSER_NOT_ONLINE\u0010\u0003\u0012\u0015\n\u0011PERMIS" +
                        "SION_DENIED\u0010\u0006\u0012\u0011\n\rPB_NO_HANDLER\u0010\u0014\u0012\u0017\n\u0013OTHE" +
                        "R_DEVICE_LOGGED\u0010\u0015\u0012\u001b\n\u0017OTHER_DEVICE_ONLINE_NOW\u0010\u0016\u0012\u0011" +
                        "\n\rROOM_NOT_FILE\u0010(\u0012\u0015\n\u0011LIVE_ROOM_NOTEXIT\u00102\u0012\u0016" +
                        "\n\u0012USER_IS_KICKED_OUT\u00103\u0012\u0014\n\u0010UNMARSHAL_FAILED\u00104\u0012" +
                        "\u0018\n\u0014USER_FORBID_SPEAKING\u00105\u0012\u0013\n\u000fSEND_MSG_FAILED" +
                        "\u00106\u0012\u0012\n\u000eMARSHAL_FAILED\u00107\u0012" +
                        "\u0014\n\u0010USER_NOT_IN_ROOM\u00108\u0012 \n\u001cUSER_" +
                        "IS_KICKED_OUT_BY_ANCHOR\u00109\u0012!\n\u001dUSER" +
                        "_IS_KICKED_OUT_BY_MANAGER\u0010:\u0012\u0011\n\rN" +
                        "O_FREE_BENCH\u0010<\u0012\u0013\n\u000fCHAIR_NOT_EMPTY" +
                        "\u0010=\u0012\u0012\n\u000eNOT_CHAIR_MAIN\u0010>\u0012\u001d\n\u0019USER_" +
                        "IS_ON_ANCHOR_ALREADY\u0010?\u0012 \n\u001cUSER_I" +
                        "S_IN_WAIT_LIST_ALREADY\u0010@\u0012\u0016\n\u0012USE" +
                        "R_NO_INVITATION\u0010A\u0012\u001e\n\u001aUSER_ON_A" +
                        "NCHOR_AUTH_FAILED\u0010B\u0012\u001a\n\u0016ROOM_IS" +
                        "_LIVING_ALREADY\u0010C\u0012\u0014\n\u0010AIM_LOC_N" +
                        "OT_FREE\u0010D\u0012\u001f\n\u001bUSER_ENTER_ROOM_AU" +
                        "TH_FAILED\u0010E\u0012\u001a\n\u0016LIVE_START_AUT" +
                        "H_FAILED\u0010F\u0012\u0016\n\u0012ROOM_NOT_IN_LIV" +
                        "ING\u0010G\u0012\u0016\n\u0012USER_NOT_ON_ANCHOR\u0010" +
                        "H\u0012\u001d\n\u0019USER_ON_CHAT_ROOM_ALREADY\u0010I\u0012" +
                        " \n\u001cAUDIO_ROOM_IS_LIVING_ALREADY\u0010J\u0012" +
                        "\u0016\n\u0012SECRET_ROOM_IS_NIL\u0010d\u0012\u0019\n\u0015" +
                        "USER_IS_NOT_A_COMPERE\u0010e\u0012\u0019\n\u0015INP" +
                        "UT_IS_OUT_OF_RANGE\u0010f\u0012\u0016\n\u0012TYPE_AS" +
                        "SERTION_ERR\u0010g\u0012\u001e\n\u001aINVITER_IS_LE" +
                        "VEL_PRIVILEGE\u0010h\u0012\u000f\n\u000bGET_BALANCE" +
                        "\u0010i\u0012\u0016\n\u0012BALANCE_NOT_ENOUGH\u0010j\u0012!\n" +
                        "\u001dCOUNT_OF_CHATROOM_UP_TO_LIMIT\u0010k\u0012\u001c" +
                        "\n\u0018INVITEE_IS_NOT_ON_ANCHOR\u0010l\u0012\u001b\n" +
                        "\u0017INVITER_ALREADY_ON_CHAT\u0010m\u0012\u001b\n\u0017I" +
                        "NVITEE_ALREADY_ON_CHAT\u0010n\u0012\u0017\n\u0013INV" +
                        "ITER_IS_CHAIRMAN\u0010o\u0012\u0017\n\u0013INVITEE_I" +
                        "S_CHAIRMAN\u0010p\u0012\u0019\n\u0015INVITER_HAS_LEF" +
                        "T_ROOM\u0010q\u0012\u001c\n\u0018CREATE_INVITATION_F" +
                        "AILED\u0010r\u0012\u0019\n\u0015GET_INVITATION_FAIL" +
                        "ED\u0010s\u0012\u0018\n\u0014STATUS_IS_UNEXPECTED\u0010" +
                        "t\u0012\u001a\n\u0016CREATE_CHATROOM_FAILED\u0010u\u0012\u0017\n\u0013" +
                        "GET_CHATROOM_FAILED\u0010v\u0012\u0013\n\u000fCHATR" +
                        "OOM_IS_NIL\u0010w\u0012\u0011\n\fUSER_IS_BUSY\u0010\u00c9" +
                        "\u0001\u0012\u0012\n\rSCENE_NOTEXIT\u0010\u00ca\u0001\u0012\u001a\n" +
                        "\u0015LUCK_REFRESH_CFG_FAIL\u0010\u00fb\u0001\u0012\u0016\n\u0011PK" +
                        "_ROOM_NOT_EXIST\u0010\u00ac\u0002\u0012\u0014\n\u000fFINAL_PK_ESCAPE\u0010\u00cb\u0002" +
                        "\u0012\u0014\n\u000fFINAL_PK_INVITE\u0010\u00cc\u0002\u0012\u0017\n\u0012FINAL_PK_BE_I" +
                        "NVITE\u0010\u00cd\u0002\u0012\u0015\n\u0010FINAL_PK_ENQUEUE\u0010\u00ce\u0002\u0012\u001f" +
                        "\n\u001aBET_NOT_ALLOWED_IN_DEALING\u0010\u0091\u0003\u0012\u0014\n\u000fUNKNOWN_KIN" +
                        "GDOM\u0010\u0092\u0003\u0012\u001b\n\u0016BET_AMOUNT_NOT_ALLOWED\u0010\u0093\u0003\u0012\u0016" +
                        "\n\u0011NO_ENOUGH_BALANCE\u0010\u0094\u0003\u0012\u001c\n\u0017PRIVATE_MESSAG" +
                        "E_LIMITED\u0010\u00a1\u0006\u0012\u0018\n\u0013SN_GET_CHATID_ERROR\u0010\u00cc\b\u0012\u001c\n\u0017" +
                        "READ_CHAT_HISTORY_ERROR\u0010\u00cd\b\u0012\u000f\n\nCOMMON_ERR\u0010\u0090N\u0012" +
                        "\u0011\n\nPIC_SO_BIG\u0010\u0091\u00fb\u00e2\u0004\u0012\u0017\n\u0010PIC_PUT_OSS_FAIL\u0010\u0092\u00fb" +
                        "\u00e2\u0004\u0012\u001c\n\u0015PIC_SECURE_CHECK_FAIL\u0010\u0093\u00fb\u00e2\u0004\u0012\u0015\n\u000e" +
                        "PIC_NOT_SECURE\u0010\u0094\u00fb\u00e2\u0004\u0012\u0013\n\fVIDEO_SO_BIG\u0010\u0095\u00fb\u00e2\u0004\u0012" +
                        "\u0019\n\u0012VIDEO_PUT_OSS_FAIL\u0010\u0096\u00fb\u00e2\u0004\u0012\u001e\n\u0017VIDEO" +
                        "_SECURE_CHECK_FAIL\u0010\u0097\u00fb\u00e2\u0004\u0012\u0017\n\u0010VIDEO_NOT_SECURE\u0010\u0098\u00fb" +
                        "\u00e2\u0004\u0012\u0013\n\fAUDIO_SO_BIG\u0010\u0099\u00fb\u00e2\u0004\u0012\u0019\n\u0012AUDIO_PUT" +
                        "_OSS_FAIL\u0010\u009a\u00fb\u00e2\u0004\u0012\u001e\n\u0017AUDIO_SECURE_CHECK_FAIL\u0010\u009b\u00fb\u00e2" +
                        "\u0004\u0012\u0017\n\u0010AUDIO_NOT_SECURE\u0010\u009c\u00fb\u00e2\u0004\u0012\u001b\n\u0014GET_" +
                        "UPLOAD_FILE_FAIL\u0010\u009d\u00fb\u00e2\u0004\u0012\u0012\n\u000bFILE_SO_BIG\u0010\u009e\u00fb\u00e2\u0004" +
                        "\u0012\u0018\n\u0011FILE_PUT_OSS_FAIL\u0010\u009f\u00fb\u00e2\u0004\u0012\u0016\n\u0011CA" +
                        "LLEE_NOT_ONLINE\u0010\u00b0\t\u0012\u0019\n\u0014CALL_SCENE_NOT_EXIST\u0010\u00b1\t" +
                        "\u0012\u001a\n\u0015OPERATION_NOT_ALLOWED\u0010\u00b2\t\u0012\u0012\n\rCALL_ACCE" +
                        "PTED\u0010\u00b3\t\u0012\u0014\n\u000fCALLEE_NO_MONEY\u0010\u00b4\t\u0012\r\n\bAUT" +
                        "H_ERR\u0010\u00b5\t\u0012 \n\u001bCALLER_IN_CALLEE_BLACK" +
                        "_LIST\u0010\u00b6\t\u0012\u0016\n\u0011CALLEE_NOT_ACCEPT\u0010\u00b7\t" +
                        "\u0012\u001d\n\u0018CALLER_INFO_NOT_COMPLETE\u0010\u00b8\t" +
                        "\u0012\u001d\n\u0018CALLEE_INFO_NOT_COMPLETE\u0010\u00b9" +
                        "\t\u0012\u0019\n\u0014OTHER_KEFU_ANSWERING\u0010\u0094\n\u0012\u001f" +
                        "\n\u001aSEND_MESSAGE_BEFORE_ANSWER\u0010\u0095\n\u0012\u0015\n\u0010" +
                        "ALL_KEFU_OFFLINE\u0010\u0096\nB!Z\u001fgo.demo.example/go_i" +
                        "m/pb/pb_pubb\u0006proto3"}, new Descriptors.FileDescriptor[]{
        });
    }


    /**
     * Protobuf enum {@code sollelio.ErrCode}
     */
    public enum ErrCode
            implements com.google.protobuf.ProtocolMessageEnum {
        /**
         * <code>SUCCESS = 0;</code>
         */
        SUCCESS(0),
        /**
         * <code>SYS_ERR = 1;</code>
         */
        SYS_ERR(1),
        /**
         * <code>USER_NOT_EXIST = 2;</code>
         */
        USER_NOT_EXIST(2),
        /**
         * <code>USER_NOT_ONLINE = 3;</code>
         */
        USER_NOT_ONLINE(3),
        /**
         * <code>PERMISSION_DENIED = 6;</code>
         */
        PERMISSION_DENIED(6),
        /**
         * <code>PB_NO_HANDLER = 20;</code>
         */
        PB_NO_HANDLER(20),
        /**
         * <code>OTHER_DEVICE_LOGGED = 21;</code>
         */
        OTHER_DEVICE_LOGGED(21),
        /**
         * <code>OTHER_DEVICE_ONLINE_NOW = 22;</code>
         */
        OTHER_DEVICE_ONLINE_NOW(22),
        /**
         * <code>ROOM_NOT_FILE = 40;</code>
         */
        ROOM_NOT_FILE(40),
        /**
         * <code>LIVE_ROOM_NOTEXIT = 50;</code>
         */
        LIVE_ROOM_NOTEXIT(50),
        /**
         * <code>USER_IS_KICKED_OUT = 51;</code>
         */
        USER_IS_KICKED_OUT(51),
        /**
         * <code>UNMARSHAL_FAILED = 52;</code>
         */
        UNMARSHAL_FAILED(52),
        /**
         * <code>USER_FORBID_SPEAKING = 53;</code>
         */
        USER_FORBID_SPEAKING(53),
        /**
         * <code>SEND_MSG_FAILED = 54;</code>
         */
        SEND_MSG_FAILED(54),
        /**
         * <code>MARSHAL_FAILED = 55;</code>
         */
        MARSHAL_FAILED(55),
        /**
         * <code>USER_NOT_IN_ROOM = 56;</code>
         */
        USER_NOT_IN_ROOM(56),
        /**
         * <code>USER_IS_KICKED_OUT_BY_ANCHOR = 57;</code>
         */
        USER_IS_KICKED_OUT_BY_ANCHOR(57),
        /**
         * <code>USER_IS_KICKED_OUT_BY_MANAGER = 58;</code>
         */
        USER_IS_KICKED_OUT_BY_MANAGER(58),
        /**
         * <code>NO_FREE_BENCH = 60;</code>
         */
        NO_FREE_BENCH(60),
        /**
         * <code>CHAIR_NOT_EMPTY = 61;</code>
         */
        CHAIR_NOT_EMPTY(61),
        /**
         * <code>NOT_CHAIR_MAIN = 62;</code>
         */
        NOT_CHAIR_MAIN(62),
        /**
         * <code>USER_IS_ON_ANCHOR_ALREADY = 63;</code>
         */
        USER_IS_ON_ANCHOR_ALREADY(63),
        /**
         * <code>USER_IS_IN_WAIT_LIST_ALREADY = 64;</code>
         */
        USER_IS_IN_WAIT_LIST_ALREADY(64),
        /**
         * <code>USER_NO_INVITATION = 65;</code>
         */
        USER_NO_INVITATION(65),
        /**
         * <code>USER_ON_ANCHOR_AUTH_FAILED = 66;</code>
         */
        USER_ON_ANCHOR_AUTH_FAILED(66),
        /**
         * <code>ROOM_IS_LIVING_ALREADY = 67;</code>
         */
        ROOM_IS_LIVING_ALREADY(67),
        /**
         * <code>AIM_LOC_NOT_FREE = 68;</code>
         */
        AIM_LOC_NOT_FREE(68),
        /**
         * <code>USER_ENTER_ROOM_AUTH_FAILED = 69;</code>
         */
        USER_ENTER_ROOM_AUTH_FAILED(69),
        /**
         * <code>LIVE_START_AUTH_FAILED = 70;</code>
         */
        LIVE_START_AUTH_FAILED(70),
        /**
         * <code>ROOM_NOT_IN_LIVING = 71;</code>
         */
        ROOM_NOT_IN_LIVING(71),
        /**
         * <code>USER_NOT_ON_ANCHOR = 72;</code>
         */
        USER_NOT_ON_ANCHOR(72),
        /**
         * <code>USER_ON_CHAT_ROOM_ALREADY = 73;</code>
         */
        USER_ON_CHAT_ROOM_ALREADY(73),
        /**
         * <code>AUDIO_ROOM_IS_LIVING_ALREADY = 74;</code>
         */
        AUDIO_ROOM_IS_LIVING_ALREADY(74),
        /**
         * <code>SECRET_ROOM_IS_NIL = 100;</code>
         */
        SECRET_ROOM_IS_NIL(100),
        /**
         * <code>USER_IS_NOT_A_COMPERE = 101;</code>
         */
        USER_IS_NOT_A_COMPERE(101),
        /**
         * <code>INPUT_IS_OUT_OF_RANGE = 102;</code>
         */
        INPUT_IS_OUT_OF_RANGE(102),
        /**
         * <code>TYPE_ASSERTION_ERR = 103;</code>
         */
        TYPE_ASSERTION_ERR(103),
        /**
         * <code>INVITER_IS_LEVEL_PRIVILEGE = 104;</code>
         */
        INVITER_IS_LEVEL_PRIVILEGE(104),
        /**
         * <code>GET_BALANCE = 105;</code>
         */
        GET_BALANCE(105),
        /**
         * <code>BALANCE_NOT_ENOUGH = 106;</code>
         */
        BALANCE_NOT_ENOUGH(106),
        /**
         * <code>COUNT_OF_CHATROOM_UP_TO_LIMIT = 107;</code>
         */
        COUNT_OF_CHATROOM_UP_TO_LIMIT(107),
        /**
         * <code>INVITEE_IS_NOT_ON_ANCHOR = 108;</code>
         */
        INVITEE_IS_NOT_ON_ANCHOR(108),
        /**
         * <code>INVITER_ALREADY_ON_CHAT = 109;</code>
         */
        INVITER_ALREADY_ON_CHAT(109),
        /**
         * <code>INVITEE_ALREADY_ON_CHAT = 110;</code>
         */
        INVITEE_ALREADY_ON_CHAT(110),
        /**
         * <code>INVITER_IS_CHAIRMAN = 111;</code>
         */
        INVITER_IS_CHAIRMAN(111),
        /**
         * <code>INVITEE_IS_CHAIRMAN = 112;</code>
         */
        INVITEE_IS_CHAIRMAN(112),
        /**
         * <code>INVITER_HAS_LEFT_ROOM = 113;</code>
         */
        INVITER_HAS_LEFT_ROOM(113),
        /**
         * <code>CREATE_INVITATION_FAILED = 114;</code>
         */
        CREATE_INVITATION_FAILED(114),
        /**
         * <code>GET_INVITATION_FAILED = 115;</code>
         */
        GET_INVITATION_FAILED(115),
        /**
         * <code>STATUS_IS_UNEXPECTED = 116;</code>
         */
        STATUS_IS_UNEXPECTED(116),
        /**
         * <code>CREATE_CHATROOM_FAILED = 117;</code>
         */
        CREATE_CHATROOM_FAILED(117),
        /**
         * <code>GET_CHATROOM_FAILED = 118;</code>
         */
        GET_CHATROOM_FAILED(118),
        /**
         * <code>CHATROOM_IS_NIL = 119;</code>
         */
        CHATROOM_IS_NIL(119),
        /**
         * <code>USER_IS_BUSY = 201;</code>
         */
        USER_IS_BUSY(201),
        /**
         * <code>SCENE_NOTEXIT = 202;</code>
         */
        SCENE_NOTEXIT(202),
        /**
         * <code>LUCK_REFRESH_CFG_FAIL = 251;</code>
         */
        LUCK_REFRESH_CFG_FAIL(251),
        /**
         * <code>PK_ROOM_NOT_EXIST = 300;</code>
         */
        PK_ROOM_NOT_EXIST(300),
        /**
         * <code>FINAL_PK_ESCAPE = 331;</code>
         */
        FINAL_PK_ESCAPE(331),
        /**
         * <code>FINAL_PK_INVITE = 332;</code>
         */
        FINAL_PK_INVITE(332),
        /**
         * <code>FINAL_PK_BE_INVITE = 333;</code>
         */
        FINAL_PK_BE_INVITE(333),
        /**
         * <code>FINAL_PK_ENQUEUE = 334;</code>
         */
        FINAL_PK_ENQUEUE(334),
        /**
         * <code>BET_NOT_ALLOWED_IN_DEALING = 401;</code>
         */
        BET_NOT_ALLOWED_IN_DEALING(401),
        /**
         * <code>UNKNOWN_KINGDOM = 402;</code>
         */
        UNKNOWN_KINGDOM(402),
        /**
         * <code>BET_AMOUNT_NOT_ALLOWED = 403;</code>
         */
        BET_AMOUNT_NOT_ALLOWED(403),
        /**
         * <code>NO_ENOUGH_BALANCE = 404;</code>
         */
        NO_ENOUGH_BALANCE(404),
        /**
         * <code>PRIVATE_MESSAGE_LIMITED = 801;</code>
         */
        PRIVATE_MESSAGE_LIMITED(801),
        /**
         * <code>SN_GET_CHATID_ERROR = 1100;</code>
         */
        SN_GET_CHATID_ERROR(1100),
        /**
         * <code>READ_CHAT_HISTORY_ERROR = 1101;</code>
         */
        READ_CHAT_HISTORY_ERROR(1101),
        /**
         * <code>COMMON_ERR = 10000;</code>
         */
        COMMON_ERR(10000),
        /**
         * <code>PIC_SO_BIG = 10010001;</code>
         */
        PIC_SO_BIG(10010001),
        /**
         * <code>PIC_PUT_OSS_FAIL = 10010002;</code>
         */
        PIC_PUT_OSS_FAIL(10010002),
        /**
         * <code>PIC_SECURE_CHECK_FAIL = 10010003;</code>
         */
        PIC_SECURE_CHECK_FAIL(10010003),
        /**
         * <code>PIC_NOT_SECURE = 10010004;</code>
         */
        PIC_NOT_SECURE(10010004),
        /**
         * <code>VIDEO_SO_BIG = 10010005;</code>
         */
        VIDEO_SO_BIG(10010005),
        /**
         * <code>VIDEO_PUT_OSS_FAIL = 10010006;</code>
         */
        VIDEO_PUT_OSS_FAIL(10010006),
        /**
         * <code>VIDEO_SECURE_CHECK_FAIL = 10010007;</code>
         */
        VIDEO_SECURE_CHECK_FAIL(10010007),
        /**
         * <code>VIDEO_NOT_SECURE = 10010008;</code>
         */
        VIDEO_NOT_SECURE(10010008),
        /**
         * <code>AUDIO_SO_BIG = 10010009;</code>
         */
        AUDIO_SO_BIG(10010009),
        /**
         * <code>AUDIO_PUT_OSS_FAIL = 10010010;</code>
         */
        AUDIO_PUT_OSS_FAIL(10010010),
        /**
         * <code>AUDIO_SECURE_CHECK_FAIL = 10010011;</code>
         */
        AUDIO_SECURE_CHECK_FAIL(10010011),
        /**
         * <code>AUDIO_NOT_SECURE = 10010012;</code>
         */
        AUDIO_NOT_SECURE(10010012),
        /**
         * <code>GET_UPLOAD_FILE_FAIL = 10010013;</code>
         */
        GET_UPLOAD_FILE_FAIL(10010013),
        /**
         * <code>FILE_SO_BIG = 10010014;</code>
         */
        FILE_SO_BIG(10010014),
        /**
         * <code>FILE_PUT_OSS_FAIL = 10010015;</code>
         */
        FILE_PUT_OSS_FAIL(10010015),
        /**
         * <code>CALLEE_NOT_ONLINE = 1200;</code>
         */
        CALLEE_NOT_ONLINE(1200),
        /**
         * <code>CALL_SCENE_NOT_EXIST = 1201;</code>
         */
        CALL_SCENE_NOT_EXIST(1201),
        /**
         * <code>OPERATION_NOT_ALLOWED = 1202;</code>
         */
        OPERATION_NOT_ALLOWED(1202),
        /**
         * <code>CALL_ACCEPTED = 1203;</code>
         */
        CALL_ACCEPTED(1203),
        /**
         * <code>CALLEE_NO_MONEY = 1204;</code>
         */
        CALLEE_NO_MONEY(1204),
        /**
         * <code>AUTH_ERR = 1205;</code>
         */
        AUTH_ERR(1205),
        /**
         * <code>CALLER_IN_CALLEE_BLACK_LIST = 1206;</code>
         */
        CALLER_IN_CALLEE_BLACK_LIST(1206),
        /**
         * <code>CALLEE_NOT_ACCEPT = 1207;</code>
         */
        CALLEE_NOT_ACCEPT(1207),
        /**
         * <code>CALLER_INFO_NOT_COMPLETE = 1208;</code>
         */
        CALLER_INFO_NOT_COMPLETE(1208),
        /**
         * <code>CALLEE_INFO_NOT_COMPLETE = 1209;</code>
         */
        CALLEE_INFO_NOT_COMPLETE(1209),
        /**
         * <code>OTHER_KEFU_ANSWERING = 1300;</code>
         */
        OTHER_KEFU_ANSWERING(1300),
        /**
         * <code>SEND_MESSAGE_BEFORE_ANSWER = 1301;</code>
         */
        SEND_MESSAGE_BEFORE_ANSWER(1301),
        /**
         * <code>ALL_KEFU_OFFLINE = 1302;</code>
         */
        ALL_KEFU_OFFLINE(1302),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>SUCCESS = 0;</code>
         */
        public static final int SUCCESS_VALUE = 0;
        /**
         * <code>SYS_ERR = 1;</code>
         */
        public static final int SYS_ERR_VALUE = 1;
        /**
         * <code>USER_NOT_EXIST = 2;</code>
         */
        public static final int USER_NOT_EXIST_VALUE = 2;
        /**
         * <code>USER_NOT_ONLINE = 3;</code>
         */
        public static final int USER_NOT_ONLINE_VALUE = 3;
        /**
         * <code>PERMISSION_DENIED = 6;</code>
         */
        public static final int PERMISSION_DENIED_VALUE = 6;
        /**
         * <code>PB_NO_HANDLER = 20;</code>
         */
        public static final int PB_NO_HANDLER_VALUE = 20;
        /**
         * <code>OTHER_DEVICE_LOGGED = 21;</code>
         */
        public static final int OTHER_DEVICE_LOGGED_VALUE = 21;
        /**
         * <code>OTHER_DEVICE_ONLINE_NOW = 22;</code>
         */
        public static final int OTHER_DEVICE_ONLINE_NOW_VALUE = 22;
        /**
         * <code>ROOM_NOT_FILE = 40;</code>
         */
        public static final int ROOM_NOT_FILE_VALUE = 40;
        /**
         * <code>LIVE_ROOM_NOTEXIT = 50;</code>
         */
        public static final int LIVE_ROOM_NOTEXIT_VALUE = 50;
        /**
         * <code>USER_IS_KICKED_OUT = 51;</code>
         */
        public static final int USER_IS_KICKED_OUT_VALUE = 51;
        /**
         * <code>UNMARSHAL_FAILED = 52;</code>
         */
        public static final int UNMARSHAL_FAILED_VALUE = 52;
        /**
         * <code>USER_FORBID_SPEAKING = 53;</code>
         */
        public static final int USER_FORBID_SPEAKING_VALUE = 53;
        /**
         * <code>SEND_MSG_FAILED = 54;</code>
         */
        public static final int SEND_MSG_FAILED_VALUE = 54;
        /**
         * <code>MARSHAL_FAILED = 55;</code>
         */
        public static final int MARSHAL_FAILED_VALUE = 55;
        /**
         * <code>USER_NOT_IN_ROOM = 56;</code>
         */
        public static final int USER_NOT_IN_ROOM_VALUE = 56;
        /**
         * <code>USER_IS_KICKED_OUT_BY_ANCHOR = 57;</code>
         */
        public static final int USER_IS_KICKED_OUT_BY_ANCHOR_VALUE = 57;
        /**
         * <code>USER_IS_KICKED_OUT_BY_MANAGER = 58;</code>
         */
        public static final int USER_IS_KICKED_OUT_BY_MANAGER_VALUE = 58;
        /**
         * <code>NO_FREE_BENCH = 60;</code>
         */
        public static final int NO_FREE_BENCH_VALUE = 60;
        /**
         * <code>CHAIR_NOT_EMPTY = 61;</code>
         */
        public static final int CHAIR_NOT_EMPTY_VALUE = 61;
        /**
         * <code>NOT_CHAIR_MAIN = 62;</code>
         */
        public static final int NOT_CHAIR_MAIN_VALUE = 62;
        /**
         * <code>USER_IS_ON_ANCHOR_ALREADY = 63;</code>
         */
        public static final int USER_IS_ON_ANCHOR_ALREADY_VALUE = 63;
        /**
         * <code>USER_IS_IN_WAIT_LIST_ALREADY = 64;</code>
         */
        public static final int USER_IS_IN_WAIT_LIST_ALREADY_VALUE = 64;
        /**
         * <code>USER_NO_INVITATION = 65;</code>
         */
        public static final int USER_NO_INVITATION_VALUE = 65;
        /**
         * <code>USER_ON_ANCHOR_AUTH_FAILED = 66;</code>
         */
        public static final int USER_ON_ANCHOR_AUTH_FAILED_VALUE = 66;
        /**
         * <code>ROOM_IS_LIVING_ALREADY = 67;</code>
         */
        public static final int ROOM_IS_LIVING_ALREADY_VALUE = 67;
        /**
         * <code>AIM_LOC_NOT_FREE = 68;</code>
         */
        public static final int AIM_LOC_NOT_FREE_VALUE = 68;
        /**
         * <code>USER_ENTER_ROOM_AUTH_FAILED = 69;</code>
         */
        public static final int USER_ENTER_ROOM_AUTH_FAILED_VALUE = 69;
        /**
         * <code>LIVE_START_AUTH_FAILED = 70;</code>
         */
        public static final int LIVE_START_AUTH_FAILED_VALUE = 70;
        /**
         * <code>ROOM_NOT_IN_LIVING = 71;</code>
         */
        public static final int ROOM_NOT_IN_LIVING_VALUE = 71;
        /**
         * <code>USER_NOT_ON_ANCHOR = 72;</code>
         */
        public static final int USER_NOT_ON_ANCHOR_VALUE = 72;
        /**
         * <code>USER_ON_CHAT_ROOM_ALREADY = 73;</code>
         */
        public static final int USER_ON_CHAT_ROOM_ALREADY_VALUE = 73;
        /**
         * <code>AUDIO_ROOM_IS_LIVING_ALREADY = 74;</code>
         */
        public static final int AUDIO_ROOM_IS_LIVING_ALREADY_VALUE = 74;
        /**
         * <code>SECRET_ROOM_IS_NIL = 100;</code>
         */
        public static final int SECRET_ROOM_IS_NIL_VALUE = 100;
        /**
         * <code>USER_IS_NOT_A_COMPERE = 101;</code>
         */
        public static final int USER_IS_NOT_A_COMPERE_VALUE = 101;

        public static final int INPUT_IS_OUT_OF_RANGE_VALUE = 102;
        public static final int TYPE_ASSERTION_ERR_VALUE = 103;
        /**
         * <code>INVITER_IS_LEVEL_PRIVILEGE = 104;</code>
         */
        public static final int INVITER_IS_LEVEL_PRIVILEGE_VALUE = 104;
        public static final int GET_BALANCE_VALUE = 105;
        public static final int BALANCE_NOT_ENOUGH_VALUE = 106;
        /**
         * <code>COUNT_OF_CHATROOM_UP_TO_LIMIT = 107;</code>
         */
        public static final int COUNT_OF_CHATROOM_UP_TO_LIMIT_VALUE = 107;
        public static final int INVITEE_IS_NOT_ON_ANCHOR_VALUE = 108;
        public static final int INVITER_ALREADY_ON_CHAT_VALUE = 109;
        /**
         * <code>INVITEE_ALREADY_ON_CHAT = 110;</code>
         */
        public static final int INVITEE_ALREADY_ON_CHAT_VALUE = 110;
        public static final int INVITER_IS_CHAIRMAN_VALUE = 111;
        public static final int INVITEE_IS_CHAIRMAN_VALUE = 112;
        /**
         * <code>INVITER_HAS_LEFT_ROOM = 113;</code>
         */
        public static final int INVITER_HAS_LEFT_ROOM_VALUE = 113;
        public static final int CREATE_INVITATION_FAILED_VALUE = 114;
        public static final int GET_INVITATION_FAILED_VALUE = 115;
        public static final int STATUS_IS_UNEXPECTED_VALUE = 116;
        public static final int CREATE_CHATROOM_FAILED_VALUE = 117;
        public static final int GET_CHATROOM_FAILED_VALUE = 118;
        /**
         * <code>CHATROOM_IS_NIL = 119;</code>
         */
        public static final int CHATROOM_IS_NIL_VALUE = 119;
        /**
         * <code>USER_IS_BUSY = 201;</code>
         */
        public static final int USER_IS_BUSY_VALUE = 201;
        /**
         * <code>SCENE_NOTEXIT = 202;</code>
         */
        public static final int SCENE_NOTEXIT_VALUE = 202;
        /**
         * <code>LUCK_REFRESH_CFG_FAIL = 251;</code>
         */
        public static final int LUCK_REFRESH_CFG_FAIL_VALUE = 251;
        /**
         * <code>PK_ROOM_NOT_EXIST = 300;</code>
         */
        public static final int PK_ROOM_NOT_EXIST_VALUE = 300;
        /**
         * <code>FINAL_PK_ESCAPE = 331;</code>
         */
        public static final int FINAL_PK_ESCAPE_VALUE = 331;
        /**
         * <code>FINAL_PK_INVITE = 332;</code>
         */
        public static final int FINAL_PK_INVITE_VALUE = 332;
        /**
         * <code>FINAL_PK_BE_INVITE = 333;</code>
         */
        public static final int FINAL_PK_BE_INVITE_VALUE = 333;
        /**
         * <code>FINAL_PK_ENQUEUE = 334;</code>
         */
        public static final int FINAL_PK_ENQUEUE_VALUE = 334;
        /**
         * <code>BET_NOT_ALLOWED_IN_DEALING = 401;</code>
         */
        public static final int BET_NOT_ALLOWED_IN_DEALING_VALUE = 401;
        public static final int UNKNOWN_KINGDOM_VALUE = 402;
        public static final int BET_AMOUNT_NOT_ALLOWED_VALUE = 403;
        public static final int NO_ENOUGH_BALANCE_VALUE = 404;
        /**
         * <code>PRIVATE_MESSAGE_LIMITED = 801;</code>
         */
        public static final int PRIVATE_MESSAGE_LIMITED_VALUE = 801;
        /**
         * <code>SN_GET_CHATID_ERROR = 1100;</code>
         */
        public static final int SN_GET_CHATID_ERROR_VALUE = 1100;
        public static final int READ_CHAT_HISTORY_ERROR_VALUE = 1101;
        /**
         * <code>COMMON_ERR = 10000;</code>
         */
        public static final int COMMON_ERR_VALUE = 10000;
        /**
         * <code>PIC_SO_BIG = 10010001;</code>
         */
        public static final int PIC_SO_BIG_VALUE = 10010001;
        public static final int PIC_PUT_OSS_FAIL_VALUE = 10010002;
        public static final int PIC_SECURE_CHECK_FAIL_VALUE = 10010003;
        public static final int PIC_NOT_SECURE_VALUE = 10010004;
        public static final int VIDEO_SO_BIG_VALUE = 10010005;
        public static final int VIDEO_PUT_OSS_FAIL_VALUE = 10010006;
        public static final int VIDEO_SECURE_CHECK_FAIL_VALUE = 10010007;
        public static final int VIDEO_NOT_SECURE_VALUE = 10010008;
        public static final int AUDIO_SO_BIG_VALUE = 10010009;
        public static final int AUDIO_PUT_OSS_FAIL_VALUE = 10010010;
        public static final int AUDIO_SECURE_CHECK_FAIL_VALUE = 10010011;
        public static final int AUDIO_NOT_SECURE_VALUE = 10010012;
        public static final int GET_UPLOAD_FILE_FAIL_VALUE = 10010013;
        public static final int FILE_SO_BIG_VALUE = 10010014;
        public static final int FILE_PUT_OSS_FAIL_VALUE = 10010015;
        /**
         * <code>CALLEE_NOT_ONLINE = 1200;</code>
         */
        public static final int CALLEE_NOT_ONLINE_VALUE = 1200;
        public static final int CALL_SCENE_NOT_EXIST_VALUE = 1201;
        public static final int OPERATION_NOT_ALLOWED_VALUE = 1202;
        public static final int CALL_ACCEPTED_VALUE = 1203;
        public static final int CALLEE_NO_MONEY_VALUE = 1204;
        public static final int AUTH_ERR_VALUE = 1205;
        public static final int CALLER_IN_CALLEE_BLACK_LIST_VALUE = 1206;
        public static final int CALLEE_NOT_ACCEPT_VALUE = 1207;
        public static final int CALLER_INFO_NOT_COMPLETE_VALUE = 1208;
        public static final int CALLEE_INFO_NOT_COMPLETE_VALUE = 1209;
        public static final int OTHER_KEFU_ANSWERING_VALUE = 1300;
        public static final int SEND_MESSAGE_BEFORE_ANSWER_VALUE = 1301;
        public static final int ALL_KEFU_OFFLINE_VALUE = 1302;

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ErrCode valueOf(int value) {
            return forNumber(value);
        }

        public static ErrCode forNumber(int value) {
            switch (value) {
                case 0:
                    return SUCCESS;
                case 1:
                    return SYS_ERR;
                case 2:
                    return USER_NOT_EXIST;
                case 3:
                    return USER_NOT_ONLINE;
                case 6:
                    return PERMISSION_DENIED;
                case 20:
                    return PB_NO_HANDLER;
                case 21:
                    return OTHER_DEVICE_LOGGED;
                case 22:
                    return OTHER_DEVICE_ONLINE_NOW;
                case 40:
                    return ROOM_NOT_FILE;
                case 50:
                    return LIVE_ROOM_NOTEXIT;
                case 51:
                    return USER_IS_KICKED_OUT;
                case 52:
                    return UNMARSHAL_FAILED;
                case 53:
                    return USER_FORBID_SPEAKING;
                case 54:
                    return SEND_MSG_FAILED;
                case 55:
                    return MARSHAL_FAILED;
                case 56:
                    return USER_NOT_IN_ROOM;
                case 57:
                    return USER_IS_KICKED_OUT_BY_ANCHOR;
                case 58:
                    return USER_IS_KICKED_OUT_BY_MANAGER;
                case 60:
                    return NO_FREE_BENCH;
                case 61:
                    return CHAIR_NOT_EMPTY;
                case 62:
                    return NOT_CHAIR_MAIN;
                case 63:
                    return USER_IS_ON_ANCHOR_ALREADY;
                case 64:
                    return USER_IS_IN_WAIT_LIST_ALREADY;
                case 65:
                    return USER_NO_INVITATION;
                case 66:
                    return USER_ON_ANCHOR_AUTH_FAILED;
                case 67:
                    return ROOM_IS_LIVING_ALREADY;
                case 68:
                    return AIM_LOC_NOT_FREE;
                case 69:
                    return USER_ENTER_ROOM_AUTH_FAILED;
                case 70:
                    return LIVE_START_AUTH_FAILED;
                case 71:
                    return ROOM_NOT_IN_LIVING;
                case 72:
                    return USER_NOT_ON_ANCHOR;
                case 73:
                    return USER_ON_CHAT_ROOM_ALREADY;
                case 74:
                    return AUDIO_ROOM_IS_LIVING_ALREADY;
                case 100:
                    return SECRET_ROOM_IS_NIL;
                case 101:
                    return USER_IS_NOT_A_COMPERE;
                case 102:
                    return INPUT_IS_OUT_OF_RANGE;
                case 103:
                    return TYPE_ASSERTION_ERR;
                case 104:
                    return INVITER_IS_LEVEL_PRIVILEGE;
                case 105:
                    return GET_BALANCE;
                case 106:
                    return BALANCE_NOT_ENOUGH;
                case 107:
                    return COUNT_OF_CHATROOM_UP_TO_LIMIT;
                case 108:
                    return INVITEE_IS_NOT_ON_ANCHOR;
                case 109:
                    return INVITER_ALREADY_ON_CHAT;
                case 110:
                    return INVITEE_ALREADY_ON_CHAT;
                case 111:
                    return INVITER_IS_CHAIRMAN;
                case 112:
                    return INVITEE_IS_CHAIRMAN;
                case 113:
                    return INVITER_HAS_LEFT_ROOM;
                case 114:
                    return CREATE_INVITATION_FAILED;
                case 115:
                    return GET_INVITATION_FAILED;
                case 116:
                    return STATUS_IS_UNEXPECTED;
                case 117:
                    return CREATE_CHATROOM_FAILED;
                case 118:
                    return GET_CHATROOM_FAILED;
                case 119:
                    return CHATROOM_IS_NIL;
                case 201:
                    return USER_IS_BUSY;
                case 202:
                    return SCENE_NOTEXIT;
                case 251:
                    return LUCK_REFRESH_CFG_FAIL;
                case 300:
                    return PK_ROOM_NOT_EXIST;
                case 331:
                    return FINAL_PK_ESCAPE;
                case 332:
                    return FINAL_PK_INVITE;
                case 333:
                    return FINAL_PK_BE_INVITE;
                case 334:
                    return FINAL_PK_ENQUEUE;
                case 401:
                    return BET_NOT_ALLOWED_IN_DEALING;
                case 402:
                    return UNKNOWN_KINGDOM;
                case 403:
                    return BET_AMOUNT_NOT_ALLOWED;
                case 404:
                    return NO_ENOUGH_BALANCE;
                case 801:
                    return PRIVATE_MESSAGE_LIMITED;
                case 1100:
                    return SN_GET_CHATID_ERROR;
                case 1101:
                    return READ_CHAT_HISTORY_ERROR;
                case 10000:
                    return COMMON_ERR;
                case 10010001:
                    return PIC_SO_BIG;
                case 10010002:
                    return PIC_PUT_OSS_FAIL;
                case 10010003:
                    return PIC_SECURE_CHECK_FAIL;
                case 10010004:
                    return PIC_NOT_SECURE;
                case 10010005:
                    return VIDEO_SO_BIG;
                case 10010006:
                    return VIDEO_PUT_OSS_FAIL;
                case 10010007:
                    return VIDEO_SECURE_CHECK_FAIL;
                case 10010008:
                    return VIDEO_NOT_SECURE;
                case 10010009:
                    return AUDIO_SO_BIG;
                case 10010010:
                    return AUDIO_PUT_OSS_FAIL;
                case 10010011:
                    return AUDIO_SECURE_CHECK_FAIL;
                case 10010012:
                    return AUDIO_NOT_SECURE;
                case 10010013:
                    return GET_UPLOAD_FILE_FAIL;
                case 10010014:
                    return FILE_SO_BIG;
                case 10010015:
                    return FILE_PUT_OSS_FAIL;
                case 1200:
                    return CALLEE_NOT_ONLINE;
                case 1201:
                    return CALL_SCENE_NOT_EXIST;
                case 1202:
                    return OPERATION_NOT_ALLOWED;
                case 1203:
                    return CALL_ACCEPTED;
                case 1204:
                    return CALLEE_NO_MONEY;
                case 1205:
                    return AUTH_ERR;
                case 1206:
                    return CALLER_IN_CALLEE_BLACK_LIST;
                case 1207:
                    return CALLEE_NOT_ACCEPT;
                case 1208:
                    return CALLER_INFO_NOT_COMPLETE;
                case 1209:
                    return CALLEE_INFO_NOT_COMPLETE;
                case 1300:
                    return OTHER_KEFU_ANSWERING;
                case 1301:
                    return SEND_MESSAGE_BEFORE_ANSWER;
                case 1302:
                    return ALL_KEFU_OFFLINE;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<ErrCode>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final com.google.protobuf.Internal.EnumLiteMap<
                ErrCode> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<ErrCode>() {
                    @Override
                    public ErrCode findValueByNumber(int number) {
                        return ErrCode.forNumber(number);
                    }
                };

        @Override
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            return ErrorCode.getDescriptor().getEnumTypes().get(0);
        }

        public static final ErrCode[] VALUES = values();

        public static ErrCode valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        public final int value;

        private ErrCode(int value) {
            this.value = value;
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }


    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
