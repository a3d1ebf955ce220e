package valnorex;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MultiPk {

    /**
     * Lite-registry entry point that the full-registry overload funnels into; its body leaves the
     * registry unchanged, so calling either overload has no effect on parsing here.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast selects the ExtensionRegistryLite overload instead of recursing into this
        // method, so both overloads end at the same body and a full registry is accepted wherever
        // a lite one is.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Each constant carries a wire number kept apart from its ordinal. UNRECOGNIZED stands in for
     * numbers read off the wire that forNumber doesn't know; the raw number itself stays in the
     * message's int field, so it is not lost on a read-then-write round trip.
     */
    public enum MULTI_PK_STATE
            implements Internal.EnumLite, ProtocolMessageEnum {
        IDLING(0),
        COMPETING(1),
        PENALIZING(2),
        /**
         * The -1 here is never written: getNumber throws for this constant, so it can be returned
         * by getters but cannot be passed to setState or setFromState.
         */
        UNRECOGNIZED(-1);

        /**
         * Plain int copies of the wire numbers, usable as switch labels or for comparing against
         * the raw getStateValue and getFromStateValue results without going through the enum.
         */
        public static final int COMPETING_VALUE = 1;
        public static final int IDLING_VALUE = 0;
        public static final int PENALIZING_VALUE = 2;
        /**
         * Snapshot of values() in declaration order; valueOf(EnumValueDescriptor) indexes it by
         * descriptor index, so the first three constants must stay in the same order as the values
         * in the enum descriptor.
         */
        public static final MULTI_PK_STATE[] VALUES;
        /**
         * Number-to-constant lookup handed to the protobuf runtime; it only delegates to
         * forNumber, so an unknown number such as 9 yields null here rather than UNRECOGNIZED.
         */
        public static final Internal.EnumLiteMap<MULTI_PK_STATE> internalValueMap;
        public final int value;

        static {
            // Enum constants are constructed before this static block runs, so values() already
            // returns all four constants, UNRECOGNIZED included.
            VALUES = values();
            internalValueMap = new Internal.EnumLiteMap<MULTI_PK_STATE>() {
                public MultiPk.MULTI_PK_STATE findValueByNumber(int number) {
                    return MultiPk.MULTI_PK_STATE.forNumber(number);
                }
            };
        }

        /**
         * Stores the wire number; UNRECOGNIZED gets -1, which getNumber refuses to hand out.
         */
        MULTI_PK_STATE(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number to its constant by testing 0, 1 and 2 in turn. Example: 2 fails the
         * first two tests and returns PENALIZING, 1 returns COMPETING, while 5 or -1 fails all
         * three and returns null.
         */
        public static MULTI_PK_STATE forNumber(int number) {
            if (number != 0) {
                if (number != 1) {
                    if (number != 2) {
                        // Null, not UNRECOGNIZED, is the miss signal; message getters such as
                        // getState turn this null into UNRECOGNIZED themselves.
                        return null;
                    }
                    return PENALIZING;
                }
                return COMPETING;
            }
            return IDLING;
        }

        /**
         * Looked up on every call from the outer class's file descriptor, taking enum type 0, so
         * it works only once MultiPk's static initialisation has set that descriptor.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return MultiPk.getDescriptor().getEnumTypes().get(0);
        }

        public static Internal.EnumLiteMap<MULTI_PK_STATE> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Same result as forNumber, including null for unknown numbers; the getState and
         * getFromState getters still call this form and handle the null themselves.
         */
        @Deprecated
        public static MULTI_PK_STATE valueOf(int number) {
            return forNumber(number);
        }

        /**
         * Converts a reflective value descriptor back to a constant. Example: a descriptor from
         * this enum with index 1 returns VALUES[1], which is COMPETING; one with index -1 returns
         * UNRECOGNIZED.
         */
        public static MULTI_PK_STATE valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            // A descriptor belonging to a different enum type is rejected here, before its index
            // could be used to pick an unrelated constant out of VALUES.
            if (valueDescriptor.getType() == getDescriptor()) {
                if (valueDescriptor.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Returns the stored wire number for the three declared values. Calling it on UNRECOGNIZED
         * throws IllegalArgumentException, which is why setters that take the enum reject
         * UNRECOGNIZED.
         */
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        /**
         * Picks the value descriptor by ordinal, so it relies on declaration order matching the
         * enum descriptor's value order for the declared constants.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
    }

    /**
     * Message with two int64 fields, competeDuration as field 1 and penalizeDuration as field 2. A
     * zero in either field is simply not written, so an instance with both at zero and no unknown
     * fields serializes to zero bytes.
     */
    public static final class MultiPKStartReq extends GeneratedMessageV3
            implements MultiPKStartReqOrBuilder {

        /**
         * Field numbers as they appear in the schema; shifted left by three and combined with wire
         * type 0 they give tags 8 and 16, the values the stream constructor switches on.
         */
        public static final int COMPETEDURATION_FIELD_NUMBER = 1;
        public static final int PENALIZEDURATION_FIELD_NUMBER = 2;
        /**
         * Shared empty instance with both durations at zero. It is returned by getDefaultInstance
         * and compared by reference in toBuilder and Builder.mergeFrom to skip work.
         */
        public static final MultiPKStartReq DEFAULT_INSTANCE = new MultiPKStartReq();
        /**
         * Every parse path for this type ends here. parsePartialFrom builds the message through
         * the private stream constructor, and the AbstractParser base supplies the byte array,
         * ByteString, ByteBuffer and stream entry points that the static parseFrom methods call.
         */
        public static final Parser<MultiPKStartReq> PARSER = new AbstractParser<MultiPKStartReq>() {
            public MultiPk.MultiPKStartReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiPk.MultiPKStartReq(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0L;
        /**
         * Value of field 1. There is no separate presence flag: 0 means either never set or set to
         * 0, and both read back as 0.
         */
        public long competeDuration_;
        /**
         * Cache for isInitialized: -1 means not yet checked and 1 means checked and valid; the
         * first call to isInitialized stores 1.
         */
        public byte memoizedIsInitialized = -1;
        public long penalizeDuration_;

        /**
         * Leaves both durations at 0. Used to create DEFAULT_INSTANCE, by newInstance, and as the
         * first step of the stream constructor, which then overwrites fields as it reads them.
         */
        public MultiPKStartReq() {
        }

        /**
         * Lets the base class take over state held by the builder; the two duration fields are not
         * copied here, buildPartial assigns them right after this constructor returns.
         */
        private MultiPKStartReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Reads one message from the stream: each loop pass reads a tag, stores a known field or
         * keeps an unknown one, and the loop stops on tag 0 or when parseUnknownField asks to
         * stop.
         */
        private MultiPKStartReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // With a null registry nothing is read at all; control falls through to the
            // NullPointerException at the end of the constructor.
            if (extensionRegistry != null) {
                // Collects fields whose tags aren't handled below, so they are kept and later
                // written back by writeTo and compared by equals.
                UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        // readTag returns 0 at the end of input, or at the end of a length-limited
                        // region when this message is nested, which ends the loop.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 with varint wire type, (1 << 3) | 0; tag 16 is
                            // field 2 the same way. A field 1 sent with another wire type gets a
                            // different tag and lands in the unknown set.
                            if (tag != 8) {
                                if (tag != 16) {
                                    // parseUnknownField stores the field and returns true; it
                                    // returns false on an end-group tag, which ends the loop just
                                    // as tag 0 does.
                                    if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                        done = true;
                                    continue;
                                }
                                // readInt64 decodes a varint into a long; negative values are
                                // valid and take ten bytes on the wire.
                                this.penalizeDuration_ = input.readInt64();
                                continue;
                            }
                            // A repeated occurrence of the same field overwrites the earlier one.
                            // Example: field 1 arriving as 10 and then as 20 leaves
                            // competeDuration_ at 20.
                            this.competeDuration_ = input.readInt64();
                            continue;
                        }
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches this partly filled message to the exception, so
                    // Builder.mergeFrom(CodedInputStream, ...) can still merge whatever fields
                    // were read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Any other I/O failure is wrapped so callers of parsePartialFrom only see
                    // InvalidProtocolBufferException, still carrying the partial message.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Runs on success and on failure alike, so even the unfinished message
                    // attached to an exception holds the unknown fields read so far instead of a
                    // missing set.
                    this.unknownFields = builder.build();
                    // Freezes any extension data collected during the parse so the finished
                    // message can't be changed through it afterwards.
                    makeExtensionsImmutable();
                }
                return;
            }
            // Reached only when the registry argument is null.
            throw new NullPointerException();
        }

        /**
         * Shared empty instance; callers get the same object each time, so it must never be
         * changed.
         */
        public static MultiPKStartReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Message descriptor taken from the outer class's static table, type index 0 in the file
         * descriptor.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return MultiPk.internal_static_valnorex_MultiPKStartReq_descriptor;
        }

        /**
         * DEFAULT_INSTANCE.toBuilder() takes the reference-equality shortcut, so this returns a
         * fresh empty builder without a merge step.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and merges the prototype, copying only its non-zero
         * durations plus its unknown fields; the prototype itself is not changed.
         */
        public static Builder newBuilder(MultiPKStartReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow each other on one stream; returns null if the stream is already at its end.
         */
        public static MultiPKStartReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        /**
         * Same as the delimited read above but with a registry that is passed on to the stream
         * constructor; a null registry ends in NullPointerException there.
         */
        public static MultiPKStartReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * In-memory input, so only InvalidProtocolBufferException can come out, for malformed or
         * truncated bytes.
         */
        public static MultiPKStartReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Registry variant of the ByteBuffer parse; the registry reaches the stream constructor
         * unchanged.
         */
        public static MultiPKStartReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses the whole ByteString as one message; trailing bytes of another message would be
         * read as extra fields of this one.
         */
        public static MultiPKStartReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Registry variant of the ByteString parse.
         */
        public static MultiPKStartReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads from the stream's current position to its end or limit;
         * InvalidProtocolBufferException is unwrapped so the underlying IOException surfaces when
         * there is one.
         */
        public static MultiPKStartReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        /**
         * Registry variant of the CodedInputStream parse.
         */
        public static MultiPKStartReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Consumes the InputStream to its end as a single message; use parseDelimitedFrom when
         * more than one message shares the stream.
         */
        public static MultiPKStartReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        /**
         * Registry variant of the InputStream parse.
         */
        public static MultiPKStartReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses the whole array as one message; an empty array yields a message equal to the
         * default instance.
         */
        public static MultiPKStartReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Registry variant of the byte array parse.
         */
        public static MultiPKStartReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Same object as the PARSER field, offered as a method for code that takes a Parser.
         */
        public static Parser<MultiPKStartReq> parser() {
            return PARSER;
        }

        /**
         * Compares field values and unknown fields for two messages of this type; for any other
         * object it defers to the base class comparison.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MultiPKStartReq)) {
                return super.equals(o);
            }
            MultiPKStartReq multiPKStartReq = (MultiPKStartReq) o;
            // Both durations and the unknown field set must match, so two messages with equal
            // durations but different unknown fields are not equal.
            return getCompeteDuration() == multiPKStartReq.getCompeteDuration() && getPenalizeDuration() == multiPKStartReq.getPenalizeDuration() && this.unknownFields.equals(multiPKStartReq.unknownFields);
        }

        /**
         * Returns 0 both when the field was absent on the wire and when it was set to 0.
         */
        public long getCompeteDuration() {
            return this.competeDuration_;
        }

        /**
         * Instance-side access to the shared empty message, used by reflective and generic code
         * that only holds an instance.
         */
        public MultiPKStartReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Instance-side access to PARSER, so generic code can parse more messages of the same
         * type.
         */
        public Parser<MultiPKStartReq> getParserForType() {
            return PARSER;
        }

        public long getPenalizeDuration() {
            return this.penalizeDuration_;
        }

        /**
         * Byte count that writeTo will produce. Example: competeDuration 300 and penalizeDuration
         * 0 gives computeInt64Size(1, 300) = 1 tag byte + 2 varint bytes = 3, plus whatever the
         * unknown fields need.
         */
        public int getSerializedSize() {
            int i = this.memoizedSize;
            // -1 marks "not yet computed"; any other value is returned straight from the cache.
            if (i != -1) {
                return i;
            }
            i = 0;
            long l = this.competeDuration_;
            // The skip-on-zero test must match writeTo exactly, or delimited writes would emit a
            // length prefix that disagrees with the bytes that follow.
            if (l != 0L) {
                i = 0 + CodedOutputStream.computeInt64Size(1, l);
            }
            l = this.penalizeDuration_;
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(2, l);
            i += this.unknownFields.getSerializedSize();
            // The cached size is only right as long as the fields aren't changed after the first
            // call.
            this.memoizedSize = i;
            return i;
        }

        /**
         * Fields read with tags this type doesn't handle, kept so they survive a parse-then-write
         * round trip.
         */
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Memoized hash built from the descriptor, each field in field-number order, and finally
         * the unknown fields; 0 in the cache means not computed yet.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0)
                return i;
            // Each field folds in as (h * 37 + fieldNumber) * 53 + valueHash, where
            // Internal.hashLong reduces the 64-bit value to an int; field 1 is mixed in before
            // field 2, so swapping the two durations changes the hash.
            i = (((((getDescriptor().hashCode() + 779) * 37 + 1) * 53) + Internal.hashLong(getCompeteDuration())) * 37 + 2) * 53 + Internal.hashLong(getPenalizeDuration());
            // Unknown fields are mixed in last, matching equals, which also compares them.
            i = i * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        /**
         * Reflective accessor table for this type; ensureFieldAccessorsInitialized binds the names
         * from the outer static block to this class's and the Builder's methods on first use.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPk.internal_static_valnorex_MultiPKStartReq_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MultiPKStartReq.class, Builder.class);
        }

        /**
         * No check here can fail, so after the first call this caches 1 and always returns true;
         * build() and the AbstractParser entry points rely on this result.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1)
                return true;
            if (b == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Used by the protobuf runtime to create an empty instance; the parameter only selects
         * this overload.
         */
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MultiPKStartReq();
        }

        /**
         * Returns an empty builder, not a copy of this message; use toBuilder to copy.
         */
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * A builder with a parent reports its changes upward through onChanged, which is how
         * nested builders mark their enclosing builder as changed.
         */
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Returns a builder holding a copy of this message's non-zero fields and unknown fields;
         * changes to the builder do not affect this message.
         */
        public Builder toBuilder() {
            Builder builder;
            // For the shared empty instance there is nothing to copy, so a plain new builder is
            // returned without a merge.
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder().mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes field 1, then field 2, then unknown fields. Example: competeDuration 300 alone
         * writes 08 AC 02, the tag for field 1 followed by the two-byte varint of 300.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            long l = this.competeDuration_;
            if (l != 0L)
                output.writeInt64(1, l);
            l = this.penalizeDuration_;
            if (l != 0L)
                output.writeInt64(2, l);
            // Unknown fields go out last and unchanged, so fields another schema version added
            // survive a read and write through this class.
            this.unknownFields.writeTo(output);
        }

        /**
         * Mutable counterpart of the message: setters change plain fields and call onChanged so a
         * parent builder learns of the change, and build or buildPartial copy the values into a
         * new message.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements MultiPk.MultiPKStartReqOrBuilder {
            /**
             * Working value of field 1 while building; copied into the message by buildPartial.
             */
            public long competeDuration_;
            public long penalizeDuration_;

            /**
             * Static access to the same descriptor the message class returns.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return MultiPk.internal_static_valnorex_MultiPKStartReq_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            /**
             * Resets to 0, which is also what an unset field reads as, so the field will be left
             * out of the serialized output.
             */
            public Builder clearCompeteDuration() {
                this.competeDuration_ = 0L;
                onChanged();
                return this;
            }

            public Builder clearPenalizeDuration() {
                this.penalizeDuration_ = 0L;
                onChanged();
                return this;
            }

            public long getCompeteDuration() {
                return this.competeDuration_;
            }

            /**
             * Instance-side descriptor access used by reflective code that holds only a builder.
             */
            public Descriptors.Descriptor getDescriptorForType() {
                return MultiPk.internal_static_valnorex_MultiPKStartReq_descriptor;
            }

            public long getPenalizeDuration() {
                return this.penalizeDuration_;
            }

            /**
             * Reflective accessor table shared with the message class;
             * ensureFieldAccessorsInitialized is safe to call repeatedly and binds only once.
             */
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MultiPk.internal_static_valnorex_MultiPKStartReq_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MultiPKStartReq.class, Builder.class);
            }

            /**
             * Accepts any long including negatives. Setting 0 has the same effect as
             * clearCompeteDuration, since zero is not serialized.
             */
            public Builder setCompeteDuration(long value) {
                this.competeDuration_ = value;
                onChanged();
                return this;
            }

            /**
             * Same rules as setCompeteDuration, for field 2.
             */
            public Builder setPenalizeDuration(long value) {
                this.penalizeDuration_ = value;
                onChanged();
                return this;
            }

            /**
             * Reached through newBuilder or toBuilder; starts with both durations at 0 and an
             * empty unknown field set.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Used when this builder is nested in another; the parent is told about changes made
             * here.
             */
            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * The reflective overrides in this builder only narrow the return type to Builder for
             * call chaining; the work is done by the base class using the accessor table.
             */
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * buildPartial followed by an isInitialized check that always passes, so in practice
             * this returns exactly what buildPartial returns.
             */
            public MultiPKStartReq build() {
                MultiPKStartReq multiPKStartReq = buildPartial();
                if (multiPKStartReq.isInitialized())
                    return multiPKStartReq;
                throw newUninitializedMessageException(multiPKStartReq);
            }

            /**
             * Creates a new message from this builder and copies both durations into it; later
             * changes to the builder do not reach the returned message.
             */
            public MultiPKStartReq buildPartial() {
                MultiPKStartReq multiPKStartReq = new MultiPKStartReq(this);
                multiPKStartReq.competeDuration_ = this.competeDuration_;
                multiPKStartReq.penalizeDuration_ = this.penalizeDuration_;
                // Marks the builder as built, so the next change will notify the parent again.
                onBuilt();
                return multiPKStartReq;
            }

            /**
             * The base clear resets the unknown fields; the two durations are reset here, giving a
             * builder equal to a fresh one.
             */
            public Builder clear() {
                super.clear();
                this.competeDuration_ = 0L;
                this.penalizeDuration_ = 0L;
                return this;
            }

            /**
             * Reflective clear of one field by descriptor, delegated to the base class and the
             * accessor table.
             */
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            /**
             * Delegated to the base class; this message declares no oneof, so there is nothing
             * specific to clear here.
             */
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            /**
             * Returns a separate builder with the same current values; changes to either one do
             * not affect the other.
             */
            public Builder clone() {
                return super.clone();
            }

            /**
             * Empty message of the type this builder produces.
             */
            public MultiPKStartReq getDefaultInstanceForType() {
                return MultiPKStartReq.getDefaultInstance();
            }

            /**
             * The builder has nothing that can be missing, so it always reports true.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Copies only non-zero values from other. Example: builder holding competeDuration 30
             * merged with a message holding competeDuration 0 and penalizeDuration 5 ends with 30
             * and 5; a merge can never reset a field to zero.
             */
            public Builder mergeFrom(MultiPKStartReq other) {
                // Reference comparison against the shared empty message; merging it would change
                // nothing, so the builder is returned untouched and onChanged is not called.
                if (other == MultiPKStartReq.getDefaultInstance()) {
                    return this;
                }
                if (other.getCompeteDuration() != 0L)
                    setCompeteDuration(other.getCompeteDuration());
                if (other.getPenalizeDuration() != 0L)
                    setPenalizeDuration(other.getPenalizeDuration());
                // Unknown fields from other are merged in, so fields the schema doesn't name are
                // carried along too.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * A message of this type takes the field-by-field merge above; any other message goes
             * through the base class's descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof MultiPKStartReq)
                    return mergeFrom((MultiPKStartReq) message);
                super.mergeFrom(message);
                return this;
            }

            /**
             * Parses one message from the stream and merges it into this builder, overwriting only
             * the fields the parsed message holds as non-zero.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiPKStartReq parsedMessage = null;
                try {
                    parsedMessage = MultiPKStartReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the exception carries the partly read message, which is
                    // taken here so it can still be merged.
                    parsedMessage = (MultiPKStartReq) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when there is one, otherwise the
                    // InvalidProtocolBufferException itself.
                    throw e.unwrapIOException();
                } finally {
                    // Runs on both paths: on success the full message is merged, on failure the
                    // fields read before the error are merged before the exception leaves this
                    // method.
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            /**
             * Reflective setter by descriptor; the value's type must match the field, as checked
             * by the base class.
             */
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            /**
             * Replaces the whole unknown field set instead of merging into it.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            /**
             * Adds unknown fields to the ones already held; used by mergeFrom.
             */
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read-only view implemented by both the message and its Builder, so code can read the
     * durations from either without building first.
     */
    public static interface MultiPKStartReqOrBuilder extends MessageOrBuilder {
        long getCompeteDuration();

        long getPenalizeDuration();
    }

    /**
     * Message with no declared fields: anything read from the wire ends up in the unknown field
     * set, and its equality, hash and size depend on that set alone.
     */
    public static final class MultiPKStartRsp extends GeneratedMessageV3
            implements MultiPKStartRspOrBuilder {

        /**
         * Shared empty instance; with no declared fields every freshly built instance without
         * unknown fields equals this one.
         */
        public static final MultiPKStartRsp DEFAULT_INSTANCE = new MultiPKStartRsp();
        /**
         * Parse entry for this type; all static parseFrom variants and
         * Builder.mergeFrom(CodedInputStream, ...) go through its parsePartialFrom.
         */
        public static final Parser<MultiPKStartRsp> PARSER = new AbstractParser<MultiPKStartRsp>() {
            public MultiPk.MultiPKStartRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiPk.MultiPKStartRsp(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0L;
        /**
         * -1 until the first isInitialized call stores 1.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * Nothing to initialise beyond the base class's empty unknown field set.
         */
        public MultiPKStartRsp() {
        }

        /**
         * Takes over the builder's unknown fields through the base class; there are no declared
         * fields to copy.
         */
        private MultiPKStartRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Reads tags until 0 and sends every non-zero tag, whatever its number, to the unknown
         * field set.
         */
        private MultiPKStartRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry bypasses the read loop and reaches the NullPointerException at the
            // end.
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // No tag is recognised by this type, so parseUnknownField handles each
                            // one and returns false only on an end-group tag.
                            if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                done = true;
                            continue;
                        }
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly read message travels with the exception so a builder merge can
                    // still use the unknown fields collected so far.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Non-protobuf I/O failures are wrapped into InvalidProtocolBufferException
                    // with the partial message attached.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Set even when parsing failed, so the unfinished message always has a built
                    // unknown field set.
                    this.unknownFields = builder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            throw new NullPointerException();
        }

        public static MultiPKStartRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MultiPk.internal_static_valnorex_MultiPKStartRsp_descriptor;
        }

        /**
         * The shortcut in toBuilder makes this a fresh empty builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The only thing copied from the prototype is its unknown field set.
         */
        public static Builder newBuilder(MultiPKStartRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Length-prefixed read for streams that carry several messages; a zero length prefix
         * yields a message with no unknown fields.
         */
        public static MultiPKStartRsp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MultiPKStartRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * In-memory parse; malformed bytes raise InvalidProtocolBufferException.
         */
        public static MultiPKStartRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStartRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiPKStartRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStartRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parse from the stream's current position; IOException from the stream surfaces
         * unwrapped.
         */
        public static MultiPKStartRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStartRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MultiPKStartRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStartRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Any well-formed bytes parse successfully here, since every field is accepted as unknown.
         */
        public static MultiPKStartRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStartRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<MultiPKStartRsp> parser() {
            return PARSER;
        }

        /**
         * Two messages of this type are equal exactly when their unknown field sets are equal.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MultiPKStartRsp)) {
                return super.equals(o);
            }
            MultiPKStartRsp multiPKStartRsp = (MultiPKStartRsp) o;
            return this.unknownFields.equals(multiPKStartRsp.unknownFields);
        }

        public MultiPKStartRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<MultiPKStartRsp> getParserForType() {
            return PARSER;
        }

        /**
         * Size is just the unknown fields' size, cached in memoizedSize after the first call.
         */
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1)
                return i;
            int j = 0 + this.unknownFields.getSerializedSize();
            this.memoizedSize = j;
            return j;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Descriptor hash combined with the unknown fields' hash; there are no declared fields to
         * mix in.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0)
                return i;
            i = getDescriptor().hashCode() + 779;
            i = i * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        /**
         * Accessor table with no field names, set up in the outer static block.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPk.internal_static_valnorex_MultiPKStartRsp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MultiPKStartRsp.class, Builder.class);
        }

        /**
         * Always true after the first call caches 1.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1)
                return true;
            if (b == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MultiPKStartRsp();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Copies the unknown fields into a new builder unless this is the shared empty instance.
         */
        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder().mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes only the unknown fields, in the order they were read.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.unknownFields.writeTo(output);
        }

        /**
         * Builder with no field setters; the only state it can change is its unknown field set,
         * through the reflective and unknown-field methods.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements MultiPk.MultiPKStartRspOrBuilder {

            public static final Descriptors.Descriptor getDescriptor() {
                return MultiPk.internal_static_valnorex_MultiPKStartRsp_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MultiPk.internal_static_valnorex_MultiPKStartRsp_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MultiPk.internal_static_valnorex_MultiPKStartRsp_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MultiPKStartRsp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Never throws, because isInitialized is always true for this type.
             */
            public MultiPKStartRsp build() {
                MultiPKStartRsp multiPKStartRsp = buildPartial();
                if (multiPKStartRsp.isInitialized())
                    return multiPKStartRsp;
                throw newUninitializedMessageException(multiPKStartRsp);
            }

            /**
             * The new message takes the builder's unknown fields through the base-class
             * constructor; nothing else needs copying.
             */
            public MultiPKStartRsp buildPartial() {
                MultiPKStartRsp multiPKStartRsp = new MultiPKStartRsp(this);
                onBuilt();
                return multiPKStartRsp;
            }

            /**
             * Clears the unknown fields held by the builder.
             */
            public Builder clear() {
                super.clear();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder clone() {
                return super.clone();
            }

            public MultiPKStartRsp getDefaultInstanceForType() {
                return MultiPKStartRsp.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Skips the shared empty instance by reference; for any other message only unknown
             * fields are merged.
             */
            public Builder mergeFrom(MultiPKStartRsp other) {
                if (other == MultiPKStartRsp.getDefaultInstance()) {
                    return this;
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Type dispatch: this message type uses the merge above, others go through the base
             * descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof MultiPKStartRsp)
                    return mergeFrom((MultiPKStartRsp) message);
                super.mergeFrom(message);
                return this;
            }

            /**
             * Stream merge that keeps what was read before a failure, then rethrows.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiPKStartRsp parsedMessage = null;
                try {
                    parsedMessage = MultiPKStartRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message attached by the stream constructor.
                    parsedMessage = (MultiPKStartRsp) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merging here in finally means a failed read still adds the unknown fields
                    // seen so far to this builder.
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read-only view with no getters of its own beyond those of MessageOrBuilder.
     */
    public static interface MultiPKStartRspOrBuilder extends MessageOrBuilder {
    }

    /**
     * Another message with no declared fields; everything it reads is held as unknown fields and
     * written back unchanged.
     */
    public static final class MultiPKStopReq extends GeneratedMessageV3
            implements MultiPKStopReqOrBuilder {

        /**
         * Empty instance returned by getDefaultInstance and used as the reference-equality
         * shortcut in toBuilder and mergeFrom.
         */
        public static final MultiPKStopReq DEFAULT_INSTANCE = new MultiPKStopReq();
        /**
         * Parser used by every static parse method of this type.
         */
        public static final Parser<MultiPKStopReq> PARSER = new AbstractParser<MultiPKStopReq>() {
            public MultiPk.MultiPKStopReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiPk.MultiPKStopReq(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0L;
        /**
         * Initialisation cache: -1 until the first isInitialized call.
         */
        public byte memoizedIsInitialized = -1;

        public MultiPKStopReq() {
        }

        private MultiPKStopReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Stream read that treats every tag as unknown and stops on tag 0 or an end-group tag.
         */
        private MultiPKStopReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry leads to NullPointerException without reading any input.
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Each field is copied into the unknown set by parseUnknownField,
                            // which also advances the stream past its value.
                            if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                done = true;
                            continue;
                        }
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the unfinished message for builder-side recovery.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Always runs, so a failed parse still leaves a built, possibly partial
                    // unknown field set on the message.
                    this.unknownFields = builder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            throw new NullPointerException();
        }

        public static MultiPKStopReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MultiPk.internal_static_valnorex_MultiPKStopReq_descriptor;
        }

        /**
         * Fresh empty builder through the default instance's toBuilder shortcut.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype's unknown fields into a fresh builder.
         */
        public static Builder newBuilder(MultiPKStopReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Length-prefixed variant; returns null when the stream is already at its end.
         */
        public static MultiPKStopReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MultiPKStopReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses a whole ByteBuffer as one message.
         */
        public static MultiPKStopReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStopReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiPKStopReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStopReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads until tag 0 from the coded stream; IOExceptions are unwrapped.
         */
        public static MultiPKStopReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStopReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MultiPKStopReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStopReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Whole array as one message; every byte of well-formed input ends up in the unknown
         * fields.
         */
        public static MultiPKStopReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStopReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<MultiPKStopReq> parser() {
            return PARSER;
        }

        /**
         * Equality depends only on the unknown field sets when both sides are this type.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MultiPKStopReq)) {
                return super.equals(o);
            }
            MultiPKStopReq multiPKStopReq = (MultiPKStopReq) o;
            return this.unknownFields.equals(multiPKStopReq.unknownFields);
        }

        public MultiPKStopReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<MultiPKStopReq> getParserForType() {
            return PARSER;
        }

        /**
         * Size equals the unknown fields' serialized size, computed once and cached.
         */
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1)
                return i;
            int j = 0 + this.unknownFields.getSerializedSize();
            this.memoizedSize = j;
            return j;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Hash of descriptor and unknown fields, memoized after the first computation.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0)
                return i;
            i = getDescriptor().hashCode() + 779;
            i = i * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPk.internal_static_valnorex_MultiPKStopReq_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MultiPKStopReq.class, Builder.class);
        }

        /**
         * Caches 1 on first call and always reports true.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1)
                return true;
            if (b == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MultiPKStopReq();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Shortcut for the shared empty instance, otherwise a builder seeded by mergeFrom.
         */
        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder().mergeFrom(this);
            }
            return builder;
        }

        /**
         * Output is the unknown fields only.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.unknownFields.writeTo(output);
        }

        /**
         * Builder whose only state is the unknown field set held by its base class.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements MultiPk.MultiPKStopReqOrBuilder {

            public static final Descriptors.Descriptor getDescriptor() {
                return MultiPk.internal_static_valnorex_MultiPKStopReq_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MultiPk.internal_static_valnorex_MultiPKStopReq_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MultiPk.internal_static_valnorex_MultiPKStopReq_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MultiPKStopReq.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * build never fails here; isInitialized is constant true.
             */
            public MultiPKStopReq build() {
                MultiPKStopReq multiPKStopReq = buildPartial();
                if (multiPKStopReq.isInitialized())
                    return multiPKStopReq;
                throw newUninitializedMessageException(multiPKStopReq);
            }

            /**
             * New message takes the unknown fields from the builder; onBuilt marks the builder
             * clean.
             */
            public MultiPKStopReq buildPartial() {
                MultiPKStopReq multiPKStopReq = new MultiPKStopReq(this);
                onBuilt();
                return multiPKStopReq;
            }

            public Builder clear() {
                super.clear();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder clone() {
                return super.clone();
            }

            public MultiPKStopReq getDefaultInstanceForType() {
                return MultiPKStopReq.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Only unknown fields move across; the shared empty instance is skipped by reference.
             */
            public Builder mergeFrom(MultiPKStopReq other) {
                if (other == MultiPKStopReq.getDefaultInstance()) {
                    return this;
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof MultiPKStopReq)
                    return mergeFrom((MultiPKStopReq) message);
                super.mergeFrom(message);
                return this;
            }

            /**
             * Merges whatever was parsed, even on failure, before rethrowing.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiPKStopReq parsedMessage = null;
                try {
                    parsedMessage = MultiPKStopReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MultiPKStopReq) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // The null check covers an exception raised before any partial message was
                    // attached.
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * View interface with no extra getters.
     */
    public static interface MultiPKStopReqOrBuilder extends MessageOrBuilder {
    }

    /**
     * Message with no declared fields, handled the same way as the other field-less types: unknown
     * fields only.
     */
    public static final class MultiPKStopRsp extends GeneratedMessageV3
            implements MultiPKStopRspOrBuilder {

        /**
         * Shared empty instance of this type.
         */
        public static final MultiPKStopRsp DEFAULT_INSTANCE = new MultiPKStopRsp();
        /**
         * Parse entry routed through the private stream constructor below.
         */
        public static final Parser<MultiPKStopRsp> PARSER = new AbstractParser<MultiPKStopRsp>() {
            public MultiPk.MultiPKStopRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiPk.MultiPKStopRsp(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0L;
        public byte memoizedIsInitialized = -1;

        public MultiPKStopRsp() {
        }

        private MultiPKStopRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Reads tags until 0, keeping every field in the unknown set since no tag is handled by
         * name.
         */
        private MultiPKStopRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // The read loop runs only for a non-null registry.
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                done = true;
                            continue;
                        }
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Partial message is attached so Builder.mergeFrom can keep what was read.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Unknown fields are fixed on the message whether parsing succeeded or not.
                    this.unknownFields = builder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            throw new NullPointerException();
        }

        public static MultiPKStopRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MultiPk.internal_static_valnorex_MultiPKStopRsp_descriptor;
        }

        /**
         * Equivalent to a new empty builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MultiPKStopRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Length-prefixed read; several of these messages can share one stream.
         */
        public static MultiPKStopRsp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MultiPKStopRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * In-memory parse that reports bad bytes as InvalidProtocolBufferException.
         */
        public static MultiPKStopRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStopRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiPKStopRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStopRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Coded stream parse; the stream's own I/O errors come out as plain IOException.
         */
        public static MultiPKStopRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStopRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MultiPKStopRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStopRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MultiPKStopRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStopRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<MultiPKStopRsp> parser() {
            return PARSER;
        }

        /**
         * Equality reduces to comparing unknown field sets.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MultiPKStopRsp)) {
                return super.equals(o);
            }
            MultiPKStopRsp multiPKStopRsp = (MultiPKStopRsp) o;
            return this.unknownFields.equals(multiPKStopRsp.unknownFields);
        }

        public MultiPKStopRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<MultiPKStopRsp> getParserForType() {
            return PARSER;
        }

        /**
         * Cached unknown-field size, with -1 as the not-computed marker.
         */
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1)
                return i;
            int j = 0 + this.unknownFields.getSerializedSize();
            this.memoizedSize = j;
            return j;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Descriptor hash combined with unknown fields; memoized in memoizedHashCode.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0)
                return i;
            i = getDescriptor().hashCode() + 779;
            i = i * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPk.internal_static_valnorex_MultiPKStopRsp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MultiPKStopRsp.class, Builder.class);
        }

        /**
         * Reports true every time; caches 1 on the first call.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1)
                return true;
            if (b == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MultiPKStopRsp();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Builder copy of this message's unknown fields.
         */
        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder().mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes the unknown fields and nothing else.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.unknownFields.writeTo(output);
        }

        /**
         * Builder with no declared fields; changes happen only through unknown-field and
         * reflective methods.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements MultiPk.MultiPKStopRspOrBuilder {

            public static final Descriptors.Descriptor getDescriptor() {
                return MultiPk.internal_static_valnorex_MultiPKStopRsp_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MultiPk.internal_static_valnorex_MultiPKStopRsp_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MultiPk.internal_static_valnorex_MultiPKStopRsp_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MultiPKStopRsp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Equivalent to buildPartial because isInitialized can't fail.
             */
            public MultiPKStopRsp build() {
                MultiPKStopRsp multiPKStopRsp = buildPartial();
                if (multiPKStopRsp.isInitialized())
                    return multiPKStopRsp;
                throw newUninitializedMessageException(multiPKStopRsp);
            }

            /**
             * Unknown fields move from builder to message through the base constructor.
             */
            public MultiPKStopRsp buildPartial() {
                MultiPKStopRsp multiPKStopRsp = new MultiPKStopRsp(this);
                onBuilt();
                return multiPKStopRsp;
            }

            public Builder clear() {
                super.clear();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder clone() {
                return super.clone();
            }

            public MultiPKStopRsp getDefaultInstanceForType() {
                return MultiPKStopRsp.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges unknown fields unless other is the shared empty instance.
             */
            public Builder mergeFrom(MultiPKStopRsp other) {
                if (other == MultiPKStopRsp.getDefaultInstance()) {
                    return this;
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof MultiPKStopRsp)
                    return mergeFrom((MultiPKStopRsp) message);
                super.mergeFrom(message);
                return this;
            }

            /**
             * Stream merge with partial recovery on failure.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiPKStopRsp parsedMessage = null;
                try {
                    parsedMessage = MultiPKStopRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MultiPKStopRsp) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merges the parsed or partial message before any exception leaves.
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * View interface implemented by both message and builder.
     */
    public static interface MultiPKStopRspOrBuilder extends MessageOrBuilder {
    }

    /**
     * State snapshot message: an enum state as field 1, an int64 endTime as field 2, and int64
     * blueScore and redScore as fields 3 and 4; it is also carried as the nested info field of
     * MultiPKStateChangeNotify.
     */
    public static final class MultiPKInfo extends GeneratedMessageV3
            implements MultiPKInfoOrBuilder {

        /**
         * Wire tags follow as fieldNumber << 3 with varint wire type: state 8, endTime 16,
         * blueScore 24, redScore 32; the stream constructor tests exactly these values.
         */
        public static final int BLUESCORE_FIELD_NUMBER = 3;
        public static final int ENDTIME_FIELD_NUMBER = 2;
        public static final int REDSCORE_FIELD_NUMBER = 4;
        public static final int STATE_FIELD_NUMBER = 1;
        /**
         * Empty snapshot with state IDLING and all numbers 0; getInfo on a notify message without
         * info returns this object.
         */
        public static final MultiPKInfo DEFAULT_INSTANCE = new MultiPKInfo();
        /**
         * Parser used both by the static parse methods and by the notify message's stream
         * constructor when it reads a nested info.
         */
        public static final Parser<MultiPKInfo> PARSER = new AbstractParser<MultiPKInfo>() {
            public MultiPk.MultiPKInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiPk.MultiPKInfo(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0L;
        public long blueScore_;
        public long endTime_;
        public byte memoizedIsInitialized = -1;
        public long redScore_;
        /**
         * Raw wire number of the state, kept as an int so numbers forNumber doesn't know, such as
         * 7, survive parsing and are written back unchanged.
         */
        public int state_;

        public MultiPKInfo() {
            // 0 is the wire number of IDLING, the state an instance has when field 1 is absent.
            this.state_ = 0;
        }

        /**
         * The base class takes the builder's unknown fields; buildPartial copies the four field
         * values afterwards.
         */
        private MultiPKInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Reads the snapshot field by field until tag 0; later occurrences of a field replace
         * earlier ones.
         */
        private MultiPKInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry skips parsing and ends in NullPointerException.
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tags are tested from field 1 upward; any tag other than 8, 16, 24 or
                            // 32, including field numbers sent with an unexpected wire type, goes
                            // to the unknown set.
                            if (tag != 8) {
                                if (tag != 16) {
                                    if (tag != 24) {
                                        if (tag != 32) {
                                            // Unknown tags are kept by parseUnknownField; false is
                                            // returned only for an end-group tag.
                                            if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                                done = true;
                                            continue;
                                        }
                                        // redScore_ takes the signed varint as read; negative
                                        // scores are accepted.
                                        this.redScore_ = input.readInt64();
                                        continue;
                                    }
                                    // blueScore_ uses the same signed int64 decoding as redScore_.
                                    this.blueScore_ = input.readInt64();
                                    continue;
                                }
                                // endTime_ is stored as read; its unit is not checked or converted
                                // here.
                                this.endTime_ = input.readInt64();
                                continue;
                            }
                            // readEnum returns the raw int32 without checking it against the enum,
                            // so an unknown number like 7 is stored in state_ rather than moved to
                            // the unknown field set.
                            this.state_ = input.readEnum();
                            continue;
                        }
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The unfinished snapshot goes out with the exception so a builder can still
                    // merge the fields read so far.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Stream failures other than protobuf format errors are wrapped and carry the
                    // partial snapshot too.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Runs on every exit so the unknown field set is always built, even on a
                    // partial parse.
                    this.unknownFields = builder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            // Only reached when extensionRegistry is null.
            throw new NullPointerException();
        }

        public static MultiPKInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MultiPk.internal_static_valnorex_MultiPKInfo_descriptor;
        }

        /**
         * Fresh empty builder, state IDLING and all numbers 0.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies only the prototype's non-default values: a state other than 0 and non-zero
         * numbers, plus unknown fields.
         */
        public static Builder newBuilder(MultiPKInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Length-prefixed read, for streams that carry more than one snapshot.
         */
        public static MultiPKInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MultiPKInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Whole-buffer parse of one snapshot.
         */
        public static MultiPKInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiPKInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads one snapshot from the coded stream until tag 0 or the stream's limit.
         */
        public static MultiPKInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MultiPKInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * An empty array parses to a snapshot equal to the default instance.
         */
        public static MultiPKInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<MultiPKInfo> parser() {
            return PARSER;
        }

        /**
         * Compares the raw state number, the three int64 fields and the unknown fields.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MultiPKInfo)) {
                return super.equals(o);
            }
            MultiPKInfo multiPKInfo = (MultiPKInfo) o;
            // state_ is compared as an int, so two snapshots holding different unknown states, say
            // 7 and 8, are not equal even though both getState calls return UNRECOGNIZED.
            return (this.state_ == multiPKInfo.state_ && getEndTime() == multiPKInfo.getEndTime() && getBlueScore() == multiPKInfo.getBlueScore() && getRedScore() == multiPKInfo.getRedScore() && this.unknownFields.equals(multiPKInfo.unknownFields));
        }

        /**
         * 0 when field 3 was absent or sent as 0.
         */
        public long getBlueScore() {
            return this.blueScore_;
        }

        public MultiPKInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * 0 when field 2 was absent or sent as 0.
         */
        public long getEndTime() {
            return this.endTime_;
        }

        public Parser<MultiPKInfo> getParserForType() {
            return PARSER;
        }

        /**
         * 0 when field 4 was absent or sent as 0.
         */
        public long getRedScore() {
            return this.redScore_;
        }

        /**
         * Byte count for writeTo. Example: state COMPETING, endTime 0, blueScore 5, redScore 12
         * gives 2 bytes for the enum, nothing for endTime, 2 for blueScore and 2 for redScore, 6
         * in total plus unknown fields.
         */
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1)
                return i;
            i = 0;
            // IDLING's number is 0, so the default state costs no bytes; an unknown raw state such
            // as 7 is not 0 and is counted and written.
            if (this.state_ != MultiPk.MULTI_PK_STATE.IDLING.getNumber())
                i = 0 + CodedOutputStream.computeEnumSize(1, this.state_);
            long l = this.endTime_;
            // endTime contributes only when non-zero, matching the same test in writeTo.
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(2, l);
            l = this.blueScore_;
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(3, l);
            l = this.redScore_;
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(4, l);
            i += this.unknownFields.getSerializedSize();
            // Cached for later calls; correct as long as the fields aren't changed after the first
            // call.
            this.memoizedSize = i;
            return i;
        }

        /**
         * Converts the raw number to a constant. Example: state_ 2 gives PENALIZING, while state_
         * 7 gives UNRECOGNIZED because the lookup returns null.
         */
        public MULTI_PK_STATE getState() {
            MULTI_PK_STATE state = MULTI_PK_STATE.valueOf(this.state_);
            if (state == null)
                state = MULTI_PK_STATE.UNRECOGNIZED;
            return state;
        }

        /**
         * Raw number exactly as stored, including values getState reports as UNRECOGNIZED.
         */
        public int getStateValue() {
            return this.state_;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Memoized hash folding in descriptor, state, endTime, blueScore and redScore in
         * field-number order, then unknown fields.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0)
                return i;
            // state_ enters as its raw int while the int64 fields go through Internal.hashLong;
            // each step is (h * 37 + fieldNumber) * 53 + valueHash.
            i = (((((((getDescriptor().hashCode() + 779) * 37 + 1) * 53) + this.state_) * 37 + 2) * 53 + Internal.hashLong(getEndTime())) * 37 + 3) * 53 + Internal.hashLong(getBlueScore());
            // redScore, field 4, is folded in as a separate statement using the same pattern.
            i = (i * 37 + 4) * 53 + Internal.hashLong(getRedScore());
            // Unknown fields come last, in line with equals.
            i = i * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        /**
         * Accessor table built from the names State, EndTime, BlueScore and RedScore in the outer
         * static fields.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPk.internal_static_valnorex_MultiPKInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MultiPKInfo.class, Builder.class);
        }

        /**
         * Always true; the first call stores 1 in the cache.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1)
                return true;
            if (b == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MultiPKInfo();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Copies the non-default fields into a new builder, or returns an empty one for the shared
         * default instance.
         */
        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder().mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes fields 1 to 4 in number order, each only when non-default, then unknown fields.
         * Example: state COMPETING alone writes 08 01.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // The raw number is written, so an unrecognised state read from the wire is sent on
            // unchanged.
            if (this.state_ != MultiPk.MULTI_PK_STATE.IDLING.getNumber())
                output.writeEnum(1, this.state_);
            long l = this.endTime_;
            if (l != 0L)
                output.writeInt64(2, l);
            l = this.blueScore_;
            if (l != 0L)
                output.writeInt64(3, l);
            l = this.redScore_;
            if (l != 0L)
                output.writeInt64(4, l);
            // Unknown fields follow the declared ones.
            this.unknownFields.writeTo(output);
        }

        /**
         * Mutable snapshot builder; each setter stores one value and calls onChanged, and
         * buildPartial copies all four into a new message.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements MultiPk.MultiPKInfoOrBuilder {
            public long blueScore_;
            public long endTime_;
            public long redScore_;
            /**
             * Raw state number, starting at 0, which is IDLING.
             */
            public int state_ = 0;

            public static final Descriptors.Descriptor getDescriptor() {
                return MultiPk.internal_static_valnorex_MultiPKInfo_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            /**
             * Resets blueScore to 0 so it is left out of the output.
             */
            public Builder clearBlueScore() {
                this.blueScore_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Resets endTime to 0, which also means it won't be serialized.
             */
            public Builder clearEndTime() {
                this.endTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Resets redScore to 0, the unset value.
             */
            public Builder clearRedScore() {
                this.redScore_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Sets the raw number to 0, which is IDLING and is not serialized.
             */
            public Builder clearState() {
                this.state_ = 0;
                onChanged();
                return this;
            }

            public long getBlueScore() {
                return this.blueScore_;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MultiPk.internal_static_valnorex_MultiPKInfo_descriptor;
            }

            public long getEndTime() {
                return this.endTime_;
            }

            public long getRedScore() {
                return this.redScore_;
            }

            /**
             * Same mapping as the message's getState: unknown raw numbers come back as
             * UNRECOGNIZED.
             */
            public MULTI_PK_STATE getState() {
                MULTI_PK_STATE state = MULTI_PK_STATE.valueOf(this.state_);
                if (state == null)
                    state = MULTI_PK_STATE.UNRECOGNIZED;
                return state;
            }

            /**
             * Raw number as held, without any mapping.
             */
            public int getStateValue() {
                return this.state_;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MultiPk.internal_static_valnorex_MultiPKInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MultiPKInfo.class, Builder.class);
            }

            /**
             * Any long is accepted; 0 behaves like clearing.
             */
            public Builder setBlueScore(long value) {
                this.blueScore_ = value;
                onChanged();
                return this;
            }

            /**
             * Stored as given; no unit conversion or range check happens here.
             */
            public Builder setEndTime(long value) {
                this.endTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Any long is accepted, negatives included.
             */
            public Builder setRedScore(long value) {
                this.redScore_ = value;
                onChanged();
                return this;
            }

            /**
             * Stores the constant's wire number. Null throws NullPointerException, and
             * UNRECOGNIZED throws IllegalArgumentException from getNumber, so only the three
             * declared states can be set this way.
             */
            public Builder setState(MULTI_PK_STATE value) {
                if (value != null) {
                    this.state_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Stores any int without checking; a number such as 7 is kept and later read back by
             * getState as UNRECOGNIZED.
             */
            public Builder setStateValue(int value) {
                this.state_ = value;
                onChanged();
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Same as buildPartial because isInitialized never fails here.
             */
            public MultiPKInfo build() {
                MultiPKInfo multiPKInfo = buildPartial();
                if (multiPKInfo.isInitialized())
                    return multiPKInfo;
                throw newUninitializedMessageException(multiPKInfo);
            }

            /**
             * Copies the raw state and the three numbers into a new snapshot; later builder
             * changes don't reach it.
             */
            public MultiPKInfo buildPartial() {
                MultiPKInfo multiPKInfo = new MultiPKInfo(this);
                multiPKInfo.state_ = this.state_;
                multiPKInfo.endTime_ = this.endTime_;
                multiPKInfo.blueScore_ = this.blueScore_;
                multiPKInfo.redScore_ = this.redScore_;
                onBuilt();
                return multiPKInfo;
            }

            /**
             * Resets unknown fields through the base class and all four fields here, back to
             * IDLING and zeros.
             */
            public Builder clear() {
                super.clear();
                this.state_ = 0;
                this.endTime_ = 0L;
                this.blueScore_ = 0L;
                this.redScore_ = 0L;
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            /**
             * Separate builder with the same current values.
             */
            public Builder clone() {
                return super.clone();
            }

            public MultiPKInfo getDefaultInstanceForType() {
                return MultiPKInfo.getDefaultInstance();
            }

            /**
             * Constant true: no field can be missing.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Copies only non-default values. Example: a builder holding COMPETING merged with a
             * snapshot in IDLING and blueScore 9 keeps COMPETING and sets blueScore to 9; a merge
             * can't move the state back to IDLING.
             */
            public Builder mergeFrom(MultiPKInfo other) {
                if (other == MultiPKInfo.getDefaultInstance()) {
                    return this;
                }
                // Compares the raw number, so an unknown state such as 7 is copied across too.
                if (other.state_ != 0)
                    setStateValue(other.getStateValue());
                if (other.getEndTime() != 0L)
                    setEndTime(other.getEndTime());
                if (other.getBlueScore() != 0L)
                    setBlueScore(other.getBlueScore());
                if (other.getRedScore() != 0L)
                    setRedScore(other.getRedScore());
                // Unknown fields from other are added to this builder's set.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * This message type takes the field-wise merge; any other message uses the base
             * descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof MultiPKInfo)
                    return mergeFrom((MultiPKInfo) message);
                super.mergeFrom(message);
                return this;
            }

            /**
             * Parses one snapshot from the stream and merges its non-default values into this
             * builder.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiPKInfo parsedMessage = null;
                try {
                    parsedMessage = MultiPKInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Takes the partially read snapshot from the exception so the fields read so
                    // far can still be merged.
                    parsedMessage = (MultiPKInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merge happens in finally so a failing parse still updates the builder before
                    // the exception propagates.
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read-only access shared by snapshot and builder; getState and getStateValue give the mapped
     * and raw forms of the same number.
     */
    public static interface MultiPKInfoOrBuilder extends MessageOrBuilder {
        long getBlueScore();

        long getEndTime();

        long getRedScore();

        MULTI_PK_STATE getState();

        int getStateValue();
    }

    /**
     * State-change message: fromState as enum field 1 and a nested snapshot as message field 2.
     * Unlike the scalar fields, info has presence: null means absent, and an empty snapshot that
     * is present is written and compared as present.
     */
    public static final class MultiPKStateChangeNotify extends GeneratedMessageV3
            implements MultiPKStateChangeNotifyOrBuilder {

        /**
         * fromState uses tag 8, varint wire type; info uses tag 18, field 2 shifted left by three
         * with wire type 2, the length-delimited type for nested messages.
         */
        public static final int FROMSTATE_FIELD_NUMBER = 1;
        public static final int INFO_FIELD_NUMBER = 2;
        /**
         * Empty instance with fromState 0 and no info.
         */
        public static final MultiPKStateChangeNotify DEFAULT_INSTANCE = new MultiPKStateChangeNotify();
        /**
         * Parse entry for this type, routed through the stream constructor below.
         */
        public static final Parser<MultiPKStateChangeNotify> PARSER = new AbstractParser<MultiPKStateChangeNotify>() {
            public MultiPk.MultiPKStateChangeNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiPk.MultiPKStateChangeNotify(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0L;
        /**
         * Raw number of the previous state, kept as an int so unknown numbers survive a round
         * trip.
         */
        public int fromState_;
        /**
         * Nested snapshot, or null when field 2 was never read or set; getInfo hides the null by
         * returning the snapshot's default instance.
         */
        public MultiPKInfo info_;
        public byte memoizedIsInitialized = -1;

        /**
         * 0 is IDLING's number, the value fromState has when field 1 is absent.
         */
        public MultiPKStateChangeNotify() {
            this.fromState_ = 0;
        }

        /**
         * The base class takes the builder's unknown fields; buildPartial sets fromState and info
         * afterwards.
         */
        private MultiPKStateChangeNotify(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Reads tags until 0, storing fromState, merging any number of info occurrences, and
         * keeping all other tags as unknown fields.
         */
        private MultiPKStateChangeNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry skips the loop and ends in NullPointerException.
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is fromState; tag 18 is info; anything else, including field 2
                            // with a non-length-delimited wire type, goes to the unknown set.
                            if (tag != 8) {
                                if (tag != 18) {
                                    // parseUnknownField returns false only on an end-group tag,
                                    // which stops the loop.
                                    if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                        done = true;
                                    continue;
                                }
                                // A second occurrence of field 2 is merged into the first instead
                                // of replacing it. Example: a first info with endTime 100 and a
                                // second with blueScore 5 leave info_ holding both endTime 100 and
                                // blueScore 5.
                                MultiPKInfo.Builder infoBuilder = null;
                                if (this.info_ != null)
                                    infoBuilder = this.info_.toBuilder();
                                // readMessage reads the length prefix and parses the nested
                                // snapshot only within that many bytes, so its tag-0 stop stays
                                // inside the nested bytes.
                                this.info_ = input.readMessage(MultiPKInfo.parser(), extensionRegistry);
                                if (infoBuilder != null) {
                                    // The newly read snapshot's non-default fields overwrite those
                                    // of the earlier one, and unset fields keep the earlier
                                    // values.
                                    infoBuilder.mergeFrom(this.info_);
                                    // buildPartial skips the isInitialized check, which for this
                                    // type always passes anyway.
                                    this.info_ = infoBuilder.buildPartial();
                                }
                                continue;
                            }
                            // Raw enum number taken without validation, just like state_ in the
                            // snapshot.
                            this.fromState_ = input.readEnum();
                            continue;
                        }
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The unfinished message, with whatever fromState and info were read, travels
                    // with the exception.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other stream failures are wrapped with the partial message attached.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Always runs, so even a partial result has its unknown field set built.
                    this.unknownFields = builder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            // Reached only for a null registry.
            throw new NullPointerException();
        }

        public static MultiPKStateChangeNotify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MultiPk.internal_static_valnorex_MultiPKStateChangeNotify_descriptor;
        }

        /**
         * Fresh empty builder: fromState 0 and no info.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies a non-zero fromState, merges info if present, and adds unknown fields.
         */
        public static Builder newBuilder(MultiPKStateChangeNotify prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Length-prefixed read for streams holding several notifications.
         */
        public static MultiPKStateChangeNotify parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MultiPKStateChangeNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses the whole ByteBuffer as one notification.
         */
        public static MultiPKStateChangeNotify parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStateChangeNotify parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiPKStateChangeNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStateChangeNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Coded stream parse; the nested info is read within its own length limit.
         */
        public static MultiPKStateChangeNotify parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStateChangeNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MultiPKStateChangeNotify parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKStateChangeNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Whole array as one notification; an empty array gives a message equal to the default
         * instance.
         */
        public static MultiPKStateChangeNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKStateChangeNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<MultiPKStateChangeNotify> parser() {
            return PARSER;
        }

        /**
         * Compares raw fromState, presence of info, the info contents when both have one, and
         * unknown fields.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MultiPKStateChangeNotify)) {
                return super.equals(o);
            }
            MultiPKStateChangeNotify multiPKStateChangeNotify = (MultiPKStateChangeNotify) o;
            // Raw ints are compared, so two different unknown numbers make the messages unequal.
            if (this.fromState_ != multiPKStateChangeNotify.fromState_)
                return false;
            // Presence must match first: a message with an explicitly set empty info is not equal
            // to one without info.
            if (hasInfo() != multiPKStateChangeNotify.hasInfo())
                return false;
            // Nested comparison runs only when both sides have info, which the previous check
            // guarantees once it gets here.
            if (hasInfo() && !getInfo().equals(multiPKStateChangeNotify.getInfo()))
                return false;
            return this.unknownFields.equals(multiPKStateChangeNotify.unknownFields);
        }

        public MultiPKStateChangeNotify getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Maps the raw number; unknown numbers give UNRECOGNIZED instead of null.
         */
        public MULTI_PK_STATE getFromState() {
            MULTI_PK_STATE state = MULTI_PK_STATE.valueOf(this.fromState_);
            if (state == null)
                state = MULTI_PK_STATE.UNRECOGNIZED;
            return state;
        }

        /**
         * Raw previous-state number exactly as stored.
         */
        public int getFromStateValue() {
            return this.fromState_;
        }

        /**
         * Never returns null: an absent info reads as the snapshot's default instance, so use
         * hasInfo to tell absence from an empty snapshot.
         */
        public MultiPKInfo getInfo() {
            MultiPKInfo multiPKInfo;
            if (this.info_ == null) {
                multiPKInfo = MultiPKInfo.getDefaultInstance();
            } else {
                multiPKInfo = this.info_;
            }
            return multiPKInfo;
        }

        /**
         * On the message this is the same object getInfo returns.
         */
        public MultiPKInfoOrBuilder getInfoOrBuilder() {
            return getInfo();
        }

        public Parser<MultiPKStateChangeNotify> getParserForType() {
            return PARSER;
        }

        /**
         * Byte count for writeTo. Example: no fromState and an info holding only endTime 100: the
         * nested snapshot is 2 bytes, and computeMessageSize adds 1 tag byte and 1 length byte, 4
         * in total plus unknown fields.
         */
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1)
                return i;
            int j = 0;
            // fromState 0, IDLING, costs nothing; any other raw number is counted.
            if (this.fromState_ != MULTI_PK_STATE.IDLING.getNumber())
                j = 0 + CodedOutputStream.computeEnumSize(1, this.fromState_);
            int k = j;
            // Counted whenever info is present, even if empty; an empty info still costs 2 bytes,
            // tag and zero length.
            if (this.info_ != null)
                k = j + CodedOutputStream.computeMessageSize(2, getInfo());
            i = k + this.unknownFields.getSerializedSize();
            // Cached; the nested snapshot's own size is cached separately inside it.
            this.memoizedSize = i;
            return i;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Presence test on the stored reference, independent of the snapshot's contents.
         */
        public boolean hasInfo() {
            boolean present;
            if (this.info_ != null) {
                present = true;
            } else {
                present = false;
            }
            return present;
        }

        /**
         * Memoized hash of descriptor, raw fromState, info when present, then unknown fields.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0)
                return i;
            i = getDescriptor().hashCode();
            // fromState enters as its raw int under field number 1.
            i = ((i + 779) * 37 + 1) * 53 + this.fromState_;
            int j = i;
            // Info is mixed in only when present, matching equals, which treats presence as
            // significant.
            if (hasInfo())
                j = (i * 37 + 2) * 53 + getInfo().hashCode();
            // Unknown fields are folded in last.
            i = j * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        /**
         * Accessor table bound to the names FromState and Info from the outer static block.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPk.internal_static_valnorex_MultiPKStateChangeNotify_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MultiPKStateChangeNotify.class, Builder.class);
        }

        /**
         * Always true after the first call caches 1; the nested snapshot has no checks either.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1)
                return true;
            if (b == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MultiPKStateChangeNotify();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Builder copy holding this message's fromState, a merged copy of info when present, and
         * unknown fields.
         */
        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder().mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes field 1 when non-zero, then field 2 when present, then unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.fromState_ != MULTI_PK_STATE.IDLING.getNumber())
                output.writeEnum(1, this.fromState_);
            // writeMessage emits tag 18, the nested length, then the nested bytes; presence alone
            // decides, so an empty info goes out as 12 00.
            if (this.info_ != null)
                output.writeMessage(2, getInfo());
            this.unknownFields.writeTo(output);
        }

        /**
         * Builder that keeps info in one of two forms, a plain message in info_ or a nested field
         * builder in infoBuilder_; once the field builder exists, info_ is null and every read or
         * write goes through the field builder.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements MultiPk.MultiPKStateChangeNotifyOrBuilder {
            /**
             * Raw previous-state number, starting at IDLING's 0.
             */
            public int fromState_ = 0;

            /**
             * Created lazily by getInfoFieldBuilder; when non-null it owns the info value and
             * info_ stays null.
             */
            public SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> infoBuilder_;

            /**
             * Info as a plain message while no field builder exists; null means absent.
             */
            public MultiPKInfo info_;

            public static final Descriptors.Descriptor getDescriptor() {
                return MultiPk.internal_static_valnorex_MultiPKStateChangeNotify_descriptor;
            }

            /**
             * Switches to field-builder mode on first call, seeding it with the current info or
             * the snapshot default, linking it to this builder as parent, and clearing info_ so
             * the value lives in one place only.
             */
            private SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> getInfoFieldBuilder() {
                if (this.infoBuilder_ == null) {
                    // isClean is passed so the field builder knows whether this builder has unsent
                    // changes for its parent.
                    SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> fieldBuilder = new SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder>(getInfo(), getParentForChildren(), isClean());
                    this.infoBuilder_ = fieldBuilder;
                    // After this, info_ is never consulted again while infoBuilder_ stays
                    // non-null.
                    this.info_ = null;
                }
                return this.infoBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clearFromState() {
                this.fromState_ = 0;
                onChanged();
                return this;
            }

            /**
             * Removes info in either mode; in field-builder mode the nested builder is dropped,
             * returning to plain mode with no info.
             */
            public Builder clearInfo() {
                if (this.infoBuilder_ == null) {
                    this.info_ = null;
                    onChanged();
                } else {
                    this.info_ = null;
                    this.infoBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MultiPk.internal_static_valnorex_MultiPKStateChangeNotify_descriptor;
            }

            /**
             * Unknown raw numbers map to UNRECOGNIZED, as on the message.
             */
            public MULTI_PK_STATE getFromState() {
                MULTI_PK_STATE state = MULTI_PK_STATE.valueOf(this.fromState_);
                if (state == null)
                    state = MULTI_PK_STATE.UNRECOGNIZED;
                return state;
            }

            /**
             * Raw number as held in the builder.
             */
            public int getFromStateValue() {
                return this.fromState_;
            }

            /**
             * In plain mode returns info_ or the snapshot default when absent; in field-builder
             * mode returns the nested builder's current message.
             */
            public MultiPKInfo getInfo() {
                SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> fieldBuilder = this.infoBuilder_;
                if (fieldBuilder == null) {
                    MultiPKInfo multiPKInfo = this.info_;
                    if (multiPKInfo == null)
                        multiPKInfo = MultiPKInfo.getDefaultInstance();
                    return multiPKInfo;
                }
                return fieldBuilder.getMessage();
            }

            /**
             * Calls onChanged and switches permanently to field-builder mode, so hasInfo turns
             * true even if nothing is set on the returned builder; changes to that builder show up
             * in later getInfo and build calls.
             */
            public MultiPKInfo.Builder getInfoBuilder() {
                onChanged();
                return getInfoFieldBuilder().getBuilder();
            }

            /**
             * Returns a read view without forcing field-builder mode: the nested builder's view
             * when one exists, otherwise info_ or the snapshot default.
             */
            public MultiPKInfoOrBuilder getInfoOrBuilder() {
                SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> fieldBuilder = this.infoBuilder_;
                if (fieldBuilder != null)
                    return fieldBuilder.getMessageOrBuilder();
                MultiPKInfo multiPKInfo = this.info_;
                if (multiPKInfo == null)
                    multiPKInfo = MultiPKInfo.getDefaultInstance();
                return multiPKInfo;
            }

            /**
             * True when either form holds a value; once a field builder exists it counts as
             * present even if its snapshot is empty.
             */
            public boolean hasInfo() {
                boolean present;
                if (this.infoBuilder_ != null || this.info_ != null) {
                    present = true;
                } else {
                    present = false;
                }
                return present;
            }

            /**
             * Reflective accessor table shared with the message class.
             */
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MultiPk.internal_static_valnorex_MultiPKStateChangeNotify_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MultiPKStateChangeNotify.class, Builder.class);
            }

            /**
             * Merges value into the current info field by field rather than replacing it. Example:
             * current info with endTime 100 merged with a value holding blueScore 5 and endTime 0
             * gives endTime 100 and blueScore 5.
             */
            public Builder mergeInfo(MultiPKInfo value) {
                SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> fieldBuilder = this.infoBuilder_;
                if (fieldBuilder == null) {
                    MultiPKInfo current = this.info_;
                    if (current != null) {
                        // Builds the merged result from a copy of current, so the original
                        // snapshot object is not changed.
                        this.info_ = MultiPKInfo.newBuilder(current).mergeFrom(value).buildPartial();
                    } else {
                        // With no info yet, value is stored as is.
                        this.info_ = value;
                    }
                    onChanged();
                } else {
                    // In field-builder mode the merge goes into the nested builder, which reports
                    // the change to its parent itself.
                    fieldBuilder.mergeFrom(value);
                }
                return this;
            }

            /**
             * Stores the constant's number; null throws NullPointerException and UNRECOGNIZED
             * throws IllegalArgumentException through getNumber.
             */
            public Builder setFromState(MULTI_PK_STATE value) {
                if (value != null) {
                    this.fromState_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Stores any int without checks; unknown numbers read back as UNRECOGNIZED.
             */
            public Builder setFromStateValue(int value) {
                this.fromState_ = value;
                onChanged();
                return this;
            }

            /**
             * Replaces info entirely, unlike mergeInfo; null throws NullPointerException in plain
             * mode.
             */
            public Builder setInfo(MultiPKInfo value) {
                SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> fieldBuilder = this.infoBuilder_;
                if (fieldBuilder == null) {
                    if (value != null) {
                        this.info_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }
                fieldBuilder.setMessage(value);
                return this;
            }

            /**
             * Stores a snapshot of builderForValue taken at call time with build(); later changes
             * to that builder don't affect this one.
             */
            public Builder setInfo(MultiPKInfo.Builder builderForValue) {
                SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> fieldBuilder = this.infoBuilder_;
                if (fieldBuilder == null) {
                    this.info_ = builderForValue.build();
                    onChanged();
                } else {
                    fieldBuilder.setMessage(builderForValue.build());
                }
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Equivalent to buildPartial, since isInitialized always passes.
             */
            public MultiPKStateChangeNotify build() {
                MultiPKStateChangeNotify multiPKStateChangeNotify = buildPartial();
                if (multiPKStateChangeNotify.isInitialized())
                    return multiPKStateChangeNotify;
                throw newUninitializedMessageException(multiPKStateChangeNotify);
            }

            /**
             * Copies fromState and takes info from whichever form currently holds it.
             */
            public MultiPKStateChangeNotify buildPartial() {
                MultiPKStateChangeNotify multiPKStateChangeNotify = new MultiPKStateChangeNotify(this);
                multiPKStateChangeNotify.fromState_ = this.fromState_;
                SingleFieldBuilderV3<MultiPKInfo, MultiPKInfo.Builder, MultiPKInfoOrBuilder> fieldBuilder = this.infoBuilder_;
                if (fieldBuilder == null) {
                    // In plain mode the info reference is shared with the new message, not copied.
                    multiPKStateChangeNotify.info_ = this.info_;
                } else {
                    // In field-builder mode the nested builder builds the snapshot that the new
                    // message holds.
                    multiPKStateChangeNotify.info_ = fieldBuilder.build();
                }
                onBuilt();
                return multiPKStateChangeNotify;
            }

            /**
             * Resets fromState to IDLING and drops info in either form, leaving the builder in
             * plain mode with no info.
             */
            public Builder clear() {
                super.clear();
                this.fromState_ = 0;
                if (this.infoBuilder_ == null) {
                    this.info_ = null;
                } else {
                    this.info_ = null;
                    this.infoBuilder_ = null;
                }
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder clone() {
                return super.clone();
            }

            /**
             * Empty notification of the type this builder produces.
             */
            public MultiPKStateChangeNotify getDefaultInstanceForType() {
                return MultiPKStateChangeNotify.getDefaultInstance();
            }

            /**
             * Nothing can be missing, so this is always true.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges other into this builder: fromState only when non-zero, info merged field by
             * field when present, then unknown fields.
             */
            public Builder mergeFrom(MultiPKStateChangeNotify other) {
                if (other == MultiPKStateChangeNotify.getDefaultInstance()) {
                    return this;
                }
                // Compares the raw number, so unknown non-zero states are copied too.
                if (other.fromState_ != 0)
                    setFromStateValue(other.getFromStateValue());
                // Goes through mergeInfo, so an info already in this builder is combined with
                // other's, not replaced.
                if (other.hasInfo())
                    mergeInfo(other.getInfo());
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Dispatches by type; foreign messages use the base descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof MultiPKStateChangeNotify)
                    return mergeFrom((MultiPKStateChangeNotify) message);
                super.mergeFrom(message);
                return this;
            }

            /**
             * Parses one notification from the stream and merges it, keeping partial results on
             * failure.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiPKStateChangeNotify parsedMessage = null;
                try {
                    parsedMessage = MultiPKStateChangeNotify.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Takes the unfinished notification that the stream constructor attached to
                    // the exception.
                    parsedMessage = (MultiPKStateChangeNotify) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merged in finally so a failed parse still updates the builder before the
                    // exception propagates.
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read access shared by message and builder; getInfo never returns null, so hasInfo is the
     * presence test.
     */
    public static interface MultiPKStateChangeNotifyOrBuilder extends MessageOrBuilder {
        MULTI_PK_STATE getFromState();

        int getFromStateValue();

        MultiPKInfo getInfo();

        MultiPKInfoOrBuilder getInfoOrBuilder();

        boolean hasInfo();
    }

    /**
     * Score-change message with five int64 fields: actorId 1, score 2, blueScore 3, redScore 4,
     * timestamp 5; each zero is left out on the wire.
     */
    public static final class MultiPKScoreChangeNotify extends GeneratedMessageV3
            implements MultiPKScoreChangeNotifyOrBuilder {

        /**
         * Tags are these numbers shifted left by three with varint wire type: 8, 16, 24, 32 and
         * 40, the values the stream constructor tests.
         */
        public static final int ACTORID_FIELD_NUMBER = 1;
        public static final int BLUESCORE_FIELD_NUMBER = 3;
        public static final int REDSCORE_FIELD_NUMBER = 4;
        public static final int SCORE_FIELD_NUMBER = 2;
        public static final int TIMESTAMP_FIELD_NUMBER = 5;
        /**
         * Empty instance with all five fields at 0.
         */
        public static final MultiPKScoreChangeNotify DEFAULT_INSTANCE = new MultiPKScoreChangeNotify();
        /**
         * Parser behind every static parse method of this type.
         */
        public static final Parser<MultiPKScoreChangeNotify> PARSER = new AbstractParser<MultiPKScoreChangeNotify>() {
            public MultiPk.MultiPKScoreChangeNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiPk.MultiPKScoreChangeNotify(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0L;
        /**
         * Signed int64 id as read from field 1; 0 means absent or zero.
         */
        public long actorId_;
        public long blueScore_;
        public byte memoizedIsInitialized = -1;
        public long redScore_;
        /**
         * Signed int64 value of field 2; negative values are accepted.
         */
        public long score_;
        /**
         * Value of field 5, stored as read with no unit conversion.
         */
        public long timestamp_;

        /**
         * All five fields start at 0, the unset value.
         */
        public MultiPKScoreChangeNotify() {
        }

        /**
         * The base class takes the builder's unknown fields; buildPartial copies the five values
         * after this.
         */
        private MultiPKScoreChangeNotify(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Reads tags until 0, assigning the five known fields and keeping everything else as
         * unknown fields; later occurrences overwrite earlier ones.
         */
        private MultiPKScoreChangeNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry means no read and a NullPointerException at the end.
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tags are tested from field 1 upward; a known field number sent with
                            // another wire type fails every test and is kept as unknown.
                            if (tag != 8) {
                                if (tag != 16) {
                                    if (tag != 24) {
                                        if (tag != 32) {
                                            if (tag != 40) {
                                                // parseUnknownField returns false only for an
                                                // end-group tag, which stops the loop.
                                                if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                                    done = true;
                                                continue;
                                            }
                                            // Tag 40 is field 5; the varint is read as a signed
                                            // long.
                                            this.timestamp_ = input.readInt64();
                                            continue;
                                        }
                                        // Tag 32 is field 4.
                                        this.redScore_ = input.readInt64();
                                        continue;
                                    }
                                    // Tag 24 is field 3.
                                    this.blueScore_ = input.readInt64();
                                    continue;
                                }
                                // Tag 16 is field 2.
                                this.score_ = input.readInt64();
                                continue;
                            }
                            // Tag 8 is field 1.
                            this.actorId_ = input.readInt64();
                            continue;
                        }
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partial message goes out with the exception so builders can merge what
                    // was read.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other stream failures are wrapped with the partial message attached.
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    // Always executed, leaving a built unknown field set even after a failure.
                    this.unknownFields = builder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            // Only reached when the registry argument is null.
            throw new NullPointerException();
        }

        public static MultiPKScoreChangeNotify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MultiPk.internal_static_valnorex_MultiPKScoreChangeNotify_descriptor;
        }

        /**
         * Fresh empty builder with all five fields at 0.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-zero fields and its unknown fields into a new builder.
         */
        public static Builder newBuilder(MultiPKScoreChangeNotify prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Length-prefixed read for streams carrying a sequence of score notifications.
         */
        public static MultiPKScoreChangeNotify parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static MultiPKScoreChangeNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Whole-buffer parse of one notification.
         */
        public static MultiPKScoreChangeNotify parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKScoreChangeNotify parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiPKScoreChangeNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKScoreChangeNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Coded stream parse until tag 0 or the stream limit.
         */
        public static MultiPKScoreChangeNotify parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKScoreChangeNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MultiPKScoreChangeNotify parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static MultiPKScoreChangeNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Whole-array parse; an empty array gives a message equal to the default instance.
         */
        public static MultiPKScoreChangeNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiPKScoreChangeNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<MultiPKScoreChangeNotify> parser() {
            return PARSER;
        }

        /**
         * Field-by-field comparison in field-number order, stopping at the first mismatch, then
         * unknown fields.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof MultiPKScoreChangeNotify)) {
                return super.equals(o);
            }
            MultiPKScoreChangeNotify multiPKScoreChangeNotify = (MultiPKScoreChangeNotify) o;
            if (getActorId() != multiPKScoreChangeNotify.getActorId())
                return false;
            if (getScore() != multiPKScoreChangeNotify.getScore())
                return false;
            if (getBlueScore() != multiPKScoreChangeNotify.getBlueScore())
                return false;
            if (getRedScore() != multiPKScoreChangeNotify.getRedScore())
                return false;
            if (getTimestamp() != multiPKScoreChangeNotify.getTimestamp())
                return false;
            // All five fields matched, so unknown fields alone decide the result.
            return this.unknownFields.equals(multiPKScoreChangeNotify.unknownFields);
        }

        /**
         * 0 when field 1 was absent or zero.
         */
        public long getActorId() {
            return this.actorId_;
        }

        public long getBlueScore() {
            return this.blueScore_;
        }

        public MultiPKScoreChangeNotify getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<MultiPKScoreChangeNotify> getParserForType() {
            return PARSER;
        }

        public long getRedScore() {
            return this.redScore_;
        }

        /**
         * 0 when field 2 was absent or zero.
         */
        public long getScore() {
            return this.score_;
        }

        /**
         * Byte count for writeTo. Example: actorId 1, score 10, others 0: field 1 costs 2 bytes
         * and field 2 costs 2 bytes, 4 in total plus unknown fields.
         */
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1)
                return i;
            i = 0;
            long l = this.actorId_;
            // Each field is counted only when non-zero, using the same tests as writeTo.
            if (l != 0L)
                i = 0 + CodedOutputStream.computeInt64Size(1, l);
            l = this.score_;
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(2, l);
            l = this.blueScore_;
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(3, l);
            l = this.redScore_;
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(4, l);
            l = this.timestamp_;
            if (l != 0L)
                i += CodedOutputStream.computeInt64Size(5, l);
            i += this.unknownFields.getSerializedSize();
            // Cached until the object is discarded; the fields must not change after the first
            // call for this to stay right.
            this.memoizedSize = i;
            return i;
        }

        /**
         * 0 when field 5 was absent or zero.
         */
        public long getTimestamp() {
            return this.timestamp_;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Memoized hash over all five fields in field-number order, then unknown fields.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0)
                return i;
            // Each field folds in as (h * 37 + fieldNumber) * 53 + Internal.hashLong(value), so
            // the same values under different fields give different hashes.
            i = (((((((((((getDescriptor().hashCode() + 779) * 37 + 1) * 53) + Internal.hashLong(getActorId())) * 37 + 2) * 53 + Internal.hashLong(getScore())) * 37 + 3) * 53 + Internal.hashLong(getBlueScore())) * 37 + 4) * 53 + Internal.hashLong(getRedScore())) * 37 + 5) * 53 + Internal.hashLong(getTimestamp());
            // Unknown fields last, matching equals.
            i = i * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        /**
         * Accessor table bound to ActorId, Score, BlueScore, RedScore and Timestamp in the outer
         * static block.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPk.internal_static_valnorex_MultiPKScoreChangeNotify_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MultiPKScoreChangeNotify.class, Builder.class);
        }

        /**
         * Always true after the first call caches 1.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1)
                return true;
            if (b == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new MultiPKScoreChangeNotify();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Builder holding this message's non-zero fields and unknown fields, or an empty one for
         * the shared default instance.
         */
        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder().mergeFrom(this);
            }
            return builder;
        }

        /**
         * Writes the five fields in number order, skipping zeros, then unknown fields. Example:
         * actorId 1 and score 10 write 08 01 10 0A.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            long l = this.actorId_;
            if (l != 0L)
                output.writeInt64(1, l);
            l = this.score_;
            if (l != 0L)
                output.writeInt64(2, l);
            l = this.blueScore_;
            if (l != 0L)
                output.writeInt64(3, l);
            l = this.redScore_;
            if (l != 0L)
                output.writeInt64(4, l);
            l = this.timestamp_;
            if (l != 0L)
                output.writeInt64(5, l);
            // Unknown fields last, unchanged from how they were read.
            this.unknownFields.writeTo(output);
        }

        /**
         * Mutable builder for the score notification; every setter calls onChanged so a parent
         * builder is notified.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder>
                implements MultiPk.MultiPKScoreChangeNotifyOrBuilder {
            public long actorId_;
            public long blueScore_;
            public long redScore_;
            public long score_;
            public long timestamp_;

            public static final Descriptors.Descriptor getDescriptor() {
                return MultiPk.internal_static_valnorex_MultiPKScoreChangeNotify_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            /**
             * Resets actorId to 0 so it is left out of the output.
             */
            public Builder clearActorId() {
                this.actorId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Resets blueScore to 0, the unset value.
             */
            public Builder clearBlueScore() {
                this.blueScore_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Resets redScore to 0.
             */
            public Builder clearRedScore() {
                this.redScore_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Resets score to 0.
             */
            public Builder clearScore() {
                this.score_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Resets timestamp to 0.
             */
            public Builder clearTimestamp() {
                this.timestamp_ = 0L;
                onChanged();
                return this;
            }

            public long getActorId() {
                return this.actorId_;
            }

            public long getBlueScore() {
                return this.blueScore_;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MultiPk.internal_static_valnorex_MultiPKScoreChangeNotify_descriptor;
            }

            public long getRedScore() {
                return this.redScore_;
            }

            public long getScore() {
                return this.score_;
            }

            public long getTimestamp() {
                return this.timestamp_;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return MultiPk.internal_static_valnorex_MultiPKScoreChangeNotify_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MultiPKScoreChangeNotify.class, Builder.class);
            }

            /**
             * Any long accepted; 0 has the same effect as clearing.
             */
            public Builder setActorId(long value) {
                this.actorId_ = value;
                onChanged();
                return this;
            }

            /**
             * Stored as given, negatives included.
             */
            public Builder setBlueScore(long value) {
                this.blueScore_ = value;
                onChanged();
                return this;
            }

            /**
             * Stored as given, negatives included.
             */
            public Builder setRedScore(long value) {
                this.redScore_ = value;
                onChanged();
                return this;
            }

            /**
             * Stored as given; 0 is not serialized.
             */
            public Builder setScore(long value) {
                this.score_ = value;
                onChanged();
                return this;
            }

            /**
             * Stored as given, no unit conversion.
             */
            public Builder setTimestamp(long value) {
                this.timestamp_ = value;
                onChanged();
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Equivalent to buildPartial because isInitialized can't fail.
             */
            public MultiPKScoreChangeNotify build() {
                MultiPKScoreChangeNotify multiPKScoreChangeNotify = buildPartial();
                if (multiPKScoreChangeNotify.isInitialized())
                    return multiPKScoreChangeNotify;
                throw newUninitializedMessageException(multiPKScoreChangeNotify);
            }

            /**
             * Copies all five fields into a new message; later builder changes don't affect it.
             */
            public MultiPKScoreChangeNotify buildPartial() {
                MultiPKScoreChangeNotify multiPKScoreChangeNotify = new MultiPKScoreChangeNotify(this);
                multiPKScoreChangeNotify.actorId_ = this.actorId_;
                multiPKScoreChangeNotify.score_ = this.score_;
                multiPKScoreChangeNotify.blueScore_ = this.blueScore_;
                multiPKScoreChangeNotify.redScore_ = this.redScore_;
                multiPKScoreChangeNotify.timestamp_ = this.timestamp_;
                onBuilt();
                return multiPKScoreChangeNotify;
            }

            /**
             * Unknown fields through the base class and all five fields here go back to empty and
             * 0.
             */
            public Builder clear() {
                super.clear();
                this.actorId_ = 0L;
                this.score_ = 0L;
                this.blueScore_ = 0L;
                this.redScore_ = 0L;
                this.timestamp_ = 0L;
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder clone() {
                return super.clone();
            }

            public MultiPKScoreChangeNotify getDefaultInstanceForType() {
                return MultiPKScoreChangeNotify.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Copies only non-zero fields from other; a zero in other never resets a value already
             * held here.
             */
            public Builder mergeFrom(MultiPKScoreChangeNotify other) {
                if (other == MultiPKScoreChangeNotify.getDefaultInstance()) {
                    return this;
                }
                if (other.getActorId() != 0L)
                    setActorId(other.getActorId());
                if (other.getScore() != 0L)
                    setScore(other.getScore());
                if (other.getBlueScore() != 0L)
                    setBlueScore(other.getBlueScore());
                if (other.getRedScore() != 0L)
                    setRedScore(other.getRedScore());
                if (other.getTimestamp() != 0L)
                    setTimestamp(other.getTimestamp());
                // Unknown fields are accumulated rather than replaced.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Type dispatch between the field-wise merge and the base descriptor-based merge.
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof MultiPKScoreChangeNotify)
                    return mergeFrom((MultiPKScoreChangeNotify) message);
                super.mergeFrom(message);
                return this;
            }

            /**
             * Stream merge of one notification that still applies partial results on failure.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiPKScoreChangeNotify parsedMessage = null;
                try {
                    parsedMessage = MultiPKScoreChangeNotify.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Partial message recovered from the exception.
                    parsedMessage = (MultiPKScoreChangeNotify) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // The merge in finally runs before the exception leaves the method.
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read view shared by message and builder for the five score fields.
     */
    public static interface MultiPKScoreChangeNotifyOrBuilder extends MessageOrBuilder {
        long getActorId();

        long getBlueScore();

        long getRedScore();

        long getScore();

        long getTimestamp();
    }

    /**
     * File-level descriptor from which the enum's and every message's descriptors are taken by
     * index.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Built from the embedded serialized schema with an empty dependency array, so it refers to no
     * other schema files; every other static below reads from it, which is why it comes first in
     * textual order.
     */
    public static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\037pb_msg/live_room/multi_pk.proto\022\020pb_msg_live_room\"D\n\017MultiPKStartReq\022\027\n\017competeDuration\030\001 \001(\003\022\030\n\020penalizeDuration\030\002 \001(\003\"\021\n\017MultiPKStartRsp\"\020\n\016MultiPKStopReq\"\020\n\016MultiPKStopRsp\"t\n\013MultiPKInfo\022/\n\005state\030\001 \001(\0162 .pb_msg_live_room.MULTI_PK_STATE\022\017\n\007endTime\030\002 \001(\003\022\021\n\tblueScore\030\003 \001(\003\022\020\n\bredScore\030\004 \001(\003\"|\n\030MultiPKStateChangeNotify\0223\n\tfromState\030\001 \001(\0162 .pb_msg_live_room.MULTI_PK_STATE\022+\n\004info\030\002 \001(\0132\035.pb_msg_live_room.MultiPKInfo\"r\n\030MultiPKScoreChangeNotify\022\017\n\007actorId\030\001 \001(\003\022\r\n\005score\030\002 \001(\003\022\021\n\tblueScore\030\003 \001(\003\022\020\n\bredScore\030\004 \001(\003\022\021\n\ttimestamp\030\005 \001(\003*;\n\016MULTI_PK_STATE\022\n\n\006IDLING\020\000\022\r\n\tCOMPETING\020\001\022\016\n\nPENALIZING\020\002B+Z)repo.go.example/go_im/pb/pb_msg/live_roomb\006proto3"}, new Descriptors.FileDescriptor[0]);

    /**
     * Message type index 4 belongs to MultiPKInfo; each of these indexes must follow the order of
     * message types inside the serialized schema.
     */
    public static final Descriptors.Descriptor internal_static_valnorex_MultiPKInfo_descriptor = getDescriptor().getMessageTypes().get(4);

    /**
     * Names map, in field-number order, to the snapshot's accessor methods, for example State to
     * getState and setState, once ensureFieldAccessorsInitialized first runs.
     */
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_valnorex_MultiPKInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_valnorex_MultiPKInfo_descriptor, new String[]{"State", "EndTime", "BlueScore", "RedScore"});

    /**
     * Message type index 0, used by MultiPKStartReq and its Builder.
     */
    public static final Descriptors.Descriptor internal_static_valnorex_MultiPKStartReq_descriptor = getDescriptor().getMessageTypes().get(0);

    /**
     * Assigned in the static block below, after every descriptor field above it is set.
     */
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_valnorex_MultiPKStartReq_fieldAccessorTable;

    /**
     * Message type index 1 for MultiPKStartRsp.
     */
    public static final Descriptors.Descriptor internal_static_valnorex_MultiPKStartRsp_descriptor = getDescriptor().getMessageTypes().get(1);

    public static final GeneratedMessageV3.FieldAccessorTable internal_static_valnorex_MultiPKStartRsp_fieldAccessorTable;

    /**
     * Message type index 5 for MultiPKStateChangeNotify.
     */
    public static final Descriptors.Descriptor internal_static_valnorex_MultiPKStateChangeNotify_descriptor = getDescriptor().getMessageTypes().get(5);

    public static final GeneratedMessageV3.FieldAccessorTable internal_static_valnorex_MultiPKStateChangeNotify_fieldAccessorTable;

    /**
     * Message type index 2 for MultiPKStopReq.
     */
    public static final Descriptors.Descriptor internal_static_valnorex_MultiPKStopReq_descriptor = getDescriptor().getMessageTypes().get(2);

    public static final GeneratedMessageV3.FieldAccessorTable internal_static_valnorex_MultiPKStopReq_fieldAccessorTable;

    /**
     * Message type index 3 for MultiPKStopRsp.
     */
    public static final Descriptors.Descriptor internal_static_valnorex_MultiPKStopRsp_descriptor = getDescriptor().getMessageTypes().get(3);

    public static final GeneratedMessageV3.FieldAccessorTable internal_static_valnorex_MultiPKStopRsp_fieldAccessorTable;

    /**
     * Message type index 6 for MultiPKScoreChangeNotify.
     */
    public static final Descriptors.Descriptor internal_static_valnorex_MultiPKScoreChangeNotify_descriptor = getDescriptor().getMessageTypes().get(6);

    public static final GeneratedMessageV3.FieldAccessorTable internal_static_valnorex_MultiPKScoreChangeNotify_fieldAccessorTable;

    static {
        // CompeteDuration and PenalizeDuration resolve by reflection to getCompeteDuration,
        // setCompeteDuration and the matching methods on message and builder; renaming those
        // methods would break reflective access.
        internal_static_valnorex_MultiPKStartReq_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_valnorex_MultiPKStartReq_descriptor, new String[]{"CompeteDuration", "PenalizeDuration"});

        // An empty name array matches a message with no declared fields.
        internal_static_valnorex_MultiPKStartRsp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_valnorex_MultiPKStartRsp_descriptor, new String[0]);

        // No declared fields, so the table lists no names.
        internal_static_valnorex_MultiPKStopReq_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_valnorex_MultiPKStopReq_descriptor, new String[0]);

        // Empty name list for the second field-less response type.
        internal_static_valnorex_MultiPKStopRsp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_valnorex_MultiPKStopRsp_descriptor, new String[0]);

        // FromState resolves to the enum getters and setters, and Info also to hasInfo and the
        // nested builder accessors, since info is a message field.
        internal_static_valnorex_MultiPKStateChangeNotify_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_valnorex_MultiPKStateChangeNotify_descriptor, new String[]{"FromState", "Info"});

        // The five names follow field numbers 1 to 5 in order.
        internal_static_valnorex_MultiPKScoreChangeNotify_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_valnorex_MultiPKScoreChangeNotify_descriptor, new String[]{"ActorId", "Score", "BlueScore", "RedScore", "Timestamp"});
    }
}
