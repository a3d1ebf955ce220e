/*
 * Defines a protobuf enum of 32 numbered service identifiers plus UNRECOGNIZED, together with the
 * file descriptor that describes them. Wire numbers map to constants through forNumber. The
 * deprecated valueOf(int) and the internalValueMap lookup both delegate to forNumber.
 * Descriptor-side lookups go through getDescriptor, valueOf(EnumValueDescriptor) and
 * getValueDescriptor. The outer class builds its file descriptor once in a static initializer, and
 * the enum reaches it through ServiceOuterClass.getDescriptor, so the first descriptor call forces
 * that initialization. The code treats descriptor index and enum ordinal as the same position,
 * which differs from the wire number because 27 and 29 are skipped.
 */
package sollelio;

/**
 * Holder class that only nests the Service enum and owns the shared file descriptor and the
 * extension-registration hooks.
 */
public final class ServiceOuterClass {
  /**
   * Each constant carries its wire number in value; ordinal and number agree from gate through
   * commim_gate but diverge from call onward, e.g. call has ordinal 27 but number 28.
   */
  public enum Service
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>gate = 0;</code>
     */
    gate(0),
    /**
     * <code>user_center = 1;</code>
     */
    user_center(1),
    /**
     * <code>msg_sender = 2;</code>
     */
    msg_sender(2),
    /**
     * <code>chat = 3;</code>
     */
    chat(3),
    /**
     * <code>allocater = 4;</code>
     */
    allocater(4),
    /**
     * <code>black_list = 5;</code>
     */
    black_list(5),
    /**
     * <code>live_room = 6;</code>
     */
    live_room(6),
    /**
     * <code>offline_msg = 7;</code>
     */
    offline_msg(7),
    /**
     * <code>pk_room = 8;</code>
     */
    pk_room(8),
    /**
     * <code>visitors_gate = 9;</code>
     */
    visitors_gate(9),
    /**
     * <code>oss = 10;</code>
     */
    oss(10),
    /**
     * <code>service_monitor = 11;</code>
     */
    service_monitor(11),
    /**
     * <code>msg_pusher = 12;</code>
     */
    msg_pusher(12),
    /**
     * <code>call_scene = 13;</code>
     */
    call_scene(13),
    /**
     * <code>admin = 14;</code>
     */
    admin(14),
    /**
     * <code>multi_anchor_hall = 15;</code>
     */
    multi_anchor_hall(15),
    /**
     * <code>ttk_game = 16;</code>
     */
    ttk_game(16),
    /**
     * <code>wish_hall = 17;</code>
     */
    wish_hall(17),
    /**
     * <code>msg_analyze = 18;</code>
     */
    msg_analyze(18),
    /**
     * <code>comm_room = 19;</code>
     */
    comm_room(19),
    /**
     * <code>api_http = 20;</code>
     */
    api_http(20),
    /**
     * <code>luxury = 21;</code>
     */
    luxury(21),
    /**
     * <code>friend = 22;</code>
     */
    friend(22),
    /**
     * <code>game_scene = 23;</code>
     */
    game_scene(23),
    /**
     * <code>group = 24;</code>
     */
    group(24),
    /**
     * <code>commim_uaa = 25;</code>
     */
    commim_uaa(25),
    /**
     * <code>commim_gate = 26;</code>
     */
    commim_gate(26),
    /**
     * <code>call = 28;</code>
     */
    call(28),
    /**
     * <code>followship = 30;</code>
     */
    followship(30),
    /**
     * <code>community = 31;</code>
     */
    community(31),
    /**
     * <code>groups = 32;</code>
     */
    groups(32),
    /**
     * <code>customer_service = 33;</code>
     */
    customer_service(33),
    /**
     * Represents a number this enum doesn't list; it has no real wire number, so getNumber rejects
     * it instead of returning -1.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>gate = 0;</code>
     */
    public static final int gate_VALUE = 0;
    /**
     * <code>user_center = 1;</code>
     */
    public static final int user_center_VALUE = 1;
    /**
     * <code>msg_sender = 2;</code>
     */
    public static final int msg_sender_VALUE = 2;
    /**
     * <code>chat = 3;</code>
     */
    public static final int chat_VALUE = 3;
    /**
     * <code>allocater = 4;</code>
     */
    public static final int allocater_VALUE = 4;
    /**
     * <code>black_list = 5;</code>
     */
    public static final int black_list_VALUE = 5;
    /**
     * <code>live_room = 6;</code>
     */
    public static final int live_room_VALUE = 6;
    /**
     * <code>offline_msg = 7;</code>
     */
    public static final int offline_msg_VALUE = 7;
    /**
     * <code>pk_room = 8;</code>
     */
    public static final int pk_room_VALUE = 8;
    /**
     * <code>visitors_gate = 9;</code>
     */
    public static final int visitors_gate_VALUE = 9;
    /**
     * <code>oss = 10;</code>
     */
    public static final int oss_VALUE = 10;
    /**
     * <code>service_monitor = 11;</code>
     */
    public static final int service_monitor_VALUE = 11;
    /**
     * <code>msg_pusher = 12;</code>
     */
    public static final int msg_pusher_VALUE = 12;
    /**
     * <code>call_scene = 13;</code>
     */
    public static final int call_scene_VALUE = 13;
    /**
     * <code>admin = 14;</code>
     */
    public static final int admin_VALUE = 14;
    /**
     * <code>multi_anchor_hall = 15;</code>
     */
    public static final int multi_anchor_hall_VALUE = 15;
    /**
     * <code>ttk_game = 16;</code>
     */
    public static final int ttk_game_VALUE = 16;
    /**
     * <code>wish_hall = 17;</code>
     */
    public static final int wish_hall_VALUE = 17;
    /**
     * <code>msg_analyze = 18;</code>
     */
    public static final int msg_analyze_VALUE = 18;
    /**
     * <code>comm_room = 19;</code>
     */
    public static final int comm_room_VALUE = 19;
    /**
     * <code>api_http = 20;</code>
     */
    public static final int api_http_VALUE = 20;
    /**
     * <code>luxury = 21;</code>
     */
    public static final int luxury_VALUE = 21;
    /**
     * <code>friend = 22;</code>
     */
    public static final int friend_VALUE = 22;
    /**
     * <code>game_scene = 23;</code>
     */
    public static final int game_scene_VALUE = 23;
    /**
     * <code>group = 24;</code>
     */
    public static final int group_VALUE = 24;
    /**
     * <code>commim_uaa = 25;</code>
     */
    public static final int commim_uaa_VALUE = 25;
    /**
     * <code>commim_gate = 26;</code>
     */
    public static final int commim_gate_VALUE = 26;
    /**
     * <code>call = 28;</code>
     */
    public static final int call_VALUE = 28;
    /**
     * <code>followship = 30;</code>
     */
    public static final int followship_VALUE = 30;
    /**
     * <code>community = 31;</code>
     */
    public static final int community_VALUE = 31;
    /**
     * <code>groups = 32;</code>
     */
    public static final int groups_VALUE = 32;
    /**
     * <code>customer_service = 33;</code>
     */
    public static final int customer_service_VALUE = 33;


