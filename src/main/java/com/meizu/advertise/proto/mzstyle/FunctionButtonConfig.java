/*
 * Wire protobuf message for a function button's style with six optional nested messages: alpha
 * (tag 1), textConfig (tag 2), background (tag 3), size (tag 4), padding (tag 5) and margin (tag
 * 10). The Builder collects fields and build creates the immutable instance. ADAPTER computes the
 * encoded size and writes, reads and redacts the message by delegating each field to its type's
 * ADAPTER. Tags 6 to 9, and any other tag not listed, are read as unknown fields, re-encoded after
 * the known ones and included in equals and hashCode.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class FunctionButtonConfig extends com.squareup.wire.Message<FunctionButtonConfig, FunctionButtonConfig.Builder> {
    public static final ProtoAdapter<FunctionButtonConfig> ADAPTER = new ProtoAdapter_FunctionButtonConfig();
    private static final long serialVersionUID = 0;
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER")
    public final Alpha alpha;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER")
    public final Background background;
    /**
     * Margin uses tag 10, not 6, so on the wire it is written last among the known fields, after
     * padding; its key still fits in one byte since the tag is below 16.
     */
    @WireField(tag = 10, adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER")
    public final Margin margin;
    @WireField(tag = 5, adapter = "com.meizu.advertise.proto.mzstyle.Padding#ADAPTER")
    public final Padding padding;
    @WireField(tag = 4, adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size size;
    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig textConfig;

    /**
     * Delegates to the full constructor, passing okio.ByteString.EMPTY as the unknown fields.
     */
    public FunctionButtonConfig(Alpha alpha, TextConfig textConfig, Background background, Size size, Padding padding, Margin margin) {
        this(alpha, textConfig, background, size, padding, margin, okio.ByteString.EMPTY);
    }

    /**
     * Stores each reference as passed, without null checks or copies; unknownFields carries the
     * raw bytes of tags this class does not read.
     */
    public FunctionButtonConfig(Alpha alpha, TextConfig textConfig, Background background, Size size, Padding padding, Margin margin, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.alpha = alpha;
        this.textConfig = textConfig;
        this.background = background;
        this.size = size;
        this.padding = padding;
        this.margin = margin;
    }

    /**
     * Copies all six references and the unknown bytes into a new Builder, leaving this instance
     * untouched when the builder is changed.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.alpha = this.alpha;
        builder.textConfig = this.textConfig;
        builder.background = this.background;
        builder.size = this.size;
        builder.padding = this.padding;
        builder.margin = this.margin;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FunctionButtonConfig)) {
            return false;
        }
        FunctionButtonConfig functionButtonConfig = (FunctionButtonConfig) obj;
        // Checks the unknown bytes first, then each field in tag order with a null-safe
        // comparison; any mismatch short-circuits to false.
        return unknownFields().equals(functionButtonConfig.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.alpha, functionButtonConfig.alpha) && com.squareup.wire.internal.Internal.equals(this.textConfig, functionButtonConfig.textConfig) && com.squareup.wire.internal.Internal.equals(this.background, functionButtonConfig.background) && com.squareup.wire.internal.Internal.equals(this.size, functionButtonConfig.size) && com.squareup.wire.internal.Internal.equals(this.padding, functionButtonConfig.padding) && com.squareup.wire.internal.Internal.equals(this.margin, functionButtonConfig.margin);
    }

    public int hashCode() {
        // 0 marks the cache inherited from the Message base as not yet computed, so a hash of
        // exactly 0 is redone on each call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Accumulates in tag order: multiply by 37, then add the next field's hash, or 0 if it is
        // null. Example: with unknown hash u and only alpha (hash a) and margin (hash m) set, the
        // result is (37u + a) * 37^5 + m, wrapping on int overflow.
        int hashCode = unknownFields().hashCode() * 37;
        Alpha alpha = this.alpha;
        int marginHash = 0;
        int withAlpha = (hashCode + (alpha != null ? alpha.hashCode() : 0)) * 37;
        TextConfig textConfig = this.textConfig;
        int withTextConfig = (withAlpha + (textConfig != null ? textConfig.hashCode() : 0)) * 37;
        Background background = this.background;
        int withBackground = (withTextConfig + (background != null ? background.hashCode() : 0)) * 37;
        Size size = this.size;
        int withSize = (withBackground + (size != null ? size.hashCode() : 0)) * 37;
        Padding padding = this.padding;
        int withPadding = (withSize + (padding != null ? padding.hashCode() : 0)) * 37;
        Margin margin = this.margin;
        if (margin != null) {
            marginHash = margin.hashCode();
        }
        int result = withPadding + marginHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.alpha != null) {
            sb.append(", alpha=");
            sb.append(this.alpha);
        }
        if (this.textConfig != null) {
            sb.append(", textConfig=");
            sb.append(this.textConfig);
        }
        if (this.background != null) {
            sb.append(", background=");
            sb.append(this.background);
        }
        if (this.size != null) {
            sb.append(", size=");
            sb.append(this.size);
        }
        if (this.padding != null) {
            sb.append(", padding=");
            sb.append(this.padding);
        }
        if (this.margin != null) {
            sb.append(", margin=");
            sb.append(this.margin);
        }
        // Drops the comma and space in front of the first present field. With padding and margin
        // set the output is FunctionButtonConfig{padding=P, margin=M}. With nothing set the
        // replace end is clamped to the empty buffer, so the output is FunctionButtonConfig{}.
        StringBuilder replace = sb.replace(0, 2, "FunctionButtonConfig{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_FunctionButtonConfig extends ProtoAdapter<FunctionButtonConfig> {
        ProtoAdapter_FunctionButtonConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, FunctionButtonConfig.class);
        }

        /**
         * Adds up each present field's tag, length and body size plus the raw unknown byte count.
         * It must match encode exactly, because the total becomes this message's length prefix
         * when it is nested.
         */
        public int encodedSize(FunctionButtonConfig functionButtonConfig) {
            int alphaSize;
            int textConfigSize;
            int backgroundSize;
            int sizeSize;
            int paddingSize;
            int marginSize = 0;
            if (functionButtonConfig.alpha != null) {
                alphaSize = Alpha.ADAPTER.encodedSizeWithTag(1, functionButtonConfig.alpha);
            } else {
                alphaSize = 0;
            }
            if (functionButtonConfig.textConfig != null) {
                textConfigSize = TextConfig.ADAPTER.encodedSizeWithTag(2, functionButtonConfig.textConfig);
            } else {
                textConfigSize = 0;
            }
            if (functionButtonConfig.background != null) {
                backgroundSize = Background.ADAPTER.encodedSizeWithTag(3, functionButtonConfig.background);
            } else {
                backgroundSize = 0;
            }
            if (functionButtonConfig.size != null) {
                sizeSize = Size.ADAPTER.encodedSizeWithTag(4, functionButtonConfig.size);
            } else {
                sizeSize = 0;
            }
            if (functionButtonConfig.padding != null) {
                paddingSize = Padding.ADAPTER.encodedSizeWithTag(5, functionButtonConfig.padding);
            } else {
                paddingSize = 0;
            }
            // Subtotal of tags 1 to 5; margin and the unknown bytes are added next.
            int total = alphaSize + textConfigSize + backgroundSize + sizeSize + paddingSize;
            if (functionButtonConfig.margin != null) {
                marginSize = Margin.ADAPTER.encodedSizeWithTag(10, functionButtonConfig.margin);
            }
            return total + marginSize + functionButtonConfig.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FunctionButtonConfig functionButtonConfig) throws IOException {
            if (functionButtonConfig.alpha != null) {
                Alpha.ADAPTER.encodeWithTag(writer, 1, functionButtonConfig.alpha);
            }
            if (functionButtonConfig.textConfig != null) {
                TextConfig.ADAPTER.encodeWithTag(writer, 2, functionButtonConfig.textConfig);
            }
            if (functionButtonConfig.background != null) {
                Background.ADAPTER.encodeWithTag(writer, 3, functionButtonConfig.background);
            }
            if (functionButtonConfig.size != null) {
                Size.ADAPTER.encodeWithTag(writer, 4, functionButtonConfig.size);
            }
            if (functionButtonConfig.padding != null) {
                Padding.ADAPTER.encodeWithTag(writer, 5, functionButtonConfig.padding);
            }
            // Margin is written after padding because fields go out in ascending tag order, 10
            // after 5.
            if (functionButtonConfig.margin != null) {
                Margin.ADAPTER.encodeWithTag(writer, 10, functionButtonConfig.margin);
            }
            // Unknown fields come last, so a round trip may move them behind margin even if they
            // came before it in the input.
            writer.writeBytes(functionButtonConfig.unknownFields());
        }

        public FunctionButtonConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message's bytes, which is the only exit
                // from the loop.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.alpha(Alpha.ADAPTER.decode(reader));
                } else if (tag == 2) {
                    builder.textConfig(TextConfig.ADAPTER.decode(reader));
                } else if (tag == 3) {
                    builder.background(Background.ADAPTER.decode(reader));
                } else if (tag == 4) {
                    builder.size(Size.ADAPTER.decode(reader));
                } else if (tag != 5) {
                    // Any tag outside 1 to 5 and 10, including 6 to 9, is stored raw by its wire
                    // type rather than rejected.
                    if (tag != 10) {
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        builder.margin(Margin.ADAPTER.decode(reader));
                    }
                } else {
                    builder.padding(Padding.ADAPTER.decode(reader));
                }
            }
        }

        /**
         * Builds a redacted copy: each nested message goes through its own redact and unknown
         * fields are cleared, so the output keeps only tags 1 to 5 and 10.
         */
        public FunctionButtonConfig redact(FunctionButtonConfig functionButtonConfig) {
            Builder newBuilder = functionButtonConfig.newBuilder();
            if (newBuilder.alpha != null) {
                newBuilder.alpha = Alpha.ADAPTER.redact(newBuilder.alpha);
            }
            if (newBuilder.textConfig != null) {
                newBuilder.textConfig = TextConfig.ADAPTER.redact(newBuilder.textConfig);
            }
            if (newBuilder.background != null) {
                newBuilder.background = Background.ADAPTER.redact(newBuilder.background);
            }
            if (newBuilder.size != null) {
                newBuilder.size = Size.ADAPTER.redact(newBuilder.size);
            }
            if (newBuilder.padding != null) {
                newBuilder.padding = Padding.ADAPTER.redact(newBuilder.padding);
            }
            if (newBuilder.margin != null) {
                newBuilder.margin = Margin.ADAPTER.redact(newBuilder.margin);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable collector; newBuilder and redact write its public fields directly, and each chaining
     * setter overwrites any earlier value.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<FunctionButtonConfig, Builder> {
        public Alpha alpha;
        public Background background;
        public Margin margin;
        public Padding padding;
        public Size size;
        public TextConfig textConfig;

        public Builder alpha(Alpha alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder textConfig(TextConfig textConfig) {
            this.textConfig = textConfig;
            return this;
        }

        public Builder background(Background background) {
            this.background = background;
            return this;
        }

        public Builder size(Size size) {
            this.size = size;
            return this;
        }

        public Builder padding(Padding padding) {
            this.padding = padding;
            return this;
        }

        public Builder margin(Margin margin) {
            this.margin = margin;
            return this;
        }

        /**
         * No field is required; unset ones become null and are left out when the message is
         * encoded.
         */
        public FunctionButtonConfig build() {
            return new FunctionButtonConfig(this.alpha, this.textConfig, this.background, this.size, this.padding, this.margin, super.buildUnknownFields());
        }
    }
}
