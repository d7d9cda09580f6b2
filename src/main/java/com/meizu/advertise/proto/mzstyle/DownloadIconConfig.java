/*
 * Wire protobuf message for an icon style built from four optional nested messages: alpha (tag 1),
 * size (tag 2), defaultImage (tag 3) and filterColor (tag 4). Instances are immutable. The Builder
 * collects fields, and the nested ProtoAdapter held in ADAPTER converts a message to bytes and
 * back, handing each field to that field type's own ADAPTER. Tags this class does not read are
 * kept as unknown fields while decoding. They are written back after the known fields, count in
 * equals and hashCode, and are dropped only by redact. A null field is simply absent on the wire.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class DownloadIconConfig extends com.squareup.wire.Message<DownloadIconConfig, DownloadIconConfig.Builder> {
    /**
     * Shared codec for this type; each constructor hands it to the Message base.
     */
    public static final ProtoAdapter<DownloadIconConfig> ADAPTER = new ProtoAdapter_DownloadIconConfig();
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers, not declaration order, set the wire order: encode writes tags 1, 2, 3, 4 in
     * turn, so alpha comes first and filterColor last.
     */
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER")
    public final Alpha alpha;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER")
    public final Background defaultImage;
    @WireField(tag = 4, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color filterColor;
    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size size;

    /**
     * Delegates to the full constructor, passing okio.ByteString.EMPTY as the unknown fields.
     */
    public DownloadIconConfig(Alpha alpha, Size size, Background background, Color color) {
        this(alpha, size, background, color, okio.ByteString.EMPTY);
    }

    /**
     * Stores each field as given, null included, with no checks or copies; unknownFields holds the
     * raw bytes of unread tags and becomes part of equality and of the encoded form.
     */
    public DownloadIconConfig(Alpha alpha, Size size, Background background, Color color, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.alpha = alpha;
        this.size = size;
        this.defaultImage = background;
        this.filterColor = color;
    }

    /**
     * Copies the current field references and unknown bytes into a fresh Builder, so changing the
     * builder never alters this instance; nested messages are shared, not cloned.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.alpha = this.alpha;
        builder.size = this.size;
        builder.defaultImage = this.defaultImage;
        builder.filterColor = this.filterColor;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DownloadIconConfig)) {
            return false;
        }
        DownloadIconConfig downloadIconConfig = (DownloadIconConfig) obj;
        // Unknown fields are compared first, so two messages with equal known fields but different
        // unread tags are not equal; each field pair uses a null-safe comparison.
        return unknownFields().equals(downloadIconConfig.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.alpha, downloadIconConfig.alpha) && com.squareup.wire.internal.Internal.equals(this.size, downloadIconConfig.size) && com.squareup.wire.internal.Internal.equals(this.defaultImage, downloadIconConfig.defaultImage) && com.squareup.wire.internal.Internal.equals(this.filterColor, downloadIconConfig.filterColor);
    }

    public int hashCode() {
        // Reuses the hash cached in the hashCode field inherited from the Message base; 0 means
        // not yet computed, so a message whose hash really is 0 is recomputed on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Folds each field into the running value in tag order, multiplying by 37 between steps
        // and using 0 for null, and int overflow just wraps. Example: with unknown-field hash u
        // and only alpha set with hash a, the result is (37u + a) * 37 * 37 * 37.
        int hashCode = unknownFields().hashCode() * 37;
        Alpha alpha = this.alpha;
        int filterColorHash = 0;
        int withAlpha = (hashCode + (alpha != null ? alpha.hashCode() : 0)) * 37;
        Size size = this.size;
        int withSize = (withAlpha + (size != null ? size.hashCode() : 0)) * 37;
        Background background = this.defaultImage;
        int withDefaultImage = (withSize + (background != null ? background.hashCode() : 0)) * 37;
        Color color = this.filterColor;
        if (color != null) {
            filterColorHash = color.hashCode();
        }
        int result = withDefaultImage + filterColorHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.alpha != null) {
            sb.append(", alpha=");
            sb.append(this.alpha);
        }
        if (this.size != null) {
            sb.append(", size=");
            sb.append(this.size);
        }
        if (this.defaultImage != null) {
            sb.append(", defaultImage=");
            sb.append(this.defaultImage);
        }
        if (this.filterColor != null) {
            sb.append(", filterColor=");
            sb.append(this.filterColor);
        }
        // Each present field was appended with a leading comma and space, and replacing those
        // first two characters with the type name turns ", alpha=A" into
        // "DownloadIconConfig{alpha=A". With no field set the buffer is empty, end index 2 is
        // clamped to 0, and the result is DownloadIconConfig{}.
        StringBuilder replace = sb.replace(0, 2, "DownloadIconConfig{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_DownloadIconConfig extends ProtoAdapter<DownloadIconConfig> {
        ProtoAdapter_DownloadIconConfig() {
            // LENGTH_DELIMITED because a nested message is written as a length prefix followed by
            // its bytes.
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, DownloadIconConfig.class);
        }

        /**
         * Must agree byte for byte with encode, because this total is what a length prefix
         * records. It sums the tagged size of each present field plus the raw unknown bytes, and
         * adds nothing for null fields.
         */
        public int encodedSize(DownloadIconConfig downloadIconConfig) {
            int alphaSize;
            int sizeSize;
            int defaultImageSize = 0;
            if (downloadIconConfig.alpha != null) {
                alphaSize = Alpha.ADAPTER.encodedSizeWithTag(1, downloadIconConfig.alpha);
            } else {
                alphaSize = 0;
            }
            if (downloadIconConfig.size != null) {
                sizeSize = Size.ADAPTER.encodedSizeWithTag(2, downloadIconConfig.size);
            } else {
                sizeSize = 0;
            }
            if (downloadIconConfig.defaultImage != null) {
                defaultImageSize = Background.ADAPTER.encodedSizeWithTag(3, downloadIconConfig.defaultImage);
            }
            return alphaSize + sizeSize + defaultImageSize + (downloadIconConfig.filterColor != null ? Color.ADAPTER.encodedSizeWithTag(4, downloadIconConfig.filterColor) : 0) + downloadIconConfig.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DownloadIconConfig downloadIconConfig) throws IOException {
            if (downloadIconConfig.alpha != null) {
                Alpha.ADAPTER.encodeWithTag(writer, 1, downloadIconConfig.alpha);
            }
            if (downloadIconConfig.size != null) {
                Size.ADAPTER.encodeWithTag(writer, 2, downloadIconConfig.size);
            }
            if (downloadIconConfig.defaultImage != null) {
                Background.ADAPTER.encodeWithTag(writer, 3, downloadIconConfig.defaultImage);
            }
            if (downloadIconConfig.filterColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 4, downloadIconConfig.filterColor);
            }
            // Unknown fields go after the known ones, so a decode-then-encode round trip keeps
            // tags this class does not read, though possibly at a different position than in the
            // input.
            writer.writeBytes(downloadIconConfig.unknownFields());
        }

        public DownloadIconConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that must be passed to endMessage once nextTag reports
            // -1, closing this message's length-delimited region.
            long token = reader.beginMessage();
            while (true) {
                // A repeated tag calls the same setter again, so the later value replaces the
                // earlier one.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.alpha(Alpha.ADAPTER.decode(reader));
                } else if (tag == 2) {
                    builder.size(Size.ADAPTER.decode(reader));
                } else if (tag == 3) {
                    builder.defaultImage(Background.ADAPTER.decode(reader));
                } else if (tag != 4) {
                    // Any tag other than 1 to 4 is read raw according to its wire type and kept as
                    // an unknown field instead of failing.
                    com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.filterColor(Color.ADAPTER.decode(reader));
                }
            }
        }

        /**
         * Runs each nested message through its own adapter's redact and drops all unknown fields;
         * it works on a builder copy, so the input message is left unchanged.
         */
        public DownloadIconConfig redact(DownloadIconConfig downloadIconConfig) {
            Builder newBuilder = downloadIconConfig.newBuilder();
            if (newBuilder.alpha != null) {
                newBuilder.alpha = Alpha.ADAPTER.redact(newBuilder.alpha);
            }
            if (newBuilder.size != null) {
                newBuilder.size = Size.ADAPTER.redact(newBuilder.size);
            }
            if (newBuilder.defaultImage != null) {
                newBuilder.defaultImage = Background.ADAPTER.redact(newBuilder.defaultImage);
            }
            if (newBuilder.filterColor != null) {
                newBuilder.filterColor = Color.ADAPTER.redact(newBuilder.filterColor);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable collector; newBuilder and redact set its public fields directly, as well as through
     * the chaining setters.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<DownloadIconConfig, Builder> {
        public Alpha alpha;
        public Background defaultImage;
        public Color filterColor;
        public Size size;

        public Builder alpha(Alpha alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder size(Size size) {
            this.size = size;
            return this;
        }

        public Builder defaultImage(Background background) {
            this.defaultImage = background;
            return this;
        }

        public Builder filterColor(Color color) {
            this.filterColor = color;
            return this;
        }

        /**
         * Passes the collected fields without checks, so any unset field stays null;
         * buildUnknownFields packs the bytes added through addUnknownField or addUnknownFields.
         */
        public DownloadIconConfig build() {
            return new DownloadIconConfig(this.alpha, this.size, this.defaultImage, this.filterColor, super.buildUnknownFields());
        }
    }
}