    public final int getNumber() {
      // The guard is needed because UNRECOGNIZED's -1 is not a valid number to write back; every
      // other constant returns its stored value, e.g. followship gives 30.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static Service valueOf(int value) {
      // Alias only: the result, including null for unknown numbers, is exactly what forNumber
      // returns.
      return forNumber(value);
    }

    /**
     * Maps a wire number to its constant and never returns UNRECOGNIZED, so callers must handle a
     * null result themselves.
     */
    public static Service forNumber(int value) {
      switch (value) {
        case 0: return gate;
        case 1: return user_center;
        case 2: return msg_sender;
        case 3: return chat;
        case 4: return allocater;
        case 5: return black_list;
        case 6: return live_room;
        case 7: return offline_msg;
        case 8: return pk_room;
        case 9: return visitors_gate;
        case 10: return oss;
        case 11: return service_monitor;
        case 12: return msg_pusher;
        case 13: return call_scene;
        case 14: return admin;
        case 15: return multi_anchor_hall;
        case 16: return ttk_game;
        case 17: return wish_hall;
        case 18: return msg_analyze;
        case 19: return comm_room;
        case 20: return api_http;
        case 21: return luxury;
        case 22: return friend;
        case 23: return game_scene;
        case 24: return group;
        case 25: return commim_uaa;
        case 26: return commim_gate;
        // Numbers 27 and 29 fall through to default, so forNumber(27) returns null even though 26
        // and 28 both resolve.
        case 28: return call;
        case 30: return followship;
        case 31: return community;
        case 32: return groups;
        case 33: return customer_service;
        // The default branch covers the gaps, negative numbers and anything above 33.
        default: return null;
      }
    }

