/*
 * Immutable protobuf message describing text styling: a float size (tag 1), an int32 unit (tag 2),
 * a nested Color (tag 3), an int32 line limit (tag 4), a string font family (tag 5) and a nested
 * Margin (tag 6). The private adapter measures, writes and reads these fields in tag order and
 * skips any null field. decode collects the fields into a Builder before build() produces the
 * instance. Unrecognized tags are kept as raw bytes through decode and encode. Only redact
 * discards them, and it recurses into the two nested messages while leaving the scalars as they
 * are.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class TextConfig
        extends com.squareup.wire.Message<TextConfig, TextConfig.Builder>
{
    /**
     * The DEFAULT_ constants are proto defaults that neither decode nor build substitutes, so a
     * field missing from the input stays null.
     */
    public static final String DEFAULT_FONTFAMILY = "";
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<TextConfig> ADAPTER = new ProtoAdapter_TextConfig();
    public static final Float DEFAULT_TEXTSIZE = Float.valueOf(0.0F);
    public static final Integer DEFAULT_TEXTUNIT = Integer.valueOf(0);
    /**
     * Refers to the same boxed zero object as DEFAULT_TEXTUNIT.
     */
    public static final Integer DEFAULT_MAXLINES = DEFAULT_TEXTUNIT;

    /**
     * Fields are declared in tag order 1 to 6, the same order that encode writes and hashCode
     * folds.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float textSize;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer textUnit;

    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color textColor;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer maxLines;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String fontFamily;

    @WireField(tag = 6, adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER")
    public final Margin margin;

    public TextConfig(Float textSize, Integer textUnit, Color textColor, Integer maxLines, String fontFamily, Margin margin)
    {
        this(textSize, textUnit, textColor, maxLines, fontFamily, margin, okio.ByteString.EMPTY);
    }

    /**
     * Values are stored without checks. A null means the field is absent and will not be encoded.
     */
    public TextConfig(Float textSize, Integer textUnit, Color textColor, Integer maxLines, String fontFamily, Margin margin, okio.ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.textSize = textSize;
        this.textUnit = textUnit;
        this.textColor = textColor;
        this.maxLines = maxLines;
        this.fontFamily = fontFamily;
        this.margin = margin;
    }

    /**
     * The builder receives the same Color and Margin instances, not copies, along with the unknown
     * bytes.
     */
    public Builder newBuilder()
    {
        Builder builder = new Builder();
        builder.textSize = this.textSize;
        builder.textUnit = this.textUnit;
        builder.textColor = this.textColor;
        builder.maxLines = this.maxLines;
        builder.fontFamily = this.fontFamily;
        builder.margin = this.margin;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof TextConfig))
            return false;
        TextConfig config = (TextConfig)other;
        // textSize is compared through Float.equals, so NaN equals NaN and 0.0 differs from -0.0.
        // The unknown bytes must match as well.
        return (unknownFields().equals(config.unknownFields())) && (com.squareup.wire.internal.Internal.equals(this.textSize, config.textSize)) && (com.squareup.wire.internal.Internal.equals(this.textUnit, config.textUnit)) && (com.squareup.wire.internal.Internal.equals(this.textColor, config.textColor)) && (com.squareup.wire.internal.Internal.equals(this.maxLines, config.maxLines)) && (com.squareup.wire.internal.Internal.equals(this.fontFamily, config.fontFamily)) && (com.squareup.wire.internal.Internal.equals(this.margin, config.margin));
    }

    public int hashCode()
    {
        int i = this.hashCode;
        // The hash is cached with 0 meaning not computed. It folds the unknown-bytes hash u and
        // then each field in tag order, multiplying by 37 at each step, and int overflow wraps
        // silently. With only maxLines 2 set, the result is 37^6·u + 2738.
        if (i == 0)
        {
            int j = 37 * unknownFields().hashCode();
            Float textSize = this.textSize;
            int k = 37 * (j + (textSize != null ? textSize.hashCode() : 0));
            Integer textUnit = this.textUnit;
            int m = 37 * (k + (textUnit != null ? textUnit.hashCode() : 0));
            Color textColor = this.textColor;
            int n = 37 * (m + (textColor != null ? textColor.hashCode() : 0));
            Integer maxLines = this.maxLines;
            int i1 = 37 * (n + (maxLines != null ? maxLines.hashCode() : 0));
            String fontFamily = this.fontFamily;
            int i2 = 37 * (i1 + (fontFamily != null ? fontFamily.hashCode() : 0));
            Margin margin = this.margin;
            i = i2 + (margin != null ? margin.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        if (this.textSize != null)
            builder.append(", textSize=").append(this.textSize);
        if (this.textUnit != null)
            builder.append(", textUnit=").append(this.textUnit);
        if (this.textColor != null)
            builder.append(", textColor=").append(this.textColor);
        if (this.maxLines != null)
            builder.append(", maxLines=").append(this.maxLines);
        if (this.fontFamily != null)
            builder.append(", fontFamily=").append(this.fontFamily);
        if (this.margin != null)
            builder.append(", margin=").append(this.margin);
        // With textSize 12 and maxLines 2 set, the leading separator is replaced and the result is
        // TextConfig{textSize=12.0, maxLines=2}.
        return builder.replace(0, 2, "TextConfig{").append('}').toString();
    }

    private static final class ProtoAdapter_TextConfig extends ProtoAdapter<TextConfig>
    {
        ProtoAdapter_TextConfig()
        {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, TextConfig.class);
        }

        public int encodedSize(TextConfig config)
        {
            // FLOAT is a fixed 4-byte value, so a set textSize always costs 5 bytes including its
            // tag byte. The INT32 fields cost a tag byte plus a varint, which takes 10 bytes for a
            // negative value.
            int i = config.textSize != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, config.textSize) : 0;
            int j = config.textUnit != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, config.textUnit) : 0;
            int k = config.textColor != null ? Color.ADAPTER.encodedSizeWithTag(3, config.textColor) : 0;
            int m = config.maxLines != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, config.maxLines) : 0;
            // A string costs a tag byte, a length varint and its UTF-8 bytes, so "abc" takes 5
            // bytes.
            int n = config.fontFamily != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, config.fontFamily) : 0;
            int i1 = config.margin != null ? Margin.ADAPTER.encodedSizeWithTag(6, config.margin) : 0;
            return i + j + k + m + n + i1 + config.unknownFields().size();
        }

        public void encode(ProtoWriter writer, TextConfig config)
                throws IOException
        {
            if (config.textSize != null)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, config.textSize);
            if (config.textUnit != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, config.textUnit);
            if (config.textColor != null)
                Color.ADAPTER.encodeWithTag(writer, 3, config.textColor);
            if (config.maxLines != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, config.maxLines);
            if (config.fontFamily != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, config.fontFamily);
            if (config.margin != null)
                Margin.ADAPTER.encodeWithTag(writer, 6, config.margin);
            // Unknown bytes are written last, verbatim, which is why encodedSize adds their size.
            writer.writeBytes(config.unknownFields());
        }

        public TextConfig decode(ProtoReader reader)
                throws IOException
        {
            TextConfig.Builder builder = new TextConfig.Builder();
            long token = reader.beginMessage();
            while (true)
            {
                // nextTag returns -1 at the end of this message's bytes, which closes the scope
                // opened by beginMessage and builds the result.
                int tag = reader.nextTag();
                if (tag != -1)
                    switch (tag)
                    {
                        default:
                            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Tags outside 1 to 6 are preserved with their raw wire encoding
                            // rather than dropped.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                        case 1:
                            // Each case overwrites its builder field, so a repeated tag keeps the
                            // last value read.
                            builder.textSize(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        case 2:
                            builder.textUnit(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.textColor(Color.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.maxLines(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.fontFamily(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.margin(Margin.ADAPTER.decode(reader));
                    }
                else
                {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        public TextConfig redact(TextConfig config)
        {
            // Only the nested Color and Margin pass through their adapters' redact. textSize,
            // textUnit, maxLines and fontFamily are copied unchanged, and the unknown bytes are
            // dropped.
            TextConfig.Builder builder = config.newBuilder();
            if (builder.textColor != null)
                builder.textColor = Color.ADAPTER.redact(builder.textColor);
            if (builder.margin != null)
                builder.margin = Margin.ADAPTER.redact(builder.margin);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart with public fields. The setters return the builder for chaining, and
     * build() copies the current values into a new immutable message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<TextConfig, Builder>
    {
        public Float textSize;
        public Integer textUnit;
        public Color textColor;
        public Integer maxLines;
        public String fontFamily;
        public Margin margin;

        public Builder textSize(Float textSize)
        {
            this.textSize = textSize;
            return this;
        }

        public Builder textUnit(Integer textUnit)
        {
            this.textUnit = textUnit;
            return this;
        }

        public Builder textColor(Color textColor)
        {
            this.textColor = textColor;
            return this;
        }

        public Builder maxLines(Integer maxLines)
        {
            this.maxLines = maxLines;
            return this;
        }

        public Builder fontFamily(String fontFamily)
        {
            this.fontFamily = fontFamily;
            return this;
        }

        public Builder margin(Margin margin)
        {
            this.margin = margin;
            return this;
        }

        public TextConfig build()
        {
            // Fields never set stay null, and buildUnknownFields supplies the bytes collected
            // through addUnknownField or addUnknownFields.
            return new TextConfig(this.textSize, this.textUnit, this.textColor, this.maxLines, this.fontFamily, this.margin, super.buildUnknownFields());
        }
    }
}
