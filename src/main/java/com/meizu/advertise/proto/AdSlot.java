/*
 * Immutable protobuf message, built on the Wire library, holding three optional strings: slot_id
 * (tag 1), topics (tag 2) and keyword (tag 3), plus any unknown fields met while decoding. Values
 * are gathered in the nested Builder, whose build() hands them to the four-argument constructor,
 * and newBuilder() copies them back out for editing. The nested adapter writes the set fields in
 * tag order and then the raw unknown bytes. It reads tags until the message ends, keeping tags it
 * does not recognise as unknown fields. equals and hashCode include the unknown fields; toString
 * does not.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class AdSlot extends com.squareup.wire.Message<AdSlot, AdSlot.Builder> {
    /**
     * Shared codec for this type; AdTracking's WireField annotation names it to encode and decode
     * its nested adslot field.
     */
    public static final ProtoAdapter<AdSlot> ADAPTER = new ProtoAdapter_AdSlot();
    /**
     * A field absent on the wire decodes to null, not to these empty-string constants.
     */
    public static final String DEFAULT_KEYWORD = "";
    public static final String DEFAULT_SLOT_ID = "";
    public static final String DEFAULT_TOPICS = "";
    private static final long serialVersionUID = 0;
    /**
     * Declaration order differs from tag order; the adapter encodes slot_id, topics, keyword
     * explicitly by tag 1, 2, 3.
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String keyword;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String slot_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String topics;

    public static final class Builder extends com.squareup.wire.Message.Builder<AdSlot, Builder> {
        public String keyword;
        public String slot_id;
        public String topics;

        public Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder slot_id(String slot_id) {
            this.slot_id = slot_id;
            return this;
        }

        public Builder topics(String topics) {
            this.topics = topics;
            return this;
        }

        /**
         * Arguments follow the constructor's order (slot_id, topics, keyword), not the field
         * declaration order; since all three are String, swapping them would compile and silently
         * misassign values.
         */
        public AdSlot build() {
            return new AdSlot(this.slot_id, this.topics, this.keyword, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AdSlot extends ProtoAdapter<AdSlot> {
        ProtoAdapter_AdSlot() {
            // LENGTH_DELIMITED because, when nested in another message, this one is written as a
            // length-prefixed block of bytes.
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, AdSlot.class);
        }

        public int encodedSize(AdSlot adSlot) {
            // Sums key, length prefix and UTF-8 bytes for each non-null field, plus the raw
            // unknown-field bytes. This must match what encode writes, since an enclosing message
            // uses it for the length prefix. Example: slot_id "ab" alone gives 1 key byte + 1
            // length byte + 2 = 4.
            return ((adSlot.slot_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, adSlot.slot_id) : 0) + (adSlot.topics != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, adSlot.topics) : 0)) + (adSlot.keyword != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, adSlot.keyword) : 0) + adSlot.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AdSlot adSlot) throws IOException {
            if (adSlot.slot_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, adSlot.slot_id);
            }
            if (adSlot.topics != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, adSlot.topics);
            }
            if (adSlot.keyword != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, adSlot.keyword);
            }
            // Unknown bytes are appended verbatim after the known fields, so unrecognised fields
            // survive a decode/encode round trip.
            writer.writeBytes(adSlot.unknownFields());
        }

        public AdSlot decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up.
                if (tag == -1) {
                    break;
                } else if (tag == 1) {
                    builder.slot_id(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 2) {
                    builder.topics(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 3) {
                    com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.keyword(ProtoAdapter.STRING.decode(reader));
                }
            }
            // Closes the scope opened by beginMessage, using its token, so the reader resumes in
            // the enclosing message.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * All known fields are plain strings, so they are kept as they are; only the unknown
         * fields are dropped.
         */
        public AdSlot redact(AdSlot adSlot) {
            Builder newBuilder = adSlot.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Convenience form that starts with no unknown fields.
     */
    public AdSlot(String slot_id, String topics, String keyword) {
        this(slot_id, topics, keyword, okio.ByteString.EMPTY);
    }

    public AdSlot(String slot_id, String topics, String keyword, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.slot_id = slot_id;
        this.topics = topics;
        this.keyword = keyword;
    }

    /**
     * Copies values and unknown fields, so calling build() on an unchanged builder yields an equal
     * message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.slot_id = this.slot_id;
        builder.topics = this.topics;
        builder.keyword = this.keyword;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdSlot)) {
            return false;
        }
        AdSlot adSlot = (AdSlot) obj;
        // Internal.equals treats two nulls as equal, so two messages with the same unset fields
        // compare equal.
        if (!(unknownFields().equals(adSlot.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.slot_id, adSlot.slot_id) && com.squareup.wire.internal.Internal.equals(this.topics, adSlot.topics) && com.squareup.wire.internal.Internal.equals(this.keyword, adSlot.keyword))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        int keywordHash = 0;
        // A cached value of 0 means "not yet computed"; a message whose hash really is 0 just
        // recomputes the same value on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int slotIdHash;
        int topicsHash;
        // Result is ((u*37 + h(slot_id))*37 + h(topics))*37 + h(keyword), where null counts as 0.
        // With every field null this reduces to unknownFields().hashCode() * 50653 (37 cubed).
        result = unknownFields().hashCode() * 37;
        if (this.slot_id != null) {
            slotIdHash = this.slot_id.hashCode();
        } else {
            slotIdHash = 0;
        }
        slotIdHash = (result + slotIdHash) * 37;
        if (this.topics != null) {
            topicsHash = this.topics.hashCode();
        } else {
            topicsHash = 0;
        }
        result = (slotIdHash + topicsHash) * 37;
        if (this.keyword != null) {
            keywordHash = this.keyword.hashCode();
        }
        result += keywordHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.slot_id != null) {
            stringBuilder.append(", slot_id=").append(this.slot_id);
        }
        if (this.topics != null) {
            stringBuilder.append(", topics=").append(this.topics);
        }
        if (this.keyword != null) {
            stringBuilder.append(", keyword=").append(this.keyword);
        }
        // Each present field adds ", name=value"; replace(0, 2, ...) swaps the first ", " for
        // "AdSlot{". With no fields set, the empty builder's range is clamped and the result is
        // "AdSlot{}".
        return stringBuilder.replace(0, 2, "AdSlot{").append('}').toString();
    }
}
