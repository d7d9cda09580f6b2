/*
 * Carries three string identifiers and five uint64 numbers as an immutable Wire protobuf message.
 * It has a Builder for assembly and a nested ProtoAdapter that measures, writes and reads the
 * protobuf form. Decoding walks the tags of one message and feeds each value to the matching
 * Builder setter. build then hands all eight fields, plus any unrecognized tag bytes, to the full
 * constructor. Any field may be null and is then skipped in size, encoding and toString, while the
 * unknown bytes are kept by newBuilder and compared by equals and hashCode.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class InterceptSplashSlot extends Message<InterceptSplashSlot, InterceptSplashSlot.Builder> {
    public static final ProtoAdapter<InterceptSplashSlot> ADAPTER = new ProtoAdapter_InterceptSplashSlot();

    /**
     * The class never applies these declared defaults, so a field missing from the input stays
     * null rather than becoming an empty string or 0.
     */
    public static final String DEFAULT_MZAPPID = "";

    public static final String DEFAULT_MZAPPPACKAGENAME = "";

    public static final String DEFAULT_MZID = "";

    public static final Long DEFAULT_SPLASHREQUESTDURATION = 0L;

    public static final Long DEFAULT_SPLASHEXPOSEPERDAY = 0L;

    public static final Long DEFAULT_INTERCEPTRATE = 0L;

    public static final Long DEFAULT_ADREQUESTTIMELIMIT = 0L;

    public static final Long DEFAULT_STATUS = 0L;

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String mzId;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String mzAppId;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String mzAppPackageName;

    /**
     * The five uint64 fields are held in signed Long, so a wire value of 2^64-1 reads back as -1
     * and encodes to the same bytes again.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long splashRequestDuration;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long splashExposePerDay;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long interceptRate;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long adRequestTimeLimit;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long status;

    /**
     * Convenience form for a message with no unknown fields; it delegates with ByteString.EMPTY.
     */
    public InterceptSplashSlot(String mzId, String mzAppId, String mzAppPackageName, Long splashRequestDuration, Long splashExposePerDay, Long interceptRate, Long adRequestTimeLimit, Long status) {
        this(mzId, mzAppId, mzAppPackageName, splashRequestDuration, splashExposePerDay, interceptRate, adRequestTimeLimit, status, ByteString.EMPTY);
    }

    /**
     * Arguments follow tag order 1 to 8, and build and newBuilder depend on it; three Strings and
     * five Longs sit side by side, so swapping two of the same type still compiles but mislabels
     * the values.
     */
    public InterceptSplashSlot(String mzId, String mzAppId, String mzAppPackageName, Long splashRequestDuration, Long splashExposePerDay, Long interceptRate, Long adRequestTimeLimit, Long status, ByteString unknownFields) {
        super(InterceptSplashSlot.ADAPTER, unknownFields);
        this.mzId = mzId;
        this.mzAppId = mzAppId;
        this.mzAppPackageName = mzAppPackageName;
        this.splashRequestDuration = splashRequestDuration;
        this.splashExposePerDay = splashExposePerDay;
        this.interceptRate = interceptRate;
        this.adRequestTimeLimit = adRequestTimeLimit;
        this.status = status;
    }

    /**
     * Copies all eight fields and the unknown bytes into a fresh Builder, so changes made through
     * the Builder never touch this immutable instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mzId = this.mzId;
        builder.mzAppId = this.mzAppId;
        builder.mzAppPackageName = this.mzAppPackageName;
        builder.splashRequestDuration = this.splashRequestDuration;
        builder.splashExposePerDay = this.splashExposePerDay;
        builder.interceptRate = this.interceptRate;
        builder.adRequestTimeLimit = this.adRequestTimeLimit;
        builder.status = this.status;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Checks unknown fields first, then each field null-safely through Internal.equals; a message
     * with an extra unrecognized tag is not equal to one without it.
     */
    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof InterceptSplashSlot)) {
            return false;
        }
        InterceptSplashSlot slot = (InterceptSplashSlot)other;
        return this.unknownFields().equals(slot.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.mzId, slot.mzId) && com.squareup.wire.internal.Internal.equals(this.mzAppId, slot.mzAppId) && com.squareup.wire.internal.Internal.equals(this.mzAppPackageName, slot.mzAppPackageName) && com.squareup.wire.internal.Internal.equals(this.splashRequestDuration, slot.splashRequestDuration) && com.squareup.wire.internal.Internal.equals(this.splashExposePerDay, slot.splashExposePerDay) && com.squareup.wire.internal.Internal.equals(this.interceptRate, slot.interceptRate) && com.squareup.wire.internal.Internal.equals(this.adRequestTimeLimit, slot.adRequestTimeLimit) && com.squareup.wire.internal.Internal.equals(this.status, slot.status);
    }

    @Override
    public int hashCode() {
        // The cached value lives in the inherited hashCode field, and 0 means not yet computed, so
        // a hash that works out to 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            // Folds unknown fields and then each field in tag order as h*37 plus the field hash,
            // with 0 for null; e.g. an unknown-fields hash of 1 and mzId "a" (hash 97) give 134
            // before mzAppId is added.
            int hash1 = this.unknownFields().hashCode() * 0x25 + (this.mzId == null ? 0 : this.mzId.hashCode());
            int hash2 = hash1 * 0x25 + (this.mzAppId == null ? 0 : this.mzAppId.hashCode());
            int hash3 = (hash2 * 0x25 + (this.mzAppPackageName == null ? 0 : this.mzAppPackageName.hashCode())) * 0x25 + (this.splashRequestDuration == null ? 0 : this.splashRequestDuration.hashCode());
            int exposeHash = this.splashExposePerDay == null ? 0 : this.splashExposePerDay.hashCode();
            int hash4 = (hash3 * 0x25 + exposeHash) * 0x25 + (this.interceptRate == null ? 0 : this.interceptRate.hashCode());
            int timeLimitHash = this.adRequestTimeLimit == null ? 0 : this.adRequestTimeLimit.hashCode();
            int hash = (hash4 * 0x25 + timeLimitHash) * 0x25 + (this.status == null ? 0 : this.status.hashCode());
            this.hashCode = hash;
            return hash;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.mzId != null) {
            builder.append(", mzId=").append(this.mzId);
        }
        if(this.mzAppId != null) {
            builder.append(", mzAppId=").append(this.mzAppId);
        }
        if(this.mzAppPackageName != null) {
            builder.append(", mzAppPackageName=").append(this.mzAppPackageName);
        }
        if(this.splashRequestDuration != null) {
            builder.append(", splashRequestDuration=").append(this.splashRequestDuration);
        }
        if(this.splashExposePerDay != null) {
            builder.append(", splashExposePerDay=").append(this.splashExposePerDay);
        }
        if(this.interceptRate != null) {
            builder.append(", interceptRate=").append(this.interceptRate);
        }
        if(this.adRequestTimeLimit != null) {
            builder.append(", adRequestTimeLimit=").append(this.adRequestTimeLimit);
        }
        if(this.status != null) {
            builder.append(", status=").append(this.status);
        }
        // Each present field starts with ", ", so replacing the first two characters gives e.g.
        // "InterceptSplashSlot{mzId=a, status=1}"; with all fields null the empty builder becomes
        // "InterceptSplashSlot{}".
        return builder.replace(0, 2, "InterceptSplashSlot{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED because a nested message of this type is written as a length-prefixed block
     * of bytes.
     */
    private static final class ProtoAdapter_InterceptSplashSlot extends ProtoAdapter<InterceptSplashSlot> {
        ProtoAdapter_InterceptSplashSlot() {
            super(FieldEncoding.LENGTH_DELIMITED, InterceptSplashSlot.class);
        }

        @Override
        public int encodedSize(InterceptSplashSlot slot) {
            // Adds tag-plus-value sizes of the non-null fields and the raw unknown bytes; a uint64
            // varint takes 1 to 10 bytes, e.g. status=1 costs 2 bytes including its one-byte tag.
            // The total must match what encode writes.
            return (slot.mzId == null ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, slot.mzId)) + (slot.mzAppId == null ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, slot.mzAppId)) + (slot.mzAppPackageName == null ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, slot.mzAppPackageName)) + (slot.splashRequestDuration == null ? 0 : ProtoAdapter.UINT64.encodedSizeWithTag(4, slot.splashRequestDuration)) + (slot.splashExposePerDay == null ? 0 : ProtoAdapter.UINT64.encodedSizeWithTag(5, slot.splashExposePerDay)) + (slot.interceptRate == null ? 0 : ProtoAdapter.UINT64.encodedSizeWithTag(6, slot.interceptRate)) + (slot.adRequestTimeLimit == null ? 0 : ProtoAdapter.UINT64.encodedSizeWithTag(7, slot.adRequestTimeLimit)) + (slot.status == null ? 0 : ProtoAdapter.UINT64.encodedSizeWithTag(8, slot.status)) + slot.unknownFields().size();
        }

        /**
         * Writes non-null fields in ascending tag order and then the unknown bytes, so
         * unrecognized data comes after the known fields no matter where it appeared in the input.
         */
        @Override
        public void encode(ProtoWriter writer, InterceptSplashSlot slot) throws IOException {
            if(slot.mzId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, slot.mzId);
            }
            if(slot.mzAppId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, slot.mzAppId);
            }
            if(slot.mzAppPackageName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, slot.mzAppPackageName);
            }
            if(slot.splashRequestDuration != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, slot.splashRequestDuration);
            }
            if(slot.splashExposePerDay != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 5, slot.splashExposePerDay);
            }
            if(slot.interceptRate != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 6, slot.interceptRate);
            }
            if(slot.adRequestTimeLimit != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 7, slot.adRequestTimeLimit);
            }
            if(slot.status != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 8, slot.status);
            }
            writer.writeBytes(slot.unknownFields());
        }

        @Override
        public InterceptSplashSlot decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token ties this beginMessage to the endMessage below, which marks the end of
            // this message's bytes.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a repeated tag calls its setter
            // again, so the last value wins, e.g. two tag-1 entries keep the later mzId.
            for(int tag; (tag = reader.nextTag()) != -1; ) {
                switch(tag) {
                    case 1:
                        builder.mzId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.mzAppId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.mzAppPackageName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.splashRequestDuration(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 5:
                        builder.splashExposePerDay(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 6:
                        builder.interceptRate(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 7:
                        builder.adRequestTimeLimit(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 8:
                        builder.status(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // kept, so it is written back unchanged on the next encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Only strips unknown fields; mzId and the other identifiers are kept because none is
         * marked as redacted.
         */
        @Override
        public InterceptSplashSlot redact(InterceptSplashSlot slot) {
            Builder builder = slot.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }


    /**
     * Public fields let newBuilder fill it directly; setters return this for chaining and validate
     * nothing, so build accepts any mix of nulls.
     */
    public static final class Builder extends Message.Builder<InterceptSplashSlot, Builder> {
        public Long adRequestTimeLimit;
        public Long interceptRate;
        public String mzAppId;
        public String mzAppPackageName;
        public String mzId;
        public Long splashExposePerDay;
        public Long splashRequestDuration;
        public Long status;

        public Builder adRequestTimeLimit(Long adRequestTimeLimit) {
            this.adRequestTimeLimit = adRequestTimeLimit;
            return this;
        }

        @Override
        public InterceptSplashSlot build() {
            // Passes the fields in constructor tag order, not in the alphabetical order they are
            // declared in this Builder.
            return new InterceptSplashSlot(this.mzId, this.mzAppId, this.mzAppPackageName, this.splashRequestDuration, this.splashExposePerDay, this.interceptRate, this.adRequestTimeLimit, this.status, super.buildUnknownFields());
        }

        public Builder interceptRate(Long interceptRate) {
            this.interceptRate = interceptRate;
            return this;
        }

        public Builder mzAppId(String mzAppId) {
            this.mzAppId = mzAppId;
            return this;
        }

        public Builder mzAppPackageName(String mzAppPackageName) {
            this.mzAppPackageName = mzAppPackageName;
            return this;
        }

        public Builder mzId(String mzId) {
            this.mzId = mzId;
            return this;
        }

        public Builder splashExposePerDay(Long splashExposePerDay) {
            this.splashExposePerDay = splashExposePerDay;
            return this;
        }

        public Builder splashRequestDuration(Long splashRequestDuration) {
            this.splashRequestDuration = splashRequestDuration;
            return this;
        }

        public Builder status(Long status) {
            this.status = status;
            return this;
        }
    }

}
