/*
 * Defines a protobuf enum with two numbered constants, UnknownVersion (0) and V210121 (210121),
 * plus UNRECOGNIZED, together with the file descriptor that describes them. Number lookups go
 * through forNumber. Descriptor lookups go through getDescriptor, which reads the file descriptor
 * built once in the outer class's static initializer.
 */
package sollelio;

public final class VersionOuterClass {
  public enum Version
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>UnknownVersion = 0;</code>
     */
    UnknownVersion(0),
    /**
     * <code>V210121 = 210121;</code>
     */
    V210121(210121),
    /**
     * Represents a number not listed here; getNumber throws for it because -1 is not a valid wire
     * number.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UnknownVersion = 0;</code>
     */
    public static final int UnknownVersion_VALUE = 0;
    /**
     * <code>V210121 = 210121;</code>
     */
    public static final int V210121_VALUE = 210121;


    public final int getNumber() {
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
    public static Version valueOf(int value) {
      return forNumber(value);
    }

    public static Version forNumber(int value) {
      // Only 0 and 210121 resolve; any other input, e.g. 1 or 210122, returns null rather than
      // UNRECOGNIZED.
      switch (value) {
        case 0: return UnknownVersion;
        case 210121: return V210121;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<Version>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        Version> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Version>() {
            public Version findValueByNumber(int number) {
              return Version.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Uses ordinal as the descriptor index, so UnknownVersion reads index 0 and V210121 reads
      // index 1 despite its number 210121.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      return sollelio.VersionOuterClass.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached copy of values(), indexed by valueOf(EnumValueDescriptor) on each lookup.
     */
    public static final Version[] VALUES = values();

    public static Version valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index 1 returns V210121; the index, not the wire number, selects the constant.
      return VALUES[desc.getIndex()];
    }

    public final int value;

    private Version(int value) {
      this.value = value;
    }
  }


  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  public static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Built once at class initialization from serialized descriptor data, with no dependency
    // descriptors.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(new java.lang.String[] {
      "\n\024pb_pub/version.proto\022\006pb_pub*,\n\007Versio" +
      "n\022\022\n\016UnknownVersion\020\000\022\r\n\007V210121\020\311\351\014B!Z" +
      "\037codehub.example/go_im/pb/pb_pubb\006proto3"
    }, new com.google.protobuf.Descriptors.FileDescriptor[] {
    });
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Casts to the Lite registry and reuses the empty overload, so nothing is registered.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
}