    /**
     * Hands the protobuf runtime the shared number-to-constant lookup; the same instance is
     * returned on every call.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<Service>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Adapter with no state of its own; findValueByNumber forwards to forNumber, so unknown
     * numbers yield null here too.
     */
    public static final com.google.protobuf.Internal.EnumLiteMap<
        Service> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Service>() {
            public Service findValueByNumber(int number) {
              return Service.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Indexes the descriptor's value list by ordinal, so constants must stay in the same order
      // as the descriptor's values; reordering the Java constants would return the wrong
      // descriptor.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      // All constants share one type descriptor, so this just forwards to the static
      // getDescriptor.
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Takes enum type 0 of the file descriptor, the first enum the file declares; the call runs
      // the outer class's static initializer if it hasn't run yet.
      return sollelio.ServiceOuterClass.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached once because values() returns a new array on every call, while
     * valueOf(EnumValueDescriptor) indexes this array on each lookup.
     */
    public static final Service[] VALUES = values();

    public static Service valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Identity check: a descriptor belonging to any other enum type is rejected with an
      // exception instead of being mapped by its index.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // An index of -1 marks a value the descriptor doesn't know, so it maps to UNRECOGNIZED
      // rather than indexing VALUES.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Index equals ordinal, so index 27 yields call (number 28), not a constant numbered 27,
      // since none exists.
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number fixed at construction; code that must reject UNRECOGNIZED should read it through
     * getNumber.
     */
    public final int value;

    private Service(int value) {
      this.value = value;
    }
  }


  /**
   * Returns the file descriptor built in the static block; Service.getDescriptor reaches the enum
   * type through it.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned in the static initializer below, which runs before any caller can obtain the field
   * through getDescriptor.
   */
  public static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Parses the serialized descriptor data in the string array into a FileDescriptor; the empty
    // second array means this file depends on no other descriptors.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(new java.lang.String[] {
      "\n\024pb_pub/service.proto\022\006pb_pub*\347\003\n\007Serv" +
      "ice\022\010\n\004gate\020\000\022\017\n\013user_center\020\001\022\016\n\nmsg_se" +
      "nder\020\002\022\010\n\004chat\020\003\022\r\n\tallocater\020\004\022\016\n\nblack" +
      "_list\020\005\022\r\n\tlive_room\020\006\022\017\n\013offline_msg\020\007\022" +
      "\013\n\007pk_room\020\010\022\021\n\rvisitors_gate\020\t\022\007\n\003oss\020\n" +
      "\022\023\n\017service_monitor\020\013\022\016\n\nmsg_pusher\020\014\022\016\n" +
      "\ncall_scene\020\r\022\t\n\005admin\020\016\022\025\n\021multi_anchor_" +
      "hall\020\017\022\014\n\010ttk_game\020\020\022\r\n\twish_hall\020\021\022\017\n\013m" +
      "sg_analyze\020\022\022\r\n\tcomm_room\020\023\022\014\n\010api_http\020" +
      "\024\022\n\n\006luxury\020\025\022\n\n\006friend\020\026\022\016\n\ngame_scene\020" +
      "\027\022\t\n\005group\020\030\022\016\n\ncommim_uaa\020\031\022\017\n\013commim_g" +
      "ate\020\032\022\010\n\004call\020\034\022\016\n\nfollowship\020\036\022\r\n\tcommu" +
      "nity\020\037\022\n\n\006groups\020 \022\024\n\020customer_service\020!" +
      "B!Z\037codehub.example/go_im/pb/pb_pubb\006prot" +
      "o3"
    }, new com.google.protobuf.Descriptors.FileDescriptor[] {
    });
  }

  /**
   * Adds nothing to the registry because this file declares no extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The full ExtensionRegistry is cast to its Lite supertype so both overloads share the one
    // empty registration path.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
}
