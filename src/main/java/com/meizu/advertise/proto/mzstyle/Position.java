/*
 * Describes where something is placed as an immutable Wire protobuf message. It pairs a horizontal
 * and a vertical string alignment with an integer offset for each axis, laid out as string, int,
 * string, int on tags 1 to 4. A private adapter decodes bytes into a Builder and encodes a
 * Position back. It keeps fields with unknown tags as raw bytes, so a decode-then-encode round
 * trip preserves them. newBuilder copies an instance into a mutable Builder and build freezes it
 * again. Any of the four values may be null, meaning it is absent.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Position extends com.squareup.wire.Message<Position, Position.Builder> {
    public static final ProtoAdapter<Position> ADAPTER;
    /**
     * Defaults are set partly inline and partly in the static block, but none of them is
     * substituted by this class; absent values stay null.
     */
    public static final Integer DEFAULT_HORIZONTALOFFSET;
    public static final String DEFAULT_HORIZONTALALIGN = "";
    public static final Integer DEFAULT_VERTICALOFFSET = Integer.valueOf(0);
    public static final String DEFAULT_VERTICALALIGN = "";
    private static final long serialVersionUID = 0;
    /**
     * Tags alternate types: 1 and 3 are UTF-8 strings, 2 and 4 are INT32 varints. Swapping a tag
     * would make a reader decode a string's bytes as an int or the reverse.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String horizontalAlign;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer horizontalOffset;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String verticalAlign;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer verticalOffset;

    private static final class ProtoAdapter_Position extends ProtoAdapter<Position> {
        ProtoAdapter_Position() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, Position.class);
        }

        public int encodedSize(Position value) {
            // Strings cost a tag byte, a length varint and their UTF-8 bytes; ints cost a tag byte
            // and a varint. Example: a 4-character ASCII horizontalAlign and verticalOffset=20
            // give (1+1+4)+(1+1)=8 bytes, plus any unknown bytes. This must stay in step with
            // encode.
            return (value.horizontalAlign != null ? STRING.encodedSizeWithTag(1, value.horizontalAlign) : 0)
                    + (value.horizontalOffset != null ? INT32.encodedSizeWithTag(2, value.horizontalOffset) : 0)
                    + (value.verticalAlign != null ? STRING.encodedSizeWithTag(3, value.verticalAlign) : 0)
                    + (value.verticalOffset != null ? INT32.encodedSizeWithTag(4, value.verticalOffset) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Position value) throws IOException {
            if (value.horizontalAlign != null) {
                STRING.encodeWithTag(writer, 1, value.horizontalAlign);
            }
            if (value.horizontalOffset != null) {
                INT32.encodeWithTag(writer, 2, value.horizontalOffset);
            }
            if (value.verticalAlign != null) {
                STRING.encodeWithTag(writer, 3, value.verticalAlign);
            }
            if (value.verticalOffset != null) {
                INT32.encodeWithTag(writer, 4, value.verticalOffset);
            }
            // Unrecognised fields are written back verbatim after the four known ones.
            writer.writeBytes(value.unknownFields());
        }

        public Position decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be handed to endMessage when nextTag reports -1; it
            // bounds the loop to this message's bytes.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                switch (nextTag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        // Each case sets one builder field, so a value seen twice keeps only its
                        // last occurrence.
                        builder.horizontalAlign(STRING.decode(reader));
                        break;
                    case 2:
                        builder.horizontalOffset(INT32.decode(reader));
                        break;
                    case 3:
                        builder.verticalAlign(STRING.decode(reader));
                        break;
                    case 4:
                        builder.verticalOffset(INT32.decode(reader));
                        break;
                    default:
                        // Other tags are decoded by their declared wire encoding and retained as
                        // unknown fields instead of raising an error.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        public Position redact(Position value) {
            // Returns a copy with the same alignments and offsets but no unknown-field bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ADAPTER = new ProtoAdapter_Position();
        DEFAULT_HORIZONTALOFFSET = Integer.valueOf(0);
    }

    public Position(String horizontalAlign, Integer horizontalOffset, String verticalAlign, Integer verticalOffset) {
        this(horizontalAlign, horizontalOffset, verticalAlign, verticalOffset, okio.ByteString.EMPTY);
    }

    public Position(String horizontalAlign, Integer horizontalOffset, String verticalAlign, Integer verticalOffset, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.horizontalAlign = horizontalAlign;
        this.horizontalOffset = horizontalOffset;
        this.verticalAlign = verticalAlign;
        this.verticalOffset = verticalOffset;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.horizontalAlign = this.horizontalAlign;
        builder.horizontalOffset = this.horizontalOffset;
        builder.verticalAlign = this.verticalAlign;
        builder.verticalOffset = this.verticalOffset;
        // Unknown fields are copied too, so an unmodified builder rebuilds an equal Position.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Position)) {
            return false;
        }
        Position o = (Position) other;
        // Strings compare by content; Internal.equals treats two nulls as equal, and unknown bytes
        // must also match.
        if (unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.horizontalAlign, o.horizontalAlign) && com.squareup.wire.internal.Internal.equals(this.horizontalOffset, o.horizontalOffset) && com.squareup.wire.internal.Internal.equals(this.verticalAlign, o.verticalAlign) && com.squareup.wire.internal.Internal.equals(this.verticalOffset, o.verticalOffset)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field with 0 meaning uncomputed, so a real
        // hash of 0 is recomputed each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2;
        int i;
        int result3;
        // With u as the unknown-field hash and null counting as 0, the result is
        // (((u*37+hA)*37+hO)*37+vA)*37+vO. Here hA and vA are String hash codes and hO and vO are
        // the offsets' Integer hashes, which equal their values.
        result3 = (unknownFields().hashCode() * 37) + (this.horizontalAlign != null ? this.horizontalAlign.hashCode() : 0);
        result3 = (result3 * 37) + (this.horizontalOffset != null ? this.horizontalOffset.hashCode() : 0);
        if (this.verticalAlign != null) {
            result2 = this.verticalAlign.hashCode();
        } else {
            result2 = 0;
        }
        result3 = ((result3 * 37) + result2) * 37;
        if (this.verticalOffset != null) {
            i = this.verticalOffset.hashCode();
        } else {
            i = 0;
        }
        result = result3 + i;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.horizontalAlign != null) {
            builder.append(", horizontalAlign=").append(this.horizontalAlign);
        }
        if (this.horizontalOffset != null) {
            builder.append(", horizontalOffset=").append(this.horizontalOffset);
        }
        if (this.verticalAlign != null) {
            builder.append(", verticalAlign=").append(this.verticalAlign);
        }
        if (this.verticalOffset != null) {
            builder.append(", verticalOffset=").append(this.verticalOffset);
        }
        // Removes the leading ", " before the first present value. Alignment strings are appended
        // without quotes, so horizontalAlign "x" with verticalOffset=2 prints
        // Position{horizontalAlign=x, verticalOffset=2}.
        return builder.replace(0, 2, "Position{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Position, Builder> {
        public String horizontalAlign;
        public Integer horizontalOffset;
        public String verticalAlign;
        public Integer verticalOffset;

        public Builder horizontalAlign(String horizontalAlign) {
            this.horizontalAlign = horizontalAlign;
            return this;
        }

        public Builder horizontalOffset(Integer horizontalOffset) {
            this.horizontalOffset = horizontalOffset;
            return this;
        }

        public Builder verticalAlign(String verticalAlign) {
            this.verticalAlign = verticalAlign;
            return this;
        }

        public Builder verticalOffset(Integer verticalOffset) {
            this.verticalOffset = verticalOffset;
            return this;
        }

        public Position build() {
            return new Position(this.horizontalAlign, this.horizontalOffset, this.verticalAlign, this.verticalOffset, super.buildUnknownFields());
        }
    }
}
