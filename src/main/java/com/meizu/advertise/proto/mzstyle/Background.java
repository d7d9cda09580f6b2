/*
 * Immutable Wire protobuf message describing a background. It holds optional solid and stroke
 * Colors as nested messages, optional stroke width and corner radius ints, and preserved unknown
 * fields. Builder collects the values, the constructor freezes them, and ProtoAdapter_Background
 * sizes, encodes, decodes and redacts them. Nested Color work is delegated to Color.ADAPTER. Null
 * fields are omitted on the wire, and the DEFAULT_ constants are not applied to them.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Background extends Message<Background, Background.Builder> {
    public static final ProtoAdapter<Background> ADAPTER = new ProtoAdapter_Background();
    public static final Integer DEFAULT_STROKEWIDTH = 0;
    /**
     * Reuses the same 0 value as the stroke width default.
     */
    public static final Integer DEFAULT_CORNERRADIUS = DEFAULT_STROKEWIDTH;
    private static final long serialVersionUID = 0;
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color solidColor;
    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color strokeColor;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer strokeWidth;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer cornerRadius;

    public Background(Color solidColor, Color strokeColor, Integer strokeWidth, Integer cornerRadius) {
        this(solidColor, strokeColor, strokeWidth, cornerRadius, ByteString.EMPTY);
    }

    /**
     * Stores the nested Color references as given and attaches the unknown-field bytes for
     * re-encoding.
     */
    public Background(Color solidColor, Color strokeColor, Integer strokeWidth, Integer cornerRadius, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.solidColor = solidColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
    }

    /**
     * Copies all four fields and the unknown fields; the nested Color instances are shared, which
     * is harmless because they are immutable messages too.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.solidColor = this.solidColor;
        builder.strokeColor = this.strokeColor;
        builder.strokeWidth = this.strokeWidth;
        builder.cornerRadius = this.cornerRadius;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Colors are compared through their own equals, so two backgrounds with equal but distinct
     * Color objects are equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Background)) {
            return false;
        }
        Background o = (Background) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.solidColor, o.solidColor) && Internal.equals(this.strokeColor, o.strokeColor) && Internal.equals(this.strokeWidth, o.strokeWidth) && Internal.equals(this.cornerRadius, o.cornerRadius);
    }

    /**
     * The cached value 0 means not yet computed, as in the Message base.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        // Folds the fields in declaration order: ((((u*37 + solid)*37 + stroke)*37 + width)*37 +
        // radius); with all fields null this is 1874161*u, with int overflow wrapping.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.solidColor != null ? this.solidColor.hashCode() : 0)) * 37;
        if (this.strokeColor != null) {
            i = this.strokeColor.hashCode();
        } else {
            i = 0;
        }
        // i is reused for the stroke color and then the corner radius.
        hashCode = (hashCode + i) * 37;
        int hashCode2 = this.strokeWidth != null ? this.strokeWidth.hashCode() : 0;
        hashCode = (hashCode + hashCode2) * 37;
        if (this.cornerRadius != null) {
            i = this.cornerRadius.hashCode();
        } else {
            i = 0;
        }
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.solidColor != null) {
            builder.append(", solidColor=").append(this.solidColor);
        }
        if (this.strokeColor != null) {
            builder.append(", strokeColor=").append(this.strokeColor);
        }
        if (this.strokeWidth != null) {
            builder.append(", strokeWidth=").append(this.strokeWidth);
        }
        if (this.cornerRadius != null) {
            builder.append(", cornerRadius=").append(this.cornerRadius);
        }
        // With only strokeWidth=2 set, the buffer ", strokeWidth=2" becomes
        // "Background{strokeWidth=2}".
        return builder.replace(0, 2, "Background{").append('}').toString();
    }

    private static final class ProtoAdapter_Background extends ProtoAdapter<Background> {
        ProtoAdapter_Background() {
            super(FieldEncoding.LENGTH_DELIMITED, Background.class);
        }

        public int encodedSize(Background value) {
            // INT32 is a varint, so a width of 2 under tag 3 costs 2 bytes, while a negative value
            // sign-extends to 10 varint bytes, 11 with the key. Each Color adds a key, a length
            // prefix and its own encoded size.
            return (value.solidColor != null ? Color.ADAPTER.encodedSizeWithTag(1, value.solidColor) : 0) + (value.strokeColor != null ? Color.ADAPTER.encodedSizeWithTag(2, value.strokeColor) : 0) + (value.strokeWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.strokeWidth) : 0) + (value.cornerRadius != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.cornerRadius) : 0) + value.unknownFields().size();
        }

        /**
         * Output follows tag order 1 to 4, then the unknown fields, matching the sum in
         * encodedSize.
         */
        public void encode(ProtoWriter writer, Background value) throws IOException {
            if (value.solidColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 1, value.solidColor);
            }
            if (value.strokeColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 2, value.strokeColor);
            }
            if (value.strokeWidth != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.strokeWidth);
            }
            if (value.cornerRadius != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.cornerRadius);
            }
            writer.writeBytes(value.unknownFields());
        }

        public Background decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // A -1 tag marks the end of this message's bytes and stops the loop.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // The nested Color is decoded from its length-delimited slice; a second
                        // occurrence of tag 1 replaces the first rather than merging with it.
                        builder.solidColor(Color.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.strokeColor(Color.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.strokeWidth(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.cornerRadius(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognized tags are read raw by their wire encoding and kept, so they
                        // are written back on encode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Closes the read opened with the token from beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redaction recurses into both Colors, so whatever Color.ADAPTER removes is removed from
         * them too; null colors are skipped, and this message's unknown fields are dropped.
         */
        public Background redact(Background value) {
            Builder builder = value.newBuilder();
            if (builder.solidColor != null) {
                builder.solidColor = Color.ADAPTER.redact(builder.solidColor);
            }
            if (builder.strokeColor != null) {
                builder.strokeColor = Color.ADAPTER.redact(builder.strokeColor);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Public fields may also be set directly; build reads them as they stand.
     */
    public static final class Builder extends Message.Builder<Background, Builder> {
        public Integer cornerRadius;
        public Color solidColor;
        public Color strokeColor;
        public Integer strokeWidth;

        public Builder solidColor(Color solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder strokeColor(Color strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder strokeWidth(Integer strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder cornerRadius(Integer cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Background build() {
            // Unset fields stay null, and the unknown fields added to the builder are attached to
            // the new message.
            return new Background(this.solidColor, this.strokeColor, this.strokeWidth, this.cornerRadius, super.buildUnknownFields());
        }
    }
}
